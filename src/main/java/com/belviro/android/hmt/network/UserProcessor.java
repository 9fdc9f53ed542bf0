/*
 * Receives user-related results from the server and turns them into UI actions: screen updates,
 * dialogs, toasts and EventBus events. Logout paths mark the client as self-exiting while it is
 * connected, then post a Message to MyHanlder on the main looper. The handler shows the dialog,
 * broadcasts the logout action, clears the user and then empties the client, in that order. A
 * profile update stores the new user on NewApplication and in the local user table. Most screen
 * calls go through static activity fields and are skipped when those fields are null.
 */
package com.belviro.android.hmt.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.belviro.android.circle.event.UserInfoUpdateFailtureEvent;
import com.belviro.android.common.DialogModel;
import com.belviro.android.common.activity.DialogActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.ScanAddFirendActivity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.event.CertificationEvent;
import com.belviro.android.common.tool.AESEncryptor;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.common.util.UserExChangeTools;
import com.belviro.android.hmt.activity.AccountManagement;
import com.belviro.android.hmt.activity.CertificationDialogActivity;
import com.belviro.android.hmt.activity.ChangeHeadPic;
import com.belviro.android.hmt.activity.ModifyNameActivity;
import com.belviro.android.hmt.activity.SearchShareActivity;
import com.belviro.android.hmt.activity.UpdateVersionDialogActivity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.SearchVo;
import com.belviro.client.SingleClient;
import com.belviro.tools.TimeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserProcessor {

    /**
     * Skipped when no search screen instance is alive, so late results are dropped.
     */
    public void searchFriendAndGroupSucess(List<SearchVo> data){
        if(SearchShareActivity.instance != null){
            SearchShareActivity.instance.update(data);
        }
    }

    /**
     * The screen reference is copied into a final local so that the Runnable runs against the same
     * activity that was null-checked. runOnUiThread runs setData on the UI thread even when this
     * callback arrives on another thread.
     */
    public void getUserInfo(UserInfo data, Boolean isFriend){
        final ScanAddFirendActivity scanAddActivity = ScanAddFirendActivity.scanAddActivity;
        if(scanAddActivity != null){
            scanAddActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanAddActivity.setData(data, isFriend);
                }
            });
        }
    }

	/**
	 * The tips text is not used, because the dialog uses fixed content. A sticky event is posted
	 * so that subscribers which register after this call still receive the NeedEvent.
	 */
	public void needCertificationPop(String tips){
        needCertificationPop();
        EventBus.getDefault().postSticky(new CertificationEvent.NeedEvent());
    }

    /**
     * Builds a question-type dialog with fixed texts and starts it through
     * CertificationDialogActivity, so it can also be shown without a processor instance.
     */
    public static void needCertificationPop() {
        DialogModel dialogModel =  new DialogModel.Builder()
                .type(DialogModel.TYPE_OF_QUESTION)
                .title("温馨提示")
                .content("根据国家相关规定，为了保障您的权益，用户须进行实名认证。")
                .cancleText("取消")
                .confirmText("确认")
                .activityClass(CertificationDialogActivity.class)
                .build();
        CertificationDialogActivity.start(dialogModel);
    }

	/**
	 * ifConfirmFinishSelf(false) keeps the upgrade dialog open after the user confirms, unlike the
	 * certification dialog, which keeps the builder default.
	 */
	public void needUpdateGrade(String updateTips){

        DialogModel dialogModel =  new DialogModel.Builder()
                .type(DialogModel.TYPE_OF_QUESTION)
                .title("升级提醒")
                .content(updateTips)
                .cancleText("取消")
                .confirmText("确认")
                .activityClass(UpdateVersionDialogActivity.class)
                .ifConfirmFinishSelf(false)
                .build();
        UpdateVersionDialogActivity.start(dialogModel);
	}

	public void showTips(String tips){
		ToastUtils.showShort(tips);
	}

    /**
     * Uses userName as the decryption key input. On any exception, it logs the failure and returns
     * the password argument unchanged, so callers cannot tell a decrypted value from the original.
     */
    private String DecryptPassword(String userName, String password) {
        try {
            password = AESEncryptor.decrypt(userName, password);
        } catch (Exception e){
            e.printStackTrace();
            Log.e("解密失败","解密失败");
        }
        return password;
    }

    /**
     * Marks the exit as self-initiated before the connection is stopped.
     */
    public void kickOut(){
        // The self-exit flag is set only while connected, and it is set before the handler later
        // empties the client.
        if (SingleClient.INSTANCE.isConnected()) SingleClient.INSTANCE.setSelfExit(true);
        // The handler is bound to the main looper, so the dialog and the logout steps run on the
        // UI thread whatever thread calls kickOut. what 0 selects the "logged in on another phone"
        // branch.
        UserProcessor.MyHanlder mHandlerTest = new UserProcessor.MyHanlder(Looper.getMainLooper());
        Message message = new Message();
        message.what = 0;
        mHandlerTest.sendMessage(message);
    }

    /**
     * Unregisters push on the main screen first, then follows the same path as kickOut with what
     * 2, carrying the server text in msg.obj as the dialog content.
     */
    public void pushLogout(String result){

        if(MainActivity.mActivity!=null){
            MainActivity.mActivity.unRegistPush();
        }

        if (SingleClient.INSTANCE.isConnected()) SingleClient.INSTANCE.setSelfExit(true);
        MyHanlder mHandlerTest = new MyHanlder(Looper.getMainLooper());
        Message message = new Message();
        message.what = 2;
        message.obj = result;
        mHandlerTest.sendMessage(message);
    }

    /**
     * Runs the UI side of the logout and time messages on the looper given to it; here both
     * callers pass the main looper.
     */
    class MyHanlder extends Handler {

        public MyHanlder(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no main activity, the message is dropped entirely, so the user is not cleared
            // and the client is not emptied either.
            if (MainActivity.mActivity == null)
                return;
            // The content embeds the current short hour from DateUtils. Branches 0 and 2 differ
            // only in where the dialog content comes from.
            if (msg.what == 0) {
                Intent intent = new Intent(MainActivity.mActivity, DialogActivity.class);
                intent.putExtra("dialogType", "oneBt");
                intent.putExtra("title", "登出提示");
                intent.putExtra("content", "您的帐号于" + DateUtils.getNowShortHour() + "在其他手机登录。如非本人操作，密码可能已经泄露。建议您尽快修改密码，慎防盗号。");
                MainActivity.mActivity.startActivity(intent);
                Intent intent11 = new Intent();
                intent11.setAction("com.belviro.ReleaseListActivity.logout");
                NewApplication.instance.sendBroadcast(intent11);
                NewApplication.instance.clearUser();
                SingleClient.INSTANCE.emptyMinaClientServerWithSelfExit();
            }else if(msg.what == 2){
                String tips = (String) msg.obj;
                Intent intent = new Intent(MainActivity.mActivity, DialogActivity.class);
                intent.putExtra("dialogType", "oneBt");
                intent.putExtra("title", "登出提示");
                intent.putExtra("content", tips);
                MainActivity.mActivity.startActivity(intent);
                Intent intent11 = new Intent();
                intent11.setAction("com.belviro.ReleaseListActivity.logout");
                NewApplication.instance.sendBroadcast(intent11);
                NewApplication.instance.clearUser();
                SingleClient.INSTANCE.emptyMinaClientServerWithSelfExit();
            }else if (msg.what == 1) {
                long time = (long) msg.obj;
                Intent intent = new Intent(MainActivity.mActivity, DialogActivity.class);
                intent.putExtra("dialogType", "oneBt");
                intent.putExtra("title", "亲，你的时间不太准哦，请你校准一下");
                intent.putExtra("content", TimeUtils.getAllDateTime(new Date(time)));
                intent.putExtra("correcttime", "correcttime");
                MainActivity.mActivity.startActivity(intent);
            }
        }

    }

    /**
     * Uses reflection to read ActivityThread's mActivities map and returns the activity of the
     * first record whose paused flag is false. It returns null when every record is paused. If any
     * of those framework fields or methods is absent, the lookup fails with the declared
     * reflection exceptions.
     */
    public static Activity getGlobleActivity()
            throws ClassNotFoundException, IllegalArgumentException, SecurityException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException, NoSuchFieldException {
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Map activities = (Map) activitiesField.get(activityThread);
        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                return activity;
            }
        }
        return null;
    }

    /**
     * Passes the list of head pictures to the head-picture screen only while it is open.
     */
    public void headPics(List<String> data){
	    if(ChangeHeadPic.mActivity != null){
            ChangeHeadPic.mActivity.getPicList(data);
        }
    }

    /**
     * Tells each of the three screens that is currently open that the change succeeded, because
     * any of them may have sent the update.
     */
    public void updateSuccess(){
        if(ChangeHeadPic.mActivity != null){
            ChangeHeadPic.mActivity.changeSuccess();
        }
        if(AccountManagement.mActivity != null){
            AccountManagement.mActivity.changeSuccess();
        }
        if(ModifyNameActivity.mActivity != null){
            ModifyNameActivity.mActivity.success();
        }

    }

    /**
     * Keeps the existing shield list when a current user exists; otherwise it starts from an empty
     * list. The local user record is then saved or updated from the new id, nickname, head picture
     * and remark.
     */
    public void update(UserInfo userInfo) {
        NewApplication.instance.setHmtUser(userInfo);
        User currentUser = NewApplication.instance.getCurrentUser();
        if(currentUser != null) {
            NewApplication.instance.setCurrentUser(UserExChangeTools.changetoSSOUser(userInfo, currentUser.getShieldList()));
        } else {
            NewApplication.instance.setCurrentUser(UserExChangeTools.changetoSSOUser(userInfo, new ArrayList<>()));
        }
        UserEntityUtils.saveOrUpdate(userInfo.getUserid(), userInfo.getNickname(), userInfo.getHeadpic(), userInfo.getRemark());
    }

    /**
     * The no-argument failure reaches only the head-picture screen. The String overload below
     * reaches EventBus subscribers instead.
     */
    public void updateFailture(){
        if(ChangeHeadPic.mActivity != null){
            ChangeHeadPic.mActivity.changeFailture();
        }
    }

    public void updateFailture(String errorInfo){
        UserInfoUpdateFailtureEvent userInfoUpdateFailtureEvent = new UserInfoUpdateFailtureEvent(errorInfo);
        EventBus.getDefault().post(userInfoUpdateFailtureEvent);
    }

    /**
     * Sends three requests: it asks for the server time, then passes the stored friend,
     * friend-group and session versions so the server can return only the changes made since those
     * versions.
     */
    private void getMessages() {

        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "timeAction", "getCurrentTime"
                , new Class[]{}, new Object[]{},NewApplication.instance.getTicketKey()), false);

        Long friendVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_FRIEND);
        Long friendGroupVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_FRIENDGROUP);
        CallUtils.sendClientWithNoTools("friendAction","getFriendsFromServer",new Class[]{Long.class, Long.class},new Object[]{friendVersion, friendGroupVersion});

        Long version = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_MESSAGE_SESSION);
        CallUtils.sendClientWithNoTools("newestAction","getNewest",new Class[]{Long.class},new Object[]{version});

    }

}
