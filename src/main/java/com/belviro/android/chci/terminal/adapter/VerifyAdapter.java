/*
 * Shows one photo slot per PhotoVerifyBean and lets the host react to taking or removing a photo.
 * Each slot is square or full-width at the dimen208 size; a slot with a photo shows it through
 * ImageLoadUtil with a delete button, and an empty slot shows its hint text and background image.
 * Camera and delete taps go to one callback with the tapped view's id, and the host can then call
 * update to swap in the changed bean and isAllSetted to check that every slot has a photo.
 */
package com.belviro.android.chci.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.data.bean.chci.PhotoVerifyBean;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class VerifyAdapter extends RecyclerView.Adapter<VerifyAdapter.ViewHolder> {

    private Context mContext;
    private List<PhotoVerifyBean> mData;
    private OnItemChildClickLisener onItemChildClickLisener;


    public VerifyAdapter(Context mContext, List<PhotoVerifyBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Replaces the bean at position and redraws only that row; position must be within the list,
     * and the list must support set.
     */
    public void update(int position, PhotoVerifyBean bean) {
        mData.set(position, bean);
        notifyItemChanged(position);
    }

    /**
     * Returns true for an empty list, since no bean fails the check.
     */
    public boolean isAllSetted() {
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).isSetted()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_photo_verify, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Inflated without a parent, so each row gets full-width, wrap-content params here.
        RelativeLayout.LayoutParams conparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.itemView.setLayoutParams(conparams);
        if (mData != null) {
            PhotoVerifyBean bean = mData.get(position);
            int dimen = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen208);
            // Square slots are dimen by dimen pixels and centered; others fill the width at dimen
            // height. One params object goes to both the photo and the placeholder, so both get
            // the same size.
            if (bean.isSquare()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimen, dimen);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                viewHolder.ivPhoto.setLayoutParams(layoutParams);
                viewHolder.rlOrigin.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dimen);
                viewHolder.ivPhoto.setLayoutParams(layoutParams);
                viewHolder.rlOrigin.setLayoutParams(layoutParams);
            }
            // Both branches set visibility and the image, since a recycled row may still show the
            // other state.
            if (bean.isSetted()) {
                viewHolder.rlOrigin.setVisibility(View.GONE);
                viewHolder.ivDel.setVisibility(View.VISIBLE);
                ImageLoadUtil.INSTANCE.load(mContext, bean.getPhotoPath(), viewHolder.ivPhoto);
            } else {
                viewHolder.rlOrigin.setVisibility(View.VISIBLE);
                viewHolder.ivDel.setVisibility(View.GONE);
                viewHolder.tvHint.setText(bean.getHint());
                viewHolder.ivPhoto.setImageResource(bean.getBgImgId());
            }
            viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisener != null) {
                        // The same callback serves both buttons; the receiver tells them apart by
                        // viewId, R.id.iv_del here and R.id.iv_camera below.
                        onItemChildClickLisener.onItemChildClick(v.getId(), position, bean);
                    }
                }
            });
            viewHolder.ivCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisener != null) {
                        onItemChildClickLisener.onItemChildClick(v.getId(), position, bean);
                    }
                }
            });

        }
    }

    public void setOnItemChildClickLisener(OnItemChildClickLisener onItemChildClickLisener) {
        this.onItemChildClickLisener = onItemChildClickLisener;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.iv_camera)
        ImageView ivCamera;
        @BindView(R.id.tv_hint)
        TextView tvHint;
        @BindView(R.id.rl_origin)
        RelativeLayout rlOrigin;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemChildClickLisener {
        void onItemChildClick(int viewId, int position, PhotoVerifyBean bean);
    }
}
