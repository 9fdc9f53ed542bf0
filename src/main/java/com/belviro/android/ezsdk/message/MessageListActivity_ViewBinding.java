/*
 * ButterKnife binding that finds the activity's back button, message list and refresh layout by id
 * and stores them in its fields, then clears them again on unbind.
 */
package com.belviro.android.ezsdk.message;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class MessageListActivity_ViewBinding implements Unbinder {
	private MessageListActivity target;

	public MessageListActivity_ViewBinding(MessageListActivity target) {
		// Without an explicit root, views are looked up in the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
		this.target = target;

		target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
		target.rvMsglist = Utils.findRequiredViewAsType(source, R.id.rv_msglist, "field 'rvMsglist'", RecyclerView.class);
		target.srlMsglist = Utils.findRequiredViewAsType(source, R.id.srl_msglist, "field 'srlMsglist'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		MessageListActivity target = this.target;
		// A second unbind throws, because target is set to null the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.back = null;
		target.rvMsglist = null;
		target.srlMsglist = null;
	}
}
