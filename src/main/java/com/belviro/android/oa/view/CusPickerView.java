/*
 * Draws up to seven rows of a string list around the selected index and lets a vertical drag
 * change that index. setData and setSelected set the index and clear the drag offset. onTouchEvent
 * adds each move's y change to offset; each time offset passes half an item height, selected moves
 * one step and a full item height is taken back off offset. onDraw places rows from selected and
 * offset, shrinking and fading them with distance from the centre, and lifting the finger clears
 * offset so the selected row snaps back to the middle.
 */
package com.belviro.android.oa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the item in the middle is the selected one (bigger and darker); drag up
 * or down to turn it, it settles on the nearest item when released.
 */
public class CusPickerView extends View {

    /**
     * Sets the item height to a fifth of the view height; onDraw also draws one extra row past
     * each edge (half = 3), so rows slide in partly visible during a drag.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> data = new ArrayList<>();
    /**
     * Index into data: always 0..size-1 while data is non-empty, and 0 when it is empty.
     */
    private int selected;
    /**
     * Pixel shift of every row from its rest position during a drag; stays within half an item
     * height, except at either end of the list, where the step loops stop.
     */
    private float offset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;

    public CusPickerView(Context context) {
        this(context, null);
    }

    public CusPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Keeps the old index if it still fits, else clamps it to the last item; e.g. selected 7
        // with a new 3-item list becomes 2.
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // An out-of-range index is ignored and the current selection kept.
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * The selected item, or "" while there is no data.
     */
    public String getSelectVaule() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    private float itemHeight() {
        // Before layout getHeight() is 0, so the height of five rows at twice the big text size is
        // used; e.g. maxTextSize 54 px gives 540 / 5 = 108 px per item.
        int h = getHeight() > 0 ? getHeight() : (int) (maxTextSize * 2 * VISIBLE_ITEMS);
        return (float) h / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemH + offset;
            // 0 at the centre, reaching 1 three item heights away; e.g. a row one item off gets
            // 1/3: text 18 - 5/3 ≈ 16.3 sp and alpha (int)(255 - 58.3) = 196.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemH * half));
            paint.setTextSize(maxTextSize - (maxTextSize - minTextSize) * distance);
            int alpha = (int) (255 - 175 * distance);
            paint.setColor(Color.argb(alpha, 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent + descent centres the glyphs vertically on y instead of
            // putting the baseline there.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemH = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture, so the MOVE events keep
                // coming here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down more than half an item selects the previous item and re-bases
                // offset; e.g. itemH 100 and offset 60 give selected - 1 and offset -40. A loop,
                // so a fast move spanning several items steps several times.
                while (offset > itemH / 2 && selected > 0) {
                    selected--;
                    offset -= itemH;
                }
                while (offset < -itemH / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += itemH;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling: release simply drops the partial shift so the wheel rests on selected.
                offset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
