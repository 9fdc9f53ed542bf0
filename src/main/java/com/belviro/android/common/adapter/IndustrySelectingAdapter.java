/*
 * Shows industry entries as a single-selection list. convert paints each row from the item's own
 * selected flag. setSelect moves that flag from the previous index to the new one and refreshes
 * just those two rows. getSelected reads the stored index back. Until initSelectPos resets it,
 * that index still refers to rows in the current data, even after the data is replaced.
 */
package com.belviro.android.common.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.data.bean.chci.IndustryChildBean;

public class IndustrySelectingAdapter extends BaseQuickAdapter<IndustryChildBean, BaseViewHolder> {

    /**
     * A value of -1 means nothing is selected. Both values are indexes into getData().
     */
    private int mSelectedPos = -1;
    private int mSelectedOldPos = -1;

    public IndustrySelectingAdapter(){
        super(R.layout.item_child_industry_layout, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, IndustryChildBean publishSelectedAreaVo) {
        helper.setText(R.id.tv_current_industry, publishSelectedAreaVo.getText());
        TextView tvIndustry = helper.getView(R.id.tv_current_industry);
        ViewGroup.LayoutParams layoutParams = tvIndustry.getLayoutParams();
        // Full width makes the background color set below span the whole row, not just the text.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tvIndustry.setLayoutParams(layoutParams);

        int endestColor = mContext.getResources().getColor(R.color.ff148eff);
        int lastColor = mContext.getResources().getColor(R.color.c222222);
        // Background and text color are both set from the selected flag on every bind, so recycled
        // rows never keep another row's highlight.
        helper.setBackgroundColor(R.id.tv_current_industry, publishSelectedAreaVo.isSelected() ? NewApplication.instance.getResources().getColor(R.color.mid_bg) : NewApplication.instance.getResources().getColor(com.mingle.headsUp.R.color.white));
        helper.setTextColor(R.id.tv_current_industry, publishSelectedAreaVo.isSelected() ? endestColor : lastColor);
    }

    public void initSelectPos(){
        mSelectedPos = -1;
        mSelectedOldPos = -1;
    }

    public void setSelect(int position) {
        // Reselecting the same position does nothing. For example, with 2 selected, setSelect(5)
        // marks item 5 true and item 2 false and refreshes both. Calling setSelect(-1) only clears
        // the old item.
        if (mSelectedPos == position) {
            return;
        }
        mSelectedOldPos = mSelectedPos;
        mSelectedPos = position;

        if (mSelectedPos != -1) {
            getData().get(mSelectedPos).setSelected(true);
            notifyItemChanged(mSelectedPos);
        }
        if (mSelectedOldPos != -1) {
            getData().get(mSelectedOldPos).setSelected(false);
            notifyItemChanged(mSelectedOldPos);
        }

    }

    /**
     * Returns null when the stored index is -1.
     */
    public IndustryChildBean getSelected(){
        return mSelectedPos < 0 ? null : getData().get(mSelectedPos);
    }

}
