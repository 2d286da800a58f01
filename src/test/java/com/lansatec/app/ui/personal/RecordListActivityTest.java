/*
 * Exercises the play history screen opened from personal menu row 1. setUp gives three channels a
 * lastPlayTime, and the tests check that the list orders them newest first and that a tap starts
 * the player with that channel. In edit mode a ticked row is deleted: its channel's lastPlayTime
 * is reset, one RefreshEvent is posted, and the reloaded list lacks it while the other rows stay.
 */
package com.lansatec.app.ui.personal;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.query;
import static com.lansatec.app.AppTestSupport.sql;
import static com.lansatec.app.ui.personal.PersonalScreens.click;
import static com.lansatec.app.ui.personal.PersonalScreens.names;
import static com.lansatec.app.ui.personal.PersonalScreens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.RefreshEvent;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The play history screen, opened from the personal tab of the app started from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {
    private Activity home;

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        home = AppTestSupport.openHome();
        // Times 1000, 3000 and 2000 give the expected order 北京卫视 (3000), CCTV-13 (2000), CCTV-1
        // (1000).
        sql("UPDATE channel SET lastPlayTime = ? WHERE name = ?", 1000, "CCTV-1");
        sql("UPDATE channel SET lastPlayTime = ? WHERE name = ?", 3000, "北京卫视");
        sql("UPDATE channel SET lastPlayTime = ? WHERE name = ?", 2000, "CCTV-13");
    }

    /**
     * Waits only for a first row, not an exact count; each test then checks the full name list.
     */
    private RecordListActivity open() {
        RecordListActivity screen = PersonalScreens.<RecordListActivity>openFromPersonal(home, 1).get();
        AppTestSupport.waitFor(() -> screen.adapter.getItemCount() > 0);
        return screen;
    }

    @Test
    public void historyShowsNewestFirstAndATapPlaysTheChannel() {
        RecordListActivity screen = open();
        assertEquals(Arrays.asList("北京卫视", "CCTV-13", "CCTV-1"), names(screen.record));

        tap(screen.record, 0, R.id.item);
        Intent play = assertStarted(LivePlayDetailActivity.class);
        assertEquals("北京卫视", ((ChannelModel) play.getParcelableExtra("intent_key_data")).getName());
    }

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(RefreshEvent event) {
            got.add(event);
        }
    }

    @Test
    public void deleteTakesOnlyTheTickedRecordsOutOfTheHistory() {
        // CCTV-5 stands in two types: both its rows were played, the history lists it once.
        sql("UPDATE channel SET lastPlayTime = ? WHERE itemId = ? AND name = ?", 2500, 3, "CCTV-5");
        // CCTV-5 lands between 北京卫视 (3000) and CCTV-13 (2000) by its newer time 2500, and appears
        // once in the list.
        sql("UPDATE channel SET lastPlayTime = ? WHERE itemId = ? AND name = ?", 1500, 4, "CCTV-5");
        RecordListActivity screen = open();
        assertEquals(Arrays.asList("北京卫视", "CCTV-5", "CCTV-13", "CCTV-1"), names(screen.record));
        PersonalScreens.edit(screen.toolbar, screen.record);
        // Row 1 is CCTV-5, the only row ticked, as the counter of 1 shows.
        tap(screen.record, 1, R.id.item);
        assertEquals("1", screen.multipleChoiceNum.getText().toString());

        Events events = new Events();
        EventBus.getDefault().register(events);
        click(screen.multipleChoiceDelete);
        // Advances time so the delayed reload after the delete comes due.
        PersonalScreens.later(500);
        AppTestSupport.waitFor(() -> screen.adapter.getItemCount() == 3);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.got.size());
        assertEquals(Arrays.asList("北京卫视", "CCTV-13", "CCTV-1"), names(screen.record));
        // Both CCTV-5 rows now hold lastPlayTime 0, so deleting the entry reset every row with
        // that name, while the three other channels keep their place.
        assertEquals(Collections.singletonList("0"), query("SELECT DISTINCT lastPlayTime FROM channel WHERE name = ?", "CCTV-5"));
        assertEquals("编辑", screen.toolbar.getRightText().getText().toString());
    }
}
