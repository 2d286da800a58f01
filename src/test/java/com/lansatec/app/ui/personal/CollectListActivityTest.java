/*
 * Drives the favourites screen against the app's channel database: each test marks channels as
 * collected with SQL, opens the screen from personal menu row 0, and waits until the adapter count
 * and the empty view both match the expected number of rows. The tests then check that the order
 * follows collectTime, that a tap in normal mode starts the player with the tapped channel, that
 * edit mode ticks rows instead, and that delete clears the collect flag and posts one
 * CollectChangedEvent. The controller field keeps the ActivityController so a test can step the
 * same screen through pause, stop and resume.
 */
package com.lansatec.app.ui.personal;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.query;
import static com.lansatec.app.AppTestSupport.sql;
import static com.lansatec.app.ui.personal.PersonalScreens.click;
import static com.lansatec.app.ui.personal.PersonalScreens.names;
import static com.lansatec.app.ui.personal.PersonalScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.tordavio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The favourites screen, opened from the personal tab of the app started from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectListActivityTest {
    /**
     * A fresh home activity is set by setUp for every test, so no screen carries over between
     * tests.
     */
    private Activity home;

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        home = AppTestSupport.openHome();
    }

    /**
     * Set by openWith; only aFavouriteChangedElsewhereReloadsOnResume drives it further, stopping
     * and restarting the same screen.
     */
    private ActivityController<CollectListActivity> controller;

    /**
     * Blocks until the adapter holds count rows and the empty view is VISIBLE exactly when count
     * is 0 and GONE otherwise; with count 2 it waits for two rows and noCollect GONE. Checking
     * both keeps a test from reading rows before the load and the empty-state update have both
     * run.
     */
    private CollectListActivity openWith(int count) {
        controller = PersonalScreens.openFromPersonal(home, 0);
        CollectListActivity screen = controller.get();
        AppTestSupport.waitFor(() -> screen.adapter.getItemCount() == count && screen.noCollect.getVisibility() == (count == 0 ? View.VISIBLE : View.GONE));
        return screen;
    }

    @Test
    public void favouritesShowInCollectOrderAndATapPlaysTheChannel() {
        // CCTV-5 gets the later collectTime (200) and 湖南卫视 the earlier (100); the expected order
        // 湖南卫视 then CCTV-5 means the list sorts by collectTime ascending.
        sql("UPDATE channel SET collect = 1, collectTime = ? WHERE name = ?", 200, "CCTV-5");
        sql("UPDATE channel SET collect = 1, collectTime = ? WHERE name = ?", 100, "湖南卫视");
        CollectListActivity screen = openWith(2);
        assertEquals(Arrays.asList("湖南卫视", "CCTV-5"), names(screen.collectRecycle));

        // With that order row 1 is CCTV-5, so the started player's intent_key_data must carry
        // CCTV-5.
        tap(screen.collectRecycle, 1, R.id.item);
        Intent play = assertStarted(LivePlayDetailActivity.class);
        assertEquals("CCTV-5", ((ChannelModel) play.getParcelableExtra("intent_key_data")).getName());
    }

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(CollectChangedEvent event) {
            got.add(event);
        }
    }

    @Test
    public void editTicksRowsSelectsAllAndDeleteClearsTheFavourites() {
        // Both channels get the same collectTime, so nothing in this test depends on their order.
        sql("UPDATE channel SET collect = 1, collectTime = ? WHERE name IN (?, ?)", 100, "CCTV-1", "北京卫视");
        CollectListActivity screen = openWith(2);
        PersonalScreens.edit(screen.titleBar, screen.collectRecycle);
        assertEquals("取消", screen.titleBar.getRightText().getText().toString());
        assertEquals(View.VISIBLE, screen.titleBar.getRightText().getVisibility());
        assertEquals(View.VISIBLE, screen.multipleChoice.getVisibility());

        // In edit mode a tap ticks the row and counts it, and plays nothing
        tap(screen.collectRecycle, 0, R.id.item);
        assertTrue(((CheckBox) PersonalScreens.row(screen.collectRecycle, 0, R.id.checkbox)).isChecked());
        assertEquals("1", screen.multipleChoiceNum.getText().toString());
        // No activity is queued for start, which shows the edit-mode tap played nothing.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Select all ticks the remaining row as well, taking the counter from 1 to 2.
        click(screen.multipleChoiceAllChoice);
        assertEquals("2", screen.multipleChoiceNum.getText().toString());

        Events events = new Events();
        // Registered just before the delete and unregistered after the wait, so only events from
        // this delete count; a size of 1 means one event for the whole batch, not one per row.
        EventBus.getDefault().register(events);
        click(screen.multipleChoiceDelete);
        // Moves time on 500 ms so the delayed reload after the delete comes due.
        PersonalScreens.later(500);
        AppTestSupport.waitFor(() -> screen.noCollect.getVisibility() == View.VISIBLE);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.got.size());
        // After the delete no channel row keeps collect = 1, and the screen is back in normal mode
        // with the title showing 编辑.
        assertEquals(Collections.emptyList(), query("SELECT name FROM channel WHERE collect = 1"));
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals("编辑", screen.titleBar.getRightText().getText().toString());
        assertEquals(View.GONE, screen.multipleChoice.getVisibility());
    }

    @Test
    public void cancelLeavesEditModeWithTheFavouritesKept() {
        sql("UPDATE channel SET collect = 1, collectTime = ? WHERE name = ?", 100, "CCTV-1");
        CollectListActivity screen = openWith(1);
        PersonalScreens.edit(screen.titleBar, screen.collectRecycle);
        tap(screen.collectRecycle, 0, R.id.item);
        // The right button, now reading 取消, cancels edit mode; the wait is for row 0's check box
        // to hide again.
        click(screen.titleBar.getRightLayout());
        AppTestSupport.waitFor(() -> PersonalScreens.row(screen.collectRecycle, 0, R.id.checkbox).getVisibility() == View.GONE);
        assertEquals("编辑", screen.titleBar.getRightText().getText().toString());
        assertEquals(View.GONE, screen.multipleChoice.getVisibility());
        // DISTINCT folds several channel rows that share the name into one entry, so the ticked
        // row is still collected after cancel.
        assertEquals(Collections.singletonList("CCTV-1"), query("SELECT DISTINCT name FROM channel WHERE collect = 1"));

        // Back in normal mode a tap plays again
        tap(screen.collectRecycle, 0, R.id.item);
        assertStarted(LivePlayDetailActivity.class);
    }

    @Test
    public void noFavouritesShowsTheEmptyView() {
        // openWith(0) is the whole check: it waits for no rows and the empty view VISIBLE.
        openWith(0);
    }

    @Test
    public void aFavouriteChangedElsewhereReloadsOnResume() {
        CollectListActivity screen = openWith(0);
        // Pausing and stopping first means the change and the event arrive while the screen is in
        // the background, so the row can appear only after start and resume.
        controller.pause().stop();
        // As BasePresenter.toggleCollect does from a player or channel list
        sql("UPDATE channel SET collect = 1, collectTime = ? WHERE name = ?", 100, "CCTV-13");
        EventBus.getDefault().post(new CollectChangedEvent());
        controller.start().resume();
        AppTestSupport.waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals(Collections.singletonList("CCTV-13"), names(screen.collectRecycle));
    }
}
