/*
 * Builds a message dialog entirely in code: a rounded LinearLayout holds a title, a message, a
 * horizontal divider and a bottom row with a left button, a vertical divider and a right button.
 * Title, message, both buttons and the vertical divider start GONE; setTitle, setMsg,
 * setBottomLeft and setBottomRight reveal their view and size it from the width and itemMinHeight
 * fields, both in dp. Each public setter returns this so calls chain, ending in showPop. Size
 * settings reach only views sized after them, so setWidth and setItemMinHeight belong first in the
 * chain.
 */
package com.belviro.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MySimpleMsgDialog extends Dialog {

    /**
     * Dialog width in dp; it sizes the container and every text row set afterwards.
     */
    private int width = 200;
    private int height = 120;

    private int titleSize = 18; //标题的文字大小
    private int msgSize = 15; // 正文
    private int btnSize = 15;//按钮的文字大小

    /**
     * Height in dp given to each row as an exact LayoutParams height, not a minimum, at the moment
     * its setter runs.
     */
    private int itemMinHeight = 45;

    private int titleColor = Color.parseColor("#333333"); //标题文字颜色
    private int msgColor = Color.parseColor("#333333"); //正文文字颜色
    private int btnColor = Color.parseColor("#1B82D2"); //按钮文字颜色
    private int lineColor = Color.parseColor("#cccccc"); //线



    /**
     * Passed straight to setCornerRadius, which takes pixels, so this radius is not scaled by
     * screen density.
     */
    private int bgRadius = 30;
    private int bgColorSolid = Color.WHITE;
    /**
     * One drawable shared by all background setters; each mutates it and sets it again on the
     * container.
     */
    private GradientDrawable bgGradientDrawable;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvLeft;
    private TextView tvRight;
    private View lineCenter;
    private View lineBottom;
    private LinearLayout llBottom;

    private LinearLayout myAlertPopView;


    public MySimpleMsgDialog(Context context) {
        super(context);
        init(context);
    }

    public static MySimpleMsgDialog createDialog(Context context) {
        return new MySimpleMsgDialog(context);
    }
    // 加载代码构建的布局
    private void init(Context mContext) {
        setContentView(getPopView(mContext));
    }
    private View getPopView(Context mContext) {

        bgGradientDrawable = new GradientDrawable();
        bgGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        bgGradientDrawable.setCornerRadius(bgRadius);
        bgGradientDrawable.setColor(bgColorSolid);

        myAlertPopView = new LinearLayout(mContext);
        myAlertPopView.setOrientation(LinearLayout.VERTICAL);
        myAlertPopView.setBackground(bgGradientDrawable);
        // Width in dp converted to pixels while the height wraps the rows; with density 2, 200 dp
        // becomes 400 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dip2px(width), ViewGroup.LayoutParams.WRAP_CONTENT);
        myAlertPopView.setLayoutParams(params);

        tvTitle = new TextView(mContext);
        tvMsg = new TextView(mContext);
        tvLeft = new TextView(mContext);
        tvRight = new TextView(mContext);
        llBottom = new LinearLayout(mContext);
        lineCenter = new View(mContext);
        lineBottom = new View(mContext);

        tvTitle.setTextColor(titleColor);
        tvMsg.setTextColor(msgColor);
        tvLeft.setTextColor(btnColor);
        tvRight.setTextColor(btnColor);

        tvTitle.setTextSize(titleSize);
        tvMsg.setTextSize(msgSize);
        tvLeft.setTextSize(btnSize);
        tvRight.setTextSize(btnSize);

        tvTitle.setGravity(Gravity.CENTER);
        tvMsg.setGravity(Gravity.CENTER);
        tvLeft.setGravity(Gravity.CENTER);
        tvRight.setGravity(Gravity.CENTER);
        // These calls replace the CENTER set just above, since setGravity overwrites;
        // setItemTvWidthHeight restores CENTER when a row is shown.
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        llBottom.setGravity(Gravity.CENTER_HORIZONTAL);
        tvLeft.setGravity(Gravity.CENTER_HORIZONTAL);
        tvRight.setGravity(Gravity.CENTER_HORIZONTAL);

        // lineCenter is a full-width 1 dp horizontal rule under the message; lineBottom is a 1 dp
        // wide vertical rule between the two buttons.
        lineCenter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1)));
        lineBottom.setLayoutParams(new ViewGroup.LayoutParams(dip2px(1), ViewGroup.LayoutParams.MATCH_PARENT));

        lineCenter.setBackgroundColor(lineColor);
        lineBottom.setBackgroundColor(lineColor);

        llBottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llBottom.setOrientation(LinearLayout.HORIZONTAL);
        llBottom.addView(tvLeft);
        llBottom.addView(lineBottom);
        llBottom.addView(tvRight);

        // Everything the caller does not set stays hidden; lineCenter and the bottom row stay
        // visible.
        tvTitle.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        lineBottom.setVisibility(View.GONE);


        myAlertPopView.addView(tvTitle);
        myAlertPopView.addView(tvMsg);
        myAlertPopView.addView(lineCenter);
        myAlertPopView.addView(llBottom);


        return myAlertPopView;
    }

    /**
     * Changes the container's existing params in place, both in dp, but leaves the width field
     * alone, so rows set later are still sized from the old width.
     */
    public  MySimpleMsgDialog setWidthHeight(float width, float height) {
        ViewGroup.LayoutParams params = myAlertPopView.getLayoutParams();
        params.width = dip2px(width);
        params.height = dip2px(height);
        myAlertPopView.requestLayout();
        return this;
    }
    /* -----------------------------标题-------------------------------*/
    public MySimpleMsgDialog setTitle(String title) {
        tvTitle.setText(title);
        // The title row spans the full width field at itemMinHeight.
        setItemTvWidthHeight(tvTitle,width,itemMinHeight);
        return this;
    }
    public MySimpleMsgDialog setTitleSize(int size) {
        tvTitle.setTextSize(size);
        return this;
    }

    public MySimpleMsgDialog setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public MySimpleMsgDialog setTitleVisable(int visable) {
        tvTitle.setVisibility(visable);
        return this;
    }

    /* -----------------------------正文-------------------------------*/

    public MySimpleMsgDialog setMsg(String content) {
        tvMsg.setText(content);
        setItemTvWidthHeight(tvMsg,width,itemMinHeight);
        return this;
    }
    public MySimpleMsgDialog setMsgSize(int size) {
        tvMsg.setTextSize(size);
        return this;
    }

    public MySimpleMsgDialog setMsgColor(int color) {
        tvMsg.setTextColor(color);
        return this;
    }

    public MySimpleMsgDialog setMsgVisable(int visable) {
        tvMsg.setVisibility(visable);
        return this;
    }

    /* ------------------------------左右-------------------------------*/
    private int getBottomTvWidth(){
        int itemWidth = width;
        if (tvRight.getVisibility() == View.VISIBLE && tvLeft.getVisibility() == View.VISIBLE){
            lineBottom.setVisibility(View.VISIBLE);
            itemWidth = width/2 - 1;
        }
      return itemWidth;
    }

   /**
    * 左侧
    */
    public MySimpleMsgDialog setBottomLeft(String content, final OnClickListener listener) {

        tvLeft.setText(content);
        // Made visible before getBottomTvWidth so that method's check sees this button.
        tvLeft.setVisibility(View.VISIBLE);

        int bottomTvWidth = getBottomTvWidth();
        setItemTvWidthHeight(tvLeft,bottomTvWidth,itemMinHeight);
        // If the right button was set first it still has the full width, so shrink it to the same
        // half; keep its laid-out height, or itemMinHeight in dp if it has not been measured yet.
        if (tvRight.getVisibility() == View.VISIBLE){
            int height = tvRight.getHeight() > 0 ? tvRight.getHeight() : dip2px(itemMinHeight);
            tvRight.setLayoutParams(new LinearLayout.LayoutParams(dip2px(bottomTvWidth), height));
        }

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener; a null listener just closes the dialog.
                MySimpleMsgDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }

    public MySimpleMsgDialog setBottomLeftSize(int size) {
        tvLeft.setTextSize(size);
        return this;
    }
    public MySimpleMsgDialog setBottomLeftColor(int color) {
        tvLeft.setTextColor(color);
        return this;
    }

    /**
     * 右侧
     */
    public MySimpleMsgDialog setBottomRight(String content, final OnClickListener listener) {
        tvRight.setText(content);
        tvRight.setVisibility(View.VISIBLE);
        int bottomTvWidth = getBottomTvWidth();
        setItemTvWidthHeight(tvRight,bottomTvWidth,itemMinHeight);
        // Mirror of setBottomLeft: an earlier left button is resized to the new shared width.
        if (tvLeft.getVisibility() == View.VISIBLE){
            int height = tvLeft.getHeight() > 0 ? tvLeft.getHeight() : dip2px(itemMinHeight);
            tvLeft.setLayoutParams(new LinearLayout.LayoutParams(dip2px(bottomTvWidth), height));
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySimpleMsgDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }
    public MySimpleMsgDialog setBottomRightSize(int size) {
        tvRight.setTextSize(size);
        return this;
    }

    public MySimpleMsgDialog setBottomRightColor(int color) {
        tvRight.setTextColor(color);
        return this;
    }


    /**
     * Rows live in LinearLayouts, hence LinearLayout.LayoutParams; dp values are converted here
     * and gravity goes back to CENTER.
     */
    private void setItemTvWidthHeight(TextView tv, int widthDp, int minHeightDp) {

        tv.setVisibility(View.VISIBLE);
        tv.setLayoutParams(new LinearLayout.LayoutParams(dip2px(widthDp), dip2px(minHeightDp)));
        tv.setGravity(Gravity.CENTER);
    }

    /**
     * Only stores the value; rows already shown keep their height, and invalidate just redraws.
     */
    public MySimpleMsgDialog setItemMinHeight(int minHeightDp) {
        this.itemMinHeight = minHeightDp;
        myAlertPopView.invalidate();
        return this;
    }

    /**
     * Stores width for later rows and replaces the container's params with FrameLayout params at
     * wrap-content height; rows already set keep their old widths.
     */
    public MySimpleMsgDialog setWidth(int width) {
        this.width = width;
        myAlertPopView.setLayoutParams(new FrameLayout.LayoutParams(dip2px(width), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }
    public MySimpleMsgDialog showPop() {
        super.show();
        return this;
    }
    public MySimpleMsgDialog setOutCancelable(boolean isCancel) {
        setCancelable(isCancel);
        return this;
    }
    public MySimpleMsgDialog setBgColor(int color) {
        bgGradientDrawable.setColor(color);
        myAlertPopView.setBackground(bgGradientDrawable);
        return this;
    }

    /**
     * Radius in pixels, not dp.
     */
    public MySimpleMsgDialog setbgRadius(float bgRadius) {
        bgGradientDrawable.setCornerRadius(bgRadius);
        myAlertPopView.setBackground(bgGradientDrawable);
        return this;
    }
    /**
     * GradientDrawable expects eight values, an x and y radius per corner starting top-left and
     * going clockwise; this overrides the single radius.
     */
    public MySimpleMsgDialog setbgRadius(float[] bgRadius) {
        bgGradientDrawable.setCornerRadii(bgRadius);
        myAlertPopView.setBackground(bgGradientDrawable);
        return this;
    }

    /**
     * Takes a GradientDrawable shape constant such as RECTANGLE or OVAL.
     */
    public MySimpleMsgDialog setbgShape(int shapeDrawable) {
        bgGradientDrawable.setShape(shapeDrawable);
        myAlertPopView.setBackground(bgGradientDrawable);
        return this;
    }

    // dp、dip 转换成px
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // A transparent window lets the rounded background corners show instead of the window's
        // default background.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Callback with no View argument, run after either bottom button has dismissed the dialog.
     */
    public interface OnClickListener {
        void onClick();
    }
}
