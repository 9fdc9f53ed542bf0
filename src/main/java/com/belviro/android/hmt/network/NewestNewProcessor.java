/*
 * A Runnable and JsonInterface callback whose run calls getNewest. getNewest, every onReceiveMsg
 * overload, onFinished, both onError overloads and onCancelled all have empty bodies, so running
 * this object or delivering results to it changes nothing.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.common.Interface.JsonInterface;

import java.util.List;

import org.xutils.common.Callback;

public class NewestNewProcessor implements JsonInterface, Runnable {

	private void getNewest() {

	}

	@Override
	public void run() {
		getNewest();
	}

	@Override
	public void onReceiveMsg(Object t) {

	}

	@Override
	public void onReceiveMsg(Object t, int requestCode) {

	}

	@Override
	public void onReceiveMsg(List<? extends Object> list) {

	}

	@Override
	public void onReceiveMsg(List<? extends Object> list, int requestCode) {

	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onError(Throwable ex, int requestCode) {

	}

	@Override
	public void onError(Throwable ex) {

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}
}
