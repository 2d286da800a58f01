/*
 * Tests of the home tab fragment. Its player picks the home channel's source and headers from the
 * HdpApi plug-in. It holds back on a mobile network while the mobile-network hint is on, switches
 * to the next source, and opens full screen. Its header and shortcut buttons open other screens or
 * tabs. RecordingMediaPlayer is installed as a shadow and records each source opened. A home
 * channel that is missing from the database must neither crash nor close the screen.
 */
package com.lansatec.app.ui.home.fragment;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.openHome;
import static com.lansatec.app.AppTestSupport.startApp;
import static com.lansatec.app.ui.home.HomeTestSupport.click;
import static com.lansatec.app.ui.home.HomeTestSupport.fragment;
import static com.lansatec.app.ui.home.HomeTestSupport.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lansatec.app.App;
import com.lansatec.app.AppTestSupport;
import com.lansatec.app.AppTestSupport.RecordingMediaPlayer;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.ui.channellist.TwoChannelListActivity;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.personal.RecordListActivity;
import com.lansatec.app.ui.search.SearchActivity;
import com.lansatec.tordavio.R;
import com.tordavio.player.PlayerPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMediaPlayer.class)
public class HomeFragmentTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        // The recorder is reached only through static calls, so its record would carry over
        // between tests unless it is cleared here.
        RecordingMediaPlayer.reset();
    }

    @After
    public void tearDown() {
        // Removes the handler that the missing-channel test installs on the test thread, so later
        // tests see uncaught exceptions as before.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /**
     * Polls until the recorded current source equals url. url is the receiver, so a null playing()
     * simply reads as false.
     */
    private static void waitForSource(String url) {
        AppTestSupport.waitFor(() -> url.equals(RecordingMediaPlayer.playing()));
    }

    @Test
    public void playsTheHomeChannelWithTheUrlAndHeadersHdpApiGives() {
        // Wi-Fi is set before the screen opens, so the mobile-network hint never holds playback
        // back.
        onWifi();
        HomeFragment home = fragment(openHome(), HomeFragment.class);
        waitForSource("http://live.example/stream/main.m3u8?ch=1");
        // The HdpApi plug-in gives no extra headers: an empty map, which is what the player must get.
        assertEquals(Collections.emptyMap(), RecordingMediaPlayer.last().headers);
        // Setting the source is not the same as playing, so this waits for the player view itself
        // to report playing.
        AppTestSupport.waitFor(() -> home.mPlayerView.isPlaying());
    }

    @Test
    public void onAMobileNetworkWithTheHintOnItWaitsForATap() {
        // onWifi is not called here, so the network is not Wi-Fi and, with the hint on, the player
        // must wait for the user.
        HomeFragment home = fragment(openHome(), HomeFragment.class);
        // Idling 300 ms gives an unprompted start time to happen. A null playing() afterwards
        // shows that nothing was opened.
        AppTestSupport.idle(300);
        assertEquals(View.VISIBLE, home.viewVideoHint.getVisibility());
        assertNull(RecordingMediaPlayer.playing());

        // Only the tap on the play view opens the main source, and after it the hint is hidden.
        click(home.viewVideoPlay);
        waitForSource("http://live.example/stream/main.m3u8?ch=1");
        assertEquals(View.GONE, home.viewVideoHint.getVisibility());
    }

    @Test
    public void withTheHintOffAMobileNetworkPlaysAtOnce() {
        // startApp returns the intent to start next. The preference is written between that call
        // and start(next), so the screen reads the hint as off when it is created.
        Intent next = startApp();
        new PlayerPreferences(RuntimeEnvironment.getApplication()).setMobileNetworkHintEnabled(false);
        HomeFragment home = fragment((HomeActivity) AppTestSupport.start(next), HomeFragment.class);
        waitForSource("http://live.example/stream/main.m3u8?ch=1");
        assertEquals(View.GONE, home.viewVideoHint.getVisibility());
    }

    @Test
    public void switchSourceMovesOnAndFullScreenOpensTheCurrentChannel() {
        onWifi();
        HomeFragment home = fragment(openHome(), HomeFragment.class);
        waitForSource("http://live.example/stream/main.m3u8?ch=1");

        // One switch moves from the main source to the backup source of the same channel 1.
        click(home.mPlayerView.findViewById(R.id.player_switch_source));
        waitForSource("http://live.example/stream/backup.m3u8?ch=1");

        click(home.mPlayerView.findViewById(R.id.player_full_screen));
        // The full-screen tap must pass channel number 1 under intent_key_data and set
        // intent_key_first_full to true. The default of false makes a missing extra fail the
        // assert.
        Intent player = assertStarted(LivePlayDetailActivity.class);
        assertEquals(1, ((ChannelModel) player.getParcelableExtra("intent_key_data")).getNum());
        assertTrue(player.getBooleanExtra("intent_key_first_full", false));
    }

    @Test
    public void historySearchAndCategoryButtonsGoWhereTheySay() {
        HomeActivity activity = openHome();
        HomeFragment home = fragment(activity, HomeFragment.class);
        ViewPager tabs = activity.findViewById(R.id.viewpager);

        // The history icon must be visible; otherwise the tap on it would prove nothing.
        assertEquals(View.VISIBLE, home.mHeaderView.getRightImg1().getVisibility());
        click(home.mHeaderView.getRightImg1());
        assertStarted(RecordListActivity.class);
        click(home.mHeaderView.getCustomCenterView());
        assertStarted(SearchActivity.class);

        // The sport shortcut selects the live tab (page 1) and, inside it, the category page at
        // index 3.
        click(home.getView().findViewById(R.id.sport));
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(3, fragment(activity, LiveFragment.class).mViewPager.getCurrentItem());
        click(home.getView().findViewById(R.id.loop));
        assertEquals(2, tabs.getCurrentItem());
        // The local shortcut leaves the tabs and opens the channel list with the LOCAL group's
        // ordinal. The default of -1 makes a missing extra fail the assert.
        click(home.getView().findViewById(R.id.local));
        Intent local = assertStarted(TwoChannelListActivity.class);
        assertEquals(TwoChannelListActivity.ChannelGroup.LOCAL.ordinal(), local.getIntExtra("intent_key_type", -1));
    }

    @Test
    public void aHomeChannelMissingFromTheDatabaseLeavesTheScreenUp() {
        // What Android's handler would do with an uncaught exception: end the app.
        Throwable[] crash = new Throwable[1];
        // Keeps any uncaught exception in place of the default handler. The one-slot array lets
        // the lambda write it.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The recently played id is set between startApp and start to one the database has no
        // channel for, so the screen meets it when it is created.
        Intent next = startApp();
        ((App) RuntimeEnvironment.getApplication()).appSettings.setRecentlyPlayedChannelId(9999);
        onWifi();
        HomeActivity activity = (HomeActivity) AppTestSupport.start(next);
        // 500 ms of idling lets the lookup finish. After it there must be no crash, the screen
        // still open, and no current channel.
        AppTestSupport.idle(500);
        assertNull(crash[0]);
        assertFalse(activity.isFinishing());
        assertNull(fragment(activity, HomeFragment.class).presenter.getCurrentChannel());
    }
}
