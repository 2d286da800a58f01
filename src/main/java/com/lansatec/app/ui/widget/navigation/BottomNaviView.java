/*
 * A four-tab bottom bar that highlights the selected tab and reports taps by position. The
 * constructor inflates the bar's layout, binds the home, live, loop and personal item views, and
 * highlights home. Taps reach onClick, which first moves the highlight and then passes the tab's
 * index to the one registered listener. The two setSelectItem overloads change the highlight
 * without calling the listener.
 */
package com.lansatec.app.ui.widget.navigation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansatec.tordavio.R;

public class BottomNaviView extends FrameLayout {
    @BindView(R.id.home_item_view)
    BottomNaviItemView homeItemView;
    @BindView(R.id.live_item_view)
    BottomNaviItemView liveItemView;
    @BindView(R.id.loop_item_view)
    BottomNaviItemView loopItemView;
    @BindView(R.id.personal_item_view)
    BottomNaviItemView personalItemView;

    /**
     * Holds at most one listener; while it is null, a tap only moves the highlight.
     */
    private NaviClickListener naviListener;

    public BottomNaviView(@NonNull Context context) {
        super(context);
    }

    public BottomNaviView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.bottom_view_layout, null);
        addView(view);
        ButterKnife.bind(this, view);
        // Sets only the starting highlight; no listener can be registered yet at this point, so no
        // onItemSelected call is made for the first tab.
        homeItemView.setSelect(true);
    }


    @OnClick({R.id.home_item_view, R.id.live_item_view, R.id.loop_item_view, R.id.personal_item_view})
    public void onClick(View view) {
        // Positions follow the order home 0, live 1, loop 2, personal 3, the same order that
        // setSelectItem(int) uses; keep the two switches in step if a tab is added or moved.
        switch (view.getId()) {
            case R.id.home_item_view:
                setSelectItem(homeItemView);
                if (naviListener != null) {
                    naviListener.onItemSelected(0);
                }
                break;
            case R.id.live_item_view:
                setSelectItem(liveItemView);
                if (naviListener != null) {
                    naviListener.onItemSelected(1);
                }
                break;
            case R.id.loop_item_view:
                setSelectItem(loopItemView);
                if (naviListener != null) {
                    naviListener.onItemSelected(2);
                }
                break;
            case R.id.personal_item_view:
                setSelectItem(personalItemView);
                if (naviListener != null) {
                    naviListener.onItemSelected(3);
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener rather than adding a second one.
     */
    public void setNaviClicklistener(NaviClickListener naviListener) {
        this.naviListener = naviListener;
    }


    /**
     * Clears all four tabs before setting one, so calling it with 2 after 0 leaves only loop
     * highlighted; a value outside 0 to 3 leaves no tab highlighted, and the listener is not told.
     */
    public void setSelectItem(int position) {
        homeItemView.setSelect(false);
        liveItemView.setSelect(false);
        loopItemView.setSelect(false);
        personalItemView.setSelect(false);

        switch (position) {
            case 0:
                homeItemView.setSelect(true);
                break;
            case 1:
                liveItemView.setSelect(true);
                break;
            case 2:
                loopItemView.setSelect(true);
                break;
            case 3:
                personalItemView.setSelect(true);
                break;
        }
    }

    /**
     * Uses the same clear-then-set order as the int overload, but the tab is passed in directly,
     * so the listener is not told here either.
     */
    public void setSelectItem(BottomNaviItemView itemView) {
        homeItemView.setSelect(false);
        liveItemView.setSelect(false);
        loopItemView.setSelect(false);
        personalItemView.setSelect(false);
        itemView.setSelect(true);
    }

    public interface NaviClickListener {
        /**
         * 导航项被点击
         *
         * @param position 被点击项的位置，0到3
         */
        void onItemSelected(int position);
    }
}
