/*
 * Groups many small event payload classes as static nested classes of one holder, each carrying
 * the data that one chat-related notice needs. Most expose public fields that constructors set.
 * Some add flags with defaults, such as isDelete and isDissolution, which alternate constructors
 * switch. GroupShiedEvent signals success or failure by which constructor is used, and
 * NewestLocalEvents bundles several NewestLocalEvent objects into one.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.GroupMemberChild;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.hmt.domain.FirstCloudyPayNotice;
import com.belviro.hmt.domain.WorkNotice;
import com.belviro.hmt.vo.Page;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.List;

public class EBChatMsgEvent {

    /**
     * Carries a member name, a group id and a picture, stored in the order given.
     */
    public static class ModifyImag {
        public String memberName;
        public String groupId;
        public String pic;

        public ModifyImag(String memberName,String groupId, String pic) {
            this.memberName = memberName;
            this.groupId = groupId;
            this.pic = pic;
        }
    }
    /**
     * Has no fields, so its type alone is the signal.
     */
    public static class PrivatHead {

    }
    /**
     * 区域群聊信息
     */
    public static class EventBusAreaGroupMessage {
        public int item;
        public String mAreaStr;
        public String addressUrl;

        public EventBusAreaGroupMessage(int item, String areaStr, String addressUrl) {
            this.item = item;
            mAreaStr = areaStr;
            this.addressUrl = addressUrl;
        }
    }

    /**
     * 选中地址了
     */
    public static class ServieProviderOnclickEvent {
        public String addressName;
        public String addressUrl;

        /**
         * The areaStr parameter is stored as addressName.
         */
        public ServieProviderOnclickEvent(String areaStr, String addressUrl) {
            this.addressName = areaStr;
            this.addressUrl = addressUrl;
        }
    }

    /**
     * Has no constructor, so the fields are filled after creation; totalMessageCount starts at 0
     * and the list starts null.
     */
    public static class NewestLocalAllEvent {
        public int totalMessageCount = 0;
        public List<NewestLocalMessageEntity> newestLocalMessageEntities;
    }

    public static class GroupListloadDataSuccess {
        public List<UserIsFriend> areaList;
        public Page areaPage;

        public GroupListloadDataSuccess(List<UserIsFriend> areaList, Page areaPage) {
            this.areaList = areaList;
            this.areaPage = areaPage;
        }
    }

    /**
     * The one-argument constructor leaves isDelete false; neither constructor sets
     * totalMessageCount, so it stays 0 until assigned directly.
     */
    public static class NewestLocalEvent {
        public NewestLocalMessageEntity newestLocalMessageEntity;
        public boolean isDelete = false; //是否删除此会话
        public int totalMessageCount = 0;

        public NewestLocalEvent(NewestLocalMessageEntity newestLocalMessageEntity) {
            this.newestLocalMessageEntity = newestLocalMessageEntity;
        }

        public NewestLocalEvent(NewestLocalMessageEntity newestLocalMessageEntity, boolean isDelete) {
            this.newestLocalMessageEntity = newestLocalMessageEntity;
            this.isDelete = isDelete;
        }
    }

    public static class NewestLocalNotifyEvent {
        public boolean isDeleteAll = false;

        /**
         * The argument always overwrites the field's default of false.
         */
        public NewestLocalNotifyEvent(boolean isDeleteAll) {
            this.isDeleteAll = isDeleteAll;
        }
    }

    public static class NewestFirstNotifyEvent {
        public FirstCloudyPayNotice firstCloudyPayNotice;

        public NewestFirstNotifyEvent(FirstCloudyPayNotice firstCloudyPayNotice) {
            this.firstCloudyPayNotice = firstCloudyPayNotice;
        }
    }

    /**
     * Success and failure use separate constructors. The shield and groupId form sets isSuccess to
     * true and leaves explain null, while the explain form sets isSuccess to false and leaves
     * shield and groupId null, so receivers must check isSuccess before reading the other fields.
     */
    public static class GroupShiedEvent {
        public Integer shield;
        public String groupId;
        public String explain;
        public boolean isSuccess;

        public GroupShiedEvent(Integer shield, String groupId) {
            this.shield = shield;
            this.groupId = groupId;
            this.isSuccess = true;
        }

        public GroupShiedEvent(String explain) {
            this.isSuccess = false;
            this.explain = explain;
        }
    }

    public static class WorkNoticeEvent {
        public WorkNotice workNotice;

        public WorkNoticeEvent(WorkNotice workNotice) {
            this.workNotice = workNotice;
        }
    }


    /**
     * Three constructors cover a group id alone, a group id with the dissolution flag, or the flag
     * alone; in the last case groupId stays 0. For example, new CustomGroupMemberEvent(true) gives
     * groupId 0 and isDissolution true. No constructor sets groupMemberChildList, so it starts
     * null.
     */
    public static class CustomGroupMemberEvent {
        public int groupId = 0;
        public List<GroupMemberChild> groupMemberChildList;
        public boolean isDissolution = false;

        public CustomGroupMemberEvent(int groupId) {
            this.groupId = groupId;
        }

        public CustomGroupMemberEvent(int groupId, boolean isDissolution) {
            this.groupId = groupId;
            this.isDissolution = isDissolution;
        }

        public CustomGroupMemberEvent(boolean isDissolution) {
            this.isDissolution = isDissolution;
        }
    }

    public static class DoubleClickBackTopEvent {
        public String selectedTabStr;

        public DoubleClickBackTopEvent(String selectedTabStr) {
            this.selectedTabStr = selectedTabStr;
        }
    }

    /**
     * Same shape as DoubleClickBackTopEvent; the separate type lets receivers tell the two apart
     * while each carries the same tab string.
     */
    public static class DoubleClickSecondBackTopEvent {
        public String selectedTabStr;

        public DoubleClickSecondBackTopEvent(String selectedTabStr) {
            this.selectedTabStr = selectedTabStr;
        }
    }

    public static class SendFriendCard {
        public PrivateChatEntity mChatEntity;

        public SendFriendCard(PrivateChatEntity mChatEntity) {
            this.mChatEntity = mChatEntity;
        }
    }

    /**
     * Wraps a list of NewestLocalEvent objects so that several conversation updates travel as one
     * object; the field has a getter but no setter.
     */
    public static class NewestLocalEvents {
        private List<NewestLocalEvent> newestLocalEvents;

        public NewestLocalEvents(List<NewestLocalEvent> newestLocalEvents) {
            this.newestLocalEvents = newestLocalEvents;
        }

        public List<NewestLocalEvent> getNewestLocalEvents() {
            return newestLocalEvents;
        }
    }

    public static class TestEventBusToEvent{
        public int test=0;

        /**
         * The constructor argument replaces the field's default of 0.
         */
        public TestEventBusToEvent(int mTest) {
            this.test = mTest;
        }
    }
}
