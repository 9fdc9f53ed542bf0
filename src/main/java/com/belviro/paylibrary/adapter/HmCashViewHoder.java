/*
 * Holds the views of one cash-bank row, found once by id, so HmCashAdapter can switch visibility
 * and click handlers on each bind.
 */
package com.belviro.paylibrary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.paylibrary.R;

public class HmCashViewHoder extends RecyclerView.ViewHolder {
    public ImageView ivBank, deleteIcon,editIcon;
    public TextView nameText, codeText;
    public ConstraintLayout bankLayout;
    /**
     * hm_item_bank is the clickable container for the whole row.
     */
    public HmCashViewHoder(View view) {
        super(view);
        ivBank = view.findViewById(R.id.hm_item_bank_iv);
        nameText = view.findViewById(R.id.hm_item_bank_name);
        codeText = view.findViewById(R.id.hm_item_bank_code);
        deleteIcon = view.findViewById(R.id.hm_item_bank_delete);
        editIcon = view.findViewById(R.id.hm_item_bank_edit);
        bankLayout = view.findViewById(R.id.hm_item_bank);
    }
}
