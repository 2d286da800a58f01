/*
 * Builds a horizontal bar from an inflated layout and fills it from the layout's attributes in the
 * constructor. The getters hand out the parts so screens can set click handlers and text
 * themselves. setCustomTitle swaps the centre text for a caller's view, and getCustomCenterView
 * reports the last one given.
 */
package com.zalreto;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansatec.tordavio.R;

/**
 * The screens' title bar: a back image on the left, a title (or a custom view) in the centre, and
 * an image and a text on the right. From the layout it takes the title (android:text), whether the
 * back image shows (leftVisible, default true), the right image (rightImg1) and the right text
 * (rightText); the right ones show only when given.
 */
public class TitleBar extends LinearLayout {
    private final ViewGroup leftLayout;
    private final ImageView leftImg;
    private final ViewGroup centerLayout;
    private final TextView centerText;
    private final ViewGroup rightLayout;
    private final ImageView rightImg1;
    private final TextView rightText;
    private View customCenterView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The title text is white: a bar given no background in its layout gets the accent one.
        if (getBackground() == null) {
            setBackgroundResource(R.color.title_bar_bg);
        }
        inflate(context, R.layout.view_title_bar, this);
        leftLayout = findViewById(R.id.title_bar_left_layout);
        leftImg = findViewById(R.id.title_bar_left_img);
        centerLayout = findViewById(R.id.title_bar_center_layout);
        centerText = findViewById(R.id.title_bar_center_text);
        rightLayout = findViewById(R.id.title_bar_right_layout);
        rightImg1 = findViewById(R.id.title_bar_right_img1);
        rightText = findViewById(R.id.title_bar_right_text);

        // Read once in the constructor and recycled at the end, so nothing holds the TypedArray
        // afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        centerText.setText(a.getText(R.styleable.TitleBar_android_text));
        leftImg.setVisibility(a.getBoolean(R.styleable.TitleBar_leftVisible, true) ? VISIBLE : GONE);
        // Zero means the layout gave no image, and the image view is left as inflated.
        int rightImgRes = a.getResourceId(R.styleable.TitleBar_rightImg1, 0);
        if (rightImgRes != 0) {
            rightImg1.setImageResource(rightImgRes);
            rightImg1.setVisibility(VISIBLE);
        }
        // Null means the attribute was absent, and the text view is left as inflated.
        CharSequence right = a.getText(R.styleable.TitleBar_rightText);
        if (right != null) {
            rightText.setText(right);
            rightText.setVisibility(VISIBLE);
        }
        a.recycle();
    }

    public ViewGroup getLeftLayout() {
        return leftLayout;
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    public TextView getCenterText() {
        return centerText;
    }

    public ViewGroup getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightImg1() {
        return rightImg1;
    }

    public TextView getRightText() {
        return rightText;
    }

    /** Puts the view in the centre (a horizontal LinearLayout) in place of the title text. */
    public void setCustomTitle(View view) {
        // Each call adds another view to the centre without removing earlier ones, while
        // customCenterView keeps only the latest.
        centerText.setVisibility(GONE);
        customCenterView = view;
        centerLayout.addView(view);
    }

    /** The view given to setCustomTitle, or null. */
    public View getCustomCenterView() {
        return customCenterView;
    }
}
