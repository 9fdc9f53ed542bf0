/*
 * Shows the chain of industry levels picked so far. The row at index size minus two is highlighted
 * and returned by getLastIndustry as the latest choice. Rows whose text equals 请选择 are disabled.
 */
package com.belviro.android.common.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.data.bean.chci.IndustryChildBean;

public class SelectedCurrentIndustryAdapter extends BaseQuickAdapter<IndustryChildBean, BaseViewHolder> {

    public SelectedCurrentIndustryAdapter(){
        super(R.layout.item_selected_current_industry_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryChildBean addressChildHost) {
        int endestColor = mContext.getResources().getColor(R.color.ff148eff);
        int lastColor = mContext.getResources().getColor(R.color.c222222);
        helper.setText(R.id.tv_current_industry, addressChildHost.getText());
        helper.setTextColor(R.id.tv_current_industry, helper.getAdapterPosition() == getData().size() - 2 ? endestColor: lastColor);
        helper.itemView.setEnabled(!TextUtils.equals("请选择", addressChildHost.getText()));
    }

    public IndustryChildBean getLastIndustry() {
        // Returns null when there are fewer than two rows. For rows [A, B, 请选择], it returns B.
        return getData().size() < 2 ? null : getData().get(getData().size() - 2);
    }
}
