/*
 * Shows brand recommendations in a RecyclerView, each row with an image, a name, a sale price, and
 * the market price struck through. Rows are inflated from recycler_brand, and their views are
 * found once in BrandViewHolder and then filled in onBindViewHolder. Row taps go to the listener
 * given to setOnItemClickListener, which must be set before any row is tapped.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.Agricultural.BrandRecommedEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class BrandRecommendationAdapter extends RecyclerView.Adapter<BrandRecommendationAdapter.BrandViewHolder>{
    private Context mContext;
    private List<BrandRecommedEntity.ResInfoBean> resInfoList;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private BrandRecommendationAdapter.OnItemClickListener listener;

    public BrandRecommendationAdapter(Context mContext, List<BrandRecommedEntity.ResInfoBean> resInfoList) {
        this.mContext = mContext;
        this.resInfoList = resInfoList;
    }

    public void setOnItemClickListener(BrandRecommendationAdapter.OnItemClickListener li) {
        listener = li;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_brand, parent, false);
        BrandViewHolder holder = new BrandViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, final int position) {
        final BrandRecommedEntity.ResInfoBean bean = resInfoList.get(position);
        ImageLoadUtil.INSTANCE.load(mContext, bean.getImage(), holder.imgBrandIcon, R.mipmap.info_background2);
        holder.tvBrandName.setText(bean.getName());
        // "%.2f" rounds to two decimals, e.g. 12.5 gives "￥12.50". It uses the default locale, so
        // some locales show a comma as the separator.
        holder.discountPrice.setText("￥" + String.format("%.2f",bean.getSellPrice()));
        holder.originalPrice.setText("￥" + String.format("%.2f",bean.getMarketPrice()));
        // 添加删除线
        holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time along with the row's view.
                listener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resInfoList.size();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {

        ImageView imgBrandIcon;
        TextView tvBrandName;
        TextView discountPrice;
        TextView originalPrice;

        public BrandViewHolder(View itemView) {
            super(itemView);
            imgBrandIcon = itemView.findViewById(R.id.img_brand_icon);
            tvBrandName = itemView.findViewById(R.id.tv_brand_name);
            discountPrice = itemView.findViewById(R.id.discount_price);
            originalPrice = itemView.findViewById(R.id.original_price);
        }
    }

    public interface OnItemClickListener {
        //提供方法供使用者调用
        void onItemClick(View view,int position);
    }
}
