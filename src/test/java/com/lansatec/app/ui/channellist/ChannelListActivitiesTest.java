/*
 * Opens each channel list screen after the app has started against the stub server and checks what
 * it built from its intent. The shared tapLongPressAndBack helper then exercises the list. It
 * waits for the expected names, taps the first row and checks the play screen got that channel. It
 * then long-presses the row, waits until the database marks it a favourite and the row shows it,
 * and taps the header's left image, expecting the screen to finish.
 */
package com.lansatec.app.ui.channellist;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.startApp;
import static com.lansatec.app.ui.home.HomeTestSupport.click;
import static com.lansatec.app.ui.home.HomeTestSupport.collectShown;
import static com.lansatec.app.ui.home.HomeTestSupport.collectedInDb;
import static com.lansatec.app.ui.home.HomeTestSupport.names;
import static com.lansatec.app.ui.home.HomeTestSupport.page;
import static com.lansatec.app.ui.home.HomeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.zalreto.TitleBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelListActivitiesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        // The app is started before each test, and every screen is then opened on top of it.
        startApp();
    }

    /** Tap plays the row's channel, long press makes it a favourite, back closes the screen. */
    private static void tapLongPressAndBack(Activity screen, TitleBar header, RecyclerView list, List<String> names) {
        // waitFor polls because the list fills from background loads. Comparing whole lists also
        // checks the order.
        AppTestSupport.waitFor(() -> names(list).equals(names));
        click(row(list, 0));
        Intent play = assertStarted(LivePlayDetailActivity.class);
        // The play intent carries the tapped channel as a parcelable under "intent_key_data".
        assertEquals(names.get(0), ((ChannelModel) play.getParcelableExtra("intent_key_data")).getName());

        row(list, 0).performLongClick();
        // The favourite is written asynchronously, so the database is polled before the row's
        // collect mark is checked.
        AppTestSupport.waitFor(() -> collectedInDb(names.get(0)));
        assertTrue(collectShown(list, 0));

        click(header.getLeftImg());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void localChannelsByProvince() {
        TwoChannelListActivity two = (TwoChannelListActivity) AppTestSupport.start(
                TwoChannelListActivity.createIntent(app, TwoChannelListActivity.ChannelGroup.LOCAL));
        assertEquals("地方台", two.mHeadview.getCenterText().getText().toString());
        // The left list holds 30 types, starting with "数字节目", and row 0 starts selected, so the
        // right list shows that type's single channel.
        assertEquals(30, two.typeAdapter.getItemCount());
        assertEquals("数字节目", two.typeAdapter.getData().get(0).getType());
        assertTrue(row(two.mLeftRecycler, 0).isSelected());
        AppTestSupport.waitFor(() -> names(two.mRightRecycler).equals(Collections.singletonList("CHC高清电影")));

        // Tapping row 1 moves the selection off row 0 and loads that type's channels on the right.
        click(row(two.mLeftRecycler, 1));
        assertFalse(row(two.mLeftRecycler, 0).isSelected());
        tapLongPressAndBack(two, two.mHeadview, two.mRightRecycler, Collections.singletonList("北京新闻"));
    }

    @Test
    public void oneListOfTheKindItsExtraGives() {
        // The kind is passed as the enum's ordinal, so reordering ChannelKind would change which
        // list an extra opens.
        OneChannelListActivity one = (OneChannelListActivity) AppTestSupport.start(new Intent(app, OneChannelListActivity.class)
                .putExtra("intent_key_type", OneChannelListActivity.ChannelKind.SPORT.ordinal()));
        assertEquals("体育频道", one.mHeadview.getCenterText().getText().toString());
        tapLongPressAndBack(one, one.mHeadview, one.mRecycler, Arrays.asList("CCTV-5", "CCTV-5+"));
    }

    @Test
    public void pagerOpensOnTheTabItsExtraGives() {
        PagerChannelListActivity pager = (PagerChannelListActivity) AppTestSupport.start(
                new Intent(app, PagerChannelListActivity.class).putExtra("intent_key_type", 4));
        assertEquals(4, pager.mViewPager.getCurrentItem());
        assertEquals(5, pager.mTabLayout.getTabCount());
        assertEquals("少儿", pager.mTabLayout.getTabAt(4).getText().toString());
        // page returns the list shown on the pager's current page.
        tapLongPressAndBack(pager, pager.mHeadview, page(pager.mViewPager, pager.childrenAdapter), Arrays.asList("CCTV-14", "卡酷少儿"));
    }
}
