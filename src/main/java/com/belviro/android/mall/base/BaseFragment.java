package com.belviro.android.mall.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belviro.android.common.Interface.JsonInterface;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Fragment base of the mall, seller, home-screen and circle tabs. Order: initVariable() in
 * onCreate, initViews() gives the view, initData() once the host activity is created.
 * setUserVisibleHint keeps isVisible and calls onVisible() (which runs lazyLoad()) or onInvisible().
 * A typed response goes to dealData, a typed error to conneceFailed.
 */
public abstract class BaseFragment extends Fragment implements JsonInterface, View.OnClickListener {
    public Dialog loadingDialog;
    /** Whether the fragment is the visible page of its pager (from setUserVisibleHint). */
    protected boolean isVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initViews();
        // A view kept by the subclass across page switches must leave its old parent first.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    public void initVariable() {
    }

    public abstract View initViews();

    public void initData() {
    }

    public void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    @Override
    public void onReceiveMsg(Object returnEntity) {
    }

    @Override
    public void onReceiveMsg(Object jsonEntity, int type) {
        dealData(jsonEntity, type);
    }

    protected void dealData(Object jsonEntity, int type) {
    }

    @Override
    public void onReceiveMsg(List<?> list) {
    }

    @Override
    public void onReceiveMsg(List<?> list, int type) {
    }

    @Override
    public void onError(Throwable ex) {
    }

    @Override
    public void onError(Throwable ex, int type) {
        conneceFailed(type);
    }

    protected void conneceFailed(int type) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onClick(View v) {
    }
}
