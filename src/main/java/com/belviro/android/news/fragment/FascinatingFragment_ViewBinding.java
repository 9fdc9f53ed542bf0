/*
 * Butter Knife binding for FascinatingFragment. The constructor finds rc_fasc and refresh_layout
 * in the given view and assigns them to the fragment's fields, failing if either is missing or has
 * another type. unbind clears both fields and the target; a second call throws
 * IllegalStateException.
 */
package com.belviro.android.news.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.mall.view.LoadMoreRecyclerView;

/**
* Generated class from Butter Knife. Do not Modify!
*/
public class FascinatingFragment_ViewBinding implements Unbinder {
private FascinatingFragment target;

public FascinatingFragment_ViewBinding(FascinatingFragment target, View source) {
this.target = target;

target.rcFasc = Utils.findRequiredViewAsType(source, R.id.rc_fasc, "field 'rcFasc'", LoadMoreRecyclerView.class);
target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
}

@Override
public void unbind() {
FascinatingFragment target = this.target;
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

target.rcFasc = null;
target.refreshLayout = null;
}
}
