/*
 * FragmentActivity base that implements JsonInterface with empty callbacks, except that a typed
 * result goes to dealData and a typed error goes to connetFailed, the two hooks subclasses
 * override. Unlike BaseActivity it keeps no progress dialog, hides no action bar and has no
 * recreation handling.
 */
package com.belviro.android.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belviro.android.common.Interface.JsonInterface;

import java.util.List;

import org.xutils.common.Callback;

public class BaseFragmentActivity extends FragmentActivity implements JsonInterface, View.OnClickListener {
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onReceiveMsg(List<?> T, int type) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int type) {
        // Only a no-argument hook exists here, so the exception and the type are not passed on.
        connetFailed();
    }

    protected void connetFailed() {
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
