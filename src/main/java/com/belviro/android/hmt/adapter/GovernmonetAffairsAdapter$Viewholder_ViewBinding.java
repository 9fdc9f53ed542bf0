/*
 * Performs the view lookups for GovernmonetAffairsAdapter.Viewholder. The constructor finds five
 * views in the inflated row by id and assigns them to the holder's fields, and unbind clears them
 * again. The holder's ButterKnife.bind call reaches this class, so the ids here must match the row
 * layout.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class GovernmonetAffairsAdapter$Viewholder_ViewBinding implements Unbinder {
    private GovernmonetAffairsAdapter.Viewholder target;

    public GovernmonetAffairsAdapter$Viewholder_ViewBinding(GovernmonetAffairsAdapter.Viewholder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name is used in that message.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivIsRead = Utils.findRequiredViewAsType(source, R.id.iv_isRead, "field 'ivIsRead'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GovernmonetAffairsAdapter.Viewholder target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTime = null;
            target.ivIsRead = null;
            target.tvTitle = null;
            target.tvContent = null;
            target.llContent = null;
        }
    }
}
