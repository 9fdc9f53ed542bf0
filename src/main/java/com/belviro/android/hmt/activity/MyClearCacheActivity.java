/*
 * Lets the signed-in user choose which cached data to clear, keeps each toggle's state per user in
 * the "cacheSetting" preferences, and clears data after a confirmation popup. Each toggle listener
 * writes its change straight to preferences and then re-checks whether the confirm button should
 * be enabled. Confirming deletes local chat rows and the newest-message list, depending on the
 * message and message-list toggles. It then shows a progress layout for six seconds before a toast
 * and finish. While that layout is visible, the back view, the confirm button and the hardware
 * back key are all ignored, so the screen cannot be left during the wait.
 */
package com.belviro.android.hmt.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.entity.RemoveMessageEntity;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 清除缓存界面
 */
public class MyClearCacheActivity extends Settings implements View.OnClickListener {

    /**
     * Views filled in by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.ly_back)
    LinearLayout lvback;
    @BindView(R.id.top_iv_right)
    ImageView topIvRight;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tog_message)
    ToggleButton togMessage;
    @BindView(R.id.tog_message_list)
    ToggleButton togMessageList;
    @BindView(R.id.tog_img_cache)
    ToggleButton togImgCache;
    @BindView(R.id.tog_video_cache)
    ToggleButton togVideoCache;
    @BindView(R.id.tog_other)
    ToggleButton togOther;
    @BindView(R.id.btn_determine)
    Button btnDetermine;
    /**
     * Progress layout shown during the wait after confirm; onClick and dispatchKeyEvent read its
     * visibility as the busy flag.
     */
    @BindView(R.id.ll_pb_cache)
    LinearLayout llPbCache;

