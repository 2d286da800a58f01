/*
 * Replaces DividerItemDecoration's default drawable with the app's divider_list drawable right
 * after construction, so every list using it draws that divider in the given orientation.
 */
package com.lansatec.app.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

import com.lansatec.tordavio.R;

/**
 * The list divider of the app's channel and programme lists: a thin line of the app's divider
 * colour between rows (orientation as in DividerItemDecoration).
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {

    public CustomDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_list));
    }
}
