/*
 * Matches the phone's contacts against registered users and lists them in three groups. On create,
 * if contact permission is held, every phone number is read and joined into one comma-separated
 * string, which is posted to the server; if permission is granted later,
 * onRequestPermissionsResult starts the same path. reCombinList merges the reply's friends and
 * non-friends with the local contacts into one list, with a header row before each group, and that
 * list feeds the list adapter.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.hmt.adapter.ContactFriendAdapter;
import com.belviro.android.hmt.entity.ContactFirendsEntity;
import com.belviro.android.hmt.entity.UserInfoWithType;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.hmt.domain.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class ContactAddFriendActivity extends BaseActivity {
	private RelativeLayout rlBack;
	private ListView listView;
	private List<UserInfoWithType> contactList; // 通讯录数据
	private String phoneNums; // 通讯录手机号拼接
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_add_friend);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		listView = (ListView) findViewById(R.id.listview);
		// The activity itself handles the click; onClick finishes it when the back row is tapped.
		rlBack.setOnClickListener(this);		
		//动态权限
        boolean isReadContacts = RequestPermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS,0);
        if (isReadContacts){
			initData();
        }else{			
			ToastTools.show(this, "通讯录权限未开启");
        }
	}
	
	//初始化
	private void initData() {
		//获取所有通讯录好友
		 Map map = queryContactPhoneNumber();
		 // queryContactPhoneNumber puts the contact list under Integer key 0 and the joined
		 // numbers under key 1.
		 contactList = (List<UserInfoWithType>) map.get(0);
		 phoneNums = (String) map.get(1);
		requestServer();		
	}
	
	private void requestServer() {
		String[] types = { "type" };
		String url = MyApplication.HMT_HOST + "/matchingMailUser.do";
		RequestParams params = new RequestParams(url, null, null, types);
		params.addQueryStringParameter("wd", "xUtils");
		// Numbers are sent as read from the contacts, with a trailing comma such as "a,b,"; they
		// are normalised only later, in reCombinList.
		params.addBodyParameter("phoneNumbers", phoneNums);
		PostEntity postEntity = new PostEntity(this, 0, ContactFirendsEntity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}
	
	@Override
	public void onReceiveMsg(Object t, int status) {
		// 0 is the code given to the match request's PostEntity.
		if(status == 0){
			ContactFirendsEntity entity = (ContactFirendsEntity) t;
			ContactFirendsEntity.ResultInfo resultInfo = entity.getResultInfo();
			List combinList = reCombinList(resultInfo.getFriends(), resultInfo.getNotFriends());
			ContactFriendAdapter adapter = new ContactFriendAdapter(this, combinList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 统一电话号码格式为手机号
	 */
	private void unifyTel(UserInfoWithType userInfoWithType){
		// Removes every "+86", hyphen and space, so "+86 12-34 5" becomes "12345".
		String modifTel = userInfoWithType.getUserInfo().getTelephone().replaceAll("\\+86|-| ", "");
		userInfoWithType.getUserInfo().setTelephone(modifTel);
	}
	
	/**
	 * 计算得到最终列表
	 */
	private List reCombinList(List<UserInfoWithType> friend, List<UserInfoWithType> noFriend){
		// With no contacts the result is empty; missing server lists count as empty.
		if(contactList == null) return new ArrayList();
		if(friend == null) friend = new ArrayList();
		if(noFriend == null) noFriend = new ArrayList();
		//计算通讯录中还未注册的用户
		List<UserInfoWithType> notSyncUser = new ArrayList<>();
		for(UserInfoWithType userInfoWithType : contactList){
			unifyTel(userInfoWithType);
			// Membership uses UserInfoWithType.equals. Numbers are normalised just before the
			// check, and a contact is invitable only if neither server list holds an equal entry.
			if(!friend.contains(userInfoWithType) 
					&& !noFriend.contains(userInfoWithType)){
				userInfoWithType.getUserInfo().getUserid();
				notSyncUser.add(userInfoWithType);
			}
		}
		//标记用户类型
		for(UserInfoWithType userInfoWithType : friend){//是好友
			// userType 2 marks existing friends and 1 marks users who can still be added;
			// invitable contacts keep whatever userType they already had.
			userInfoWithType.setUserType(2);
		}
		for(UserInfoWithType userInfoWithType : noFriend){//待添加
			userInfoWithType.setUserType(1);
		}
		// Drops the signed-in user from the addable group. Only the first match is removed, and
		// the break stops the loop from going on over the shrunk list.
		for(int i = 0; i < noFriend.size(); i++){
			UserInfoWithType userInfoWithType = noFriend.get(i);
			String userId = userInfoWithType.getUserInfo().getUserid();
			String currentUserId = NewApplication.instance.getHmtUser().getUserid();
			if(userId.equals(currentUserId)){
				//去除自己
				noFriend.remove(userInfoWithType);
				break;
			}
		}
		// Order: header, addable users, header, invitable contacts, header, friends. Headers have
		// type 1 and contacts type 0; each header's title starts with its group's size, so 3
		// addable users give a first title starting with "3".
		List resultList = new ArrayList();
		UserInfoWithType title1 = new UserInfoWithType();
		title1.setTipTitle(noFriend.size() + "个好友待添加");
		title1.setType(1);
		UserInfoWithType title2 = new UserInfoWithType();
		title2.setTipTitle(notSyncUser.size() + "个好友可邀请");
		title2.setType(1);
		UserInfoWithType title3 = new UserInfoWithType();
		title3.setTipTitle(friend.size() + "个好友已添加");
		title3.setType(1);
		
		resultList.add(title1);
		resultList.addAll(noFriend);
		resultList.add(title2);
		resultList.addAll(notSyncUser);
		resultList.add(title3);
		resultList.addAll(friend);
		return resultList;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any granted first result reruns the load, whatever request code it carries.
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			initData();
	}
	/**
	 * 查询联系人
	 */
	private Map queryContactPhoneNumber() {
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				null, null, null);
		Map map = new HashMap<>();
		List<UserInfoWithType> list = new ArrayList<>();
		StringBuilder stringBuilder = new StringBuilder();
		// A null cursor yields an empty list and an empty number string.
		if (cursor != null) {
			// The cursor has one row per phone number, so a contact with two numbers is listed
			// twice.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				final String name = cursor.getString(nameFieldColumnIndex);
				final String number = cursor.getString(numberFieldColumnIndex);
				UserInfo userInfo = new UserInfo();
				userInfo.setTelephone(number);
				userInfo.setNickname(name);
				UserInfoWithType userInfoWithType = new UserInfoWithType();
				userInfoWithType.setType(0);
				userInfoWithType.setUserInfo(userInfo);
				list.add(userInfoWithType);
				stringBuilder.append(number + ",");
			}
			cursor.close();
		}
		String phoneNums = stringBuilder.toString();
		map.put(0, list);
		map.put(1, phoneNums);
		return map;
	}
}
