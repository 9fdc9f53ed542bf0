/*
 * A full-screen popup that lists reason strings from pop_reason_layout. The constructor builds the
 * PopupWindow, the list and the adapter once, and showPop reloads the strings and shows the popup
 * anchored to the bottom. Tapping an item passes its string to the optional listener and then
 * closes the popup. The cancel button and taps on the backdrop close it without calling the
 * listener.
 */
package com.belviro.android.mall.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.mall.adapter.ReasonPopAdapter;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

public class ReasonPop {
    private Activity mActivity;
    private View mView;
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerView;
    private TextView mCancle;
    private ReasonPopAdapter popAdapter;


    /**
     * 点击事件的接口
     */
    public interface ReasonPopLisner {
        public void onContent(String content);
    }

    /**
     * 申请原因接口
     */
    private ReasonPopLisner popLisner;

    public void setPopLisner(ReasonPopLisner popLisner) {
        this.popLisner = popLisner;
    }

    public ReasonPop(Activity activity) {
        this.mActivity = activity;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.pop_reason_layout, null);
        mPopupWindow = new PopupWindow(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A background drawable combined with setOutsideTouchable and setFocusable lets outside
        // taps and the back key close the window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mRecyclerView = mView.findViewById(R.id.reason_recyclerview);
        mCancle = mView.findViewById(R.id.reason_cancle);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
        // The content fills the screen, so a tap on any area not covered by the list or the cancel
        // button lands on this root view and closes the popup.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });

        popAdapter = new ReasonPopAdapter();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(popAdapter);

        // 添加recyclerview 点击监听

        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap within 500 ms returns early, with no callback and no dismiss.
                if (RxViewUtils.isFastDoubleClick(500))
                    return;

                // 如果存在接口则是调用接口
                if (popLisner != null) {
                    popLisner.onContent(popAdapter.getItem(position));
                }
                dismissPop();
            }
        });
    }

    /**
     * The isShowing check makes this a no-op when the popup is not on screen, so it can be called
     * repeatedly.
     */
    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    /**
     * Each call replaces the adapter's data with the given list. The root view only supplies the
     * window token for showAtLocation, so it must already be attached to a window.
     */
    public void showPop(View root, List<String> list) {

        popAdapter.setNewData(list);

        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
