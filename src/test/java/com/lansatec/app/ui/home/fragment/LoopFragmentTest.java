/*
 * Tests of the loop tab fragment. A left list shows loop types with the first one selected, and a
 * right list shows that type's channels. A tap on a type reloads the right list, a tap on a
 * channel opens the player, and a long press favours the channel. The second test checks that a
 * favourite set on another screen appears when the tab is shown again, not at the moment the event
 * is posted.
 */
package com.lansatec.app.ui.home.fragment;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.openHome;
import static com.lansatec.app.ui.home.HomeTestSupport.click;
import static com.lansatec.app.ui.home.HomeTestSupport.collectShown;
import static com.lansatec.app.ui.home.HomeTestSupport.collectedInDb;
import static com.lansatec.app.ui.home.HomeTestSupport.fragment;
import static com.lansatec.app.ui.home.HomeTestSupport.names;
import static com.lansatec.app.ui.home.HomeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.home.HomeTestSupport;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.tordavio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoopFragmentTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Test
    public void typesLeftFirstSelectedChannelsRightTapPlaysLongPressFavours() {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.loop_item_view));
        LoopFragment loop = fragment(home, LoopFragment.class);
        assertEquals("轮播", loop.mHeadview.getCenterText().getText().toString());
        assertEquals(Arrays.asList("轮播·剧集", "轮播·影视", "轮播·明星", "轮播·专题", "轮播·少儿", "热门合集"), names(loop.mLeftRecycler));
        // The first type is selected without any tap, and its channels load by themselves.
        assertTrue(row(loop.mLeftRecycler, 0).isSelected());
        AppTestSupport.waitFor(() -> names(loop.mRightRecycler).equals(Arrays.asList("经典剧场", "热播剧场")));

        // The tap must move the selection too, so that exactly the tapped row is selected
        // afterwards.
        click(row(loop.mLeftRecycler, 1));
        AppTestSupport.waitFor(() -> names(loop.mRightRecycler).equals(Collections.singletonList("电影轮播")));
        assertTrue(row(loop.mLeftRecycler, 1).isSelected());
        assertFalse(row(loop.mLeftRecycler, 0).isSelected());

        // After the reload, row 0 holds the only channel of the second type.
        click(row(loop.mRightRecycler, 0));
        Intent play = assertStarted(LivePlayDetailActivity.class);
        assertEquals("电影轮播", ((ChannelModel) play.getParcelableExtra("intent_key_data")).getName());

        // There is no frame after the long press. The database is polled instead, and collectShown
        // then lays the row out again.
        row(loop.mRightRecycler, 0).performLongClick();
        AppTestSupport.waitFor(() -> collectedInDb("电影轮播"));
        assertTrue(collectShown(loop.mRightRecycler, 0));
    }

    @Test
    public void theListRefreshesWhenShownAfterAFavouriteChangeElsewhere() {
        HomeActivity home = openHome();
        LoopFragment loop = fragment(home, LoopFragment.class);
        AppTestSupport.waitFor(() -> names(loop.mRightRecycler).equals(Arrays.asList("经典剧场", "热播剧场")));

        // The flag is written and CollectChangedEvent is posted. The next assert shows the row has
        // not been redrawn yet.
        HomeTestSupport.collectElsewhere("经典剧场");
        assertFalse(collectShown(loop.mRightRecycler, 0));
        // Tapping the loop bar item shows the tab, and that is when the list must reload and show
        // the flag.
        click(home.findViewById(R.id.loop_item_view));
        AppTestSupport.waitFor(() -> collectShown(loop.mRightRecycler, 0));
    }
}
