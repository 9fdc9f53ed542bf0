/*
 * Shows a list of bank cards in a RecyclerView, inflating each row into an HmBankViewHoder and
 * filling it from an HmBank.ResInfoBean. The last entry in the list is always drawn as an "add new
 * bank" row rather than a card. Every other row shows a selected or unselected mark depending on
 * selectedPosition. Row taps go to the BankSelectListener registered through
 * setOnBankSelectListener.
 */
package com.belviro.paylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.config.BankIcons;
import com.belviro.paylibrary.data.bean.HmBank;

import java.util.ArrayList;
import java.util.List;

public class HmBankAdapter extends RecyclerView.Adapter<HmBankViewHoder>{

    private List<HmBank.ResInfoBean> banks;
    private Context context;
    /**
     * Index of the row drawn with the selected mark; it starts at the first row.
     */
    private int selectedPosition = 0;

    private BankSelectListener listener;

    public HmBankAdapter(List<HmBank.ResInfoBean> banks, Context context){
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.banks = banks == null? new ArrayList<>(): banks;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public void setBanks(List<HmBank.ResInfoBean> banks){
        this.banks = banks;
        notifyDataSetChanged();
    }

    public void setOnBankSelectListener(BankSelectListener listener) {
        this.listener =  listener;
    }

    @Override
    public HmBankViewHoder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.hm_bank_item_layout, viewGroup, false);
        return new HmBankViewHoder(view);
    }

    @Override
    public void onBindViewHolder(HmBankViewHoder holder, final int position){
        HmBank.ResInfoBean bean = banks.get(position);
        String cardType = bean.getCardType();
        String cardNo = bean.getCardNo();
        holder.nameText.setText(bean.getBankName());
        if(cardNo != null){
            // cardType is parsed only when cardNo is present, so it must hold digits then or
            // Integer.valueOf throws; e.g. type "1" and number "6222" give the name for 1 followed
            // by "(6222)".
            String type = BankIcons.cardTypeName(Integer.valueOf(cardType));
            holder.typeText.setText(type + "("+ cardNo + ")");
        }
        String bankCode = bean.getBankCode();
        holder.ivIcon.setImageResource(BankIcons.bankIconRes(bankCode));

        // The last position is the "add bank" entry: it gets the arrow and new-bank icons, and its
        // raw cardType string replaces any type text set above.
        if (position == banks.size() -1) {
            holder.selectIcon.setImageResource(R.mipmap.hm_pay_go);
            holder.ivIcon.setImageResource(R.mipmap.hm_new_bank);
            holder.typeText.setText(cardType);

        }else if (position == selectedPosition) {
            holder.selectIcon.setImageResource(R.mipmap.hm_pay_select);
        }else {
            holder.selectIcon.setImageResource(R.mipmap.hm_pay_no_select);
        }

        // position is captured when the row is bound, so the listener receives the index as it was
        // at that time.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onBankSelected(position);
                }
            }
        });

    }

    /**
     * Only stores the index; rows already drawn keep their old mark until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
