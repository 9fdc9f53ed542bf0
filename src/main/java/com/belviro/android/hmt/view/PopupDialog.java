/*
 * Builds a full-width bottom dialog that shows the caller's adapter in a vertical RecyclerView,
 * plus a cancel view that dismisses it. The window wraps its content, but a layout-change listener
 * caps its height at 70% of the screen. show and dismiss act only when the dialog's state would
 * change, so repeated calls are harmless.
 */
package com.belviro.android.hmt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

public class PopupDialog {

    private final Dialog mDialog;
    public PopupDialog(Context context, BaseQuickAdapter adapter) {
        mDialog = new Dialog(context,R.style.dialog_bottom_full);
        //点击屏幕隐藏Dialog
        mDialog.setCanceledOnTouchOutside(true);
        //Dialog是否可取消，会随之影响setCanceledOnTouchOutside方法
        mDialog.setCancelable(true);

        Window window = mDialog.getWindow();
        //Dialog和Window的Gravity一致
        window.setGravity(Gravity.BOTTOM);
        //设置Dialog弹出时的动画效果
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        // The content view is inflated without a parent and set straight on the window.
        View mView = View.inflate(context, R.layout.dialog_multi_phone_layout, null);
        window.setContentView(mView);
        // The cap listener is registered before the first layout, so the first measured height is
        // checked.
        setDialogSize(mView);
        // Full width; the height wraps content until the listener lowers it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rv_callphones);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The cancel view closes the dialog through dismiss().
        mView.findViewById(R.id.tv_cance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDialogSize(View mView) {
        mView.addOnLayoutChangeListener(listener);
    }
    /**
     * For example, on a 2000 px screen the cap is 1400. Content that lays out at 1600 sets the
     * window height to 1400 and removes the listener. Content at 1200 is left alone, and the
     * listener keeps watching later layouts.
     */
    View.OnLayoutChangeListener listener=new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
           int heightNow =  v.getHeight();
            int needHeight = (int) (ScreenUtils.getScreenHeight()*0.7);
            if(heightNow > needHeight){
                WindowManager.LayoutParams params =
                        mDialog.getWindow().getAttributes();
                params.height = needHeight;
                mDialog.getWindow().setAttributes(params);
                v.removeOnLayoutChangeListener(listener);
            }

        }
    };

    public void show(){

        if(mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void dismiss(){

        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }

    }

}