    /**
     * The listeners keep message and messageList in step with their toggles, and these two decide
     * what confirming deletes; img, video and other are assigned only at start-up.
     */
    private boolean message, messageList, img, video, other;
    /**
     * Preferences named "cacheSetting"; each key is the user id followed by a toggle name.
     */
    private SharedPreferences cacheSp;
    private DbManager db;//本地数据库
    /**
     * Created on confirm and cancelled in onDestroy, so a pending task does not run after the
     * activity is destroyed.
     */
    private Timer timer;
    /**
     * Confirmation popup, created again on each showRemovePopu call and dismissed by its cancel
     * button, by confirm, or by a touch outside it.
     */
    private PopupWindow popupWindow;
    private boolean isDelete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clear_cache);
        // Binding must happen before initViewAndListener, which reads and changes the bound views.
        ButterKnife.bind(this);

        // Shared xUtils database handle that cleanUpChatAndMassage reads and deletes from.
        db = Dbutils.getInstance().getDM();

        initViewAndListener();
    }

    /**
     * Restores the per-user toggle states, sets up the title bar and attaches listeners. Each key
     * is the user id plus a suffix, e.g. user id 1001 gives "1001message". When nothing is stored,
     * the toggle's checked state from the layout is the default.
     */
    private void initViewAndListener() {
        //隐藏缓存进度条
        llPbCache.setVisibility(View.GONE);
        //获取SharedPreferences
        cacheSp = getSharedPreferences("cacheSetting", MODE_PRIVATE);
        //初始化togglebutton的状态
        message = cacheSp.getBoolean(NewApplication.instance.getHmtUser().getUserid()+"message", togMessage.isChecked());
        messageList = cacheSp.getBoolean(NewApplication.instance.getHmtUser().getUserid()+"messageList", togMessageList.isChecked());
        img = cacheSp.getBoolean(NewApplication.instance.getHmtUser().getUserid()+"img", togImgCache.isChecked());
        video = cacheSp.getBoolean(NewApplication.instance.getHmtUser().getUserid()+"video", togVideoCache.isChecked());
        other = cacheSp.getBoolean(NewApplication.instance.getHmtUser().getUserid()+"other", togOther.isChecked());
        // setChecked runs before setListener, so restoring the saved states does not fire the
        // listeners and write the same values back.
        togMessage.setChecked(message);
        togMessageList.setChecked(messageList);
        togImgCache.setChecked(img);
        togVideoCache.setChecked(video);
        togOther.setChecked(other);
        // Syncs the confirm button with the restored toggles; e.g. if all five are restored as
        // false, the button starts disabled.
        isHaveTog();

        topIvRight.setVisibility(View.GONE);
        // Colour 0 is fully transparent ARGB, so the back text keeps its place in the layout but
        // cannot be seen.
        tvBack.setTextColor(0);

        //初始化标题
        topTv.setText(R.string.clearCatch);
        //初始化点击事件
        lvback.setOnClickListener(this);
        btnDetermine.setOnClickListener(this);

        setListener();
    }

    /**
     * 设置togglebutton点击监听事件
     */
    private void setListener() {
        // Checking or unchecking stores the new state in both the field and preferences, then
        // re-evaluates the confirm button.
        togMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    message = true;
                    togPutStringToSp("message", true);
                } else {
                    message = false;
                    togPutStringToSp("message", false);
                }
                //调用方法判断togglebutton是否选中
                isHaveTog();
            }
        });

        // Works like the message toggle; confirm reads the messageList field.
        togMessageList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    messageList = true;
                    togPutStringToSp("messageList", true);
                } else {
                    //取消选中会话列表时，聊天记录不受影响
                    messageList = false;
                    togPutStringToSp("messageList", false);
                }
                isHaveTog();
            }
        });

        // The image, video and other toggles save their state to preferences and feed the
        // confirm-button check.
        togImgCache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    togPutStringToSp("img", true);
                } else {
                    togPutStringToSp("img", false);
                }
                isHaveTog();
            }
        });

        togVideoCache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    togPutStringToSp("video", true);
                } else {
                    togPutStringToSp("video", false);
                }
                isHaveTog();
            }
        });

        togOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    togPutStringToSp("other", true);
                } else {
                    togPutStringToSp("other", false);
                }
                isHaveTog();
            }
        });
    }

    /**
     * 判断toggleButton的状态，有一个选中时，确定按钮可用
     */
    private void isHaveTog() {
        // Enabled when at least one of the five toggles is checked; e.g. with only video checked
        // the button is still enabled.
        if (!togMessage.isChecked() && !togMessageList.isChecked() && !togImgCache.isChecked() && !togVideoCache.isChecked() && !togOther.isChecked()) {
            btnDetermine.setEnabled(false);
        } else {
            btnDetermine.setEnabled(true);
        }

    }

    /**
     * 将toggleBtn的选择状态put到SharedPreferences中
     */
    private void togPutStringToSp(String key, boolean value) {
        // commit writes synchronously on the calling thread, so the value is stored before the
        // listener returns.
        cacheSp.edit().putBoolean(NewApplication.instance.getHmtUser().getUserid()+key, value).commit();
    }

    /**
     * 返回和确定按钮的点击事件，清除进行中时不响应
     */
    @Override
    public void onClick(View v) {
        // Both actions are ignored while the progress layout is visible, so the back view cannot
        // cut the timed finish short and no second clear can start.
        switch (v.getId()) {
            case R.id.ly_back:
                if (llPbCache.getVisibility() != View.VISIBLE) {
                    finish();
                }
                break;
            case R.id.btn_determine:
                //弹出popupWindow选择框
                if (llPbCache.getVisibility() != View.VISIBLE) {
                    showRemovePopu();
                }
                break;
        }
    }

    /*
     * 弹出popupWindow选择框
     */
    private void showRemovePopu() {
        // Hides any toast still showing before the popup appears.
        ToastTools.cancel();
        //打开popupwidow
        final View all = LayoutInflater.from(this).inflate(R.layout.pop_add_receipt_address, null);
        TextView tv = all.findViewById(R.id.delete_message);
        tv.setText("确定要清除缓存吗？");
        Button confirm_delete = all.findViewById(R.id.confirm_delete);
        Button cancle_delete = all.findViewById(R.id.cancle_delete);
        cancle_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // message takes priority because cleanUpChatAndMassage also clears the
                // newest-message list, so messageList is checked only when message is off. With
                // message false and messageList true, only the newest-message list is cleared.
                if (message) {
                    //清除所有私聊和群聊消息
                    cleanUpChatAndMassage();
                } else if(messageList){
                    NewestLocalEventUtils.deleteAllNewestMsg();
                }

                // The deletion above has already run on the UI thread; the progress layout and
                // timer only delay the success toast and finish.
                popupWindow.dismiss();
                llPbCache.setVisibility(View.VISIBLE);
                // Timer runs the task on its own thread, so the UI work is posted back through
                // runOnUiThread.
                TimerTask task = new TimerTask() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                llPbCache.setVisibility(View.GONE);
                                ToastTools.bottomShow(MyClearCacheActivity.this, "清除缓存成功", 2);
                                finish();
                            }
                        });

                    }
                };
                timer = new Timer();
                // 6000 ms after confirm, the layout hides, the success toast shows and the
                // activity finishes.
                timer.schedule(task, 6000);
            }
        });
        //显示PopupWindow
        popupWindow = new PopupWindow(all, DiPUtils.dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击外部popueWindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(btnDetermine, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //添加pop窗口关闭事件
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(btnDetermine, Gravity.CENTER, 0, 0);

    }

    /**
     * Deletes the current user's private and group chat rows from the local database and records a
     * RemoveMessageEntity for each deleted message, then clears the newest-message list. Session
     * rows are deleted without such records. The private and group parts sit in separate try
     * blocks, so a failure in one does not stop the other. removeList is saved only at the end of
     * the group block, so an exception there before the save drops the records gathered by both
     * parts.
     */
    void cleanUpChatAndMassage(){
        List<RemoveMessageEntity> removeList = new ArrayList<>();
        try {
            //删除所有新发送和接收到的私聊消息
            WhereBuilder b = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            List<PrivateChatEntity> privateChatEntityList = db.selector(PrivateChatEntity.class).where(b).findAll();
            List<PrivateChatText> privateChatTextList = db.selector(PrivateChatText.class).where(b).findAll();
            List<PrivateChatPic> PrivateChatPicList = db.selector(PrivateChatPic.class).where(b).findAll();
            List<PrivateChatAudio> privateAudioList = db.selector(PrivateChatAudio.class).where(b).findAll();
            List<PrivateChatFile> privateChatFileList = db.selector(PrivateChatFile.class).where(b).findAll();
            List<PrivateChatRedPackets> privateChatRedPacketsList = db.selector(PrivateChatRedPackets.class).where(b).findAll();
            // The null checks skip any table for which findAll returned no list.
            if (privateChatEntityList != null) {
                //删除会话列表
                db.delete(privateChatEntityList);
            }
            //删除私聊文本列表
            if (privateChatTextList != null) {
                db.delete(privateChatTextList);

                // Records are added after the delete, one per message; e.g. 3 texts and 2 pictures
                // add 5 entries.
                removeList.addAll(getPrivateRmoveEntity(privateChatTextList));
            }

            //删除私聊图片列表
            if (PrivateChatPicList != null) {
                db.delete(PrivateChatPicList);

                removeList.addAll(getPrivateRmoveEntity(PrivateChatPicList));
            }

            //删除私聊红包列表
            if (privateChatRedPacketsList != null) {
                db.delete(privateChatRedPacketsList);

                removeList.addAll(getPrivateRmoveEntity(privateChatRedPacketsList));
            }
            //删除私聊语音列表
            if (privateAudioList != null) {
                db.delete(privateAudioList);
                removeList.addAll(getPrivateRmoveEntity(privateAudioList));
            }

            //删除私聊文件列表
            if (privateChatFileList != null) {
                db.delete(privateChatFileList);
                removeList.addAll(getPrivateRmoveEntity(privateChatFileList));
            }
        } catch (Exception e) {
            // A failure here is logged and the group part still runs; records already added to
            // removeList are kept.
            Log.e("exception", "" + e);
        }

        try {
            //群聊部分
            WhereBuilder b = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            List<GroupChatEntity> groupChatEntityList = db.selector(GroupChatEntity.class).where(b).findAll();
            List<GroupChatText> groupChatTextList = db.selector(GroupChatText.class).where(b).findAll();
            List<GroupChatPic> groupChatPicList = db.selector(GroupChatPic.class).where(b).findAll();
            List<GroupChatAudio> groupChatAudioList = db.selector(GroupChatAudio.class).where(b).findAll();
            List<GroupChatFile> groupChatFileList = db.selector(GroupChatFile.class).where(b).findAll();
            List<GroupChatRedPackets> groupChatRedPacketsList = db.selector(GroupChatRedPackets.class).where(b).findAll();

            if (groupChatEntityList != null) {
                //删除群会话列表
                db.delete(groupChatEntityList);
            }
            //删除群聊天文本信息
            if (groupChatTextList != null) {
                db.delete(groupChatTextList);
                removeList.addAll(getGroupRmoveEntity(groupChatTextList));
            }

            //删除群聊天图片信息
            if (groupChatPicList != null) {
                db.delete(groupChatPicList);

                removeList.addAll(getGroupRmoveEntity(groupChatPicList));
            }

            //删除群聊天红包信息
            if (groupChatRedPacketsList != null) {
                db.delete(groupChatRedPacketsList);
                removeList.addAll(getGroupRmoveEntity(groupChatRedPacketsList));
            }

            //删除群聊天语音信息
            if (groupChatAudioList != null) {
                db.delete(groupChatAudioList);
                removeList.addAll(getGroupRmoveEntity(groupChatAudioList));
            }

            //删除群聊天文件信息
            if (groupChatFileList != null) {
                db.delete(groupChatFileList);
                removeList.addAll(getGroupRmoveEntity(groupChatFileList));
            }
            // A single save writes the records from both parts, the private ones included.
            db.save(removeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //删除所有会话列表消息
        NewestLocalEventUtils.deleteAllNewestMsg();
    }

    /**
     * 获取私聊消息删除

     */
    private List<RemoveMessageEntity> getPrivateRmoveEntity(List<? extends PrivateChatEntity> chatTextList) {

        // Builds one PRIVATE_TYPE record per message from the current user id and the message's
        // local net message id; an empty input gives an empty result. It accepts a list of any
        // PrivateChatEntity subtype.
        List<RemoveMessageEntity> removes = new ArrayList<>();
        for (PrivateChatEntity entity : chatTextList) {

            RemoveMessageEntity removeMessageEntity = new RemoveMessageEntity(NewApplication.instance.getHmtUser().getUserid(),
                    RemoveMessageEntity.PRIVATE_TYPE, entity.getLocalNetMessageId());

            removes.add(removeMessageEntity);
        }
        return removes;
    }

    /**
     * 获取群消息删除
     */
    private List<RemoveMessageEntity> getGroupRmoveEntity(List<? extends GroupChatEntity> chatTextList) {

        // Group counterpart of getPrivateRmoveEntity; each record is tagged GROUP_TYPE instead.
        List<RemoveMessageEntity> removes = new ArrayList<>();
        for (GroupChatEntity entity : chatTextList) {

            RemoveMessageEntity removeMessageEntity = new RemoveMessageEntity(NewApplication.instance.getHmtUser().getUserid(),
                    RemoveMessageEntity.GROUP_TYPE, entity.getLocalNetMessageId());

            removes.add(removeMessageEntity);
        }
        return removes;
    }

    /**
     * 背景不透明度
     *
     * @param bgAlpha 不透明度
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // An alpha of exactly 1 clears FLAG_DIM_BEHIND and any other value sets it; e.g. 0.6f adds
        // the flag, and the 1f passed on popup dismiss removes it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The new alpha and flag take effect once the attributes are set back on the window.
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the timer exists only after a confirm; cancelling it stops the task
        // from finishing the activity or showing a toast after destruction.
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        ToastTools.cancel();
    }


    //拦截返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While clearing is in progress, the back key event is consumed by returning true, so the
        // activity stays open until the timer finishes it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&llPbCache.getVisibility()==View.VISIBLE){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


}
