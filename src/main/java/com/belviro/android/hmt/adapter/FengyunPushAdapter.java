/*
 * Lists pushed messages from a shared list with an optional loading row on top. The headView flag
 * shifts every position: when it is on, adapter position 0 is the spinner and message i sits at
 * position i + 1. Rows are built in code, either a centred ProgressBar or a padded black TextView.
 * A tap on a message row passes that message to the registered listener.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.entity.FengyunPushMsg;

import java.util.List;

/**
 * Pushed articles of a followed merchant, oldest first; while older ones can be loaded a loading
 * row sits on top. A tap on an article is reported.
 */
public class FengyunPushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types that keep the spinner row and message rows from being recycled into each other.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;

    private final Context context;
    /**
     * Shared with the caller, who must notify the adapter after changing it.
     */
    private final List<FengyunPushMsg> list;
    private boolean headView;
    private OnItemClickListener itemClickListener;

    public FengyunPushAdapter(Context context, List<FengyunPushMsg> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Shows or hides the loading row on top. */
    public void setHeadView(boolean headView) {
        // Notifies only on a real change, which avoids needless full rebinds.
        if (this.headView != headView) {
            this.headView = headView;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return headView && position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 12dp padding in pixels, for example 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (viewType == TYPE_HEAD) {
            LinearLayout head = new LinearLayout(context);
            head.setGravity(Gravity.CENTER);
            head.setPadding(pad, pad, pad, pad);
            head.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            head.addView(new ProgressBar(context));
            return new RecyclerView.ViewHolder(head) {
            };
        }
        TextView textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(pad, pad, pad, pad);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            // The spinner row has nothing to bind.
            return;
        }
        // Removes the header offset. For example, with the header on, position 3 shows
        // list.get(2).
        final FengyunPushMsg msg = list.get(headView ? position - 1 : position);
        TextView textView = (TextView) holder.itemView;
        // A message without a title shows its info table and id joined by a space.
        textView.setText(msg.getTitle() != null ? msg.getTitle() : msg.getInfoTable() + " " + msg.getInfoId());
        textView.setOnClickListener(v -> {
            // The listener is read at click time, so it can be set after the rows are bound.
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 5 messages with the header on give 6 rows.
        return list.size() + (headView ? 1 : 0);
    }

    public interface OnItemClickListener {
        void OnItemClick(FengyunPushMsg msg);
    }
}
