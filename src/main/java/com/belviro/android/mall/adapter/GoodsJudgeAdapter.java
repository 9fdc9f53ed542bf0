/*
 * Inflates a review row once per recycled view and fills its five fields from the
 * GoodsJudgeDetailEntity at that position on every bind, so no text from an earlier review stays
 * behind. The list is held by reference; the caller edits it and calls notifyDataSetChanged to
 * refresh.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.GoodsJudgeDetailEntity;

import java.util.List;

/**
 * Reviews of a product: reviewer, date, stars, text and the bought spec.
 */
public class GoodsJudgeAdapter extends BaseAdapter {
    private final List<GoodsJudgeDetailEntity> list;
    private final Context context;

    public GoodsJudgeAdapter(List<GoodsJudgeDetailEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_goods_judge_item, null);
        }
        // Every field is set on each bind, and views are looked up by id each time rather than
        // kept in a holder.
        GoodsJudgeDetailEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_judge_user)).setText(entity.getUsername());
        ((TextView) convertView.findViewById(R.id.tv_judge_date)).setText(entity.getCommentDate());
        ((RatingBar) convertView.findViewById(R.id.rb_judge_score)).setRating(entity.getScore());
        ((TextView) convertView.findViewById(R.id.tv_judge_content)).setText(entity.getContent());
        ((TextView) convertView.findViewById(R.id.tv_judge_spec)).setText(entity.getProductSpec());
        return convertView;
    }
}
