/*
 * Binds five views of CollectedActivity by id under a root view and resolves the re_red colour
 * into redColor. Clicks on iv_back and tv_right are sent through debouncing listeners to
 * onViewClicked. unbind nulls the view fields and detaches both listeners, and can run only once;
 * redColor is an int and is left as set.
 */
package com.belviro.android.mallnew.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Description:已采集页面
 */
public class CollectedActivity_ViewBinding implements Unbinder {
    private CollectedActivity target;
    private View ivBackView;
    private View tvRightView;

    public CollectedActivity_ViewBinding(CollectedActivity target) {
        // The decor view serves as the search root, so the activity's content view must already
        // exist.
        this(target, target.getWindow().getDecorView());
    }

    public CollectedActivity_ViewBinding(final CollectedActivity target, View source) {
        this.target = target;

        View view;
        // A single local view variable is reused for both clickable views, and each is kept in its
        // own field so unbind can detach it later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // This listener and the 500 ms check inside onViewClicked both filter rapid repeated
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // topLine is bound as a plain View, so no cast is needed.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.collectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.collected_recyclerView, "field 'collectedRecyclerView'", RecyclerView.class);
        // The colour is resolved from the root view's context at bind time, as an ARGB int ready
        // for setTextColor.
        target.redColor = ContextCompat.getColor(source.getContext(), R.color.re_red);
    }

    @Override
    public void unbind() {
        CollectedActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.topLine = null;
        target.collectedRecyclerView = null;

        // Both listeners are detached so neither view keeps a reference to the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
