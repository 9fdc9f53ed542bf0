/*
 * Shows the friend groups passed in the launching intent as a drag-reorderable list, lets the user
 * add a group through a popup, and submits the list's current order to the server. Server results
 * come back through the public callbacks addGroupBackCall, deleteGroup, renameBackCall and
 * sortGroup, which do their UI work inside runOnUiThread. Outside code reaches the live activity
 * through the static editGroup, set at the end of onCreate and cleared in onFinished. The
 * in-memory list is shared with the adapter, and a local xUtils database keeps a copy of each
 * group row. When the activity is destroyed, the contacts fragment reloads from that database.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.adapter.DragListAdapter;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.android.hmt.fragment.ContactPersonFragment;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ContactPersonFriendGroupUtils;
import com.belviro.android.hmt.view.DragListView;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumGroupStatus;
import com.belviro.hmt.domain.FriendGroup;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 编辑页面修改
 *
 */
public class EditGroup extends BaseActivity {

	/**
	 * The same list instance is handed to DragListAdapter, so adding or removing entries and then
	 * calling updateUI is enough to change what the list shows. Its order is the order sent when
	 * sorting.
	 */
	private List<FriendGroup> mFriendGroup;
	private DragListView mListView;
	private LinearLayout editGroupBack;
	private RelativeLayout mHeadView;
	private TextView mGroupName;
	/**
	 * Static. onDestroy clears it only when its context is this activity, so a newer instance's
	 * button is not dropped.
	 */
	public static TextView mOK;
	private ImageView mGroupIcon;

