/*
 * Wraps a Dialog that shows a loading message. The constructor inflates dialog_loading and sets
 * the message, or "加载中..." when it is null or empty. It then sizes the window to full width and
 * content height, centres it and shows it at once. closeDialog and showDialog check isShowing, so
 * repeated calls do nothing.
 */
package com.belviro.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class LoadingDialog {
    private TextView tipTextView;

    private Dialog loadingDialog;

    public LoadingDialog(Context context,String msg){
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);// 加载布局
        tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 提示文字
        if (TextUtils.isEmpty(msg)){
            tipTextView.setText("加载中...");
        } else {
            tipTextView.setText(msg);
        }

        loadingDialog = new Dialog(context, R.style.MyDialogStyle);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        // A tap outside the window does not dismiss it.
        loadingDialog.setCanceledOnTouchOutside(false);

        // The inner dialog_loading_view layout, not the inflated root, becomes the dialog content.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局


        final Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
    }

    /**
     * 改变提示信息
     */
    public void changeMsg(String msg){
        // Unlike the constructor, no default text is applied here, so an empty msg leaves the
        // label blank.
        tipTextView.setText(msg);
    }

    /**
     * 关闭dialog
     */
    public void closeDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    // 显示dialog
    public void showDialog(){
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }

    }
}
