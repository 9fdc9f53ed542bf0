/*
 * Lists points-spending records in a RecyclerView. Each row shows the operation description, its
 * formatted time and the spent amount prefixed with a minus sign. The holder's fields are filled
 * through the generated IntegralCostAdapter$IntegralCostViewHolader_ViewBinding.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.hmt.entity.IntegralCostEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared with the raw ViewHolder type, so onBindViewHolder casts each holder to
 * IntegralCostViewHolader, the only holder type onCreateViewHolder creates.
 */
public class IntegralCostAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty initial list is replaced by the constructor's argument, which must be non-null
     * because getItemCount reads its size directly.
     */
    private List<IntegralCostEntity.ResInfoBean.LogUserIntegral> list = new ArrayList<>();

    public IntegralCostAdapter(Context context, List<IntegralCostEntity.ResInfoBean.LogUserIntegral> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_cost, parent, false);
        //使用Viewholder 包装一下view
        IntegralCostViewHolader viewholder = new IntegralCostViewHolader(view);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegralCostViewHolader holader = (IntegralCostViewHolader) holder;
        //根据postion获取索引对应的item
        IntegralCostEntity.ResInfoBean.LogUserIntegral logUserIntegral = list.get(position);
        holader.integralCostStatus.setText(logUserIntegral.getOperationBrief());
        holader.integralCostDate.setText(DateUtils.getDateForm(logUserIntegral.getOperationTime()));
        // The amount is shown as a cost; for example, an integral of 20 displays as -20.
        holader.integralCostValue.setText("-" + logUserIntegral.getIntegral());

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    class IntegralCostViewHolader extends RecyclerView.ViewHolder {

        @BindView(R.id.integral_cost_date)
        TextView integralCostDate;
        @BindView(R.id.integral_cost_status)
        TextView integralCostStatus;
        @BindView(R.id.integral_cost_value)
        TextView integralCostValue;
        /**
         * Binding happens in the constructor, so every field is set before the first
         * onBindViewHolder.
         */
        public IntegralCostViewHolader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
