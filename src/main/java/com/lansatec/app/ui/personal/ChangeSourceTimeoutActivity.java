/*
 * Lets the user pick one of three values for the player's timeout setting. Each value is shown as
 * a row with its own check box. onCreate binds the views, creates a PlayerPreferences and calls
 * setupViews, which reads the stored timeout and ticks the matching box. Clicking a row writes
 * that row's value through the same PlayerPreferences and resets the three boxes so only that
 * row's box is checked.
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

public class ChangeSourceTimeoutActivity extends FrameActivity{

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.change_source_time_8_cb)
    CheckBox changeSourceTime8Cb;
    @BindView(R.id.change_source_time_8)
    LinearLayout changeSourceTime8;
    @BindView(R.id.change_source_time_12_cb)
    CheckBox changeSourceTime12Cb;
    @BindView(R.id.change_source_time_12)
    LinearLayout changeSourceTime12;
    @BindView(R.id.change_source_time_15_cb)
    CheckBox changeSourceTime15Cb;
    @BindView(R.id.change_source_time_15)
    LinearLayout changeSourceTime15;

    /**
     * Created in onCreate and used both to read the stored timeout at start and to write a new one
     * on each row click; it is null until onCreate runs.
     */
    private PlayerPreferences player;

    /**
     * Builds the explicit intent that opens this screen; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ChangeSourceTimeoutActivity.class);
    }

    /**Lifecycle*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_source_timeout);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set, and must come before setupViews, which uses them.
        ButterKnife.bind(this);

        player = new PlayerPreferences(this);
        setupViews();
    }

    private void setupViews() {

        toolbar.getLeftLayout().setOnClickListener(view -> finish());

        // Only 8000, 12000 and 15000 match a row. Any other stored value, such as 10000, falls to
        // default and ticks the 8000 row without writing 8000 back, so the stored setting stays
        // 10000 until a row is clicked.
        int timeout = player.getTimeout();

        switch (timeout) {
            case 8000:
                changeSourceTime8Cb.setChecked(true);
                break;
            case 12000:
                changeSourceTime12Cb.setChecked(true);
                break;
            case 15000:
                changeSourceTime15Cb.setChecked(true);
                break;
            default:
                changeSourceTime8Cb.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.change_source_time_12, R.id.change_source_time_15, R.id.change_source_time_8})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each branch saves first and then sets all three boxes explicitly instead of relying on
        // their previous state, which leaves exactly one checked. An ID outside the three bound
        // rows changes nothing.
        switch (id) {
            case R.id.change_source_time_12:
                player.setTimeout(12000);
                changeSourceTime8Cb.setChecked(false);
                changeSourceTime12Cb.setChecked(true);
                changeSourceTime15Cb.setChecked(false);
                break;
            case R.id.change_source_time_15:
                player.setTimeout(15000);
                changeSourceTime8Cb.setChecked(false);
                changeSourceTime12Cb.setChecked(false);
                changeSourceTime15Cb.setChecked(true);
                break;
            case R.id.change_source_time_8:
                player.setTimeout(8000);
                changeSourceTime8Cb.setChecked(true);
                changeSourceTime12Cb.setChecked(false);
                changeSourceTime15Cb.setChecked(false);
                break;
        }
    }
}
