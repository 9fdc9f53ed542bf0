/*
 * Binds ProductInfo records into RecyclerView rows that show an image, name, price, store and
 * shipping place, plus add-to-cart and collect controls. onCreateViewHolder inflates a row and
 * caches its child views in a RemoteHolder. onBindViewHolder fills those views and attaches click
 * handlers. The handlers check login state through NewApplication and then pass the product to the
 * hosting RemoteProActivity. Whole-row taps go to an optional OnItemClickListener, but only for
 * rows bound after that listener was set.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.mall.activity.RemoteProActivity;
import com.belviro.android.mall.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class RemoteProAdapter extends RecyclerView.Adapter<RemoteProAdapter.RemoteHolder> {
    private LayoutInflater mInflater;
    private java.util.List<ProductInfo> list;
    private Context context;

    public RemoteProAdapter(Context context, java.util.List<ProductInfo> list) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder can call size()
        // without checking for null; a non-null list is kept by reference and stays shared with
        // the caller.
        this.list = list == null ? new ArrayList<ProductInfo>() : list;
    }

    @Override
    public RemoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching the view to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mall_product_lvitem, parent, false);
        RemoteHolder lv = new RemoteHolder(view);


        // Each child is looked up once per created holder, so later binds reuse these references
        // instead of searching the row's view tree again.
        lv.imageview = (ImageView) view.findViewById(R.id.iv_hot_sale);
        lv.tvName = (TextView) view.findViewById(R.id.tv_name);
        lv.tvSellPrice = (TextView) view.findViewById(R.id.tv_sell_price);
        lv.tvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
        lv.tvSendPlace = (TextView) view.findViewById(R.id.tv_send_place);
        lv.btAddCart = (TextView) view.findViewById(R.id.bt_add_cart);
        lv.ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
        lv.tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        lv.lyCollect = (LinearLayout) view.findViewById(R.id.ly_collect);

        return lv;
    }

    @Override
    public void onBindViewHolder(final RemoteHolder holder, final int position) {
        // Binding is skipped while the list is empty; when it is not empty, position is taken to
        // be in range.
        if (list.size() <= 0) return;
        final ProductInfo productInfo = list.get(position);
        holder.tvName.setText(productInfo.getName());
        holder.tvSellPrice.setText("\uffe5"+productInfo.getSellPrice());
        holder.tvStoreName.setText(productInfo.getStoreName());
        holder.tvSendPlace.setText("\u53d1\u8d27\u5730\uff1a" + productInfo.getStoreAddress());
        x.image().bind(holder.imageview, productInfo.getImage());

        // The row handler is attached only if a listener was registered before this bind. It
        // reports the position captured when the row was bound, with the item found at that
        // position in the list when the tap happens.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView,
                            position, list.get(position));
                }
            });
        }

        // An isCollect of 0 gets the normal icon and #999999 text. Any other value gets the
        // checked icon and #e54247 text, and both branches set both views so a recycled row drops
        // its old state.
        if (productInfo.getIsCollect() == 0) {
            holder.ivCollect.setImageResource(R.mipmap.collect_normal);
            holder.tvCollect.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.ivCollect.setImageResource(R.mipmap.collect_checked);
            holder.tvCollect.setTextColor(Color.parseColor("#e54247"));
        }


        holder.btAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to cart needs a logged-in user whose validate status equals one of the
                // two listed strings; every other case shows a short toast and stops there.
                String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
                if (!NewApplication.instance.isLogin()) {
                    Toast.makeText(context, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
                } else if (!"ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus) && !"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)) {
                    Toast.makeText(context, "\u8bf7\u6ce8\u518c\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
                } else {
                    // Type 1 opens the spec popup and type 0 commits at once with the amount "1"
                    // and the product id as a string; any other type does nothing. Both casts need
                    // the adapter's context to be a RemoteProActivity.
                    if (productInfo.getType() == 1) {
                        ((RemoteProActivity) context).getSpecPopu(productInfo);
                    }
                    if (productInfo.getType() == 0) {
                        String amount = "1";
                        ((RemoteProActivity) context).commitUnSpecData(productInfo.getProductId() + "", amount);
                    }
                }
            }
        });

        holder.lyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NewApplication.instance.isLogin()){
                    Toast.makeText(context,"\u8bf7\u5148\u767b\u5f55",Toast.LENGTH_SHORT).show();

                }else{
                    // The current collect flag is passed on as 0 or 1 with the product id. The
                    // icon is not changed by the tap and only updates when the row is bound again.
                    if (productInfo.getIsCollect() == 0){
                        ((RemoteProActivity) context).
                                setSecected(productInfo.getProductId()+"",0);
                    }else{
                        ((RemoteProActivity) context).
                                setSecected(productInfo.getProductId()+"",1);
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The public fields are filled by onCreateViewHolder right after construction, not by the
     * constructor.
     */
    public class RemoteHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public TextView tvSellPrice;
        public TextView tvStoreName;
        public TextView tvSendPlace;
        public TextView btAddCart;
        public ImageView imageview;
        public ImageView ivCollect;
        public TextView tvCollect;
        public LinearLayout lyCollect;

        public RemoteHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * onItemClick receives the row view, the bound position and the ProductInfo typed as Object.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, Object itemData);
    }

}
