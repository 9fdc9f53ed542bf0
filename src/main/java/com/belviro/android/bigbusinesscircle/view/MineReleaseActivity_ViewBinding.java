/*
 * Binds MineReleaseActivity's four views by id, with Utils raising a descriptive error for a
 * missing or mistyped view. The one-argument constructor uses the window's decor view as the root.
 * No click listeners are set here, so unbind only clears the fields and throws if called a second
 * time.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class MineReleaseActivity_ViewBinding implements Unbinder {
    private MineReleaseActivity target;

    public MineReleaseActivity_ViewBinding(MineReleaseActivity target) {
        // Binding against the decor view needs the content view set first, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    public MineReleaseActivity_ViewBinding(MineReleaseActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // topLine is bound as a plain View, so no type check is made.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MineReleaseActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.topLine = null;
        target.viewpager = null;
    }
}
