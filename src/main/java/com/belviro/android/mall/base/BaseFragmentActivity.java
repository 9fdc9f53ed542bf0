package com.belviro.android.mall.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.belviro.android.common.Interface.JsonInterface;

import java.util.List;

import org.xutils.common.Callback;

/**
 * FragmentActivity base of the mall screens (and the home screen). Request callbacks are empty;
 * a typed response goes to dealData and a typed error to connetFailed.
 */
public class BaseFragmentActivity extends FragmentActivity implements JsonInterface, View.OnClickListener {
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the soft keyboard from the focused view, unless the window already keeps it hidden.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null && manager != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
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
