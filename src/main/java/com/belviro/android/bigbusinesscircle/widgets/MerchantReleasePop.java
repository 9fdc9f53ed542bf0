/*
 * Shows a full-width popup, inflated once in the constructor, directly above or below an anchor
 * view depending on whether it fits below the anchor. A tap on the popup's background or its
 * delete icon only closes it. A tap on the add text calls the listener's addMerchant, when a
 * listener is set, and then closes it. The listener field is read at tap time, so
 * setReleasePopLisner works whether it is called before or after the popup is shown.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.ScreenUtils;

public class MerchantReleasePop {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mView;
    private ImageView mDelete;
    private TextView mAdd;
    private ReleasePopLisner releasePopLisner;

    public MerchantReleasePop(Activity activity) {
        mActivity = activity;
        initView();
    }

    public void setReleasePopLisner(ReleasePopLisner releasePopLisner) {
        this.releasePopLisner = releasePopLisner;
    }

    private void initView(){
        mView = LayoutInflater.from(mActivity).inflate(R.layout.pop_merchant_release_layout, null);
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable set, the popup needs a background drawable for
        // outside touches and the back key to close it; an empty BitmapDrawable supplies one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mDelete = mView.findViewById(R.id.iv_release_delete);
        mAdd = mView.findViewById(R.id.tv_release_add);
        // The delete icon and the add text have their own listeners, so only taps on the rest of
        // the root view reach this one.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap only closes the popup.
                if(releasePopLisner != null) {
                    releasePopLisner.addMerchant();
                }
                dismissPop();
            }
        });
    }

    public void showPop(View anchorView){
        // calculatePopWindowPos always returns x = 0, so the popup starts at the screen's left
        // edge; with START | TOP gravity, y is the distance from the top of the screen.
        int[] loaction = calculatePopWindowPos(anchorView, mView);
        mPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, loaction[0], loaction[1]);
    }

    public void dismissPop(){
        if(mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface ReleasePopLisner {
        void addMerchant();
    }

    /**
     * 此方法用来计算popwindow的位置
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        int[] windowPos = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // The popup has not laid out its content yet, so the content is measured without limits to
        // learn its natural height before the direction is chosen.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = 0;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = 0;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
