/*
 * Draws the days of the month held in mSelYear and mSelMonth as a grid whose row count follows
 * from the weekday of the 1st and the month's length, and routes touches through a
 * GestureDetector. A single tap maps the point back to a day with the same grid maths used for
 * drawing and selects it. A horizontal fling of at least 50 dp steps the month, clamps the
 * selected day, empties the dot list and refreshes the optional title view before calling the
 * listener. daysInMonth, firstWeekday and rows are recomputed from the fields on every call, so
 * they always match the shown month.
 */
package com.belviro.android.oa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month as a 7-column grid (weeks start on Sunday). Tapping a day selects it (DateClick);
 * swiping left/right moves to the next/previous month (MonthChageListener, month 0-based), and the
 * title TextView shows "yyyy年MM月". Days in setDaysHasThingList get a dot.
 */
public class MonthDateView extends View {

    public interface DateClick {
        void onClickOnDate();
    }

    public interface MonthChageListener {
        void onMonthChaged(int year, int month, int day);
    }

    /**
     * Shown year and 0-based month plus the selected day; all three start at today.
     */
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private int mDayColor = Color.parseColor("#333333");
    private int mSelectDayColor = Color.WHITE;
    private int mSelectBGColor = Color.parseColor("#2F7CF6");
    private int mDotColor = Color.parseColor("#FF4444");
    /**
     * Day numbers that get a dot; held by reference, and replaced with an empty list on every
     * month change, so dots must be set again for each new month.
     */
    private List<Integer> daysHasThingList = new ArrayList<>();
    private TextView textView;
    private DateClick dateClick;
    private MonthChageListener monthChageListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private final float density;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        Calendar c = Calendar.getInstance();
        mSelYear = c.get(Calendar.YEAR);
        mSelMonth = c.get(Calendar.MONTH);
        mSelDay = c.get(Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector goes on to report taps and flings only for gestures whose down
                // event was accepted.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Blank cells before the 1st or after the last day give -1 and are ignored.
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    mSelDay = day;
                    invalidate();
                    if (dateClick != null) {
                        dateClick.onClickOnDate();
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Horizontal moves under 50 dp are not handled as a month change; e.g. at density
                // 3 the finger must travel 150 px.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < 50 * density) {
                    return false;
                }
                // A swipe ending further left goes to the next month, one ending further right to
                // the previous one.
                moveMonth(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        // Day 1 is set before reading the maximum, so a current day such as the 31st cannot roll
        // the calendar into the following month.
        c.set(mSelYear, mSelMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int firstWeekday() {
        Calendar c = Calendar.getInstance();
        c.set(mSelYear, mSelMonth, 1);
        // 0 for Sunday up to 6 for Saturday, which is the number of blank cells before the 1st.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        c.set(mSelYear, mSelMonth, 1);
        // Calendar carries the year over; e.g. month 11 plus 1 gives month 0 of the next year.
        c.add(Calendar.MONTH, delta);
        mSelYear = c.get(Calendar.YEAR);
        mSelMonth = c.get(Calendar.MONTH);
        // Clamps e.g. day 31 to 30 on entering a 30-day month; daysInMonth already reads the
        // updated year and month.
        mSelDay = Math.min(mSelDay, daysInMonth());
        daysHasThingList = new ArrayList<>();
        updateTitle();
        invalidate();
        if (monthChageListener != null) {
            monthChageListener.onMonthChaged(mSelYear, mSelMonth, mSelDay);
        }
    }

    private int rows() {
        // Ceiling of (blank cells + days) / 7; e.g. a 1st on Saturday (6) with 31 days gives (6 +
        // 31 + 6) / 7 = 6 rows, a 1st on Sunday with 28 days gives 4.
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    private int dayAt(float x, float y) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) rows();
        int col = (int) (x / cellW);
        int row = (int) (y / cellH);
        // Inverse of onDraw's index = first + day - 1; e.g. first 3 and a touch in row 1, column 2
        // give 7 + 2 - 3 + 1 = 7.
        int day = row * 7 + col - firstWeekday() + 1;
        return day >= 1 && day <= daysInMonth() ? day : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (rows() * 44 * density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) rows();
        int first = firstWeekday();
        int days = daysInMonth();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            // Column is index mod 7 and row is index / 7, the same split dayAt reverses.
            float cx = (index % 7) * cellW + cellW / 2;
            float cy = (index / 7) * cellH + cellH / 2;
            if (day == mSelDay) {
                paint.setColor(mSelectBGColor);
                // Filled circle behind the selected day, 38% of the smaller cell side in radius,
                // so it stays round in wide or tall cells.
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.38f, paint);
                paint.setColor(mSelectDayColor);
            } else {
                paint.setColor(mDayColor);
            }
            canvas.drawText(String.valueOf(day), cx, cy - (fm.ascent + fm.descent) / 2, paint);
            // Null-checked because setDaysHasThingList accepts null.
            if (daysHasThingList != null && daysHasThingList.contains(day)) {
                paint.setColor(mDotColor);
                canvas.drawCircle(cx, cy + cellH * 0.32f, 2.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to View's own handling when the detector does not consume the event.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void updateTitle() {
        if (textView != null) {
            // mSelMonth is 0-based, so one is added for display.
            textView.setText(String.format(Locale.getDefault(), "%d年%02d月", mSelYear, mSelMonth + 1));
        }
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        updateTitle();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public void setMonthChageListener(MonthChageListener monthChageListener) {
        this.monthChageListener = monthChageListener;
    }

    public void setDaysHasThingList(List<Integer> daysHasThingList) {
        // Takes effect on the next redraw; this setter does not call invalidate.
        this.daysHasThingList = daysHasThingList;
    }

    public void setmDayColor(int mDayColor) {
        this.mDayColor = mDayColor;
    }

    public void setmSelectDayColor(int mSelectDayColor) {
        this.mSelectDayColor = mSelectDayColor;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    /**
     * 0-based month.
     */
    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        // Always within the shown month, since taps and month changes keep it in range.
        return mSelDay;
    }
}
