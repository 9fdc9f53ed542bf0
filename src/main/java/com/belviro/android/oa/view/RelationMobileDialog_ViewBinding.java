/*
 * Connects the cancel_phone and sure_phone views of a RelationMobileDialog to the dialog's
 * onViewClicked through ButterKnife click listeners, and keeps both views so unbind can detach
 * them again.
 */
package com.belviro.android.oa.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RelationMobileDialog_ViewBinding implements Unbinder {
    private RelationMobileDialog target;
    private View view_cancel_phone;
    private View view_sure_phone;

    public RelationMobileDialog_ViewBinding(RelationMobileDialog target) {
        // This form looks the views up under the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RelationMobileDialog_ViewBinding(final RelationMobileDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source; the text names the method
        // the view was meant for.
        view = Utils.findRequiredView(source, R.id.cancel_phone, "method 'onViewClicked'");
        view_cancel_phone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons go to the same handler, which gets the tapped view and can tell
                // them apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_phone, "method 'onViewClicked'");
        view_sure_phone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener holds the dialog captured from the constructor, so clearing the listeners
        // is needed as well as nulling target.
        view_cancel_phone.setOnClickListener(null);
        view_cancel_phone = null;
        view_sure_phone.setOnClickListener(null);
        view_sure_phone = null;
    }
}
