/*
 * Binds the views of a PublishAreaActivity from a source view and routes clicks on its right-hand
 * text and back icon to the activity's onViewClicked. The constructor looks up each required view
 * by id and assigns it straight into the activity's fields. It keeps the two clickable views so
 * that unbind can later detach their listeners. unbind must follow the constructor and may run
 * only once.
 */
package com.belviro.android.hmt.ads;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class PublishAreaActivity_ViewBinding implements Unbinder {
    private PublishAreaActivity target;

    private View viewIvBack;
    private View viewTvRight;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required-view lookups fail.
     */
    public PublishAreaActivity_ViewBinding(PublishAreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublishAreaActivity_ViewBinding(final PublishAreaActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewTvRight = view;
        // The debouncing listener drops clicks that arrive too soon after one another before it
        // forwards them to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvCurrentArea = Utils.findRequiredViewAsType(source, R.id.scroll_current_selected_area, "field 'mRvCurrentArea'", RecyclerView.class);
        target.mRvSelectingArea = Utils.findRequiredViewAsType(source, R.id.rv_selecting_area, "field 'mRvSelectingArea'", RecyclerView.class);
        target.mRvSelectedArea = Utils.findRequiredViewAsType(source, R.id.rv_selected_area, "field 'mRvSelectedArea'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishAreaActivity target = this.target;
        // A second unbind throws here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRvCurrentArea = null;
        target.mRvSelectingArea = null;
        target.mRvSelectedArea = null;

        // The listeners are removed so that these views no longer hold a reference back to the
        // activity.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
