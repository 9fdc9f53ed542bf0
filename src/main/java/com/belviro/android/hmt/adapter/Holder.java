package com.belviro.android.hmt.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds row views for an avatar, name, summary, add icon and the row's container layout.
 */
class Holder {
    public ImageView imgHead;
    public TextView tvName;
    public TextView tvSummary;
    public ImageView imgAdd;
    public RelativeLayout rlItem;
}
