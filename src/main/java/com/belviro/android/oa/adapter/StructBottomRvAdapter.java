/*
 * Displays a list of OaUserEntity as circular avatars loaded from the login host, and passes a tap
 * on an avatar to an optional listener as the adapter position. The list comes in at construction
 * or is swapped with setStructList. The avatar view is looked up by hand in onCreateViewHolder and
 * kept on the holder, so binding does no lookups.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class StructBottomRvAdapter extends RecyclerView.Adapter<StructBottomRvAdapter.ViewHolder> {

    private List<OaUserEntity> userEntities;
    private LayoutInflater mInflater;
    private Context mContext;
    private onItemClickListener clickListener;

    public StructBottomRvAdapter(Context context, List<OaUserEntity> structList) {
        mContext = context;
        userEntities = structList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * This only swaps the reference and sends no notify, so the RecyclerView shows the new list
     * only after a notify call or a later rebind.
     */
    public void setStructList(List<OaUserEntity> structList) {
        this.userEntities = structList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_struct_bottom, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_item_struct_bottom);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OaUserEntity userEntity = userEntities.get(position);
        // The picture URL is the login host followed by the user's headPic path, and
        // R.mipmap.head_default is passed along to the loader.
        ImageLoadUtil.INSTANCE.loadCircle(mContext, MyApplication.LOGIN_HOST + userEntity.getHeadPic(), holder.ivHead, R.mipmap.head_default);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickLister supplies a listener; the position
                // reported is the one captured at bind time.
                if (clickListener != null) {
                    clickListener.onItemClock(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userEntities.size();
    }

    /**
     * Receives the bound position of the avatar that was tapped.
     */
    public interface onItemClickListener {
        void onItemClock(int position);
    }

    public void setOnItemClickLister(onItemClickListener listener) {
        this.clickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
