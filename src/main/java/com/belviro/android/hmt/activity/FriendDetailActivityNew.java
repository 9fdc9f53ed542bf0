/*
 * Shows a contact's profile and the actions available on it. On start it reads the friend's row
 * and group from the local xUtils database, then sends a remote call for the friend's details. The
 * public updateData and updateIfDelete methods apply remote results on the main thread; nothing in
 * this class calls them, and the running screen is exposed through the static instance reference
 * that initViews sets and onDestroy clears. Clicks open the delete, pin, mute, group, remark, chat
 * and forward flows. Group and remark changes come back through onActivityResult and EventBus, and
 * back() returns the edited Friend to the caller.
 */
package com.belviro.android.hmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.event.NickNameEvent;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.data.ForwardCardEntity;
import com.belviro.android.data.event.EBFriendInfoEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.adapter.FriendDetailCircleAdapter;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.utils.MuteUtil;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.presenter.ImTopPresenter;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.HmtChatBgDtoInstance;
import com.belviro.android.hmt.util.ImageUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.domain.UserInfo;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FriendDetailActivityNew extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    /**
     * Stays null until updateData runs; the circle, mute and chat-background clicks return early
     * while it is null, and jumpToChat only copies the avatar when it is set.
     */
    private UserInfo mUserInfo;
    @BindView(R.id.tv_set_friend_remark_value)
    TextView tv_set_friend_remark_value;
    @BindView(R.id.friend_pic)
    ImageView friend_pic;
    @BindView(R.id.tv_mark_name)
    TextView tv_mark_name;
    @BindView(R.id.tv_name_id_key)
    TextView tv_name_id_key;
    @BindView(R.id.name_id)
    TextView name_id;
    @BindView(R.id.tv_nick_name_key)
    TextView tv_nick_name_key;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_department)
    EditText tv_department;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_recommend_to_friend)
    TextView tv_recommend_to_friend;
    /**
     * Created in getUserInfo before the detail request goes out, so the avatar click handler
     * installed by updateData finds it ready.
     */
    private PictureViewerUtils pictureViewerUtils;
    /**
     * Bottom padding for the website/store row, applied only when at least one of its two entries
     * is visible.
     */
    @BindDimen(R.dimen.dimen15)
    int dimen15;
    @BindDimen(R.dimen.dimen55)
    int dimen55;
    @BindView(R.id.iv_set_top)
    ImageView mIvSetTop;
    @BindView(R.id.rl_website_store)
    RelativeLayout mRlWebsiteStore;
    /**
     * Mirrors the pin switch currently shown. It is written only by setTopImage, and the switch
     * click asks the server for its negation.
     */
    private boolean whetherTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    /**
     * Request code for SelectGroup; the result is handled in onActivityResult.
     */
    private final int SELECT_GROUP = 0;
    /**
     * Request code for FriendDetailRenameActivity, handled in onActivityResult next to
     * SELECT_GROUP.
     */
    private final int CHANGE_REMARK = 1024;
    //分组名称
    private String groupName;
    //原始分组id
    private Integer originalGroupId;
    //新的分组id
    private Integer newGroupId;
    /**
     * Last edited Friend, taken from the remark result or from ChangeFriendRemarkEvent; back()
     * returns it to the caller only when it is non-null.
     */
    private Friend mFriend;
    /**
     * Friend passed in through the "contactPerson" intent extra; its friend name identifies the
     * contact in every query and remote call here.
     */
    private ContactPersonFriend contactFriend;
    /**
     * Local row for this friend under the current user, or null if none exists; its mark name is
     * kept in step with remark edits.
     */
    private ContactPersonFriend contactPersonFriend;
    /**
     * Group row of the friend; when it is null, group id 0 is passed to the group and remark
     * screens.
     */
    private ContactPersonFriendGroup contactPersonFriendGroup;


    @BindView(R.id.rl_circle)
    RelativeLayout mRlCircle;
    /*<!--圈子-->*/
    @BindView(R.id.rv_circle)
    RecyclerView mRvCircle;
    private FriendDetailCircleAdapter mFriendDetailCircleAdapter;
    /*<!--站点或门店-->*/
    @BindView(R.id.tv_goto_website)
    TextView mTvGotoWebsite;
    @BindView(R.id.tv_goto_store)
    TextView mTvGotoStore;
    /**
     * Set only when a non-empty value arrives, and never cleared, so the website click acts on the
     * last non-empty value.
     */
    private String mCloudSpace;
    /**
     * Set only for a non-null, non-zero store id; the store click returns early while it is null.
     */
    private Integer mStoreId;
    @BindView(R.id.tv_mute)
    TextView mTvMute;

    /**
     * ButterKnife routes every listed view id to this one handler, and the switch dispatches on
     * the id.
     */
    @OnClick({R.id.tv_con_friend, R.id.tv_more_detail, R.id.iv_set_top, R.id.rl_circle, R.id.tv_group_belong_to, R.id.tv_recommend_to_friend, R.id.tv_set_chat_bg, R.id.tv_set_friend_remark, R.id.tv_goto_website, R.id.tv_goto_store, R.id.tv_mute, R.id.iv_back,R.id.iv_more})
    @Override
    public void onClick(View v) {
        // Drops a second click on the same view id that comes within 500 ms, so a double tap
        // cannot start two dialogs, screens or requests.
        if (RxViewUtils.isFastDoubleClick(v.getId(), 500L)) {
            return;
        }

        switch (v.getId()){
            //点击删除好友
            case R.id.iv_more:
                // The bottom sheet is the first step of deleting a friend: its tv_1 entry opens a
                // confirmation dialog, and cancel just dismisses it.
                View deleteRoot=View.inflate(this, R.layout.dialog_bottom_layout, null);
                PopupWindow deleteWindow=PopupWindowUtils.popupWindowLoaction(v,deleteRoot, this,Gravity.BOTTOM);
                deleteRoot.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWindow.dismiss();
                    }
                });
                deleteRoot.findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWindow.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(FriendDetailActivityNew.this)
                                .setTitle("确认")
                                .setMessage("确定删除好友吗？");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading popup stays up until updateIfDelete hides it, since
                                // the remote call gives no reply here.
                                showLoadingPop("");
                                Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "friendAction", "serverDelete", new Class<?>[]{String.class}, new Object[]{contactFriend.getFriendName()}, NewApplication.instance.getTicketKey());
                                CallUtils.sendClient(call, false);
                            }
                        });
                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                    }
                });
                break;
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_set_top:
                // Disabled until setChatTop calls back, in either callback, so only one pin
                // request is in flight at a time.
                mIvSetTop.setEnabled(false);
                // The switch image changes only when the server answers, via setTopImage inside
                // setChatTop.
                setChatTop(contactFriend.getFriendName(), !whetherTop);
                break;
            case R.id.rl_circle:
                // 圈子
                if (mUserInfo == null) {
                    return;
                }
                NewMyCircleActivity.start(this, mUserInfo.getUserid());
                break;
            case R.id.tv_goto_website:
                if (mCloudSpace == null) {
                    return;
                }
                MyCloudActivity.start(this, mCloudSpace);
                break;
            case R.id.tv_goto_store:
                if (mStoreId == null) {
                    return;
                }
                ShopFrontPageActivity.start(this, String.valueOf(mStoreId));
                break;
            case R.id.tv_mute:
                if (mUserInfo == null) {
                    return;
                }
                // The selected state records whether the friend is muted; setMuteUI keeps it and
                // the label in step after each call succeeds.
                if (mTvMute.isSelected()) {
                    // 取消禁言
                    MuteUtil.INSTANCE.cancelMutePerson(mUserInfo.getUserid(),new io.reactivex.functions.Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            setMuteUI(false);
                        }
                    });
                } else {
                    // 禁言
                    MuteUtil.INSTANCE.mutePerson(mUserInfo.getUserid(),new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            setMuteUI(true);
                        }
                    });
                }
                break;
            case R.id.tv_group_belong_to:
                Intent intent = new Intent(this, SelectGroup.class);
                Bundle bundle = new Bundle();
                // Passes the current group id, or 0 when no group row was found, so SelectGroup
                // can mark the current choice.
                bundle.putInt("groupId", contactPersonFriendGroup == null ? 0 : contactPersonFriendGroup.getGroupId());
                intent.putExtras(bundle);
                startActivityForResult(intent, SELECT_GROUP);
                break;
            case R.id.tv_more_detail:
                Intent intent2 = new Intent(this,FriendMoreDetailActivity.class);
                intent2.putExtra("friendId",contactFriend.getFriendName());
                intent2.putExtra("markName",contactFriend.getMarkName());
                startActivity(intent2);
                break;
            case R.id.tv_con_friend:
                jumpToChat();
                break;
            case R.id.tv_recommend_to_friend:
                forward();
                break;
            case R.id.tv_set_chat_bg:
                if (mUserInfo == null) {
                    return;
                }
                SetChatBgActivity.start(this, mUserInfo.getUserid(), "private");
                break;
            case R.id.tv_set_friend_remark:
                // The rename screen gets the same group id as SelectGroup, and its result comes
                // back as CHANGE_REMARK.
                FriendDetailRenameActivity.startForResult(this, CHANGE_REMARK, contactFriend, contactPersonFriendGroup == null ? 0 : contactPersonFriendGroup.getGroupId());
                break;
            default:

                break;
        }
    }

    /**
     * Keeps the label and the selected state together, because the mute click branches on
     * isSelected.
     */
    private void setMuteUI(boolean mute) {
        mTvMute.setText(mute ? "取消禁言" : "禁言");
        mTvMute.setSelected(mute);
    }

    /**
     * Single writer of whetherTop, so the next switch click always requests the opposite of what
     * is displayed.
     */
    private void setTopImage(boolean ifTop) {
        whetherTop = ifTop;
        if (ifTop) {
            mIvSetTop.setImageResource(R.mipmap.img_switch_on);
        } else {
            mIvSetTop.setImageResource(R.mipmap.img_switch_off);
        }
    }

    /**
     * 设置网站门店UI
     */
    private void setWebsiteStoreUI(String cloudSpace, Integer storeId) {
        if (cloudSpace == null || "".equals(cloudSpace)) {
            mTvGotoWebsite.setVisibility(View.GONE);
        } else {
            mCloudSpace = cloudSpace;
            mTvGotoWebsite.setVisibility(View.VISIBLE);
        }

        if (storeId == null || storeId == 0) {
            mTvGotoStore.setVisibility(View.GONE);
        } else {
            mStoreId = storeId;
            mTvGotoStore.setVisibility(View.VISIBLE);
        }

        boolean allGone = mTvGotoStore.getVisibility() == View.GONE && mTvGotoWebsite.getVisibility() == View.GONE;
        mRlWebsiteStore.setPadding(0, 0, 0, allGone ? 0 : dimen15);
    }

    /**
     * Obtained in initViews; initDatas and updateIfDelete query it, so initDatas relies on
     * initViews having run first.
     */
    private DbManager db;

    /**
     * Weak so the static field does not keep a finished screen alive; it is null after onDestroy.
     */
    public static WeakReference<FriendDetailActivityNew> instance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_detail_new;
    }

    @Override
    public void initViews() {
        mTvTitle.setText("详细资料");
        instance = new WeakReference<>(this);
        db = Dbutils.getInstance().getDM();
        //圈子适配器
        mFriendDetailCircleAdapter = new FriendDetailCircleAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        new CommonAdapterHelper.Builder(this).setRecyclerView(mRvCircle, linearLayoutManager).setAdapter(mFriendDetailCircleAdapter).build();
        mRvCircle.addItemDecoration(new SpaceItemDecoration(4, 10, false));
        // Any finger-up on the horizontal circle list, including the end of a swipe, triggers the
        // row click. Returning false leaves scrolling to the RecyclerView.
        mRvCircle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRlCircle.performClick();
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * 获取好友圈子
     */
    private void getFriendCricle(String userName, ListResponseListener<FCSubjectAbsract> listener) {
        String url = MyApplication.EXHIBATION_HOST + "/fc/fcSubject/getOther.do";
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        HttpManager.getInstance().post(url, params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.onFail(NewApplication.instance.getString(R.string.net_error));
                    }
                });

            }

            @Override
            public void onSuccess(String result) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        JSONObject jsonObject = new JSONObject(result);
                        int state = jsonObject.getInt("state");
                        String stateInfo = jsonObject.getString("stateInfo");
                        if (state == 0) {
                            JSONObject resInfo = jsonObject.getJSONObject("resInfo");
                            JSONArray fcSubject = resInfo.getJSONArray("fcSubjectAbsracts");
                            // Registering SubjectTypeAdapter for FCSubjectAbsract lets Gson build
                            // list elements of that declared type.
                            Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                            List<FCSubjectAbsract> fcSubjectAbsract = gson.fromJson(fcSubject.toString(), new TypeToken<List<FCSubjectAbsract>>() {
                            }.getType());
                            listener.onSuccess(fcSubjectAbsract);
                        } else {
                            ToastTools.showShort(stateInfo);

                        }
                    }
                });
            }
        });
    }


    @Override
    protected void initDatas() {
        // Every later lookup and remote call uses this extra's friend name.
        contactFriend = (ContactPersonFriend) getIntent().getSerializableExtra("contactPerson");

        try {
            // Matches on both the friend name and the logged-in user id, because rows for
            // different local accounts share the table.
            contactPersonFriend = db.selector(ContactPersonFriend.class).where("friendName", "=", contactFriend.getFriendName()).and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();
            if (contactPersonFriend != null) {
                // Group lookup is also scoped to the current user; originalGroupId is only set
                // when the group row exists.
                contactPersonFriendGroup = db.selector(ContactPersonFriendGroup.class).where("groupId", "=", contactPersonFriend.getGroupId()).and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();
                if (contactPersonFriendGroup != null) {
                    originalGroupId = contactPersonFriendGroup.getGroupId();
                    tv_group.setText(contactPersonFriendGroup.getGroupName());
                }
            }
            // A DbException from either query skips this call, so no detail request is sent and
            // the profile stays empty.
            getUserInfo();

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading popup and sends newServerGetInfoDetail for the friend; updateData is where
     * the popup is hidden again.
     */
    private void getUserInfo() {
        showLoadingPop("");
        String friendId = contactFriend.getFriendName();
        pictureViewerUtils = new PictureViewerUtils(this);
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "agentAction", "newServerGetInfoDetail", new Class<?>[]{String.class}, new Object[]{friendId}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call, false);
    }


    /**
     * Switches to the main thread, hides the loading popup and caches the user in UserEntityUtils.
     * It then fills the views and starts two follow-up requests, one for mute visibility and one
     * for the friend's circle subjects.
     */
    public void updateData(UserInfo userInfo, String cloudSpace, Integer storeId, boolean ifTop) {
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                hindLoadingPop();
                UserEntityUtils.saveOrUpdate(userInfo.getUserid(), userInfo.getNickname(), userInfo.getHeadpic(), userInfo.getRemark());
                // The head picture path is relative, so LOGIN_HOST is prefixed both here and in
                // the viewer entry.
                ImageUtils.circleHead(friend_pic, MyApplication.LOGIN_HOST + userInfo.getHeadpic(), true);
                friend_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<PhotoEntity> lists = new ArrayList<>();
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");
                        photoEntity.setNetUrl(MyApplication.LOGIN_HOST + userInfo.getHeadpic());
                        photoEntity.setIfNotGif(true);
                        lists.add(photoEntity);
                        pictureViewerUtils.showPv(0, lists, friend_pic);
                    }
                });
                setWebsiteStoreUI(cloudSpace, storeId);
                mUserInfo = userInfo;
                name_id.setText(userInfo.getUserid());
                tv_nick_name.setText(userInfo.getNickname());
                // With a mark name, the title shows it and the remark row is filled. Without one,
                // the title shows the nickname, the nickname row is relabeled to show the user id,
                // the id row is hidden and the avatar is resized to a dimen55 square.
                if (contactFriend != null) {
                    if (contactFriend.getMarkName() != null) {
                        tv_mark_name.setText(contactFriend.getMarkName());
                        tv_set_friend_remark_value.setText(contactFriend.getMarkName());
                    } else {
                        tv_mark_name.setText(userInfo.getNickname());
                        //更改字段含义
                        tv_nick_name_key.setText("云号：");
                        tv_nick_name.setText(userInfo.getUserid());
                        //设置属性
                        tv_name_id_key.setVisibility(View.GONE);
                        name_id.setVisibility(View.GONE);
                        //高度宽度
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) friend_pic.getLayoutParams();
                        int px = (int) getResources().getDimension(R.dimen.dimen55);
                        layoutParams.width = px;
                        layoutParams.height = px;
                        friend_pic.setLayoutParams(layoutParams);

                    }
                }
                // Any sex value other than the boy string, including null, shows the girl icon.
                if (TextUtils.equals(getString(R.string.sex_boy), userInfo.getSex())) {
                    iv_sex.setImageResource(R.mipmap.icon_sex_boy);
                } else {
                    iv_sex.setImageResource(R.mipmap.icon_sex_girl);
                }
                setTopImage(ifTop);
                tv_department.setText(userInfo.getAreaName());
                tv_remark.setText(userInfo.getRemark());

                // The mute button is shown only when the check succeeds, with its state from the
                // returned flag; a failure hides it.
                MuteUtil.INSTANCE.whetherShowMute(FriendDetailActivityNew.this, userInfo.getUserid(), new BeanResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        mTvMute.setVisibility(View.VISIBLE);
                        setMuteUI(data);
                    }

                    @Override
                    public void onFail(Object baseBean) {
                        mTvMute.setVisibility(View.GONE);
                    }
                });

                //设置好友圈子
                getFriendCricle(userInfo.getUserid(), new ListResponseListener<FCSubjectAbsract>() {
                    @Override
                    public void onSuccess(List<FCSubjectAbsract> fcSubjectAbsracts) {
                        mFriendDetailCircleAdapter.setNewData(fcSubjectAbsracts);
                    }

                    @Override
                    public void onFail(Object object) {
                    }
                });
            }
        });
    }


    /**
     * Pins or unpins the private chat with chatId and shows the pin state the server returns. A
     * null Newest only re-enables the switch; a failure shows the message from baseBean.
     */
    private void setChatTop(String chatId, boolean ifTop) {
        ImTopPresenter.chatSetTop(EnumNewestType.PRVIVATE.name(), null, chatId, ifTop, new BeanResponseListener<Newest>() {
            @Override
            public void onSuccess(Newest data) {
                mIvSetTop.setEnabled(true);
                if (data != null) {
                    boolean resultIfTop = data.isIfTop();
                    setTopImage(resultIfTop);
                }
            }

            @Override
            public void onFail(Object baseBean) {
                mIvSetTop.setEnabled(true);
                ToastTools.show(FriendDetailActivityNew.this, (String) baseBean);
            }
        });
    }

    /**
     * Opens the chat only if the friend's row still exists for the current user; otherwise a toast
     * says this user has been deleted by the friend. The detail screen finishes after the chat
     * starts.
     */
    private void jumpToChat() {
        // 查数据库获取ContactPerson
        DbManager dm = Dbutils.getInstance().getDM();
        ContactPersonFriend contactPerson;
        try {
            contactPerson = dm.selector(ContactPersonFriend.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("friendName", "=", contactFriend.getFriendName()).findFirst();
            if (contactPerson != null) {
                Intent intent = new Intent(this,ChatActivityNew.class);
                if (mUserInfo != null) {
                    // Gives the chat screen the freshly loaded avatar instead of the one stored in
                    // the row.
                    contactPerson.setImgUrl(mUserInfo.getHeadpic());
                }
                intent.putExtra("contactPerson", contactPerson);
                startActivity(intent);
                finish();
            } else {
                ToastTools.show("您已被对方删除");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps mUserInfo as a "card" share model and lets the user choose a recipient in
     * ShareToChooseActivity.
     */
    public void forward() {
        ShareTools.ShareUrlModel transferObj = getForwardModel();
        Intent intent = new Intent(this, ShareToChooseActivity.class);
        intent.putExtra("transferObj", transferObj);
        startActivity(intent);
    }

    private ShareTools.ShareUrlModel getForwardModel() {
        ForwardCardEntity forwardCardEntity = new ForwardCardEntity();
        forwardCardEntity.setFriendCard(mUserInfo);
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(forwardCardEntity, "card");
        return shareUrlModel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_GROUP:
                if (resultCode == RESULT_OK) {
                    FriendGroup friendGroup = (FriendGroup) data.getSerializableExtra("friendGroupEntity");
                    groupName = friendGroup.getName();
                    tv_group.setText(groupName);
                    newGroupId = friendGroup.getId();
                    // Builds a placeholder when no group was loaded, and records the chosen id, so
                    // later group and remark screens receive the chosen id instead of 0.
                    if (contactPersonFriendGroup == null) {
                        contactPersonFriendGroup = new ContactPersonFriendGroup();
                    }
                    contactPersonFriendGroup.setGroupId(newGroupId);
                    Friend friend = new Friend();
                    friend.setFriendname(contactFriend.getFriendName());
                    friend.setMarkname(contactFriend.getMarkName());
                    // True when the chosen id differs from originalGroupId, comparing nulls
                    // safely. Example: original 3 and chosen 3 gives false, so it returns without
                    // a call; chosen 5 gives true and serverUpdateFriend is sent.
                    boolean flag = !(newGroupId == null ? originalGroupId == null : newGroupId.equals(originalGroupId));
                    if (!flag) {
                        return;
                    }
                    friend.setGroupid(newGroupId);
                    // The outcome arrives as ChangeFriendRemarkEvent, which moves originalGroupId
                    // to the server's group id.
                    Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "friendAction", "serverUpdateFriend", new Class<?>[]{Friend.class}, new Object[]{friend}, NewApplication.instance.getTicketKey());
                    CallUtils.sendClient(call, false);
                }
                break;
            case CHANGE_REMARK:
                if (resultCode == RESULT_OK) {
                    // Kept in mFriend so back() can return it to the caller as the screen's
                    // result.
                    mFriend = (Friend) data.getSerializableExtra("friend");
                    tv_mark_name.setText(mFriend.getMarkname());
                    tv_set_friend_remark_value.setText(mFriend.getMarkname());

                    contactFriend.setMarkName(mFriend.getMarkname());

                    if (contactPersonFriend != null) {
                        contactPersonFriend.setMarkName(mFriend.getMarkname());
                    }
                    // Tells other screens the friend's display name changed, keyed by friend name.
                    EventBus.getDefault().post(new NickNameEvent(mFriend.getFriendname(), mFriend.getMarkname()));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回事件
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isDeleteHistroy;

    /**
     * Sets RESULT_OK with the edited Friend only if one exists; otherwise it finishes with no
     * result set.
     */
    private void back() {
        if (mFriend != null) {
            Intent intent = new Intent();
            // A null mark name falls back to the one in contactFriend, so the caller gets the last
            // known remark.
            if(mFriend.getMarkname()==null){
                mFriend.setMarkname(contactFriend.getMarkName());
            }
            intent.putExtra("friend", mFriend);
            intent.putExtra("isdelete", isDeleteHistroy);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /*
        for eventbus
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendRemarkEvent(EBFriendInfoEvent.ChangeFriendRemarkEvent event){
        if (event.result) {
            originalGroupId = event.mFriend.getGroupid();
            mFriend = event.mFriend;
            if(mFriend.getMarkname()==null){
                mFriend.setMarkname(contactFriend.getMarkName());
            }
        } else {
            ToastTools.showShort("更改信息失败");
        }
    }

    /**
     * Applies the delete outcome on the UI thread. On success it deletes the friend's chat
     * messages, the local contact row and the chat background entry, then tells the chat screen to
     * close and finishes; on failure it shows a toast.
     */
    public void updateIfDelete(final String mfriendName, final boolean isDeleteSucess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                if (isDeleteSucess) {
                    //构建一个删除消息体
                    Friend friend1 = new Friend();
                    friend1.setFriendname(mfriendName);
                    //删除本地聊天记录
                    ChatUtils.deleteMessageIfdelete(friend1);

                    WhereBuilder where = WhereBuilder.b("friendName", "=", mfriendName).and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
                    try {
                        db.delete(ContactPersonFriend.class, where);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(mfriendName);

                    //通知聊天页面销毁
                    EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(mfriendName));
                    finish();
                } else {
                    ToastTools.show(FriendDetailActivityNew.this, "删除好友失败");
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChatBgEvent(EBMsgEvent.OnChangeChatBgEvent event) {
        if (this.isFinishing()) {
            return;
        }
        jumpToChat();
    }
}
