/*
 * Shows five channel lists as swipeable tabbed pages, one adapter per tab in the fixed order of
 * tabTitles. initViews builds a RecyclerView page per adapter, hands the prebuilt pages to a
 * PagerAdapter and links the tab strip to the pager; restoreCurrentPage then opens the tab named
 * by the intent. Each show method fills one tab's adapter, and on every page taps open playback
 * while long presses toggle collection.
 */
package com.lansatec.app.ui.channellist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapter;
import com.lansatec.app.ui.channellist.presenter.PagerChannelListContract;
import com.lansatec.app.ui.channellist.presenter.PagerChannelListPresenter;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.widget.CustPagerTransformer;
import com.lansatec.app.ui.widget.CustomDividerItemDecoration;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import java.util.List;

public class PagerChannelListActivity extends FrameActivity implements PagerChannelListContract.PagerChannelListView {

    @BindView(R.id.header_view)
    TitleBar mHeadview;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    ChannelListImgAdapter cctvAdapter;
    ChannelListImgAdapter satelliteAdapter;
    ChannelListImgAdapter hdAdapter;
    ChannelListImgAdapter sportsAdapter;
    ChannelListImgAdapter childrenAdapter;
    @InjectField PagerChannelListPresenter presenter;
    /**
     * Sets the page count and tab labels; tabViews is sized from it, so both arrays and the five
     * createPageView calls must stay in step.
     */
    private String[] tabTitles = {"央视", "卫视", "高清", "体育", "少儿"};

    private View[] tabViews = new View[tabTitles.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_channel_list);
        initViews();

        // Must follow initViews, because ViewPager ignores setCurrentItem while it has no adapter.
        restoreCurrentPage();
    }

    private void restoreCurrentPage() {
        // The extra is a page index that ViewPager clamps to 0..4; e.g. 3 opens 体育, 9 opens the
        // last tab 少儿, and no extra opens 央视.
        int cur = getIntent().getIntExtra("intent_key_type", 0);
        mViewPager.setCurrentItem(cur);
    }

    private void initViews() {
        mHeadview.getLeftImg().setOnClickListener(v -> finish());

        sportsAdapter.setUseLocalImages(true);
        childrenAdapter.setUseLocalImages(true);

        // Each index is a tab position matching tabTitles: 0 央视, 1 卫视, 2 高清, 3 体育, 4 少儿.
        tabViews[0] = createPageView(cctvAdapter);
        tabViews[1] = createPageView(satelliteAdapter);
        tabViews[2] = createPageView(hdAdapter);
        tabViews[3] = createPageView(sportsAdapter);
        tabViews[4] = createPageView(childrenAdapter);

        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built once and reused: the same cached view is added back each time
                // and destroyItem only detaches it, so each page keeps its list data after leaving
                // the tab.
                container.addView(tabViews[position]);
                return tabViews[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        // Tab labels are taken from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setPageTransformer(false, new CustPagerTransformer(this));
    }

    private View createPageView(ChannelListImgAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(PagerChannelListActivity.this);
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The lambdas capture this page's adapter, so each page toggles and opens items of its own
        // list.
        adapter.setOnItemLongClickListener((ad, view, position) -> {
            presenter.toggleCollect(adapter.getItem(position));
            // Redraws only the pressed row; returning true marks the long press as handled.
            adapter.notifyItemChanged(position);
            return true;
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((ad, view, position) -> {
            startActivity(LivePlayDetailActivity.newIntent(PagerChannelListActivity.this, adapter.getData().get(position)));
        });
        return recyclerView;
    }

    @Override
    public void showCctvChannels(List<ChannelModel> channels) {
        cctvAdapter.setNewData(channels);
    }

    @Override
    public void showProvinceChannels(List<ChannelModel> channels) {
        // Province channels go to the satellite tab, index 1.
        satelliteAdapter.setNewData(channels);
    }

    @Override
    public void showHdChannels(List<ChannelModel> channels) {
        hdAdapter.setNewData(channels);
    }

    @Override
    public void showSportsChannels(List<ChannelModel> channels) {
        sportsAdapter.setNewData(channels);
    }

    @Override
    public void showKidsChannels(List<ChannelModel> channels) {
        // Kids channels go to the last tab, index 4.
        childrenAdapter.setNewData(channels);
    }
}
