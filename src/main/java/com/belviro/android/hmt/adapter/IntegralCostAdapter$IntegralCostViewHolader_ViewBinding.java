/*
 * Binds the three text views of IntegralCostAdapter.IntegralCostViewHolader by id when the holder
 * calls ButterKnife.bind, and unbind sets them back to null. A lookup whose id is missing or whose
 * view has another type throws. Unbinding twice also throws, because target is cleared on the
 * first call.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class IntegralCostAdapter$IntegralCostViewHolader_ViewBinding implements Unbinder {
    private IntegralCostAdapter.IntegralCostViewHolader target;

    public IntegralCostAdapter$IntegralCostViewHolader_ViewBinding(IntegralCostAdapter.IntegralCostViewHolader target, View source) {
        this.target = target;
        target.integralCostDate = Utils.findRequiredViewAsType(source, R.id.integral_cost_date, "field 'integralCostDate'", TextView.class);
        target.integralCostStatus = Utils.findRequiredViewAsType(source, R.id.integral_cost_status, "field 'integralCostStatus'", TextView.class);
        target.integralCostValue = Utils.findRequiredViewAsType(source, R.id.integral_cost_value, "field 'integralCostValue'", TextView.class);
    }

    @Override
    public void unbind() {
        IntegralCostAdapter.IntegralCostViewHolader target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is cleared before the fields, so any later unbind hits the exception above.
            this.target = null;
            target.integralCostDate = null;
            target.integralCostStatus = null;
            target.integralCostValue = null;
        }
    }
}
