/*
 * Lists dividend records with the amount, note and timestamp of each, and shows a year heading
 * above each row whose year differs from the row before it. onBindViewHolder asks isShowYear,
 * which compares years of adjacent records through getYear. So a list ordered by date gets one
 * heading per year. ProfitHolder's view fields are filled by ButterKnife through
 * ProfitAdapter$ProfitHolder_ViewBinding.
 */
package com.belviro.android.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.Userdividend;
import com.belviro.android.oa.utils.YPDateUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.ProfitHolder> {
    private Context mContext;
    /**
     * Held by reference. Changes made to the caller's list appear after the adapter is notified.
     */
    private List<Userdividend> mList;

    public ProfitAdapter(Context context, List<Userdividend> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ProfitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_profit, parent, false);
        return new ProfitHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfitHolder holder, int position) {
        Userdividend userdividend = mList.get(position);
        // The amount is always prefixed with a plus and formatted to two decimals, so 12.5 shows
        // as +12.50.
        holder.mTvProfit.setText("+" + new DecimalFormat("0.00").format(userdividend.getShareMoney()));
        holder.mTvTagDivident.setText(userdividend.getNote());
        // getShareDate is treated as epoch milliseconds.
        String date = YPDateUtils.getDateStringfromDate(new Date(userdividend.getShareDate()), "yyyy-MM-dd HH:mm:ss");
        holder.mTvDate.setText(date);
        // Visibility is set in both branches because holders are recycled. Otherwise a reused row
        // could keep a stale heading.
        if (isShowYear(position)) {
            holder.mRlyear.setVisibility(View.VISIBLE);
            holder.mTvyear.setText(getYear(position) + "年");
        } else {
            holder.mRlyear.setVisibility(View.GONE);
        }
    }

    private boolean isShowYear(int position) {
        // The first row always shows its year. For example, dates in 2021, 2021 and 2020 give
        // headings at positions 0 and 2.
        if (position == 0) {
            return true;
        }
        return getYear(position) != getYear(position - 1);
    }

    private int getYear(int position) {
        // Calendar.getInstance uses the device's default time zone, so a record near midnight on
        // New Year's Eve can land in either year depending on the zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mList.get(position).getShareDate()));
        return calendar.get(Calendar.YEAR);
    }

    /**
     * viewholder
     */
    public class ProfitHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag_divident)
        TextView mTvTagDivident;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_profit)
        TextView mTvProfit;
        @BindView(R.id.rl_year)
        RelativeLayout mRlyear;
        @BindView(R.id.tv_year)
        TextView mTvyear;

        public ProfitHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
