/*
 * Binds tracking entries to the rows of a timeline list. Each row shows an entry's station text
 * and time. The top row gets dark text and the in-progress dot, while later rows get grey text and
 * the complete dot. The bottom row also hides its connecting line.
 */
package com.belviro.android.logistics.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.logistics.vo.Logistics;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<Logistics, BaseViewHolder> {

    public LogisticsAdapter(List<Logistics> data) {
        super(R.layout.logistics_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Logistics item) {

        // These views are fetched directly because their color, image and visibility are changed
        // below by position.
        ImageView dot = (ImageView) helper.getView(R.id.iv_dot);
        TextView name = (TextView) helper.getView(R.id.tv_name_logistics);
        helper.setText(R.id.tv_name_logistics, item.getAcceptStation())
                .setText(R.id.tv_time_logistics, item.getAcceptTime());
        View line = helper.getView(R.id.logistics_line);
        //根据不同的状态切换布局
        if (helper.getLayoutPosition() == 0) {
            name.setTextColor(Color.parseColor("#2e2d2d"));
            dot.setImageResource(R.mipmap.logisticsing);
        } else {
            name.setTextColor(Color.parseColor("#848484"));
            dot.setImageResource(R.mipmap.logistics_complete);
        }

        // This check runs after the first-row branch. In a one-item list, position 0 is also the
        // last row, so the highlight is overwritten with grey text and the complete dot.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            line.setVisibility(View.GONE);
            name.setTextColor(Color.parseColor("#848484"));
            dot.setImageResource(R.mipmap.logistics_complete);
        }

    }
}
