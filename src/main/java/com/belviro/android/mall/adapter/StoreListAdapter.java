/*
 * Binds StoreEntity records into list rows with an image, name, address, label text and a rating
 * bar; tapping a row opens that store's front page. getView reuses convertView and keeps a
 * ViewHolder in its tag. setStoreList replaces the data reference without notifying, so the caller
 * refreshes afterwards.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.StoreEntity;

import java.util.List;

import org.xutils.x;

public class StoreListAdapter extends BaseAdapter {
    private List<StoreEntity> storeList;
    private LayoutInflater mInflater;
    private Context mContext;


    public StoreListAdapter(Context mContext, List<StoreEntity> storeList) {
        this.mInflater=LayoutInflater.from(mContext);
        this.mContext=mContext;
        this.storeList = storeList;

    }

    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView= mInflater.inflate(R.layout.shop_list_item_layout, null);
                viewHolder = new ViewHolder();
                // The holder names don't match what they show. label holds the address,
                // businessHours holds the store's label after a fixed prefix, and credibilityRate
                // is the RatingBar found under the sale-time id.
                viewHolder.imageView=convertView.findViewById(R.id.id_goods_img);
                viewHolder.storeName=convertView.findViewById(R.id.id_goods_name);
                viewHolder.label= convertView.findViewById(R.id.id_goods_label);
                viewHolder.credibilityRate=convertView.findViewById(R.id.id_goods_sale_time);
                viewHolder.businessHours= convertView.findViewById(R.id.id_goods_symbol);
             convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            final StoreEntity store=storeList.get(position);
             x.image().bind(viewHolder.imageView,store.getStoreImage());
             viewHolder.storeName.setText(store.getStoreName());
             viewHolder.label.setText(store.getAddress());
             viewHolder.businessHours.setText("主\u3000营:"+store.getLabel());
                // The double rate is narrowed to float for setRating, so 4.5 becomes 4.5f. How it
                // is drawn depends on the bar's own star count and step size.
                double rate = store.getCredibilityRate();
                float creditRate2= (float) rate;
                viewHolder.credibilityRate.setRating(creditRate2);
            // A new listener on each bind replaces the one on the recycled view, so a tap always
            // opens the store bound last; the id is turned into a string by concatenation.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopFrontPageActivity.start(mContext,store.getId()+"");

                }
            });

        return convertView;
    }
    class ViewHolder{
         ImageView imageView;
         TextView storeName;
         TextView label;
         TextView businessHours;
         RatingBar credibilityRate;
    }
    /**
     * A null list would break getCount, which calls size() on it.
     */
    public void setStoreList(List<StoreEntity> storeList) {
        this.storeList = storeList;
    }
}
