/*
 * Binds buyer comments to list rows: buyer name, purchase and comment times, a star rating, the
 * comment text, the product spec when present, and the source name. Each row reads the
 * SellerComment nested in its JudgeEntity, so that comment must be non-null for every entry.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.entity.JudgeEntity;
import com.belviro.android.seller.entity.SellerComment;

import java.util.List;

public class JudgeAdapter extends BaseAdapter {
    private List<JudgeEntity> list;
    private Context context;

    /**
     * The list is kept by reference, so entries added later show after notifyDataSetChanged.
     */
    public JudgeAdapter(List<JudgeEntity> goodsJudgeEntities, Context context) {
        list = goodsJudgeEntities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given, and the holder tag caches its
        // child lookups.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seller_judge,null);
            viewHolder.buyerName = (TextView) convertView.findViewById(R.id.buyer_name);
            viewHolder.from = (TextView) convertView.findViewById(R.id.from);
            viewHolder.buyTime = (TextView) convertView.findViewById(R.id.buy_time);
            viewHolder.judge_time = (TextView) convertView.findViewById(R.id.judge_time);
            viewHolder.judgeNum = (RatingBar) convertView.findViewById(R.id.judge_number);
            viewHolder.judgeContent = (TextView) convertView.findViewById(R.id.judge_content);
            viewHolder.goods_property_color = (TextView) convertView.findViewById(R.id.goods_property_color);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JudgeEntity judgeEntity = list.get(position);
        SellerComment sellerComment = judgeEntity.getComment();
        judgeEntity.getOrderItem();
        viewHolder.buyerName.setText(sellerComment.getUsername());
        viewHolder.buyTime.setText(sellerComment.getBuyDate());
        viewHolder.judge_time.setText(sellerComment.getCommentDate());
        // The score goes straight into the RatingBar, which shows it as filled stars within the
        // bar's own star count and step.
        viewHolder.judgeNum.setRating(sellerComment.getScore());
        viewHolder.judgeContent.setText(sellerComment.getContent());
        // The spec line is shown only for a non-empty spec and hidden otherwise. Hiding it also
        // resets a recycled row that showed a spec before.
        if (sellerComment.getProductSpec() != null && !TextUtils.isEmpty(sellerComment.getProductSpec()))
        {
            viewHolder.goods_property_color.setVisibility(View.VISIBLE);
            viewHolder.goods_property_color.setText(sellerComment.getProductSpec());
        }else {
            viewHolder.goods_property_color.setVisibility(View.GONE);
        }

        // The source name is shown after the prefix "来自" ("from").
        viewHolder.from.setText("来自"+judgeEntity.getSourcesName());
        return convertView;
    }


    class ViewHolder{
        TextView buyerName;
        TextView from;
        TextView buyTime;
        TextView judge_time;
        TextView GoodsSize;
        RatingBar judgeNum;
        TextView judgeContent;
        TextView goods_property_color;
    }
}
