/*
 * Handles work notice messages. Their content text, a fixed title and a task icon feed the
 * notification and the newest-message list. The notice itself is forwarded over EventBus rather
 * than saved as a chat record. Only notices whose work type is 0 get a custom sound, which is
 * built as an android.resource URI from the app package name and a raw resource id.
 */
package com.belviro.android.hmt.notify;

import android.net.Uri;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.WorkNotice;
import com.belviro.hmt.vo.SuperMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 工作通知
 */
public class WorkNoticeNotifyProcessor extends AbstractOtherMessageNotifyProcessor {


    @Override
    public String getContend(SuperMessage message) {
        WorkNotice workNotice = (WorkNotice) message;
        String contend = workNotice.getContend();
        return contend;
    }

    @Override
    public String[] getTypes() {
        return new String[]{EnumMessageType.MESSAGE_WORK_NOTICE.name()};
    }

    @Override
    protected String doGetTitle() {
        return "工作通知";
    }

    @Override
    public Uri getSoundUri(SuperMessage message) {
        WorkNotice workNotice = (WorkNotice) message;
        // Any non-zero work type falls through to null, so those notices get no custom sound.
        if (workNotice.getWorkType() == 0) {
            return Uri.parse("android.resource://"
                    + NewApplication.instance.getPackageName() + "/" + R.raw.voicemessage);
        }
        return null;
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return WorkNotice.class;
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.WORK_NOTICE.name();
    }

    /**
     * @param messageEntity 消息实体
     * @return 最近显示的消息图片
     */
    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        // The task icon's resource id is returned as a decimal string for every entity.
        return R.drawable.ic_my_task + "";
    }

    @Override
    protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
        WorkNotice workNotice = (WorkNotice) message;
        // Subscribers to WorkNoticeEvent on the default bus receive the notice. Returning null
        // means this processor produces no ChatEntity.
        EventBus.getDefault().post(new EBChatMsgEvent.WorkNoticeEvent(workNotice));
        return null;
    }
}
