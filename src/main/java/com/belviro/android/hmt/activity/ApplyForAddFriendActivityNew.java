/*
 * Shows another user's profile card so the signed-in user can either send a friend request or
 * answer one. initData reads the "user", "pageType" and "remark" extras. "verfication" shows agree
 * and refuse buttons and loads the profile from the server. "groupJoin" hides the remark and group
 * rows. Any other value shows the add button and uses a passed UserInfo or fetches one. setInfo
 * stores the profile that every action depends on. The group picker and rename screen report back
 * through onActivityResult, and their results feed the agree and add requests.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 加好友申请验证页面（客户端）
 *
 */
public class ApplyForAddFriendActivityNew extends BaseActivity implements
		View.OnClickListener {
	private TextView tvNickName;
	private TextView tvUserId;
	private EditText tvArea;
	private Button btAdd;
	private Button btRefuse;
	private Button btAgree;
	private ImageView lyBack;
	/**
	 * Null until setInfo runs; agree, reject, add, the refusal screen, the profile jump and the
	 * head preview all return early while it is null.
	 */
	private UserInfo userInfo;
	private TextView tvTop;
	private String userId;
	/**
	 * Points at the live instance from onCreate until onDestroy, so other code can reach this
	 * screen without a reference.
	 */
	public static ApplyForAddFriendActivityNew applyForAddFriendActivity = null;
	private Friend friend;
	private AddFriendNewMessage addFriendNewMessage;
	private ImageView imgHead;
	private RelativeLayout rlRemark;
	private TextView tvSelectGroup;
	private RelativeLayout selectGroup;
	/**
	 * Stays null until a group is picked in SelectGroup; it is then sent unchanged in both the
	 * agree and the add request.
	 */
	private Integer groupId;
	private TextView tv_group_belong_to; // 好友属于分组
	private TextView tv_remark; // 个人备注
	private TextView tv_motto; // 签名
	private ImageView iv_sex;
	private TextView tv_set_friend_remark; // 添加好友备注
	private TextView tv_friend_remark; // 好友备注
	private String pageType;
	/**
	 * Text from the "remark" extra, shown in tv_remark; it is separate from the editable friend
	 * remark in tv_friend_remark.
	 */
	private String remark;
	/**
	 * Request codes told apart in onActivityResult, where 0 is already used for group selection,
	 * so these must differ from 0 and from each other.
	 */
	private final int CHANGE_REMARK = 1024;
	private static final int REFUSE = 2;
	private UserIsFriend userIsFriend;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the layout is inflated so the static reference exists as early as possible.
		applyForAddFriendActivity = this;
		setContentView(R.layout.activity_apply_for_add_friend_new);

		tvNickName = (TextView) findViewById(R.id.tv_nickName);
		tvUserId = (TextView) findViewById(R.id.name_id);
		tvArea = (EditText) findViewById(R.id.tv_area);
		imgHead = (ImageView) findViewById(R.id.img_head);
		btAdd = (Button) findViewById(R.id.bt_add_friend);
		btRefuse = (Button) findViewById(R.id.bt_refuse);
		btAgree = (Button) findViewById(R.id.bt_agree);
		lyBack = (ImageView) findViewById(R.id.ly_back);
		tvTop = (TextView) findViewById(R.id.tv_top);
		tv_group_belong_to = (TextView) findViewById(R.id.tv_group_belong_to);
		tvSelectGroup = (TextView) findViewById(R.id.tv_group);
		selectGroup = (RelativeLayout) findViewById(R.id.select_group);
		rlRemark = (RelativeLayout) findViewById(R.id.rl_remark);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_motto = (TextView) findViewById(R.id.tv_motto);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		tv_set_friend_remark = (TextView) findViewById(R.id.tv_set_friend_remark);
		tv_friend_remark = (TextView) findViewById(R.id.tv_friend_remark);
		addFriendNewMessage = new AddFriendNewMessage();
		friend = new Friend();

		// Must run after every findViewById above, because it changes visibility and text of those
		// views.
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("user");// 获取好友userid
		pageType = intent.getStringExtra("pageType");
		remark = intent.getStringExtra("remark");
		if (pageType != null && "verfication".equals(pageType)) {
			btAdd.setVisibility(View.GONE);
			btRefuse.setVisibility(View.VISIBLE);
			btAgree.setVisibility(View.VISIBLE);
			tvTop.setText("好友申请");
			getDataFromServer();
		} else if ("groupJoin".equals(pageType)) {// 群加好友
			btAdd.setVisibility(View.GONE);
			//点击添加群好友时隐藏
			rlRemark.setVisibility(View.GONE);
			selectGroup.setVisibility(View.GONE);
			btRefuse.setVisibility(View.VISIBLE);
			btAgree.setVisibility(View.VISIBLE);
		} else {
			tvTop.setText("加好友");
			// In add mode a caller may pass the profile directly, which avoids the server round
			// trip.
			UserInfo userInfo = (UserInfo) intent
					.getSerializableExtra("userInfo");
			if (userInfo != null) {
				setInfo(userInfo);
			} else {
				getDataFromServer();
			}
		}
		AdapteScreenUtils.adapteScreen(ApplyForAddFriendActivityNew.this,
				btAdd, 340, 38);
		AdapteScreenUtils.adapteScreen(ApplyForAddFriendActivityNew.this,
				btAgree, 142, 45);
		AdapteScreenUtils.adapteScreen(ApplyForAddFriendActivityNew.this,
				btRefuse, 142, 45);

		btAdd.setOnClickListener(this);
		btRefuse.setOnClickListener(this);
		btAgree.setOnClickListener(this);
		lyBack.setOnClickListener(this);
		imgHead.setOnClickListener(this);
		tv_group_belong_to.setOnClickListener(this);
		tv_set_friend_remark.setOnClickListener(this);
	}

	/**
	 * 从服务器取数据
	 */
	public void getDataFromServer() {
		// Sends the userId from the "user" extra; if that extra was missing, null is sent.
		CallUtils.sendClient("friendAction", "getAddFriendInfoDetail",
				new Class[] { String.class }, new Object[] { userId }, this);
	}

	/**
	 * 同意
	 */
	public void sendVerficationAgree() {
		if (userInfo == null) {
			return;
		}
		addFriendNewMessage.setFriendname(userInfo.getUserid());
		// The remark view holds the nickname by default (see setInfo), so this only differs when
		// the user renamed.
		String markname = tv_friend_remark.getText().toString();
		// An empty remark falls back to the nickname; for example, clearing the remark in the
		// rename screen sends the nickname instead.
		if (markname == null || "".equals(markname)) {
			addFriendNewMessage.setFriendmarkname(userInfo.getNickname());
		} else {
			addFriendNewMessage.setFriendmarkname(markname);
		}
		addFriendNewMessage.setGroupid(groupId);
		// Status 1 marks acceptance; sendVerficationReject uses 2 on the same message object.
		addFriendNewMessage.setAgreeStatus(1);
		addFriendNewMessage.setType(EnumMessageType.REQUEST_FRIEND);
		Boolean isConnect = CallUtils.sendClient("friendAction", "responseAddFriend",
				new Class[] { AddFriendNewMessage.class },
				new Object[] { addFriendNewMessage }, this);
		// The dialog is shown only when sendClient returns true; hideLoading later dismisses it
		// through the same field.
		if (isConnect) {
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
			sfProgrssDialog.showCustomProgrssDialog("");
		}
	}

	/**
	 * 拒绝
	 */
	public void sendVerficationReject() {
		if (userInfo == null) {
			return;
		}
		// Reuses the message object, so the mark name, group and type set by an earlier agree call
		// stay on it.
		addFriendNewMessage.setFriendname(userInfo.getUserid());
		addFriendNewMessage.setAgreeStatus(2);
		Boolean isConnect = CallUtils.sendClient("friendAction", "serverRejectAddFriend",
				new Class[] { AddFriendNewMessage.class },
				new Object[] { addFriendNewMessage }, this);
		if (isConnect) {
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
			sfProgrssDialog.showCustomProgrssDialog("");
		}
	}

	public void hideLoading() {
		if (sfProgrssDialog != null) {
			sfProgrssDialog.hideCustomProgressDialog();
		}
	}

	/**
	 * 请求加为好友
	 */
	public void requestAddFriend() {
		if (userInfo == null) {
			return;
		}
		// Builds the request from the same remark and group rules as sendVerficationAgree, but
		// shows no progress dialog.
		friend.setFriendname(userInfo.getUserid());
		String markname = tv_friend_remark.getText().toString();
		if (markname == null || "".equals(markname)) {
			friend.setMarkname(userInfo.getNickname());
		} else {
			friend.setMarkname(markname);
		}
		friend.setGroupid(groupId);
		CallUtils.sendClient("friendAction", "serverAddPrepear",
				new Class[] { Friend.class }, new Object[] { friend }, this);
		ContactFriendAdapter.sendAdd();// 置换好友添加状态
	}

	public void setView() {
	}

	/**
	 * 设置用户信息
	 */
	public void setInfo(final UserInfo userInfo) {
		// Posts the work to the UI thread, so callers on other threads can still update the views.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Returning here also skips storing userInfo, which keeps the action guards closed
				// in this mode.
				if ("groupJoin".equals(pageType)) {// 群加好友不设用户信息
					return;
				}
				ApplyForAddFriendActivityNew.this.userInfo = userInfo;
				// With no nickname the user id is shown as the name.
				if (userInfo.getNickname() == null) {
					tvNickName.setText(userInfo.getUserid());
				} else {
					tvNickName.setText(userInfo.getNickname());
				}
				tvUserId.setText(userInfo.getUserid());
				tvArea.setText(userInfo.getAreaName());
				ImageOptions imageOptions = new ImageOptions.Builder()
						.setLoadingDrawableId(R.mipmap.no_picture_big)
						.setFailureDrawableId(R.mipmap.no_picture_big)
						.setCircular(true).build();
				// The head picture path is appended to LOGIN_HOST; the same URL is built again for
				// the full-screen preview in onClick.
				String url = MyApplication.LOGIN_HOST + userInfo.getHeadpic();
				try {
					ImageUtils.imgStataSet(imgHead,url, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any value other than the boy string, including null, shows the girl icon.
				if (TextUtils.equals(getString(R.string.sex_boy), userInfo.getSex())) {
					iv_sex.setImageResource(R.mipmap.icon_sex_boy);
				} else {
					iv_sex.setImageResource(R.mipmap.icon_sex_girl);
				}
				tv_remark.setText(remark);
				tv_motto.setText(userInfo.getRemark());
				// Presets the friend remark to the nickname, and the agree and add requests send
				// it unless the user changes it.
				tv_set_friend_remark.setText("备注");
				tv_friend_remark.setText(userInfo.getNickname());
			}
		});
	}

	/**
	 * 选择分组
	 */
	public void selectGroup() {
		Intent intent = new Intent(ApplyForAddFriendActivityNew.this,
				SelectGroup.class);
		// Only passed once a group has been chosen, because putInt cannot take a null Integer.
		if (groupId != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("groupId", groupId);
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					// Assumes data is non-null whenever the result is RESULT_OK.
					FriendGroup friendGroup = (FriendGroup) data.getSerializableExtra("friendGroupEntity");
					// A null id or name keeps the previous selection rather than clearing it.
					if (friendGroup.getId() != null) {
						groupId = friendGroup.getId();
					}
					if (friendGroup.getName() != null) {
						tvSelectGroup.setText(friendGroup.getName());
					}
				}
				break;
			case REFUSE:
				if (resultCode == RESULT_OK) {
					// When the refusal screen returns OK, this screen closes too, so the user
					// lands back behind it.
					finish();
				}
				break;
			case CHANGE_REMARK:
				if (resultCode == RESULT_OK) {
					String remark = data.getStringExtra("remark");
					// An empty remark switches the label back to "设置备注" and clears the remark, so
					// the next request falls back to the nickname.
					if (remark.isEmpty()) {
						tv_set_friend_remark.setText("设置备注");
						tv_friend_remark.setText("");
					} else {
						tv_set_friend_remark.setText("备注");
						tv_friend_remark.setText(remark);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the profile screen for this user and marks them as not yet a friend.
	 */
	public void jumpUserInfo() {
		if (userInfo == null) {
			return;
		}
		Intent intent = new Intent(ApplyForAddFriendActivityNew.this,
				ServiceProviderActivityNew.class);
		intent.putExtra("user", userInfo.getUserid());
		intent.putExtra("isFriend", false);
		startActivity(intent);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.rl_test:
			jumpUserInfo();
			break;
		case R.id.tv_group_belong_to:
			selectGroup();
			break;
		case R.id.tv_set_friend_remark:
			FriendDetailRenameActivity.startForResult(ApplyForAddFriendActivityNew.this, CHANGE_REMARK,
					userInfo == null ? "" : tv_friend_remark.getText().toString().trim());
			break;
		case R.id.bt_add_friend:
			TreasureExploreUtils.INSTANCE.explore(1120);
			requestAddFriend();
			break;
		case R.id.bt_agree:
			sendVerficationAgree();
			break;
		case R.id.bt_refuse:
			// Refusing only opens RefuseApplyActivity; the result comes back under REFUSE in
			// onActivityResult.
			if (userInfo == null) {
				return;
			}
			Intent refuseIntent = new Intent(ApplyForAddFriendActivityNew.this,
					RefuseApplyActivity.class);
			refuseIntent.putExtra("userid", userInfo.getUserid());// 被拒绝人id
			refuseIntent.putExtra("nickName", userInfo.getNickname());// 被拒绝人昵称
			startActivityForResult(refuseIntent, REFUSE);
			break;
		case R.id.ly_back:
			finish();
			break;
		case R.id.img_head:
			if (userInfo == null) {
				return;
			}
			// The preview gets a one-item list and starts at index 0, with imgHead as the source
			// view.
			List<PhotoEntity> urls = new ArrayList<>();
			PhotoEntity photoEntity = new PhotoEntity();
			String url = MyApplication.LOGIN_HOST + userInfo.getHeadpic();
			photoEntity.setUrl(url);
			photoEntity.setIfNotGif(true);
			urls.add(photoEntity);
			PictureViewerUtilsSingleton.INTANCE.showPv(ApplyForAddFriendActivityNew.this, 0, urls, imgHead);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns RESULT_OK with an empty intent to whatever started this screen for a result, then
	 * closes.
	 */
	public void finishForResult() {
		Intent result = new Intent();
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cleared so the static field does not keep pointing at a destroyed activity.
		applyForAddFriendActivity = null;
		super.onDestroy();
	}
}
