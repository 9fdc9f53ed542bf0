/*
 * Processes group notice messages, which are stored as group notices rather than as chat rows.
 * saveAndUpdateMessageUI saves or updates the notice through GroupNoticeUtils and posts the saved
 * entity on the default EventBus so subscribers can react. Preview text comes from a Newest
 * summary built by NewestTools. The type, title, newest type and head picture identify these
 * notices in the message lists.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.hmt.activity.GroupNoticeActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.GroupNoticeEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.GroupNoticeUtils;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.GroupNotice;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.NewestTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 群通知消息处理处
 *
 */
public class GroupNoticeNotifyProcessor extends AbstractOtherMessageNotifyProcessor{

    @Override
    protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
        GroupNotice groupNotice =(GroupNotice) message;
        GroupNoticeEntity groupNoticeEntity = GroupNoticeUtils.saveOrUpdateGroupNotice(groupNotice);
        EventBus.getDefault().post(groupNoticeEntity);
        // No chat entity is created for a notice, so callers always receive null here.
        return null;
    }

    @Override
    public String getContend(SuperMessage message) {
        GroupNotice groupNotice =(GroupNotice) message;
        // The preview is the content of the Newest summary that NewestTools builds from the
        // notice.
        Newest newest = NewestTools.create(groupNotice);
        return newest.getContend();
    }

    /**
     * 获取消息类型
     */
    @Override
    public String[] getTypes() {
        // Only GROUP_NOTICE is claimed, as a single-element array.
        return new String[]{EnumMessageType.GROUP_NOTICE.name()};
    }

    @Override
    protected String doGetTitle() {
        // Title text "群通知" (group notice).
        return "群通知";
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return GroupNotice.class;
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.GROUP_NOTICE.name();
    }

    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        // resource id of the group notice icon
        return "2131624454";
    }

    @Override
    public void saveOrUpdateMessages(List<? extends SuperMessage> messages) {
        // The batch path saves through GroupNoticeUtils and posts no EventBus event, unlike
        // saveAndUpdateMessageUI.
        GroupNoticeUtils.saveOrUpdateGroupNoticeBatch(messages);
    }

    @Override
    public boolean ifActivityShow(SuperMessage message) {
        // Counts as shown only when GroupNoticeActivity is the top activity, whatever the message
        // is.
        return TopActivityUtils.isTopActivy(NewApplication.instance, GroupNoticeActivity.class.getName());
    }
}
