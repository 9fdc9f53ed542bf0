/*
 * Declares the typed view holder for R.layout.fragment_device_sell, with the back button, list and
 * refresh container as final fields and one click-listener variable. Callers get an instance from
 * inflate, which builds the view tree from that layout, or from bind, which wraps a view that is
 * already inflated. Every inflate variant ends in ViewDataBinding.inflateInternal with the same
 * layout id. The subclass supplies the setter, and the getter only reads back mUserClickLisenter,
 * so it returns null until the setter has run.
 */
package com.example.com.belviro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belviro.base_library.listener.UserClickLisenter;

public abstract class FragmentDeviceSellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Kept here so getUserClickLisenter works for any implementation; only the subclass setter
     * writes it.
     */
    @Bindable
    protected UserClickLisenter mUserClickLisenter;

    /**
     * _localFieldCount goes straight to the base class, and the three views arrive already looked
     * up and are kept in final fields, so they cannot be swapped after construction.
     */
    protected FragmentDeviceSellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, RecyclerView recyclerview, SmartRefreshLayout smartRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerview = recyclerview;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public abstract void setUserClickLisenter(@Nullable UserClickLisenter UserClickLisenter);

    @Nullable
    public UserClickLisenter getUserClickLisenter() {
        return mUserClickLisenter;
    }

    @NonNull
    public static FragmentDeviceSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDeviceSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDeviceSellBinding>inflateInternal(inflater, R.layout.fragment_device_sell, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDeviceSellBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout is inflated detached, the same as calling the four-argument
        // version with null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDeviceSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDeviceSellBinding>inflateInternal(inflater, R.layout.fragment_device_sell, null, false, component);
    }

    public static FragmentDeviceSellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceSellBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDeviceSellBinding)bind(component, view, R.layout.fragment_device_sell);
    }
}
