/*
 * Shows selectable text options in a RecyclerView and keeps a single selection. The highlight
 * follows each entity's isSelected flag, and mSelectedPos mirrors the index of the selected
 * entity. addList recomputes mSelectedPos from the flags. A click clears the old entity and its
 * view, then marks the clicked one. The old row is repainted directly through the RecyclerView
 * given to the constructor when its holder is laid out, and otherwise through notifyItemChanged. A
 * payload bind carrying a Bundle with "KEY_BOOLEAN" repaints only the colors.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.AgriculturalSelectEntity;

import java.util.ArrayList;
import java.util.List;

public class AgriculturalClassificationOptionAdapter extends RecyclerView.Adapter<AgriculturalClassificationOptionAdapter.OptionViewHolder>  {
    private Context mContext;
    private OnItemClickListener listener;
    private List<AgriculturalSelectEntity.ResInfoBean> selectEntityList = new ArrayList<>();
    /**
     * Index of the currently selected entry, or -1 when there is none. A click updates it together
     * with the entities' isSelected flags.
     */
    private int mSelectedPos = -1;
    /**
     * The RecyclerView this adapter feeds. It is used to reach the previously selected row's
     * holder during a click.
     */
    private RecyclerView mSelectRv;

    public AgriculturalClassificationOptionAdapter(Context context, RecyclerView mSelectRv) {
        this.mContext = context;
        this.mSelectRv = mSelectRv;
    }
    /**
     * Replaces the list reference without copying it and sets mSelectedPos to the first entry already
     * flagged selected, or -1 if none is. Selected flags already set inside the new list are kept as given.
     */
    public void addList(List<AgriculturalSelectEntity.ResInfoBean>  list){
        this.selectEntityList = list;
        mSelectedPos=-1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                mSelectedPos = i;
                break;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the live list. Changes made through it bypass mSelectedPos and are not notified.
     */
    public List<AgriculturalSelectEntity.ResInfoBean>  getList(){
        return selectEntityList;
    }
    public void setOnItemClickListener(OnItemClickListener li) {
        listener = li;
    }
    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_option_select, parent, false);
        AgriculturalClassificationOptionAdapter.OptionViewHolder holder = new AgriculturalClassificationOptionAdapter.OptionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, final int position) {

        AgriculturalSelectEntity.ResInfoBean entity = selectEntityList.get(position);
        holder.tvType.setText(entity.getText());

        // Colors come from the entity flag rather than from mSelectedPos, so a full rebind always
        // shows the stored selection.
        if (entity.isSelected()){
            holder.tvType.setBackgroundResource(R.drawable.ag_option_select_bg);
            holder.tvType.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.tvType.setBackgroundResource(R.drawable.ag_option_unselect_bg);
            holder.tvType.setTextColor(Color.parseColor("#666666"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the selection changes, so inside it the clicked entity
                // is not yet flagged as selected.
                listener.onItemClick(holder.itemView, position);

                // If the previous selection's row is laid out, it is repainted in place. If not,
                // notifyItemChanged queues a rebind that reads the flag after the next step has
                // cleared it.
                OptionViewHolder mHolder = (OptionViewHolder)mSelectRv.findViewHolderForLayoutPosition(mSelectedPos);
                if (mHolder!=null){
                    mHolder.tvType.setBackgroundResource(R.drawable.ag_option_unselect_bg);
                    mHolder.tvType.setTextColor(Color.parseColor("#666666"));
                }else {
                    notifyItemChanged(mSelectedPos);
                }

                if (mSelectedPos!=-1){
                    selectEntityList.get(mSelectedPos).setSelected(false);
                }
                // Clicking the row that is already selected clears and then sets the same entry,
                // so it stays selected.
                mSelectedPos = position;
                selectEntityList.get(mSelectedPos).setSelected(true);
                // The clicked row is repainted directly rather than notified, so its text and
                // listener are not rebound.
                holder.tvType.setBackgroundResource(R.drawable.ag_option_select_bg);
                holder.tvType.setTextColor(Color.parseColor("#ffffff"));

            }
        });
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, final int position, List<Object> payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it is cast to a Bundle. A Bundle without
            // KEY_BOOLEAN leaves the row exactly as it was.
            Bundle payload = (Bundle) payloads.get(0);
            if (payload.containsKey("KEY_BOOLEAN")) {
                boolean aBoolean = payload.getBoolean("KEY_BOOLEAN");
                if (aBoolean){
                    holder.tvType.setBackgroundResource(R.drawable.ag_option_select_bg);
                    holder.tvType.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    holder.tvType.setBackgroundResource(R.drawable.ag_option_unselect_bg);
                    holder.tvType.setTextColor(Color.parseColor("#666666"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return selectEntityList.size();
    }
    class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        public OptionViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
    /**
     * Called with the clicked row view and the position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
