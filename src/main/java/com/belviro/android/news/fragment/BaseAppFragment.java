/*
 * Abstract base for platform android.app fragments. It logs each lifecycle step under the tag
 * "fglife", stores the host activity in onCreate and then calls initVariable, and takes its root
 * view from the subclass's initView. Every JsonInterface callback has an empty body, so a subclass
 * overrides only the ones it needs.
 */
package com.belviro.android.news.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belviro.android.common.Interface.JsonInterface;

import java.util.List;

import org.xutils.common.Callback;

public abstract class BaseAppFragment extends Fragment implements JsonInterface {

    /**
     * Null until onCreate has run, because it is filled from getActivity there.
     */
    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("fglife", "fg_onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this.getActivity();
        // Runs after mActivity is assigned, so overrides can use it. Because onCreate precedes
        // onCreateView, it also runs before initView.
        this.initVariable();
        Log.i("fglife", "fg_onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("fglife", "fg_onCreateView");
        // The inflater and container are not passed on, so initView must build or inflate its view
        // by itself.
        return this.initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i("fglife", "fg_onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 必设置布局
     */
    public abstract View initView();

    /**
     * 初始化变量
     */
    public void initVariable() {

    }

    /**
     * json接口(若有变化请设置此接口)
     *
     * @param object
     */
    @Override
    public void onReceiveMsg(Object object) {

    }

    /**
     * json接口(若有变化请设置此接口)
     *
     * @param object
     * @param resopnseStates
     */
    @Override
    public void onReceiveMsg(Object object, int resopnseStates) {

    }

    /**
     * json接口(若有变化请设置此接口)
     *
     * @param listData
     */
    @Override
    public void onReceiveMsg(List<? extends Object> listData) {

    }

    /**
     * json接口(若有变化请设置此接口)
     *
     * @param listData
     * @param resopnseStates
     */
    @Override
    public void onReceiveMsg(List<? extends Object> listData, int resopnseStates) {

    }

    /**
     * The error, cancel and finish callbacks are also no-ops until a subclass overrides them.
     */
    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int resopnseStates) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
