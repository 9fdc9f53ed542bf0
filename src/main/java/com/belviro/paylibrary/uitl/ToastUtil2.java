/*
 * Shows one application-wide toast at a time, always from the main thread. show and showResource
 * post a task through the main-looper handler. The task cancels any toast still held, builds a new
 * short toast from HMPaySDK.getApp(), restyles its text and background, and shows it. The setters
 * only change static style fields, so they affect only toasts built after them. HMPaySDK.getApp()
 * must already return a context when the class first loads, because the yOffset initializer reads
 * its display density.
 */
package com.belviro.paylibrary.uitl;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;

import com.belviro.paylibrary.HMPaySDK;

public final class ToastUtil2 {

    public static void show(CharSequence text){
        // Duration 0 equals Toast.LENGTH_SHORT.
        showText(text,0);
    }
    public static void showResource(int resId){
        showResourceWithDuration(resId,0);
    }

    public static void dismiss(){
        if (toast !=null){
            // Clearing the field after cancel makes a second dismiss do nothing.
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 设置Toast出现的位置，具体参数意义，参考Toast的API
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtil2.gravity = gravity;
        ToastUtil2.xOffset = xOffset;
        ToastUtil2.yOffset = yOffset;
    }

    /**
     * 设置Toast背景的颜色
     */
    public static void setBackgroundColor(int backgroundColor) {
        ToastUtil2.backgroundColor = backgroundColor;
    }

    /**
     * 设置Toast文本的颜色
     */
    public static void setTextColor(int textColor) {
        ToastUtil2.textColor = textColor;
    }

    private static void showText(final CharSequence text, final int duration){

        handler.post(new Runnable() {
            @Override
            public void run() {
                //先取消上次的Toast显示
                dismiss();
                // Building the toast inside the posted task keeps creation and show on the main
                // thread even when show is called elsewhere.
                toast = Toast.makeText(HMPaySDK.getApp(),text,duration);
                TextView tvMessage = toast.getView().findViewById(android.R.id.message);
                //处理内置Toast字体样式
                TextViewCompat.setTextAppearance(tvMessage, android.R.style.TextAppearance);
                //设置Toast文字颜色
                tvMessage.setTextColor(textColor);
                //设置Toast背景、位置
                applyStyle();
                toast.show();

            }
        });
    }

    private static void showResourceWithDuration(final int resId,final int duration){
        showText(HMPaySDK.getApp().getResources().getText(resId).toString(),duration);
    }

    private static void applyStyle() {
        View view = toast.getView();
        //设置背景颜色
        if (backgroundRes != -1) {
            view.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != -0x1000001) {
            // SRC_IN tints the existing background drawable with the colour and keeps the
            // drawable's shape.
            view.getBackground().setColorFilter(
                    new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
        }
        //设置位置
        toast.setGravity(gravity, xOffset, yOffset);
    }

    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Converts 64 dp to pixels, rounding half up: at density 2.0, 64 * 2.0 + 0.5 = 128.5, which
     * the cast turns into 128.
     */
    private static int yOffset = (int) (64 * HMPaySDK.getApp().getResources().getDisplayMetrics().density + 0.5);
    private static int backgroundColor = -0x1000001;
    private static int backgroundRes = -1;
    private static int textColor = -0x1000001;
}
