/*
 * Shows a list of IndustryInterface items as text rows and highlights the row whose position
 * equals selectItem. setSelectItem redraws every row so the old highlight clears, and each click
 * passes the row's position and item to the listener set through setOnItemClickLisener.
 */
package com.belviro.android.chci.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.data.bean.chci.IndustryInterface;

import java.util.List;

public class SelectLevelAdapter extends RecyclerView.Adapter<SelectLevelAdapter.ViewHolder> {
    private Context context;
    private List<IndustryInterface> industrys;
    private OnItemClickLisener mLisener;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public SelectLevelAdapter(Context context, List<IndustryInterface> industrys) {
        this.context = context;
        this.industrys = industrys;
    }

    /**
     * Replaces the list without notifying the RecyclerView; the caller must trigger a refresh, for
     * example through setSelectItem.
     */
    public void setList(List<IndustryInterface> industrys){
        this.industrys = industrys;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public List<IndustryInterface> getList() {
        return industrys;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the row has no layout params yet; onBindViewHolder gives it
        // full-width, wrap-content params on each bind.
        View view = View.inflate(context, R.layout.item_address_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        IndustryInterface industry = industrys.get(position);
        viewHolder.addressName.setText(industry.getText());
        RelativeLayout.LayoutParams conparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.itemView.setLayoutParams(conparams);
        // Both branches set a color, since a recycled row may still carry the highlight from an
        // earlier position.
        if (position == selectItem) {
            viewHolder.llItem.setBackgroundColor(context.getResources().getColor(R.color.mid_bg));
        }else{
            viewHolder.llItem.setBackgroundColor(context.getResources().getColor(com.mingle.headsUp.R.color.white));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets clicks;
                // position is the value captured when the row was bound.
                if (mLisener != null) {
                    mLisener.onItemClick(position, industry);
                }
            }
        });
    }

    public void setOnItemClickLisener(OnItemClickLisener lisener) {
        this.mLisener = lisener;
    }


    public interface OnItemClickLisener {
        void onItemClick(int position, IndustryInterface industry);
    }

    @Override
    public int getItemCount() {
        return industrys != null ? industrys.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addressName)
        TextView addressName;
        @BindView(R.id.ll_item_address)
        RelativeLayout llItem;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
