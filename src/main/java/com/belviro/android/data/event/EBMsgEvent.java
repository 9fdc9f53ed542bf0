/*
 * Groups many small event classes under one interface that serves only as a namespace. Each nested
 * class is implicitly public and static, so it is created without any outer instance, for example
 * new EBMsgEvent.LoginSuccessEvent(). Each class either carries nothing, so its type alone is the
 * message, or stores its constructor arguments in public fields or in private fields behind
 * getters and setters. No class validates, copies or links its values, so null arguments and later
 * changes to passed-in objects show through to readers.
 */
package com.belviro.android.data.event;

import com.belviro.android.common.entity.UpdataInfo;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.data.bean.chci.ApplyBean;
import com.belviro.android.data.bean.chci.GetAreaAgentBean;
import com.belviro.android.data.bean.chci.RequestCommitBean;
import com.belviro.android.data.bean.chci.check.CheckVersionBean;
import com.belviro.android.data.bean.chci.check.RefuseCheckBean;
import com.belviro.android.data.bean.hmt.AlreadyRNBean;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.HmtChatBgDto;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.hmt.vo.Coordinate;
import com.belviro.hmt.vo.FriendVo;

public interface EBMsgEvent {

    class DataAvaliableEvent{
        public boolean isAvaliable;

        public DataAvaliableEvent(boolean isAvaliable) {
            this.isAvaliable = isAvaliable;
        }
    }

    /**
     * Carries no data. Like every empty class in this interface, it is told apart from the others
     * only by its type.
     */
    class OnEndGuideEvent{

    }

    /**
     * The class places no limit on which strings flag may hold; it stores whatever the caller
     * passes next to the UpdataInfo.
     */
    class VersionNeedUpdateEvent{
        public UpdataInfo mUpdataInfo;
        public String flag;

        public VersionNeedUpdateEvent(UpdataInfo updataInfo, String flag) {
            mUpdataInfo = updataInfo;
            this.flag = flag;
        }
    }


    class VersionNewestEvent{
        public String description;

        public VersionNewestEvent(String description) {
            this.description = description;
        }
    }


    class OnCreateOrDismissCircleEvent{

    }

    class JoinOrQuitCircleEvent{

    }

    class followOrNotEvent{

    }

    class changeCircleInfoEvent{

    }

    /**
     * The constructor assigns all three beans every time, so a field is null exactly when null was
     * passed for it. The assignments run in a different order from the parameters, which has no
     * effect.
     */
    class OnCheckVersionResultEvent{
        public CheckVersionBean baseBean;
        public RefuseCheckBean refuseCheckBean;
        public RequestCommitBean checkBean;

        public OnCheckVersionResultEvent(CheckVersionBean baseBean, RefuseCheckBean refuseCheckBean, RequestCommitBean checkBean) {
            this.refuseCheckBean = refuseCheckBean;
            this.baseBean = baseBean;
            this.checkBean = checkBean;
        }
    }

    /**
     * Both values are Strings taken as name first and source second, so calling with the arguments
     * swapped still compiles and silently stores them in the wrong fields.
     */
    class ImgUpPathEvent{
        public String imgName;
        public String imgSrc;

        public ImgUpPathEvent(String imgName, String imgSrc) {
            this.imgName = imgName;
            this.imgSrc = imgSrc;
        }
    }

    class ImgUpDoneEvent{
        public String type;

        public ImgUpDoneEvent(String type) {
            this.type = type;
        }
    }

    class ApplyResultEvent{
        public ApplyBean applyBean;

        public ApplyResultEvent(ApplyBean applyBean) {
            this.applyBean = applyBean;
        }
    }

    /**
     * flag and errorMsg are both Strings, so callers must keep the order flag first, then
     * errorMsg, because a swapped call compiles without complaint.
     */
    class RequestErrorEvent{
        public String flag;
        public String errorMsg;

