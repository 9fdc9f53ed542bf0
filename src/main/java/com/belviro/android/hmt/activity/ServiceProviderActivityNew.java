/*
 * Shows a user's profile page in one of two modes picked by the "pageType" extra. In "groupJoin"
 * mode it shows a group-join applicant and lets the viewer agree or refuse, recording the outcome
 * on a locally stored group notice. In any other mode it shows a profile with add-friend or chat
 * actions, optional website and store links and a mute toggle. Each mode sends one CallUtils
 * request and shows a progress dialog; setInfo or joinGroupSetInfo hides that dialog and fills the
 * views. A public static field exposes the live instance until the page is finishing or destroyed.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.GroupNoticeEntity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.im.utils.MuteUtil;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.view.UserDetailItemViewNew;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.hmt.domain.UserInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ServiceProviderActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared once by destroy_2, so it is null before the first onCreate and
     * after the page finishes.
     */
    public static ServiceProviderActivityNew serviceProviderActivity;
    private Context mContext;
    private TextView tvTop;
    private ImageView lyBack;
    RelativeLayout  mRlWebsiteStore;
    TextView  mTvGotoWebsite;
    TextView  mTvGotoStore;
    private UserDetailItemViewNew tvDept;
    private UserDetailItemViewNew tvTel;
    private UserDetailItemViewNew tvEmail;
    private UserDetailItemViewNew tvEntry;
    private UserDetailItemViewNew tvBirthday;
    private TextView tvMotto;
    private TextView tvUserId;
    private EditText tv_area;
    private ImageView tvSex;
    private RelativeLayout rlAddFriend;
    private Button btAddFriend;
    private Button btServicePersonChat;
    private TextView tvNickname;
    private Button btAgree;
    private Button btRefuse;
    /**
     * Read from the "isFriend" extra in default mode only; it stays false in group-join mode.
     */
    private boolean isFriend;
    /**
     * Identity marker matched with contains() against both the viewed user's and the current
     * user's identifys to decide whether the customer-service chat button appears.
     */
    private final String  servicePerson = "CUSTOMER_SERVICE_PERSONNEL";
    private DbManager db;

    private Integer groupId;
    private String memberName;
    private String userId;
    private String noticeId;
    private String pageType;
    private RelativeLayout rlButton;
    private TextView tv_group_name;
    private TextView tv_remark;
    private RelativeLayout rl_joingroup;
    private ScrollView scrollView;
    private ImageView imgHead;
    public PictureViewerUtils pictureViewerUtils;
    private TextView tv_area_key;
    private View view2;

    /**
     * Request code for the refuse screen; onActivityResult matches it before it checks the result
     * code.
     */
    private static final int REFUSE = 1;
    /**
     * Request code for AddFriendActivity; a RESULT_OK reply closes this page.
     */
    private final int REQUEST_CODE_ADD_FRIEND = 100;
    TextView mTvMute;
    /**
     * Kept by setInfo so the mute toggle in onClick knows whose mute state to change; while it is
     * null the toggle does nothing.
     */
    private UserInfo mUserInfo;

    /**
     * Assigned only when setWebsiteStoreUI shows the matching link, so onClick never opens a
     * website for a value that was hidden.
     */
    private String   mCloudSpace;
    /**
     * Same rule as mCloudSpace: set only when the value is non-null and non-zero.
     */
    private Integer      mStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_detail_new);
        // Published before any request is sent, so the static reference is set before either fetch
        // method runs.
        serviceProviderActivity = this;
        mContext = this;
        // Shared DbManager used for the friend lookups and the group-notice reads and writes
        // below.
        db = Dbutils.getInstance().getDM();
        tvTop = (TextView) findViewById(R.id.tv_top);
        lyBack = (ImageView) findViewById(R.id.back);
        mRlWebsiteStore = findViewById(R.id.rl_website_store);
        mTvGotoWebsite = findViewById(R.id.tv_goto_website);
        mTvGotoStore = findViewById(R.id.tv_goto_store);
        tvUserId = findViewById(R.id.name_id);
        tvSex = findViewById(R.id.iv_sex);
        tvDept = findViewById(R.id.tv_dept);
        tvTel = findViewById(R.id.tv_tel);
        tvEmail = findViewById(R.id.tv_email);
        tvEntry = findViewById(R.id.tv_entry);
        tvBirthday = findViewById(R.id.tv_birthy);
        tvMotto = findViewById(R.id.tv_motto);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvNickname = (TextView) findViewById(R.id.nickname);
        rlButton = findViewById(R.id.rl_button);
        btAgree = (Button)findViewById(R.id.bt_agree);
        btRefuse = findViewById(R.id.bt_refuse);
        btAddFriend =  findViewById(R.id.bt_add_friend);
        btServicePersonChat =  findViewById(R.id.bt_service_person_chat);
        rlAddFriend = findViewById(R.id.rl_add_friend);
        mTvMute = findViewById(R.id.tv_mute);
        tv_area_key = (TextView) findViewById(R.id.tv_area_key);
        tv_area = (EditText) findViewById(R.id.tv_area);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        rl_joingroup = (RelativeLayout) findViewById(R.id.rl_joingroup);
        view2 = findViewById(com.belviro.paylibrary.R.id.view_2);
        // initData reads the intent and starts the fetch, so every view above must already be
        // bound.
        initData();
    }

    public  void initData(){

        Intent intent =getIntent();
        pageType = intent.getStringExtra("pageType");
        // equals() is called on the literal, so a missing pageType takes the default branch
        // instead of throwing.
        if("groupJoin".equals(pageType)){
            tvTop.setText("加群申请");
        }else {
            tvTop.setText("详细资料");
        }

        mTvGotoWebsite.setOnClickListener(this);
        mTvGotoStore.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        btRefuse.setOnClickListener(this);
        lyBack.setOnClickListener(this);
        mTvMute.setOnClickListener(this);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Created once per page and reused by the avatar click handler in setInfo.
        pictureViewerUtils=new PictureViewerUtils(this);

        if("groupJoin".equals(pageType)){
            userId = intent.getStringExtra("userId");
            // A missing "groupId" extra leaves 0, which is then sent as-is by the agree and refuse
            // actions.
            groupId =intent.getIntExtra("groupId",0);
            noticeId  =  intent.getStringExtra("noticeId");
            memberName = intent.getStringExtra("memberName");
            String remark = intent.getStringExtra("remark");
            String groupName = intent.getStringExtra("groupName");
            tv_remark.setText(remark);
            tv_group_name .setText(groupName);
            tvDept.setVisibility(View.GONE);
            tvBirthday.setVisibility(View.GONE);
            tvEmail.setVisibility(View.VISIBLE);
            rlButton.setVisibility(View.VISIBLE);
            tv_area_key.setVisibility(View.VISIBLE);
            tv_area.setVisibility(View.VISIBLE);
            rl_joingroup.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.GONE);
            // Group-join mode fetches applicant data; joinGroupSetInfo is the matching method that
            // hides the dialog and fills these views.
            getDataFromServer1();
        }else{//默认加载
            view2.setVisibility(View.INVISIBLE);
            // Default mode reads the user id from the "user" extra, unlike group-join mode, which
            // reads "userId".
            userId = getIntent().getStringExtra("user");
            isFriend = getIntent().getBooleanExtra("isFriend", false);
            getDataFromServer();
        }
    }

    /**
     * Sends the profile request for userId, then shows a progress dialog that setInfo hides once
     * it runs.
     */
    public void getDataFromServer() {
        CallUtils.sendClient("agentAction", "newServerGetInfoDetail", new Class[]{String.class},
                new Object[]{userId}, ServiceProviderActivityNew.this);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(ServiceProviderActivityNew.this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    /**
     * Same pattern as getDataFromServer but with the applicant-information action;
     * joinGroupSetInfo hides the dialog.
     */
    public void getDataFromServer1() {
        CallUtils.sendClient("CustomGroupAction", "applicantInformation", new Class[]{String.class},
                new Object[]{userId}, ServiceProviderActivityNew.this);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(ServiceProviderActivityNew.this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    /**
     * Fills the default-mode profile from userInfo plus the optional cloudSpace and storeId. The
     * body is handed to RxTaskUtils.sendMain, so all view changes happen inside that callback and
     * not at call time.
     */
    public void setInfo(final UserInfo userInfo, String   cloudSpace, Integer  storeId) {
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (sfProgrssDialog != null) {
                    sfProgrssDialog.hideCustomProgressDialog();
                }
                mUserInfo = userInfo;
                setWebsiteStoreUI(cloudSpace, storeId);
                // The add-friend row is shown only when the profile is not the logged-in user's
                // own. The "othersHome" check after it hides the row in every case, so the order
                // of these two checks matters.
                if(!userInfo.getUserid().equals(NewApplication.instance.getHmtUser().getUserid())){
                    rlAddFriend.setVisibility(View.VISIBLE);
                }
                if("othersHome".equals(pageType)){
                    rlAddFriend.setVisibility(View.GONE);
                }
                // Non-short-circuit | evaluates both sides but gives the same result as ||;
                // position "2" or "3" selects the department title, anything else, including null,
                // selects the area title.
                if("3".equals(userInfo.getPosition())|"2".equals(userInfo.getPosition())){
                    tvDept.setTvTitle("所属部门");
                }else {
                    tvDept.setTvTitle("所属地区");
                }
                tvUserId.setText(userInfo.getUserid());
                // Any sex value other than the sex_boy string, including null, shows the girl
                // icon.
                if (TextUtils.equals(getString(R.string.sex_boy), userInfo.getSex())) {
                    tvSex.setImageResource(R.mipmap.icon_sex_boy);
                } else {
                    tvSex.setImageResource(R.mipmap.icon_sex_girl);
                }
                tvDept.setTvDetail(userInfo.getAreaName());
                tvDept.setVisibility(View.GONE);
                tvTel.setTvDetail(userInfo.getTelephone());
                tvEmail.setTvDetail(userInfo.getEmail());
                tvEntry.setTvDetail(userInfo.getJoinday());
                tvBirthday.setTvDetail(userInfo.getBirthday());
                tvMotto.setText(userInfo.getRemark());
                tvNickname.setText(userInfo.getNickname());
                tv_area.setText(userInfo.getAreaName());

                // True when viewing your own profile; combined below with isFriend to choose
                // between message mode and stranger mode.
                boolean me = NewApplication.instance.getHmtUser().getUserid().equals(userInfo.getUserid());
                if (me) {
                    btAddFriend.setVisibility(View.GONE);
                }

                // Friends and the user themself get the contact rows and a "send message" label.
                // For a stranger the extra chat button appears only when either side carries the
                // customer-service identity.
                if (isFriend | me) {
                    tvDept.setVisibility(View.GONE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvEmail.setVisibility(View.VISIBLE);
                    tvEntry.setVisibility(View.VISIBLE);
                    btAddFriend.setText("发送消息");
                } else {
                    if (userInfo.getIdentifys().contains(servicePerson) || NewApplication.instance.getHmtUser().getIdentifys().contains(servicePerson)) {
                        btServicePersonChat.setVisibility(View.VISIBLE);
                        btServicePersonChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToChat(userInfo);
                            }
                        });
                    }
                }

                // The mute label is shown only if the check succeeds, and its text and selected
                // state are taken from the result; on failure it stays hidden.
                MuteUtil.INSTANCE.whetherShowMute(ServiceProviderActivityNew.this, userInfo.getUserid(), new BeanResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        mTvMute.setVisibility(View.VISIBLE);
                        setMuteUI(result);
                    }

                    @Override
                    public void onFail(Object object) {
                        mTvMute.setVisibility(View.GONE);
                    }
                });

                // One button covers both roles. For a friend it opens chat with the stored
                // ContactPersonFriend row for (current user, this user), and silently does nothing
                // if no row exists. Otherwise it opens AddFriendActivity for a result, and
                // RESULT_OK there closes this page.
                btAddFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (isFriend) {
                                Intent intent = new Intent(ServiceProviderActivityNew.this, ChatActivityNew.class);
                                WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).
                                        and("friendName", "=", userInfo.getUserid());
                                ContactPersonFriend contactPersonFriend = db.selector(ContactPersonFriend.class).where(whereBuilder).findFirst();
                                if (contactPersonFriend == null)
                                    return;
                                intent.putExtra("contactPerson", contactPersonFriend);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ServiceProviderActivityNew.this, AddFriendActivity.class);
                                intent.putExtra("userInfo", userInfo);
                                intent.putExtra("hasInfo", true);
                                startActivityForResult(intent, REQUEST_CODE_ADD_FRIEND);
                            }

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The same placeholder is used while loading and on failure, and the avatar is
                // clipped to a circle.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setLoadingDrawableId(R.mipmap.no_picture_big)
                        .setFailureDrawableId(R.mipmap.no_picture_big)
                        .setCircular(true).build();
                // The avatar URL is LOGIN_HOST followed by the user's headpic path; the same
                // string is reused by the full-screen viewer below.
                x.image().bind(imgHead, MyApplication.LOGIN_HOST + userInfo.getHeadpic(), imageOptions);

                // Opens the picture viewer on a one-item list at index 0 built from the same
                // avatar URL.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<PhotoEntity> lists = new ArrayList<PhotoEntity>();
                        PhotoEntity entity = new PhotoEntity();
                        entity.setIsReal("YES");
                        entity.setIfNotGif(true);
                        entity.setNetUrl(MyApplication.LOGIN_HOST + userInfo.getHeadpic());
                        lists.add(entity);
                        pictureViewerUtils.showPv(0, lists, lyBack);
                    }
                });
            }
        });
    }

    /**
     * Shows each link only when its value is present and keeps the value for onClick. Example:
     * cloudSpace "" and storeId 0 hide both links and give a bottom padding of 0; if either link
     * shows, the padding becomes dimen15.
     */
    private void setWebsiteStoreUI(String   cloudSpace, Integer  storeId) {

        if (cloudSpace == null || "".equals(cloudSpace)) {
            mTvGotoWebsite.setVisibility(View.GONE);
        } else {
            mCloudSpace = cloudSpace;
            mTvGotoWebsite.setVisibility(View.VISIBLE);
        }
        // A null storeId is tested first, so the comparison with 0 never unboxes null.
        if (storeId == null || storeId == 0) {
            mTvGotoStore.setVisibility(View.GONE);
        } else {
            mStoreId = storeId;
            mTvGotoStore.setVisibility(View.VISIBLE);
        }
        boolean allGone = mTvGotoStore.getVisibility() == View.GONE && mTvGotoWebsite.getVisibility() == View.GONE;
        mRlWebsiteStore.setPadding(0,0,0, allGone ? 0:  getResources().getDimensionPixelOffset(R.dimen.dimen15));
    }

    /**
     * Opens chat with the stored friend row when one exists. If the lookup finds nothing or throws
     * DbException, it builds a ContactPersonFriend from the user's headpic, nickname and id, so
     * chat always starts.
     */
    private void jumpToChat(UserInfo userInfo) {
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("friendName", "=", userInfo.getUserid());
        ContactPersonFriend contactPersonFriend = null;
        try {
            contactPersonFriend = db.selector(ContactPersonFriend.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, ChatActivityNew.class);
        if (contactPersonFriend != null) {
            intent.putExtra("contactPerson", contactPersonFriend);
        } else {
            intent.putExtra("contactPerson", new ContactPersonFriend(userInfo.getHeadpic(), userInfo.getNickname(), userInfo.getUserid()));
        }
        startActivity(intent);
    }

    /**
     * 设置申请加群详情的固定内容
     * <p>
     * 来自 CustomGroupAction applicantInformation 返回
     */
    public void joinGroupSetInfo(final UserInfo userInfo) {
        // Work runs through runOnUiThread, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sfProgrssDialog != null) {
                    sfProgrssDialog.hideCustomProgressDialog();
                }
                // The dialog is hidden before the null check, so a null reply still clears the
                // spinner but leaves the views unfilled.
                if (userInfo == null) {
                    return;
                }

                tvUserId.setText(userInfo.getUserid());
                if (TextUtils.equals(getString(R.string.sex_boy), userInfo.getSex())) {
                    tvSex.setImageResource(R.mipmap.icon_sex_boy);
                } else {
                    tvSex.setImageResource(R.mipmap.icon_sex_girl);
                }
                // Unlike setInfo, the department row here shows the department's real name and not
                // the area name.
                tvDept.setTvDetail(userInfo.getDeptRealName());
                tvTel.setTvDetail(userInfo.getTelephone());
                tvEmail.setTvDetail(userInfo.getEmail());
                tvEntry.setTvDetail(userInfo.getJoinday());
                tvBirthday.setTvDetail(userInfo.getBirthday());
                tvMotto.setText(userInfo.getRemark());
                tvNickname.setText(userInfo.getNickname());
                tv_area.setText(userInfo.getAreaName());
                ImageOptions imageOptions = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.no_picture_big).setFailureDrawableId(R.mipmap.no_picture_big).setCircular(true).build();
                x.image().bind(imgHead, MyApplication.LOGIN_HOST + userInfo.getHeadpic(), imageOptions);
            }
        });
    }

    /**
     * 加群申请成功：userId 为对方的
     */
    public void addsuccess() {
        // Marks the notice as agreed and refreshes the notice list if that screen is alive. The
        // finally block hides the dialog and closes the page even when the database write throws.
        try {
            GroupNoticeEntity groupNoticeEntity = getGroupNoticeEntity();
            if (groupNoticeEntity != null) {
                groupNoticeEntity.setState("agree");
                // saveOrUpdate is used here, whereas agreeDefeat and refuse use update on the same
                // looked-up entity.
                db.saveOrUpdate(groupNoticeEntity);
            }
            if (GroupNoticeActivity.instance != null) {
                GroupNoticeActivity.instance.disposeGroupStatus();
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (sfProgrssDialog != null) {
                sfProgrssDialog.hideCustomProgressDialog();
            }
            finish();
        }
    }

    /**
     * Looks up the stored notice whose id equals noticeId from the intent; returns null when
     * nothing matches or the query throws DbException.
     */
    private GroupNoticeEntity getGroupNoticeEntity() {
        GroupNoticeEntity groupNoticeEntity = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("id", "=", noticeId);
            groupNoticeEntity = db.selector(GroupNoticeEntity.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return groupNoticeEntity;
    }

    /**
     * 加群申请失败
     */
    public void agreeDefeat(final String message) {
        // The toast is shown for every message, but only the "already a member of this group"
        // message marks the notice as agreed and closes the page; any other message leaves the
        // page open.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ServiceProviderActivityNew.this, message, Toast.LENGTH_SHORT).show();
                if ("已是该群成员".equals(message)) {
                    try {
                        GroupNoticeEntity entity = getGroupNoticeEntity();
                        if (entity == null) {
                            // This return is inside try, so the finally block still hides the
                            // dialog and finishes the page even when no notice is found.
                            return;
                        }
                        entity.setState("agree");
                        db.update(entity);
                        if (GroupNoticeActivity.instance != null) {
                            GroupNoticeActivity.instance.disposeGroupStatus();
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    } finally {
                        if (sfProgrssDialog != null) {
                            sfProgrssDialog.hideCustomProgressDialog();
                        }
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 加群申请被拒绝
     */
    public void refuse() {
        // Records the refusal on the stored notice and refreshes the notice list. It neither hides
        // a dialog nor finishes the page; onActivityResult closes the page right after calling it.
        try {
            GroupNoticeEntity entity = getGroupNoticeEntity();
            if (entity == null) {
                return;
            }
            entity.setState("refuse");
            db.update(entity);
            if (GroupNoticeActivity.instance != null) {
                GroupNoticeActivity.instance.disposeGroupStatus();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * The selected state holds the mute status, and onClick reads isSelected() to decide which way
     * to toggle.
     */
    private void setMuteUI(boolean isMute) {
        mTvMute.setText(isMute ? "取消禁言":"禁言");
        mTvMute.setSelected(isMute);
    }

    @Override
    public void onClick(View view) {

        // Clicks on the same view id within 500 ms are dropped, so one tap cannot send
        // agreeJoinGroup twice or toggle mute twice.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500L)) {
            return;
        }

        switch (view.getId()) {
            case R.id.bt_agree://同意
                // Sends the applicant's userId and the groupId from the intent; the outcome is
                // handled by addsuccess or agreeDefeat.
                CallUtils.sendClient("CustomGroupAction", "agreeJoinGroup", new Class[]{String.class, Integer.class}, new Object[]{userId, groupId}, ServiceProviderActivityNew.this);
                break;
            case R.id.bt_refuse://拒绝
                // Opens the refuse screen with the applicant's name and group; the decision comes
                // back through onActivityResult under REFUSE.
                Intent intent = new Intent(this, RefuseApplyForJoinGroupActivity.class);
                intent.putExtra("memberName", memberName);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, REFUSE);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_goto_website:
                // Null here means setWebsiteStoreUI never saw a non-empty value, so the tap is
                // ignored.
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
                // Ignored until setInfo has stored the user. The UI flips only inside the MuteUtil
                // callback, so the label follows the completed action.
                if(mUserInfo == null){return;}
                 if (mTvMute.isSelected()) {
                     MuteUtil.INSTANCE.cancelMutePerson(mUserInfo.getUserid(), new Consumer<Boolean>() {
                         @Override
                         public void accept(Boolean aBoolean) {
                             setMuteUI(false);
                         }
                     });
                 } else {
                     MuteUtil.INSTANCE.mutePerson(mUserInfo.getUserid(), new Consumer<Boolean>() {
                         @Override
                         public void accept(Boolean aBoolean) {
                             setMuteUI(true);
                         }
                     });
                 }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the refuse screen, RESULT_OK marks the notice refused and closes this page; result
        // code 100 closes it without touching the notice; any other code keeps it open.
        if(requestCode == REFUSE){
            if(resultCode == RESULT_OK){
                refuse();
                finish();
            }else if(resultCode == 100){
                finish();
            }
        }else if(requestCode == REQUEST_CODE_ADD_FRIEND){
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }

    /**
     * Guards destroy_2 so the cleanup runs only once, whichever of onPause or onDestroy reaches it
     * first.
     */
    private boolean isDestroyed = false;
    @Override
    protected void onPause() {
        super.onPause();
        // Cleans up while finishing in onPause, so the static reference is cleared before
        // onDestroy arrives.
        if(isFinishing()){

            destroy_2();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    /**
     * Idempotent teardown: the first call sets the flag and clears the static instance, and later
     * calls return at once.
     */
    private void destroy_2(){
        if(isDestroyed){
           return  ;
        }
        isDestroyed = true;
        finishThisNoDestory();
    }

    /**
     * Clears only the static instance reference; it does not finish the activity.
     */
    protected  void finishThisNoDestory (){
        serviceProviderActivity = null;
    }
}
