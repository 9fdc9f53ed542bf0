/*
 * Shows a row of round icons for revision entities, each loaded through ImageLoadUtil.loadCircle.
 * An entity with no icon URL is drawn from its icon id converted with Integer.valueOf. Otherwise
 * the URL is loaded and the id is passed along as an extra argument. Rows are inflated from
 * invite_select_item and hold a single ImageView.
 */
package com.belviro.android.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.RevisionEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class ShareToolsSelectAdapter extends RecyclerView.Adapter<ShareToolsSelectAdapter.ShareToolsSelectViewHolder>{

    private Context mContext;
    /**
     * Held by reference. Its size and contents are read again on every bind.
     */
    private List<RevisionEntity> iconList;

    public ShareToolsSelectAdapter(Context mContext, List<RevisionEntity> iconList){

        this.mContext=mContext;
        this.iconList=iconList;
    }

    @Override
    public ShareToolsSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.invite_select_item,parent,false);
        ShareToolsSelectViewHolder holder=new ShareToolsSelectViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ShareToolsSelectViewHolder holder, int position) {
        // TextUtils.isEmpty counts both null and an empty string as missing, so either case takes
        // the id path.
        if ( TextUtils.isEmpty(iconList.get(position).getSelectIconUrl())){
            ImageLoadUtil.INSTANCE.loadCircle(mContext, Integer.valueOf(iconList.get(position).getSelectIconId()), holder.selectIcon, 0);
        }else {
            ImageLoadUtil.INSTANCE.loadCircle(mContext, iconList.get(position).getSelectIconUrl(), holder.selectIcon, 0,iconList.get(position).getSelectIconId());
        }
    }



    @Override
    public int getItemCount() {
        return iconList.size();
    }

    class ShareToolsSelectViewHolder extends RecyclerView.ViewHolder{
        ImageView selectIcon;

        public ShareToolsSelectViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so onBindViewHolder only has to set the image.
            selectIcon=itemView.findViewById(R.id.selectIcon);
        }
    }


}
