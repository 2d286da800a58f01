/*
 * Test of the help screen. The questions come from the backend as buttons, and tapping one shows
 * its answer in the text view. startApp runs first so the app is set up against the server before
 * the help screen is opened from its own intent.
 */
package com.lansatec.app.ui.live;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.lansatec.app.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help screen of the app started from its launcher, opened as a caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Test
    public void listsTheBackendQuestionsAndATapShowsItsAnswer() {
        AppTestSupport.startApp();
        HelpActivity help = (HelpActivity) AppTestSupport.start(HelpActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The questions arrive asynchronously, so the child count is polled until it reaches the
        // two the backend gives.
        AppTestSupport.waitFor(() -> help.mRecyclerQAQ.getChildCount() == 2);

        Button second = (Button) help.mRecyclerQAQ.getChildAt(1);
        assertEquals("如何收藏频道？", second.getText().toString());
        // The answer is asserted right after performClick with no idling.
        second.performClick();
        assertEquals("在播放页点击收藏按钮，收藏的频道会出现在我的收藏中。", help.mTxtQAQContent.getText().toString());
    }
}
