/*
 * Shows a list of daily points entries in a RecyclerView, one row per entry, with the entry's
 * operation time and its points prefixed by a plus sign. The constructor's list object becomes the
 * backing data, so the row count and contents follow that list. ButterKnife fills each holder's
 * views when the holder is created.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.IntegralGainEntity;

import java.util.ArrayList;
import java.util.List;

public class IntegralGainAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getItemCount throw NullPointerException.
     */
    private List<IntegralGainEntity.ResInfoBean.UserDayIntegral> list = new ArrayList<>();
    private Context context;

    public IntegralGainAdapter(Context context, List<IntegralGainEntity.ResInfoBean.UserDayIntegral> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_gain_recyclerview, parent, false);
        return new IntegralGainHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only IntegralGainHolder instances.
        IntegralGainHolder integralGainHolder = (IntegralGainHolder) holder;
        IntegralGainEntity.ResInfoBean.UserDayIntegral userDayIntegral = list.get(position);
        integralGainHolder.integralGainDate.setText(userDayIntegral.getOperationTime());
        // The points are joined after a literal plus, so an entry whose integral is 5 shows "+5".
        integralGainHolder.integralGainValue.setText("+" + userDayIntegral.getIntegral());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class IntegralGainHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.integral_gain_date)
        TextView integralGainDate;
        @BindView(R.id.integral_gain_value)
        TextView integralGainValue;

        public IntegralGainHolder(View itemView) {
            super(itemView);
            // Until this bind runs, both @BindView fields are null, so it must come before any
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
