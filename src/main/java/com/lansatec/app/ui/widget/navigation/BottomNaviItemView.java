/*
 * A single bottom-navigation tab that shows an icon, a label and a small corner text, all taken
 * from one inflated layout. The two-argument constructor inflates that layout, binds its three
 * child views through ButterKnife, then copies the naviTextColor, naviText and naviIcon XML
 * attributes onto them. Selection is pushed down to the icon and the label, so their state-based
 * drawables and colors switch together.
 */
package com.lansatec.app.ui.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansatec.tordavio.R;

public class BottomNaviItemView extends FrameLayout {
    @BindView(R.id.icon_image_view)
    ImageView iconImageView;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.right_top_text)
    TextView rightTopText;


    public BottomNaviItemView(@NonNull Context context) {
        super(context);
    }

    public BottomNaviItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added as the only child, so the layout_* attributes on
        // the layout's root view are not resolved against this frame.
        View view = View.inflate(context, R.layout.bottom_item_view, null);
        addView(view);
        // Binding has to come before applyAttributes, which writes to textView and iconImageView;
        // those fields are still null until this call.
        ButterKnife.bind(this, view);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNaviItemView);
            applyAttributes(typedArray);
            // The TypedArray goes back to the shared pool once its values are read and must not be
            // touched after this.
            typedArray.recycle();
        }
    }

    // 按样式属性下标读取文字颜色、文字和图标
    private void applyAttributes(TypedArray typedArray) {
        ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.BottomNaviItemView_naviTextColor);
        if (colorStateList != null) {
            textView.setTextColor(colorStateList);
        }
        textView.setText(typedArray.getString(R.styleable.BottomNaviItemView_naviText));
        // A missing naviIcon attribute gives resource id 0, and a missing naviText gives a null
        // string.
        iconImageView.setImageResource(typedArray.getResourceId(R.styleable.BottomNaviItemView_naviIcon, 0));
    }

    /**
     * Marks only the icon and the label as selected, not this frame, so the selectors on those two
     * children decide how a selected tab looks.
     */
    public void setSelect(boolean state) {
        iconImageView.setSelected(state);
        textView.setSelected(state);
    }

    /**
     * Each call both sets the text and makes the badge visible, so an empty string still leaves an
     * empty badge on screen.
     */
    public void setRightTopText(String string) {
        rightTopText.setText(string);
        rightTopText.setVisibility(VISIBLE);
    }
}
