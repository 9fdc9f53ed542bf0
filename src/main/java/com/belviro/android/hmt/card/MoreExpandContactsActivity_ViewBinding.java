/*
 * Connects MoreExpandContactsActivity to its layout. Required views are looked up under a root and
 * written to the activity's fields. Four of them get debouncing listeners that forward to
 * onViewClicked, whose switch decides what each click does. Two pixel dimensions are then read
 * from resources. unbind may run only once: it clears the nine view fields and detaches the four
 * listeners through references this binding keeps.
 */
package com.belviro.android.hmt.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreExpandContactsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a repeated unbind call is detected.
     */
    private MoreExpandContactsActivity target;

    /**
     * These hold the four clickable views so unbind can remove their listeners even after the
     * activity's fields are cleared.
     */
    private View view7f09114b;
    private View view7f0908eb;
    private View view7f09053c;
    private View view7f091788;

    public MoreExpandContactsActivity_ViewBinding(MoreExpandContactsActivity target) {
        // The decor view is the search root, so the content view must be set first; otherwise each
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public MoreExpandContactsActivity_ViewBinding(final MoreExpandContactsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_expand, "field 'mTvTitle'", TextView.class);
        target.mIvTitleSearch = Utils.findRequiredViewAsType(source, R.id.iv_title_search, "field 'mIvTitleSearch'", ImageView.class);
        // rl_title is both a field and a click target; the activity's switch sends it to the
        // search screen, the same as fl_search.
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle' and method 'onViewClicked'");
        target.mRlTitle = Utils.castView(view, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        view7f09114b = view;
        // The debouncing listener ignores a click that arrives while the previous one is still
        // pending, which limits repeated navigation from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRvLocalFriends = Utils.findRequiredViewAsType(source, R.id.rv_local_friends, "field 'mRvLocalFriends'", RecyclerView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view7f0908eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound with no cast, matching the activity's View-typed field, whose alpha the app bar
        // offset listener drives.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onViewClicked'");
        target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        view7f09053c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_send_selfcard has no activity field; this binding's reference is the only one unbind
        // can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_send_selfcard, "method 'onViewClicked'");
        view7f091788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Resolved once at bind time from the root's context and rounded to whole pixels.
        final Context context = source.getContext();
        Resources res = context.getResources();
        target.dimen6 = res.getDimensionPixelSize(R.dimen.dimen6);
        target.dimen15 = res.getDimensionPixelSize(R.dimen.dimen15);
    }

    @Override
    public void unbind() {
        MoreExpandContactsActivity target = this.target;
        // A second call throws rather than nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvTitleSearch = null;
        target.mRlTitle = null;
        target.mSmartRefreshLayout = null;
        target.mRvLocalFriends = null;
        target.mAppBarLayout = null;
        target.mIvBack = null;
        target.mLine = null;
        target.mFlSearch = null;

        // Each kept view has its listener removed before its reference is dropped, so no listener
        // still points at the unbound activity.
        view7f09114b.setOnClickListener(null);
        view7f09114b = null;
        view7f0908eb.setOnClickListener(null);
        view7f0908eb = null;
        view7f09053c.setOnClickListener(null);
        view7f09053c = null;
        view7f091788.setOnClickListener(null);
        view7f091788 = null;
    }
}
