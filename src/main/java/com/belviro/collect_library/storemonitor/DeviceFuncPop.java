/*
 * Shows a small drop-down popup with two actions next to an anchor view and routes taps on them to
 * one of two callbacks. The popup is built once in the constructor. Each showPop call decides
 * whether the error-report row is visible, and each tap closes the popup before its callback runs.
 */
package com.belviro.collect_library.storemonitor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belviro.base_library.utils.HmCRxViewUtil;
import com.belviro.collect_library.R;

import java.lang.ref.WeakReference;

public class DeviceFuncPop implements View.OnClickListener {

    private View mView;
    private PopupWindow mPopupWindow;

    /**
     * Held weakly so an open popup does not keep the activity alive; onClick checks it before
     * acting on a tap.
     */
    private WeakReference<Activity> mActivity;

    private DeviceFuncCallBack mCallBack;
    private DeviceFunc2CallBack mCallBack2;

    private View rl2;

    public DeviceFuncPop(Activity activity, DeviceFuncCallBack callBack, DeviceFunc2CallBack callBack2) {
        mActivity = new WeakReference<>(activity);
        mCallBack = callBack;
        mCallBack2 = callBack2;
        initView();
    }

    public View getView(){
        return mView;
    }

    private void initView() {
        mView = LayoutInflater.from(mActivity.get()).inflate(R.layout.hm_c_layout_pop_device_func, null);
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focus and outside touch, so a touch outside
        // the window closes it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        rl2 = mView.findViewById(R.id.rl2);
        mView.findViewById(R.id.rl1).setOnClickListener(this);
        rl2.setOnClickListener(this);
    }

    public void showPop(boolean canErrorReport,View view){
        if(canErrorReport){
            rl2.setVisibility(View.VISIBLE);
        }else {
            rl2.setVisibility(View.GONE);
        }
        // The popup opens 20 px right of and 40 px above the anchor's lower-left corner.
        mPopupWindow.showAsDropDown(view, 20, -40);
    }

    public void dismissPop(){
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped once the activity is gone or when they follow each other too fast.
        // Neither callback is null-checked, so the one a row triggers must be non-null.
        if(mActivity.get()==null||HmCRxViewUtil.isFastDoubleClick()){
            return;
        }
        dismissPop();
        int vId = v.getId();
        if(vId==R.id.rl1){
            mCallBack2.showDeviceUrl();
        }else if(vId==R.id.rl2){
            mCallBack.errorReport("");
        }
    }
}
