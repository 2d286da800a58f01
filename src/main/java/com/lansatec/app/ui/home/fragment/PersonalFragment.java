/*
 * Builds the personal page, which is a menu list of four entries that open collected channels,
 * viewing history, settings, or a WeChat share. setupViews creates the menu adapter and subscribes
 * to its click subject. loadMenuItems must run after it because it fills that adapter. The index
 * of a clicked row selects the action, so the order of items in loadMenuItems must match the
 * switch cases.
 */
package com.lansatec.app.ui.home.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansatec.app.frame.FrameFragment;
import com.lansatec.app.ui.home.adapter.PersonalMenuAdapter;
import com.lansatec.app.ui.personal.CollectListActivity;
import com.lansatec.app.ui.personal.RecordListActivity;
import com.lansatec.app.ui.personal.SettingActivity;
import com.lansatec.app.utils.BitmapUtils;
import com.lansatec.tordavio.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends FrameFragment {

    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.menu)
    RecyclerView mRecycler;
    PersonalMenuAdapter menuAdapter;

    private IWXAPI wxApi;

    public static PersonalFragment newInstance() {

        return new PersonalFragment();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadMenuItems();
    }

    private void setupViews() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        menuAdapter = new PersonalMenuAdapter();
        // The subject emits the index of the clicked row; indexes 0 to 3 map to the items added in
        // loadMenuItems, and any other index does nothing.
        menuAdapter.getClickSubject().subscribe((Integer menuIndex) -> {
            switch (menuIndex) {
                case 0:
                    startActivity(CollectListActivity.newIntent(getContext()));
                    break;
                case 1:
                    startActivity(RecordListActivity.newIntent(getContext()));
                    break;
                case 2:
                    startActivity(SettingActivity.newIntent(getContext()));
                    break;
                case 3:
                    shareToWeChat();
                    break;
            }
        });
        mRecycler.setAdapter(menuAdapter);
    }

    private void shareToWeChat() {
        // Builds a webpage share with a fixed link, title and description and the app icon as its
        // thumbnail, then hands it to the WeChat SDK.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://share.example/download.html";
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = "口袋电视 ";
        mediaMessage.description = "给你推荐一个手机看电视的APP——口袋电视，全程无广告且秒切频道。";
        //图片对象为应用的icon
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        //设置转为二进制数组
        byte[] thumb = BitmapUtils.toPngBytes(logo, true);
        mediaMessage.thumbData = thumb;

        //设置发送的请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag, so successive
        // shares carry different tags unless two are made in the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // The API instance is created on the first share and kept; onDestroy detaches it.
        if (wxApi == null) {
            // The application context is passed so the long-lived API object does not hold on to
            // the fragment's context.
            wxApi = WXAPIFactory.createWXAPI(getContext().getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        }
        // Registration runs on every share, not only when the API object is created.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Without WeChat (not installed, or the app id not registered) the request is refused: say so.
        if (!wxApi.sendReq(req)) {
            showToast("分享失败，请确认已安装微信");
        }
    }

    private void loadMenuItems() {
        // The order here fixes each item's index (collect 0, record 1, settings 2, share 3), which
        // must match the switch in setupViews.
        List<PersonalMenuAdapter.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new PersonalMenuAdapter.MenuItem(R.drawable.ic_collect, "我的收藏"));
        menuItems.add(new PersonalMenuAdapter.MenuItem(R.drawable.ic_record, "浏览记录"));
        menuItems.add(new PersonalMenuAdapter.MenuItem(R.drawable.ic_setting, "更多设置"));
        menuItems.add(new PersonalMenuAdapter.MenuItem(R.drawable.icon_share, "分享"));
        // Relies on setupViews having created menuAdapter, and the explicit notify redraws the
        // list after the items are replaced.
        menuAdapter.setItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if no share ever happened, and then there is nothing to detach.
        if (wxApi != null) {
            wxApi.detach();
        }
    }
}
