/*
 * Scales and fades ViewPager pages by their distance from the centre. The constructor fixes the
 * smallest scale from the screen width. transformPage moves linearly from full size at the centre
 * to that scale one page away, and holds it beyond that.
 */
package com.lansatec.app.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lansatec.app.utils.CommonUtils;

/**
 * Pages moving off the centre shrink, by up to 16dp on each side, and fade to half opacity; the
 * centred page is drawn at full size.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private final float minScale;

    public CustPagerTransformer(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080px-wide screen at density 3 makes 16dp 48px, so minScale = 1 -
        // 96/1080 ≈ 0.911, and a page at position -0.5 gets scale ≈ 0.956 and alpha 0.75.
        minScale = 1f - 2f * CommonUtils.dp2px(context, 16) / width;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
