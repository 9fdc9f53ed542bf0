/*
 * Supplies the OFFICIAL_ACCOUNTS parts to AbstractOtherMessageNotifyProcessor: the message type it
 * answers to, the class pushes are read as, the title, the text shown, and the newest row's type
 * and picture.
 */
package com.belviro.android.hmt.notify;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.UnknownMessage;
import com.belviro.hmt.vo.SuperMessage;

/**
 * Handles OFFICIAL_ACCOUNTS pushes (公众号): one newest row and one notification; the text is the pushed content.
 */
public class OfficialAccountsMessageNotifyProcessor extends AbstractOtherMessageNotifyProcessor {

    /**
     * Casts to UnknownMessage to match getSongNetMessageClass; a message of any other class fails
     * here.
     */
    @Override
    public String getContend(SuperMessage message) {
        return ((UnknownMessage) message).getContend();
    }

    @Override
    public String[] getTypes() {
        return new String[]{EnumMessageType.OFFICIAL_ACCOUNTS.name()};
    }

    @Override
    protected String doGetTitle() {
        return "公众号";
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return UnknownMessage.class;
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.OFFICIAL_ACCOUNTS.name();
    }

    /**
     * A resource id as decimal text; NewestNotifyProcessor decodes a digits-only head picture as a
     * drawable.
     */
    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        return R.drawable.icon_notice + "";
    }
}
