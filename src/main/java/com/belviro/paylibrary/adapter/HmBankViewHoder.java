/*
 * Holds the views of one bank row, looked up once by id when the holder is created, so
 * HmBankAdapter can fill them on every bind.
 */
package com.belviro.paylibrary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.paylibrary.R;

public class HmBankViewHoder extends RecyclerView.ViewHolder {
    public ImageView ivIcon;
    public TextView nameText;
    public TextView typeText;
    public ImageView selectIcon;
    public ConstraintLayout parentLayout;

    /**
     * Each findViewById result is null if hm_bank_item_layout lacks that id.
     */
    public HmBankViewHoder(View view) {
        super(view);
        ivIcon = view.findViewById(R.id.hm_item_iv);
        nameText = view.findViewById(R.id.hm_item_name);
        typeText = view.findViewById(R.id.hm_item_bank_type);
        selectIcon = view.findViewById(R.id.hm_item_select);
        parentLayout = view.findViewById(R.id.hm_item_parent);

    }
}
