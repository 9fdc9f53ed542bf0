/*
 * Long-pressing a row records its position and tells the DragListAdapter to hide that row. Touch
 * events are then taken over until the finger lifts, when the adapter swaps the dragged row with
 * the row under the finger and shows every row again. With any other adapter type the long press
 * and touches behave as in a plain ListView.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belviro.android.hmt.adapter.DragListAdapter;

/**
 * List whose rows can be reordered: long-press a row, move, and lift over the place it should go.
 * The row stays hidden while it is dragged; the order changes in the DragListAdapter.
 */
public class DragListView extends ListView {

    /**
     * Position of the row being dragged, or INVALID_POSITION when no drag is active; onTouchEvent
     * checks it before doing anything else.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning false leaves the long press unhandled.
            if (!(getAdapter() instanceof DragListAdapter)) {
                return false;
            }
            dragPosition = position;
            DragListAdapter adapter = (DragListAdapter) getAdapter();
            adapter.showDropItem(false);
            adapter.setInvisiblePosition(position);
            adapter.notifyDataSetChanged();
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != AdapterView.INVALID_POSITION && getAdapter() instanceof DragListAdapter) {
            int action = ev.getAction();
            // CANCEL resets the rows the same way as UP but never swaps them.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                DragListAdapter adapter = (DragListAdapter) getAdapter();
                int drop = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Lifting outside any row, or over the dragged row itself, skips the exchange.
                if (action == MotionEvent.ACTION_UP && drop != AdapterView.INVALID_POSITION && drop != dragPosition) {
                    adapter.exchange(dragPosition, drop);
                }
                adapter.showDropItem(true);
                adapter.setInvisiblePosition(-1);
                adapter.notifyDataSetChanged();
                dragPosition = AdapterView.INVALID_POSITION;
                return true;
            }
            // Consuming moves during a drag keeps the list from scrolling under the finger.
            if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
