/*
 * Binds an IntegralGainHolder's date and value TextViews to the views found in a row, and clears
 * them again. The constructor assigns both fields from the row view. unbind nulls both fields and
 * may run only once per binding.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class IntegralGainAdapter$IntegralGainHolder_ViewBinding implements Unbinder {
  private IntegralGainAdapter.IntegralGainHolder target;

  public IntegralGainAdapter$IntegralGainHolder_ViewBinding(IntegralGainAdapter.IntegralGainHolder target,
      View source) {
    this.target = target;

    target.integralGainDate = Utils.findRequiredViewAsType(source, R.id.integral_gain_date, "field 'integralGainDate'", TextView.class);
    target.integralGainValue = Utils.findRequiredViewAsType(source, R.id.integral_gain_value, "field 'integralGainValue'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralGainAdapter.IntegralGainHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralGainDate = null;
    target.integralGainValue = null;
  }
}
