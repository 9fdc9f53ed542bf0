/*
 * Tip popup for the buy screen. Its layout is inflated once in the constructor and reused on every
 * show. showPop places the popup directly above the anchor, left-aligned with it. Tapping the
 * popup's content dismisses it, and so does touching outside it. isPopShow and dismissPop let the
 * caller toggle it.
 */
package com.belviro.android.chci.openchci;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.com.belviro.R;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class BuyColoudPop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mLayout;

    public BuyColoudPop(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        mLayout = View.inflate(mContext, R.layout.pop_buy_cloud_layout, null);
        mPopupWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches, focus and a background drawable are set together; on older Android
        // versions a PopupWindow only dismisses on an outside touch when it has a background.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        RxViewUtils.aviodDoubleClick(mLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismissPop();
            }
        });
    }

    public void showPop(View anchor) {
        int[] loc = calculatePopWindowPos(anchor, mLayout);
        mPopupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, loc[0], loc[1]);
    }

    public boolean isPopShow() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // measure(0, 0) uses unspecified specs, so the content reports its natural size before it
        // is shown; without this the height would read 0 and the popup would cover the anchor.
        contentView.measure(0, 0);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // x aligns the popup's left edge with the anchor's. y places the popup's bottom at the
        // anchor's top. For example, anchor at (300, 800) and popup 200x150 give (300, 650).
        windowPos[0] = anchorLoc[0];
        // Near the top of the screen this can go negative; for example, an anchor at y 100 with a
        // popup 150 tall gives -50.
        windowPos[1] = anchorLoc[1] - windowHeight;
        return windowPos;
    }
}
