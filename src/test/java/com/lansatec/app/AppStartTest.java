/*
 * Starts the real App from its launcher intent under Robolectric, with the stub server rule around
 * the test. It then checks the first-run path: MainActivity hands over to HomeActivity and
 * finishes, the service locator and channel database are filled, and the home page opens with its
 * tabs.
 */
package com.lansatec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lansatec.api.HdpApi;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.main.MainActivity;
import com.lansatec.tordavio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as Android starts it: the manifest's App, then its launcher, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Test
    public void appChecksForUpdatesFillsTheDatabaseAndOpensHomeWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Activity main = AppTestSupport.start(AppTestSupport.launchIntent());
        assertTrue(main instanceof MainActivity);

        // Runs the main looper until MainActivity starts another activity, so the update check and
        // database fill have finished before the following assertions.
        Intent next = AppTestSupport.assertStarted(HomeActivity.class);
        assertTrue(main.isFinishing());
        App app = (App) main.getApplication();
        assertNotNull(app.serviceLocator.getService(HdpApi.class));
        assertEquals(3, app.appSettings.getCurrentChannelVersion());
        // COUNT(*) comes back as text from query, hence the parse.
        assertTrue(Integer.parseInt(AppTestSupport.query("SELECT COUNT(*) FROM channel").get(0)) > 0);

        Activity home = AppTestSupport.start(next);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The home pager's adapter must hold four pages.
        assertEquals(4, pager.getAdapter().getCount());
    }
}
