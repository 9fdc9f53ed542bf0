/*
 * Base renderer for one chat message row. convertReceive and convertSend draw the avatar and the
 * time label through setCommentView, and the send path also toggles the sending spinner.
 * Subclasses switch these parts off by overriding the setCommentView() and showSending() hooks.
 * initLongPop builds the long-press menu from four title lists, one per direction and conversation
 * type, which subclasses override. For group messages it adds REVOKE when a stored group-manager
 * flag is set, then hands the list to OnPopLongClicked.
 */
package com.belviro.android.hmt.im.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.im.ChatMessageProcesserInterface;
import com.belviro.android.hmt.im.adapter.OnPopLongClicked;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.im.utils.NetPathUtils;
import com.belviro.android.hmt.im.widget.ChatViewGroup;
import com.belviro.android.hmt.util.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChatMessageProcesser implements ChatMessageProcesserInterface {
    /**
     * Menu labels; initLongPop compares popTitles entries against these strings, as it does with
     * REVOKE.
     */
    public static final String SHARE = "分享";
    public static final String COPY = "复制";
    public static final String DELETE = "删除";
    public static final String REVOKE = "撤回";
    public static final String COLLECT = "收藏";
    public static final String SAVE = "保存";
    public static final String MULTI_SELCET = "多选";
    public static final String FORWARD = "转发";

    @Override
    public void convertReceive(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity) {
        if(setCommentView()){
            setCommentView(context, adapter, helper, chatEntity, chatEntity.getHead_pic());
            // The avatar's click and long-click listeners are registered only when the hook
            // returns true, so a subclass that turns off the common view also loses them.
            helper.addOnClickListener(R.id.receive_chat_icon);
            helper.addOnLongClickListener(R.id.receive_chat_icon);
        }
    }

    @Override
    public void convertSend(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity) {
        if(setCommentView()) {
            // For a private chat whose friend name DeviceTools.ifDevice accepts, the marker string
            // "[#mobile#]" replaces the user's own head picture and is then handed to the device
            // checks in setHeadPic.
            if (chatEntity instanceof PrivateChatEntity && DeviceTools.ifDevice(((PrivateChatEntity) chatEntity).getFriendName())) {
                setCommentView(context, adapter, helper, chatEntity, "[#mobile#]");
            } else {
                setCommentView(context, adapter, helper, chatEntity, NewApplication.instance.getHmtUser().getHeadpic());
            }
        }
        if(showSending()){
            isSendOk(helper,chatEntity);
        }
    }

    //是否自定义长按view, 默认不需要直接返回null即可
    @Override
    public View getLongClickView(BaseViewHolder helper) {
        // Returning null makes initLongPop exit before building any menu, so a subclass must
        // return a view here to get a long-press popup.
        return null;
    }

    /**
     * Hook for subclasses: returning false skips the pb_sending update in convertSend.
     */
    public boolean showSending(){
        return true;
    }



    /**
     * Hook that shares its name with the overload below: returning false skips the avatar, the
     * time label and the avatar listeners in both directions.
     */
    public boolean setCommentView () {
        return true;
    }

    private void isSendOk(BaseViewHolder helper, ChatEntity chatEntity) {
        // The progress bar is visible only while the send status equals SEND_STATUS_LOADING; any
        // other status hides it once the row is bound again.
        helper.setVisible(R.id.pb_sending, ChatEntity.SEND_STATUS_LOADING.equals(chatEntity.getSendStatus()));
    }

    protected void setCommentView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, String headPic) {
        setHeadPic(context, helper, headPic);
        // The avatar is set before the time label; both steps look up the ChatViewGroup with id
        // chat_content_view, so every layout drawn by this class must contain it.
        initTime(adapter, helper,chatEntity);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity chatEntity) {
        return new ArrayList<>();
    }


    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity chatEntity) {
        return new ArrayList<>();
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity chatEntity) {
        return new ArrayList<>();
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity chatEntity) {
        return new ArrayList<>();
    }

    @Override
    public void initLongPop(OnPopLongClicked mOnPopLongClicked, BaseViewHolder helper, ChatEntity chatEntity) {
        // getLongClickView is called again at the end to get the anchor view, so it should return
        // the same view both times.
        if(getLongClickView(helper)==null){return;}
        List<String> popTitles = new ArrayList<>();
        popTitles.clear();
        // The direction is chosen by comparing getFromOrTo with MESSAGE_RECEIEVE; any other value
        // takes the send branch.
        if(chatEntity.getFromOrTo().equals(EnumLocalMessageType.MESSAGE_RECEIEVE.name())) {
            if(EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())){
                List<String> privateReceivePopTitle = getPrivateReceivePopTitle(chatEntity);
                if(privateReceivePopTitle != null){
                    popTitles.addAll(privateReceivePopTitle);
                }
            }else{
                List<String> groupReceivePopTitle = getGroupReceivePopTitle(chatEntity);
                if(groupReceivePopTitle != null){
                    popTitles.addAll(groupReceivePopTitle);
                }
                // The group-manager flag is read from shared preferences on every long press; the
                // contains check keeps REVOKE from appearing twice when the subclass list already
                // holds it.
                boolean whetherHaveGroupManagerRight = ShareprefrenceUtils.getBoolean(NewApplication.instance, "GroupManagerRight", "whetherHaveRight");
                if(whetherHaveGroupManagerRight && !popTitles.contains(REVOKE)){
                    popTitles.add(REVOKE);
                }
            }

        }else{
            if(EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())){
                List<String> privateSendPopTitle = getPrivateSendPopTitle(chatEntity);
                if(privateSendPopTitle != null){
                    popTitles.addAll(privateSendPopTitle);
                }
            }else{
                List<String> groupSendPopTitle = getGroupSendPopTitle(chatEntity);
                if(groupSendPopTitle != null){
                    popTitles.addAll(groupSendPopTitle);
                }
                boolean whetherHaveGroupManagerRight = ShareprefrenceUtils.getBoolean(NewApplication.instance, "GroupManagerRight", "whetherHaveRight");
                if(whetherHaveGroupManagerRight && !popTitles.contains(REVOKE)){
                    popTitles.add(REVOKE);
                }
            }
        }


        // The adapter position is passed so the callback knows which row was pressed.
        mOnPopLongClicked.pop(getLongClickView(helper), popTitles, helper.getAdapterPosition());
    }

    private void setHeadPic(Context context, BaseViewHolder helper, String headPic) {
        ChatViewGroup chatReceiverViewGroup = helper.getView(R.id.chat_content_view);
        ImageView headView = chatReceiverViewGroup.getChatIcon();
        // The device checks come first; only a head picture that matches neither is treated as a
        // path, resolved against MyApplication.LOGIN_HOST and loaded with head_default as the
        // placeholder.
        if(DeviceTools.isMobileDevice(headPic)){
            GlideImageUtils.loadCircleImage(context, R.drawable.device_mobile_icon, R.mipmap.head_default, headView);
        }else if(DeviceTools.isPCDevice(headPic)){
            GlideImageUtils.loadCircleImage(context, R.drawable.device_pc_icon, R.mipmap.head_default, headView);
        }else{
            GlideImageUtils.loadCircleImage(context, NetPathUtils.getNetSuffix(MyApplication.LOGIN_HOST, headPic), R.mipmap.head_default, headView);
        }
    }

    private void setDeviceHeadPic(Context context, BaseViewHolder helper, String friendName) {

    }

    /**
     * Shows the time label on the first row, or when this message is more than 150 seconds (1000 *
     * 150 ms) newer than the previous row. Example: a previous row at t and this one at t + 160 s
     * gives 160000 > 150000, so the time is shown; at t + 120 s the difference is 120000 and the
     * label is hidden.
     */
    private void initTime(BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity){
        ChatViewGroup chatReceiverViewGroup = helper.getView(R.id.chat_content_view);
        int position = helper.getAdapterPosition();
        if (adapter.getData().isEmpty() || adapter.getData().size() < position) {
            return;
        }
        boolean showTime = false;
        if (position == 0) {
            showTime = true;
        } else {
            ChatEntity preData = (ChatEntity) adapter.getData().get(position - 1);
            // If either date is null, the method returns without calling setChatTime, so the label
            // is left as it was.
            if(chatEntity.getDate() == null || preData.getDate() == null){
                return;
            }
            if (chatEntity.getDate().getTime() - preData.getDate().getTime() > 1000 * 150) {
                showTime = true;
            }
        }
        // This check matters at position 0, where the previous-row branch and its null check did
        // not run.
        if(chatEntity.getDate() == null){return;}
        String time = ChatUtils.getTime(chatEntity.getDate());
        chatReceiverViewGroup.setChatTime(time, showTime);
    }
}
