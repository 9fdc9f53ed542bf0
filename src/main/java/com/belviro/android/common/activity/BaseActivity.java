/*
 * Base AppCompatActivity with the same callback routing as AppCompatBaseActivity but no video
 * handling, plus a recreation guard and helpers for the progress dialog and soft keyboard.
 * Whenever onCreate receives a non-null saved state, it clears the task and starts SplashActivity.
 * A typed result goes to DealData and a typed error to both connectFailed overloads.
 * showLoadingPop creates sfProgrssDialog lazily, hindLoadingPop dismisses it on the UI thread, and
 * the back key hides it and clears the field so the next showLoadingPop builds a new one.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.entity.JsonReturnEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;

import java.util.List;

import org.xutils.common.Callback;

public abstract class BaseActivity extends AppCompatActivity implements JsonInterface, View.OnClickListener {

    protected static final String ERROR = "ERROR";
    protected static final String SUCESS = "SUCESS";
    private static final String NO_LOGIN = "NO_LOGIN";
    public SFProgrssDialog sfProgrssDialog;
    public Dialog loadingDilog;

    public static Activity getSelf() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // This only starts SplashActivity with CLEAR_TASK, and the subclass's onCreate still
        // continues after super returns.
        if (savedInstanceState != null) {//给软件全局设置上，重启应用后，自动跳转到闪屏界面
            Intent myIntent = new Intent(this, SplashActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮时，隐藏dialog
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This press only hides the dialog and nulls the field, skipping super.onKeyDown so it
            // doesn't reach normal back handling.
            if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                sfProgrssDialog.hideCustomProgressDialog();
                sfProgrssDialog = null;
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false only for an ERROR result whose error info is NO_LOGIN, and a
     * non-JsonReturnEntity argument throws on the cast.
     */
    protected boolean isLogin(Object jsonEntity) {
        JsonReturnEntity json = (JsonReturnEntity) jsonEntity;
        if (ERROR.equals(json.getResult()) && NO_LOGIN.equals(json.getErrorInfo())) {
            return false;
        }
        return true;
    }

    @Override
    public void onReceiveMsg(Object returnEntity) {

    }

    @Override
    public void onReceiveMsg(Object jsonEntity, int type) {
        DealData(jsonEntity, type);

    }

    protected void DealData(Object jsonEntity, int type) {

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

    protected void connectFailed() {
    }

    protected void connectFailed(Throwable ex, int type) {
    }

    @Override
    public void onError(Throwable ex, int type) {
        // Both hooks run, the no-argument one first.
        connectFailed();
        connectFailed(ex, type);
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

    public void showLoadingPop(String descrip) {
        // The dialog is created once and reused, and a call made while it is showing neither
        // re-shows it nor changes its text.
        if (sfProgrssDialog == null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(
                    this);
        }
        if (!sfProgrssDialog.isShowing()) {
            sfProgrssDialog.showCustomProgrssDialog(descrip);
        }
    }

    public void hindLoadingPop() {
        // runOnUiThread lets this be called from a callback thread. The dialog is dismissed but
        // the reference is kept for reuse by showLoadingPop.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                    sfProgrssDialog.dismiss();
                }
            }
        });

    }

    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The request is skipped when the window's soft input mode is exactly
        // SOFT_INPUT_STATE_HIDDEN, and also when nothing has focus, because the window token comes
        // from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideSoftInputViewNew() {
        // Sets the window to keep the keyboard hidden and then hides it now for the focused view,
        // and the mode stays in effect after this call.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);   // 隐藏输入法键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public static void showSoftInput(View editText) {
        // The view is made focusable and given focus first, so showSoftInput has a focused view to
        // target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

}
