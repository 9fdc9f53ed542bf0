package com.belviro.android.bigbusinesscircle.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's two annotated view fields to views found by id in the given root, and
 * clears them on unbind. A missing view of either id makes the constructor fail through
 * findRequiredViewAsType.
 */
public class MerchantPathFragment_ViewBinding implements Unbinder {
	private MerchantPathFragment target;

	public MerchantPathFragment_ViewBinding(MerchantPathFragment target, View source) {
		this.target = target;

		target.merchantRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_recyclerView, "field 'merchantRecyclerView'", RecyclerView.class);
		target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		MerchantPathFragment target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.merchantRecyclerView = null;
		target.smartRefreshLayout = null;
	}
}
