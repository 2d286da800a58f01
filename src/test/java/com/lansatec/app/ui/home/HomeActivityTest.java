/*
 * Robolectric tests of the home screen activity, checked in three ways. The bottom bar and the tab
 * pager must stay in agreement whether the tab changes by a bar tap, a direct pager move or a
 * posted HomeEvent. A tab reached by moving the pager must be the one restored when the activity
 * is recreated. Back must be pressed twice within two seconds before the activity finishes. Each
 * test opens the home screen through the shared support helpers, with the server rule wrapped
 * around it.
 */
package com.lansatec.app.ui.home;

import static com.lansatec.app.AppTestSupport.openHome;
import static com.lansatec.app.AppTestSupport.startApp;
import static com.lansatec.app.ui.home.HomeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.event.HomeEvent;
import com.lansatec.tordavio.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    /**
     * A bar item counts as shown when the text_view inside it is selected, so only that inner
     * view's selected state is checked, not the item's own state.
     */
    private static boolean barShows(Activity home, int itemId) {
        return home.findViewById(itemId).findViewById(R.id.text_view).isSelected();
    }

    @Test
    public void barSwipeAndHomeEventKeepTabAndBarInStep() {
        HomeActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.viewpager);

        // The loop item maps to pager page 2. The click helper runs frame() afterwards, so the
        // pager change has happened before the assert.
        click(home.findViewById(R.id.loop_item_view));
        assertEquals(2, pager.getCurrentItem());

        // The pager is moved with no bar tap at all. The bar must still follow it: live (page 1)
        // turns on and loop turns off.
        pager.setCurrentItem(1);
        assertTrue(barShows(home, R.id.live_item_view));
        assertFalse(barShows(home, R.id.loop_item_view));

        // The PERSONAL tab maps to page 3. Both asserts run right after post with no idling in
        // between.
        EventBus.getDefault().post(new HomeEvent(HomeActivity.HomeTab.PERSONAL));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(barShows(home, R.id.personal_item_view));
    }

    @Test
    public void aSwipedTabIsTheOneRestored() {
        // setup() brings the activity up to resumed. recreate() then destroys and rebuilds it, so
        // page 2 must come back from saved state and the bar must follow it instead of the home
        // item.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, startApp()).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(2);

        HomeActivity home = controller.recreate().get();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(barShows(home, R.id.loop_item_view));
        assertFalse(barShows(home, R.id.home_item_view));
    }

    @Test
    public void backOnceShowsTheHintTwiceWithinTwoSecondsExits() {
        HomeActivity home = openHome();
        // The first press only records the time and shows the hint toast, so the activity keeps
        // running.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());

        // A second press straight after the first falls well inside two seconds, so the activity
        // finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backPressesTwoSecondsApartOnlyShowTheHintAgain() {
        HomeActivity home = openHome();
        home.onBackPressed();
        // Moving the recorded press time back by 2000 ms makes the gap at least two seconds. The
        // next press is then treated as a first press again.
        home.lastBackPressTime -= 2000;
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }
}
