/*
 * Hosts the four main tabs in a ViewPager paired with a bottom navigation bar and keeps the two in
 * step. A bar tap moves the pager, and any page change, by tap or swipe, selects the bar item,
 * records the index and posts a HomeEvent naming the tab. A HomeEvent received on the main thread
 * moves the pager, so other screens can switch tabs by posting one. Positions and HomeTab ordinals
 * are used interchangeably, so the fragment array and the enum must keep the same order.
 */
package com.lansatec.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.model.event.HomeEvent;
import com.lansatec.app.ui.home.fragment.HomeFragment;
import com.lansatec.app.ui.home.fragment.LiveFragment;
import com.lansatec.app.ui.home.fragment.LoopFragment;
import com.lansatec.app.ui.home.fragment.PersonalFragment;
import com.lansatec.app.ui.widget.navigation.BottomNaviView;
import com.lansatec.tordavio.R;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends FrameActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @BindView(R.id.bottom_navi_view)
    BottomNaviView bottomNaviView;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private Fragment fragments[];

    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        clearGutterSize(viewPager);
        // Index i here must match HomeTab.values()[i] (HOME, LIVE, LOOP, PERSONAL), because
        // onPageSelected and changeFragmentEvnet convert between the two by position.
        fragments = new Fragment[]{
                HomeFragment.newInstance(),
                LiveFragment.newInstance(),
                LoopFragment.newInstance(),
                PersonalFragment.newInstance()
        };

        bottomNaviView.setNaviClicklistener(index -> {
            viewPager.setCurrentItem(index);
            currentIndex = index;
        });

        // A limit equal to the page count (4) keeps every other page, at most 3 away, within
        // range, so no fragment loses its view when tabs change.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe changes the tab too, so it is the index saved for restore.
                currentIndex = position;
                bottomNaviView.setSelectItem(position);
                // Posting here also reaches changeFragmentEvnet, which then asks the pager for the
                // page that is already current.
                EventBus.getDefault().post(new HomeEvent(HomeTab.values()[position]));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onRestoreInstanceState.
        outState.putInt("save_index", currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to tab 0 when nothing was stored; only the bar selection is set here, not the
        // pager page.
        currentIndex = savedInstanceState.getInt("save_index", 0);
        bottomNaviView.setSelectItem(currentIndex);
    }

    /**
     * Time of the last press that only showed the toast; 0 means none yet, so the first press
     * always takes the toast branch.
     */
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();

        // Example: a press at 10000 ms stores 10000; a press at 11500 ms gives 1500 < 2000 and
        // finishes, while a press at 12500 ms gives 2500, shows the toast again and restarts the
        // window.
        if (currentTime - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = currentTime;
            showToast("再次点击退出应用");
        }
    }

    public enum HomeTab {
        HOME, LIVE, LOOP, PERSONAL
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragmentEvnet(HomeEvent event) {
        if (event != null && event.getHomeTab() != null) {
            // The ordinal is used directly as the pager position, e.g. LOOP is 2, the third
            // fragment; a null event or tab is ignored.
            viewPager.setCurrentItem(event.getHomeTab().ordinal());
        }
    }

    public static void clearGutterSize(ViewPager viewPager) {
        try {
            // Reaches ViewPager's private default gutter size, the edge strip where drags are
            // taken by the pager, and sets it to 0; requestLayout triggers a new measure so the
            // value takes effect.
            Field defaultGutterSize = ViewPager.class.getDeclaredField("mDefaultGutterSize");
            defaultGutterSize.setAccessible(true);
            defaultGutterSize.set(viewPager, 0);
            viewPager.requestLayout();
        } catch (Exception e) {
            // Any failure, such as the field being absent, is only logged and the pager keeps its
            // default gutter.
            Log.d("MyViewPager", "#clearGutterSize:", e);
        }
    }

}
