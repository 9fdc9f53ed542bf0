/*
 * Binds each bank card record into a card-style row for BaseQuickAdapter. The name, type label and
 * number come from the record, while the logos and the card background color are looked up in
 * BankTypeManager for that record.
 */
package com.belviro.android.oa.adapter;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.oa.BankTypeManager;
import com.belviro.android.oa.entity.BankCardVo;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCardVo, BaseViewHolder> {

    private CardView mCardView;

    public BankCardAdapter(List<BankCardVo> data) {
        super(R.layout.item_bank_card_info_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardVo item) {
        // This view id comes from the payment library's R class, so the row layout must contain
        // that library's id.
        helper.setText(com.belviro.paylibrary.R.id.tv_bank_name, item.getBankName());
        helper.setText(R.id.tv_bank_type, BankTypeManager.getCardTypeRes(item));
        helper.setText(R.id.tv_bank_card_num, item.getBankCardNum());
        // One lookup supplies both the regular logo and the large white logo.
        BankTypeManager.BankTypeImage bankTypeImage = BankTypeManager.getBankLogoResource(item);
        helper.setImageResource(R.id.iv_bank_logo, bankTypeImage.getLogoRes());
        helper.setImageResource(R.id.iv_bank_logo_big_white, bankTypeImage.getLogoWhiteRes());


        // The field holds only the card of the row bound most recently, because every convert call
        // reassigns it.
        mCardView = (CardView) helper.getView(R.id.cardView);
        mCardView.setCardBackgroundColor(BankTypeManager.getMainColor(item));

    }
}
