/*
 * Shows a radar of nearby users. It sends a "radarAction"/"scan" call with the current coordinate,
 * and dealData later fills up to ten slots, each with an avatar, a name and a status badge.
 * Tapping a slot stores that user and status, shows an overlay, and flies a copy of the avatar to
 * the detail spot. When the flight ends, the buttons shown depend on the friend status. The static
 * radarActivity field exposes the live instance from initView until onDestroy. EventBus location
 * events trigger rescans, and onDestroy cancels the scan.
 */
package com.belviro.android.hmt.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.AMapLocation;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.network.RadarProcessor;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.DensityUtil;
import com.belviro.android.hmt.view.RadarDialog;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.Coordinate;
import com.belviro.hmt.vo.RadarResultVo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 *<p>Title:RadarActivity</p>
  *<p>Description:定位雷达</p>
  *
 */

public class RadarActivity extends Activity implements View.OnClickListener,MapLocationInterface {	
	/**
	 * Ten slot views, kept in parallel with the status badges and name labels of the same number.
	 */
	private ImageView mExit,myheadpic,target1,target2,target3,target4,target5,target6,target7,target8,target9,target10;
	/**
	 * Index i in targetList, statusList and nameList forms one slot, and it shows entry i of list.
	 */
	private List<ImageView>targetList=new ArrayList<>();
	private ImageView status1,status2,status3,status4,status5,status6,status7,status8,status9,status10;
	private List<ImageView>statusList=new ArrayList<>();
	private TextView name1,name2,name3,name4,name5,name6,name7,name8,name9,name10;
	private List<TextView>nameList=new ArrayList<>();
	/**
	 * rl_shadow3 hosts the flying avatar copy, and onBackPressed uses its visibility to decide
	 * whether back closes the screen.
	 */
	private RelativeLayout rl_shadow1,rl_shadow2,rl_shadow3;
	/**
	 * removeImageView is the avatar copy created on each tap and removed again by hideshadow.
	 */
	private ImageView mLastpic,removeImageView;
	/**
	 * The selected user and its status are written in onClick before clicktarget, then read when
	 * the animation ends and by the add-friend button.
	 */
	private UserInfo selectorUserInfo;
	private int selectorStatus;
	private TextView mName,mAddfriend,mIsfriend,mAddnote,mRequestIsSend,requestAdd;
	/**
	 * Built in initView from the static AMapLocation longitude and latitude read at that moment.
	 */
	private Coordinate mCoordinate;
	/**
	 * Holds the last non-empty scan result; a null or empty result leaves the previous value in
	 * place.
	 */
	private List<RadarResultVo> list;
	/**
	 * Set in initView and cleared in onDestroy, so it is null while no radar screen is alive.
	 */
	public static RadarActivity radarActivity;
	private static final int ADDFRIEND = 1;

