/*
 * Finds the fragment's recycler view and refresh layout in the given view by resource id and
 * assigns them to its fields, then nulls those fields on unbind. Only a source-view constructor
 * exists. Unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCircleFragment_ViewBinding implements Unbinder {
    private BusinessCircleFragment target;

    public BusinessCircleFragment_ViewBinding(BusinessCircleFragment target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerview'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }



    @Override
    public void unbind() {
        BusinessCircleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields, which is what makes a repeated unbind reach
            // the exception above.
            this.target = null;
            target.mRecyclerview = null;
            target.smartRefresh = null;
        }
    }
}
