/*
 * Shows a full-width drop-down under an ImageView anchor where the user picks the news sort order
 * from a RadioGroup, and keeps that pick in the static orderTypeNow. While the popup is open the
 * anchor shows closeRes, and its dismiss listener puts orderRes back; a call made while the popup
 * is open only closes it. Checking a different button parses that button's tag into a type, stores
 * it, closes the popup, calls the optional listener and posts NewsBigOrderChange on the default
 * EventBus. The content view is inflated once and reused by every popup this instance builds.
 */
package com.belviro.android.news.helper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.com.belviro.R;
import com.belviro.android.data.event.EBNewsMsgEvent;

import org.greenrobot.eventbus.EventBus;

public class NewBigInfoOrderPopHelper {
    //排序方式，1:按点赞数量，2：按阅读数量，3：按时间
    public static int orderTypeNow = 3;
    private PopupWindow popupOrder;
    private RadioGroup mRgOrder;
    private Context mContext;
    private OnChangeOrderLisenter mLisenter;
    private View popView;

    /**
     * Id of the button for the current order, starting at the time button to match the default of
     * 3; the check listener ignores this id, so syncing the group is not taken as a user pick.
     */
    private int lastCheckId = R.id.rb_order_time;

    public NewBigInfoOrderPopHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 包含 根据点赞等排序 的弹出pop
     */
    public void initAndShowOrderPop(View anchor, final int orderRes, int closeRes) {
        // A second tap while the popup is open only closes it, and the dismiss listener restores
        // the anchor icon.
        if (dissmissPop()) return;
        popupOrder = new PopupWindow(getPopView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupOrder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ImageView) anchor).setImageResource(orderRes);
            }
        });
        //此处如果不设置为false，事件则会被拦截
        popupOrder.setFocusable(false);
        popupOrder.setBackgroundDrawable(new BitmapDrawable());
        popupOrder.showAsDropDown(anchor, 0, 0);

        ((ImageView)anchor).setImageResource(closeRes);

    }

    private View getPopView() {
        if (popView == null) {
            popView = LayoutInflater.from(mContext).inflate(R.layout.new_big_pop_news_order, null);
            mRgOrder = (RadioGroup) popView.findViewById(R.id.rg_order);

            mRgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == -1 || checkedId == lastCheckId) // mgroup 空
                        return;

                    RadioButton mButton = (RadioButton) group.findViewById(checkedId);

                    // The tag must be a numeric string; a tag of "2" becomes type 2, which
                    // resetPopTv maps to child index 1.
                    resetPopTv(Integer.parseInt((String)mButton.getTag()), true);
                }
            });
        }
        // Syncs lastCheckId and the checked button with the shared type without notifying anyone.
        resetPopTv(orderTypeNow, false);
        // check() fires the listener, which returns early because resetPopTv has just set
        // lastCheckId to this same id.
        mRgOrder.check(lastCheckId);
        return popView;
    }

    private void resetPopTv(int type, boolean isRefershList) {
        orderTypeNow = type;
        // Type 3 gives index 0 and type 1 gives index 2, so child 0 of the group stands for time
        // and child 2 for praise.
        int orderIndex = 3 - type;//准备对应映射index，注意从零开始
        lastCheckId = mRgOrder.getChildAt(orderIndex).getId();
        dissmissPop();
        if (isRefershList) {
            if (mLisenter != null) {
                mLisenter.onChangeOrder(orderTypeNow);
            }
            // Posted whether or not a listener is set.
            EventBus.getDefault().post(new EBNewsMsgEvent.NewsBigOrderChange(orderTypeNow));

        }
    }

    /**
     * 根据是否显示而进行关闭, 便于长之后再次点击恢复
     */
    public boolean dissmissPop() {
        if (popupOrder != null && popupOrder.isShowing()) {
            popupOrder.dismiss();
            return true;
        }
        return false;
    }

    public interface OnChangeOrderLisenter {
        void onChangeOrder(int orderType);
    }

    public  int getOrderTypeNow() {
        return orderTypeNow;
    }

    public  void setOrderTypeNow(int orderTypeNow) {
        // Writes the static field, so every instance sees it; the radio check follows only on the
        // next getPopView.
        this.orderTypeNow = orderTypeNow;
    }

    public void setLisenter(OnChangeOrderLisenter lisenter) {
        this.mLisenter = lisenter;
    }

}
