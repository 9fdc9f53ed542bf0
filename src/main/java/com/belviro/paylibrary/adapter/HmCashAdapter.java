/*
 * Shows cash bank accounts in a RecyclerView, one HmCashViewHoder per HmCashBank.ResInfoBean. The
 * last list entry is drawn as an "add bank" row with its own icon and no card number or action
 * icons. Other rows show the name and the bracketed card number, and show the edit and delete
 * icons only when the entry's type is 0. Taps on a row, the delete icon or the edit icon go to the
 * CashItemListener.
 */
package com.belviro.paylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.data.bean.HmCashBank;

import java.util.List;

public class HmCashAdapter extends RecyclerView.Adapter<HmCashViewHoder>{

    private List<HmCashBank.ResInfoBean> banks;
    private Context context;
    private CashItemListener listener;

    public HmCashAdapter(List<HmCashBank.ResInfoBean> banks, Context context){
        // Stored as given, so a null list makes getItemCount fail.
        this.banks = banks;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public void setBanks(List<HmCashBank.ResInfoBean> banks){
        this.banks = banks;
        notifyDataSetChanged();
    }

    public void setOnCashItemListener(CashItemListener listener) {
        this.listener = listener;
    }

    @Override
    public HmCashViewHoder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.hm_cash_bank_item, viewGroup, false);
        return new HmCashViewHoder(view);
    }

    @Override
    public void onBindViewHolder(final HmCashViewHoder holder, final int position){
        HmCashBank.ResInfoBean bean = banks.get(position);
        // Set for every row, including the last one, which then hides this text below.
        holder.codeText.setText("("+ bean.getDstCardNo()+")");
        holder.nameText.setText(bean.getBankName());

        // Every visibility is set on both branches because holders are reused: a holder that drew
        // the "add" row can later draw a card row.
        if(position == banks.size()-1){
            holder.nameText.setText(context.getString(R.string.hm_add_bank));
            holder.ivBank.setVisibility(View.VISIBLE);
            holder.codeText.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.editIcon.setVisibility(View.GONE);
        } else {
            holder.ivBank.setVisibility(View.GONE);
            holder.codeText.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setVisibility(View.VISIBLE);
            // Type 0 keeps the delete and edit icons shown; any other type hides them, e.g. type 1
            // gives a card row without actions.
            if(bean.getType() == 0){
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.editIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
                holder.editIcon.setVisibility(View.GONE);
            }
        }

        holder.bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });
        // Delete and edit both call onItemAction; the listener tells them apart by the view it
        // receives.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemAction(position, holder.deleteIcon);
                }
            }
        });
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemAction(position, holder.editIcon);
                }
            }
        });
    }
}
