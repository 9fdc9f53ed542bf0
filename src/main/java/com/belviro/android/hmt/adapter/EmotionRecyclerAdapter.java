/*
 * Shows a strip of emotion tabs, each a bundled drawable or a network image, with the selected tab
 * drawn on a light grey background. The selection is stored in the entities themselves:
 * setPositionSelected flags one entry but does not notify, so the colours change only after the
 * adapter is refreshed. Taps report the bound position to an optional onItemClick listener.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.entity.EmotionBottomEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class EmotionRecyclerAdapter extends RecyclerView.Adapter<EmotionRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<EmotionBottomEntity> mList;
    private onItemClick mClick;

    public EmotionRecyclerAdapter(Context context, List<EmotionBottomEntity> mList){
       this.mContext = context;
       this.mList = mList;
    }
    public void setMList( List<EmotionBottomEntity> list){
        // When a different list is held, its contents are replaced in place, so the original list
        // object stays in use. A null held list, or the same object passed again, is simply
        // assigned.
        if(this.mList != null && this.mList != list){
            this.mList.clear();
            this.mList.addAll(list);
        }else {
            this.mList = list;
        }
    }
    public void appandData(EmotionBottomEntity emotionEntity){
        // Skips an entity already present by its equals method, so repeated appends add it only
        // once.
        if(!mList.contains(emotionEntity)){
            mList.add(emotionEntity);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_emotion_recyler,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rl = view.findViewById(R.id.bottom_rl);
        viewHolder.imageView = view.findViewById(R.id.iv_emotion_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // Local entries load their resource id through Integer.valueOf. Network entries load from
        // HMT_HOST, a slash and the entry's head-picture path.
        if(!mList.get(position).isNet()){
            ImageLoadUtil.INSTANCE. load(mContext,Integer.valueOf(mList.get(position).getResId()),holder.imageView);
        }else{
            ImageLoadUtil.INSTANCE.loadAsBitmap(mContext,MyApplication.HMT_HOST +"/"+ mList.get(position).getEmotionEntity().getHeadPic(),holder.imageView);

        }
        if(mList.get(position).isSelected()){
            holder.rl.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }else{
            holder.rl.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mClick != null ){
                 // Reports the position this row was bound at.
                 mClick.onItemClickListener(position);
                }
            }
        });
    }
    public void setPositionSelected(int position){
        // Every entry is cleared first, so at most one stays selected.
        for(int i = 0 ; i < mList.size() ; i ++){
            mList.get(i).setSelected(false);
        }
        // An index at or past the end leaves nothing selected; for example, position 5 in a list
        // of 5 selects none.
        if(position < mList.size()){
            mList.get(position).setSelected(true);

        }


    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemClickListener(onItemClick itemClickListener){
        this.mClick = itemClickListener;
    }
    public interface onItemClick{
        void onItemClickListener(int position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
