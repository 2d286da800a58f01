/*
 * Shows live TV channels as five swipeable tabs, where each page is a vertical RecyclerView backed
 * by one injected ChannelListImgAdapter. Once the view exists, setupViewPager builds all five
 * pages and links the tabs, and then loadData asks the injected LivePresenter for data. The
 * presenter answers through the five show callbacks, and each one replaces the list of the
 * matching adapter. Long-pressing a channel toggles its collected state, and tapping it opens
 * playback. A CollectChangedEvent only sets needRefresh, and the next visibility change or page
 * selection turns that flag into one fetchData call.
 */
package com.lansatec.app.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansatec.app.frame.FrameFragment;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.app.model.event.LiveEvent;
import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapter;
import com.lansatec.app.ui.home.presenter.LiveContract;
import com.lansatec.app.ui.home.presenter.LivePresenter;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.widget.CustPagerTransformer;
import com.lansatec.app.ui.widget.CustomDividerItemDecoration;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends FrameFragment implements LiveContract.LiveView {

    @BindView(R.id.header_view)
    TitleBar mHeadview;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Index i in tabTitles and tabViews belongs to the same adapter, and LiveEvent ordinals index
     * into this order.
     */
    private String[] tabTitles = new String[]{"央视", "卫视", "高清", "体育", "少儿"};
    /**
     * Filled once in setupViewPager, and the pager shows these same view objects rather than
     * creating new ones.
     */
    private View[] tabViews = new View[tabTitles.length];
    @InjectField
    LivePresenter presenter;
    /**
     * All five adapters must be set before onViewCreated runs, because setupViewPager uses every
     * one of them.
     */
    ChannelListImgAdapter cntvAdapter;
    ChannelListImgAdapter satelliteAdapter;
    ChannelListImgAdapter hdAdapter;
    ChannelListImgAdapter sportAdapter;
    ChannelListImgAdapter childAdapter;
    /**
     * Set by a collect change and cleared by whichever of onVisible or onPageSelected runs first,
     * so several events still cause only one fetch.
     */
    private boolean needRefresh;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        loadData();
    }

    private void loadData() {
        presenter.fetchData();
    }

    /**
     * Moves the pager to the given page, and the tab strip follows because it was linked to the
     * pager in setupViewPager.
     */
    public void selectTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    private void setupViewPager() {
        clearGutterSize(mViewPager);

        // Only the sports and children pages switch their adapters to local images, and the other
        // three keep the adapter's default.
        sportAdapter.setUseLocalImages(true);
        childAdapter.setUseLocalImages(true);
        tabViews[0] = createTabView(cntvAdapter);
        tabViews[1] = createTabView(satelliteAdapter);
        tabViews[2] = createTabView(hdAdapter);
        tabViews[3] = createTabView(sportAdapter);
        tabViews[4] = createTabView(childAdapter);

        // A limit of 5 covers the four other pages from any position, so every page stays attached
        // to the pager.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new PagerAdapter() {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the prebuilt view for this index and returns it as the key, and destroyItem
                // removes that same view so it can be added again later.
                container.addView(tabViews[position]);
                return tabViews[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(((View) object));
            }
        });
        // Linking after the adapter is set lets the tab layout take its five labels from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // Passing false keeps the normal child drawing order while the transformer runs.
        mViewPager.setPageTransformer(false, new CustPagerTransformer(getContext()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs also uses up a pending refresh, not only becoming visible.
                if (needRefresh) {
                    needRefresh = false;
                    presenter.fetchData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View createTabView(ChannelListImgAdapter adapter) {

        // Each page is a plain RecyclerView built in code, with a vertical divider and a linear
        // layout.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A long press toggles the collected state through the presenter, redraws only that row,
        // and returns true to consume the press so it is not also treated as a tap.
        adapter.setOnItemLongClickListener((BaseQuickAdapter adapt, View view, int position) -> {
            presenter.toggleCollect(adapter.getItem(position));
            adapter.notifyItemChanged(position);
            return true;
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter adaptr, View view, int position) -> {
            // The channel is read from the adapter's current list at the tapped position and
            // passed to the playback screen's intent factory.
            ChannelModel selectedChannel = adapter.getData().get(position);
            startActivity(LivePlayDetailActivity.newIntent(getContext(), selectedChannel));
        });

        return recyclerView;
    }

    @Override
    public void showCentralChannels(List<ChannelModel> channelModels) {
        // Each show callback replaces the whole list of one page, and the mapping from callback to
        // adapter follows the tab order.
        cntvAdapter.setNewData(channelModels);
    }

    @Override
    public void showProvincialChannels(List<ChannelModel> channelModels) {
        satelliteAdapter.setNewData(channelModels);
    }

    @Override
    public void showHdChannels(List<ChannelModel> channelModels) {
        hdAdapter.setNewData(channelModels);
    }

    @Override
    public void showSportsChannels(List<ChannelModel> channelModels) {
        sportAdapter.setNewData(channelModels);
    }

    @Override
    public void showChildrenChannels(List<ChannelModel> channelModels) {
        childAdapter.setNewData(channelModels);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLiveFragment(LiveEvent liveEvent) {
        // The event's list value becomes a page index through its ordinal, so that enum's constant
        // order must match tabTitles; for example, ordinal 3 opens the fourth tab.
        selectTab(liveEvent.getLiveList().ordinal());
    }

    /**
     * Sets the pager's default gutter to 0 and requests a new layout so the value takes effect.
     * Any reflection failure, such as a missing field, is only logged, and the pager then keeps
     * its default gutter.
     */
    public static void clearGutterSize(ViewPager viewPager) {
        try {
            // ViewPager keeps this gutter private, so it is reset via reflection
            Field field = ViewPager.class.getDeclaredField("mDefaultGutterSize");
            field.setAccessible(true);
            field.set(viewPager, 0);
            viewPager.requestLayout();
        } catch (Exception e) {
            Log.d("MyViewPager", "#clearGutterSize:", e);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // A collect change that arrived while the fragment was hidden is applied here with one
        // fetch.
        if (needRefresh) {
            needRefresh = false;
            presenter.fetchData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CollectChangedEvent collectEvent) {
        // Only marks the data as stale, and the fetch waits until the fragment is visible or a
        // page is selected.
        needRefresh = true;
    }

    /**
     * Five constants, one per tab, declared in the same order as the adapters, from CNTV at 0 to
     * CHILD at 4.
     */
    public enum LiveChannelType {
        CNTV,
        OTHER,
        HD,
        SPORT,
        CHILD
    }
}
