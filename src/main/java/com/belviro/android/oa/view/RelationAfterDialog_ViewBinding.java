/*
 * ButterKnife binding for RelationAfterDialog, which connects a tap on tv_konw to the dialog's
 * onViewClicked. A debouncing listener filters out repeated quick taps. unbind removes the
 * listener and drops both references, and after that the object cannot be used again.
 */
package com.belviro.android.oa.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RelationAfterDialog_ViewBinding implements Unbinder {
    private RelationAfterDialog target;
    private View tvKonw;

    public RelationAfterDialog_ViewBinding(RelationAfterDialog target) {
        // Uses the dialog window's decor view as the root for finding views.
        this(target, target.getWindow().getDecorView());
    }

    public RelationAfterDialog_ViewBinding(final RelationAfterDialog target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming onViewClicked if tv_konw is not in the layout.
        view = Utils.findRequiredView(source, R.id.tv_konw, "method 'onViewClicked'");
        tvKonw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvKonw.setOnClickListener(null);
        tvKonw = null;
    }
}
