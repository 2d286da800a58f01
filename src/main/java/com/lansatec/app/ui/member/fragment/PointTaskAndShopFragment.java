/*
 * Shows two horizontal lists, one of point tasks and one of point-shop items, which the presenter
 * fills through showPointTasks and showPointShops. Picking a task ends the host activity with
 * RESULT_OK and the task id in the result Intent. Picking a shop item opens a confirm dialog, and
 * its positive button asks the presenter to exchange that item. A rules button opens
 * PointRulesActivity. taskAdapter and shopAdapter must already be assigned when onViewCreated
 * runs, because it attaches them and subscribes to their click streams.
 */
package com.lansatec.app.ui.member.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansatec.app.frame.FrameFragment;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.PointShopModel;
import com.lansatec.app.model.entity.PointTaskCategoryModel;
import com.lansatec.app.ui.member.PointRulesActivity;
import com.lansatec.app.ui.member.adapter.PointShopAdapter;
import com.lansatec.app.ui.member.adapter.PointTaskAdapter;
import com.lansatec.app.ui.member.presenter.PointTaskAndShopContract;
import com.lansatec.app.ui.member.presenter.PointTaskAndShopPresenter;
import com.lansatec.app.ui.widget.media.FocusKeepRecyclerView;
import com.lansatec.tordavio.R;

import java.util.List;
import java.util.Locale;

/**
 * 积分任务与商城界面
 */

public class PointTaskAndShopFragment extends FrameFragment implements PointTaskAndShopContract.PointTaskAndShopView {
    /**
     * Both lists are assigned by PointTaskAndShopFragment_ViewBinding, which fails the bind if
     * either id is absent from the layout.
     */
    @BindView(R.id.recycler_point_task)
    FocusKeepRecyclerView mRecyclerPointTask;
    @BindView(R.id.recycler_point_shop)
    FocusKeepRecyclerView mRecyclerPointShop;

    /**
     * Used only when the user confirms an exchange in the dialog.
     */
    @InjectField
    public PointTaskAndShopPresenter presenter;

    /**
     * Assigned from outside; onViewCreated uses it with no null check, so it must be set before
     * the view is created.
     */
    public PointTaskAdapter taskAdapter;
    public PointShopAdapter shopAdapter;

    @Override
    public final Object getContentLayout() {
        return R.layout.fragment_point_task_and_convert;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //积分任务加载
        mRecyclerPointTask.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The lists' own size does not follow their content, so notifyDataSetChanged can rebind
        // rows without a relayout of the RecyclerView.
        mRecyclerPointTask.setHasFixedSize(true);
        mRecyclerPointTask.setAdapter(taskAdapter);
        // Each task the adapter emits closes the screen at once through finishWithChannel.
        taskAdapter.clickSubject.subscribe(this::finishWithChannel);

        //积分商品加载
        mRecyclerPointShop.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerPointShop.setHasFixedSize(true);
        mRecyclerPointShop.setAdapter(shopAdapter);
        // Shop clicks do not exchange directly; they go through the confirm dialog first.
        shopAdapter.clickSubject.subscribe(this::showExchangeConfirm);
    }

    /**
     * 关闭界面并返回结果
     * @param model 积分任务
     */
    private void finishWithChannel(final PointTaskCategoryModel model) throws Exception {
        Intent intent = new Intent();
        // The activity that started this screen reads the chosen task id back from its result
        // Intent under this key.
        intent.putExtra("result_channel_num", model.getId());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public final void showPointTasks(List<PointTaskCategoryModel> pointTaskModels) {
        // The adapter keeps the given list reference and notifyDataSetChanged rebinds every row.
        taskAdapter.pointTasks = pointTaskModels;
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showPointShops(List<PointShopModel> pointShopModels) {
        shopAdapter.pointShops = pointShopModels;
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到积分规则
     */
    @OnClick(R.id.btn_point_rule)
    void navigateToPointRule() {
        startActivity(PointRulesActivity.createIntent(getActivity()));
    }

    /**
     * 显示兑换商品的二次确认框
     * @param model 兑换商品对象
     */
    private void showExchangeConfirm(final PointShopModel model) throws Exception {
        // The %d needs an integral sell point; with 500 and name X the message reads
        // 是否使用500积分兑换商品"X"？.
        new AlertDialog.Builder(getActivity())
                .setTitle("确认兑换")
                .setMessage(String.format(Locale.getDefault(), "是否使用%d积分兑换商品\"%s\"？",
                        model.getSellPoint(), model.getName()))
                .setNegativeButton("取消", PointTaskAndShopFragment::dismissDialog)
                .setPositiveButton("确认",
                        (dialog, which) -> confirmExchange(model, dialog, which))
                .create()
                .show();
    }

    /**
     * Static because it needs no fragment state; its signature matches
     * DialogInterface.OnClickListener, so it serves as the cancel handler.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 当用户确认兑换时调用
     * @param model 兑换商品对象
     * @param dialog 对话框
     * @param which 未使用
     */
    private void confirmExchange(PointShopModel model, DialogInterface dialog, int which) {
        // The request is handed to the presenter before the dialog closes; the outcome is not
        // awaited here.
        presenter.exchangePointItem(model);
        dialog.dismiss();
    }
}
