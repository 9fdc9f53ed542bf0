/*
 * Popup menu offering image, text and video choices for a release. A tap on a choice calls the
 * matching ReleaseLisner method when a listener is set, then dismisses the popup. The four show
 * methods take a position from showUp or showDown and switch the background between qk_down and
 * qk_up. Each one centres the popup horizontally on the screen using its own measured width.
 * Vertically, each places it from the anchor's top edge on screen, except showViewDown, which pins
 * it to the bottom edge.
 */
package com.belviro.android.chci.release;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.com.belviro.R;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.ScreenUtils;

public class ReleasePop implements View.OnClickListener {

    private Context mContext;
    private View mLayout;
    private PopupWindow mPopupWindow;
    private ReleaseLisner mLisner;
    private LinearLayout mBg;
    private LinearLayout mImage;
    private LinearLayout mText;
    private LinearLayout mVideo;

    /**
     * A listener is optional; without one, a tap just closes the popup.
     */
    public void setmLisner(ReleaseLisner mLisner) {
        this.mLisner = mLisner;
    }

    /**
     * Callbacks for the three menu choices, each called before the popup closes.
     */
    public interface ReleaseLisner {
        void releaseImage();

        void releaseText();

        void releaseViedo();
    }

    public ReleasePop(Context context) {
        mContext = context;
        // Inflated once; every show reuses this view and the same PopupWindow.
        mLayout = View.inflate(context, R.layout.quick_rekase_pop, null);
        mBg = mLayout.findViewById(R.id.qk_pop_bg);
        mImage = mLayout.findViewById(R.id.qk_pop_image);
        mText = mLayout.findViewById(R.id.qk_pop_text);
        mVideo = mLayout.findViewById(R.id.qk_pop_video);
        // Wrap-content size matches the natural size that showUp and showDown measure.
        mPopupWindow = new PopupWindow(mLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);// 点击弹窗外部会关闭
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置一个空背景

        mImage.setOnClickListener(this);
        mText.setOnClickListener(this);
        mVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.qk_pop_image:
                if (mLisner != null) {
                    mLisner.releaseImage();
                }
                mPopupWindow.dismiss();
                break;
            case R.id.qk_pop_text:
                if (mLisner != null) {
                    mLisner.releaseText();
                }
                mPopupWindow.dismiss();
                break;
            case R.id.qk_pop_video:
                if (mLisner != null) {
                    mLisner.releaseViedo();
                }
                mPopupWindow.dismiss();
                break;
            // No other views are registered with this listener.
            default:
                break;
        }
    }

    /**
     * 弹窗是否正在展示
     *
     * @return true：正在展示，false： 没有展示
     */
    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    /**
     * 隐藏弹窗
     */
    public void disMiss() {
        mPopupWindow.dismiss();
    }

    /**
     * 在某个控件上方显示
     */
    public void showUpRelease(View view) {
        // y is the anchor's top minus the popup height, so the popup's bottom edge meets the
        // anchor's top.
        int[] ints = showUp(view, mLayout);
        mBg.setBackgroundResource(R.mipmap.qk_down);
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, ints[0], ints[1]);
    }

    /**
     * 在某个控件下方显示
     */
    public void showDownRelease(View view) {
        int[] ints = showDown(view, mLayout);
        mBg.setBackgroundResource(R.mipmap.qk_up);
        // Adds a fixed 30dp below the anchor's top, whatever the anchor's own height.
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, ints[0], ints[1] + DiPUtils.dip2px(mContext, 30));
    }

    /**
     * 在某个控件下方显示
     */
    public void showDownReleases(View view) {
        int[] ints = showDown(view, mLayout);
        mBg.setBackgroundResource(R.mipmap.qk_up);
        // Adding the anchor's measured height starts the popup at the anchor's bottom edge.
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, ints[0], ints[1] + view.getMeasuredHeight());
    }

    /**
     * 在屏幕底部显示
     */
    public void showViewDown(View view) {
        int[] ints = showDown(view, mLayout);
        mBg.setBackgroundResource(R.mipmap.qk_up);
        // With BOTTOM gravity and a y offset of 0, the popup sits on the bottom edge; showDown's y
        // is not used here.
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.BOTTOM, ints[0], 0);
    }

    /**
     * 显示在控件上方
     */
    private int[] showUp(View anchorView, View contentView) {
        // Returns {x, y} in screen pixels for a START|TOP placement.
        int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取控件当前的location(x, y)
        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // measure(0, 0) passes size 0 in UNSPECIFIED mode, so the content reports its natural size
        // before it is ever shown.
        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // 计算弹窗位置，在控件上方显示
        windowPos[0] = (screenWidth - windowWidth) / 2;// 窗口距屏幕左侧的距离：屏幕宽度/2 - 控件自身宽度/2。
        windowPos[1] = anchorLoc[1] - windowHeight;

        return windowPos;
    }


    /**
     * 显示在控件下方
     */
    private int[] showDown(View anchorView, View contentView) {
        int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取控件当前的location(x, y)
        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        contentView.measure(0, 0);

        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // 计算弹窗位置
        windowPos[0] = (screenWidth - windowWidth) / 2;// 窗口距屏幕左侧的距离：屏幕宽度/2 - 控件自身宽度/2。
        // y is the anchor's top; callers add their own offset below it.
        windowPos[1] = anchorLoc[1];

        return windowPos;
    }
}
