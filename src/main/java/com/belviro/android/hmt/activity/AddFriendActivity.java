/*
 * Shows a friend-request screen in one of three modes, chosen by the "pageType" intent extra:
 * "verfication" reviews an incoming request, "groupJoin" reviews a group-join request, and any
 * other value (or none) sends a new request. The other user's id arrives in the "user" extra. The
 * profile either comes as a serialized "userInfo" extra or is requested from the "friendAction"
 * service with getAddFriendInfoDetail. setInfo stores the profile, and until it has run, agree,
 * refuse, add, the head picture and the profile jump do nothing. A group picked in SelectGroup
 * comes back through onActivityResult into groupId, which later sends copy into the outgoing
 * AddFriendNewMessage.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.MaxCharLenthInfater;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.PictureViewerUtilsSingleton;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.adapter.ContactFriendAdapter;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.AdapteScreenUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ImageUtils;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.UserIsFriend;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ly;
	private RelativeLayout rl;

	private LinearLayout lyBack;// 返回布局

	private String userId;

	private EditText etRemark;// 修改备注
	private TextView tv_add;// 添加
	private TextView tvNickName;
	private TextView tv4;
	private ImageView imgHead;
	private ImageView imgMore;
	private TextView tvTop;
	private EditText et_verifymsg;
	private TextView tvAccountNum;
	private TextView tvSelectGroup;

	private TextView tvArea;
	/**
	 * Static weak handle so other code can reach the live screen without keeping it alive; it is
	 * set in onCreate and cleared in onDestroy.
	 */
	public static WeakReference<AddFriendActivity> addFriendActivity;

	private Button btAdd;
	private Button btAgree;
	private Button btRefuse;
	private AddFriendNewMessage addFriendNewMessage;// 添加好友的实体 
	private Friend friend;
	/**
	 * Stays null until a group is picked, and is copied into the message as it is, null included.
	 */
	private Integer groupId;//分组Id
	private String pageType;
	private RelativeLayout selectGroup;
	/**
	 * Only setInfo assigns this, so every action that needs the profile checks it for null first.
	 */
	private UserInfo userInfo;
	private UserIsFriend userIsFriend;
	private RelativeLayout rlRemark;
	private RelativeLayout rlSelectGroup;

	public void setView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFriendActivity=new WeakReference<AddFriendActivity>(this);

		setContentView(R.layout.activity_add_friend);

		et_verifymsg = findViewById(R.id.et_verifymsg);
		tv_add = (TextView) findViewById(R.id.top_tv_right);
		tvNickName=findViewById(R.id.tv_nickname);
		imgHead = findViewById(R.id.img_head);
		btAdd = findViewById(R.id.bt_add_friend);
		btRefuse = findViewById(R.id.bt_refuse);
		btAgree = findViewById(R.id.bt_agree);
		lyBack = findViewById(R.id.ly_back);
		etRemark =findViewById(R.id.et_remark);
		ly =findViewById(R.id.ly);

		rl =findViewById(R.id.rl_test);
		tvTop=findViewById(R.id.top_tv);
		imgMore=findViewById(R.id.top_iv_right);
		rlSelectGroup=findViewById(R.id.rl_select_group);
		tvSelectGroup=findViewById(R.id.tv_select_group);
		selectGroup = findViewById(R.id.select_group);
		rlRemark = findViewById(R.id.rl_remark);
		// One message object per screen, filled in and sent by both the agree and the add paths.
		friend=new Friend();
		addFriendNewMessage=new AddFriendNewMessage();

		// Must run after every findViewById above, because it sets filters and listeners on those
		// views.
		initData();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		addFriendActivity=null;
	}

	private void initData() {
		// The remark field rejects emoji and is capped by a MaxCharLenthInfater limit of 50.
		etRemark.setFilters(new InputFilter[]{EmojiFilters.getFilters(this), new MaxCharLenthInfater(50)});

		Intent intent =getIntent();
		this.userId=intent.getStringExtra("user");
		pageType = intent.getStringExtra("pageType");

		// Only review mode sets the title "好友申请" and always fetches the profile from the server.
		if(pageType != null && "verfication".equals(pageType)){
			btAdd.setVisibility(View.GONE);
			btRefuse.setVisibility(View.VISIBLE);
			btAgree.setVisibility(View.VISIBLE);
			tvTop.setText("好友申请");
			getDataFromServer();
		}else if ("groupJoin".equals(pageType)){
			btAdd.setVisibility(View.GONE);
			rlRemark.setVisibility(View.GONE);
			selectGroup.setVisibility(View.GONE);
			btRefuse.setVisibility(View.VISIBLE);
			btAgree.setVisibility(View.VISIBLE);
		}else{
			tvTop.setText("添加好友");
			// The local variable shadows the field; when the extra is present, the server round
			// trip is skipped.
			UserInfo userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
			if(userInfo != null) {
				setInfo(userInfo);
			} else {
				getDataFromServer();
			}
		}
		// Both review buttons get the same 142 by 45 size through AdapteScreenUtils.
		AdapteScreenUtils.adapteScreen(this, btAgree, 142, 45);
		AdapteScreenUtils.adapteScreen(this, btRefuse, 142, 45);
		btRefuse.setOnClickListener(this);
		btAgree.setOnClickListener(this);
		lyBack.setOnClickListener(this);
		rlSelectGroup.setOnClickListener(this);

		rl.setOnClickListener(this);  
		tv_add.setOnClickListener(this);
		imgMore.setVisibility(View.GONE);
		imgHead.setOnClickListener(this);
	}

	/**
	 * Asks the "friendAction" service for the profile of userId, passing this activity as the
	 * caller.
	 */
	public void getDataFromServer() {
		CallUtils.sendClient("friendAction", "getAddFriendInfoDetail",
				new Class[] { String.class }, new Object[] { userId },this);
	}

	/**
	 * Accepts a request: friend id, mark name and groupId go into the message. An empty remark
	 * falls back to the nickname, so a user named "Ann" with no remark is saved as "Ann". The
	 * progress dialog appears only when sendClient reports a connection.
	 */
	public void sendVerficationAgree() {
		if(userInfo == null) {
			return;
		}
		addFriendNewMessage.setFriendname(userInfo.getUserid());
		String markname=etRemark.getText().toString();
		if(markname==null||"".equals(markname)){
			addFriendNewMessage.setFriendmarkname(userInfo.getNickname());
		}else{
			addFriendNewMessage.setFriendmarkname(markname);
		}
		addFriendNewMessage.setGroupid(groupId);
		Boolean isConnect = CallUtils.sendClient("friendAction",
				"serverAddPrepear", new Class[] { AddFriendNewMessage.class },
				new Object[] { addFriendNewMessage },this);
		if (isConnect) {
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
			sfProgrssDialog.showCustomProgrssDialog("");
		}
	}

	/**
	 * Refusing sends just the other user's id; as with agree, the dialog is shown only if the send
	 * connected.
	 */
	public void sendVerficationReject() {
		if(userInfo == null) {
			return;
		}
		Boolean isConnect = CallUtils.sendClient("friendAction",
				"serverRejectAddFriend", new Class[] { String.class },
				new Object[] { userInfo.getUserid() },this);
		if (isConnect) {
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
			sfProgrssDialog.showCustomProgrssDialog("");
		}
	}

	public void hideLoading() {
		if(sfProgrssDialog!=null){
			sfProgrssDialog.hideCustomProgressDialog();
		}
	}

	/**
	 * Unlike agree, this shows the loading popup before sending, whatever the outcome, and also
	 * sets the REQUEST_FRIEND type and the verification text as the message remark.
	 */
	public void requestAddFriend() {
		if(userInfo == null) {
			return;
		}
		showLoadingPop("");
		addFriendNewMessage .setFriendname(userInfo.getUserid());
		String markname=etRemark.getText().toString();
		if(markname==null||"".equals(markname)){
			addFriendNewMessage.setFriendmarkname(userInfo.getNickname());
		}else{
			addFriendNewMessage.setFriendmarkname(markname);
		}
		addFriendNewMessage.setGroupid(groupId);
		addFriendNewMessage.setType(EnumMessageType.REQUEST_FRIEND);
		addFriendNewMessage.setRemark(et_verifymsg.getText().toString());
		CallUtils.sendClient("friendAction",
				"serverAddPrepear", new Class[] { AddFriendNewMessage.class },
				new Object[] { addFriendNewMessage },this);
		ContactFriendAdapter.sendAdd();

	}

	/**
	 * Time of the last accepted tap on the add button, used for the one-second guard in onClick.
	 */
	private long lastClick = 0;


	/**
	 * Posts to the UI thread so it can be called from any thread; the views are only touched
	 * inside the runnable.
	 */
	public void setInfo(UserInfo userInfo){

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("groupJoin".equals(pageType)) {
					return;
				}
				AddFriendActivity.this.userInfo = userInfo;
				// A missing nickname falls back to showing the user id.
				if (userInfo.getNickname()==null){
					tvNickName.setText(userInfo.getUserid());
				}else{
					tvNickName.setText(userInfo.getNickname());
				}
				// The head picture URL is LOGIN_HOST followed by the relative headpic path; image
				// errors are caught so a bad picture cannot crash the screen.
				String url = MyApplication.LOGIN_HOST + userInfo.getHeadpic();
				try {
					ImageUtils.imgStataSet(imgHead,url,true);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Request code 0 here is the one onActivityResult checks for.
	 */
	public void selectGroup(){
		Intent intent = new Intent(this, SelectGroup.class);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored, and a null id or name keeps the earlier value.
		if(requestCode == 0 && resultCode == RESULT_OK) {
			FriendGroup friendGroup = (FriendGroup) data.getSerializableExtra("friendGroupEntity");
			if(friendGroup.getId()!=null){
				groupId = friendGroup.getId();
			}
			if(friendGroup.getName()!=null){
				tvSelectGroup.setText(friendGroup.getName());
			}
		}
	}

	public void jumpUserInfo() {
		if(userInfo == null) {
			return;
		}
		Intent intent = new Intent(this, ServiceProviderActivityNew.class);
		intent.putExtra("user", userInfo.getUserid());
		// Opens the profile screen in its not-a-friend state for this user.
		intent.putExtra("isFriend", false);
		startActivity(intent );

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_agree:
			sendVerficationAgree();
			break;
		case R.id.bt_refuse:
			sendVerficationReject();
			break;
		case R.id.ly_back:
			finish();
			break;
		case R.id.img_head:{
			// user info not loaded yet (or never loaded on the group join page)
			if(userInfo == null) {
				break;
			}
			List<PhotoEntity> infoList = new ArrayList<>();
			PhotoEntity info = new PhotoEntity();
			String url = MyApplication.LOGIN_HOST + userInfo.getHeadpic();
			info.setUrl(url);
			infoList.add(info);
			// Opens the viewer on the single head picture at index 0, anchored to the head view.
			PictureViewerUtilsSingleton.INTANCE.showPv(this, 0, infoList, imgHead);
			break;
		}

		case R.id.rl_select_group:
			selectGroup();
			break;

		case R.id.top_tv_right:
			// Debounce: with a first tap at time 0, a tap at 600 ms is dropped, while a tap at
			// 1000 ms goes through.
			if(System.currentTimeMillis() - lastClick < 1000) return;
			lastClick = System.currentTimeMillis();
			TreasureExploreUtils.INSTANCE.explore(1120);
			requestAddFriend();
			break;
		default:
			break;
		}

	}

	/**
	 * Closes the screen with RESULT_OK and an empty intent, hiding any progress dialog first.
	 */
	public void finishForResult() {
		hideLoading();
		setResult(RESULT_OK, new Intent());
		finish();
	}

}
