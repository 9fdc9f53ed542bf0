/*
 * BaseFragment.onCreateView calls createContentView, and onViewCreated then runs initView, so
 * mDataBind is ready inside initView.
 */
package com.belviro.base_library.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * BaseFragment whose layout is a data-binding layout, bound into mDataBind before initView.
 */
public abstract class BaseDataBingFragment<DB extends ViewDataBinding> extends BaseFragment {

    protected DB mDataBind;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        mDataBind = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mDataBind.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first, so BaseFragment unregisters EventBus and hides the loading dialog
        // before the binding is released; mDataBind stays set until the next createContentView
        // replaces it.
        if (mDataBind != null) mDataBind.unbind();
    }
}
