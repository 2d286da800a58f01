package com.lansatec.app.ui.personal;

import static com.lansatec.app.ui.personal.PersonalScreens.click;
import static com.lansatec.app.ui.personal.PersonalScreens.query;
import static com.lansatec.app.ui.personal.PersonalScreens.sql;
import static com.lansatec.app.ui.personal.PersonalScreens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.RefreshEvent;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.tordavio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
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

    @Before
    public void setUp() throws IOException {
        AppTestSupport.startServer();
        home = PersonalScreens.home();
        sql("UPDATE channel SET lastPlayTime = ? WHERE name = ?", 1000, "CCTV-1");
        sql("UPDATE channel SET lastPlayTime = ? WHERE name = ?", 3000, "北京卫视");
        sql("UPDATE channel SET lastPlayTime = ? WHERE name = ?", 2000, "CCTV-13");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private RecordListActivity open() {
        RecordListActivity screen = PersonalScreens.<RecordListActivity>openFromPersonal(home, 1).get();
        AppTestSupport.waitFor(() -> screen.adapter.getItemCount() > 0);
        return screen;
    }

    private static List<String> names(RecordListActivity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.adapter.getItemCount(); i++) {
            names.add(((TextView) PersonalScreens.row(screen.record, i, R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void historyShowsNewestFirstAndATapPlaysTheChannel() {
        RecordListActivity screen = open();
        assertEquals(Arrays.asList("北京卫视", "CCTV-13", "CCTV-1"), names(screen));

        tap(screen.record, 0, R.id.item);
        Intent play = AppTestSupport.nextStarted();
        assertEquals(LivePlayDetailActivity.class.getName(), play.getComponent().getClassName());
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
        RecordListActivity screen = open();
        PersonalScreens.edit(screen.toolbar, screen.record);
        tap(screen.record, 1, R.id.item);
        assertEquals("1", screen.multipleChoiceNum.getText().toString());

        Events events = new Events();
        EventBus.getDefault().register(events);
        click(screen.multipleChoiceDelete);
        PersonalScreens.later(500);
        AppTestSupport.waitFor(() -> screen.adapter.getItemCount() == 2);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.got.size());
        assertEquals(Arrays.asList("北京卫视", "CCTV-1"), names(screen));
        assertEquals(Collections.singletonList("0"), query("SELECT DISTINCT lastPlayTime FROM channel WHERE name = ?", "CCTV-13"));
        assertEquals("编辑", screen.toolbar.getRightText().getText().toString());
    }
}
