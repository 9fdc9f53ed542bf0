/*
 * Looks up each view of HungYunCircleActivity by id and stores it in the matching activity field,
 * and unbind clears those fields again. The one-argument constructor searches the window's decor
 * view, so the activity's layout must already be set.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HungYunCircleActivity_ViewBinding implements Unbinder {
    private HungYunCircleActivity target;

    public HungYunCircleActivity_ViewBinding(HungYunCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HungYunCircleActivity_ViewBinding(HungYunCircleActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that includes the given field description
        // if the id is missing or the view has the wrong type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.searchHy = Utils.findRequiredViewAsType(source, R.id.search_hy, "field 'searchHy'", LinearLayout.class);
        target.recyclerViewHy = Utils.findRequiredViewAsType(source, R.id.recyclerView_hy, "field 'recyclerViewHy'", RecyclerView.class);
        target.refreshHy = Utils.findRequiredViewAsType(source, R.id.refresh_hy, "field 'refreshHy'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HungYunCircleActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.topLine = null;
        target.searchHy = null;

        target.recyclerViewHy = null;
        target.refreshHy = null;
    }
}
