/*
 * Adds no behaviour to RecyclerView. Only the two-argument constructor exists, so it can be
 * inflated from XML but cannot be built in code from a Context alone.
 */
package com.lansatec.app.ui.widget.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The RecyclerView the member lists are laid out with. */
public class FocusKeepRecyclerView extends RecyclerView {

    public FocusKeepRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