	private PopupWindow popupWindow;
	public Integer groupId;
	/**
	 * renameBackCall writes this value into the local row as the new group name.
	 */
	public String groupName;
	private String addName;
	private DragListAdapter dragListAdapter;
	private DbManager db;
	/**
	 * Assigned only after the views, data and listeners are ready, and cleared in onFinished.
	 */
	public static EditGroup editGroup;
	private ContactPersonFriendGroup contactPersonFriendGroup;
	public FriendGroup renameFriendGoup;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group);

		// 初始化View对象
		mListView = (DragListView) findViewById(R.id.id_edit_group_list);
		//代替滑动时到顶是阴影的方法(这种方式是透明)
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		editGroupBack = (LinearLayout) findViewById(R.id.edit_group_back);
		mHeadView = (RelativeLayout) findViewById(R.id.id_headview);
		mGroupName = (TextView) findViewById(R.id.group_name);
		mOK = (TextView) findViewById(R.id.top_iv_right);
		// 获取db
		db = Dbutils.getInstance().getDM();
		contactPersonFriendGroup = new ContactPersonFriendGroup();
		// 获取listView中的数据
		Intent intent = getIntent();
		// The extra must be a serialized List<FriendGroup>. The cast is unchecked.
		mFriendGroup = (List<FriendGroup>) intent.getSerializableExtra("group");
		// 更新页面
		updateUI();
		// 初始化事件
		 initEvent();
		//静态对象
		editGroup = this;
	}

	private void initEvent() {
		// 点击编辑返回时间
		editGroupBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mBackIntent = new Intent();
				// The result intent carries no extras; the caller only gets RESULT_CANCELED.
				setResult(RESULT_CANCELED, mBackIntent);
				finish();
			}
		});

		//点击确定规则排序
		mOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//线上排序
				mOK.setVisibility(View.GONE);
				for (int i = 0; i < mFriendGroup.size(); i++) {
					mFriendGroup.get(i).setSort(i+1);
				}
				//发送排序请求
				CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "FriendGroupAction", "serverSort", new Class[]{List.class}, new Object[]{mFriendGroup}, NewApplication.instance.getTicketKey()), false);
			}
		});


		// add new group
		mHeadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addGroupPopupWindow();
			}
		});

	}

	/**
	 * 服务器返回回调
	 */
	public void addGroupBackCall(final FriendGroup friendGroup){
		// The local row is saved on the calling thread before any UI work. If the save throws, the
		// error is only printed, and the group is still appended to the list and the success toast
		// still shows.
		ContactPersonFriendGroup myFriendGroup = new ContactPersonFriendGroup();
		myFriendGroup.setGroupId(friendGroup.getId());
		myFriendGroup.setUserName(friendGroup.getUsername());
		myFriendGroup.setSort(friendGroup.getSort());
		myFriendGroup.setGroupName(friendGroup.getName());
		// friendGroup must have a non-null status, because the enum's name is what gets stored.
		myFriendGroup.setStatus(friendGroup.getStatus().name());
		try {
			db.saveOrUpdate(myFriendGroup);
		} catch (DbException e) {
			e.printStackTrace();
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFriendGroup.add(friendGroup);
				updateUI();
				Toast.makeText(EditGroup.this, "分组创建成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 创建页面更新
	 */
	private void updateUI() {
		// The adapter is created once. Later calls only notify it, because it already holds
		// mFriendGroup.
		if (null == dragListAdapter) {
			DragListAdapter adapter = new DragListAdapter(EditGroup.this, mFriendGroup);
			dragListAdapter = adapter;
			mListView.setAdapter(adapter);
		} else {
			dragListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加新的分组
	 */
	private void addGroupPopupWindow() {

		View view = LayoutInflater.from(this).inflate(R.layout.add_group_layout, null);
		final EditText edittext = (EditText) view.findViewById(R.id.add_name_group);

		int width = WindowManager.LayoutParams.WRAP_CONTENT;
		int height = WindowManager.LayoutParams.WRAP_CONTENT;

		// The popup is focusable so its EditText can receive typing.
		popupWindow = new PopupWindow(view, width, height, true);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		final WindowManager.LayoutParams params = getWindow().getAttributes();

		// Dims this window to 0.6 alpha while the popup is open. onDismiss puts it back to 1.
		params.alpha = 0.6f;
		getWindow().addFlags(params.FLAG_DIM_BEHIND);

		getWindow().setAttributes(params);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		Button btnSubmit = (Button) view.findViewById(R.id.submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addName = edittext.getText().toString();
				//判断输入名字
				Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
				Matcher matcher = pattern.matcher(addName);
				boolean find = matcher.find();
				if(!find) {
					Toast.makeText(EditGroup.this, "请输入合法字符，组名只能由数字、汉字和字母组成", Toast.LENGTH_SHORT).show();
				} else{
					if (addName != null){
						// The popup closes right after sending, and nothing local changes here.
						// addGroupBackCall is the method in this class that appends a created
						// group.
						CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "FriendGroupAction", "serverAdd",
								new Class[]{String.class}, new Object[]{addName}, NewApplication.instance.getTicketKey()), false);
						popupWindow.dismiss();
					} else {
						Toast.makeText(EditGroup.this, "添加分组失败，分组名不能为空！", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		Button btnCancel = (Button) view.findViewById(R.id.cancel_add);
		// 取消按钮
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.showAtLocation(mListView, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

	}

	/**
	 * On SUCCESS, the first group whose id matches is handled: its local row is deleted, its
	 * friends are moved to the stranger group, and it is removed from the list. If no id matches,
	 * nothing is removed, but the success toast still shows.
	 */
	public void deleteGroup(final String result, final Integer groupId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("SUCCESS".equals(result)) {
					for (FriendGroup group : mFriendGroup) {
						// Compares int values, not Integer references.
						if (groupId.intValue() == group.getId().intValue()) {
							//移动分组成好友
							List<ContactPersonFriend> friendsFromDatabase = null;
							String userId = NewApplication.instance.getHmtUser().getUserid();
							try {
								// Scopes the delete to the logged-in user's row for this group.
								WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", userId);
								whereBuilder.and("groupId", "=", groupId);
								//删除好友分组
								EditGroup.this.db.delete(ContactPersonFriendGroup.class, whereBuilder);
								//查询该分组中的好友，稍后移动到陌生人分组
								friendsFromDatabase = db.selector(ContactPersonFriend.class).where("userName", "=", userId).and("groupId", "=", groupId).findAll();
							} catch (DbException e) {
								e.printStackTrace();
							}
							if(friendsFromDatabase != null && !friendsFromDatabase.isEmpty()) {
								insertStrangerGroup(mFriendGroup, friendsFromDatabase);
							}
							//更新当前分组
							mFriendGroup.remove(group);
							break;
						}

					}
					updateUI();
					Toast.makeText(EditGroup.this, "删除分组成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EditGroup.this, "删除分组失败:" + result, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The parameter shadows the field of the same name. If no stranger group is found, the friends
	 * keep their old groupId.
	 */
	private void insertStrangerGroup(List<FriendGroup> mFriendGroup, List<ContactPersonFriend> contactPersonFriends) {
		FriendGroup strangerGroup = null;
		for (FriendGroup friendGroup : mFriendGroup) {
			// Matches the fixed name literal together with the DISDELETEBLE status. Since the loop
			// never breaks, the last match wins.
			if ("陌生人".equals(friendGroup.getName()) && friendGroup.getStatus() == EnumGroupStatus.DISDELETEBLE) {
				strangerGroup = friendGroup;
			}
		}
		if(strangerGroup == null) return;
		for(ContactPersonFriend contactPersonFriend : contactPersonFriends) {
			// Each friend is saved on its own, so one failing save is printed and the rest
			// continue.
			contactPersonFriend.setGroupId(strangerGroup.getId());
			try {
				db.saveOrUpdate(contactPersonFriend);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On SUCCESS, loads the first local row with this groupId, sets its name from groupName and
	 * saves it. The in-memory list is not changed; both branches call updateUI.
	 */
	public void renameBackCall(String result, final Integer groupId){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("SUCCESS".equals(result)) {
					try {
						contactPersonFriendGroup = db.selector(ContactPersonFriendGroup.class).where("groupId", "=", groupId).findFirst();
						contactPersonFriendGroup.setGroupName(groupName);
						db.saveOrUpdate(contactPersonFriendGroup);
					} catch (DbException e) {
						e.printStackTrace();
					}
					updateUI();
					Toast.makeText(EditGroup.this, "修改成功", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(EditGroup.this, "修改失败:" + result, Toast.LENGTH_SHORT).show();
					updateUI();
				}
			}
		});
	}

	/**
	 * "SUCCESS" stores every group's new sort value locally, then reads each row back and prints
	 * it. "ERROR" shows a toast. Any other string does nothing.
	 */
	public void sortGroup(final String string) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("SUCCESS".equals(string)) {
					Toast.makeText(EditGroup.this, "排序成功", Toast.LENGTH_SHORT).show();
					//线上排序完成后，修改本地排序并保存数据
					for (FriendGroup friendGroup : mFriendGroup) {
						ContactPersonFriendGroupUtils.saveOrUpdate(friendGroup);
						ContactPersonFriendGroup person = ContactPersonFriendGroupUtils.get(friendGroup.getId());
						System.out.println(person);
					}
				} else if ("ERROR".equals(string)) {
					Toast.makeText(EditGroup.this, "排序失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onFinished() {
		super.onFinished();
		//销毁静态对象
		editGroup = null;
	}

	@Override
	protected void onDestroy() {
		//联系人界面刷新
		if(ContactPersonFragment.mFragment != null) {
			WeakReference<ContactPersonFragment> weak = ContactPersonFragment.mFragment;
			ContactPersonFragment contactPersonFragment = weak.get();
			if(contactPersonFragment != null) {
				contactPersonFragment.readDataBase();
			}
		}
		if (mOK != null && mOK.getContext() == this) mOK = null;
		super.onDestroy();
	}
}
