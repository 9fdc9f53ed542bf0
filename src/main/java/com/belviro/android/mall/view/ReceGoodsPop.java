/*
 * Shows a full-screen popup asking the user to confirm receipt of one order, and reports that
 * order id through ReceLisner only after an agreement toggle has been switched on. showPop stores
 * the id and text, then centres the window. The right button checks a 500 ms repeat-tap guard and
 * the toggle before calling back and closing. Every dismissal, whether by a button or a tap on the
 * backdrop, clears the toggle, so each showing starts unagreed.
 */
package com.belviro.android.mall.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

public class ReceGoodsPop {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mView;
    private TextView mTitle;
    private LinearLayout mLlSelect;
    private ImageView mIvSelect;
    private TextView mTvLeft, mTvRight;
    /**
     * Agreement state behind the confirm button; false on construction and again after every
     * dismiss.
     */
    private boolean mSelect;
    /**
     * Id from the most recent showPop call, handed unchanged to receGood.
     */
    private int orderId;

    private ReceLisner receLisner;

    public ReceGoodsPop(Activity mActivity) {
        this.mActivity = mActivity;
        initView();
    }

    public void setReceLisner(ReceLisner receLisner) {
        this.receLisner = receLisner;
    }

    private void initView() {

        mView = LayoutInflater.from(mActivity).inflate(R.layout.receiving_goods_layout, null);
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mTitle = mView.findViewById(R.id.rece_content);
        mLlSelect = mView.findViewById(R.id.rece_ll_select);
        mIvSelect = mView.findViewById(R.id.rece_iv_select);
        mTvLeft = mView.findViewById(R.id.rece_tv_left);
        mTvRight = mView.findViewById(R.id.rece_tv_right);

        // Resetting here covers every way the window closes, not only dismissPop.
        mPopupWindow.setOnDismissListener(() -> {
            mSelect = false;
            mIvSelect.setImageResource(R.mipmap.icon_rece_no);
        });

        mIvSelect.setOnClickListener(v -> {
            if (mSelect) {
                mSelect = false;
                mIvSelect.setImageResource(R.mipmap.icon_rece_no);
            } else {
                mSelect = true;
                mIvSelect.setImageResource(R.mipmap.icon_rece_yes);
            }
        });

        mTvLeft.setOnClickListener(v -> dismissPop());
        mView.setOnClickListener(v -> dismissPop());
        mTvRight.setOnClickListener(v -> {
            if (RxViewUtils.isFastDoubleClick(500)) {
                return;
            }
            // Without agreement a toast is shown and the popup stays open with the order
            // unconfirmed.
            if (!mSelect) {
                ToastTools.show(mActivity, "请选择同意");
                return;
            }
            if (receLisner != null) {
                receLisner.receGood(orderId);
            }

            // Closing after the callback also clears mSelect through the dismiss listener.
            dismissPop();
        });
    }

    /**
     * Sets the id and text before showing, so a confirm tap always refers to this order.
     */
    public void showPop(View anchor, String content, int orderId) {
        this.orderId = orderId;
        mTitle.setText(content);
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismissPop() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    public interface ReceLisner {
        void receGood(int orderId);
    }
}
