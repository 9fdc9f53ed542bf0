/*
 * Base for goods fragments: onCreateView hands view building to the subclass's initViews, and
 * onActivityCreated then calls initData, so data setup runs after the view exists and the activity
 * is attached. The JsonInterface callbacks become overridable hooks: single-object replies go to
 * updatePage and a tagged error goes to connectFailed. List replies, untagged errors, cancel and
 * finish do nothing.
 */
package com.belviro.android.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.belviro.android.common.Interface.JsonInterface;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 商品Fragment基类，统一处理生命周期与网络回调
 */
public abstract class GoodsBaseFragment extends Fragment implements JsonInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return initViews();
	}

	public abstract View initViews();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	@Override
	public void onReceiveMsg(Object t) {
		updatePage(t);
	}

	public void updatePage(Object t) {
	}

	@Override
	public void onReceiveMsg(Object t, int tag) {
		updatePage(t, tag);
	}

	public void updatePage(Object t, int tag) {
	}

	@Override
	public void onReceiveMsg(List<? extends Object> t) {
	}

	@Override
	public void onReceiveMsg(List<? extends Object> t, int tag) {
	}

	@Override
	public void onError(Throwable ex) {
	}

	@Override
	public void onError(Throwable ex, int tag) {
		connectFailed();
	}

	public void connectFailed() {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}



	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {

		// 隐藏键盘
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The input mode keeps the keyboard hidden for the window, and the explicit hide runs only
		// when a view has focus, since the window token comes from that view.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}

}
