/*
 * Maps system notice messages to notification and newest-message display data. The notice's title
 * becomes the content, a fixed Chinese title labels all notices, and a fixed notice icon serves as
 * the head picture.
 */
package com.belviro.android.hmt.notify;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.SystemNotice;
import com.belviro.hmt.vo.SuperMessage;

public class SystemNoticeNotifyProcessor extends AbstractOtherMessageNotifyProcessor {

    @Override
    public String getContend(SuperMessage message) {
        // The cast throws ClassCastException for any message that is not a SystemNotice.
        SystemNotice systemNotice = (SystemNotice) message;
        return systemNotice.getTitle();
    }

    @Override
    public String[] getTypes() {
        return new String[]{EnumMessageType.MESSAGE_SYSTEM_NOTICE.name()};
    }

    @Override
    protected String doGetTitle() {
        return "系统消息";
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return SystemNotice.class;
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.SYSTEM_NOTICE.name();
    }

    /**
     * @param messageEntity 消息实体
     * @return 最近显示的消息图片
     */
    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        // The drawable resource id is returned as its decimal string, and the icon is the same for
        // every entity.
        return R.drawable.icon_notice + "";
    }
}
