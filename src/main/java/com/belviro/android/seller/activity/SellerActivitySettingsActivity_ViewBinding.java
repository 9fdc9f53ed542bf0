/*
 * Wires the activity's webRoot field to its FrameLayout. The one-argument constructor searches the
 * window's decor view. The two-argument one finds the view by id in the given source and stores
 * the target. unbind nulls the field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.belviro.android.seller.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SellerActivitySettingsActivity_ViewBinding implements Unbinder {
    private SellerActivitySettingsActivity target;

    public SellerActivitySettingsActivity_ViewBinding(SellerActivitySettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SellerActivitySettingsActivity_ViewBinding(SellerActivitySettingsActivity target, View source) {
        this.target = target;

        target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SellerActivitySettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webRoot = null;
    }
}
