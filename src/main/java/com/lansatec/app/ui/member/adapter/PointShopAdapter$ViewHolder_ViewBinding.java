/*
 * Connects the four views of a point-shop row (image, title, point price and open label) to its
 * holder and releases them. Construction looks each id up in the row view; unbind first detaches
 * the holder, then nulls all four fields.
 */
package com.lansatec.app.ui.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class PointShopAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PointShopAdapter.ViewHolder target;

    @UiThread
    public PointShopAdapter$ViewHolder_ViewBinding(PointShopAdapter.ViewHolder target, View view) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw, so the layout and
        // these field types must stay in step.
        target.mImgShop = Utils.findRequiredViewAsType(view, R.id.img_shop, "field 'mImgShop'", ImageView.class);
        target.mTxtShopTitle = Utils.findRequiredViewAsType(view, R.id.txt_shop_title, "field 'mTxtShopTitle'", TextView.class);
        target.mTxtSellPoint = Utils.findRequiredViewAsType(view, R.id.txt_sell_point, "field 'mTxtSellPoint'", TextView.class);
        target.mTxtOpen = Utils.findRequiredViewAsType(view, R.id.txt_open, "field 'mTxtOpen'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PointShopAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields means a second unbind finds null and throws.
        this.target = null;

        target.mImgShop = null;
        target.mTxtShopTitle = null;
        target.mTxtSellPoint = null;
        target.mTxtOpen = null;
    }
}
