/*
 * Robolectric tests of the member screen, each opened from the home activity that setUp starts.
 * They check text from the stub member service, the posted request bodies, the stored sync
 * settings, the player preferences and the channel table. The helpers share one pattern: list
 * waits for an exact row count, row forces a layout so view holders exist, click idles after
 * clicking, checked reads which checkbox drawable is shown, and syncPage moves to page 1. Some
 * tests change stub responses or stored state before opening the screen.
 */
package com.lansatec.app.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lansatec.app.App;
import com.lansatec.app.AppTestSupport;
import com.lansatec.stubserver.StubServer;
import com.lansatec.tordavio.R;
import com.tordavio.player.PlayerPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * The member screen, started as its caller starts it (createFirstLoginIntent) in the app started
 * from its launcher: member info, tasks and shop on page 0, sync settings on page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPointActivityTest {

    /**
     * The home activity is the caller every screen is opened from, and app is taken from it.
     */
    private Activity home;
    private App app;

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        home = AppTestSupport.openHome();
        app = (App) home.getApplication();
    }

    private MemberPointActivity open(boolean firstLogin) {
        // firstLogin=true is what lets the screen ask about cloud data. Tests passing false expect
        // no such dialog.
        return (MemberPointActivity) AppTestSupport.start(MemberPointActivity.createFirstLoginIntent(home, firstLogin));
    }

    /** Lays the list out and gives the row at position. */
    static View row(RecyclerView list, int position) {
        // RecyclerView makes view holders only when laid out, so an exact 1080×400 pass comes
        // first. A position that does not fit in that height gets no holder here, and itemView
        // would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Each click is followed by AppTestSupport.idle(0), so assertions made right after a click
        // come after that idle step.
        AppTestSupport.idle(0);
    }

    private static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // The test waits for the exact count, not just a non-empty list, so the rows read
        // afterwards are the full stub data.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static boolean checked(Activity screen, int id) {
        // The shadow gives the resource the drawable was made from. Any drawable other than the
        // two checkbox images fails here, so false can only mean unchecked.
        int drawn = shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
        assertTrue(drawn == R.drawable.bg_btn_check_checked || drawn == R.drawable.bg_btn_check_unchecked);
        return drawn == R.drawable.bg_btn_check_checked;
    }

    private static MemberPointActivity syncPage(MemberPointActivity screen) {
        click(screen.findViewById(R.id.btn_sync_setting));
        // Page 1 of the pager is the sync settings page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        return screen;
    }

    private static String collected(String name) {
        // This gives the distinct collect values of every row with that name, as text. The tests
        // compare the result with "[0]" or "[1]", so a name whose rows differ never matches
        // either.
        return AppTestSupport.query("SELECT DISTINCT collect FROM channel WHERE name = ?", name).toString();
    }

    @Test
    public void showsPhoneAndPointsListsTasksAndShopAndATaskTapReturnsItsChannel() {
        MemberPointActivity screen = open(false);
        TextView phone = screen.findViewById(R.id.txt_member_phone);
        // The phone number and points come from the stub member service, so the test waits for
        // them instead of asserting at once.
        AppTestSupport.waitFor(() -> "13800000000".equals(phone.getText().toString()));
        AppTestSupport.waitFor(() -> "1280".equals(((TextView) screen.findViewById(R.id.txt_member_point)).getText().toString()));

        RecyclerView tasks = list(screen, R.id.recycler_point_task, 2);
        assertEquals("看CCTV-1", text(row(tasks, 0), R.id.txt_point_title));
        assertEquals("观看满30分钟", text(row(tasks, 0), R.id.txt_task_desc));
        assertEquals("立享50积分", text(row(tasks, 0), R.id.btn_task));
        assertEquals("已观看12分钟", text(row(tasks, 0), R.id.txt_point_time));
        assertEquals("已完成", text(row(tasks, 1), R.id.btn_task));
        assertEquals("未观看", text(row(tasks, 1), R.id.txt_point_time));

        RecyclerView shop = list(screen, R.id.recycler_point_shop, 2);
        assertEquals("VIP月卡", text(row(shop, 0), R.id.txt_shop_title));
        assertEquals("1000", text(row(shop, 0), R.id.txt_sell_point));
        assertEquals("立即兑换", text(row(shop, 0), R.id.txt_open));
        assertEquals("暂未开放", text(row(shop, 1), R.id.txt_open));
        // Not the first login: no sync question
        assertNull(ShadowDialog.getLatestDialog());

        click(screen.findViewById(R.id.btn_point_rule));
        AppTestSupport.assertStarted(PointRulesActivity.class);

        // Tapping the second task closes the screen with RESULT_OK and returns that task's channel
        // number, 5 in the stub data.
        click(row(tasks, 1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("result_channel_num", 0));
    }

    @Test
    public void exchangeAsksAndPostsOnlyWhenConfirmedAndOnlyForAnOpenItem() {
        MemberPointActivity screen = open(false);
        RecyclerView shop = list(screen, R.id.recycler_point_shop, 2);
        // Row 1 is the item shown as not yet open, so tapping it must not open a confirm dialog.
        click(row(shop, 1));
        assertNull(ShadowDialog.getLatestDialog());

        click(row(shop, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否使用1000积分兑换商品\"VIP月卡\"？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After a cancel and 200 ms of idling, posted still returns null for the exchange path, so
        // nothing was sent.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppTestSupport.idle(200);
        assertNull(StubServer.posted("/member/exchange.json"));

        click(row(shop, 0));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppTestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The exchange body carries only the item's id, 7 in the stub shop.
        assertEquals("{\"id\":7}", StubServer.posted("/member/exchange.json"));
    }

    @Test
    public void syncSwitchesKeepTheirPreference() {
        MemberPointActivity screen = syncPage(open(false));
        assertFalse(checked(screen, R.id.cb_collect));
        assertEquals("自动同步已关闭", ((TextView) screen.findViewById(R.id.tv_auto)).getText().toString());

        // Each tap flips its switch once. The personal-setting switch is never tapped, so it stays
        // off.
        click(screen.findViewById(R.id.btn_sync_collect));
        click(screen.findViewById(R.id.btn_sync_auto));
        click(screen.findViewById(R.id.btn_sync_diy));
        assertTrue(checked(screen, R.id.cb_collect));
        assertTrue(checked(screen, R.id.cb_auto));
        assertEquals("自动同步已开启", ((TextView) screen.findViewById(R.id.tv_auto)).getText().toString());
        assertTrue(app.appSettings.isSyncCollect() && app.appSettings.isSyncAuto() && app.appSettings.isSyncDiy());
        assertFalse(app.appSettings.isSyncPersonalSetting());

        // A fresh screen must show the stored switches, so the checkboxes start from what the
        // first screen saved.
        MemberPointActivity again = syncPage(open(false));
        assertTrue(checked(again, R.id.cb_collect));
        assertTrue(checked(again, R.id.cb_diy));
        assertFalse(checked(again, R.id.cb_personal));
        assertEquals("自动同步已开启", ((TextView) again.findViewById(R.id.tv_auto)).getText().toString());
        // One tap switches both the checkbox and the stored setting back off.
        click(again.findViewById(R.id.btn_sync_collect));
        assertFalse(checked(again, R.id.cb_collect));
        assertFalse(app.appSettings.isSyncCollect());
    }

    @Test
    public void uploadSendsTheFavouritesAndSettingsWhoseSwitchIsOn() {
        AppTestSupport.sql("UPDATE channel SET collect = 1 WHERE name = ?", "CCTV-1");
        // This stored timeout of 12000 is the value the later upload must carry.
        new PlayerPreferences(app).setTimeout(12000);
        MemberPointActivity screen = syncPage(open(false));
        // Only the favourites switch is on, so the upload has channelCollect, a JSON array stored
        // as a string, but no settings field.
        click(screen.findViewById(R.id.btn_sync_collect));
        click(screen.findViewById(R.id.btn_upload));
        AppTestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = new JsonParser().parse(StubServer.posted("/member/cloud/upload.json")).getAsJsonObject();
        assertEquals("[\"CCTV-1\"]", sent.get("channelCollect").getAsString());
        assertFalse(sent.has("channelHideTypesPref"));

        click(screen.findViewById(R.id.btn_sync_personal_setting));
        click(screen.findViewById(R.id.btn_upload));
        // The test waits for "12000" in the body: posted gives the newest upload, and the first
        // upload lacks it, so the wait ends only once the second has arrived.
        AppTestSupport.waitFor(() -> StubServer.posted("/member/cloud/upload.json").contains("12000"));
        sent = new JsonParser().parse(StubServer.posted("/member/cloud/upload.json")).getAsJsonObject();
        // The settings travel as a JSON object encoded in a string field, so they are parsed a
        // second time.
        JsonObject settings = new JsonParser().parse(sent.get("channelHideTypesPref").getAsString()).getAsJsonObject();
        assertEquals(12000, settings.get("timeout").getAsInt());
        // mobileNetworkHint is sent as true, although this test never set it.
        assertTrue(settings.get("mobileNetworkHint").getAsBoolean());
    }

    @Test
    public void downloadBringsTheCloudFavouritesIntoTheDatabaseAndLeavesSwitchedOffSettings() {
        // Before the download, CCTV-5 is not a favourite.
        assertEquals("[0]", collected("CCTV-5"));
        MemberPointActivity screen = syncPage(open(false));
        click(screen.findViewById(R.id.btn_sync_collect));
        click(screen.findViewById(R.id.btn_down));
        // The download marks the cloud's favourites, CCTV-5 and 湖南卫视, and leaves CCTV-1 unmarked.
        AppTestSupport.waitFor(() -> "[1]".equals(collected("CCTV-5")) && "[1]".equals(collected("湖南卫视")));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals("[0]", collected("CCTV-1"));
        // With only the favourites switch on, the player timeout must read 8000 and not take the
        // cloud's 15000.
        assertEquals(8000, new PlayerPreferences(app).getTimeout());
    }

    @Test
    public void firstLoginWithNothingInTheCloudAsksNothing() {
        // The cloud response is an empty object, so even on first login there is nothing to ask
        // about.
        StubServer.put("/member/cloud.json", "{}".getBytes(StandardCharsets.UTF_8));
        MemberPointActivity screen = open(true);
        TextView phone = screen.findViewById(R.id.txt_member_phone);
        AppTestSupport.waitFor(() -> "13800000000".equals(phone.getText().toString()));
        // The 500 ms of idling leaves time for a dialog to appear before the test asserts that
        // none did.
        AppTestSupport.idle(500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstLoginAsksAboutTheCloudDataAndSyncBringsItIn() {
        // The two switches are written straight into the stored preferences before the screen
        // opens, so the first-login sync covers favourites and settings.
        app.appSettings.preferences.edit().putBoolean("pref_sync_collect", true)
                .putBoolean("pref_sync_personal_setting", true).apply();
        open(true);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This dialog is the framework android.app.AlertDialog, unlike the support-library dialog
        // in the exchange test, so it is cast and read through its shadow.
        assertEquals("检测到云端有数据，是否同步数据", shadowOf((android.app.AlertDialog) dialog).getMessage().toString());
        click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        AppTestSupport.waitFor(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.waitFor(() -> "[1]".equals(collected("CCTV-5")));
        PlayerPreferences player = new PlayerPreferences(app);
        // These are the stub cloud's settings, with a timeout of 15000, media codec 1 and the
        // network hint off, now stored in the player preferences.
        assertEquals(15000, player.getTimeout());
        assertEquals(1, player.getMediaCodec());
        assertFalse(player.isMobileNetworkHintEnabled());
    }
}
