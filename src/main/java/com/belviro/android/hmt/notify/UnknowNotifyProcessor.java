/*
 * Processes messages of the unknown type without producing a chat record or a sound. The message's
 * own content text is shown, with a fixed title and the default personal head picture in the
 * newest-message list.
 */
package com.belviro.android.hmt.notify;

import android.net.Uri;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.UnknownMessage;
import com.belviro.hmt.vo.SuperMessage;

/**
 * 未知消息接收消息实现
 */
public class UnknowNotifyProcessor extends AbstractOtherMessageNotifyProcessor {

    @Override
    public String getContend(SuperMessage message) {
        // The cast assumes only UnknownMessage reaches this processor, as getSongNetMessageClass
        // declares; anything else throws ClassCastException.
        UnknownMessage unknownMessage = (UnknownMessage) message;
        String contend = unknownMessage.getContend();
        return contend;
    }

    @Override
    public String[] getTypes() {
        return new String[]{EnumMessageType.UNKNOWN.name()};
    }

    @Override
    protected String doGetTitle() {
        return "未知消息";
    }

    @Override
    public Uri getSoundUri(SuperMessage message) {
        // Returning null gives these notifications no custom sound URI.
        return null;
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return UnknownMessage.class;
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.UNKNOWN.name();
    }

    /**
     * @param messageEntity 消息实体
     * @return 最近显示的消息图片
     */
    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        // The default head picture's resource id is returned as a decimal string, whatever the
        // entity.
        return R.drawable.icon_default_personal_headpicture + "";
    }

    /**
     * 当前处理器无界面
     *
     * @param message 消息
     * @return ChatEntity
     */
    @Override
    protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
        // A null return means no ChatEntity is saved or handed back for these messages.
        return null;
    }
}
