/*
 * Reports when the soft keyboard is shown or hidden by watching the height of the activity's
 * content view on every global layout pass. The first non-zero height is taken as the height
 * without a keyboard. Each later height that differs from the previous one is compared with that
 * height to decide whether the keyboard is shown and how tall it is. The constructor registers the
 * listener, and destroy unregisters it.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    //观察者模式中观察的对象
    private View mContentView;
    //之前视图高度
    private int mPreHeight;
    //原始高度
    private int mOriginHeight;

    /**
     * @Description : 监听键盘的弹起
     */

    private keyboardListener mKeyboardListener;
    private static final String TAG = "ListenerHandler";


    /**
     * @Description : 键盘监听接口
     */
    public interface keyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }


    /**
     * @Description : 设置键盘监听器
     */
    public void setKeyboardLisener(KeyboardChangeListener.keyboardListener keyBoardLisener) {
        this.mKeyboardListener = keyBoardLisener;
    }


    /**
     * @Description : 构造函数
     */
    public KeyboardChangeListener(Activity contextObj) {
        // With a null activity nothing is registered, so the listener never fires.
        if (contextObj == null) return;
        //获取activity的根视图
        mContentView = findContentView(contextObj);
        if (mContentView != null) addContentTreeObserver();
    }


    /**
     * @Description : 获取activity的根视图
     */
    private View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }


    /**
     * @Description : 给View添加全局的布局监听器
     */
    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    /**
     * 当键盘弹出隐藏的时候会 调用此方法。
     */
    @Override
    public void onGlobalLayout() {
        //当前视图高度
        int currHeight = mContentView.getHeight();
        // A height of zero means the view has not been laid out yet. Skipping it keeps zero from
        // being stored as the original height.
        if (currHeight == 0) return;
        //是否发生变化
        boolean hasChange = false;
        if (mPreHeight == 0) {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
        } else {
            // Only changes in height notify the listener, so repeated layouts at the same height
            // stay silent.
            if (mPreHeight != currHeight) {
                hasChange = true;
                mPreHeight = currHeight;
            } else
                hasChange = false;
        }
        if (hasChange) {
            boolean isShow = false; //表示是否显示键盘
            int keyboardHeight = 0;//键盘高度
            if (mOriginHeight == currHeight) { //表示处于隐藏
                isShow = false;
            } else { //显示
                // Example: an original height of 1800 and a current height of 1100 give isShow
                // true and keyboardHeight 700. Returning to 1800 reports isShow false with height
                // 0.
                keyboardHeight = mOriginHeight - currHeight;
                isShow = true;
            }
            if (mKeyboardListener != null) {
                mKeyboardListener.onKeyboardChange(isShow, keyboardHeight);
            }

        }
    }

    /**
     * @Description : 移除布局观察者
     */
    public void destroy() {
        if (mContentView != null) {
            // removeOnGlobalLayoutListener exists from API 16 on; below that level nothing is
            // removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        }

    }

}
