/*
 * Supplies the NEWS-specific parts to AbstractOtherMessageNotifyProcessor: the message type it
 * answers to, the class pushes are read as, the title, the text shown, and the newest row's type
 * and picture.
 */
package com.belviro.android.hmt.notify;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.NewsMessage;
import com.belviro.hmt.vo.SuperMessage;

/**
 * Handles NEWS pushes (消息订阅): one newest row and one notification; the text is the pushed content.
 */
public class NewsMessageNotifyProcessor extends AbstractOtherMessageNotifyProcessor {

    /**
     * The message must be a NewsMessage, the class getSongNetMessageClass names; a message of any
     * other class fails the cast.
     */
    @Override
    public String getContend(SuperMessage message) {
        return ((NewsMessage) message).getContent();
    }

    @Override
    public String[] getTypes() {
        return new String[]{EnumMessageType.NEWS.name()};
    }

    @Override
    protected String doGetTitle() {
        return "消息订阅";
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return NewsMessage.class;
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.NEWS.name();
    }

    /**
     * The notice icon's resource id as decimal text, which NewestNotifyProcessor.getLargeHeadPic
     * decodes as a drawable because it is all digits.
     */
    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        return R.drawable.icon_notice + "";
    }
}
