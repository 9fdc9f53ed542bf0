/*
 * Shows a full-width drop-down under an ImageView anchor with three TextViews for sorting news by
 * praise, reads or time, and keeps the pick in this class's own static orderTypeNow. The anchor
 * shows closeRes while the popup is open and orderRes after it is dismissed, and a call made while
 * it is open only closes it. Clicking an entry highlights that entry, stores the type, closes the
 * popup and posts NewsOrderChange on the default EventBus.
 */
package com.belviro.android.news.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.data.event.EBNewsMsgEvent;

import org.greenrobot.eventbus.EventBus;

public class NewInfoOrderPopHelper {
    //排序方式，1:按点赞数量，2：按阅读数量，3：按时间
    public static int orderTypeNow = 3;
    private PopupWindow popupOrder;
    private TextView tvPraise, tvRead, tvTime;
    private Context mContext;

    /**
     * Inflated once in getPopView and reused by later popups.
     */
    private View popView;

    public NewInfoOrderPopHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 包含 根据点赞等排序 的弹出pop
     */
    public void initAndShowOrderPop(View anchor, final int orderRes, int closeRes) {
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
            popView = LayoutInflater.from(mContext).inflate(R.layout.pop_news_order, null);
            tvTime = (TextView) popView.findViewById(R.id.tv_order_time);
            tvRead = (TextView) popView.findViewById(R.id.tv_order_read_num);
            tvPraise = (TextView) popView.findViewById(R.id.tv_order_praise_num);

            tvTime.setOnClickListener(orderClickLisenter);
            tvRead.setOnClickListener(orderClickLisenter);
            tvPraise.setOnClickListener(orderClickLisenter);
        }
        // Recolors the entries on each show so that a value set through setOrderTypeNow appears;
        // the popup is not showing yet, so the dismiss inside does nothing.
        resetPopTv(orderTypeNow, false);
        return popView;
    }

    private void resetPopTv(int type, boolean isRefershList) {
        orderTypeNow = type;
        int whiteColor = Color.parseColor("#4F4F4F");
        int blueColor = Color.parseColor("#fa4843");
        // All three entries go back to the unselected color before the chosen one is highlighted,
        // so only one stands out.
        tvTime.setTextColor(whiteColor);
        tvRead.setTextColor(whiteColor);
        tvPraise.setTextColor(whiteColor);
        switch (type) {
            case 1:
                tvPraise.setTextColor(blueColor);
                break;
            case 2:
                tvRead.setTextColor(blueColor);
                break;
            case 3:
                tvTime.setTextColor(blueColor);
                break;
        }
        dissmissPop();
        if (isRefershList) {
            // Only clicks pass true; a click on the entry that is already current still posts the
            // event again.
            EventBus.getDefault().post(new EBNewsMsgEvent.NewsOrderChange(orderTypeNow));
        }
    }

    /**
     * 根据是否显示而进行关闭, 便于长之后再次点击恢复
     */
    private boolean dissmissPop() {
        if (popupOrder != null && popupOrder.isShowing()) {
            popupOrder.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Each view id maps to a fixed type: praise 1, read 2, time 3.
     */
    private View.OnClickListener orderClickLisenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_order_praise_num:
                    resetPopTv(1, true);
                    break;
                case R.id.tv_order_read_num:
                    resetPopTv(2, true);
                    break;
                case R.id.tv_order_time:
                    resetPopTv(3, true);
                    break;

            }
        }
    };

    public  int getOrderTypeNow() {
        return orderTypeNow;
    }

    public  void setOrderTypeNow(int orderTypeNow) {
        // Writes the static field, so every instance sees it; the colors change on the next show.
        this.orderTypeNow = orderTypeNow;
    }
}
