/*
 * Runs one chat screen, for either a private or a group conversation, on top of
 * BaseChatActivityNew, and keeps its adapter list in step with the server. Pull-to-refresh and
 * load-more ask the presenter for history pages. Results come back through presenter callbacks and
 * EventBus subscribers on the main thread, and these rewrite rows of mPrivateChatAdapterNew in
 * place. Each send method picks a Private* or Group* builder by isPrivate, fills the shared fields
 * with setBaseBuilder, then shows and sends the message. Shared flags such as isNRList, isJoin and
 * mIsBottommostItem decide whether incoming messages are appended. The first newest-page load runs
 * either in initDatas or after the card request, never both.
 */
package com.belviro.android.hmt.im.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.data.event.ChatWithdrawEvent;
import com.belviro.android.data.event.EBChatHistoryEvent;
import com.belviro.android.data.event.EBChatHistorySendSucessEvent;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.activity.GroupDetailActivity;
import com.belviro.android.hmt.activity.RegionGroupDetailsActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ChatWithdrawVo;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.GroupChatVideo;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.entity.PrivateChatTransferAccount;
import com.belviro.android.hmt.entity.PrivateChatVideo;
import com.belviro.android.hmt.entity.PrivateChatVideoCall;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.utils.ChatDrafUtils;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.im.utils.TCPChatMessageTools;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.ScreenManager;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageStatus;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.vo.Coordinate;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class ChatActivityNew extends BaseChatActivityNew {
    /**
     * Page size passed to every presenter getAllItems call here; the 15 thresholds in
     * getNRHistoriesSuccess are literals, not this field.
     */
    private int pageSize = 15;

    @Override
    protected void initViews() {
        super.initViews();

        // Pull-down asks for a page in list mode 0 with no message id, after switching the adapter
        // animation on.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新，针对消息页面长连接请求
                changeAdapterAnim(true);
                getTCPList(true);
            }
        });

        // Load-more continues the unread list (mode 2) from the id of the last row currently
        // shown.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNRMsg(false);
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);

                // The debounce key is the row position, so a second tap on the same row within 500
                // ms is dropped.
                if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                    return;
                }

                //Item多选
                if (mPrivateChatAdapterNew.isMutilSelect()) {
                    onSimpleItemClick(adapter, view, position);
                    return;
                }

                //聊天实体
                ChatEntity chatEntity = mPrivateChatAdapterNew.getData().get(position);
                // Branches on which child view of the row was tapped; ids not listed here do
                // nothing.
                switch (view.getId()) {
                    // Private chats open the friend detail, using the row position as the debounce
                    // key; group rows open the member detail by member name.
                    case R.id.receive_chat_icon:
                        //头像
                        if (isPrivate && chatEntity instanceof PrivateChatEntity) {
                            //单聊
                            showFriendDetail(position, ((PrivateChatEntity) chatEntity).getFriendName());
                        } else if (chatEntity instanceof GroupChatEntity) {
                            //群聊
                            ItemClickUtils.INSTANCE.showGroupMemberDetail(ChatActivityNew.this, ((GroupChatEntity) chatEntity).getMemberName());
                        }
                        break;
                    case R.id.rl_content:
                        // Only video-call records react to a content tap; other message types are
                        // left to other handlers.
                        if (TextUtils.equals(EnumLocalMessageType.VIDEO_CALL.name(), chatEntity.getSubType())) {
                            PrivateChatVideoCall videoCall = (PrivateChatVideoCall) chatEntity;
                            // A call record of chat type 2 that is still unread is marked read,
                            // redrawn, then saved. A database error is only printed, so the row
                            // stays read in memory even if saving fails; the call screen opens
                            // either way.
                            if (!videoCall.isRead() && videoCall.getVideoChatType() == 2) {
                                videoCall.setRead(true);
                                mPrivateChatAdapterNew.notifyItemChanged(position, videoCall);
                                try {
                                    Dbutils.getInstance().getDM().update(videoCall);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            VideoCallActivity.start(ChatActivityNew.this, true, getVideoCallEntity());
                        }
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //单击
                ChatEntity chatEntity = mPrivateChatAdapterNew.getData().get(position);
                //是否允许多选
                if (!mPrivateChatAdapterNew.isEnableMultiSelected(chatEntity)) return;
                // Returns early when the adapter forbids selecting this kind of message. Otherwise
                // the flag is flipped first, so the branch below adds a row that has just been
                // selected and removes one that has just been cleared.
                chatEntity.setSelected(!chatEntity.isSelected());
                mPrivateChatAdapterNew.notifyItemChanged(position, chatEntity);

                if (chatEntity.isSelected()) {
                    // 点击以后被选中，添加到选中数据列表
                    selectedMessages.add(chatEntity);
                } else {
                    // 点击以后未被选中，从选中数据列表中移除
                    selectedMessages.remove(chatEntity);
                }

                //转发按钮是否可用
                mIvMultiSend.setEnabled(selectedMessages.size() > 0);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);

                // Long presses are ignored during multi-select so mentions can't be inserted while
                // picking rows.
                if (mPrivateChatAdapterNew.isMutilSelect()) return;

                //@消息
                ChatEntity chatEntity = mPrivateChatAdapterNew.getData().get(position);
                // Only a long press on a received avatar inserts a mention, and only when
                // isAllowAt passes; the keyboard is toggled and the bottom panel hidden first.
                if (view.getId() == R.id.receive_chat_icon) {
                    //权限校验,
                    if (!isAllowAt()) return;

                    //切换软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    showOrHide(bottomTab, false, true, height);

                    GroupChatEntity groupChatEntity = (GroupChatEntity) chatEntity;
                    // For a mark name X the inserted token is "@X " with a trailing space. If that
                    // token is already in the input, nothing is inserted, so one member is
                    // mentioned at most once per draft.
                    String atStr = "@" + groupChatEntity.getMarkName() + " ";
                    if (input.getText() != null && input.getText().toString().contains(atStr)) {
                        return;
                    }

                    //当前光标
                    int iCursorStart = Selection.getSelectionStart(input.getText());
                    // With "hello" and a selection from 1 to 3, the selected "el" is deleted,
                    // leaving "hlo"; the cursor is re-read as 1 and the mention is inserted there.
                    int iCursorEnd = Selection.getSelectionEnd(input.getText());
                    //如果开始和结束选中的位置不一样.就清空所选内容
                    if (iCursorStart != iCursorEnd) {
                        input.getText().replace(iCursorStart, iCursorEnd, "");
                    }
                    //在光标位置插入@内容
                    int iCursor = Selection.getSelectionEnd(input.getText());
                    input.getText().insert(iCursor, atStr);

                    // The mention is recorded as unsent; sendText later calls ChatDrafUtils.getAt
                    // on group text to attach the recorded mentions to the outgoing builder.
                    groupChatEntity.setSend(false);
                    //添加到@实体的map集合,发送成功后加到数据库
                    ChatDrafUtils.INSTANCE.addAtEntity(groupChatEntity.getMemberName(), groupChatEntity.getMarkName(), groupChatEntity.getGroupId(), groupChatEntity.isSend());
                }
            }
        });

    }

    //判断软键盘是否显示
    private boolean isSoftShowing() {
        //获取当窗口最外层View对象
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取屏幕的可见区高度
        Rect rect = new Rect();
        //把测量值存入rect
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //根据比例判断得出软键盘是否显示
        return ((screenHeight * 2 / 3) > rect.bottom);

    }

    /**
     * The first unread page shows a loading pop and starts from readedLastId. Later pages start
     * from the last adapter row's localNetMessageId, so that path needs a non-empty list. Both use
     * list mode 2 and pageSize.
     */
    private void getNRMsg(boolean isFrist15) {
        if (isFrist15) {
            showLoadingPop("");
        }
        Integer msgId = isFrist15
                ? readedLastId
                : mPrivateChatAdapterNew.getData().get(mPrivateChatAdapterNew.getData().size() - 1).getLocalNetMessageId();
        mPresenter.getAllItems(isFrist15, 2, msgId, pageSize);
    }

    /**
     * When creatAreaGroup is set, the first newest-page load is deferred to getCardSuccess or
     * getCardFail. Either one runs it, so the card request always precedes it in that case.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        if (!creatAreaGroup) loadNewest15();
        mPresenter.getCard();//获取用户卡片
    }

    /**
     * prePage is forwarded as the presenter's first argument with list mode 0 and no message id.
     */
    private void getTCPList(boolean prePage) {
        mPresenter.getAllItems(prePage, 0, null, pageSize);
    }

    @Override
    @OnClick({R.id.include_not_read, R.id.iv_multi_send, R.id.join_group, R.id.send_sms, R.id.top_iv_right, R.id.ib_video_call})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Tapping the unread banner lets notReadPopClick run, then loads the first unread page
            // from readedLastId.
            case R.id.include_not_read:
                notReadPopClick();
                getNRMsg(true);
                break;
            case R.id.iv_multi_send:
                // Selected rows are kept in tap order, so they are sorted by localNetMessageId
                // before forwarding. Tapping ids 42 then 17 forwards 17 then 42.
                Collections.sort(selectedMessages, new Comparator<ChatEntity>() {
                    public int compare(ChatEntity o1, ChatEntity o2) {
                        return o1.getLocalNetMessageId().compareTo(o2.getLocalNetMessageId());
                    }
                });
                mMessageLongPopUtils.forward(selectedMessages);
                break;
            case R.id.join_group:
                // Debounced on the view id for one second so a double tap opens the region group
                // screen only once.
                if (RxViewUtils.isFastDoubleClick(R.id.join_group, 1000)) return;

                RegionGroupDetailsActivity.start(this, groupId);
                break;
            case R.id.send_sms:
                // The text is stored in sendContent before checking. Only an empty string is
                // refused; TextUtils.isEmpty does not trim, so a message of spaces is still sent.
                sendContent = input.getText().toString();
                if (TextUtils.isEmpty(sendContent)) {
                    Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendText(sendContent);
                break;
            // The top-right button uses its own view id as the debounce key for the friend lookup,
            // which shares keys with the row positions used by avatar taps.
            case R.id.top_iv_right:
                // 跳转好友,群的详情
                if (isPrivate) {
                    //好友详情
                    showFriendDetail(R.id.top_iv_right, contactFriend.getFriendName());
                } else {
                    //群详情
                    showGroupDetail();
                }
                break;
        }
    }

    /**
     * Shows a loading pop and sends a remote FriendAction.checkIsFriend call with the friend name
     * and the app ticket key. userDetailJump below hides the pop when an OnCheckIsFriendEvent
     * arrives.
     */
    private void showFriendDetail(int pos, String friendName) {
        if (RxViewUtils.isFastDoubleClick(pos, 1000)) return;
        showLoadingPop("");
        CallUtils.sendClient(new Call(EnumClient.ANDRIOD,
                "FriendAction",
                "checkIsFriend",
                new Class[]{String.class},
                new Object[]{friendName},
                NewApplication.instance.getTicketKey()), false);
    }

    /**
     * 跳转群详情：区域群或自定义群
     */
    public void showGroupDetail() {
        // The intent is built up front but used only for custom groups. Area groups go to
        // RegionGroupDetailsActivity; a groupType matching neither name opens nothing. Request
        // code 120 identifies the return from the custom group screen.
        Intent groupDetail = new Intent(this, GroupDetailActivity.class);
        if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
            RegionGroupDetailsActivity.start(this, groupId);
        } else if (groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
            groupDetail.putExtra("pageType", "customGroup");
            groupDetail.putExtra("groupId", selfGroupId);
            groupDetail.putExtra("userLimits", limit);
            startActivityForResult(groupDetail, 120);  //跳转修改群信息
        }
    }

    /**
     * When display is true, the pic button is shown only while multi-select is off; otherwise it
     * stays hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCheckServiceIsFriendEvent(SendMessageEvent.OnCheckServiceIsFriendEvent checkServiceIsFriendEvent) {
        if (checkServiceIsFriendEvent.display) {
            //客服
            pic.setVisibility(mPrivateChatAdapterNew.isMutilSelect() ? View.GONE : View.VISIBLE);
        } else {
            pic.setVisibility(View.GONE);
        }
    }

    /**
     * The loading pop is hidden before the group check, so a reply for another group still clears
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EBChatMsgEvent.GroupShiedEvent groupShiedEvent) {
        hindLoadingPop();
        if (!groupId.equals(groupShiedEvent.groupId)) {
            return;
        }
        if (groupShiedEvent.isSuccess) {
            // Shield 0 hides both no-disturb icons and resets the area icon image. Shield 1 on a
            // numeric group id shows the plain icon. Any other nonzero case shows the area icon
            // with the closed-news toast.
            if (groupShiedEvent.shield == 0) {
                ivNoDisturb.setVisibility(View.GONE);
                ivNoDisturbArea.setVisibility(View.GONE);
                ivNoDisturbArea.setImageResource(R.mipmap.img_desturbe);
            } else {
                if (groupShiedEvent.shield == 1 && NumberUtils.isNumber(groupId)) { //免扰--->免打扰--->自定义群
                    ivNoDisturb.setVisibility(View.VISIBLE);
                } else {
                    ivNoDisturbArea.setVisibility(View.VISIBLE);
                    ivNoDisturbArea.setImageResource(R.mipmap.img_no_desturbe);
                    ToastTools.show(getResources().getString(R.string.group_news_close));
                }
            }
        } else {
            ToastTools.showShort("操作失败！");
        }
    }


    /**
     * The sticky event is removed first so it is not delivered again when subscribers re-register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinGroupSuccess(SendMessageEvent.OnJoinGroupSuccess joinGroupSuccess) {
        EventBus.getDefault().removeStickyEvent(joinGroupSuccess);
        Toast.makeText(this, "加群成功", Toast.LENGTH_SHORT).show();
        //更新数据
        isJoin = true;
        isExit = false;
        mMessageLongPopUtils.updateNotShow(isJoin);
        //更新UI
        mRlJoinGroup.setVisibility(View.GONE);
        // Area groups show joinGroup as the group-detail button and set isNowJoin; other groups
        // keep both buttons hidden, with pic's image swapped for later use.
        if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
            pic.setVisibility(View.GONE);
            joinGroup.setVisibility(View.VISIBLE);
            //群详情
            joinGroup.setImageResource(R.mipmap.icon_group_detail);
            isNowJoin = true;
        } else {
            pic.setVisibility(View.GONE);
            pic.setImageResource(R.mipmap.icon_group_detail);
            joinGroup.setVisibility(View.GONE);
        }

        // The send bar is shown and its visibility cached in llSendVisibility, which the base
        // class can restore from.
        ll_send.setVisibility(View.VISIBLE);
        llSendVisibility = ll_send.getVisibility();

    }

    /**
     * Mirrors the join handler for a switch to another area group: the join prompt is hidden, the
     * send bar shown, groupName taken from the new crowd, and the draft reloaded through initDraf.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchGroupEvent(SendMessageEvent.OnSwitchGroupEvent switchGroupEvent) {
        EventBus.getDefault().removeStickyEvent(switchGroupEvent);
        AreaGroupCrowd areaGroupCrowd = switchGroupEvent.areaGroupCrowd;
        pic.setVisibility(View.GONE);
        pic.setImageResource(R.mipmap.icon_group_detail);
        joinGroup.setVisibility(View.VISIBLE);

        mRlJoinGroup.setVisibility(View.GONE);
        ll_send.setVisibility(View.VISIBLE);
        isJoin = true;
        mMessageLongPopUtils.updateNotShow(isJoin);
        llSendVisibility = ll_send.getVisibility();
        groupName = areaGroupCrowd.getAeraname();
        initDraf();
    }

    // 跳转好友详情页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userDetailJump(SendMessageEvent.OnCheckIsFriendEvent event) {
        // The loading pop from showFriendDetail is always hidden, but nothing opens when no
        // contactFriend is set.
        hindLoadingPop();
        if (contactFriend == null) {
            return;
        }
        ItemClickUtils.INSTANCE.startFriendDetail(this, event.isFriend, true,contactFriend, null);
    }

    /**
     * Group text also goes through ChatDrafUtils.getAt, which reads the mentions recorded by the
     * long-press handler. The input is cleared only after the message has been handed to
     * updateHistoryUIAndSend.
     */
    private void sendText(String content) {
        ChatEntity.Builder builder;
        if (isPrivate) {
            builder = new PrivateChatText.Builder()
                    .content(content)
                    .subType(EnumLocalMessageType.TEXT);
        } else {
            builder = new GroupChatText.Builder()
                    .content(content)
                    .subType(EnumLocalMessageType.TEXT);

            ChatDrafUtils.INSTANCE.getAt((GroupChatText.Builder) builder, content);
        }
        setBaseBuilder(builder);
        updateHistoryUIAndSend(builder.build());
        input.setText("");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPic(SendMessageEvent.OnSendPicEvent event) {

        // The full-size path fills both REAL_PICTURE_PATH and local_path, while the thumbnail path
        // becomes picture_path.
        String thumPicPath = event.thumPicPath;
        String realPicPicPath = event.realPicPicPath;
        ChatEntity.Builder builder;
        if (isPrivate) {
            builder = new PrivateChatPic.Builder()
                    .REAL_PICTURE_PATH(realPicPicPath)
                    .local_path(realPicPicPath)
                    .picture_path(thumPicPath)
                    .subType(EnumLocalMessageType.PIC);
        } else {
            builder = new GroupChatPic.Builder()
                    .REAL_PICTURE_PATH(realPicPicPath)
                    .local_path(realPicPicPath)
                    .picture_path(thumPicPath)
                    .subType(EnumLocalMessageType.PIC);
        }
        setBaseBuilder(builder);

        updateHistoryUIAndSend(builder.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void againEdit(ChatWithdrawEvent chatWithdrawEvent) {
        ChatWithdrawVo chatWithdrawVo = chatWithdrawEvent.getChatWithdrawVo();
        int iCursor = Selection.getSelectionEnd(input.getText());
        input.getText().insert(iCursor, ChatUtils.handleTextEmotion(chatWithdrawVo.getContent(), this));
    }


    @Override
    public void sendAudio(int seconds, String filePath) {
        // Called before the null check, so it runs even when no message is sent.
        ScreenManager.openKeepScreenOff(ChatActivityNew.this);
        // A recording that failed to start has no file (ExtAudioRecorder clears its path), so nothing is sent.
        if (filePath == null) return;

        ChatEntity.Builder builder;
        if (isPrivate) {
            builder = new PrivateChatAudio.Builder()
                    .time(seconds)
                    .filePath(filePath)
                    .subType(EnumLocalMessageType.AUDIO);
        } else {
            builder = new GroupChatAudio.Builder()
                    .time(seconds)
                    .filePath(filePath)
                    .subType(EnumLocalMessageType.AUDIO);
        }
        setBaseBuilder(builder);
        updateHistoryUIAndSend(builder.build());
    }

    @Override
    protected void sendMap(Coordinate coordinate, String detailAddr, String mapLocalPath) {

        // A coordinate of exactly (0, 0) is treated as a failed location fix. The user is told to
        // check the location permission and nothing is sent.
        if (coordinate.getLongitude() == 0 && coordinate.getLatitude() == 0) {
            Toast.makeText(this, "定位失败,请查看设置中的位置权限", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatEntity.Builder builder;
        if (isPrivate) {
            builder = new PrivateChatMap.Builder()
                    .latitude(coordinate.getLatitude())
                    .longitude(coordinate.getLongitude())
                    .mapPath(mapLocalPath)
                    .detailAddr(detailAddr)
                    .subType(EnumLocalMessageType.MAP);
        } else {
            builder = new GroupChatMap.Builder()
                    .latitude(coordinate.getLatitude())
                    .longitude(coordinate.getLongitude())
                    .mapPath(mapLocalPath)
                    .detailAddr(detailAddr)
                    .subType(EnumLocalMessageType.MAP);
        }
        setBaseBuilder(builder);
        updateHistoryUIAndSend(builder.build());
    }


    @Override
    protected void sendVideo(int seconds, String videoPath, String videoImagePath) {
        // Unlike the other send methods, video bypasses updateHistoryUIAndSend. It uploads through
        // MessageContext with progress callbacks and adds the row itself with updateHistoryUI
        // afterwards.
        ChatEntity.Builder builder;
        if (isPrivate) {
            builder = new PrivateChatVideo.Builder()
                    .time(seconds)
                    .videoFilePath(videoPath)
                    .videoImageFilePath(videoImagePath)
                    .subType(EnumLocalMessageType.VIDEO);
        } else {
            builder = new GroupChatVideo.Builder()
                    .time(seconds)
                    .videoFilePath(videoPath)
                    .videoImageFilePath(videoImagePath)
                    .subType(EnumLocalMessageType.VIDEO);
        }
        setBaseBuilder(builder);
        final ChatEntity chatEntity = builder.build();
        // Each callback finds the row with indexOf(chatEntity), so it acts on the very entity
        // object shown in the list.
        Callback.Cancelable cancelable = MessageContext.INSTANCE.sendMessage(chatEntity, new ProgressCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                //取消句柄强制赋值为空
                if (EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())) {
                    ((PrivateChatVideo) chatEntity).setCancelable(null);
                } else {
                    ((GroupChatVideo) chatEntity).setCancelable(null);
                }

                // The reply is expected to be JSON with a result field; any value other than
                // "success" shows an error toast, though the row stays.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                VideoUploadVo videoUploadVo = gson.fromJson(result, VideoUploadVo.class);
                if (!"success".equals(videoUploadVo.getResult())) {
                    Toast.makeText(ChatActivityNew.this, "错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed upload removes the video row from the list rather than marking it
                // failed.
                ex.printStackTrace();
                //发送失败，从消息列表中删除
                int videoPos = mPrivateChatAdapterNew.getData().indexOf(chatEntity);
                mPrivateChatAdapterNew.remove(videoPos);
                ToastTools.show("网络异常，上传失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ToastTools.show(ChatActivityNew.this, "取消成功");
            }

            // Runs after success, error or cancel alike. It clears the cancel handle, marks the
            // upload finished and redraws the row so its progress view updates.
            @Override
            public void onFinished() {
                //取消句柄强制赋值为空
                if (EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())) {
                    ((PrivateChatVideo) chatEntity).setCancelable(null);
                    ((PrivateChatVideo) chatEntity).setIsFinish(true);
                } else {
                    ((GroupChatVideo) chatEntity).setCancelable(null);
                    ((GroupChatVideo) chatEntity).setIsFinish(true);
                }

                int videoPos = mPrivateChatAdapterNew.getData().indexOf(chatEntity);
                mPrivateChatAdapterNew.notifyItemChanged(videoPos, chatEntity);
            }

            @Override
            public void onStarted() {
                // Marks the upload as running so the row draws its progress state from the start.
                if (EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())) {
                    ((PrivateChatVideo) chatEntity).setIsFinish(false);
                } else {
                    ((GroupChatVideo) chatEntity).setIsFinish(false);
                }

                int videoPos = mPrivateChatAdapterNew.getData().indexOf(chatEntity);
                mPrivateChatAdapterNew.notifyItemChanged(videoPos, chatEntity);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is a whole percentage: current 2,500,000 of total 10,000,000 gives 0.25
                // * 100 = 25.
                if (EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())) {
                    ((PrivateChatVideo) chatEntity).setUploadProgress((int) ((float) ((int) current) / total * 100));
                } else {
                    ((GroupChatVideo) chatEntity).setUploadProgress((int) ((float) ((int) current) / total * 100));
                }
                int videoPos = mPrivateChatAdapterNew.getData().indexOf(chatEntity);
                mPrivateChatAdapterNew.notifyItemChanged(videoPos, chatEntity);
            }
        });

        //保存句柄便于取消
        if (EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())) {
            ((PrivateChatVideo) chatEntity).setCancelable(cancelable);
        } else {
            ((GroupChatVideo) chatEntity).setCancelable(cancelable);
        }
        updateHistoryUI(chatEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSuccess(EBChatHistorySendSucessEvent event) {
        //判断该消息是否已在页面
        ChatEntity sendedChatEntity = event.getChatEntity();
        // indexOf relies on ChatEntity equality to find the locally shown copy of the message the
        // server has confirmed.
        List<ChatEntity> data = mPrivateChatAdapterNew.getData();
        int index = data.indexOf(sendedChatEntity);

        // A confirmed message not on screen is appended, unless the unread list is showing, since
        // new rows would land in the middle of it.
        if (index == -1) {
            if(!isNRList) addMessage(sendedChatEntity, mIsBottommostItem);
        } else {
            // The server id is copied onto the old object too, then the confirmed entity replaces
            // it in the slot and the row is redrawn.
            ChatEntity chatEntity = mPrivateChatAdapterNew.getData().get(index);
            if (chatEntity != null)
                chatEntity.setLocalNetMessageId(sendedChatEntity.getLocalNetMessageId());
            mPrivateChatAdapterNew.getData().set(index, sendedChatEntity);
            mPrivateChatAdapterNew.notifyItemChanged(index, sendedChatEntity);
            // Once a self-card message is confirmed, every bottom panel is hidden.
            if(TextUtils.equals(EnumLocalMessageType.SELF_CARD.name(), sendedChatEntity.getSubType())){
                hideAllBottomView(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EBChatHistoryEvent event) {
        // The refresh and load-more spinners are stopped before any early return, so an empty or
        // late reply still ends them.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        if (isFinishing()) {
            return;
        }

        if (event.getChatEntitys() == null || event.getChatEntitys().size() == 0) return;

        List<ChatEntity> chatEntitys = event.getChatEntitys();
        // Append-after batches are new incoming messages; the other branch is an older page for
        // the top of the list.
        if (event.getIfAppendAfter()) {
            // The first entity decides for the whole batch: a video-call record of type 0, 3 or 4
            // drops everything, including avatar updates.
            if (!handleVideoCall(chatEntitys.get(0))) return;
            if(!isNRList) addMessage(event.getChatEntitys(), mIsBottommostItem);


            if (isPrivate) {
                updatePrivateHeadPic(chatEntitys.get(0));
            } else {
                updateGroupNickNameAndHeadPic(chatEntitys);
            }

            // When the user has scrolled up and the last row is not visible, the list is not
            // scrolled; the unread badge count goes up by one for the batch instead.
            if (!mIsBottommostItem) {
                //说明用户不在最底 ，就不要滚动页面
                if(getVisibleItemPos(false)!=mPrivateChatAdapterNew.getData().size()-1){
                    noReadPriCount++;
                    noReadMessage_count.setVisibility(View.VISIBLE);
                    tvNoReadMessage_count.setText(noReadPriCount + "");
                }
            }
        } else {
            // 往前分页加载
            syncLocalList(event.getChatEntitys(), true);
            addMessageTop(event.getChatEntitys());
        }
    }


    /**
     * Returns false only for video-call records whose chat type is 0, 3 or 4; every other message,
     * and other call types, pass.
     */
    private boolean handleVideoCall(ChatEntity chatEntity) {
        if (TextUtils.equals(chatEntity.getSubType(), EnumLocalMessageType.VIDEO_CALL.name())) {
            //视频通话 请求对方是否允许
            PrivateChatVideoCall videoCall = (PrivateChatVideoCall) chatEntity;
            int intValue = videoCall.getVideoChatType();
            if (intValue == 0 || intValue == 3 || intValue == 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据headpic比较确定是否联系方式变化，更新头像
     */
    private void updatePrivateHeadPic(ChatEntity newEntity) {
        // Walks from the newest row up. A row whose head picture is empty or differs takes the new
        // picture only when its friendName matches the new entity's.
        List<ChatEntity> data = mPrivateChatAdapterNew.getData();
        if (data == null || data.isEmpty()) return;
        for (int i = data.size() - 1; i >= 0; i--) {
            ChatEntity chatEntity = data.get(i);
            //注意区分单聊群聊
            if (TextUtils.isEmpty(chatEntity.getHead_pic()) || !chatEntity.getHead_pic().equals(newEntity.getHead_pic())) {
                //名称相同,需要更新
                PrivateChatEntity privateChatEntity = (PrivateChatEntity) chatEntity;
                PrivateChatEntity privateChatEntityNew = (PrivateChatEntity) newEntity;

                if (TextUtils.equals(privateChatEntityNew.getFriendName(), privateChatEntity.getFriendName())) {
                    privateChatEntity.setHead_pic(privateChatEntityNew.getHead_pic());
                    Log.e("changeHeadPic 3", privateChatEntityNew.getHead_pic());
                    mPrivateChatAdapterNew.getData().set(i, privateChatEntity);
                    mPrivateChatAdapterNew.notifyItemChanged(i, privateChatEntity);
                }
            }
        }
    }

    /**
     * 根据memberName比较，确定是否联系方式变化，更新群昵称和头像
     */
    private void updateGroupNickNameAndHeadPic(List<ChatEntity> newEntitys) {
        // Each shown row is matched against the incoming batch by memberName. The first match
        // supplies markName and head_pic, and the break keeps a later duplicate from overriding
        // it; this costs shown rows times batch size.
        List<ChatEntity> data = mPrivateChatAdapterNew.getData();
        if (data == null || data.isEmpty()) return;
        for (int i = data.size() - 1; i >= 0; i--) {
            ChatEntity chatEntity = data.get(i);
            //注意区分单聊群聊
            for (ChatEntity newEntity : newEntitys) {
                GroupChatEntity groupChatEntity = (GroupChatEntity) chatEntity;
                GroupChatEntity groupChatEntityNew = (GroupChatEntity) newEntity;
                if (TextUtils.equals(groupChatEntity.getMemberName(), groupChatEntityNew.getMemberName())) {
                    groupChatEntity.setMarkName(groupChatEntityNew.getMarkName());
                    groupChatEntity.setHead_pic(groupChatEntityNew.getHead_pic());
                    mPrivateChatAdapterNew.getData().set(i, groupChatEntity);
                    mPrivateChatAdapterNew.notifyItemChanged(i, groupChatEntity);
                    break;
                }
            }
        }
    }

    /**
     * 根据headpic比较确定是否联系方式变化，更新头像
     */
    private void updateNickNameOrHeadPic(ChatEntity newEntity) {
        // Combines both cases by isPrivate. Unlike the group method, it takes one new entity and
        // updates every matching row, not just the first match per row.
        List<ChatEntity> data = mPrivateChatAdapterNew.getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            ChatEntity chatEntity = data.get(i);
            //注意区分单聊群聊
            if (isPrivate) {
                if (TextUtils.isEmpty(chatEntity.getHead_pic()) || !chatEntity.getHead_pic().equals(newEntity.getHead_pic())) {
                    //名称相同,需要更新
                    PrivateChatEntity privateChatEntity = (PrivateChatEntity) chatEntity;
                    PrivateChatEntity privateChatEntityNew = (PrivateChatEntity) newEntity;

                    if (TextUtils.equals(privateChatEntityNew.getFriendName(), privateChatEntity.getFriendName())) {
                        privateChatEntity.setHead_pic(privateChatEntityNew.getHead_pic());
                        mPrivateChatAdapterNew.getData().set(i, privateChatEntity);
                        mPrivateChatAdapterNew.notifyItemChanged(i, privateChatEntity);
                    }
                }
            } else {
                GroupChatEntity groupChatEntity = (GroupChatEntity) chatEntity;
                GroupChatEntity groupChatEntityNew = (GroupChatEntity) newEntity;
                if (TextUtils.equals(groupChatEntity.getMemberName(), groupChatEntityNew.getMemberName())) {
                    groupChatEntity.setMarkName(groupChatEntityNew.getMarkName());
                    groupChatEntity.setHead_pic(groupChatEntityNew.getHead_pic());
                    mPrivateChatAdapterNew.getData().set(i, groupChatEntity);
                    mPrivateChatAdapterNew.notifyItemChanged(i, groupChatEntity);
                }
            }
        }
    }

    /**
     * 接收转账
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTransferAccountUI(SendMessageEvent.OnChangeTransferAccountUIEvent event) {
        if (isFinishing()) {
            return;
        }
        // Every transfer row, sent or received, whose transferId equals the event's id takes the
        // new status. All matches are updated, not just the first.
        List<ChatEntity> mList = mPrivateChatAdapterNew.getData();
        for (int i = 0; i < mList.size(); i++) {
            ChatEntity chatEntity = mList.get(i);
            if (chatEntity.getSubType().equals(EnumLocalMessageType.SEND_TRANSFER_ACCOUNt.name())
                    || chatEntity.getSubType().equals(EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt.name())) {
                PrivateChatTransferAccount privateChatTransferAccount = (PrivateChatTransferAccount) chatEntity;
                if (privateChatTransferAccount.getTransferId().equals(event.transferAccountId)) {
                    privateChatTransferAccount.setTransferStatus(event.transferAccountStatus);
                    mPrivateChatAdapterNew.getData().set(i, privateChatTransferAccount);
                    mPrivateChatAdapterNew.notifyItemChanged(i, privateChatTransferAccount);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCustomPicEvent(SendMessageEvent.OnSendCustomPicEvent event) {
        // Only refreshes the total count; the custom picture itself is not added here.
        updateTotalCount();
    }

    /**
     * 获取tcp长连接 消息列表失败
     *
     * @param listState
     * @param isRefresh
     * @param errorMsg
     */
    @Override
    public void getHistoriesFail(int listState, boolean isRefresh, String errorMsg) {
        // Loading pop and spinners are always cleared. The error toast appears only for a mode-0
        // list on refresh, the kind getTCPList requests; other failures stay silent.
        hindLoadingPop();
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        if (listState == 0 && isRefresh)
            ToastTools.showShort(errorMsg);
    }

    /**
     * 获取用户卡片
     *
     * @param selfCard
     */
    @Override
    public void getCardSuccess(List<SelfCard> selfCard) {
        // Stores the cards and marks isHaveCard. For a new area group, this is where the deferred
        // first page load runs, before initSelfCard.
        this.mSelfCards = selfCard;
        isHaveCard = true;
        if (creatAreaGroup) loadNewest15();
        initSelfCard();
    }

    /**
     * 获取名片失败
     */
    @Override
    public void getCardFail(String errorMsg) {
        // Clears mSelfCard and marks isHaveCard false. The deferred page load still runs, so a
        // card failure doesn't block the chat history.
        this.mSelfCard = null;
        isHaveCard = false;
        if (creatAreaGroup) loadNewest15();
        initSelfCard();
    }

    @Override
    public void getNRHistoriesSuccess(boolean isAppend, List<ChatEntity> NRHistories) {
        hindLoadingPop();
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        if (NRHistories == null) return;

        // Appended pages get the unread position marker checked against readedLastId before being
        // added to the bottom.
        if (isAppend) {
            //未读消息添加时间
            TCPChatMessageTools.getInstance().checkAddNRPosition(NRHistories, readedLastId);
            mPrivateChatAdapterNew.addData(NRHistories);
        } else {
            //加载最新成功的时候 添加新消息提示语
            ChatEntity chatEntity = TCPChatMessageTools.getInstance().getHistroyNRChatEntity(NRHistories.get(0));
            NRHistories.add(0, chatEntity);
            mPrivateChatAdapterNew.setNewData(NRHistories);
            mRecyclerView.scrollToPosition(0);

        }
        // Page size is counted after any marker is inserted. 14 fetched messages plus the marker
        // make 15, which enables load-more and sets isNRList; 13 plus the marker make 14, which
        // turns both off.
        mSmartRefreshLayout.setEnableLoadMore(NRHistories.size() >= 15);
        isNRList = NRHistories.size() < 15 ? false : true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriendEvent(SendMessageEvent.OnFinishChatActivityNewdEvent deleteFriendEvent) {
        if (isFinishing()) {
            return;
        }

        // Closes the screen on an explicit finish flag, or when the event's uniqueId names this
        // friend or group.
        if (deleteFriendEvent.finish) {
            finishThis();
        }

        //判断当前是否是该好友/群
        if (isCurrentFriendOrGroup(deleteFriendEvent.uniqueId)) finishThis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAreaGroupEvent(SendMessageEvent.OnExitAreaGroupEvent event) {
        if (isFinishing()) {
            return;
        }

        String failResult = event.getFailResult();
        // An empty failResult means the exit succeeded. isJoin is then recomputed from the user's
        // area crowd layer matching groupId, and is left unchanged when no user or crowd is
        // available.
        if (TextUtils.isEmpty(failResult)) {
            //当前身份
            areaCrowd = NewApplication.instance.getHmtUser() != null ? NewApplication.instance.getHmtUser().getAreaCrowd() : null;
            if (areaCrowd != null) {
                isJoin = areaCrowd.getArealayer().equals(groupId);
            }
            //退群隐藏加号
            isExit = true;
            initTitle();
        } else {
            ToastUtils.showShort(failResult);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownLoadFile(SendMessageEvent.OnDownloadSuccessEvent event) {
        if (isFinishing()) {
            return;
        }
        ChatEntity tempChatFile = event.tempChatFile;
        // The scan is posted to the main thread through RxTaskUtils.sendMain, so adapter data is
        // read and redrawn there.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                List<ChatEntity> data = mPrivateChatAdapterNew.getData();
                if (data.isEmpty()) {
                    return;
                }
                // Walks from the newest row and does not stop at a match, so every row with the
                // same subId is updated.
                for (int i = data.size() - 1; i >= 0; i--) {
                    ChatEntity chatEntity = data.get(i);
                    // A null subId skips this item only. Items nearer the top are still checked.
                    if (chatEntity.getSubId() == null || tempChatFile.getSubId() == null) {
                        continue;
                    }
                    // The message type of the downloaded file picks which class both entities are
                    // cast to. Private and both group kinds set the local path, isGetNet "NO" and
                    // status HAS_READ before redrawing that row.
                    if (EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(tempChatFile.getMessageType()) && chatEntity.getSubId().equals(tempChatFile.getSubId())) {
                        PrivateChatFile privateChatFile = (PrivateChatFile) tempChatFile;
                        PrivateChatFile privateChatFile1 = (PrivateChatFile) chatEntity;
                        privateChatFile1.setLocalFilePath(privateChatFile.getLocalFilePath());
                        privateChatFile1.setIsGetNet("NO");
                        privateChatFile1.setFile_status(EnumMessageStatus.HAS_READ.name());
                        mPrivateChatAdapterNew.notifyItemChanged(mPrivateChatAdapterNew.getData().indexOf(privateChatFile1), privateChatFile1);
                    } else if ((EnumLocalMessageType.MESSAGE_AREA_GROUP.name().equals(tempChatFile.getMessageType())
                            || EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name().equals(tempChatFile.getMessageType()))
                            && chatEntity.getSubId() != null && chatEntity.getSubId().equals(tempChatFile.getSubId())) {
                        GroupChatFile groupChatFile = (GroupChatFile) tempChatFile;
                        GroupChatFile groupChatFile1 = (GroupChatFile) chatEntity;
                        groupChatFile1.setLocalFilePath(groupChatFile.getLocalFilePath());
                        groupChatFile1.setIsGetNet("NO");
                        groupChatFile1.setFile_status(EnumMessageStatus.HAS_READ.name());
                        mPrivateChatAdapterNew.notifyItemChanged(mPrivateChatAdapterNew.getData().indexOf(groupChatFile1), groupChatFile1);
                    }
                }
            }
        });

    }

    /**
     * Gson target for the video upload reply; only the result field is read, compared against
     * "success" in onSuccess.
     */
    public class VideoUploadVo {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    @Override
    public boolean useEventBus() {
        // The @Subscribe handlers in this class depend on this returning true.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
