/*
 * Builds a RecyclerView list from two parallel arrays, icon resource ids and names, matched by
 * index. The adapter itself is each row's click listener: onBindViewHolder stores the position in
 * the row's tag, and onClick reads it back to call the registered OnItemClickListener.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;

public class MineSetAdapter extends RecyclerView.Adapter<MineSetAdapter.msViewHolder> implements View.OnClickListener{
    private Context mContext;
    private int[] imgSource;
    private String[] nameSource;
    private OnItemClickListener listener;

    public MineSetAdapter(Context mContext, int[] imgSource, String[] nameSource) {
        this.mContext = mContext;
        this.imgSource = imgSource;
        this.nameSource = nameSource;
    }

    @Override
    public void onClick(View v)
    {
        if (listener != null)
        {
            // The tag holds the Integer written in onBindViewHolder; with no listener set, taps
            // are ignored.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 设置item点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }


    @Override
    public msViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_set_item, parent, false);
        msViewHolder holder = new msViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(msViewHolder holder, int position) {
        holder.setIcon.setImageResource(imgSource[position]);
        holder.setName.setText(nameSource[position]);
        // The tag is rewritten on every bind so a recycled row reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from imgSource only, so nameSource needs at least as many entries or
        // binding throws ArrayIndexOutOfBoundsException.
        return imgSource.length;
    }

    class msViewHolder extends  RecyclerView.ViewHolder{
        ImageView setIcon;
        TextView setName;

        public msViewHolder(View itemView) {
            super(itemView);
            setIcon = (ImageView) itemView.findViewById(R.id.set_item_icon);
            setName = (TextView) itemView.findViewById(R.id.set_item_name);
        }
    }
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
