/*
 * Looks up the view pager and tab layout inside a source view and stores them in the activity's
 * fields, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that source. Unbind works once: it nulls the target first, so a second call throws.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class BigMallActivity_ViewBinding implements Unbinder {
    private BigMallActivity target;

    public BigMallActivity_ViewBinding(BigMallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BigMallActivity_ViewBinding(BigMallActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with that id exists or it is not of the given
        // class; the quoted field name goes into that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, 2131302571, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, 2131301114, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        BigMallActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mViewPager = null;
            target.mTabLayout = null;
        }
    }
}
