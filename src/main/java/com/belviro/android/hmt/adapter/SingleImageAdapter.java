/*
 * RecyclerView adapter that shows one cover picture per ResInfoBean. The adapter itself is the
 * single click listener for every row. It reads the position stored in the row view's tag and
 * passes it to an OnItemClickListener, if one is set.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.CoverSelectoinEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleImageAdapter extends RecyclerView.Adapter<SingleImageAdapter.CoverSelectionVHolder>
        implements View.OnClickListener {

    private Context context;
    /**
     * Starts empty so getItemCount is 0 before addList is called.
     */
    private List<CoverSelectoinEntity.ResInfoBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public SingleImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself instead of a copy. notifyDataSetChanged rebinds every row.
     */
    public void addList(List<CoverSelectoinEntity.ResInfoBean> dataList) {
        this.items = dataList;
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag holds the Integer position written in onBindViewHolder.
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CoverSelectionVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_img_item2, parent, false);
        CoverSelectionVHolder holder = new CoverSelectionVHolder(view);
        // One listener instance, this adapter, serves every row. Rows are told apart only by their
        // tags.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(CoverSelectionVHolder holder, int position) {
        ImageLoadUtil.INSTANCE.load(context, items.get(position).getCoverPicture(), holder.img_single);
        // The tag is written again on each bind so a recycled view reports the position it now
        // shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CoverSelectionVHolder extends RecyclerView.ViewHolder {
        ImageView img_single;

        public CoverSelectionVHolder(View itemView) {
            super(itemView);
            img_single = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * 监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
