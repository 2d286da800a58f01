/*
 * Shows one image, loaded from a URL carried in the launching intent. Callers build that intent
 * with createIntent. onCreate reads the same extra key back and either loads the image into
 * mImgTips with Glide or closes the activity at once when no URL was given.
 */
package com.lansatec.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lansatec.app.frame.FrameActivity;
import com.lansatec.tordavio.R;

public class HdpTipsActivity extends FrameActivity {
    private static final String INTENT_PARAMS_TIPS_IMAGE_URL = "intent_params_tips_image_url";

    /**
     * The URL is stored under the private key that onCreate reads, so this factory is the only way
     * to supply it.
     */
    public static Intent createIntent(@NonNull Context source, String url) {
        Intent intent = new Intent(source, HdpTipsActivity.class);
        intent.putExtra(INTENT_PARAMS_TIPS_IMAGE_URL, url);
        return intent;
    }

    @BindView(R.id.img_tips)
    ImageView mImgTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdp_tips);
        final String imageUrl = getIntent().getStringExtra(INTENT_PARAMS_TIPS_IMAGE_URL);
        // A null URL and an empty URL both lead to finish(), so the activity never shows without
        // an image request.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(mImgTips);
        } else {
            finish();
        }
    }
}
