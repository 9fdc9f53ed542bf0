/*
 * Shows attached log entries in a RecyclerView, followed by one trailing "add" tile. allList is
 * what gets displayed: a copy of the entries plus a placeholder LogEntity with id -1. noAddList is
 * the caller's own entry list and selectLogList the caller's list of selected ids, and a delete
 * edits both in place. Tapping the add tile opens SelectLogActivity through WriteDailyActivity
 * with request code 2, and setData rebuilds the display list after noAddList has changed.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.oa.activity.SelectLogActivity;
import com.belviro.android.oa.activity.WriteDailyActivity;
import com.belviro.android.oa.entity.LogEntity;

import java.util.ArrayList;

public class AddLogAdapter extends RecyclerView.Adapter<AddLogAdapter.AddLogHolder> {

    private Context context;
    private ArrayList<LogEntity> allList=new ArrayList<>();
    private ArrayList<LogEntity> noAddList=new ArrayList<>();
    private ArrayList<Integer> selectLogList;

    /**
     * noAddList is the very list passed in, not a copy, so removals here also change the caller's
     * list.
     */
    public AddLogAdapter(ArrayList<LogEntity> data, Context context,ArrayList<Integer> selectLogList){
        this.noAddList=data;
        this.context=context;
        this.selectLogList=selectLogList;
        allList.addAll(data);
        LogEntity entity=new LogEntity(-1,"add");
        allList.add(entity);
    }

    /**
     * Call this after noAddList changes elsewhere; with 2 entries allList becomes 3 rows, with the
     * add tile at index 2. Clearing first keeps a single placeholder.
     */
    public void setData(){
        allList.clear();
        allList.addAll(noAddList);
        LogEntity entity=new LogEntity(-1,"add");
        allList.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public AddLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_addlog,parent,false);
        AddLogHolder holder=new AddLogHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AddLogAdapter.AddLogHolder holder, int position) {
        final LogEntity logEntity=allList.get(position);
        // An id of -1 marks the placeholder, so a real entry with id -1 would be drawn as the add
        // tile.
        if(-1 == logEntity.getLogid()){
            holder.ivHeadpic.setImageResource(R.mipmap.addlog);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvName.setText("添加");
            holder.ivHeadpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to WriteDailyActivity, so the adapter must be created
                    // with that activity; its onActivityResult receives request code 2.
                    Intent intent=new Intent(context, SelectLogActivity.class);
                    intent.putExtra("logentity",noAddList);
                    intent.putExtra("logarr",selectLogList);
                    ((WriteDailyActivity)context).startActivityForResult(intent,2);
                }
            });
        }else{
            holder.ivHeadpic.setImageResource(R.mipmap.wps2);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvName.setText(logEntity.getName());
            // This empty listener replaces the add-tile listener that a recycled holder may still
            // carry, so tapping a real entry opens nothing.
            holder.ivHeadpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because earlier
                // deletions shift rows; NO_POSITION means the row is leaving or not laid out yet.
                int pos=holder.getAdapterPosition();
                if(pos==RecyclerView.NO_POSITION){
                    return;
                }
                // One index serves all three lists because the add tile is always last and its
                // delete icon is hidden, so pos always names a real entry. The lists must share
                // order: deleting pos 1 from [A,B,add] leaves [A,add] and drops the second id.
                // remove(int) removes by index, not by value.
                selectLogList.remove(pos);
                allList.remove(pos);
                noAddList.remove(pos);
                notifyItemRemoved(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allList.size();
    }

    public class AddLogHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_headpic)
        ImageView ivHeadpic;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_name)
        TextView tvName;

        public AddLogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
