/*
 * Lets the user choose one of three decode modes for the player, each shown as a row with a check
 * box. onCreate binds the views and creates a PlayerPreferences. setupViews then ticks the box
 * matching the stored codec value. A row click stores that row's value and resets all three boxes.
 */
package com.lansatec.app.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;
import com.tordavio.player.PlayerPreferences;

public class DecodeModelActivity extends FrameActivity{

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.decord_mode_smart_cb)
    CheckBox decordModeSmartCb;
    @BindView(R.id.decode_mode_smart)
    LinearLayout decodeModeSmart;
    @BindView(R.id.decord_mode_hs_cb)
    CheckBox decordModeHsCb;
    @BindView(R.id.decode_mode_hs)
    LinearLayout decodeModeHs;
    @BindView(R.id.decord_mode_ss_cb)
    CheckBox decordModeSsCb;
    @BindView(R.id.decord_mode_ss)
    LinearLayout decordModeSs;

    /**
     * Read once in setupViews and written on each row click; it is null before onCreate.
     */
    private PlayerPreferences player;


    public static Intent newIntent(Context context) {
        return new Intent(context, DecodeModelActivity.class);
    }

    /**Lifecycle*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decode_model);
        ButterKnife.bind(this);

        // Must exist before setupViews runs, because setupViews reads the stored codec value from
        // it.
        player = new PlayerPreferences(this);
        setupViews();
    }

    private void setupViews() {
        toolbar.getLeftLayout().setOnClickListener(view -> finish());

        int model = player.getMediaCodec();

        // The stored values map to rows as smart 0, hs 1 and ss 2. Any other value, such as 5,
        // ticks the smart box as 0 would, but is not written back, so the stored setting stays 5
        // until a row is clicked.
        switch (model) {
            case 0:
                decordModeSmartCb.setChecked(true);
                break;
            case 1:
                decordModeHsCb.setChecked(true);
                break;
            case 2:
                decordModeSsCb.setChecked(true);
                break;
            default:
                decordModeSmartCb.setChecked(true);
        }
    }

    @OnClick({R.id.decode_mode_hs, R.id.decode_mode_smart, R.id.decord_mode_ss})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each branch stores the row's value and then sets all three boxes explicitly, so exactly
        // one is checked whatever was checked before. Other IDs do nothing.
        switch (id) {
            case R.id.decode_mode_hs:
                player.setMediaCodec(1);
                decordModeSmartCb.setChecked(false);
                decordModeHsCb.setChecked(true);
                decordModeSsCb.setChecked(false);
                break;
            case R.id.decode_mode_smart:
                player.setMediaCodec(0);
                decordModeSmartCb.setChecked(true);
                decordModeHsCb.setChecked(false);
                decordModeSsCb.setChecked(false);
                break;
            case R.id.decord_mode_ss:
                player.setMediaCodec(2);
                decordModeSmartCb.setChecked(false);
                decordModeHsCb.setChecked(false);
                decordModeSsCb.setChecked(true);
                break;
        }
    }
}