        public RequestErrorEvent(String flag, String errorMsg) {
            this.flag = flag;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * page is held as a String rather than a number, so any parsing or range check happens outside
     * this class.
     */
    class GetAreaAgentBeanEvent{
        public GetAreaAgentBean areaAgent;
        public String page;

        public GetAreaAgentBeanEvent(GetAreaAgentBean areaAgent, String page) {
            this.areaAgent = areaAgent;
            this.page = page;
        }
    }

    class IsActivateMemoryEvent{
        public boolean isActivateMemory;
        public String desc;

        public IsActivateMemoryEvent(boolean isActivateMemory, String desc) {
            this.isActivateMemory = isActivateMemory;
            this.desc = desc;
        }
    }

    /**
     * 是否已经成为加盟商
     */
    class CheckRNStateEvent{
        /**
         * At most one of bean and errorMsg is non-null, because each constructor assigns only one
         * of them and the other keeps its default null.
         */
        public boolean isAlreadyRN;
        public boolean isFristCheck;
        public AlreadyRNBean.ResInfoBean.AgentOldDtoBean bean;
        public String errorMsg;

        public CheckRNStateEvent(boolean isAlreadyRN, boolean isFristCheck, AlreadyRNBean.ResInfoBean.AgentOldDtoBean bean) {
            this.isAlreadyRN = isAlreadyRN;
            this.isFristCheck = isFristCheck;
            this.bean = bean;
        }

        /**
         * Used to carry an error text, leaving bean null. Because the two constructors differ only
         * in the reference type of the third parameter, a call that passes a literal null there is
         * ambiguous and needs a cast to compile.
         */
        public CheckRNStateEvent(boolean isAlreadyRN, boolean isFristCheck, String errorMsg) {
            this.isAlreadyRN = isAlreadyRN;
            this.isFristCheck = isFristCheck;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 是否注册过记账王
     */
    class CheckInfoResultEvent{
        /**
         * Named values for state. The constructor does not restrict state to these two, so any int
         * is stored as given.
         */
        public static final int errorInfo = 1001;
        public static final int alreadyExsit = 1002;

        public int state;
        public String phoneNum;
        public String desc;
        public CheckInfoResultEvent(int state, String phoneNum, String desc) {
            this.state = state;
            this.phoneNum = phoneNum;
            this.desc = desc;
        }
    }

    /**
     * 修改群昵称
     */
    class ModifyGroupNickName{
        public String memberName;
        public String groupId;
        public String groupNickName;

        public ModifyGroupNickName(String memberName, String groupId, String groupNickName) {
            this.memberName = memberName;
            this.groupId = groupId;
            this.groupNickName = groupNickName;
        }
    }

    /**
     * 修改群名称
     */
    class ModifyGroupName{
        /**
         * groupId is a boxed Integer here, unlike the String id in ModifyGroupNickName, so it may
         * be null. Comparing two of these ids with == tests identity, and equals is needed to
         * compare their values.
         */
        public Integer groupId;
        public String groupName;

        public ModifyGroupName(Integer groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
        }
    }

    /**
     * Keeps its payload private. The getter returns the same GroupChatRedPackets object that was
     * passed in, and the setter replaces it.
     */
    class UpDateGroupChat{
        private GroupChatRedPackets groupChatRedPackets;

        public UpDateGroupChat(GroupChatRedPackets groupChatRedPackets) {
            this.groupChatRedPackets = groupChatRedPackets;
        }

        public GroupChatRedPackets getGroupChatRedPackets() {
            return groupChatRedPackets;
        }

        public void setGroupChatRedPackets(GroupChatRedPackets groupChatRedPackets) {
            this.groupChatRedPackets = groupChatRedPackets;
        }
    }

    class UpDataPrivtateChatRed{
        private PrivateChatRedPackets privateChatRedPackets;

        public UpDataPrivtateChatRed(PrivateChatRedPackets privateChatRedPackets) {
            this.privateChatRedPackets = privateChatRedPackets;
        }

        public PrivateChatRedPackets getPrivateChatRedPackets() {
            return privateChatRedPackets;
        }

        public void setPrivateChatRedPackets(PrivateChatRedPackets privateChatRedPackets) {
            this.privateChatRedPackets = privateChatRedPackets;
        }
    }

    class UpDataChatRed{
        private ChatEntity chatEntity;

        public UpDataChatRed(ChatEntity chatEntity) {
            this.chatEntity = chatEntity;
        }

        public ChatEntity getChatEntity() {
            return chatEntity;
        }

        public void setChatEntity(ChatEntity chatEntity) {
            this.chatEntity = chatEntity;
        }
    }

    class RadarLocation{
        public Coordinate coordinate;

        public RadarLocation(Coordinate coordinate) {
            this.coordinate = coordinate;
        }
    }

    class JumpPrivate{

        private FriendVo friendVo;

        public JumpPrivate(FriendVo friendVo) {
            this.friendVo = friendVo;
        }

        public FriendVo getFriendVo() {
            return friendVo;
        }

        public void setFriendVo(FriendVo friendVo) {
            this.friendVo = friendVo;
        }
    }

    class OnChangeChatBgEvent{
        /**
         * Having no access modifier, this field is package-private, so code outside this package
         * reaches it only through the getter and setter.
         */
        HmtChatBgDto chatCustomBgDto;

        public OnChangeChatBgEvent(HmtChatBgDto chatCustomBgDto) {
            this.chatCustomBgDto = chatCustomBgDto;
        }

        public HmtChatBgDto getChatCustomBgDto() {
            return chatCustomBgDto;
        }

        public void setChatCustomBgDto(HmtChatBgDto chatCustomBgDto) {
            this.chatCustomBgDto = chatCustomBgDto;
        }
    }

    /**
     * The field is named isMultiSelect, while the accessors follow JavaBean boolean naming as
     * isMultiSelect() and setMultiSelect().
     */
    class OnMultiSelectEvent{
        private boolean isMultiSelect;

        public OnMultiSelectEvent(boolean isMultiSelect) {
            this.isMultiSelect = isMultiSelect;
        }

        public boolean isMultiSelect() {
            return isMultiSelect;
        }

        public void setMultiSelect(boolean multiSelect) {
            isMultiSelect = multiSelect;
        }
    }

    class SendGoodsLink{
        /**
         * Also package-private, so code outside this package uses getShareUrlModel and
         * setShareUrlModel.
         */
        ShareTools.ShareUrlModel mShareUrlModel;

        public SendGoodsLink(ShareTools.ShareUrlModel shareUrlModel) {
            mShareUrlModel = shareUrlModel;
        }

        public ShareTools.ShareUrlModel getShareUrlModel() {
            return mShareUrlModel;
        }

        public void setShareUrlModel(ShareTools.ShareUrlModel shareUrlModel) {
            mShareUrlModel = shareUrlModel;
        }
    }

    /**
     * The login outcomes from here to SystemLoginFailureEvent are all empty, so which class is
     * instantiated is the only information they carry.
     */
    class LoginSuccessEvent{

    }

    class LoginNoCertification{

    }

    class LoginFailureEvent{

    }

    class LoinLogOffFailureEvent{

    }

    class SystemLoginSuccessEvent{

    }

    class SystemLoginFailureEvent{

    }

    class LoginInvalidEvent{

    }

    class ThirdPartyNoUserErrorEvent{

    }

    /**
     * Disconnect, SuccessConnect and NoIntenetEvent are empty markers as well, distinguished only
     * by type.
     */
    class Disconnect{

    }

    class SuccessConnect{

    }

    class NoIntenetEvent{

    }

    /**
     * Unlike the surrounding markers, this one carries a message string in a public field.
     */
    class RefuseFailed{
        public String msg;

        public RefuseFailed(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Each of these three is written on one line, but like the other empty classes they carry no
     * data.
     */
    class OpenCloud{}

    class RestCanare{}

    class LogOut{}

}
