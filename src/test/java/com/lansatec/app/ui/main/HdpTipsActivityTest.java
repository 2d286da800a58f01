/*
 * Robolectric tests that start the tips screen through its own createIntent, with the stub server
 * rule in place and AppTestSupport.startApp run before each test. One test passes an image URL and
 * waits until the image view holds a drawable. The other passes an empty URL and expects the
 * screen to be finishing at once.
 */
package com.lansatec.app.ui.main;

import static org.junit.Assert.assertTrue;

import com.lansatec.app.AppTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HdpTipsActivityTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        AppTestSupport.startApp();
    }

    @Test
    public void showsTheImageAtItsUrl() {
        HdpTipsActivity tips = (HdpTipsActivity) AppTestSupport.start(
                HdpTipsActivity.createIntent(RuntimeEnvironment.getApplication(), "http://update.example/img/launch.png"));
        // The test waits on the condition rather than asserting straight after start, because the
        // drawable is set only once the image has been fetched from the stub host.
        AppTestSupport.waitFor(() -> tips.mImgTips.getDrawable() != null);
    }

    @Test
    public void anEmptyUrlFinishesIt() {
        HdpTipsActivity tips = (HdpTipsActivity) AppTestSupport.start(
                HdpTipsActivity.createIntent(RuntimeEnvironment.getApplication(), ""));
        // There is no wait here, so the empty URL must already have made the screen finish by the
        // time start returns.
        assertTrue(tips.isFinishing());
    }
}
