/*
 * Feeds an endlessly scrolling row of store cards. It reports Integer.MAX_VALUE items and maps
 * each adapter position back onto the store list with a modulo, so the row never runs out while
 * the list keeps its real size. setNewData swaps in the list and refreshes, and each bind shows
 * the wrapped store's name and rounded image. A click passes the wrapped index to the listener set
 * through setOnItemClickListener.
 */
package com.belviro.android.mallnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.mallnew.vo.BrandStoreVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限轮播
 */

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private List<BrandStoreVo> mData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;

    public AutoPollAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself rather than copying it. A null or empty list is
     * accepted, and rows bound while it is empty are left unfilled.
     */
    public void setNewData(List<BrandStoreVo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<BrandStoreVo> getData() {
        return mData;
    }

    @Override
    public AutoPollAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_store_layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AutoPollAdapter.BaseViewHolder holder, final int position) {
        // Returning here keeps the modulo below from dividing by zero when no stores are loaded.
        if (mData == null || mData.size() == 0) return;

        // Folds the huge adapter position onto the real data, e.g. with 4 stores position 9 shows
        // store 1, so the click also reports 1.
        final int newLoopPos = position % mData.size();

        final BrandStoreVo vo = mData.get(newLoopPos);
        holder.storeName.setText(vo.getStoreName());
        ImageUtils.loadRoundImg(mContext, holder.storeImg, vo.getStoreImage(), R.drawable.img_agri_loading_round, R.drawable.img_agri_loading_round);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives clicks on rows bound earlier.
                if (listener == null) return;
                listener.onItemClick(view, newLoopPos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView storeName;
        View itemView;
        ImageView storeImg;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            storeName = itemView.findViewById(R.id.tv_store_name);
            storeImg = itemView.findViewById(R.id.iv_store_img);
        }
    }

    /*****************
     * click listener
     ***************/

    public void setOnItemClickListener(OnItemClickListener li) {
        this.listener = li;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
