/*
 * Shows another user's profile for the "userId" intent extra and offers either to add that user as
 * a friend or, if they are already a friend, to open a chat. When logged in, the profile is
 * requested through CallUtils.sendClient with this activity as receiver. Otherwise an HTTP POST is
 * made, and its reply reaches onReceiveMsg, which converts the server's User into a UserInfo. Both
 * the add and chat actions need setData to have run first, because they read userInfo and
 * isFriend. The static scanAddActivity field exposes the live instance.
 */
package com.belviro.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.view.UserDetailItemView;
import com.belviro.hmt.domain.UserInfo;

import org.xutils.DbManager;
import org.xutils.ImageManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ScanAddFirendActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private UserDetailItemView uiNickName;
    private UserDetailItemView uiSex;
    private UserDetailItemView uiRegisterDay;
    private UserDetailItemView uiAddress;
    private UserDetailItemView uiSign;
    private UserDetailItemView uiTel;
    private UserDetailItemView uiEmail;
    private TextView tvNickName;
    private ImageView ivHead;
    private Button btAdd;
    /**
     * Profile currently shown; null until setData runs, and both startAddFriend and sendMessage
     * read it, so the button is only meaningful after a profile has arrived.
     */
    private UserInfo userInfo;
    /**
     * Local database handle, used only by sendMessage to find the stored contact row.
     */
    private DbManager db;
    //是否是好友
    private boolean isFriend;
    /**
     * Overwritten in onCreate by the "userId" extra; it is the lookup key on both fetch paths and
     * is compared with the logged-in user's id in setData.
     */
    private String userId = "";
    private UserDetailItemView uiMarkName;
    private UserDetailItemView uiUserId;
    /**
     * Set to the most recently created instance in onCreate and cleared in onDestroy while it
     * still points to that instance.
     */
    public static ScanAddFirendActivity scanAddActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanAddActivity = this;
        setContentView(R.layout.activity_scan_add_firend);
        db = Dbutils.getInstance().getDM();

        ivHead = (ImageView) findViewById(R.id.img_head);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        uiUserId = (UserDetailItemView) findViewById(R.id.tv_user_id);
        uiNickName = (UserDetailItemView) findViewById(R.id.tv_user_name);
        uiSex = (UserDetailItemView) findViewById(R.id.tv_sex);
        uiAddress = (UserDetailItemView) findViewById(R.id.tv_dept);
        uiSign = (UserDetailItemView) findViewById(R.id.tv_sign);
        uiTel = (UserDetailItemView) findViewById(R.id.tv_tel);
        uiEmail = (UserDetailItemView) findViewById(R.id.tv_email);
        uiRegisterDay = (UserDetailItemView) findViewById(R.id.tv_register_day);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        btAdd = (Button) findViewById(R.id.bt_add_friend);

        rlBack.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        // Must be read before getDataFromServer, since both request paths send it.
        userId = getIntent().getStringExtra("userId");
        getDataFromServer();

    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's reference intact if this older instance is
        // destroyed after the newer one was created.
        if (scanAddActivity == this) {
            scanAddActivity = null;
        }
        super.onDestroy();
    }

    private void getDataFromServer() {
        // Chooses the transport by login state: the RPC call names the action and method and
        // passes userId as its single String argument.
        if (NewApplication.instance.isLogin()) {
            CallUtils.sendClient("userAction", "getUserInfoWithFriend", new Class[]{String.class}, new Object[]{userId}, this);
        } else {
            getHttpData();
        }

    }

    /**
     * POSTs userId as "username" to LOGIN_HOST + "/getUser.do"; the reply is parsed as
     * UserInfoEntity, and the 0 given to PostEntity is the status code onReceiveMsg accepts.
     */
    private void getHttpData() {
        String httpUtil = MyApplication.LOGIN_HOST + "/getUser.do";
        RequestParams params = new RequestParams(httpUtil);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("username", userId);
        PostEntity<UserInfoEntity> objKaoQingCount = new PostEntity<>(this, 0,
                UserInfoEntity.class, params);
        HttpUtils.getInstance().postEntity(objKaoQingCount);
    }

    /**
     * Fills the always-visible fields and a circular avatar, then treats yesOrNo as "is a friend":
     * it reveals join day, email and phone, and relabels the button "发送消息" (send message), which
     * onClick routes to sendMessage instead of startAddFriend.
     */
    public void setData(UserInfo userInfo, boolean yesOrNo) {
        this.userInfo = userInfo;
        uiUserId.setTvDetail(userInfo.getUserid());
        uiNickName.setTvDetail(userInfo.getNickname());
        uiSex.setTvDetail(userInfo.getSex());
        uiAddress.setTvDetail(userInfo.getAreaName());
        uiSign.setTvDetail(userInfo.getRemark());
        tvNickName.setText(userInfo.getNickname());

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.no_picture_big)
                .setFailureDrawableId(R.mipmap.no_picture_big)
                .setCircular(true)
                .build();
        ImageManager imageManager = x.image();

        // headpic is a path appended to LOGIN_HOST, e.g. "/pic/a.png" becomes LOGIN_HOST +
        // "/pic/a.png"; the placeholder shows while loading and on failure.
        imageManager.bind(ivHead, MyApplication.LOGIN_HOST + userInfo.getHeadpic(), imageOptions);
        if (yesOrNo) {
            uiRegisterDay.setVisibility(View.VISIBLE);
            uiEmail.setVisibility(View.VISIBLE);
            uiTel.setVisibility(View.VISIBLE);

            uiRegisterDay.setTvDetail(userInfo.getJoinday());
            uiEmail.setTvDetail(userInfo.getEmail());
            uiTel.setTvDetail(userInfo.getTelephone());
        }
        // onClick reads this flag to pick between chat and add-friend.
        this.isFriend = yesOrNo;
        if (yesOrNo) {
            btAdd.setText("发送消息");
        }

        // Compares the requested userId rather than the loaded profile's id; viewing your own
        // profile hides the button altogether.
        if (userId.equals(NewApplication.instance.getHmtUser().getUserid())) {
            btAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 0 restarts the add-friend flow; every other result
        // is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 0) {
            startAddFriend();
        }

    }

    @Override
    public void onReceiveMsg(Object msg, int statusCode) {
        // Only status 0 is handled. A reply without a user returns silently and leaves the screen
        // unfilled.
        if (statusCode == 0) {
            UserInfoEntity userInfoEntity= (UserInfoEntity) msg;
            User user = userInfoEntity.getUser();
            if (user == null) return;
            userInfo = new UserInfo();
            // Server fields map as name→userid, kqName→areaName, signature→remark, sexText→sex;
            // join day, email and phone are not set on this path.
            userInfo.setUserid(user.getName());
            userInfo.setNickname(user.getNickname());
            userInfo.setAreaName(user.getKqName());
            userInfo.setHeadpic(user.getHeadpic());
            userInfo.setRemark(user.getSignature());
            userInfo.setSex(user.getSexText());
            // Made visible before setData so that setData's own-profile check can still hide it.
            btAdd.setVisibility(View.VISIBLE);
            // Always false here, so the logged-out path never shows friend-only fields or the
            // send-message mode.
            setData(userInfo,false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_friend:
                // isFriend comes from the last setData call; before any data arrives it is false,
                // so a tap goes to startAddFriend.
                if (isFriend) {
                    try {
                        sendMessage();
                    } catch (DbException e) {
                        // A database error is only printed, and no chat is opened.
                        e.printStackTrace();
                    }
                } else {
                    startAddFriend();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void startAddFriend() {
        Intent intent = new Intent(this, AddFriendActivity.class);
        // Passes the loaded profile along, with "hasInfo" set to true alongside it.
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("hasInfo", true);
        startActivity(intent);
    }

    private void sendMessage() throws DbException {
        Intent intent = new Intent(this, ChatActivityNew.class);
        // Matches the contact row owned by the logged-in user (userName) whose friendName is the
        // shown user's id; only the first match is used.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("friendName", "=", userInfo.getUserid());
        ContactPersonFriend contactPersonFriend = db.selector(ContactPersonFriend.class).where(whereBuilder).findFirst();
        // With no stored contact row, the method returns without opening the chat.
        if (contactPersonFriend == null) return;
        intent.putExtra("contactPerson", contactPersonFriend);
        startActivity(intent);
    }

    /**
     * Shape of the user object in the getUser.do reply; onReceiveMsg copies its fields into a
     * UserInfo.
     */
    public class User {
        private String name;
        private String nickname;
        private String signature;
        private String headpic;
        private String kqName;
        private String sexText;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getKqName() {
            return kqName;
        }

        public void setKqName(String kqName) {
            this.kqName = kqName;
        }

        public String getSexText() {
            return sexText;
        }

        public void setSexText(String sexText) {
            this.sexText = sexText;
        }
    }

    /**
     * Reply wrapper for getUser.do; this activity reads only user, not state or stateInfo.
     */
    public class UserInfoEntity {
        private Integer state;
        private String stateInfo;
        private User user;

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getStateInfo() {
            return stateInfo;
        }

        public void setStateInfo(String stateInfo) {
            this.stateInfo = stateInfo;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
