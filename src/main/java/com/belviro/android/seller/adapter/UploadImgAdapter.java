/*
 * Shows a fixed set of document-photo slots in a RecyclerView and records an image path for each
 * slot. The constructor creates five slots in order, each with a display label and a type key.
 * setFourOrFive can drop one slot, setExistImg and setImgPath fill in paths, and isUploadAllImg
 * reports whether every slot has one. Tapping a slot's image passes its ImageView, type key and
 * position to the registered OnSelectImgListener.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadImgAdapter extends RecyclerView.Adapter<UploadImgAdapter.Holder> {
    private Context mContext;
    private List<ImageMessage> list = new ArrayList<>();

    public UploadImgAdapter(Context context) {
        list.add(new ImageMessage("店铺门脸照", "storeImage"));
        list.add(new ImageMessage("营业执照", "businessImage"));
        list.add(new ImageMessage("身份证正面照", "cardFrontImage"));
        list.add(new ImageMessage("身份证反面照", "cardBackImage"));
        list.add(new ImageMessage("手持身份证照", "cardSelfImage"));
        mContext = context;
    }
    /**
     * Only the value 4 changes anything: it removes the second slot (businessImage), leaving four.
     * Call it once and before filling paths, since the removal shifts later positions down by one.
     */
    public void setFourOrFive(int fourOrFive){
        if(fourOrFive==4){
            list.remove(1);
        }
    }

    /**
     * An empty list leaves every slot untouched. Otherwise entry i goes to slot i, so existImg
     * needs at least as many entries as there are slots.
     */
    public void setExistImg(List<String> existImg){
        if(existImg.size()==0){
            return;
        }
        for(int i=0;i<list.size();i++){
            String imgPath = existImg.get(i);
            list.get(i).setImgPath(imgPath);
        }
    }

    /**
     * Stops at the first slot whose path is null or empty, so the result is true only when every
     * slot has a path.
     */
    public boolean isUploadAllImg() {
        boolean isAllUpload = true;
        for (ImageMessage i : list) {
            String imgPath = i.getImgPath();
            if (TextUtils.isEmpty(imgPath)) {
                isAllUpload = false;
                break;
            }
        }
        return isAllUpload;
    }

    public void setImgPath(int position, String imgPath) {
        list.get(position).setImgPath(imgPath);
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_img, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageMessage imageMessage = list.get(position);
        holder.mTvImg.setText(imageMessage.tag);
        String imgPath = imageMessage.getImgPath();
        // A slot with a path loads that image, with apply_voucher_bg as the placeholder. A slot
        // without a path shows the add-image icon instead.
        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoadUtil.INSTANCE.load(mContext, imgPath, holder.mIvImg, R.mipmap.apply_voucher_bg);
        } else {
            holder.mIvImg.setImageResource(R.mipmap.hm_c_icon_add_image);
        }
        // Each bind sets a new listener, replacing the one left from the row this holder showed
        // before. If no listener is registered, taps do nothing.
        holder.mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSelectImgListener!=null){
                    mOnSelectImgListener.onSelectImg(holder.mIvImg,imageMessage.type,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * tag is the label shown in the row and type is the key passed to the listener. imgPath stays
     * null until it is set.
     */
    class ImageMessage {
        private String imgPath;
        private String tag;
        private String type;
        public ImageMessage(String tag,String type){
            this.tag = tag;
            this.type =type;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }

    private OnSelectImgListener mOnSelectImgListener;

    public void setOnSelectImgListener(OnSelectImgListener onSelectImgListener) {
        mOnSelectImgListener = onSelectImgListener;
    }

    public interface OnSelectImgListener {
        void onSelectImg(ImageView imageView, String type, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_img)
        TextView mTvImg;
        @BindView(R.id.iv_img)
        ImageView mIvImg;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
