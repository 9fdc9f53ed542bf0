/*
 * Loads the current user's followed users, followers and friends from the server, shows them as
 * three groups in an expandable list, and posts the names the user ticks as invitations to a
 * circle, or to an exhibition when the "type" extra equals EXHABATION. onCreate reads the intent,
 * builds the views and sends the GETDATA request. onReceiveMsg then fills parentList and attaches
 * the adapter. Tapping a row's icon runs loopAllChecked and then changeSelectMem, which keeps the
 * checked flags and the strip of selected avatars in step. The "完成" button calls inviteMembers,
 * and the INVITEMEM reply decides whether the screen closes.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.InviteMemberEntity;
import com.belviro.android.tradecircle.entity.circle.UserVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 邀请圈子新成员或展商
 */
public class InviteMemActivity extends BaseActivity {
    private ExpandableListView exlvMems;

    private TextView tvTop;
    private TextView tvInvite;
    private LinearLayout lyBack;

    /**
     * Only one of these ids is read from the intent, depending on the mode. A missing extra leaves
     * exId at -1 or circleId at 0, and that value is still sent to the server.
     */
    private int circleId;
    private int exId;

    private InviteMemsAdapter inviteMemsAdapter;
    /**
     * Group index 0 holds followed users, 1 followers and 2 friends, in the order onReceiveMsg
     * appends them; getGroupView's titles rely on that order. The same name may appear in several
     * groups.
     */
    private List<List<UserVo>> parentList;
    private List<UserVo> selectedMems;

