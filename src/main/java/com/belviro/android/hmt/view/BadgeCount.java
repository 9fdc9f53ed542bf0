/*
 * Draws a counter badge: a filled oval with the count centred in it, shown only while the count is
 * above zero and capped as "99+" from 100 up. Colours come from layout attributes once at
 * construction, text size follows the measured height, and every count setter except
 * setmMessageNum triggers a redraw.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.com.belviro.R;

public class BadgeCount extends View {

    private int mMessageNum = 0;//消息数量
    private String mText = null;//消息内容
    private int mStrokeColor;
    private int mBackgroundColor;
    private int mCountColor;
    private int mCount;
    private Paint roundRectPaint;
    private Paint roundRectStrokePaint;
    private Paint textPaint;
    private RectF roundRectF;
    private int mWidth;
    private int mHeight;
    /**
     * Applied to the canvas in onDraw so anti-aliasing and bitmap filtering are on for everything
     * drawn there.
     */
    private PaintFlagsDrawFilter paintFlagsDrawFilter;//抗锯齿

    public BadgeCount(Context context) {
        this(context, null);
    }

    public BadgeCount(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BadgeCount(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    private void initView(Context context, @Nullable AttributeSet attributeSet) {

        // Attributes are read by position in the BadgeCount styleable, so the indices 0 to 3 must
        // follow that styleable's attribute order.
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BadgeCount);
        mStrokeColor = typedArray.getColor(3,Color.RED);
        mBackgroundColor = typedArray.getColor(2,Color.RED);
        mCountColor = typedArray.getColor(1,Color.WHITE);
        mCount = typedArray.getInteger(0,0);
        typedArray.recycle();

        roundRectPaint = new Paint();
        roundRectPaint.setStyle(Paint.Style.FILL);
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(mBackgroundColor);

        // Red is also the default, so a stroke colour set explicitly to red behaves like no
        // stroke; roundRectStrokePaint then stays null and onDraw skips the outline.
        if(mStrokeColor != Color.RED){//设置属性不等于Color.RED则启动
            roundRectStrokePaint = new Paint();
            roundRectStrokePaint.setStyle(Paint.Style.STROKE);
            roundRectStrokePaint.setAntiAlias(true);
            roundRectStrokePaint.setColor(mStrokeColor);
            roundRectStrokePaint.setStrokeWidth(2);
        }
        roundRectF = new RectF();

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(mCountColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The first argument clears no flags and the second turns these two on for every paint
        // drawn through the canvas.
        paintFlagsDrawFilter  = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Text size is the height minus one dimension resource; onDraw sets it again for each
        // count, so this value only matters until the first draw.
        int textSize = mHeight - getResources().getDimensionPixelSize(R.dimen.dimen6);
        textPaint.setTextSize(textSize);
        setMeasuredDimension(mWidth, mHeight);
    }

    /*
    设置消息数量
     */
    public void setMsgCount(int msgCount) {
        this.mMessageNum = msgCount;//赋值
        invalidate();//重新绘制
    }

    /**
     * No upper bound: past Integer.MAX_VALUE the count wraps negative and the badge stops drawing.
     */
    public void addMsg(){
        mMessageNum += 1;
        invalidate();
    }

    public int getmMessageNum() {
        return mMessageNum;
    }

    /**
     * Unlike setMsgCount this does not invalidate, so the new count appears only at the next
     * redraw from elsewhere.
     */
    public void setmMessageNum(int mMessageNum) {
        this.mMessageNum = mMessageNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or a negative count draws nothing, leaving the view blank.
        if(mMessageNum > 0){
            //开启抗锯齿
            canvas.setDrawFilter(paintFlagsDrawFilter);
            //设置绘制区域
            roundRectF.set(0, 0, mWidth, mHeight);
            //绘制圆角背景，带描边和不带描边
            canvas.drawRoundRect(roundRectF, mWidth / 2, mHeight / 2, roundRectPaint);//画圆角
            if(roundRectStrokePaint != null){
                // A 360-degree sweep outlines the same ellipse as the fill, without joining it to
                // the centre.
                canvas.drawArc(roundRectF, 360, 360, false, roundRectStrokePaint);
            }

            //计算基线
            int baseLintY;
            //设置字体
            if(mMessageNum < 100){
                mText =String.valueOf(mMessageNum);
                int textSize = mHeight - getResources().getDimensionPixelSize(R.dimen.dimen6);
                textPaint.setTextSize(textSize);
            }else{
                mText ="99+";
                int textSize = mHeight - getResources().getDimensionPixelSize(R.dimen.dimen8);
                textPaint.setTextSize(textSize);
            }

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

            // top is negative and bottom positive, so this centres the text box vertically: height
            // 40, top -30 and bottom 8 give 20+15-4=31, placing the box from y=1 to y=39 around
            // 20.
            baseLintY = (int) (roundRectF.centerY() - top/2 - bottom/2);//基线中间点的y轴计算公式
            canvas.drawText(mText,roundRectF.centerX(), baseLintY, textPaint);//居中绘制
        }
    }
}
