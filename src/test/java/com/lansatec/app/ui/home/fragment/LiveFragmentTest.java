/*
 * Tests of the live tab fragment. Its five category tabs each fill a channel list from the
 * database, and each row shows the programme on now as the HdpApi plug-in reports it. A tap opens
 * the player, a long press sets the favourite and posts exactly one CollectChangedEvent, and a
 * posted LiveEvent selects a category. A second test checks that a blank programme text does not
 * start fetches that keep the main looper busy.
 */
package com.lansatec.app.ui.home.fragment;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.openHome;
import static com.lansatec.app.ui.home.HomeTestSupport.click;
import static com.lansatec.app.ui.home.HomeTestSupport.collectShown;
import static com.lansatec.app.ui.home.HomeTestSupport.collectedInDb;
import static com.lansatec.app.ui.home.HomeTestSupport.fragment;
import static com.lansatec.app.ui.home.HomeTestSupport.names;
import static com.lansatec.app.ui.home.HomeTestSupport.page;
import static com.lansatec.app.ui.home.HomeTestSupport.row;
import static com.lansatec.app.ui.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lansatec.api.HdpApi;
import com.lansatec.app.App;
import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.app.model.event.LiveEvent;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.tordavio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /**
     * Counts CollectChangedEvent posts while registered. The class and its method are public, as
     * EventBus needs for subscriber methods.
     */
    public static class CollectEvents {
        public int count;

        @Subscribe
        public void onCollectChanged(CollectChangedEvent event) {
            count++;
        }
    }

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Test
    public void fiveTabsByTypeTapPlaysLongPressFavoursRowsShowTheProgramme() {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.live_item_view));
        // Found after the bar tap, so the fragment is the one that belongs to the live tab now
        // shown.
        LiveFragment live = fragment(home, LiveFragment.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < live.mTabLayout.getTabCount(); i++) {
            titles.add(live.mTabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("央视", "卫视", "高清", "体育", "少儿"), titles);
        RecyclerView cntv = page(live.mViewPager, live.cntvAdapter);
        // The list loads asynchronously, so the order is polled for. names() lays the rows out
        // again on each poll.
        AppTestSupport.waitFor(() -> names(cntv).equals(Arrays.asList("CCTV-1", "CCTV-2", "CCTV-13")));
        RecyclerView sport = page(live.mViewPager, live.sportAdapter);
        AppTestSupport.waitFor(() -> names(sport).equals(Arrays.asList("CCTV-5", "CCTV-5+")));

        // Asks the plug-in directly through the app's service locator, so the expected text comes
        // from the same source as the row's. The non-empty check keeps a blank row from matching.
        String onNow = ((App) RuntimeEnvironment.getApplication()).serviceLocator.getService(HdpApi.class).getCurrentEpg("cctv1");
        assertFalse(onNow.isEmpty());
        AppTestSupport.waitFor(() -> texts(cntv, R.id.epg).get(0).equals(onNow));

        // Row 0 is CCTV-1, from the order checked above.
        click(row(cntv, 0));
        Intent play = assertStarted(LivePlayDetailActivity.class);
        assertEquals("CCTV-1", ((ChannelModel) play.getParcelableExtra("intent_key_data")).getName());

        CollectEvents events = new CollectEvents();
        // Registered only around the long press, so the count holds only the events that press
        // causes, and exactly one is expected.
        EventBus.getDefault().register(events);
        // There is no frame after the long press. The database write is polled for instead, and
        // collectShown lays the row out afterwards.
        row(cntv, 1).performLongClick();
        AppTestSupport.waitFor(() -> collectedInDb("CCTV-2"));
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);
        assertTrue(collectShown(cntv, 1));

        // SPORT maps to the category page at index 3. The assert runs right after post with no
        // idling.
        EventBus.getDefault().post(new LiveEvent(LiveFragment.LiveChannelType.SPORT));
        assertEquals(3, live.mViewPager.getCurrentItem());
    }

    @Test
    public void aBlankProgrammeTextIsNotFetchedAgain() throws InterruptedException {
        // CCTV-2 has a programme id but the server has no list for it: its text comes back blank.
        HomeActivity home = openHome();
        LiveFragment live = fragment(home, LiveFragment.class);
        RecyclerView cntv = page(live.mViewPager, live.cntvAdapter);
        // Waits until the list has rows and the first row's programme text has arrived. It then
        // idles 500 ms so that any further fetch has been started.
        AppTestSupport.waitFor(() -> live.cntvAdapter.getItemCount() > 0 && !texts(cntv, R.id.epg).get(0).isEmpty());
        AppTestSupport.idle(500);

        // A wall-clock sleep gives background fetches time to post their results. A main looper
        // that is still idle afterwards shows that nothing was posted for the blank text.
        Thread.sleep(500);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
