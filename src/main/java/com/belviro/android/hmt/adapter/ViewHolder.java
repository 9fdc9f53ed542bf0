package com.belviro.android.hmt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of the phone-contact list (ContactFriendAdapter): a section title row, or a contact
 * row with name, phone, head and its add / waiting / added state.
 */
class ViewHolder {
    TextView tvTop;
    TextView tvName;
    TextView tvPhone;
    TextView tvWaiting;
    TextView tvAdded;
    ImageView ivHead;
    ImageView ivRight;
}
