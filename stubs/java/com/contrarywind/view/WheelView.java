/*
 * Small working replacement for Android-PickerView's wheel (com.contrarywind, not served here), written from the
 * app's calls: a View that draws its adapter's items in a column with the current one in the middle between two
 * divider lines. Dragging moves the current item one step per item height; the OnItemSelectedListener hears the
 * item it settles on.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws the adapter's items as a flat column and moves one item per item height of drag, with none
 * of the fling, inertia or curved text of the library's WheelView; a tap without a drag jumps by
 * the rounded number of rows between the tap and the middle.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem = 0;
    private boolean isLoop = true;
    private int itemsVisible = 7;
    private String label;
    private boolean isCenterLabel = true;
    private float lineSpacingMultiplier = 2.0f;
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float dragRemainder;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paintOuterText.setColor(0xFFa8a8a8);
        paintCenterText.setColor(0xFF2a2a2a);
        paintIndicator.setColor(0xFFd5d5d5);
        setTextSize(18);
        paintIndicator.setStrokeWidth(density);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /** Stops any running scroll (the replacement scrolls only while dragged). */
    public void cancelFuture() {
        dragRemainder = 0;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) currentItem = Math.max(0, getItemsCount() - 1);
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count == 0) {
            this.currentItem = Math.max(0, currentItem);
        } else {
            this.currentItem = Math.max(0, Math.min(currentItem, count - 1));
        }
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        requestLayout();
    }

    public void setTextColorOut(int color) {
        paintOuterText.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintIndicator.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) count += 1;
        itemsVisible = Math.max(3, count);
        requestLayout();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        int width = resolveSize((int) (paintCenterText.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private String textAt(int index) {
        int count = getItemsCount();
        if (count == 0) return "";
        if (isLoop) index = ((index % count) + count) % count;
        if (index < 0 || index >= count) return "";
        Object item = adapter.getItem(index);
        if (item == null) return "";
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        if (item instanceof Integer) return String.format("%02d", (Integer) item);
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - h / 2;
        float bottom = centerY + h / 2;
        canvas.drawLine(0, top, getWidth(), top, paintIndicator);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);
        Rect bounds = new Rect();
        int half = itemsVisible / 2;
        for (int i = -half; i <= half; i++) {
            String text = textAt(currentItem + i);
            // Only the middle item gets the label appended when isCenterLabel is false, while the
            // library appends it to every visible item in that mode.
            if (i == 0 && label != null && !isCenterLabel) text = text + label;
            Paint paint = i == 0 ? paintCenterText : paintOuterText;
            paint.getTextBounds(text.isEmpty() ? "0" : text, 0, text.isEmpty() ? 1 : text.length(), bounds);
            float y = centerY + i * h + bounds.height() / 2f;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        if (label != null && isCenterLabel) {
            canvas.drawText(label, getWidth() - paintCenterText.measureText(label), centerY + bounds.height() / 2f, paintCenterText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragRemainder = 0;
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                dragRemainder += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (dragRemainder >= h) {
                    dragRemainder -= h;
                    step(-1);
                    dragged = true;
                }
                while (dragRemainder <= -h) {
                    dragRemainder += h;
                    step(1);
                    dragged = true;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    float offset = event.getY() - getHeight() / 2f;
                    int steps = Math.round(offset / itemHeight());
                    if (steps != 0) step(steps);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // The listener is called at once on every lift or cancel, even when the item did
                // not change, whereas the library reports after its scroll animation settles.
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void step(int delta) {
        int count = getItemsCount();
        if (count == 0) return;
        int next = currentItem + delta;
        if (isLoop) {
            next = ((next % count) + count) % count;
        } else {
            next = Math.max(0, Math.min(next, count - 1));
        }
        if (next != currentItem) {
            currentItem = next;
            invalidate();
        }
    }
}
