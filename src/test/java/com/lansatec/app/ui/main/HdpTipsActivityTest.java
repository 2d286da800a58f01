package com.lansatec.app.ui.main;

import static org.junit.Assert.assertTrue;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.ui.home.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HdpTipsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        HomeTestSupport.startApp();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void showsTheImageAtItsUrl() {
        HdpTipsActivity tips = (HdpTipsActivity) AppTestSupport.start(
                HdpTipsActivity.createIntent(RuntimeEnvironment.getApplication(), "http://update.example/img/launch.png"));
        AppTestSupport.waitFor(() -> tips.mImgTips.getDrawable() != null);
    }

    @Test
    public void anEmptyUrlFinishesIt() {
        HdpTipsActivity tips = (HdpTipsActivity) AppTestSupport.start(
                HdpTipsActivity.createIntent(RuntimeEnvironment.getApplication(), ""));
        assertTrue(tips.isFinishing());
    }
}
