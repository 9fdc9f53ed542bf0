/*
 * Declares the typed view holder for R.layout.fragment_seek_help: two image views, ivBack and
 * ivSeekHelp, and one UserClickLisenter variable. inflate builds the view tree from that layout
 * and bind wraps an existing one, and each falls back to the default component from
 * DataBindingUtil when none is given. The subclass implements the setter, while the getter just
 * returns the stored field, which stays null until set.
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

import com.example.com.belviro.R;
import com.belviro.base_library.listener.UserClickLisenter;

public abstract class FragmentSeekHelpBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSeekHelp;

    @Bindable
    protected UserClickLisenter mUserClickLisenter;

    /**
     * The subclass hands in both image views in this order, and they are kept in final fields.
     */
    protected FragmentSeekHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, ImageView ivSeekHelp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSeekHelp = ivSeekHelp;
    }

    public abstract void setUserClickLisenter(@Nullable UserClickLisenter UserClickLisenter);

    @Nullable
    public UserClickLisenter getUserClickLisenter() {
        return mUserClickLisenter;
    }

    @NonNull
    public static FragmentSeekHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSeekHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSeekHelpBinding>inflateInternal(inflater, R.layout.fragment_seek_help, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSeekHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSeekHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSeekHelpBinding>inflateInternal(inflater, R.layout.fragment_seek_help, null, false, component);
    }

    /**
     * The view passed in should be the root inflated from R.layout.fragment_seek_help, since bind
     * looks the binding up by that layout id.
     */
    public static FragmentSeekHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSeekHelpBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSeekHelpBinding)bind(component, view, R.layout.fragment_seek_help);
    }
}
