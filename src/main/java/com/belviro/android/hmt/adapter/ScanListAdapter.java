/*
 * Shows two parallel string arrays as label/value rows in a RecyclerView. tvL supplies the left
 * text and the row count, and tvR supplies the value at the same index, or "--" when that value is
 * null or empty. Every row except the last shows a divider view, and the copy control is hidden
 * when each holder is created.
 */
package com.belviro.android.hmt.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;

public class ScanListAdapter extends RecyclerView.Adapter<ScanListAdapter.ScanListViewHolder> {

    private String[] tvL;
    private String[] tvR;

    /**
     * tvRight must be at least as long as tvLeft, because binding indexes it with every position
     * below tvLeft.length.
     */
    public ScanListAdapter(String[] tvLeft, String[] tvRight) {
        this.tvL = tvLeft;
        this.tvR = tvRight;
    }

    @Override
    public ScanListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_item, parent, false);
        ScanListViewHolder holder = new ScanListViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ScanListViewHolder holder, int position) {
        holder.tvLeft.setText(tvL[position]);
        // In a three-row list, positions 0 and 1 show the divider and position 2 hides it.
        if (position != tvL.length - 1) {
            holder.v.setVisibility(View.VISIBLE);
        } else {
            holder.v.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so both show the "--" placeholder.
        if (!TextUtils.isEmpty(tvR[position])) {
            holder.tvRight.setText(tvR[position]);

        } else {
            holder.tvRight.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return tvL.length;
    }

    class ScanListViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeft;

        TextView tvRight;

        TextView tvCopy;

        View v;

        public ScanListViewHolder(View itemView) {
            super(itemView);
            tvLeft = itemView.findViewById(R.id.tvLeft);
            tvRight = itemView.findViewById(R.id.tvRight);
            tvCopy = itemView.findViewById(R.id.tvCopy);
            v = itemView.findViewById(R.id.view);
            // Hidden once per holder; binding never makes it visible again.
            tvCopy.setVisibility(View.GONE);
        }


    }
}
