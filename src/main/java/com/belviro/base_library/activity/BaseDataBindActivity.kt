/*
 * Replaces the base setContentLayout so the layout is inflated through DataBindingUtil and kept in
 * mDataBind before initView and initData run, in the same order. onDestroy unbinds it.
 */
package com.belviro.base_library.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * @describe 使用ViewDataBinding的activity基类
 */
abstract class BaseDataBindActivity<DB : ViewDataBinding> : BaseActivity() {
    protected lateinit var mDataBind: DB

    override fun setContentLayout(savedInstanceState: Bundle?) {
        mDataBind = DataBindingUtil.setContentView(this, getLayoutId())
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers the case where setContentLayout never assigned the binding.
        if (::mDataBind.isInitialized) {
            mDataBind.unbind()
        }
    }

}
