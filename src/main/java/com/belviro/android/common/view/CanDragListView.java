/*
 * A long press records the pressed row as dragPosition. While it is set, onTouchEvent consumes the
 * touch events, turns each move over another row into onChange and ends the drag on release or
 * cancel. The view itself reorders nothing.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be long-pressed and dragged to a new place: the listener hears each
 * move (onChange(from, to), to reorder its data) and the end of the drag (onFinished).
 */
public class CanDragListView extends ListView {

    public interface OnChanageListener {
        void onChange(int start, int to);

        void onFinished();
    }

    private OnChanageListener onChanageListener;
    /**
     * INVALID_POSITION means that no drag is in progress.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;

    public CanDragListView(Context context) {
        this(context, null);
    }

    public CanDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            dragPosition = position;
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != AdapterView.INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Moves over gaps or outside the rows give INVALID_POSITION and are ignored.
                    if (to != AdapterView.INVALID_POSITION && to != dragPosition) {
                        if (onChanageListener != null) onChanageListener.onChange(dragPosition, to);
                        // Moving the start row along reports the drag step by step: dragging from
                        // row 2 across rows 3 and 4 reports onChange(2, 3) and then onChange(3,
                        // 4).
                        dragPosition = to;
                    }
                    // Consuming the move keeps the list from scrolling during a drag.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = AdapterView.INVALID_POSITION;
                    // onFinished is reported only when a drag was under way.
                    if (onChanageListener != null) onChanageListener.onFinished();
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
