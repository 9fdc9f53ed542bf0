/*
 * Renders one advertisement review record per row: reviewer ID, operating area, contact phone, a
 * colored result label and, for refusals only, the refusal reason. Clicks on the phone field and
 * long clicks on the phone and reviewer-ID fields go to the adapter's child listeners.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.AdsReviewResult;

public class AdsReviewResultAdapter extends BaseQuickAdapter<AdsReviewResult, BaseViewHolder> {
    public AdsReviewResultAdapter(){
        super(R.layout.item_ads_review_result_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdsReviewResult item) {
        int reviewResult = item.getReviewResult();

        int resultColr;
        String reviewResultStr = "";
        // All three colors are looked up from the context on every bind.
        int waitReviewColor = mContext.getResources().getColor(R.color.cFFB525);
        int reviewedColor = mContext.getResources().getColor(R.color.c46CD37);
        int refusedColor = mContext.getResources().getColor(R.color.cFF0F0F);
        //0待审核，1审核通过，2审核不通过
        switch (reviewResult){
            case 0:
                reviewResultStr = "待审查";
                resultColr = waitReviewColor;
                break;
            case 1:
                reviewResultStr = "通过";
                resultColr = reviewedColor;
                break;
            case 2:
                reviewResultStr = "不通过";
                resultColr = refusedColor;
                break;
            // Codes outside 0 to 2 get the pending color and an empty label; this branch also
            // gives resultColr a value on every path.
            default:
                resultColr = waitReviewColor;
        }

        helper.setText(R.id.tv_reviewer_id_value, item.getReviewerId())
                .setText(R.id.tv_review_result, reviewResultStr)
                .setText(R.id.tv_operating_area_value, item.getOperatingArea())
                .setText(R.id.tv_contact_phone_value, item.getContactPhone())
                .setText(R.id.tv_refuse_reason_value, item.getRefuseReason());

        // The refusal reason rows show only for result 2 and are GONE otherwise, so a recycled row
        // never keeps an earlier reason visible.
        setVisibility(helper, R.id.tv_refuse_reason_key, reviewResult == 2);
        setVisibility(helper, R.id.tv_refuse_reason_value, reviewResult == 2);
        helper.setTextColor(R.id.tv_review_result, resultColr);

        helper.addOnClickListener(R.id.tv_contact_phone_value);
        helper.addOnLongClickListener(R.id.tv_reviewer_id_value);
        helper.addOnLongClickListener(R.id.tv_contact_phone_value);
    }

    /**
     * Turns the flag into VISIBLE or GONE, so hidden views take no space.
     */
    private void setVisibility(BaseViewHolder helper, int id, boolean normal) {
        View view = helper.getView(id);
        view.setVisibility(normal? View.VISIBLE : View.GONE);
    }
}
