/*
 * Renders video chat messages in the chat list, for private and group chats and for sent and
 * received bubbles. loadType registers both layouts and takes the database handle. For each row,
 * msgInit works out the thumbnail address into the shared imageUrl field, which setChildView then
 * loads, so the two must run in that order for every row. Sent rows also show upload progress and
 * a cancel control, tapping a bubble opens a full-screen player through playVideo, and
 * downloadVideoNetwork stores a remote video on the device and records its path.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.bm.library.PhotoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.view.TasksCompletedView;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatVideo;
import com.belviro.android.hmt.entity.PrivateChatVideo;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.tools.FileTools;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 * 视频处理类
 */
@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.VIDEO)
public class ChatVideoProcesser extends AbstractChatMessageSameProcesser {

    /**
     * Database handle taken in loadType; downloadVideoNetwork writes through it, so it is null
     * until loadType has run.
     */
    protected DbManager dm;

    /**
     * Thumbnail address written by msgInit and read by setChildView; one field serves every row,
     * so it only holds the value for the row most recently initialised.
     */
    private String imageUrl;

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter multipleItemAdapter) {
        dm = Dbutils.getInstance().getDM();

        // Item-type keys are the String hashCode of the joined enum names, for example "VIDEO" +
        // "MESSAGE_RECEIEVE", so received and sent videos get separate left and right layouts.
        multipleItemAdapter.addItemType((EnumLocalMessageType.VIDEO.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_video_left_new);
        multipleItemAdapter.addItemType((EnumLocalMessageType.VIDEO.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_video_right_new);
    }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {
        // Entities are cast by isPrivate, so private rows must hold PrivateChatVideo and group
        // rows GroupChatVideo, or a ClassCastException is thrown. An isGetNet of "NO" means the
        // thumbnail path is used as it stands; otherwise a path already holding the http prefix is
        // kept unchanged and a bare server path is made into a full request address.
        if (isPrivate) {
            PrivateChatVideo privateChatVideo = (PrivateChatVideo) chatEntity;
            if ("NO".equals(privateChatVideo.getIsGetNet())) {
                //图片缓存在本地
                imageUrl = privateChatVideo.getVideoImageFilePath();
            } else {
                //从服务器获取的图片
                if (privateChatVideo.getVideoImageFilePath().contains(httpStar)) {
                    imageUrl = privateChatVideo.getVideoImageFilePath();
                } else {
                    // Example: a path "/img/a.jpg" becomes HMT_HOST +
                    // "/img/a.jpg?type=PRIVATE&mark=" + user name + "&friendMark=" + friend name +
                    // "&ticketKey=" + the application's ticket key.
                    imageUrl = MyApplication.HMT_HOST + privateChatVideo.getVideoImageFilePath() + "?type=" + "PRIVATE" + "&mark=" + privateChatVideo.getUserName() + "&friendMark=" + privateChatVideo.getFriendName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
            }

        } else {
            GroupChatVideo groupChatVideo = (GroupChatVideo) chatEntity;
            if ("NO".equals(groupChatVideo.getIsGetNet())) {
                //图片缓存在本地
                imageUrl = groupChatVideo.getVideoImageFilePath();
            } else {
                //从服务器获取的图片
                if (groupChatVideo.getVideoImageFilePath().contains("http")) {
                    imageUrl = groupChatVideo.getVideoImageFilePath();
                } else {
                    // Group addresses carry type=GROUP and the group id as mark, with no
                    // friendMark.
                    imageUrl = MyApplication.HMT_HOST + groupChatVideo.getVideoImageFilePath() + "?type=" + "GROUP" + "&mark=" + groupChatVideo.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
            }

        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        PhotoView photoView = helper.getView(R.id.video_image);
        // Loads the imageUrl left by msgInit with 10 as the rounding value, showing the video_bg
        // placeholder until the image arrives.
        GlideImageUtils.loadRoundImage(context, imageUrl, R.mipmap.video_bg, 10,photoView);
        if (isSender) {
            setSendView(context, helper, entity, isPrivate);
        }
        helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 500 ms on the same adapter position is ignored, so a double
                // tap does not open two players.
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500)) {
                    return;
                }else {
                    playVideo(context,entity, isPrivate);
                }
            }
        });
    }

    /**
     * Shows upload state for a sent video: the progress ring and resend icon stay visible while
     * isFinish is false, and the play button shows only once it is true.
     */
    private void setSendView(Context context, BaseViewHolder helper, ChatEntity entity, boolean isPrivate) {
        boolean isFinish;
        int progress;
        if (isPrivate) {
            PrivateChatVideo privateChatVideoSend = (PrivateChatVideo) entity;
            isFinish = privateChatVideoSend.isFinish();
            progress = privateChatVideoSend.getUploadProgress();
        } else {
            GroupChatVideo groupChatVideo = (GroupChatVideo) entity;
            isFinish = groupChatVideo.isFinish();
            progress = groupChatVideo.getUploadProgress();
        }
        TasksCompletedView tasksCompletedView = helper.getView(R.id.to_video_loadingView);
        // A progress of zero or below resets the ring to 0; the visibility call after this branch
        // then decides from isFinish alone whether the ring shows.
        if (progress > 0){
            tasksCompletedView.setProgress(progress);
        }else{
            tasksCompletedView.setProgress(0);
            helper.setVisible(R.id.to_video_loadingView,true);
        }
        helper.setVisible(R.id.to_video_loadingView,!isFinish);
        helper.setVisible(R.id.to_iv_video_fail_resend, !isFinish);
        helper.setVisible(R.id.to_video_play_button,isFinish);
        // Tapping the icon abandons the send: the message is removed from MessageContext, a delete
        // event with the row's current position is posted for the list, and the upload's
        // Cancelable is cancelled when one is stored.
        helper.getView(R.id.to_iv_video_fail_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.Cancelable cancelable;
                if (isPrivate){
                    PrivateChatVideo privateChatVideo = (PrivateChatVideo) entity;
                    cancelable = privateChatVideo.getCancelable();
                }else {
                    GroupChatVideo groupChatVideo = (GroupChatVideo) entity;
                    cancelable = groupChatVideo.getCancelable();
                }
                //删除对应消息并取消上传
                MessageContext.INSTANCE.remove(entity);
                EventBus.getDefault().post(new SendMessageEvent.OnDeleteChatHistoryEvent(helper.getAdapterPosition(), entity));
                if (cancelable != null){
                    cancelable.cancel();
                }
            }
        });

    }

    /**
     * 播放视频
     * @param context
     * @param isPrivate
     */
    public void playVideo(Context context,ChatEntity chatEntity, boolean isPrivate) {
        ((BaseActivity)context).hideSoftInputViewNew();
        // The context must be a BaseActivity because of the cast above. Unlike msgInit, both the
        // video and the thumbnail address follow the isVideoGetNet flag: "NO" picks the local
        // paths, a path holding the http prefix is used as is, and any other path gets the same
        // host prefix and query string as the thumbnails.
        String videoUrl;
        String imagUrl;
        if (isPrivate) {
            PrivateChatVideo privateChatVideo = (PrivateChatVideo) chatEntity;
            if ("NO".equals(privateChatVideo.getIsVideoGetNet())) {
                //视频缓存在本地
                videoUrl = privateChatVideo.getVideoFilePath();
                imagUrl = privateChatVideo.getVideoImageFilePath();
            }else {

                //视频判断是从服务器获取的还是网络获取的
                if (privateChatVideo.getVideoFilePath().contains(httpStar)) {
                    videoUrl = privateChatVideo.getVideoFilePath();
                    imagUrl = privateChatVideo.getVideoImageFilePath();
                } else {
                    imagUrl = MyApplication.HMT_HOST + privateChatVideo.getVideoImageFilePath() + "?type=" + "PRIVATE" + "&mark=" + privateChatVideo.getUserName() + "&friendMark=" + privateChatVideo.getFriendName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                    videoUrl = MyApplication.HMT_HOST + privateChatVideo.getVideoFilePath() + "?type=" + "PRIVATE" + "&mark=" + privateChatVideo.getUserName() + "&friendMark=" + privateChatVideo.getFriendName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
            }

        } else {
            GroupChatVideo groupChatVideo = (GroupChatVideo) chatEntity;
            if ("NO".equals(groupChatVideo.getIsVideoGetNet())) {
                //视频缓存在本地
                imagUrl = groupChatVideo.getVideoImageFilePath();
                videoUrl = groupChatVideo.getVideoFilePath();
            }else {
                //视频判断是从服务器获取的还是网络获取的
                if (groupChatVideo.getVideoFilePath().contains(httpStar)) {
                    videoUrl = groupChatVideo.getVideoFilePath();
                    imagUrl = groupChatVideo.getVideoImageFilePath();
                } else {
                    imagUrl = MyApplication.HMT_HOST + groupChatVideo.getVideoImageFilePath() + "?type=" + "GROUP" + "&mark=" + groupChatVideo.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                    videoUrl = MyApplication.HMT_HOST + groupChatVideo.getVideoFilePath() + "?type=" + "GROUP" + "&mark=" + groupChatVideo.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
            }

        }
        // Passes the worked-out thumbnail and video addresses to the full-screen player.
        FullScreenVideoActivity.start(context,imagUrl,videoUrl);
    }

    /**
     * Downloads the video into hmt_videos on external storage under a random UUID name ending in
     * .mp4, with a 60000 ms connect timeout. On success the entity's isVideoGetNet becomes "NO"
     * and its path becomes the local file, so later playVideo calls take the local branch. The
     * change is saved through dm, and a DbException is only printed.
     */
    private void downloadVideoNetwork(ChatEntity chatEntity, String videoFilePath, boolean isPrivate) {
        String netFilePath = Environment.getExternalStorageDirectory() + "/hmt_videos/";
        FileTools.createFolder(netFilePath);
        String fileName = netFilePath + UUID.randomUUID().toString() + ".mp4";
        final RequestParams params = new RequestParams(videoFilePath);
        params.setSaveFilePath(fileName);
        params.setConnectTimeout(60000);
                x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
               if (isPrivate){
                   ((PrivateChatVideo) chatEntity).setIsVideoGetNet("NO");
                   ((PrivateChatVideo) chatEntity).setVideoFilePath(result.getAbsolutePath());
                   try {
                       dm.saveOrUpdate(chatEntity);
                   }catch (DbException e){
                       e.printStackTrace();
                   }
               }else {
                   ((GroupChatVideo) chatEntity).setIsVideoGetNet("NO");
                   ((GroupChatVideo) chatEntity).setVideoFilePath(result.getAbsolutePath());
                   try {
                       dm.saveOrUpdate(chatEntity);
                   }catch (DbException e){
                       e.printStackTrace();
                   }
               }
            }

            // Errors and cancellation leave the entity as it was, so it keeps pointing at the
            // remote address.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        // Long presses are taken on the same wrapper view that handles taps for playback.
        return helper.getView(R.id.child_view_wrap);
    }


    /**群消息 接收框标题 */
    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity chatEntity) {
        // Received videos offer delete, save, forward and multi-select.
        return Arrays.asList("删除","保存","转发", "多选");
    }

    /**群消息 发送框标题 */
    @Override
    public List<String> getGroupSendPopTitle(ChatEntity chatEntity) {
        GroupChatVideo groupChatVideo = (GroupChatVideo) chatEntity;
        // Recall is offered only once the upload has finished; while it is still in progress the
        // method returns null instead of a list.
        if (groupChatVideo.isFinish()) {
            return Arrays.asList("删除", "保存", "撤回", "转发","多选");
        }
        return null;
    }

    /**单消息 接收框标题 */
    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity chatEntity) {
        return Arrays.asList("删除","保存","转发", "多选");
    }

    /**单消息 发送框标题 */
    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity chatEntity) {
        PrivateChatVideo privateChatVideo = (PrivateChatVideo) chatEntity;
        // Same rule as the group case: no menu list until the upload has finished.
        if (privateChatVideo.isFinish()) {
            return Arrays.asList("删除", "保存", "撤回", "转发","多选");
        }
        return null;
    }
}
