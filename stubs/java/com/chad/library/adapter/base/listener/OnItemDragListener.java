/*
 * Small working replacement for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): OnItemDragListener,
 * told by BaseItemDraggableAdapter when a row drag starts, moves and ends.
 */
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
