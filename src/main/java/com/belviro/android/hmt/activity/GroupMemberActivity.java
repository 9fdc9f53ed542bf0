/*
 * Shows every member of one group in a list and, depending on the "chat" extra, either returns the
 * tapped member to the caller for an @ mention or opens a one-to-one chat with them. onCreate
 * registers with the event bus, reads groupId, chat and groupNickStr from the launching intent,
 * then asks GroupMemberIncrementUtils to fetch members unless a request is already running. The
 * list fills only when a CustomGroupMemberEvent for the same groupId reaches onMegEvent on the
 * main thread. A search popup queries members through the same utility into its own list and
 * adapter, dimming the window while shown. Tapping the current user does nothing except close an
 * open search popup.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.adapter.GroupMemAdapter;
import com.belviro.android.hmt.entity.GroupMemberChild;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.GroupMemberIncrementUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

public class GroupMemberActivity extends BaseActivity {

	private Intent intent;
	private boolean chat;// true表示@群成员并返回结果，false表示发聊天信息
	/**
	 * Static, so the value from the most recent launch is shared by every instance; this class
	 * only writes it.
	 */
	public static String groupNickStr;

	/**
	 * The same list object is handed to groupMemAdapter, so notifyDatas must refill it in place;
	 * click positions index straight into it.
	 */
	private List<GroupMemberChild> groupMems;
	private LinearLayout lyBack;
	private ImageView imgTopRight;
	private TextView tvTop;
	private ListView lvGroupMem;

	private int groupId;

	private GroupMemAdapter groupMemAdapter;

    private DbManager dm;

    private LinearLayout serch;
    private PopupWindow popupWindow;
    private List<GroupMemberChild> serchList;
    private GroupMemAdapter MemSerchAdapter;
    private View topView;
    private LinearLayout ll_none;

    private final int GET_GROUP_MEMBERS = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        // Registered before initView so the member event answering the request made in initData
        // can reach onMegEvent, which also hides the loading popup.
        EventBusUtils.getInstance().register(this);
        initView();
    }

    private void initView() {
        intent = getIntent();
        // A missing extra gives groupId 0, and events are then matched against 0.
        groupId = intent.getIntExtra("groupId", 0);
        chat = intent.getBooleanExtra("chat", false);
        groupNickStr = intent.getStringExtra("groupNickStr");
        groupMems = new ArrayList<>();
        dm = Dbutils.getInstance().getDM();

        serch = (LinearLayout) findViewById(R.id.search);
        topView = findViewById(R.id.view_top);

        lvGroupMem = (ListView) findViewById(R.id.lv_group_mem);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        tvTop = (TextView) findViewById(R.id.top_tv);
        imgTopRight = (ImageView) findViewById(R.id.top_iv_right);

        //设置群列表
        groupMemAdapter = new GroupMemAdapter(this, groupMems);
        lvGroupMem.setAdapter(groupMemAdapter);
        lvGroupMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (chat) {//@功能
                    positionAt(position);
                } else {//发聊天信息
                    positionChat(position);
                }
            }
        });

        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSerchPop();
            }
        });

        initData();
    }

    private void initData() {
        imgTopRight.setVisibility(View.GONE);
        tvTop.setText("全部群成员");

        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showLoadingPop("正在加载...");
        // When a request is already in flight no new one is sent, so the loading popup stays up
        // until that pending request's event arrives.
        if (!GroupMemberIncrementUtils.isRequesting()) {
            GroupMemberIncrementUtils.getGroupIncrementFromNet(groupId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Writes the chosen member into the launching intent and returns it with result code 100, so
     * the caller gets back its own extras plus nick and userName.
     */
    private void positionAt(int position) {
        GroupMemberChild groupMemCombine;
        groupMemCombine = groupMems.get(position);
        if (groupMemCombine.getUserInfo().getUserid().equals(NewApplication
                .instance.getHmtUser().getUserid())) {
            return;
        }

        String name = groupMems.get(position).getGroupNickName();
        String userName = groupMems.get(position).getUserName();
        // An empty group nickname falls back to the member's profile nickname.
        if ("".equals(name) || name.isEmpty()) {
            name = groupMems.get(position).getUserInfo().getNickname();
        }
        intent.putExtra("nick", name);
        intent.putExtra("userName", userName);
        setResult(100, intent);

        finish();
    }


    /**
     * Does not finish, so pressing back from the chat returns to this list.
     */
    private void positionChat(int position) {
        GroupMemberChild groupMemCombine = groupMems.get(position);
        if (groupMemCombine.getUserInfo().getUserid().equals(NewApplication
                .instance.getHmtUser().getUserid())) {
            return;
        }

        // A new local Intent shadows the field, leaving the result intent used by positionAt
        // untouched.
        Intent intent = new Intent(this, ChatActivityNew.class);
        intent.putExtra("contactPerson", GroupMemberIncrementUtils.getFriendMark(groupMemCombine));
        startActivity(intent);
    }

    /**
     * A null list keeps what is shown; otherwise the contents are replaced but the list object
     * stays the one the adapter holds.
     */
    public void notifyDatas(List<GroupMemberChild> groupMemberList) {
        if (null == groupMemberList) {
            return;
        }
        this.groupMems.clear();
        groupMems.addAll(groupMemberList);
        groupMemAdapter.notifyDataSetChanged();
    }

    public List<GroupMemberChild> getGroupMems() {
        return groupMems;
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result for request code 1 that carries data is passed on to this screen's caller as
        // result 100 with its nick and userName copied over.
        if (requestCode == 1 && data != null) {
            intent.putExtra("nick", data.getStringExtra("nick"));
            intent.putExtra("userName", data.getStringExtra("userName"));
            setResult(100, intent);

            finish();
        }
    }

    private void showSerchPop() {
        // Each call builds a new popup, result list and adapter, so earlier search results do not
        // carry over.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_serch_mem, null);
        // The final true makes the popup focusable so its EditText can take keyboard input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        EditText etSerch = (EditText) contentView.findViewById(R.id.et_pop_mem_search);
        TextView tvCanvel = (TextView) contentView.findViewById(R.id.bt_search_cancel);
        ll_none = (LinearLayout) contentView.findViewById(R.id.ll_none);

        serchList = new ArrayList<>();
        MemSerchAdapter = new GroupMemAdapter(GroupMemberActivity.this, serchList);
        ListView serchLv = (ListView) contentView.findViewById(R.id.lv_search);
        serchLv.setAdapter(MemSerchAdapter);

        serchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GroupMemberChild groupMemCombine = serchList.get(position);
                // The popup is dismissed before the self-check, so tapping yourself in the results
                // still closes the search.
                if (popupWindow!=null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                if (groupMemCombine.getUserInfo().getUserid()
                        .equals(NewApplication.instance.getHmtUser().getUserid())) {
                    return;
                }
                // Here nick is always the profile nickname, whereas positionAt prefers the group
                // nickname.
                if (chat) {//@功能
                    //群聊@联系人
                    intent.putExtra("nick",
                            groupMemCombine.getUserInfo().getNickname());
                    intent.putExtra("userName",
                            groupMemCombine.getUserName());
                    setResult(100, intent);
                } else {//发聊天信息
                    // Local Intent shadows the field, as in positionChat.
                    Intent intent = new Intent(GroupMemberActivity.this, ChatActivityNew.class);
                    intent.putExtra("contactPerson", GroupMemberIncrementUtils.getFriendMark(groupMemCombine));
                    startActivity(intent);
                }

                // Runs in both branches, so opening a chat from search also closes this screen,
                // unlike a tap in the main list.
                finish();
            }
        });


        //设置搜索监听
        etSerch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // An empty query clears the results and hides ll_none without calling serchMem.
                if ("".equals(str) || str.isEmpty()) {
                    serchList.clear();
                    ll_none.setVisibility(View.GONE);
                    MemSerchAdapter.notifyDataSetChanged();
                } else {
                    serchMem(str);
                }
            }
        });
        //点击取消
        tvCanvel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The dismiss listener set next restores full opacity whichever way the popup closes:
        // cancel, an item tap, or back.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Anchored under topView so the search sits below the top bar.
        popupWindow.showAsDropDown(topView);
    }

    private void serchMem(String str) {
        serchList.clear();
        // groupId is passed as text, e.g. 42 becomes "42".
        List<GroupMemberChild> combines = GroupMemberIncrementUtils.serchGroupMember("" + groupId, str);
        serchList.addAll(combines);
        MemSerchAdapter.notifyDataSetChanged();
        // ll_none is set only once a popup has been built.
        if(ll_none!=null){
            // No matches shows the empty-state view; one or more hides it.
            if (serchList.size() < 1) {
                ll_none.setVisibility(View.VISIBLE);
            } else {
                ll_none.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 改变背景的不透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the opacity of this activity's whole window, 1 being fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Exactly 1 clears the dim flag; any other value, such as the 0.6 used by the search
        // popup, sets it.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onDestroy() {
        // Unregistered here to match the registration in onCreate, so no event reaches a destroyed
        // activity.
        EventBusUtils.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMegEvent(EBChatMsgEvent.CustomGroupMemberEvent groupMemberEvent) {
        // Hidden for any member event, including one for a different groupId.
        hindLoadingPop();
        // Only a dissolution of this groupId closes the screen. Any other event for this groupId
        // replaces the shown list with its member list.
        if (groupMemberEvent.isDissolution && groupId == groupMemberEvent.groupId) {
            finish();
        } else if (groupId == groupMemberEvent.groupId) {
            notifyDatas(groupMemberEvent.groupMemberChildList);
        }
    }
}
