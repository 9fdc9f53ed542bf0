/*
 * Holds the list shared with subclasses, which create the holders and get the tap handling only
 * when their binding calls super.onBindViewHolder. A tap reports the holder's current adapter
 * position and the entry at that position, not the position captured at bind time.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the horizontal image lists (categories, near stores, order products). Subclasses make
 * the holders and fill them; this base keeps the list, counts it and reports taps on an item
 * with its list entry.
 */
public abstract class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    protected Context context;
    /**
     * Raw list shared by reference with subclasses; a null list counts as empty.
     */
    protected List list;
    private OnItemClickLitener mOnItemClickLitener;

    public GalleryAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, Object object);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Without a listener, or with the position outside the list, no click handler is attached
        // on this bind.
        if (mOnItemClickLitener != null && list != null && position < list.size()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, since items may have moved since binding; NO_POSITION (-1)
                    // during layout changes fails the range check and the tap is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < list.size()) {
                        mOnItemClickLitener.onItemClick(holder.itemView, pos, list.get(pos));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Slots that subclasses fill with their own views; this base never reads or sets them.
         */
        public TextView textView;
        public ImageView imageView;
        public LinearLayout lyFoot;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
