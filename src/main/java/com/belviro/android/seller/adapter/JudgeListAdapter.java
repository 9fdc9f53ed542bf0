/*
 * Lists products with their picture, name, good-rating percentage and comment count, plus a button
 * to open each product's comment details. The button does not navigate by itself; it hands the
 * product to a Select callback that the screen registers through setClicked. That registration
 * must happen before any button is tapped.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.entity.JudgeListDetailEntity;
import com.belviro.android.seller.entity.JudgeListProduct;

import java.text.NumberFormat;
import java.util.List;

import org.xutils.x;

public class JudgeListAdapter extends BaseAdapter {
    private Context context;
    private List<JudgeListDetailEntity> list;
    /**
     * Callback for the detail button; it stays null until setClicked is called.
     */
    private Select select;

    public JudgeListAdapter(Context context, List<JudgeListDetailEntity> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seller_shop_judge,null);
            viewHolder = new ViewHolder();
            viewHolder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.goods_detail = (TextView) convertView.findViewById(R.id.goods_detail);
            viewHolder.judge_count = (TextView) convertView.findViewById(R.id.judge_count);
            viewHolder.judge_detail = (Button) convertView.findViewById(R.id.judge_detail);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JudgeListDetailEntity judgeListDetailEntity = list.get(position);
        final JudgeListProduct product = judgeListDetailEntity.getProduct();
        // xUtils binds the product image from its URL into the ImageView.
        x.image().bind(viewHolder.goods_pic,product.getImage());
        viewHolder.goods_name.setText(product.getName());
        // The percent formatter multiplies the rate by 100. With at least two fraction digits, a
        // rate of 0.956 prints as 95.60%, with locale-specific symbols.
        NumberFormat nFromat = NumberFormat.getPercentInstance();
        //保留两位小数
        nFromat.setMinimumFractionDigits(2);
        String rates = nFromat.format(product.getGoodRate());
        viewHolder.goods_detail.setText("好评率"+rates);
        viewHolder.judge_count.setText("评论总数："+ product.getCommentCount());

        // A new listener on each bind captures this position's product, so a recycled row never
        // opens the product it showed before.
        viewHolder.judge_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select.jumpTodetail(product);
            }
        });

        return convertView;
    }


    class ViewHolder{
        ImageView goods_pic;
        TextView goods_name;
        TextView goods_detail;
        TextView judge_count;
        Button judge_detail;
    }

    /**
     * Implemented by the host screen to open the comment details of the chosen product.
     */
    public interface Select{
        void jumpTodetail(JudgeListProduct product);
    }

    public void setClicked(Select select)
    {
        this.select = select;
    }
}
