/*
 * Draws a vertical letter index bar. setLetter splits a comma-separated string into letters,
 * onMeasure sizes the height to one row per letter plus one spare row, and onDraw paints each
 * letter centred in its row with a filled circle behind the chosen one. Touches map the y
 * coordinate to a row, report each newly entered letter to the listener, mirror it in an optional
 * TextView, and clear the choice on release. The choose index is the state shared by touch
 * handling and drawing.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.common.util.DiPUtils;

public class SideBar extends View {
    /**
     * Starts as one empty entry, so the bar measures two rows until setLetter is called.
     */
    public String[] letters = new String[]{""};
    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * 选中
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    /**
     * Row height in pixels, converted once from 17dp at construction; drawing, measuring and touch
     * mapping all use it.
     */
    private int singleHight;

    public SideBar(Context context) {
        super(context);
        initData();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    private void initData() {
        int h = DiPUtils.dip2px(getContext(), 17);
        singleHight = h;
    }

    /**
     * letter must be non-null. For example, "A,B,C" gives three rows, and String.split drops
     * trailing empty entries, so "A,B," gives two. requestLayout makes onMeasure run again so the
     * height follows the new count.
     */
    public void setLetter(String letter) {
        Log.i("sidebar", "s=" + letter);
        letters = letter.split(",");
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度


        // Each letter is centred horizontally with its baseline at the bottom of its row,
        // singleHight*(i+1); with 17px rows, index 2 sits on y = 51.
        for (int i = 0; i < letters.length; i++) {
            // The paint is set up again on every pass because it is reset at the end, so the
            // selected colour and bold flag don't carry over to the next letter.
            paint.setColor(Color.parseColor("#999999"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            //设置字体大小
            paint.setTextSize(DiPUtils.dip2px(getContext(), 12));
            //相对于container X坐标
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            //相对于container Y坐标

            float yPos = singleHight * i + singleHight;
            Rect rect = new Rect();
            // Bounds are measured from the first character only and only for a non-empty letter;
            // an empty letter keeps a zero rect.
            if (!TextUtils.isEmpty(letters[i])) {
                //返回一个字符所占用的矩形区域
                paint.getTextBounds(letters[i], 0, 1, rect);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            }
            //选中的状态
            if (i == choose) {
                // The chosen letter is drawn in white, and its blue circle is drawn before the
                // text so the letter stays on top.
                paint.setColor(Color.parseColor("#ffffff"));
                paint.setFakeBoldText(true);
                Paint circlePint = new Paint();
                //颜色
                circlePint.setColor(Color.parseColor("#12b7f5"));
                //小圆点的半径
                float radius = DiPUtils.dip2px(getContext(), 9);
                //圆心坐标
                float y = rect.top + (rect.bottom - rect.top) / 2 + yPos;
                // The circle centre is the middle of the first character's bounds, offset by the
                // text origin; rect.top is negative above the baseline, so the centre lands above
                // yPos. The radius is 9dp.
                float x = (rect.right - rect.left) / 2 + xPos;
                canvas.drawCircle(x, y, radius, circlePint);
            }
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height needed is one row per letter plus one extra row; for example, 26 letters at
        // 17px give 26*17 + 17 = 459px.
        float h = singleHight * letters.length + singleHight;
        Log.i("sidebar", letters.length + "");
        Log.i("sidebar", h + "");
        //重新对高度进行设置

        int heightSpecSize = MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.getMode(heightMeasureSpec));
        setMeasuredDimension(widthMeasureSpec, heightSpecSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        // oldChoose lets a move within the same row skip the callback, so the listener fires once
        // per row entered.
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps the touch y to an index by row height; e.g. y = 50 with 17px rows gives 2. Indexes
        // outside 0..length-1 are ignored below.
        final int c = (int) (y / singleHight);// 点击y坐标除以每行高度就等于点击letters中的个数.
        switch (action) {
            // Releasing clears the highlight and hides the dialog text but sends no callback.
            case MotionEvent.ACTION_UP:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // An index outside the letters leaves choose as it was, so dragging past either
                // end keeps the last letter highlighted.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returns true for every event so the bar receives the rest of the gesture; every action
        // other than ACTION_UP, cancel included, goes to the default branch.
        return true;
    }

    /**
     * 接口
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
