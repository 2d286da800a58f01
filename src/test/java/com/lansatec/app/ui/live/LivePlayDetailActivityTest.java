/*
 * Tests of the player screen. Opening on a channel plays its source, saves the channel as recently
 * played and posts RefreshEvent. Player errors step through the sources. The guide lists days and
 * programmes, playing past ones by time shift. The screen also covers favourite and share, casting
 * to a UPnP renderer with its failures, and opening before any plug-in is present. Channels are
 * read from the app's own database, media players are replaced by the recording shadow, and
 * ClingUpnpService's binder is handed to bindService through Robolectric. A subclass of the
 * plug-in, served from StubServer, drives the failure paths.
 */
package com.lansatec.app.ui.live;

import static com.lansatec.app.AppTestSupport.RecordingMediaPlayer.last;
import static com.lansatec.app.AppTestSupport.RecordingMediaPlayer.playing;
import static com.lansatec.app.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.hdplive.plugin.HdpApiPlugin;
import com.lansatec.app.App;
import com.lansatec.app.AppTestSupport;
import com.lansatec.app.AppTestSupport.RecordingMediaPlayer;
import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.EpgModel;
import com.lansatec.app.model.event.RefreshEvent;
import com.lansatec.stubserver.StubServer;
import com.lansatec.tordavio.R;
import com.tordavio.dropscreen.model.DeviceRegistry;
import com.tordavio.dropscreen.service.ClingUpnpService;
import com.tordavio.dropscreen.service.device.ServiceKeys;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The player screen through the real App: started from its launcher against the stub server (the
 * channel database and the HdpApi plug-in come from there), then opened on a channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMediaPlayer.class)
public class LivePlayDetailActivityTest {

    /**
     * The two sources of channel 1, in the order the screen tries them.
     */
    static final String MAIN = "http://live.example/stream/main.m3u8?ch=1";
    static final String BACKUP = "http://live.example/stream/backup.m3u8?ch=1";

