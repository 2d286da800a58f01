/*
 * Member screen that shows the member's phone number and points above a two-page ViewPager, with
 * the personal and sync-setting buttons selecting a page by focus or click. showSyncPrompt asks
 * whether to pull cloud data and, if the user confirms, subscribes the presenter's syncCloudData
 * to a CloudSyncSubscriber.
 */
package com.lansatec.app.ui.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.MemberModel;
import com.lansatec.app.ui.member.fragment.PointTaskAndShopFragment;
import com.lansatec.app.ui.member.fragment.SyncSettingFragment;
import com.lansatec.app.ui.member.presenter.CloudSyncSubscriber;
import com.lansatec.app.ui.member.presenter.MemberPointContract;
import com.lansatec.app.ui.member.presenter.MemberPointPresenter;
import com.lansatec.tordavio.R;

public class MemberPointActivity extends FrameActivity implements MemberPointContract.View {

    @InjectField
    public MemberPointPresenter presenter;

    @BindView(R.id.txt_member_phone)
    TextView mTxtMemberPhone;
    @BindView(R.id.txt_member_point)
    TextView mTxtMemberPoint;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Page order matters: index 0 holds PointTaskAndShopFragment and index 1 holds
     * SyncSettingFragment, matching the indices the button handlers pass to the ViewPager.
     */
    Fragment[] fragments = new Fragment[2];

    public static Intent createFirstLoginIntent(Context context, boolean isFirstLogin) {
        final Intent intent = new Intent(context, MemberPointActivity.class);
        intent.putExtra("intent_params_first_login", isFirstLogin);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_point);
        fragments[0] = new PointTaskAndShopFragment();
        fragments[1] = new SyncSettingFragment();
        // The adapter hands out the instances held in fragments and reports the array's length, so
        // the pager has two pages.
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    @OnFocusChange(R.id.btn_personal)
    public void onPersonFocus(boolean isFocus) {
        // Only gaining focus switches pages and losing it is ignored, so moving focus between the
        // buttons flips to the matching page with animation.
        if (isFocus) {
            mViewpager.setCurrentItem(0, true);
        }
    }

    @OnFocusChange(R.id.btn_sync_setting)
    public void onSyncFocus(boolean isFocus) {
        if (isFocus) {
            mViewpager.setCurrentItem(1, true);
        }
    }

    /**
     * Clicks switch pages the same way, so pressing a button that already has focus still selects
     * its page.
     */
    @OnClick(R.id.btn_personal)
    public void onPersonClick(android.view.View view) {
        mViewpager.setCurrentItem(0, true);
    }

    @OnClick(R.id.btn_sync_setting)
    public void onSyncClick(android.view.View view) {
        mViewpager.setCurrentItem(1, true);
    }

    @Override
    public final void showMemberInfo(MemberModel user) {
        // String.valueOf turns the phone value into text, which keeps setText from treating a
        // numeric value as a string resource id.
        mTxtMemberPhone.setText(String.valueOf(user.getPhone()));
    }

    @Override
    public final void showPoint(String point) {
        mTxtMemberPoint.setText(point);
    }

    @Override
    public final void showSyncPrompt() {
        // The dialog cannot be closed with back or an outside tap, so the user must choose: the
        // positive button, meaning sync, closes it and starts syncCloudData, while the negative
        // one only closes it.
        new AlertDialog.Builder(this)
                .setMessage("检测到云端有数据，是否同步数据")
                .setPositiveButton("同步", (dialog, which) -> {
                    dialog.dismiss();
                    presenter.dataManager.syncCloudData().subscribe(new CloudSyncSubscriber(presenter));
                })
                .setCancelable(false)
                .setNegativeButton("不同步", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
