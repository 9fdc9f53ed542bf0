package com.belviro.android.oa.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.hmt.tool.SFProgrssDialog;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Base of the OA screens. onCreate runs initVariables (sets the layout), initView(savedInstanceState)
 * and initData in that order. Gives mContext, a shared loading dialog (showLoadingPop /
 * hindLoadingPop), one centred popup (showPop / hindPopView) and empty JsonInterface handlers that
 * subclasses override.
 */
public abstract class OABaseActivity extends AppCompatActivity implements JsonInterface {

    protected Context mContext;
    public Dialog loadingDilog;
    private SFProgrssDialog sfProgrssDialog;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // after initVariables: asking for the action bar installs the window's decor, and some screens
        // request window features there first
        initVariables();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initView(savedInstanceState);
        initData();
    }

    /**
     * 初始化变量，设置布局
     */
    public abstract void initVariables();

    /**
     * 初始化控件
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    public abstract void initData();

    public void showLoadingPop(String msg) {
        if (isFinishing()) {
            return;
        }
        if (sfProgrssDialog == null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        }
        if (!sfProgrssDialog.isShowing()) {
            sfProgrssDialog.showCustomProgrssDialog(msg);
        }
    }

    public void hindLoadingPop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                    sfProgrssDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows view in a popup placed over parent with the given gravity; the window behind dims.
     */
    public void showPop(View view, View parent, int gravity) {
        hindPopView();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    public void hindPopView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    @Override
    public void onReceiveMsg(Object returnEntity) {
    }

    @Override
    public void onReceiveMsg(Object jsonEntity, int type) {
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
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    protected void onDestroy() {
        hindPopView();
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
        super.onDestroy();
    }
}