    /**
     * Holds one avatar view per selected user, tagged with the user's name so findViewWithTag can
     * locate it for removal.
     */
    private LinearLayout lySelectMems;
    private HorizontalScrollView hScorllView;
    /**
     * Used to run the scroll in addSelectMem after the newly added avatar has been laid out, so
     * fullScroll reaches the real right edge.
     */
    private Handler handler = new Handler();
    private ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).build();
    private EditText edSearch;

    /**
     * Request codes passed to PostEntity and handed back as the type argument of onReceiveMsg to
     * tell the two replies apart.
     */
    private static final int GETDATA = 0;
    private static final int INVITEMEM = 1;
    /**
     * Value of the "type" extra that selects exhibition mode; any other value, or none, means
     * circle mode.
     */
    private static final String EXHABATION = "exhabation";
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData and getInviteMems, which both branch on type and use the ids
        // read here.
        getDataFronIntent();
        setContentView(R.layout.activity_invite_mem);
        exlvMems = (ExpandableListView) findViewById(R.id.exlv_mems);
        lySelectMems = (LinearLayout) findViewById(R.id.ly_selected_member);
        hScorllView = (HorizontalScrollView) findViewById(R.id.hsc);

        tvInvite = (TextView) findViewById(R.id.top_iv_right3);
        tvTop = (TextView) findViewById(R.id.top_tv);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        edSearch = (EditText) findViewById(R.id.ed_search);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // initData creates parentList, which has to exist before the GETDATA reply appends to it.
        initData();
        getInviteMems();
    }

    private void getDataFronIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if(EXHABATION.equals(type)){
            exId = intent.getIntExtra("exId", -1);
        }else{
            circleId = getIntent().getIntExtra("circleId", 0);
        }
    }

    private void initData() {
        parentList = new ArrayList<List<UserVo>>();
        selectedMems = new ArrayList<>();
        tvInvite.setText("完成");
        tvInvite.setVisibility(View.VISIBLE);

        tvInvite.setOnClickListener(this);
        if(EXHABATION.equals(type)){
            tvTop.setText("邀请展商");
        }else{
            tvTop.setText("邀请新成员");
        }

        lyBack.setOnClickListener(this);
    }

    /**
     * Posts the circle or exhibition id to the matching endpoint; the reply is parsed as
     * InviteMemberEntity and delivered to onReceiveMsg with GETDATA.
     */
    public void getInviteMems() {
        if(EXHABATION.equals(type)){
            String exhabationUrl = MyApplication.EXHIBATION_HOST+ "/user/getFromExhibition.do";
            RequestParams requestParams = new RequestParams(exhabationUrl);
            requestParams.addBodyParameter("exhibitionId", exId+"");
            PostEntity postEntity = new PostEntity(InviteMemActivity.this, GETDATA, InviteMemberEntity.class, requestParams);
            HttpUtils.getInstance().newPostEntity(postEntity);
        }else{
            String url = MyApplication.EXHIBATION_HOST+ "/user/getFromCircle.do";
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("circleId", circleId+"");
            PostEntity postEntity = new PostEntity(InviteMemActivity.this, GETDATA, InviteMemberEntity.class, requestParams);
            HttpUtils.getInstance().newPostEntity(postEntity);
        }
    }


    /**
     * Walks every group and keeps each checked name once, so a user checked in two groups is sent
     * once. For example, "a" checked in follows and friends plus "b" checked in friends gives
     * ["a","b"]. When nothing is checked it returns "" instead of "[]", which inviteMembers treats
     * as no selection.
     */
    public String getSelectMems() {
        List<String> selectMems = new ArrayList<String>();
        for (List<UserVo> list : parentList) {
            for (UserVo userVBo : list) {
                if (userVBo.isChecked() && !selectMems.contains(userVBo.getName())) {
                    selectMems.add(userVBo.getName());
                }
            }
        }
        if (selectMems.size() == 0) {
            return "";
        }
        Gson gson = new Gson();
        String names = gson.toJson(selectMems);
        return names;
    }

    /**
     * With no selection it shows a toast and returns before building any request. Otherwise it
     * posts the JSON name list to the circle or exhibition invite endpoint and opens a loading
     * dialog, which onFinished closes.
     */
    public void inviteMembers() {
        RequestParams requestParams;
        String selectNames = getSelectMems();
        if (selectNames.isEmpty()) {
            ToastTools.show(this, "请选择至少一个要邀请的对象");
            return;
        }
        if(EXHABATION.equals(type)){
            String url = MyApplication.EXHIBATION_HOST+"/phone/exhibition/inviteExSeller.do";
             requestParams = new RequestParams(url);
            requestParams.addBodyParameter("exId", exId+"");
        }else{
            String url = MyApplication.EXHIBATION_HOST+"/phone/circleMember/invitJoin.do";
             requestParams = new RequestParams(url);
            requestParams.addBodyParameter("circleId", circleId+"");
        }
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userNames", selectNames);
        PostEntity postEntity = new PostEntity(InviteMemActivity.this, INVITEMEM, TradeBase.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    /**
     * Builds a circular avatar for the user and appends it to the selected strip. Tapping that
     * avatar removes it and calls loopAllChecked, which unchecks the name in every group and
     * redraws the list.
     */
    public void addSelectMem(final UserVo userVBo) {
        if (selectedMems.contains(userVBo)) {
            return;
        }
        final String userName = userVBo.getName();
        String imgPath = MyApplication.LOGIN_HOST + userVBo.getHeadpic();
        View view = View.inflate(InviteMemActivity.this, R.layout.single_img_item, null);
        ImageView ivHead = (ImageView) view.findViewById(R.id.imageView);
        x.image().bind(ivHead, imgPath, imageOptions);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View v1 = lySelectMems.findViewWithTag(userName);
                if (v1 != null) {
                    lySelectMems.removeView(v1);
                    loopAllChecked(userVBo);
                }
            }
        });
        view.setTag(userName);
        // Any earlier avatar with the same name tag is removed first, so the strip keeps at most
        // one avatar per name even if the user is added again.
        View v1 = lySelectMems.findViewWithTag(userName);
        if (v1 != null) {
            lySelectMems.removeView(v1);
        }
        lySelectMems.addView(view);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hScorllView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Removes the avatar tagged with this name; it does nothing if the name is not in the strip.
     */
    public void removeSelectMem(UserVo userVBo) {
        String userName = userVBo.getName();
        View view = lySelectMems.findViewWithTag(userName);
        if (view != null) {
            lySelectMems.removeView(view);
        }
    }

    /**
     * Called after loopAllChecked has already flipped the flag, so isChecked here is the new state
     * and decides whether to add or remove the avatar.
     */
    public void changeSelectMem(UserVo userVBo) {
        boolean isChecked = userVBo.isChecked();
        if (isChecked) {
            addSelectMem(userVBo);
        } else {
            removeSelectMem(userVBo);
        }
    }

    /**
     * The back area closes the screen and the "完成" text view (top_iv_right3) sends the
     * invitations.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.top_iv_right3:
                inviteMembers();
                break;
            default:
                break;
        }
    }

    /**
     * The type parameter shadows the field of the same name; here it is the request code, not the
     * circle or exhibition mode. For GETDATA the three lists are appended in fixed order and a new
     * adapter is attached. For INVITEMEM, state 0 shows a success toast and closes the screen,
     * state 1 shows the server's stateInfo, and any other state does nothing.
     */
    @Override
    public void onReceiveMsg(Object result, int type) {
        if (type == GETDATA) {
            InviteMemberEntity memberEntity = (InviteMemberEntity) result;
            InviteMemberEntity.Users users = memberEntity.getResInfo().getUsers();
            List<UserVo> follows = users.getFollows();
            parentList.add(follows);
            List<UserVo> beFollows = users.getBeFollows();
            parentList.add(beFollows);
            List<UserVo> friends = users.getFriends();
            parentList.add(friends);
            inviteMemsAdapter = new InviteMemsAdapter();
            exlvMems.setAdapter(inviteMemsAdapter);
        }

        if (type == INVITEMEM) {
            TradeBase tradeBase = (TradeBase) result;
            if (tradeBase.getState() == 0) {
                ToastTools.show(InviteMemActivity.this, "邀请发送成功");
                finish();
            }
            if (tradeBase.getState() == 1) {
                ToastTools.show(InviteMemActivity.this, tradeBase.getStateInfo());
            }
        }
    }

    @Override
    public void onFinished() {
        LoadingDialogUtils.closeDialog(loadingDilog);
    }

    /**
     * Reads parentList directly by position; getGroup and getChild return null and every id is 0,
     * so nothing relies on ids. Because registerDataSetObserver is overridden empty, the list
     * never registers as an observer and notifyDataSetChanged cannot reach it. That is why
     * loopAllChecked forces a redraw by collapsing and expanding the groups.
     */
    class InviteMemsAdapter extends BaseExpandableListAdapter {

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return parentList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return parentList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Index 0 is titled as followed users, 1 as followers, and any other index as friends. A
         * fresh view is inflated on every call, ignoring convertView.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String groupName;
            if (groupPosition == 0) {
                groupName = "我关注的人";
            } else if (groupPosition == 1) {
                groupName = "关注我的人";
            } else {
                groupName = "我的好友";
            }
            convertView = LayoutInflater.from(InviteMemActivity.this).inflate(
                    R.layout.invite_circle_mem_parent_item, parent, false);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_group_name);
            tv.setText(groupName);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // The ViewHolder stored in the row's tag lets a recycled row skip findViewById.
            // ivCantCheck works as the check toggle. When isSeelcted is true it shows the
            // cant_select image and is disabled, so taps do not reach its listener; otherwise it
            // shows the checked or normal image.
            final UserVo userVBo = parentList.get(groupPosition).get(childPosition);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(InviteMemActivity.this).inflate(
                        R.layout.trade_circle_mem_item, parent, false);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check_mem);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_mem_name);
                holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_mem_head);
                holder.ivCantCheck = (ImageView) convertView.findViewById(R.id.iv_cant_checked);
                holder.tvNotChci = (TextView) convertView.findViewById(R.id.tv_not_chci);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            x.image().bind(holder.ivHead, MyApplication.LOGIN_HOST + userVBo.getHeadpic(), imageOptions);
            holder.tvName.setText(userVBo.getNickname());
            holder.ivCantCheck.setVisibility(View.VISIBLE);
            if (userVBo.isSeelcted()) {
                holder.ivCantCheck.setImageResource(R.mipmap.cant_select);
                holder.ivCantCheck.setEnabled(false);
            } else {
                if (userVBo.isChecked()) {
                    holder.ivCantCheck.setImageResource(R.mipmap.circle_mem_checked);
                } else {
                    holder.ivCantCheck.setImageResource(R.mipmap.circle_mem_normal);
                }
                holder.ivCantCheck.setEnabled(true);
            }
            // The listener is set on every bind so a recycled row acts on the user it currently
            // shows, not the one it was first built for.
            holder.ivCantCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loopAllChecked(userVBo);
                    changeSelectMem(userVBo);
                }
            });
            holder.tvNotChci.setVisibility(View.VISIBLE);
            // A non-chci user is disabled and shown as not selectable even if the checks above
            // enabled the icon, so this check takes priority.
            if (!userVBo.isChci()) {
                holder.ivCantCheck.setEnabled(false);
                holder.ivCantCheck.setImageResource(R.mipmap.cant_select);
                holder.tvNotChci.setText("不是chci用户");
            } else {
                holder.tvNotChci.setText("是chci用户");
            }
            // The checkbox only mirrors the stored flag; selection changes go through
            // ivCantCheck's listener.
            holder.checkBox.setChecked(userVBo.isChecked());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Always reports non-empty, even before the data has arrived or when all three lists are
         * empty.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }

    /**
     * The new state is read once, before the loop, from the tapped user. Flipping that same object
     * inside the loop therefore doesn't change the value applied to the others. In each group only
     * the first entry with the matching name is set. For example, an unchecked "a" in follows and
     * friends gives colsed = true, and both entries become checked.
     */
    public void loopAllChecked(UserVo userVBo) {
        boolean colsed = !userVBo.isChecked();
        for (List<UserVo> list : parentList) {
            for (UserVo userVBo1 : list) {
                if (userVBo1.getName().equals(userVBo.getName())) {
                    userVBo1.setChecked(colsed);
                    break;
                }
            }
        }
        // Collapse and re-expand open groups so their child views are redrawn
        for (int i = 0; i < 3; i++) {
            if (exlvMems.isGroupExpanded(i)) {
                exlvMems.collapseGroup(i);
                exlvMems.expandGroup(i);
            }
        }
    }

    /**
     * Caches a child row's views; instances are stored as the row's tag in getChildView.
     */
    class ViewHolder {
        public CheckBox checkBox;
        public ImageView ivCantCheck;
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvNotChci;
    }
}
