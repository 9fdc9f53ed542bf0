/*
 * Applies the results of login, reconnect, logout and profile calls to the application's global
 * state and to any open screens, which it reaches through their static instance fields. A
 * successful login records the ticket, stores the user in NewApplication, posts LoginSuccessEvent,
 * registers push and configures the collection SDK. getMessages then starts the upload service and
 * requests server time, friends and session updates. Failure paths clear the username/password
 * login flag and post EventBus events. Kick-out, push logout and invalid login instead post a
 * numbered message to a main-looper handler, which shows a dialog, broadcasts a logout action and
 * clears all application state.
 */
package com.belviro.android.hmt.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.example.com.belviro.BuildConfig;
import com.belviro.android.circle.release.FilesToBlockDtoInstance;
import com.belviro.android.common.DialogModel;
import com.belviro.android.common.activity.DialogActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.ScanAddFirendActivity;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.common.util.UserExChangeTools;
import com.belviro.android.common.util.Utils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.AccountManagement;
import com.belviro.android.hmt.activity.CertificationDialogActivity;
import com.belviro.android.hmt.activity.ChangeHeadPic;
import com.belviro.android.hmt.activity.SearchShareActivity;
import com.belviro.android.hmt.entity.RealNameParameter;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.client.ClientCache;
import com.belviro.collect_library.CollectSdk;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.SearchVo;
import com.belviro.tools.TimeUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginProcessor {

	/**
	 * Search results are dropped unless the search-share screen is open.
	 */
	public void searchFriendAndGroupSucess(List<SearchVo> lists) {
		if (null != SearchShareActivity.instance) {
			SearchShareActivity.instance.update(lists);
		}		
	}

	public void doLoginSucess(UserInfo userInfo, String ticketKey, List<String> shieldList) {
		NewApplication.instance.setLogin(true);
		NewApplication.instance.setConnecthmt(true);

		LoginUtil loginUtil = LoginUtil.getInstance();
		loginUtil.saveTicketKey(ticketKey);

		// The cached password is copied onto the user and saved only for a username/password
		// login.
		if (loginUtil.ifLoginByUP()) {
			userInfo.setPassword(loginUtil.getCacheLoginPwd());
			loginUtil.saveCurrentUserInfo(userInfo);
		}

		// The flag is cleared after it has been read above; the failure, reconnect and
		// invalid-login paths below clear it too.
		loginUtil.clearIfLoginUP();


		NewApplication.instance.setHmtUser(userInfo);
		NewApplication.instance.setCurrentUser(UserExChangeTools.changetoSSOUser(userInfo, shieldList));

		UserEntityUtils.saveOrUpdate(userInfo.getUserid(), userInfo.getNickname(), userInfo.getHeadpic(), userInfo.getRemark());

		EventBus.getDefault().post(new EBMsgEvent.LoginSuccessEvent());

		// Push registration happens only if the main screen is alive at this moment.
		if (MainActivity.mActivity != null) {
			MainActivity.mActivity.registPush();
		}

		// Only whether a pay password is set is stored, true for any non-empty value.
		if (!TextUtils.isEmpty(userInfo.getPayPassword())) {
			GloableVarShareprefrence.savePaypassword(true);
		} else {
			GloableVarShareprefrence.savePaypassword(false);
		}

		// LOGIN_TYPE 1 stores the third-party flag as false and 0 stores it as true; any other
		// value leaves the stored flag as it was.
		if (MyApplication.LOGIN_TYPE == 1) {
			GloableVarShareprefrence.setThridLogin(NewApplication.instance, false);
		} else if (MyApplication.LOGIN_TYPE == 0) {
			GloableVarShareprefrence.setThridLogin(NewApplication.instance, true);
		}

		// The area entity is dereferenced below, so one must already be set on the application
		// before login succeeds.
		AreaEntity areaEntity = NewApplication.instance.getAreaEntity();

		// 采集SDK配置
		CollectSdk.INSTANCE
				.setProvider("com.example.com.belviro.fileprovider")
				.setTicketKey(ticketKey)
				.setKqLayer(areaEntity.getLayer())
				.setKqName("")
				.setCloudSign(userInfo.getUserid())
				.setOpenDebug(BuildConfig.DEBUG)
				.setMediaOpreation((list, position, view) -> Utils.checkBig(list, position, view));
	}

	/**
	 * setData is posted to the scan screen's UI thread, so this may be called from another thread;
	 * nothing happens if the screen is closed.
	 */
	public void getUserInfo(final UserInfo userInfo, final Boolean isFriend){
		final ScanAddFirendActivity scanAddActivity = ScanAddFirendActivity.scanAddActivity;
		if (scanAddActivity != null) {
			scanAddActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					scanAddActivity.setData(userInfo, isFriend);
				}
			});
		}
	}

	/**
	 * Full login: all state from doLoginSucess is set before getMessages issues its requests.
	 */
	public void loginSuccess(UserInfo userInfo, String ticketKey, List<String> shieldList) {
		doLoginSucess(userInfo, ticketKey, shieldList);
		getMessages();
	}

	public void loginUserOrPasswordError() {
		LoginUtil.getInstance().clearIfLoginUP();
		EventBus.getDefault().post(new EBMsgEvent.LoginFailureEvent());
	}

	public void loginUserLogOffError() {
		LoginUtil.getInstance().clearIfLoginUP();
		EventBus.getDefault().post(new EBMsgEvent.LoinLogOffFailureEvent());
	}

	/**
	 * Refreshes the stored user and reruns getMessages. Unlike loginSuccess, it does not save the
	 * ticket, post LoginSuccessEvent, register push or configure the SDK.
	 */
	public void reconnectSuccess(UserInfo userInfo, String ticketKey, List<String> shieldList) {
		LoginUtil loginUtil = LoginUtil.getInstance();
		loginUtil.clearIfLoginUP();

		NewApplication.instance.setHmtUser(userInfo);
		NewApplication.instance.setCurrentUser(UserExChangeTools.changetoSSOUser(userInfo, shieldList));

		getMessages();

	}

	/**
	 * The user is cleared at once; message 3 then shows the expired-login dialog and logs out on
	 * the main thread.
	 */
	public void loginInvalid() {

		LoginUtil loginUtil = LoginUtil.getInstance();
		loginUtil.clearIfLoginUP();

		NewApplication.instance.clearUser();

		// The handler is bound to the main looper, so the dialog code runs on the main thread.
		MyHanlder mHandlerTest = new MyHanlder(Looper.getMainLooper());
		Message message = new Message();
		message.what = 3;
		mHandlerTest.sendMessage(message);

	}

	public void thirdPartyNoUserError() {
		LoginUtil.getInstance().clearIfLoginUP();
		EventBus.getDefault().post(new EBMsgEvent.ThirdPartyNoUserErrorEvent());
	}

	/**
	 * Push is unregistered before message 0 is queued; its dialog says the account signed in on
	 * another phone at the current hour.
	 */
	public void kickOut(String ticketKey) {
		if (MainActivity.mActivity != null) {
			MainActivity.mActivity.unRegistPush();
		}

		MyHanlder mHandlerTest = new MyHanlder(Looper.getMainLooper());
		Message message = new Message();
		message.what = 0;
		mHandlerTest.sendMessage(message);
	}

	/**
	 * The result text becomes the dialog content through message 2.
	 */
	public void pushLogout(String result) {
		if (MainActivity.mActivity != null) {
			MainActivity.mActivity.unRegistPush();
		}
		MyHanlder mHandlerTest = new MyHanlder(Looper.getMainLooper());
		Message message = new Message();
		message.what = 2;
		message.obj = result;
		mHandlerTest.sendMessage(message);
	}

	/**
	 * Reads ActivityThread's private mActivities map by reflection and returns the activity of the
	 * first record whose paused field is false, or null if every record is paused. Which record
	 * counts as first depends on the map's iteration order. A missing class, method or field
	 * surfaces as one of the declared exceptions.
	 */
	public static Activity getGlobleActivity()
			throws ClassNotFoundException, IllegalArgumentException,
			SecurityException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException,
			NoSuchFieldException {

		// 获取到ActivityThread的字节码
		Class<?> activityThread = Class.forName("android.app.ActivityThread");
		// 反射调用静态无参方法currentActivityThread()，获取当前的ActivityThread
		Object currentActivityThread = activityThread.getMethod(
				"currentActivityThread").invoke(null);
		// 获取到mActivities成员变量，其中保存了所有activity的ActivityClientRecord对象
		Field mActivities = activityThread.getDeclaredField("mActivities");
		mActivities.setAccessible(true);
		Map map = (Map) mActivities.get(currentActivityThread);
		for (Object entry : map.values()) { // 遍历所有的ActivityClientRecord
			Class c = entry.getClass();
			Field paused = c.getDeclaredField("paused");
			paused.setAccessible(true);
			// 返回第一个没有被暂停的activity
			if (!paused.getBoolean(entry)) {
				// 获取ActivityClientRecord的activity成员变量
				Field activityField = c.getDeclaredField("activity");
				activityField.setAccessible(true);
				Activity activity = (Activity) activityField.get(entry);

				return activity;
			}
		}
		return null;
	}

	/**
	 * Inner handler keyed on msg.what: 0 is kick-out, 2 is push logout with text in obj, 1 is a
	 * clock dialog with a long timestamp in obj, and 3 is an expired login.
	 */
	class MyHanlder extends Handler {

		public MyHanlder(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// When the main screen is gone, no message is handled at all, so there is no dialog,
			// no logout broadcast and no clearAll.
			if (MainActivity.mActivity==null)return;

			if (msg.what == 0) {
				Intent intent = new Intent(MainActivity.mActivity, DialogActivity.class);
				intent.putExtra("dialogType", "oneBt");
				intent.putExtra("title", "登出提示");
				intent.putExtra("content", "您的帐号于" + DateUtils.getNowShortHour()
						+ "在其他手机登录。如非本人操作，密码可能已经泄露。建议您尽快修改密码，慎防盗号。");
				MainActivity.mActivity.startActivity(intent);
				// 退出
				Intent intentexit = new Intent();
				intentexit.setAction("com.belviro.ReleaseListActivity.logout");
				NewApplication.instance.sendBroadcast(intentexit);
				// clearAll runs only after the dialog has started and the logout broadcast has
				// been sent; branches 2 and 3 keep the same order.
				NewApplication.instance.clearAll();
			} else if (msg.what == 2) {
				String tips = (String) msg.obj;
				Intent intent = new Intent(MainActivity.mActivity, DialogActivity.class);
				intent.putExtra("dialogType", "oneBt");
				intent.putExtra("title", "登出提示");
				intent.putExtra("content", tips);
				MainActivity.mActivity.startActivity(intent);
				// 退出
				Intent intentexit = new Intent();
				intentexit.setAction("com.belviro.ReleaseListActivity.logout");
				NewApplication.instance.sendBroadcast(intentexit);
				NewApplication.instance.clearAll();
			} else if (msg.what == 1) {
				// obj must hold a boxed Long; the dialog shows it as a full date-time and carries
				// a correcttime extra, and this branch does not log out.
				long time = (long) msg.obj;
				Intent intent = new Intent(MainActivity.mActivity, DialogActivity.class);
				intent.putExtra("dialogType", "oneBt");
				intent.putExtra("title", "亲，你的时间不太准哦，请你校准一下");
				intent.putExtra("content", TimeUtils.getAllDateTime(new Date(time)));
				intent.putExtra("correcttime", "correcttime");
				MainActivity.mActivity.startActivity(intent);
			} else if (msg.what == 3) {
				Intent intent = new Intent(MainActivity.mActivity, DialogActivity.class);
				intent.putExtra("dialogType", "oneBt");
				intent.putExtra("title", "登陆失效提示");
				intent.putExtra("content", "您的帐号登陆已经失效了,请重新登陆。");
				MainActivity.mActivity.startActivity(intent);

				// 退出
				Intent intentexit = new Intent();
				intentexit.setAction("com.belviro.ReleaseListActivity.logout");
				NewApplication.instance.sendBroadcast(intentexit);
				NewApplication.instance.clearAll();
			}
		}
	}

	/**
	 * The head-picture screen must be open, because ChangeHeadPic.mActivity is used directly;
	 * updateFailture below relies on the same thing.
	 */
	public void headPics(List<String> headPaths) {
		ChangeHeadPic.mActivity.getPicList(headPaths);
	}
	/**
	 * Each of the two screens is notified only if it is open, so either or both may be absent.
	 */
	public void updateSuccess() {
		if (ChangeHeadPic.mActivity != null){
			ChangeHeadPic.mActivity.changeSuccess();
		}
		if (AccountManagement.mActivity != null) {
			AccountManagement.mActivity.changeSuccess();
		}
	}

	public void updateFailture() {
		ChangeHeadPic.mActivity.changeFailture();
	}

	private void getMessages() {
		//重启文件上传阻塞服务
		FilesToBlockDtoInstance.INSTANCE.updateToNoUploadStartService();

		// Asks the server for its current time, using the ticket key held by NewApplication.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "timeAction", "getCurrentTime",
				new Class<?>[] {}, new Object[] {}, NewApplication.instance.getTicketKey()), false);

		// The locally stored friend and friend-group versions are passed as the two Long arguments
		// of the friend fetch.
		Long friendVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_FRIEND);
		Long friendGroupVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_FRIENDGROUP);
		CallUtils.sendClientWithNoTools("friendAction", "getFriendsFromServerWithOnLine", new Class<?>[] {Long.class, Long.class},
				new Object[] {friendVersion, friendGroupVersion});

		// Newest-session data is updated using the stored message-session version.
		NewestLocalEventUtils.updateNewNewestFromOld(IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_MESSAGE_SESSION));

		// Called last, after the requests above have been sent.
		ClientCache.INSTANCE.writeAll();
	}

	/**
	 * Builds the real-name request from the given phone and nickname plus the password and ticket
	 * key stored in shared preferences, then shows the certification prompt.
	 */
	public void loginNoCertification(String phone, String nickName){
		RealNameParameter realNameParameter = new RealNameParameter();
		realNameParameter.setMobilePhone(phone);
		realNameParameter.setUserName(nickName);
		realNameParameter.setPassword(GloableVarShareprefrence.getPwd(NewApplication.instance));
		realNameParameter.setTicketKey(GloableVarShareprefrence.getTicketKey(NewApplication.instance));
		needCertificationPop(realNameParameter);
	}

	/**
	 * Posts LoginNoCertification first, then starts CertificationDialogActivity with a question
	 * dialog. The dialog does not finish itself on confirm and carries the given entity.
	 */
	public static  void needCertificationPop(Serializable entity){
		EventBus.getDefault().post(new EBMsgEvent.LoginNoCertification());
		DialogModel dialogModel = new DialogModel.Builder()
				.type(DialogModel.TYPE_OF_QUESTION)
				.title("温馨提示")
				.content("根据国家相关规定，为了保障您的权益，用户须进行实名认证。")
				.cancleText("取消")
				.confirmText("确认")
				.activityClass(CertificationDialogActivity.class)
				.ifConfirmFinishSelf(false)
				.entity(entity).build();
		CertificationDialogActivity.start(dialogModel);
	}
}