	/**
	 * onDestroy removes mRunnable from this handler.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Requests a fresh scan, then calls initData.
	 */
	private Runnable mRunnable=new Runnable(){

		@Override
		public void run() {
			requestData();
			initData();
		}	
	};
	/**
	 * initView must run before initListener, because listeners are attached to the views initView
	 * looks up; initView also sends the first scan.
	 */
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent-navigation flag is added only when a navigation bar is detected, before
		// the layout is inflated.
		if(checkDeviceHasNavigationBar(this)) getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_radar);
		//当前位置单次定位回调接口
		MapUtils.getInstance().onCurrentLocationOnce(this,this);
		EventBusUtils.getInstance().register(this);
		initView();
		initListener();
		initData();
	}
	/**
	 * 判断设备是否带有导航栏
	 */
	 public boolean checkDeviceHasNavigationBar(Context context){
		 boolean hasNavigationBar  = false;
		 Resources rs = context.getResources();
		 // An identifier of 0 means the framework resource is missing, so the default stays false.
		 int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		 if (id > 0) {
			 hasNavigationBar = rs.getBoolean(id);
		 }
		 // A system property read through reflection overrides the resource: "1" means hardware
		 // keys and no bar, "0" forces a bar, and any other value keeps the resource result.
		 try {
			 //系统属性qemu.hw.mainkeys可覆盖上面的判断
			 Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			 Method m = systemPropertiesClass.getMethod("get", String.class);
			 String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			 if ("1".equals(navBarOverride)) {
				 hasNavigationBar = false;
			 } else if ("0".equals(navBarOverride)) {
				 hasNavigationBar = true;
			 }
		 } catch (Exception e) {
			 // If the reflective call fails, the resource-based answer is returned.
			 return hasNavigationBar;
		 }
		 return hasNavigationBar;

	 }

	/**
	 * Publishes the static instance, loads the user's own avatar, gathers the slot views in slot
	 * order, builds the scan coordinate and sends the first scan.
	 */
	private void initView() {
		radarActivity=this;
		mExit = (ImageView) findViewById(R.id.iv_radar_exit);
		myheadpic = (ImageView) findViewById(R.id.iv_radar_myheadpic);
		// The avatar URL is LOGIN_HOST followed by the user's headpic path, drawn as a circle with
		// head_default as the placeholder.
		ImageLoadUtil.INSTANCE.loadCircle(this, MyApplication.LOGIN_HOST+ (NewApplication.instance.getHmtUser().getHeadpic()), myheadpic,0, R.mipmap.head_default);
		target1 = (ImageView) findViewById(R.id.target1);
		target2 = (ImageView) findViewById(R.id.target2);
		target3 = (ImageView) findViewById(R.id.target3);
		target4 = (ImageView) findViewById(R.id.target4);
		target5 = (ImageView) findViewById(R.id.target5);
		target6 = (ImageView) findViewById(R.id.target6);
		target7 = (ImageView) findViewById(R.id.target7);
		target8 = (ImageView) findViewById(R.id.target8);
		target9 = (ImageView) findViewById(R.id.target9);
		target10 = (ImageView) findViewById(R.id.target10);
		// Clearing first keeps each list at exactly ten entries, in the order target1 to target10.
		targetList.clear();
		targetList.add(target1);
		targetList.add(target2);
		targetList.add(target3);
		targetList.add(target4);
		targetList.add(target5);
		targetList.add(target6);
		targetList.add(target7);
		targetList.add(target8);
		targetList.add(target9);
		targetList.add(target10);
		status1=(ImageView)findViewById(R.id.status1);
		status2=(ImageView)findViewById(R.id.status2);
		status3=(ImageView)findViewById(R.id.status3);
		status4=(ImageView)findViewById(R.id.status4);
		status5=(ImageView)findViewById(R.id.status5);
		status6=(ImageView)findViewById(R.id.status6);
		status7=(ImageView)findViewById(R.id.status7);
		status8=(ImageView)findViewById(R.id.status8);
		status9=(ImageView)findViewById(R.id.status9);
		status10=(ImageView)findViewById(R.id.status10);
		statusList.clear();
		statusList.add(status1);
		statusList.add(status2);
		statusList.add(status3);
		statusList.add(status4);
		statusList.add(status5);
		statusList.add(status6);
		statusList.add(status7);
		statusList.add(status8);
		statusList.add(status9);
		statusList.add(status10);
		name1=(TextView) findViewById(R.id.name1);
		name2=(TextView) findViewById(R.id.name2);
		name3=(TextView) findViewById(R.id.name3);
		name4=(TextView) findViewById(R.id.name4);
		name5=(TextView) findViewById(R.id.name5);
		name6=(TextView) findViewById(R.id.name6);
		name7=(TextView) findViewById(R.id.name7);
		name8=(TextView) findViewById(R.id.name8);
		name9=(TextView) findViewById(R.id.name9);
		name10=(TextView) findViewById(R.id.name10);
		nameList.add(name1);
		nameList.add(name2);
		nameList.add(name3);
		nameList.add(name4);
		nameList.add(name5);
		nameList.add(name6);
		nameList.add(name7);
		nameList.add(name8);
		nameList.add(name9);
		nameList.add(name10);
		rl_shadow1=(RelativeLayout) findViewById(R.id.rl_shadow1);
		rl_shadow3=(RelativeLayout) findViewById(R.id.rl_shadow3);
		mLastpic=(ImageView) findViewById(R.id.iv_last_headpic);
		mName=(TextView) findViewById(R.id.tv_radar_name);
		requestAdd=(TextView) findViewById(R.id.tv_radar_requestadd);
		mAddnote=(TextView) findViewById(R.id.tv_radar_addnote);
		mAddfriend=(TextView) findViewById(R.id.tv_radar_addfriend);
		mIsfriend=(TextView) findViewById(R.id.tv_radar_isfriend);
		mRequestIsSend=(TextView) findViewById(R.id.tv_radar_requestIsSend);
		mCoordinate=new Coordinate();
		mCoordinate.setLongitude(AMapLocation.longitude);
		mCoordinate.setLatitude(AMapLocation.latitude);
		//请求雷达数据
		requestData();
	}

	private void initListener() {
		// All ten slots get the listener; dealData hides the slots that have no data.
		for (ImageView targetImage : targetList) {
			targetImage.setOnClickListener(this);
		}
		rl_shadow3.setOnClickListener(this);
		mExit.setOnClickListener(this);
		mAddnote.setOnClickListener(this);
		mAddfriend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Integer position=0;
		switch (v.getId()) {
		case R.id.iv_radar_exit:
			finish();
			break;
		// Slot n reads entry n-1 of list, matching the order dealData used to fill the slots.
		case R.id.target1:
			selectorUserInfo = list.get(0).getUserInfo();
			selectorStatus = list.get(0).getStatus();
			clicktarget(v);
			break;
		case R.id.target2:
			selectorUserInfo = list.get(1).getUserInfo();
			selectorStatus = list.get(1).getStatus();
			clicktarget(v);
			break;
		case R.id.target3:
			selectorUserInfo = list.get(2).getUserInfo();
			selectorStatus = list.get(2).getStatus();
			clicktarget(v);
			break;
		case R.id.target4:
			selectorUserInfo = list.get(3).getUserInfo();
			selectorStatus = list.get(3).getStatus();
			clicktarget(v);
			break;
		case R.id.target5:
			selectorUserInfo = list.get(4).getUserInfo();
			selectorStatus = list.get(4).getStatus();
			clicktarget(v);
			break;
		case R.id.target6:
			selectorUserInfo = list.get(5).getUserInfo();
			selectorStatus = list.get(5).getStatus();
			clicktarget(v);
			break;
		case R.id.target7:
			selectorUserInfo = list.get(6).getUserInfo();
			selectorStatus = list.get(6).getStatus();
			clicktarget(v);
			break;
		case R.id.target8:
			selectorUserInfo = list.get(7).getUserInfo();
			selectorStatus = list.get(7).getStatus();
			clicktarget(v);
			break;
		case R.id.target9:
			selectorUserInfo = list.get(8).getUserInfo();
			selectorStatus = list.get(8).getStatus();
			clicktarget(v);
			break;
		case R.id.target10:
			selectorUserInfo = list.get(9).getUserInfo();
			selectorStatus = list.get(9).getStatus();
			clicktarget(v);
			break;
		case R.id.rl_shadow3:
			hideshadow();
			break;
		case R.id.tv_radar_addnote:
			addNote();
			break;
		case R.id.tv_radar_addfriend:
			// Status 3 means the other user has already asked, so the request is accepted directly
			// (agree status 1) and the overlay closes; any other status opens AddFriendActivity.
			if(selectorStatus==3){
				AddFriendNewMessage applyNewFriend = new AddFriendNewMessage();
				applyNewFriend.setFriendname(selectorUserInfo.getUserid());
				applyNewFriend.setFriendmarkname(selectorUserInfo.getNickname());
				applyNewFriend.setAgreeStatus(1);
				applyNewFriend.setType(EnumMessageType.REQUEST_FRIEND);
				CallUtils.sendClient("friendAction", "responseAddFriend", new Class[]{AddFriendNewMessage.class}, new Object[]{applyNewFriend}, this);
				this.hideshadow();
			}else{
				addfriend();	
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Passes the selected user id as the "user" extra; onActivityResult reacts only to the
	 * ADDFRIEND request code.
	 */
	private void addfriend() {
		Intent intent = new Intent(this, AddFriendActivity.class);
		intent.putExtra("user", selectorUserInfo.getUserid());
        startActivityForResult(intent, ADDFRIEND);

	}

	/**
	 * Resets the overlay and all detail views. mLastpic, mAddnote and requestAdd use INVISIBLE
	 * rather than GONE, so they keep their layout space. Finally, the avatar copy is removed from
	 * rl_shadow3.
	 */
	private void hideshadow() {
		rl_shadow1.setVisibility(View.GONE);
		rl_shadow3.setVisibility(View.GONE);
		mLastpic.setVisibility(View.INVISIBLE);
		mName.setVisibility(View.GONE);
		mAddnote.setVisibility(View.INVISIBLE);
		mAddfriend.setVisibility(View.GONE);
		mIsfriend.setVisibility(View.GONE);
		mRequestIsSend.setVisibility(View.GONE);
		requestAdd.setVisibility(View.INVISIBLE);
		rl_shadow3.removeView(removeImageView);
	}

	/**
	 * The dialog opens with the selected user id and the currently shown name; its callback writes
	 * the new name back into mName.
	 */
	private void addNote() {
		RadarDialog radarDialog = new RadarDialog(this, selectorUserInfo.getUserid(), mName.getText().toString());
		radarDialog.setOnChangeNickNameListener(new RadarDialog.OnChangeNickNameListener() {
			@Override
			public void changeNickName(String nickName) {
				mName.setText(nickName);
			}
		});
		radarDialog.show();
	}

	/**
	 * The overlay is made visible at once, and the avatar animation is posted 100 ms later, so
	 * showShadowAndStartAnim reads window positions after that change.
	 */
	private void clicktarget(final View v) {
		rl_shadow1.setVisibility(View.VISIBLE);
		rl_shadow3.setVisibility(View.VISIBLE);
		//处理定位小人
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showShadowAndStartAnim(v);
			}
		}, 100);
	}

	/**
	 * The copy starts at the tapped view's window position, at 65 dp square, so it first covers
	 * the slot avatar.
	 */
	private void showShadowAndStartAnim(View v) {
		final int[] arr = new int[2];
		v.getLocationInWindow(arr);// 获取控件在窗口中的位置

		//添加覆盖的小人
		removeImageView = new ImageView(this);
		removeImageView.setVisibility(View.VISIBLE);
		ImageLoadUtil.INSTANCE.loadCircle(this, MyApplication.LOGIN_HOST+selectorUserInfo.getHeadpic(), removeImageView, 0, R.mipmap.head_default);
		removeImageView.setX(arr[0]);
		removeImageView.setY(arr[1]);
		rl_shadow3.addView(removeImageView, DensityUtil.dip2px(this, 65), DensityUtil.dip2px(this, 65));
		startAnim(removeImageView, arr[0], arr[1]);

	}

	/**
	 * Moves the copy from (x, y) to mLastpic's window position while scaling it from 1.0 to 95/65,
	 * about 1.46, so the 65 dp copy ends at about 95 dp. All four animators share the 500 ms
	 * duration.
	 */
	private void startAnim(final ImageView imageView, final float x, final float y) {

		//设置移动轨迹
		final int[] arr = new int[2];
		mLastpic.getLocationInWindow(arr);
		ObjectAnimator transX = ObjectAnimator.ofFloat(imageView, "x", x, arr[0]);
		ObjectAnimator transY = ObjectAnimator.ofFloat(imageView, "y", y, arr[1]);

		//设置缩放动画(放大尺寸)
		ObjectAnimator sx = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 95f/65);
		ObjectAnimator sy = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f,  95f/65);

		AnimatorSet animSet = new AnimatorSet();
		//同时执行
		animSet.play(transX).with(transY);
		animSet.play(transY).with(sx);
		animSet.play(sx).with(sy);
		animSet.setDuration(500);

		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				//如果小人覆照层隐藏直接隐藏imageview
				if (rl_shadow3.getVisibility() == View.GONE) {
					imageView.setVisibility(View.GONE);
				} else {
					mName.setText(selectorUserInfo.getNickname());
					mName.setVisibility(View.VISIBLE);
					// The note button appears only for friends (status 2), and the
					// incoming-request label only for status 3.
					if (selectorStatus == 2) {
						mAddnote.setVisibility(View.VISIBLE);
					}
					if (selectorStatus == 3) {
						requestAdd.setVisibility(View.VISIBLE);
					}
					// Case 0 falls through into case 3, so both show the add button.
					switch (selectorStatus) {
					case 0:
						//不是好友，能添加
					case 3://对方发来验证，可接受
						mAddfriend.setVisibility(View.VISIBLE);
						mIsfriend.setVisibility(View.GONE);
						mRequestIsSend.setVisibility(View.GONE);
						break;
					case 2://已添加为好友
						mAddfriend.setVisibility(View.GONE);
						mIsfriend.setVisibility(View.VISIBLE);
						mRequestIsSend.setVisibility(View.GONE);
						break;
					case 1://验证已发送
						mAddfriend.setVisibility(View.GONE);
						mIsfriend.setVisibility(View.GONE);
						mRequestIsSend.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		});
		animSet.start();

	}
    private void initData() {
	}
	/**
	 * Sends the scan call only; results reach the screen through dealData.
	 */
	private void requestData() {
		CallUtils.sendClient("radarAction", "scan", new Class[]{Coordinate.class}, new Object[]{mCoordinate}, this);
	}
	
	/**
	 * Runs on the UI thread because the caller may be on another thread. Every slot is hidden
	 * first, then entries are shown in order. For example, 3 results show slots 1 to 3 and leave
	 * slots 4 to 10 hidden. A null or empty list hides all slots and keeps the old list.
	 */
	@SuppressLint("ResourceAsColor") 
	public void dealData(final List<RadarResultVo> list){	
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for(int i=0;i<targetList.size();i++){
					ImageView imageView = targetList.get(i); 
					imageView.setVisibility(View.GONE);
				}

				for(int i=0;i<statusList.size();i++){
					ImageView imageView = statusList.get(i); 
					imageView.setVisibility(View.GONE);
				}

				for(int i=0;i<nameList.size();i++){
					TextView textView = nameList.get(i); 
					textView.setVisibility(View.GONE);
				}

				if(list!=null&&list.size()>0){
					//保存数据，供点击雷达上的用户时使用
					RadarActivity.this.list = list;
					for(int i = 0;i<list.size();i++){
						RadarResultVo radarResultVo = list.get(i);
						Integer status = radarResultVo.getStatus();
						UserInfo userInfo = radarResultVo.getUserInfo();
						ImageView tartgetImageView = targetList.get(i);
						ImageView statusImageView = statusList.get(i);
						TextView nameTextView = nameList.get(i);
						tartgetImageView.setVisibility(View.VISIBLE);	
						ImageLoadUtil.INSTANCE.loadCircle(RadarActivity.this, MyApplication.LOGIN_HOST+userInfo.getHeadpic(), tartgetImageView, 0, R.mipmap.head_default);
						nameTextView.setText(userInfo.getNickname());
						nameTextView.setVisibility(View.VISIBLE);	
						// The boxed status is unboxed by the switch; statuses outside 0 to 3 keep
						// the badge as the reset left it, hidden.
						switch (status) {
						case 0: //不是好友，能添加
							statusImageView.setVisibility(View.GONE);
							break;
						case 1: //验证已发送  
							statusImageView.setVisibility(View.VISIBLE);
							statusImageView.setImageResource(R.mipmap.radar_waitting);
							break;
						case 2: //已添加为好友
							statusImageView.setVisibility(View.VISIBLE);
							statusImageView.setImageResource(R.mipmap.radar_addsuccess);
							break;
						case 3: //对方发来验证，可接受
							statusImageView.setVisibility(View.VISIBLE);
							statusImageView.setImageResource(R.mipmap.hi);
							break;
						default:
							break;
					}
					}
				}
			}
		});
	}
	/**
	 * Rescans with the coordinate carried by the event; mCoordinate itself is not updated.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Radar(EBMsgEvent.RadarLocation coordinate){
		CallUtils.sendClient("radarAction", "scan", new Class[]{Coordinate.class}, new Object[]{coordinate.coordinate}, this);
		
	}
	/**
	 * Unregisters from EventBus, clears the static instance, drops the pending runnable, tells the
	 * server to cancel the scan, and clears RadarProcessor's cached results.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtils.getInstance().unRegister(this);
		radarActivity=null;
		mHandler.removeCallbacks(mRunnable);
		cancelScan();
		RadarProcessor.radarResultVos=null;
	}
	private void cancelScan() {
		CallUtils.sendClient("radarAction", "cancelScan", null, null, this);
	}
	@Override
	public void onBackPressed() {
		//对于当前界面的背景阴影的显示与隐藏
		if(rl_shadow3.getVisibility()==View.GONE){
			super.onBackPressed();
		}else{
			this.hideshadow();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the ADDFRIEND request switches the buttons to "request
		// sent"; selectorStatus itself keeps its old value.
		if(requestCode != ADDFRIEND) return;
		if(resultCode != Activity.RESULT_OK) return;
		
		//好友请求已发送，显示验证已发送
		mAddfriend.setVisibility(View.GONE);
		mIsfriend.setVisibility(View.GONE);
		mRequestIsSend.setVisibility(View.VISIBLE);
	}
	/**
	 * Lets other code replace the name shown for the selected user.
	 */
	public void changeMarkName(String markname){
		mName.setText(markname);
	}
	@Override
	public void onLocationSuccess(AreaEntity areaEntity) {
	}

	/**
	 * The failure text is shown as a short toast using the application context.
	 */
	@Override
	public void onLocationError(String errorInfo) {
		Toast.makeText(getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
	}
}