    /**
     * Robolectric's application for this test; every intent here is built against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counted by onRefresh only while this test object is registered on the default bus.
     */
    private int refreshEvents;

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        // Clears what the recording player kept from earlier tests, so that playing(), last() and
        // opened refer only to this test.
        RecordingMediaPlayer.reset();
    }

    @After
    public void tearDown() {
        // Both cast registries are reached through getInstance. Destroying them stops one test's
        // devices and subscriptions from reaching the next test.
        ServiceKeys.getInstance().destroy();
        DeviceRegistry.getInstance().destroy();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshEvents++;
    }

    /** The channel as the database holds it (what the app's lists hand to this screen). */
    static ChannelModel channel(int num) {
        // The lookup runs on a separate single thread while the test blocks on get(). A database
        // is opened for each call and closed in finally, so every read sees what the app has
        // written so far. Any failure, including the checked ones from get(), becomes an
        // IllegalStateException.
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                AppDatabase db = AppDatabase.create(RuntimeEnvironment.getApplication());
                try {
                    return db.channelDao().findByNum(num);
                } finally {
                    db.close();
                }
            }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static LivePlayDetailActivity open(Intent intent) {
        return (LivePlayDetailActivity) AppTestSupport.start(intent);
    }

    /** Taps a row as a user does: scrolled into view first (a list shows only a few rows). */
    static void click(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. idle(0)
        // lets the layout pass that follows the scroll run first.
        list.scrollToPosition(position);
        AppTestSupport.idle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnAChannelPlaysItsSourceWithHeadersSavesItAndPostsRefresh() {
        startApp();
        // The test object itself is the subscriber. unregister sits in finally, so a failed assert
        // does not leave it registered for later tests.
        EventBus.getDefault().register(this);
        try {
            LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));

            AppTestSupport.waitFor(() -> activity.mPlayerView.isPlaying());
            assertEquals(MAIN, playing());
            // The stand-in plug-in gives no extra headers: an empty map, not a dropped null.
            assertEquals(Collections.emptyMap(), last().headers);
            // The last-play time is written after playing starts, so it is polled from the
            // database.
            AppTestSupport.waitFor(() -> channel(1).getLastPlayTime() > 0);
            // The channel just played, number 1, becomes the home screen's channel.
            assertEquals(1, ((App) app).appSettings.getHomeRandomChannelNum());
            // Exactly one refresh event for the one channel opened.
            assertEquals(1, refreshEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void playerErrorsMoveToTheNextSourceUntilNoneIsLeft() {
        startApp();
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));
        // Only the first source has been opened at this point.
        AppTestSupport.waitFor(() -> RecordingMediaPlayer.opened.size() == 1);

        // SERVER_DIED on the current player makes the screen open the next source, the backup.
        last().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        AppTestSupport.waitFor(() -> RecordingMediaPlayer.opened.size() == 2);
        assertEquals(BACKUP, playing());
        // The cap allows one failure more than there are sources: the first source is tried again.
        last().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        AppTestSupport.waitFor(() -> RecordingMediaPlayer.opened.size() == 3);
        assertEquals(MAIN, playing());
        // This third error reaches the cap: no player is opened, and the no-source view is shown
        // instead, so opened stays at 3.
        last().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);

        AppTestSupport.waitFor(() -> activity.findViewById(R.id.player_no_source).getVisibility() == View.VISIBLE);
        assertEquals(3, RecordingMediaPlayer.opened.size());
    }

    /**
     * A channel built in memory rather than read from the database. It is used where the app was
     * not started or where only the intent matters.
     */
    static ChannelModel cctv1() {
        ChannelModel channel = new ChannelModel();
        channel.setNum(1);
        channel.setName("CCTV-1");
        channel.setEpgId("cctv1");
        return channel;
    }

    @Test
    public void startsFullScreenOnlyWhenAsked() {
        ChannelModel channel = cctv1();
        // With the third argument true, the activity asks for sensor landscape. Without it, the
        // orientation is left unspecified. Neither open needs startApp.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                open(LivePlayDetailActivity.newIntent(app, channel, true)).getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                open(LivePlayDetailActivity.newIntent(app, channel)).getRequestedOrientation());
    }

    @Test
    public void guideListsEachDayFromThePlugInPastPlaysTimeShiftFutureToastsCompletionBackToLive() {
        startApp();
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));
        AppTestSupport.waitFor(() -> activity.mPlayerView.isPlaying());
        // Waits for today's eight programmes. Index 1 of the day list is today, so index 0 is
        // yesterday and index 2 is tomorrow, as the later taps use.
        AppTestSupport.waitFor(() -> activity.epgAdapter.getData().size() == 8);
        assertEquals("今天", activity.channelTypeAdapter.getData().get(1).getAlias());
        assertTrue(activity.channelTypeAdapter.getData().get(1).isSelected());
        assertEquals("朝闻天下", activity.epgAdapter.getData().get(1).getName());
        long todayFirst = activity.epgAdapter.getData().get(0).getStartTime();

        // Yesterday: every programme is past (its last one starts before today's first), a tap
        // plays its time-shift address.
        click(activity.mLeftRecycler, 0);
        // getStartTime values are compared against this, so now is in seconds. It is taken before
        // the other days load, so a programme starting after it has not begun.
        long now = System.currentTimeMillis() / 1000;
        // The list counts as yesterday's once its last programme starts before today's first.
        AppTestSupport.waitFor(() -> activity.epgAdapter.getData().get(7).getStartTime() < todayFirst);
        // Programme 1 of yesterday is in the past, so the tap plays its time-shift address instead
        // of the live source.
        click(activity.mRightRecycler, 1);
        AppTestSupport.waitFor(() -> "http://live.example/stream/main.m3u8?playback=1".equals(playing()));
        assertTrue(activity.livePresenter.isTimeShifting());

        // The stand-in plug-in has no next part: completion goes back to live.
        last().invokeCompletionListener();
        AppTestSupport.waitFor(() -> MAIN.equals(playing()));
        assertFalse(activity.livePresenter.isTimeShifting());
        assertEquals("时移结束，返回直播", ShadowToast.getTextOfLatestToast());
        // Back to live builds the dates again and reloads today: wait until that list is in.
        AppTestSupport.waitFor(() -> activity.channelTypeAdapter.getData().get(1).isSelected()
                && activity.epgAdapter.getData().get(0).getStartTime() == todayFirst);

        // Tomorrow: nothing has started yet.
        click(activity.mLeftRecycler, 2);
        // Tomorrow's list counts as loaded once its first programme starts after now.
        AppTestSupport.waitFor(() -> activity.epgAdapter.getData().get(0).getStartTime() > now);
        // A programme that has not started only shows the toast, and the live source keeps
        // playing.
        click(activity.mRightRecycler, 0);
        assertEquals("节目未开始播放", ShadowToast.getTextOfLatestToast());
        assertEquals(MAIN, playing());
    }

    @Test
    public void aPickedProgrammeStaysTheOnlySelectedOneWhenTodayIsShownAgain() {
        startApp();
        // Both started (but in the first minute of the day), the last one is on now.
        StubServer.put("/epg/cctv1.json", "[{time:'00:00', title:'夜间节目'}, {time:'00:01', title:'午夜剧场'}]"
                .getBytes(StandardCharsets.UTF_8));
        // The guide was replaced before the screen opened, so the screen loads this two-entry
        // list.
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));
        AppTestSupport.waitFor(() -> activity.epgAdapter.getData().size() == 2);
        // Picking row 0 selects it rather than row 1, the one on now.
        click(activity.mRightRecycler, 0);
        EpgModel picked = activity.epgAdapter.getData().get(0);

        // Showing today again reloads the list with new objects, hence the identity wait. The
        // picked programme must stay the only selected one, rather than the one on now becoming
        // selected as well.
        click(activity.mLeftRecycler, 1);
        AppTestSupport.waitFor(() -> activity.epgAdapter.getData().get(0) != picked);
        assertTrue(activity.epgAdapter.getData().get(0).isSelect());
        assertFalse(activity.epgAdapter.getData().get(1).isSelect());
    }

    @Test
    public void favouriteTogglesAndShowsItAndShareTellsWeChatsAnswer() {
        startApp();
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));
        // The second tab view holds the collect and share buttons.
        View setting = activity.tabViews[1];
        // Playing saves the channel's whole row: let that save land before the favourite is set.
        AppTestSupport.waitFor(() -> channel(1).getLastPlayTime() > 0);

        // The label changes at once on the click. The database write follows later, so it is
        // polled.
        setting.findViewById(R.id.collect).performClick();
        assertEquals("已收藏", ((TextView) setting.findViewById(R.id.text_collect)).getText().toString());
        AppTestSupport.waitFor(() -> channel(1).isCollect());
        setting.findViewById(R.id.collect).performClick();
        assertEquals("未收藏", ((TextView) setting.findViewById(R.id.text_collect)).getText().toString());
        AppTestSupport.waitFor(() -> !channel(1).isCollect());

        // No WeChat app here: the OpenSDK refuses the request and the user is told.
        setting.findViewById(R.id.share).performClick();
        // The toast is read straight after the click with no idling.
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Android's part of bindService: the service made and its binder handed to the screen. */
    static ClingUpnpService upnpServiceWith(Device... renderers) {
        // setupService creates the service. The renderers are added to its registry before the
        // binder is registered, so the screen finds them once it binds.
        ClingUpnpService service = Robolectric.setupService(ClingUpnpService.class);
        for (Device renderer : renderers) {
            service.getRegistry().addDevice(renderer);
        }
        // Registers the binder that bindService returns for this component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClingUpnpService.class), service.onBind(null));
        return service;
    }

    static Device tv() {
        // A renderer offering the AV transport and rendering control services, which the cast
        // tests use for play, pause and volume.
        return new Device(new DeviceDetails("Living room TV"), new Service(ServiceKeys.AV_TRANSPORT), new Service(ServiceKeys.RENDERING_CONTROL));
    }

    /** The cast button, the device list, a tap on its first row, and the result back on the player. */
    static void castToFirstDevice(LivePlayDetailActivity activity) {
        // idle(0) lets the click's posted work run before the started-for-result intent is read.
        activity.findViewById(R.id.player_cast).performClick();
        AppTestSupport.idle(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DropScreenActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started from the very intent the player sent, so the later result can be
        // delivered against that intent.
        DropScreenActivity list = (DropScreenActivity) AppTestSupport.start(picker);
        assertEquals("Living room TV", ((TextView) list.mRecycler.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // Row 0 is the only device. Tapping it must finish the picker with RESULT_OK.
        click(list.mRecycler, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not hand the result back by itself, so it is delivered to the player
        // against the same intent.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
    }

    @Test
    public void castPicksADevicePlaysThePlugInsCastAddressThereAndControlsIt() {
        startApp();
        Device tv = tv();
        upnpServiceWith(tv);
        List<String> tvEvents = new ArrayList<>();
        // Both services write their LastChange values into one list in arrival order, so the last
        // entry is the latest state the TV reported.
        tv.findService(ServiceKeys.AV_TRANSPORT).subscribe(this, event -> tvEvents.add(event.get("LastChange").toString()));
        tv.findService(ServiceKeys.RENDERING_CONTROL).subscribe(tvEvents, event -> tvEvents.add(event.get("LastChange").toString()));
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));
        AppTestSupport.waitFor(() -> activity.mPlayerView.isPlaying());

        castToFirstDevice(activity);
        AppTestSupport.waitFor(() -> "正在投放".equals(text(activity, R.id.player_drop_status)));
        assertEquals("Living room TV", text(activity, R.id.player_drop_name));
        // While casting, the presenter's play address is the main source and the local player is
        // stopped.
        assertEquals(MAIN, activity.livePresenter.getPlayUrl());
        assertTrue(tvEvents.get(tvEvents.size() - 1).contains("PLAYING"));
        assertFalse(activity.mPlayerView.isPlaying());

        // The same button pauses and resumes playback on the TV.
        activity.findViewById(R.id.player_drop_play).performClick();
        AppTestSupport.waitFor(() -> "暂停投放".equals(text(activity, R.id.player_drop_status)));
        assertTrue(tvEvents.get(tvEvents.size() - 1).contains("PAUSED_PLAYBACK"));
        activity.findViewById(R.id.player_drop_play).performClick();
        AppTestSupport.waitFor(() -> "正在投放".equals(text(activity, R.id.player_drop_status)));

        // Each press sends a new volume to the TV: 60 after up, then 50 after down.
        activity.findViewById(R.id.player_drop_volume_up).performClick();
        AppTestSupport.waitFor(() -> tvEvents.get(tvEvents.size() - 1).contains("Volume val=\"60\""));
        activity.findViewById(R.id.player_drop_volume_down).performClick();
        AppTestSupport.waitFor(() -> tvEvents.get(tvEvents.size() - 1).contains("Volume val=\"50\""));
    }

    @Test
    public void castThatFailsBeforePlayingMovesToTheNextAddress() {
        startApp();
        Device tv = tv();
        ClingUpnpService service = upnpServiceWith(tv);
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));
        AppTestSupport.waitFor(() -> activity.mPlayerView.isPlaying());

        castToFirstDevice(activity);
        // The TV leaves the network before it plays.
        service.getRegistry().removeDevice(tv);
        // The failure is acted on a second later.
        AppTestSupport.waitFor(() -> {
            // Each poll moves the main looper on by 500 ms, so the delayed failure handling can
            // fire. The wait ends once the presenter has moved to the backup source.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return BACKUP.equals(activity.livePresenter.getPlayUrl());
        });
    }

    /** The plug-in as a failing backend leaves it: no cast address, no time-shift address after the first. */
    public static class FailingPlugIn extends HdpApiPlugin {
        /**
         * Static, so the test can read the counts of whatever instance the app creates.
         * openWithFailingPlugIn resets them before each use.
         */
        static volatile int castAsks;
        static volatile int playbackAsks;

        @Override
        public String getDropScreenUrl(List<String> urls, int num, int index) {
            // Every cast ask is counted, then fails.
            castAsks++;
            throw new IllegalStateException("no cast address");
        }

        @Override
        public Pair<String, Map<String, String>> getPlaybackUrl(int num, String playback, long position) {
            // The first time-shift ask gets the parent's address, so a time shift can start. Every
            // later ask throws.
            if (++playbackAsks > 1) {
                throw new IllegalStateException("no time-shift address");
            }
            return super.getPlaybackUrl(num, playback, position);
        }
    }

    /** The app started with the failing plug-in, the player open on CCTV-1 and playing. */
    private LivePlayDetailActivity openWithFailingPlugIn() {
        // The server is told to serve this subclass as the HdpApi plug-in before startApp loads
        // it. The counters are reset so the test sees only its own asks.
        StubServer.put("/plugins/hdpapi.plugin", ("com.lansatec.api.HdpApi=" + FailingPlugIn.class.getName()).getBytes(StandardCharsets.UTF_8));
        FailingPlugIn.castAsks = 0;
        FailingPlugIn.playbackAsks = 0;
        startApp();
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, channel(1)));
        AppTestSupport.waitFor(() -> activity.mPlayerView.isPlaying());
        return activity;
    }

    @Test
    public void castWithoutAnAddressEndsAfterEachSourceWasAskedAndTheNextCastAsksThemAgain() {
        upnpServiceWith(tv());
        LivePlayDetailActivity activity = openWithFailingPlugIn();
        castToFirstDevice(activity);
        AppTestSupport.waitFor(() -> "投屏失败，无可投屏地址".equals(ShadowToast.getTextOfLatestToast()));
        // The first source, then one ask for each of the two switches.
        assertEquals(3, FailingPlugIn.castAsks);

        // Clearing the toasts makes the second wait require a new toast instead of matching the
        // first one.
        ShadowToast.reset();
        castToFirstDevice(activity);
        AppTestSupport.waitFor(() -> "投屏失败，无可投屏地址".equals(ShadowToast.getTextOfLatestToast()));
        // The second cast asks all three sources again, six asks in total, so nothing about the
        // failed sources is kept between casts.
        assertEquals(6, FailingPlugIn.castAsks);
    }

    @Test
    public void aTimeShiftWithoutAnAddressGoesBackToLive() {
        LivePlayDetailActivity activity = openWithFailingPlugIn();
        AppTestSupport.waitFor(() -> activity.epgAdapter.getData().size() == 8);
        long todayFirst = activity.epgAdapter.getData().get(0).getStartTime();
        // Yesterday again, found as in the guide test.
        click(activity.mLeftRecycler, 0);
        AppTestSupport.waitFor(() -> activity.epgAdapter.getData().get(7).getStartTime() < todayFirst);
        // Programme 1 uses the one time-shift address the plug-in gives.
        click(activity.mRightRecycler, 1);
        AppTestSupport.waitFor(() -> activity.livePresenter.isTimeShifting());

        // Programme 2 needs a second address, and asking for it throws. The screen must show the
        // toast and go back to the main source.
        click(activity.mRightRecycler, 2);
        AppTestSupport.waitFor(() -> "时移异常，返回直播".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.waitFor(() -> MAIN.equals(playing()));
        assertFalse(activity.livePresenter.isTimeShifting());
    }

    @Test
    public void emptyDeviceListShowsNoRow() {
        // Opened on its own with no device added, so the list has no row and the screen stays
        // open.
        DropScreenActivity list = (DropScreenActivity) AppTestSupport.start(DropScreenActivity.createIntent(app));
        assertEquals(0, list.mRecycler.getAdapter().getItemCount());
        assertFalse(list.isFinishing());
    }

    @Test
    public void withoutThePlugInTheScreenOpensWithAnEmptyGuide() {
        // The app not started from its launcher: no plug-in has been downloaded yet.
        LivePlayDetailActivity activity = open(LivePlayDetailActivity.newIntent(app, cctv1()));
        // 200 ms of idling gives the screen time to try loading the guide.
        AppTestSupport.idle(200);

        assertEquals(View.VISIBLE, activity.tabViews[0].findViewById(R.id.view_empty).getVisibility());
        // The day list still holds its three days, even with no guide data.
        assertEquals(3, activity.channelTypeAdapter.getItemCount());
        assertFalse(activity.isFinishing());
    }
}
