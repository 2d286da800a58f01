/*
 * Tests of the personal tab fragment. Its first three rows open the favourites list, the browsing
 * history and the settings screen, and the fourth row shares through the WeChat OpenSDK. Without a
 * WeChat app present, the SDK's send fails, and the user must be told by a toast.
 */
package com.lansatec.app.ui.home.fragment;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.openHome;
import static com.lansatec.app.ui.home.HomeTestSupport.click;
import static com.lansatec.app.ui.home.HomeTestSupport.fragment;
import static com.lansatec.app.ui.home.HomeTestSupport.names;
import static com.lansatec.app.ui.home.HomeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.personal.CollectListActivity;
import com.lansatec.app.ui.personal.RecordListActivity;
import com.lansatec.app.ui.personal.SettingActivity;
import com.lansatec.tordavio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Test
    public void favouritesHistoryAndSettingsOpen() {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.personal_item_view));
        PersonalFragment personal = fragment(home, PersonalFragment.class);
        assertEquals(Arrays.asList("我的收藏", "浏览记录", "更多设置", "分享"), names(personal.mRecycler));

        // The rows follow the order checked above: 0 favourites, 1 history, 2 settings. Each
        // assertStarted follows its own click.
        click(row(personal.mRecycler, 0));
        assertStarted(CollectListActivity.class);
        click(row(personal.mRecycler, 1));
        assertStarted(RecordListActivity.class);
        click(row(personal.mRecycler, 2));
        assertStarted(SettingActivity.class);
    }

    @Test
    public void shareSendsTheWebPageThroughWeChatAndShowsTheAnswer() {
        HomeActivity home = openHome();
        // The personal tab is not selected first: the fragment and its rows already exist once the
        // home screen is open.
        PersonalFragment personal = fragment(home, PersonalFragment.class);
        click(row(personal.mRecycler, 3));
        // The real OpenSDK, with no WeChat app here, refuses the request; the user is told.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // The log is matched only on the start of the message, so the rest of the line can vary
        // without breaking the test.
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
    }
}
