/*
 * Searches the members of one group as the user types and acts on the member they tap. The
 * launching intent supplies a group id and a "chat" flag. Each text change refills the shared
 * serchList, which the GroupMemAdapter on lvSearch reads, and ll_none appears when a non-empty
 * query finds nobody. A tap either returns the member's nickname and user name to the caller under
 * result code 100, or opens a chat screen with that member; in both cases this screen then closes.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.adapter.GroupMemAdapter;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.GroupMemberChild;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.GroupMemberIncrementUtils;

import java.util.ArrayList;
import java.util.List;

public class SerchMemActivity extends BaseActivity {

	@BindView(R.id.et_group_mem_search)
	EditText etSearch;

	@BindView(R.id.bt_search_cancel)
	TextView btSearch;

	@BindView(R.id.tv_back)
	TextView tvBack;

	@BindView(R.id.top_tv)
	TextView tvTop;

	@BindView(R.id.lv_search)
	ListView lvSearch;

	@BindView(R.id.top_iv_right)
	ImageView imgTopRight;

	//返回
	@BindView(R.id.ly_back)
	LinearLayout lyBack;

	@BindView(R.id.ll_none)
	LinearLayout ll_none;

	/**
	 * serchList is handed to the adapter once and afterwards only cleared and refilled in place,
	 * so notifyDataSetChanged shows the new rows; assigning a new list object would detach it from
	 * the adapter.
	 */
	private GroupMemAdapter groupMemAdapter;
	private List<GroupMemberChild> serchList;

	private Intent intent;

	/**
	 * Read from the "chat" extra and false when absent, in which case a tap opens a chat instead
	 * of returning a result.
	 */
	private boolean isChat;
	/**
	 * Group whose members are searched; 0 when the extra is missing.
	 */
	private int groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serch_mem);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		imgTopRight.setVisibility(View.GONE);
		tvTop.setText("全部群成员");
		serchList = new ArrayList<>();
		groupMemAdapter = new GroupMemAdapter(this, serchList);
		lvSearch.setAdapter(groupMemAdapter);

		intent = getIntent();
		isChat = intent.getBooleanExtra("chat", false);
		groupId = intent.getIntExtra("groupId", 0);

		lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes serchList directly because the adapter was built on that same
				// list.
				GroupMemberChild groupMemberChild = serchList.get(position);
				if(isChat){
					intent.putExtra("nick",groupMemberChild.getUserInfo().getNickname());
					intent.putExtra("userName",groupMemberChild.getUserName());
					// Reuses the launching intent, so the caller gets back its own extras plus
					// nick and userName under result code 100.
					setResult(100,intent);
				}else{
					String headpic = groupMemberChild.getUserInfo().getHeadpic();
					String nickname = groupMemberChild.getUserInfo().getNickname();
					String username = groupMemberChild.getUserName();
					ContactPersonFriend contactPersonFriend = new ContactPersonFriend(headpic,nickname,username);
					// This local intent shadows the field, so the launching intent is left as it
					// was.
					Intent intent = new Intent(SerchMemActivity.this, ChatActivityNew.class);
					intent.putExtra("contactPerson", contactPersonFriend);
					startActivity(intent);
				}
				finish();
			}
		});

		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String serchData = s.toString();
				// An empty query clears the results and hides ll_none, so the no-match hint only
				// shows after a real search returns nothing.
				if("".equals(serchData) || serchData.isEmpty()){
					serchList.clear();
					ll_none.setVisibility(View.GONE);
					groupMemAdapter.notifyDataSetChanged();
					return;
				}
				serchMem(serchData);
			}
		});

	}

	@Override
	@OnClick({R.id.bt_search_cancel,R.id.ly_back})
	public void onClick(View v) {
		// Back and cancel both close the screen without setting a result.
		switch (v.getId()) {
			case R.id.ly_back:
				finish();
				break;
			case R.id.bt_search_cancel:
				finish();
				break;

		}
	}

	private void serchMem(String contact){
		serchList.clear();
		// groupId is turned into text for the lookup; for example 42 becomes "42", and a missing
		// extra searches group "0".
		List<GroupMemberChild> groupMemberChilds = GroupMemberIncrementUtils.serchGroupMember("" + groupId, contact);
		serchList.addAll(groupMemberChilds);
		groupMemAdapter.notifyDataSetChanged();
		// A size below one means no match, which shows the no-match layout over the empty list.
		if(serchList.size()<1){
			ll_none.setVisibility(View.VISIBLE);
		}else {
			ll_none.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the window's alpha (0.0 to 1.0). Exactly 1 clears the dim-behind flag and any other
	 * value sets it, so 0.5 both fades this window and dims what lies behind it.
	 */
	public  void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

}
