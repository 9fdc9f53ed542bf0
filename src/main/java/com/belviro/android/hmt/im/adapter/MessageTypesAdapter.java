/*
 * Lists the selectable message types for the chat input area, showing each type's name with its
 * icon drawn above the text. Both the label and the icon come from MessageTypesConvert.
 */
package com.belviro.android.hmt.im.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.utils.MessageTypesConvert;

public class MessageTypesAdapter extends BaseQuickAdapter<EnumLocalMessageType, BaseViewHolder> {

    public MessageTypesAdapter() {
        super(R.layout.item_layout_chat_bottom_include_new, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, EnumLocalMessageType item) {
        helper.setText(R.id.tv_message_type, MessageTypesConvert.getMessageTypeName(item));
        TextView messageType = ((TextView) helper.getView(R.id.tv_message_type));
        Drawable drawable = ContextCompat.getDrawable(mContext, MessageTypesConvert.getMessageTypeResId(item));
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        messageType.setCompoundDrawables(null, drawable, null, null);
    }
}
