/*
 * Displays a grid of circular images, one per stored path, each loaded by xUtils from
 * MyApplication.LOGIN_HOST followed by the path. Binding stores each row's position as the row
 * view's tag. The adapter itself listens for clicks on every row and passes the view and that
 * tagged position to the registered OnItemClickListenter. addItem and removeItem change the list
 * and notify the RecyclerView.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class InviteGridAdapter extends RecyclerView.Adapter<InviteGridAdapter.InviteGridViewHolder> implements View.OnClickListener{

    /**
     * This list is public, so edits made to it directly bypass the notify calls in addItem and
     * removeItem.
     */
    public List<String> data=new ArrayList<>();

    private Context mContext;
    public InviteGridAdapter(Context mContext){
        this.mContext=mContext;
    }

    public void addItem(String data){
        this.data.add(data);
        notifyDataSetChanged();
    }

    /**
     * The argument is an index, so List.remove(int) removes by position and throws
     * IndexOutOfBoundsException when it is out of range. Rebinding rows from that index onward
     * refreshes their position tags. For example, removing index 1 of four paths rebinds the later
     * rows so the old index 2 now reports 1.
     */
    public void removeItem(int data){
        this.data.remove(data);
        notifyItemRemoved(data);
        notifyItemRangeChanged(data,getItemCount());
    }

    @Override
    public InviteGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.invite_select_item, parent, false);
        InviteGridViewHolder viewHolder = new InviteGridViewHolder(view);
        // One listener is attached per created view, and onClick reads the tag at click time, so a
        // recycled view reports the position it was last bound to.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final InviteGridViewHolder holder, int position) {

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCircular(true)
                .build();

        x.image().bind(holder.selectIcon, MyApplication.LOGIN_HOST+data.get(position),imageOptions);

        // onClick casts this tag back to int, so every row must pass through this bind before it
        // can be clicked.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class InviteGridViewHolder extends RecyclerView.ViewHolder{

        ImageView selectIcon;

        public InviteGridViewHolder(View itemView) {
            super(itemView);
            selectIcon=itemView.findViewById(R.id.selectIcon);
        }
    }

    private OnItemClickListenter listenter;

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnItemClickListener supplies a listener.
        if (listenter!=null){
            listenter.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListenter listener){
        this.listenter=listener;
    }


    public interface OnItemClickListenter{
        void onItemClick(View view,int position);
    }
}
