/*
 * Runs the shared chat screen for private chats, area groups and custom groups: it reads the chat
 * target from the launching intent or saved state, sets up the header, input bar, bottom panels
 * and message list, and turns user actions into ChatEntity messages. A sent message is built
 * through a type-specific builder, completed by setBaseBuilder, added to ChatAdapterNew by
 * updateHistoryUI and then passed to MessageContext.sendMessage. isPrivate, groupType and groupId
 * decide nearly every branch, and the methods that compare groupType assume it is set whenever
 * isPrivate is false. Lifecycle order matters: initIntent fills the chat fields, initTitle stores
 * the send bar visibility that hideAllBottomView later restores, and initUtils creates the adapter
 * and presenter. EventBus subscribers on the main thread keep the list, the self-card panel, the
 * title and the background in step with work done elsewhere.
 */
package com.belviro.android.hmt.im.view;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.audioUtil.MediaManager;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.PermissionDenyUtils;
import com.belviro.android.common.util.SaveApplicationUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.util.UserUtils;
import com.belviro.android.data.event.EBChatHistoryDeleteSucessEvent;
import com.belviro.android.data.event.EBChatHistoryRevokeFailtureEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.PayPassWordSetActivity;
import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.hmt.activity.SendRedPacketActivity;
import com.belviro.android.hmt.activity.SendTransferActivity;
import com.belviro.android.hmt.adapter.ChatSelfCardAdapter;
import com.belviro.android.hmt.entity.AreaGroupTopEntity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ChatRevokeMessageVo;
import com.belviro.android.hmt.entity.ChatRevokeUserEvent;
import com.belviro.android.hmt.entity.ChatWithdrawVo;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GoodLinkEntity;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.GroupChatSelfCard;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.HmtChatBgDto;
import com.belviro.android.hmt.entity.HmtChatSystemBgsDto;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.entity.PrivateChatSelfCard;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.entity.PrivateChatVideoCall;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.adapter.ChatAdapterNew;
import com.belviro.android.hmt.im.adapter.MessageTypesAdapter;
import com.belviro.android.hmt.im.contract.ChatContract;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.presenter.ChatPresenter;
import com.belviro.android.hmt.im.task.MutliThread;
import com.belviro.android.hmt.im.utils.AddCustomExpressionUtils;
import com.belviro.android.hmt.im.utils.ChatDrafUtils;
import com.belviro.android.hmt.im.utils.MessageLongPopUtils;
import com.belviro.android.hmt.im.utils.MyEmotionUtils;
import com.belviro.android.hmt.im.utils.TCPChatMessageTools;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.service.ChatInitDataService;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.hmt.tool.PrivateChatMessageTools;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.CustomGroupEntivityUtils;
import com.belviro.android.hmt.util.DensityUtil;
import com.belviro.android.hmt.util.DraftDBUtils;
import com.belviro.android.hmt.util.GetPathFromUri4kitkat;
import com.belviro.android.hmt.util.HmtChatBgDtoInstance;
import com.belviro.android.hmt.util.HmtChatSystemBgsDtoInstance;
import com.belviro.android.hmt.util.NavigationBars;
import com.belviro.android.hmt.util.ScreenManager;
import com.belviro.android.hmt.view.AudioRecordLayout;
import com.belviro.android.hmt.view.MyEmotionLayout;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.entity.CardEvent;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.news.util.SoftKeyBoardListener;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.vo.Coordinate;
import com.belviro.tools.NumberUtils;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Abstract base for the chat screens; sendAudio, sendPic and sendVideo have empty bodies here, so
 * sending recordings, camera pictures and picked videos depends on a subclass overriding them.
 * Views are bound by ButterKnife, so the bound fields are null until binding has run.
 */
public abstract class BaseChatActivityNew extends BaseActivity<ChatContract.Presenter> implements ChatContract.View {

    //服务端聊天类型：0私聊，1区群，2自建群
    protected static final Integer JOIN_GROUP_TAG = 1;
    /**
     * Request code for picking an @ target; onActivityResult appends the returned nick to the
     * input and records the mention through ChatDrafUtils.addAtEntity.
     */
    public static final int REQUEST_SELECT_NICK = 100;
    /**
     * Same value as the literal request code 10 that onActivityResult handles as the friend detail
     * result.
     */
    public static final int PRIVATE_TYPE = 10;
    /**
     * PRIVATE, AREA_GROUP and CUSTOM_GROUP are the only values initIntent writes into CHAT_TYPE,
     * matching 0, 1 and 2 in the server comment above.
     */
    public static final int AREA_GROUP = 1;

    public static final int CUSTOM_GROUP = 2;
    /**
     * REQUEST_GALLERY, REQUEST_CAMERA and REQUEST_AUDIO_PERMISSION are permission request codes;
     * onRequestPermissionsResult handles 0 and 1 itself, and 2 falls to its default branch.
     */
    protected static final int REQUEST_AUDIO_PERMISSION = 2;
    protected static final int REQUEST_CAMERA = 1;
    protected static final int REQUEST_GALLERY = 0;
    /**
     * Result code for the video picker; onActivityResult checks the extension, the size and the
     * duration of the chosen video.
     */
    protected static final int REQUEST_MEDIA = 22;
    /**
     * Result code for the camera; the captured image is read back from TMP_PATH under the external
     * storage root.
     */
    public static final int CODE_CAMERA_REQUEST = 160;

    public static final int PRIVATE = 0;

    /**
     * Read from the "creat_area_group" extra. When true, initTitle sends a join or exchange
     * request for groupId straight away, loadNewest15 may add a top card entry, and back
     * navigation opens HomeActivity instead of the default behaviour.
     */
    public boolean creatAreaGroup;
    /**
     * File name of the camera capture; CODE_CAMERA_REQUEST reads it from the "/.hongmeng/" folder
     * of external storage.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    protected boolean isPrivate;
    /**
     * CHAT_TYPE and isPrivate belong to this instance: another chat screen opened over it does not
     * change them.
     */
    protected  int CHAT_TYPE = -1;
    /**
     * Used both as the permission request code and, for files, as the activity result code, so a
     * granted permission re-runs the matching picker.
     */
    protected static final int PERMISSION_VIDEO = 21;
    protected static final int FILE_SELECT_CODE = 500;

    /**
     * Area group the user currently belongs to; null makes initTitle and the old join popup choose
     * the join request, otherwise they choose the exchange request.
     */
    protected AreaGroupCrowd areaCrowd;
    @BindView(R.id.layout_chat_bottom_include)
    LinearLayout chat_bottom;
    public RelativeLayout image_face;
    protected ShareTools.ShareUrlModel model;
    protected boolean isJoin;//是否加入了该区层的群
    /**
     * Copy of isJoin taken at entry for area groups and false for other chats; later joins do not
     * change it, so loadNewest15 keeps adding the top card entry for this screen.
     */
    protected boolean firstIsJoin;
    @BindView(R.id.ll_play_check)
    LinearLayout ll_play_check;
    @BindView(R.id.chart_recoder_container)
    AudioRecordLayout chart_recoder_container;
    protected boolean isMessageNotify;//判断当前聊天是否是从通知栏跳转过来
    @BindView(R.id.rl_join_group)
    RelativeLayout mRlJoinGroup;
    @BindView(R.id.header)
    LinearLayout header;
    @BindColor(R.color.c4c93fd)
    int c4c93fdColor;
    @BindColor(com.mingle.headsUp.R.color.white)
    int whiteColor;
    @BindDrawable(R.drawable.shape_4c93fd_stroke_white_solid_50_corners)
    Drawable mLeftDrawable;
    @BindDrawable(R.drawable.shape_4c93fd_gradient_50_corners)
    Drawable mRightDrawable;
    @BindView(R.id.iv_no_disturb)
    protected ImageView ivNoDisturb;
    @BindView(R.id.iv_no_disturb_area)
    protected ImageView ivNoDisturbArea;
    @BindView(R.id.join_group)
    public ImageView joinGroup;
    public PopupWindow switchAreaPopupWindow;
    /**
     * Passed into the AreaGroupTopEntity built by loadNewest15.
     */
    public boolean isHaveCard;

    /**
     * Card list shown in the self-card panel; initSelfCard shows the no-data view when it is null
     * or empty.
     */
    protected List<SelfCard> mSelfCards;
    /**
     * Card picked for sending; null keeps the send-card button disabled and makes sendSelfCard
     * show a toast and stop.
     */
    protected SelfCard mSelfCard;
    protected WindowManager.LayoutParams mParams;
    protected WindowManager windowManager;
    @BindView(R.id.chat_face_container)
    MyEmotionLayout chat_face_container;

    protected DraftDBUtils draftDBUtils;
    protected MessageLongPopUtils mMessageLongPopUtils;
    @BindView(R.id.input_sms)
    EditText input;

    @BindView(R.id.send_sms)
    Button send;
    public String sendContent;

    @BindView(R.id.top_iv_right)
    ImageView pic;
    /**
     * 语音按钮
     */
    @BindView(R.id.iv_bottom_audio)
    ImageView iv_bottom_audio;
    @BindView(R.id.iv_bottom_emotion)
    ImageView iv_bottom_emotion;
    @BindView(R.id.iv_send_add)
    ImageView iv_send_add;
    /**
     * 内容title
     */
    @BindView(R.id.top_tv)
    TextView mTopTitle;
    @BindView(R.id.id_bottom_tab)
    LinearLayout bottomTab;
    @BindView(R.id.ly_back)
    LinearLayout llBack;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_join_group)
    TextView mTvJoinGroup;
    @BindView(R.id.iv_card_back)
    ImageView mIvCardBack;
    @BindView(R.id.rl_select_tool)
    public LinearLayout ll_send;
    /**
     * 当前好友所有数据
     */
    protected ContactPersonFriend contactFriend;
    protected String groupName;
    protected  String groupId;
    /**
     * Read only by initTitle; when true the area group branch skips the join or exchange request
     * that creatAreaGroup would otherwise send.
     */
    protected boolean isExit = false;

    /**
     * Cleared by the getChciState event; nothing in this class sets it to true.
     */
    protected boolean canCall = false;

    /**
     * 是否加入区群
     */

    protected Boolean isNowJoin = false;

    /**
     * Time in milliseconds of the last click accepted or rejected by onClick, used for its 100 ms
     * debounce.
     */
    protected long LONG_LAST_CLICK = 0;
    protected View coverView;
    /**
     * Guards showCoverView and hideCoverView so each only acts on a change of state.
     */
    protected boolean isCoverShowing;
    public String friendName;
    public String markName;
    protected String head_pic_url;
    /**
     * Panel height in dp used by emotionClick, getAudio and showOrHide, and subtracted unconverted
     * from the display height in initCoverView.
     */
    protected int height = 220;
    /**
     * Integer id of a custom group; initGroupIntent copies it into groupId as a string, and
     * sendGroupRedPapper sends it in that form.
     */
    protected int selfGroupId;
    /**
     * True until the first tap on the face button, which requests the custom expression list once
     * for this screen.
     */
    protected boolean customExpreUpdate = true;
    protected String groupType;
    protected String groupPic;
    protected String limit;
    /**
     * Request code for the group detail screen; a result can clear the list or rename the title.
     */
    protected final int GROUP_DETAIL = 120;
    /**
     * Messages picked in multi-select mode; setMultiSelectView clears their selected flags and
     * empties the list on every mode change.
     */
    List<ChatEntity> selectedMessages = new ArrayList<>();
    private CustomDialog mChangeAreaDialog;
    /**
     * 在线时，离线消息总数
     */
    protected int offlineCount = 0;
    /**
     * 在线时，最新一条消息ID
     */
    protected Integer readedLastId = 0;
    /**
     * revokeMsgType and executeUserName are set by the two revoke events, and each handler resets
     * the other field, so only the latest event's data reaches onRevokeSuccess.
     */
    private int revokeMsgType;
    private String executeUserName;
    /**
     * Last text action mode started in this activity; touching the message list finishes it.
     */
    private ActionMode mMode;
    @BindView(R.id.rv_cards)
    RecyclerView mRvCards;
    private MessageTypesAdapter mMessageTypesAdapter;
    @BindView(R.id.rv_chat_types)
    RecyclerView rv_chat_types;
    private ChatSelfCardAdapter mSelfCardAdapter;
    @BindView(R.id.tv_send_card)
    TextView mTvSendCard;
    private CommonAdapterHelper mSelfCardHelper;
    @BindView(R.id.include_self_card)
    public RelativeLayout rlSelfCard;
    /**
     * Set by destroy_2 so the cleanup in finishThisNoDestory runs at most once even though onPause
     * and onDestroy both call it.
     */
    private boolean isDestroyed;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.line)
    View line;
    /**
     * True while the last list item is visible after scrolling stops; updated only by the scroll
     * listener.
     */
    public boolean mIsBottommostItem = true;
    /**
     * SEND_PICTURE and SEND_LOCATION match the literal request codes 4 and 5 that onActivityResult
     * handles; the map picker is started with 5.
     */
    public final int SEND_PICTURE = 4;
    public final int SEND_LOCATION = 5;

    /**
     * Compares a unique id with friendName for private chats or groupId for groups; setChatBg uses
     * it to ignore backgrounds meant for another chat.
     */
    public boolean isCurrentFriendOrGroup(String uniqueId) {
        if(isPrivate) {
                return TextUtils.equals(uniqueId,friendName);
        } else {
            return TextUtils.equals(uniqueId,groupId);
        }
    }

    /**
     * All chat kinds share one layout; the bound views below must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_privatechat_new;
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Active means the activity has not started finishing, so a presenter callback after finish()
     * sees false.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Reads the chat target from the launching intent and decides private or group mode, then the
     * unread counters and the notification flag.
     */
    @Override
    public void initIntent() {
        super.initIntent();
        // Requests storage access with request code 100, which onRequestPermissionsResult passes
        // to its default branch.
        RequestPermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",100);
        creatAreaGroup = getIntent().getBooleanExtra("creat_area_group",false);
        Intent intent = getIntent();
        this.contactFriend = (ContactPersonFriend) intent.getSerializableExtra("contactPerson");
        this.groupType = intent.getStringExtra("groupType");

        // Private chat wins when a contactPerson extra is present. With neither contactPerson nor
        // a groupType, CHAT_TYPE and isPrivate keep their defaults (-1, false) and no group fields
        // are read.
        if (contactFriend != null) {
            CHAT_TYPE = PRIVATE;
            isPrivate = true;
            initPrivateIntent();
        } else {
            if (!TextUtils.isEmpty(groupType)) {
                CHAT_TYPE = TextUtils.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name(), groupType) ? AREA_GROUP : CUSTOM_GROUP;
                isPrivate = false;
                initGroupIntent();
            }
        }

        // offlineCount and readedLastId drive the unread banner; with readedLastId left at 0,
        // checkNotRead hides the banner and getPositionByNetId returns -1.
        offlineCount = intent.getIntExtra("count", 0);
        readedLastId = intent.getIntExtra("readedLastId", 0);
        isMessageNotify = intent.getBooleanExtra("isMessageNotify", false);
        // Opened from a notification, so the launcher badge count is cleared and set to zero.
        if (isMessageNotify) {
            ShortcutBadger.removeCount(this);
            ShortcutBadger.applyCount(this, 0);
        }
    }

    /**
     * Private chats only need the shared link model and the join flag; friendName and the header
     * data come from contactFriend in initTitle.
     */
    private void initPrivateIntent() {
        Intent intent = getIntent();
        this.model = (ShareTools.ShareUrlModel) getIntent().getSerializableExtra("transferObj");
        this.isJoin = intent.getBooleanExtra("isNeedJoin", false);
    }

    /**
     * Fills the group fields; groupType is read again from the intent, so it matches the value
     * initIntent already checked as non-empty.
     */
    private void initGroupIntent() {
        Intent intent = getIntent();
        groupType = intent.getStringExtra("groupType");
        groupPic = intent.getStringExtra("groupPic");
        this.model = (ShareTools.ShareUrlModel) getIntent().getSerializableExtra("transferObj");
        firstIsJoin = false;
        // Area groups carry groupId as a string extra, custom groups as an int extra, so the two
        // branches read it differently.
        if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
            isJoin  = intent.getBooleanExtra("isNeedJoin", false);
            firstIsJoin = isJoin;
            areaCrowd = (AreaGroupCrowd) intent.getSerializableExtra("areaCrowd");
            groupId = intent.getStringExtra("groupId");
        } else if (groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
            head_pic_url = intent.getStringExtra("groupPic");
            this.limit = intent.getStringExtra("userLimits");
            selfGroupId = intent.getIntExtra("groupId", 0);
            // For example an int extra of 42 becomes the groupId "42"; a missing extra gives "0".
            groupId = selfGroupId + "";
        }
        groupName = intent.getStringExtra("groupName");
        // A numeric groupId, from either group type, is looked up in the cached group entities,
        // and a hit replaces the intent's group name and picture.
        if (NumberUtils.isDigits(this.groupId)) {
            CustomGroupEntivity customGroupEntivity = CustomGroupEntivityUtils.get(Integer.parseInt(groupId));
            if(customGroupEntivity!=null) {
                groupName = customGroupEntivity.getGroupName();
                head_pic_url = customGroupEntivity.getPicURL();
            }
        }
    }

    /**
     * 初始化title
     */
    @Override
    public void initTitle() {
        // Sets up the header and send bar for the current chat kind and stores the send bar
        // visibility last, because hideAllBottomView restores exactly that value.
        super.initTitle();
        if (contactFriend != null) {
            this.friendName = this.contactFriend.getFriendName();
            this.markName = this.contactFriend.getMarkName();
            this.head_pic_url = this.contactFriend.getImgUrl();
            // DeviceTools.ifDevice decides whether this chat is with a device; device chats get no
            // user detail button and no personal center request.
            if (DeviceTools.ifDevice(this.friendName)) {
                pic.setVisibility(View.GONE);
            } else {
                pic.setVisibility(View.VISIBLE);
            }
            pic.setImageResource(R.mipmap.icon_user_detail);
            joinGroup.setVisibility(View.GONE);
            mRlJoinGroup.setVisibility(View.GONE);
            ivNoDisturb.setVisibility(View.GONE);
            ivNoDisturbArea.setVisibility(View.GONE);
            if (null != this.markName) {
                mTopTitle.setText(markName);
            } else {
                mTopTitle.setText(friendName);
            }
            if (!DeviceTools.ifDevice(this.friendName)) {
                // Asks the server for the friend's personal center data without waiting for a
                // reply here.
                Call call = new Call(EnumClient.ANDRIOD, "friendAction", "displayPersonalCenter", new Class[]{String.class}, new Object[]{this.contactFriend.getFriendName()}, NewApplication.instance.getTicketKey());
                CallUtils.sendClient(call, false);//更新好友
            }
            ll_send.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(groupName)) {
                mTopTitle.setText(groupName);
               // Shield state decides which no-disturb icon shows; the Boolean is unboxed in the
               // checks below.
               Boolean mIsShield = GroupShieldTools.isGroupShielded(groupId);

                // Only custom and area groups change the header; any other groupType leaves the
                // header as laid out.
                if (!groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                    if (groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
                        pic.setVisibility(View.VISIBLE);
                        pic.setImageResource(R.mipmap.icon_group_detail);
                        ivNoDisturbArea.setVisibility(View.GONE);
                        if (mIsShield) {
                            ivNoDisturb.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!isExit) {
                        // Entry straight after choosing an area group: with no current area group
                        // a join request is sent, otherwise an exchange request, and both mark
                        // isNowJoin. The join bar stays visible and the send bar hidden in this
                        // branch.
                        if (creatAreaGroup) {
                            pic.setVisibility(View.GONE);
                            joinGroup.setVisibility(View.VISIBLE);
                            ll_send.setVisibility(View.GONE);
                            mRlJoinGroup.setVisibility(View.VISIBLE);
                            if (areaCrowd == null) {
                                Call call = new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverJoinAreaGroup", new Class[]{String.class}, new Object[]{groupId}, NewApplication.instance.getTicketKey());
                                CallUtils.sendClient(call, false);
                                isNowJoin = true;
                            } else {
                                Call call = new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverExChangeAreaGroup", new Class[]{String.class}, new Object[]{groupId}, NewApplication.instance.getTicketKey());
                                CallUtils.sendClient(call, false);
                                isJoin = true;
                                // Records the new area group in the application before the server
                                // answers.
                                NewApplication.instance.reSetAreaCrowd(groupId, groupName);
                                isNowJoin = true;
                            }
                        } else {
                            // Not a member yet, so the send bar is hidden and the join bar shown;
                            // members get the send bar.
                            if (!isJoin) {
                                pic.setVisibility(View.GONE);
                                joinGroup.setVisibility(View.VISIBLE);
                                joinGroup.setImageResource(R.mipmap.icon_group_detail);
                                mRlJoinGroup.setVisibility(View.VISIBLE);
                                ll_send.setVisibility(View.GONE);
                            } else {
                                pic.setVisibility(View.GONE);
                                joinGroup.setVisibility(View.VISIBLE);
                                joinGroup.setImageResource(R.mipmap.icon_group_detail);
                                mRlJoinGroup.setVisibility(View.GONE);
                                ll_send.setVisibility(View.VISIBLE);
                                isNowJoin = true;
                            }
                        }
                    } else {
                        // Same layout choice as the branch above, but without the creatAreaGroup
                        // requests, because isExit is true.
                        if (!isJoin) {
                            pic.setVisibility(View.GONE);
                            joinGroup.setVisibility(View.VISIBLE);
                            joinGroup.setImageResource(R.mipmap.icon_group_detail);
                            mRlJoinGroup.setVisibility(View.VISIBLE);
                            ll_send.setVisibility(View.GONE);
                        } else {
                            pic.setVisibility(View.GONE);
                            joinGroup.setVisibility(View.VISIBLE);
                            joinGroup.setImageResource(R.mipmap.icon_group_detail);
                            mRlJoinGroup.setVisibility(View.GONE);
                            ll_send.setVisibility(View.VISIBLE);
                            isNowJoin = true;
                        }
                    }
                    // The area no-disturb icon shows a different image depending on the shield
                    // flag.
                    if (mIsShield) {
                        ivNoDisturbArea.setVisibility(View.VISIBLE);
                        ivNoDisturbArea.setImageResource(R.mipmap.img_no_desturbe);
                    } else {
                        ivNoDisturbArea.setVisibility(View.GONE);
                        ivNoDisturbArea.setImageResource(R.mipmap.img_desturbe);
                    }
                }
            }
        }
        // For an area group the user has not joined this stores GONE, so later panel closing keeps
        // the send bar hidden.
        llSendVisibility = ll_send.getVisibility();
    }

    @BindView(2131300270)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_chat_all)
    RelativeLayout mRlChatContainer;

    protected CommonAdapterHelper mAdapterHelper;
    protected ChatAdapterNew mPrivateChatAdapterNew;
    /**
     * Send bar visibility chosen by initTitle; hideAllBottomView writes it back every time it
     * collapses the panels.
     */
    protected int llSendVisibility;

    @Override
    protected void initViews() {
        // Removes any input listener before initInput attaches a new one through the same helper.
        ChatDrafUtils.INSTANCE.clearInputLisenter(input);
        // initUtils must run before initInput and the listeners below, since they use the adapter,
        // the presenter and the emotion panel it creates.
        initUtils();
        initInput();
        mSmartRefreshLayout.offsetTopAndBottom(-20);
        // Pull-to-refresh is on and load-more is off at start; refreshUI turns load-more off again
        // after leaving the unread list.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableClipHeaderWhenFixedBehind(true);
        // Recorder callbacks keep the screen on during recording and playback, pause other audio
        // in the list, and hide the cover state when recording ends.
        chart_recoder_container.setOnRecordStatusListener(new AudioRecordLayout.onRecordStatusListener() {
            @Override
            public void onRecordStart() {
                Log.e("TAG", "开始录音");
                MediaManager.stopPlayMedia();
                ScreenManager.openKeepScreenOn(BaseChatActivityNew.this);
                changeAdapterAnim(true);
                moveToBottom();
                showCoverView();
            }

            // The length is truncated to whole seconds, so a 7.9 s recording is sent as 7 s; the
            // audition panel is hidden afterwards.
            @Override
            public void onRecordComplete(float seconds, String filePath) {
                Log.e("TAG", "完成录音");
                ScreenManager.openKeepScreenOff(BaseChatActivityNew.this);
                changeAdapterAnim(false);
                hideCoverView();
                sendAudio((int) seconds,filePath);
                ll_play_check.setVisibility(View.GONE);
            }

            @Override
            public void onRecordCancle() {
                Log.e("TAG", "取消录音");
                ScreenManager.openKeepScreenOff(BaseChatActivityNew.this);
                hideCoverView();
                changeAdapterAnim(false);
            }

            // Shows the audition panel; onClick's tv_play_cancle and tv_play_send branches hide it
            // again.
            @Override
            public void onAudition(float seconds, String filePath) {
                Log.e("TAG", "录音试听:" + filePath);
                ll_play_check.setVisibility(View.VISIBLE);
            }

            // Treated like a cancel after a toast: screen lock released, adapter audio state reset
            // and cover cleared.
            @Override
            public void onTimeTooShort() {
                Log.e("TAG", "录音时间太短！");
                ToastTools.show(BaseChatActivityNew.this, "录音时间太短！");
                ScreenManager.openKeepScreenOff(BaseChatActivityNew.this);
                changeAdapterAnim(false);
                hideCoverView();
            }

            @Override
            public void onAudioPlaying() {
                ScreenManager.openKeepScreenOn(BaseChatActivityNew.this);
            }

            @Override
            public void OnAudioStop() {
                ScreenManager.openKeepScreenOff(BaseChatActivityNew.this);
            }
        });
        // When scrolling stops on the last item, the unread badge is cleared and mIsBottommostItem
        // becomes true; any other resting position sets it false.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = getVisibleItemPos(false);
                    // Example: with 30 items, the bottom is reached only when the last visible
                    // position is 29.
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() -1) {
                        updateTotalCount();
                        mIsBottommostItem = true;
                    } else {
                      mIsBottommostItem = false;
                    }
                }
            }

        });
        // Hides the unread banner once the first visible item reaches the last read message; it
        // returns false so the list still flings normally.
        mRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // -1 means no last read id or the message is not in the loaded list, and then the
                // banner is left alone.
                int readPosition = getPositionByNetId(readedLastId);
              if(readPosition == -1) {
                  return false;
              }
              if(getVisibleItemPos(true) <= readPosition) {
                  llNotReadMore.setVisibility(View.GONE);
              }
                    return false;
            }

        });
        // Must run after offlineCount and readedLastId have been read from the intent.
        checkNotRead();
        mMessageTypesAdapter = new MessageTypesAdapter();
        // The message type panel is a grid of four columns filled by initDatas.
        rv_chat_types.setLayoutManager(new GridLayoutManager(this, 4));
        rv_chat_types.setAdapter(mMessageTypesAdapter);
        // Each message type opens its picker or screen; the picked results come back through
        // onActivityResult and onRequestPermissionsResult.
        mMessageTypesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EnumLocalMessageType localMessageType = (EnumLocalMessageType) adapter.getData().get(position);
                switch (localMessageType) {
                    case PIC:
                        SelectPicUtils.selectPicLocal(BaseChatActivityNew.this, REQUEST_GALLERY, 4, 9, true);
                        break;
                    case VIDEO:
                        onSelectVideo();
                        break;
                    case VIDEO_CALL:
                        VideoCallActivity.start(BaseChatActivityNew.this, true, getVideoCallEntity());
                        break;
                    case FILE:
                        openFileExploer();
                        break;
                    case MAP:
                        Intent mapIntent = new Intent(BaseChatActivityNew.this, SelectLocationActivity.class);
                        // Result code 5 is handled in onActivityResult, which calls sendMap with
                        // the chosen coordinate.
                        startActivityForResult(mapIntent, 5);
                        break;
                    // Without a payment password the user is sent to set one first, with type 1,
                    // instead of the transfer screen.
                    case SEND_TRANSFER_ACCOUNt:
                       boolean paypassword = GloableVarShareprefrence.getPaypassword();
                        Intent i = new Intent();
                        if (!paypassword) {
                            i.setClass(BaseChatActivityNew.this, PayPassWordSetActivity.class);
                            i.putExtra("type", 1);
                        } else {
                            i.setClass(BaseChatActivityNew.this, SendTransferActivity.class);
                            i.putExtra("contactFriend", contactFriend);
                        }
                        startActivity(i);
                        break;
                    // Red packets take the private or the group path; both check the payment
                    // password first.
                    case REDPACKETS:
                        if(isPrivate) {
                            sendPrivateRedPapper();
                        } else {
                            sendGroupRedPapper();
                        }
                        break;
                    case SELF_CARD:
                        showSelfCard();
                        break;
                }
            }
        });
        mSelfCardAdapter = new ChatSelfCardAdapter();
        // Card list scrolls horizontally; its empty view offers a create button that opens
        // CardActivity.
        mRvCards.addItemDecoration(new SpaceItemDecoration(5,40,false));
        mSelfCardHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvCards, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
                .setAdapter(mSelfCardAdapter)
                .setHasAnimation(false)
                .setBindToRecyclerView(false)
                .setNoDataView(R.layout.empty_selfcard_layout)
                .setHasNextClick(true,R.id.tv_create_card)
                .build();
        // Tapping a card toggles its selection; the send button is enabled only while a checked
        // card is held in mSelfCard.
        mSelfCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mSelfCardAdapter.setCurrentSelect(false,position);
                SelfCard card = mSelfCardAdapter.getData().get(position);
                mSelfCard = card.isChecked() ? card : null;
                mTvSendCard.setEnabled(mSelfCard != null);
            }
        });
        mSelfCardHelper.setOnClickNextListenter(new CommonAdapterHelper.OnClickNextListenter() {
            @Override
            public void onClickNext() {
                CardActivity.start(BaseChatActivityNew.this);
            }
        });
    }

    /**
     * Opens the card panel in place of the send bar and preselects the first card, so the send
     * button is enabled whenever at least one card exists.
     */
    private void showSelfCard() {
        hideAllBottomView(true);
        ll_send.setVisibility(View.GONE);
        rlSelfCard.setVisibility(View.VISIBLE);
        if(mSelfCardAdapter.getData().size() > 0) {
            mSelfCardAdapter.setCurrentSelect(true,0);
            SelfCard card = mSelfCardAdapter.getData().get(0);
            mSelfCard = card;
            mTvSendCard.setEnabled(mSelfCard != null);
        }
    }

    /**
     * Applies a per-chat background in three steps: a cached resized file, else the original
     * resized to the visible area and cached, else the plain f0f1f3 colour.
     */
    private void setChatBg(HmtChatBgDto bgDto) {
        if(bgDto != null && isCurrentFriendOrGroup(bgDto.getUniqueId())) {
            Bitmap resizeBitmap;
            // A missing or undecodable resized file falls through to the original image.
            if(!TextUtils.isEmpty(bgDto.getCustomResizeLocalUrl()) && (resizeBitmap = BitmapFactory.decodeFile(bgDto.getCustomResizeLocalUrl())) != null ) {
                BitmapDrawable bd = new BitmapDrawable(getResources(), resizeBitmap);
                getWindow().setBackgroundDrawable(bd);
            } else {
                Bitmap orginBitmap;
                Bitmap bitmap;
                // When the original file is gone, the stored background for this chat is removed
                // and a matching system background is reset to not downloaded (state 2, progress
                // 0, not selected).
                if(TextUtils.isEmpty(bgDto.getCustomLocalUrl()) || (orginBitmap = BitmapFactory.decodeFile(bgDto.getCustomLocalUrl())) == null) {
                    Log.e("setChatBg","本地背景图片找不到");
                    HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(bgDto.getUniqueId());
                    HmtChatSystemBgsDto systemBgsDto = HmtChatSystemBgsDtoInstance.INSTANCE.getChatSystemBgByUrl(bgDto.getCustomUrl());
                    if(systemBgsDto != null) {
                        systemBgsDto.setLocalUrl("");
                        systemBgsDto.setState(2);
                        systemBgsDto.setProgress(0L);
                        systemBgsDto.setIfSelected(false);
                        HmtChatSystemBgsDtoInstance.INSTANCE.update(systemBgsDto);
                    }
                    getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.f0f1f3)));
                    // This return and the one below skip initDraf, which the other paths call.
                    return;
                } else {
                    Rect outRect = new Rect();
                    mSmartRefreshLayout.getGlobalVisibleRect(outRect);
                    // Uses the screen, header and keyboard sizes measured in initInput, so it
                    // needs those measurements to be taken first.
                    if((bitmap = BitmapUtils.adjustBitmapSize(ScreenUtils.getScreenWidth(),mScreenHeight,mHeaderHeight,mKeybordHeight,outRect,orginBitmap)) == null) {
                        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.f0f1f3)));
                        return;
                    }
                    // The resized copy goes under the app's external cache in
                    // "/.hongmeng/chatBgs/resizeBgs/" and its path is saved, so the next call can
                    // use the first step.
                    String path = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
                    String dir = path + "/.hongmeng/chatBgs/resizeBgs/";
                    SdcardTool.checkCacheDirectory(dir);
                    String newPath = BitmapUtils.saveBitmap(bitmap,dir,false);
                    bgDto.setCustomResizeLocalUrl(newPath);
                    HmtChatBgDtoInstance.INSTANCE.saveOrUpdate(bgDto,isPrivate,false);
                }
                BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                getWindow().setBackgroundDrawable(bd);
            }
            initDraf();
        } else {
          initDraf();
          getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.f0f1f3)));
        }
    }

    /**
     * Called with mSelfCards already set; the send button state follows mSelfCard whether or not
     * cards exist.
     */
    protected  void  initSelfCard() {
            boolean hasData = mSelfCards != null && mSelfCards.size() > 0;
            if(hasData) {
                mSelfCardAdapter.setNewData(mSelfCards);
            } else {
                mSelfCardHelper.noData();
            }
        mTvSendCard.setEnabled(mSelfCard != null);
        }

    /**
     * Sends the selected card as a private or group card message and then clears the selection.
     */
    public  void sendSelfCard() {
        if(mSelfCard == null) {
            ToastTools.show(this,"名片已被删除或未创建");
            return;
        }
        // For a screen opened with creatAreaGroup, the list is rebuilt first so the top card entry
        // reflects current data.
        if (creatAreaGroup) {
            loadNewest15();
        }
        ChatEntity.Builder builder;
        if (isPrivate) {
            builder = new PrivateChatSelfCard.Builder()
                    .realName(mSelfCard.getRealName())
                    .company(mSelfCard.getCompany())
                    .cardId(mSelfCard.getId())
                    .cardPicUrl(mSelfCard.getCardPicUrl())
                    .companyPosition(mSelfCard.getCompanyPosition())
                    .subType(EnumLocalMessageType.SELF_CARD);
        }else {
            builder = new GroupChatSelfCard.Builder()
                    .realName(mSelfCard.getRealName())
                    .company(mSelfCard.getCompany())
                    .cardId(mSelfCard.getId())
                    .cardPicUrl(mSelfCard.getCardPicUrl())
                    .companyPosition(mSelfCard.getCompanyPosition())
                    .subType(EnumLocalMessageType.SELF_CARD);
        }
        setBaseBuilder(builder);
        updateHistoryUIAndSend(builder.build());
     // The selection is dropped after sending, so a second send needs a new pick.
     mSelfCard = null;
    }

    /**
     * Returns the first or last visible adapter position, or -1 when the list does not use a
     * LinearLayoutManager.
     */
    protected int getVisibleItemPos(boolean isFirst) {
        int rightPosition = -1;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if(isFirst) {
                rightPosition = linearLayoutManager.findFirstVisibleItemPosition();
            } else {
                rightPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        }
        return rightPosition;
    }

    /**
     * Finds the adapter position of the last read message. The zero check uses the argument and
     * the lookup uses the field; the only caller in this class passes the field, so the two agree.
     */
    protected int getPositionByNetId(int readedLastId) {
        int position = -1;
        if (readedLastId == 0) {
            return position;
        }
        position = PrivateChatMessageTools.getInstance().getNRIdPositionNew(mPrivateChatAdapterNew.getData(), this.readedLastId);
        return position;
    }

    /**
     * 未读消息超过10x
     */
    protected void checkNotRead() {
        // Banner rules: no last read id or up to 10 offline messages hide it; 11 to 99 show the
        // count, and more show "99+". Example: 42 shows "42", 150 shows "99+".
        if(readedLastId == 0) {
            llNotReadMore.setVisibility(View.GONE);
            return;
        }
        if (offlineCount <= 10) {
            //关闭弹窗
            llNotReadMore.setVisibility(View.GONE);
        } else {
            llNotReadMore.setVisibility(View.VISIBLE);
            tvPopNotTead.setText(offlineCount > 99 ? "99+" : offlineCount  + "");
        }
    }

    /**
     * 初始化工具类
     */
    private void initUtils() {
        // Creates the adapter, list helper, long-press popup, emotion panel and presenter for this
        // chat. friendName is set in initTitle, so for private chats initTitle must run first for
        // uniqueId to be set.
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        draftDBUtils = new DraftDBUtils();
        mPrivateChatAdapterNew = new ChatAdapterNew();
        // Long-press opens the popup only when it has at least one entry; choosing multi-select
        // switches the screen into that mode.
        mPrivateChatAdapterNew.setOnPopLongClicked((v, popTitle, position) -> {
                ChatEntity chatEntity = mPrivateChatAdapterNew.getData().get(position);
                if (popTitle != null && popTitle.size() > 0) {
                    mMessageLongPopUtils.pop(v, popTitle,chatEntity, position,new MessageLongPopUtils.OnMultiSelectLisenter(){
                        @Override
                        public void onMultiSelect(boolean isMultiSelect) {
                            setMultiSelectView(isMultiSelect);
                        }
                    });
                }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        mAdapterHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setHasFixedSize(false)
                .setHasAnimation(false)
                .setAdapter(mPrivateChatAdapterNew)
                .build();

        // Unique id of the chat: friendName for private chats, groupId for groups; it is also
        // stored as the application's current chat.
        String uniqueId = isPrivate ? friendName : groupId;
        mMessageLongPopUtils = new MessageLongPopUtils(this, isPrivate, groupType, isJoin,mPrivateChatAdapterNew);
        //初始化表情
        MyEmotionUtils.INSTANCE.init(this,input,chat_face_container,isPrivate,uniqueId);
        AddCustomExpressionUtils.INSTANCE.init(chat_face_container);
        NewApplication.instance.setCurrentTalkToUniqueId(uniqueId);
        // The presenter instance is not kept here; mPresenter is set only through setPresenter.
        new ChatPresenter(this,mPrivateChatAdapterNew,isPrivate,uniqueId);
        // Starts loading the chat's initial data for the same unique id.
        ChatInitDataService.startService(uniqueId,isPrivate);
    }

    /**
     * Switches multi-select mode on or off; leaving it calls initTitle so the header icons hidden
     * on entry come back.
     */
    private void setMultiSelectView(boolean isMultiSelect) {
        llNotReadMore.setVisibility(View.GONE);
        hideAllBottomView(true);
        mTvBack.setText(isMultiSelect ? "取消" : "返回");
        if (isMultiSelect) {
            pic.setVisibility(View.GONE);
            joinGroup.setVisibility(View.GONE);
            ivNoDisturbArea.setVisibility(View.GONE);
        } else {
            initTitle();
        }
        mIvMultiSend.setVisibility(isMultiSelect ?  View.VISIBLE : View.GONE );
        // Enabled only if something is already selected; the list is cleared below, so after a
        // mode change it starts empty.
        mIvMultiSend.setEnabled(selectedMessages.size() > 0);
        List<ChatEntity> datas = mPrivateChatAdapterNew.getData();
        // Only entities still in the adapter data have their selected flag reset and are written
        // back.
        for (int i = 0 ; i < selectedMessages.size() ; i++) {
             ChatEntity chatEntity = selectedMessages.get(i);
            int position = datas.indexOf(chatEntity);
                 if(position  >=  0 ) {
                     chatEntity.setSelected(false);
                     datas.set(position,chatEntity);
                 }
            }
        selectedMessages.clear();
        mPrivateChatAdapterNew.setMutilSelect(isMultiSelect);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMultiSelectedSuccessEvent(SendMessageEvent.OnMultiSelectedSuccessEvent event) {
       setMultiSelectView(false);
    }


    @BindView(R.id.iv_multi_send)
    ImageView mIvMultiSend;

    /**
     * @-mentions are never allowed in private chats, always allowed in custom groups, and allowed
     * in area groups only after joining.
     */
    public boolean isAllowAt() {
        if (isPrivate) {
            return false;
        }
        return !groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name()) || isJoin;
    }

    /**
     * Audio playback stops on every pause; a pause caused by finishing also runs the final
     * cleanup, ahead of onDestroy.
     */
    @Override
    protected void onPause() {
        mPrivateChatAdapterNew.resetAudioPlay();
        super.onPause();
        if(isFinishing()) {
            destroy_2();
        }
    }

    /**
     * Runs the cleanup again (blocked by isDestroyed if it already ran) and dismisses the area
     * group dialog if it is still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy_2();
        if(mChangeAreaDialog != null && mChangeAreaDialog.isShowing()) {
            mChangeAreaDialog.dismiss();
            mChangeAreaDialog = null;
        }
    }

    private void destroy_2() {
        if(isDestroyed) {
            return;
        }
        isDestroyed = true;
        finishThisNoDestory();
    }

    /**
     * Clears the application's current chat id, saves the draft, releases media playback and
     * releases the presenter.
     */
    protected void finishThisNoDestory() {
        NewApplication.instance.setCurrentTalkToUniqueId(null);
        saveDraft();
        MediaManager.release();
        mPresenter.release();
    }

    /**
     * Tells the adapter to stop its audio; true means a recording has started.
     */
    protected void changeAdapterAnim(boolean ifRecording) {
       mPrivateChatAdapterNew.stopAudio(ifRecording);
    }



    /**
     * Builds the parameters of a transparent, non-focusable sub-panel whose view consumes every
     * touch; the height is the display height minus the unconverted height field.
     */
    private void initCoverView() {
        coverView = new View(this);
        mParams = new WindowManager.LayoutParams();
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        mParams.format = PixelFormat.TRANSPARENT;
        mParams.alpha = 0;
        mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = windowManager.getDefaultDisplay().getWidth();
        mParams.height = windowManager.getDefaultDisplay().getHeight() - height;
        mParams.x = 0;
        mParams.y = 0;
        mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("QWRE","view.touch!!");
                return true;
            }
        });


    }

    /**
     * Marks the cover as shown and builds the cover view on first use; showing again while already
     * shown does nothing.
     */
    public void showCoverView() {
        if (!isCoverShowing) {
            isCoverShowing = true;
            if (coverView == null)
                initCoverView();
        }
    }

    public void hideCoverView() {
        if (isCoverShowing) {
            isCoverShowing = false;
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Requests detail data for the friend; contactFriend must be non-null, which holds for private
     * chats.
     */
    private void getUserInfo() {
            String friendId = contactFriend.getFriendName();
            Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "agentAction", "newServerGetInfoDetail", new Class[]{String.class}, new Object[]{friendId}, NewApplication.instance.getTicketKey());
            CallUtils.sendClient(call, false);
    }

    /**
     * Restores saved state first, then fills the message type grid: 5 types for device chats, 7
     * for other private chats and 6 for groups.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            getDataFromBundle(savedInstanceState);

        if(isPrivate) {
            if(DeviceTools.ifDevice(friendName)) {
                mMessageTypesAdapter.setNewData(Lists.newArrayList(EnumLocalMessageType.PIC,EnumLocalMessageType.VIDEO,EnumLocalMessageType.MAP,EnumLocalMessageType.FILE,EnumLocalMessageType.SELF_CARD));
            } else {
                mMessageTypesAdapter.setNewData(Lists.newArrayList(EnumLocalMessageType.PIC,EnumLocalMessageType.VIDEO,EnumLocalMessageType.MAP,EnumLocalMessageType.SEND_TRANSFER_ACCOUNt,EnumLocalMessageType.REDPACKETS,EnumLocalMessageType.FILE,EnumLocalMessageType.SELF_CARD));
                // Only a logged-in user for whom UserUtils.isIdentify returns true for "CHCI"
                // fetches the friend's detail data.
                if(NewApplication.instance.isLogin() && UserUtils.isIdentify(NewApplication.instance.getCurrentUser(), "CHCI")) {
                    getUserInfo();
                }
            }
        } else {
            mMessageTypesAdapter.setNewData(Lists.newArrayList(EnumLocalMessageType.PIC,EnumLocalMessageType.VIDEO,EnumLocalMessageType.MAP,EnumLocalMessageType.REDPACKETS,EnumLocalMessageType.FILE,EnumLocalMessageType.SELF_CARD));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChciState(VideoCallEvent.GetChciState event){
          canCall = false;
    }

    /**
     * 获取Bundle中的数据
     * @param savedInstanceState
     */
    private void getDataFromBundle(Bundle savedInstanceState) {
        // Reads back the keys written by onSaveInstanceState; a group restore needs groupType to
        // be saved, since it is compared without a null check.
        SaveApplicationUtils.getBundle(savedInstanceState);
        // This writes this instance's isPrivate only.
        this.isPrivate = savedInstanceState.getBoolean("isPrivate");
        if (isPrivate) {
            this.model = (ShareTools.ShareUrlModel) savedInstanceState.getSerializable("model");
            this.isJoin = savedInstanceState.getBoolean("isJoin");
            this.contactFriend = (ContactPersonFriend) savedInstanceState.getSerializable("contactFriend");
        } else {
            groupType = savedInstanceState.getString("groupType");
            this.groupName = savedInstanceState.getString("groupName");
            this.model = (ShareTools.ShareUrlModel) savedInstanceState.getSerializable("model");

            // Area groups restore their membership and area crowd, custom groups their picture,
            // limits and numeric id; both restore groupId.
            if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                this.isJoin = savedInstanceState.getBoolean("isJoin");
                this.areaCrowd = (AreaGroupCrowd) savedInstanceState.getSerializable("areaCrowd");
                this.groupId = savedInstanceState.getString("groupId");
            }else if (groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
                this.head_pic_url = savedInstanceState.getString("head_pic_url");
                this.limit = savedInstanceState.getString("limit");
                this.selfGroupId = savedInstanceState.getInt("selfGroupId");
                this.groupId = savedInstanceState.getString("groupId");
            }
        }

    }


    /**
     * Loads the saved draft into the input; area groups the user has not joined have no draft and
     * keep the input as it is.
     */
    public void initDraf(){
        if(isPrivate) {
            SpannableStringBuilder speBuilder = ChatDrafUtils.INSTANCE.initPrivateDraf(this, friendName);
            setDraf(speBuilder);
        } else {
            if(groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                if (!isJoin) {
                    return;
                }
            }
            SpannableStringBuilder speBuilder = ChatDrafUtils.INSTANCE.initGroupDraf(this, input.getText().toString(), groupId);
            setDraf(speBuilder);
        }
        input.clearFocus();
    }

    /**
     * A draft puts the caret at its end and opens the keyboard; no draft hides the keyboard.
     */
    private void setDraf(SpannableStringBuilder speBuilder) {
        if (speBuilder != null) {
            input.setText(speBuilder);
            input.requestFocus();
            input.setSelection(speBuilder.length());
            showKeyboard(input);
        } else {
            hideSoftInputViewNew();
        }
    }

    //删除被标记的对话的ChatEntity
    protected void removeDeleteNews(List<ChatEntity> lists)   {
        // Walks from the end so removing an item does not shift the items still to be checked.
        for (int i = lists.size() - 1; i >= 0 ; i--) {
            ChatEntity chatEntity = lists.get(i);
            if(chatEntity.isDelete()) {
                lists.remove(chatEntity);
            }
        }
    }

    /**
     * Waits 100 ms on a Timer thread, then focuses the field and shows the keyboard on the UI
     * thread; the timer is cancelled after that single run.
     */
    public void showKeyboard(EditText et) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et.setFocusable(true);
                        et.setFocusableInTouchMode(true);
                        et.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et, 0);
                    }
                });
                timer.cancel();
            }
        }, 100);
    }


    /**
     * Saves enough to rebuild the chat target; the keys must match getDataFromBundle, and groups
     * also save groupType, which the restore reads before anything else.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SaveApplicationUtils.saveBundle(outState);
        //存储当前的用户信息
        outState.putBoolean("isPrivate", isPrivate);
        if (this.isPrivate) {
            outState.putSerializable("model", this.model);
            outState.putBoolean("isJoin", this.isJoin);
            outState.putSerializable("contactFriend", this.contactFriend);
            outState.putInt("offlineCount", this.offlineCount);
        } else {
            if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                outState.putBoolean("isJoin", this.isJoin);
                outState.putSerializable("areaCrowd", this.areaCrowd);
                outState.putString("groupId", this.groupId);
            } else if (groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
                outState.putString("head_pic_url", this.head_pic_url);
                outState.putString("limit", this.limit);
                outState.putInt("selfGroupId", this.selfGroupId);
                outState.putString("groupId", this.groupId);
            }
          outState.putSerializable("model", this.model);
            outState.putInt("offlineCount", this.offlineCount);

            outState.putString("groupName", this.groupName);
            outState.putString("groupType", this.groupType);
        }
    }


    /**
     * Sizes in pixels measured once after the first layout and used by setChatBg to fit the
     * background; mKeybordHeight follows the keyboard listener.
     */
    int mScreenHeight = 0;
    int mHeaderHeight = 0;
    int mBottomHeight = 0;

    int virtualBarHeigh = 0;
    int mKeybordHeight = 0;
    int lineBottom = 0;

    private void initInput() {
        // The navigation bar height is counted only on devices that have one; otherwise it stays
        // 0.
        if (NavigationBars.checkDeviceHasNavigationBar(NewApplication.instance)) {
           virtualBarHeigh = NavigationBars.getVirtualBarHeigh(NewApplication.instance);
        }
        // Measures the screen, header and bottom bar after the first layout pass, then applies the
        // chat background; the mScreenHeight check makes this run once.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if(mScreenHeight > 0) {
                    return;
                }
                mScreenHeight = getWindow().getDecorView().getRootView().getHeight();
                mHeaderHeight = header.getMeasuredHeight() + BarUtils.getStatusBarHeight();
                mBottomHeight = virtualBarHeigh + ll_send.getMeasuredHeight() + DensityUtil.dip2px(BaseChatActivityNew.this , 0.5f);
                HmtChatBgDto chatBg = HmtChatBgDtoInstance.INSTANCE.getCustomBgByUniqueId(NewApplication.instance.getCurrentTalkToUniqueId());
                setChatBg(chatBg);
            }
        });
        // Only true when initInput runs again after the first measurement, so the background is
        // reapplied at once.
        if(mScreenHeight > 0) {
            HmtChatBgDto chatBg = HmtChatBgDtoInstance.INSTANCE.getCustomBgByUniqueId(NewApplication.instance.getCurrentTalkToUniqueId());
            setChatBg(chatBg);
        }
        // Whenever the divider above the input moves, the list is scrolled to the bottom if the
        // divider sits above the space left for messages.
        line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
        Rect outRect = new Rect();
                line.getGlobalVisibleRect(outRect);
                if(lineBottom == outRect.bottom) {
                    return;
                }
                lineBottom = outRect.bottom;
                int  screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int bottomHeight = virtualBarHeigh + ll_send.getMeasuredHeight() + DensityUtil.dip2px(BaseChatActivityNew.this , 0.5f);
                // Example: a 2340 px screen with no navigation bar, a 150 px send bar and 2 px for
                // half a dp leaves 2188 px; a keyboard lifting the divider to 1400 triggers
                // moveToBottom.
                int chatContainerHeight = screenHeight  - bottomHeight;
                if(lineBottom < chatContainerHeight ) {
                    moveToBottom();
                }
            }
        });
        // Keeps mKeybordHeight at the keyboard height while it is open and 0 when closed, for
        // setChatBg.
        SoftKeyBoardListener.setListener(line, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mKeybordHeight = height;
            }

            @Override
            public void keyBoardHide(int height) {
                mKeybordHeight = 0;
            }
        });
        // Touching the list ends text selection, hides the keyboard and collapses the panels on
        // ACTION_DOWN; it returns false so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mMode != null) {
                    mMode.finish();
                }
               // While recording or auditioning, touches on the list are consumed and nothing else
               // happens.
               if(
                    chart_recoder_container.Status  == AudioRecordLayout.RecordStatus.STARTE_RECORD
                ||  chart_recoder_container.Status  == AudioRecordLayout.RecordStatus.STATUE_AUDIO) {
                        return true;
                }
                hideSoftInputViewNew();
                if(event.getAction() == MotionEvent.ACTION_DOWN)    {
                    hideAllBottomView(true);
                }
               setIfCanSlide(true);
                return false;
            }
        });
        // Touching the input collapses the panels but keeps the keyboard, unless a recording or
        // audition is running, in which case the touch is consumed.
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               if(
                    chart_recoder_container.Status  == AudioRecordLayout.RecordStatus.STARTE_RECORD
                ||  chart_recoder_container.Status  == AudioRecordLayout.RecordStatus.STATUE_AUDIO) {
                    return true;
                }
                showTextInput(false);
                return false;
            }
        });
        //根据输入内容改变发送按钮的背景色和可点击状态
        ChatDrafUtils.INSTANCE.setInputLisenter(this,isPrivate,input, groupType,groupId, (colorString, clickable) -> {
            // The send button gets a rounded background of the colour the helper passes; when
            // clickable it replaces the add button, otherwise the add button returns.
            int radius = 5;
            int parseColor = Color.parseColor(colorString);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(radius);
            shape.setColor(parseColor);
            send.setBackgroundDrawable(shape);
            send.setClickable(clickable);
            if(clickable) {
                send.setVisibility(View.VISIBLE);
                iv_send_add.setVisibility(View.GONE);
            } else {
                send.setVisibility(View.GONE);
                iv_send_add.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Collapses the panels, clears the unread badge and allows sliding again.
     */
    protected void showTextInput(boolean hindTotalCountIsZero) {
        hideAllBottomView(hindTotalCountIsZero);
        updateTotalCount();
        setIfCanSlide(true);
    }

    /**
     * Keeps the action mode so a later list touch can finish it.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        mMode = mode;
    }

    /**
     * Handles the audition buttons first, then drops clicks while recording or auditioning and
     * clicks within 100 ms of the previous one, then dispatches by view id.
     */
    @Override
    @OnClick({R.id.add_audio, R.id.iv_card_back, R.id.image_face, R.id.tv_join_group, R.id.ly_back, R.id.iv_send_add, R.id.noReadMessage_count,R.id.tv_send_card,R.id.tv_play_cancle,R.id.tv_play_send})
    public void onClick(View v) {
        // Cancel discards the audition and resets the recorder; send posts the recorded file with
        // its current length and returns the recorder to the prepare state.
        if (v.getId() == R.id.tv_play_cancle) {
            hideCoverView();
            chart_recoder_container.Status = AudioRecordLayout.RecordStatus.CANCLE_RECORD;
            ll_play_check.setVisibility(View.GONE);
            chart_recoder_container.resetView();
            changeAdapterAnim(false);
        } else if (v.getId() == R.id.tv_play_send) {
            sendAudio(chart_recoder_container.getCurrentTime(), chart_recoder_container.getFilePath());
            chart_recoder_container.Status = AudioRecordLayout.RecordStatus.PREPARE_RECOIRD;
            ll_play_check.setVisibility(View.GONE);
            chart_recoder_container.resetView();
            changeAdapterAnim(false);
            hideCoverView();
        }
    if( chart_recoder_container.Status  == AudioRecordLayout.RecordStatus.STARTE_RECORD
        ||  chart_recoder_container.Status  == AudioRecordLayout.RecordStatus.STATUE_AUDIO) {
          return;
        }
        // Example: clicks at 0, 60 and 150 ms, the last two each within 100 ms of the one before,
        // are all ignored after the first, because each rejected click also moves the timestamp.
        if (System.currentTimeMillis() - LONG_LAST_CLICK < 100) {
            LONG_LAST_CLICK = System.currentTimeMillis();
            return;
        }
        LONG_LAST_CLICK = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.add_audio:
                getAudio();
                break;
            case R.id.image_face: //表情按钮

                setIfCanSlide(false);
                // The custom expression list is requested only on the first face tap of this
                // screen.
                if (customExpreUpdate) {
                    Call call = new Call(EnumClient.ANDRIOD, "customExpressionAction", "get", new Class[0], new Object[0], NewApplication.instance.getTicketKey());
                    CallUtils.sendClient(call, false);
                    customExpreUpdate = false;
                }
                emotionClick();

                updateTotalCount();
                break;
            // Falls through on purpose: closing the card panel reopens the add panel, the same as
            // tapping the add button.
            case R.id.iv_card_back:
                rlSelfCard.setVisibility(View.GONE);
            case R.id.iv_send_add:
                ivAddClick(220);
                break;
            case R.id.tv_join_group:

                switchGroupPopu();

                break;
            case R.id.ly_back:
                onBackPressedSupport();
                break;
            // Tapping the unread badge scrolls to the newest message.
            case R.id.noReadMessage_count:
                moveToBottom();
                break;
            case R.id.tv_send_card:
                sendSelfCard();
                break;
        }
    }

    @BindView(R.id.tv_pop_not_read)
    TextView tvPopNotTead;
    @BindView(R.id.include_not_read)
    LinearLayout llNotReadMore;
    @BindView(R.id.noReadMessage_count)
    FrameLayout noReadMessage_count;
    /**
     * Reset to 0 with the badge by updateTotalCount.
     */
    protected int noReadPriCount;

    @BindView(R.id.tv_noReadMessage_count)
    TextView tvNoReadMessage_count;

    /**
     * Asks for confirmation before joining or switching area group; the confirm button sends the
     * request and updates the header at once, before any reply.
     */
    private void switchGroupPopu() {
        // The user counts as already in an area only when areaCrowd has both a layer and a name;
        // then the exchange request is used, otherwise the join request.
        boolean joinedAreaFlag = areaCrowd != null && !TextUtils.isEmpty(areaCrowd.getArealayer()) && !TextUtils.isEmpty(areaCrowd.getAeraname());
        String title = null;
        String message = null;
        if(joinedAreaFlag) {
            title = "确定要切换到" + groupName + "吗？";
            message = "您当前在" + areaCrowd.getAeraname();
        } else {
            title = "您确定要加入到" + groupName + "吗？";
            message = "";
        }
        mChangeAreaDialog = new CustomDialog.Builder(this)
                .setTitle(title, true, false)
                .setMessage(message)
                .setLeftColor(c4c93fdColor)
                .setLeftDrawable(mLeftDrawable)
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mChangeAreaDialog.dismiss();
                    }
                })
                .setRightDrawable(mRightDrawable)
                .setRightColor(whiteColor)
                .setRight("确定",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A second tap within 500 ms on the same button is ignored, so one
                        // confirmation sends one request.
                        if(RxViewUtils.isFastDoubleClick(view.getId(), 500L)) {
                            return;
                        }
                        mChangeAreaDialog.dismiss();
                        pic.setVisibility(View.GONE);
                        joinGroup.setVisibility(View.VISIBLE);
                        joinGroup.setImageResource(R.mipmap.icon_group_detail);
                        mRlJoinGroup.setVisibility(View.GONE);
                        isNowJoin = true;
                        isJoin = true;
                        if(joinedAreaFlag) {
                            Call call = new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverExChangeAreaGroup", new Class[]{String.class}, new Object[]{groupId}, NewApplication.instance.getTicketKey());
                            CallUtils.sendClient(call, false);
                        } else {
                            // After a join, areaCrowd holds only the group name as its layer.
                            areaCrowd = new AreaGroupCrowd();
                            areaCrowd.setArealayer(groupName);
                            Call call = new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverJoinAreaGroup", new Class[]{String.class}, new Object[]{groupId}, NewApplication.instance.getTicketKey());
                            CallUtils.sendClient(call, false);
                        }
                    }
                })
                .creat();
        mChangeAreaDialog.show();
    }

    /**
     * Popup variant of the join or switch prompt; it dims the window to 0.6 alpha while shown and
     * restores full alpha on dismiss.
     */
    protected void switchGroupPopuOld() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.switch_group_popu_layout, null);
        switchAreaPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        switchAreaPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        switchAreaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        switchAreaPopupWindow.showAtLocation(joinGroup, Gravity.CENTER, 0, 0);
        TextView change_area = (TextView) contentView.findViewById(R.id.sex_text);
        Button cancel = (Button) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAreaPopupWindow.dismiss();
            }
        });
        Button submit = (Button) contentView.findViewById(R.id.submit);
        // This variant chooses exchange whenever areaCrowd is non-null, without checking its layer
        // or name.
        if (areaCrowd != null) {
            change_area.setText("您当前在" + areaCrowd.getAeraname() + ",确定要切换到" + groupName + "吗？");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pic.setVisibility(View.GONE);
                    joinGroup.setVisibility(View.VISIBLE);
                    joinGroup.setImageResource(R.mipmap.icon_group_detail);
                    mRlJoinGroup.setVisibility(View.GONE);
                    isNowJoin = true;
                    isJoin = true;
                    Call call = new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverExChangeAreaGroup", new Class[]{String.class}, new Object[]{groupId}, NewApplication.instance.getTicketKey());
                    CallUtils.sendClient(call, false);
                    switchAreaPopupWindow.dismiss();
                }
            });
        } else {
            change_area.setText("您确定要加入到" + groupName + "吗？");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pic.setVisibility(View.GONE);
                    joinGroup.setVisibility(View.VISIBLE);
                    joinGroup.setImageResource(R.mipmap.icon_group_detail);
                    mRlJoinGroup.setVisibility(View.GONE);
                    isNowJoin = true;
                    isJoin = true;
                    areaCrowd = new AreaGroupCrowd();
                    areaCrowd.setArealayer(groupName);
                    Call call = new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverJoinAreaGroup", new Class[]{String.class}, new Object[]{groupId}, NewApplication.instance.getTicketKey());
                    CallUtils.sendClient(call, false);
                    switchAreaPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Without a payment password the user goes to set one first; otherwise the red packet screen
     * gets the friend's name, mark name and picture.
     */
    private void sendPrivateRedPapper() {
        boolean paypasswords = GloableVarShareprefrence.getPaypassword();
        Intent i1 = new Intent();
        if (!paypasswords) {
            i1.setClass(this, PayPassWordSetActivity.class);
            i1.putExtra("type", 1);
        } else {
            i1.setClass(this, SendRedPacketActivity.class);
            i1.putExtra("pageType", "SELF_SEND");
            i1.putExtra("friendName", friendName);
            i1.putExtra("friendMarkName", markName);
            i1.putExtra("friendHeadPic", head_pic_url);
        }
        startActivity(i1);
    }

    /**
     * Area groups send their string groupId; custom groups send selfGroupId as a string together
     * with the group picture.
     */
    private void sendGroupRedPapper() {
        boolean paypassword = GloableVarShareprefrence.getPaypassword();
        Intent i1 = new Intent();
        if (!paypassword) {
            i1.setClass(this, PayPassWordSetActivity.class);
            i1.putExtra("type", 1);
        } else {
            i1.setClass(this, SendRedPacketActivity.class);
            if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                i1.putExtra("pageType", "GROUP_SEND");
                i1.putExtra("groupId", groupId);
                i1.putExtra("groupName", groupName);
            } else if (groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
                i1.putExtra("pageType", "CUSTOM_GROUP_SEND");
                i1.putExtra("groupId", selfGroupId + "");
                i1.putExtra("groupName", groupName);
                i1.putExtra("groupHeadPic", head_pic_url);
            }
        }
        startActivity(i1);
    }

    /**
     * 选择视频
     */
    protected void onSelectVideo() {
        // Without storage permission this returns at once; a grant arrives in
        // onRequestPermissionsResult under PERMISSION_VIDEO, which opens the picker there.
        boolean hasPermission = com.belviro.android.common.util.RequestPermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE",PERMISSION_VIDEO);
        if(!hasPermission) {
            return;
        }
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options = builder.selectVideo().build();
        MediaPickerActivity.open(this, REQUEST_MEDIA, options);
    }

    /**
     * 打开文件管理器
     */
    protected void openFileExploer() {
        // A granted permission for FILE_SELECT_CODE calls this method again from
        // onRequestPermissionsResult.
        boolean hasPermission = com.belviro.android.common.util.RequestPermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE",FILE_SELECT_CODE);
        if(! hasPermission) {
            return;
        }
        // Accepts any openable content type; the chosen Uri is turned into a path in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With no app able to pick a file, a toast asks the user to install a file manager.
        try {
            startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送语音
     *
     * @param duration
     * @param filePath
     */
    protected void sendAudio(int duration, String filePath) {
    }

    /**
     * Empty in this class; the camera result passes the captured file path here as both event
     * arguments.
     */
    public void sendPic(SendMessageEvent.OnSendPicEvent event) {

    }

    /**
     * 发送视频
     *
     * @param duration
     * @param videoPath
     * @param videoImagePath
     */
    protected void sendVideo(int duration, String videoPath, String videoImagePath) {
    }

    /**
     * 发送位置
     *
     * @param coordinate
     * @param detailAddr
     * @param mapLocalPath
     */
    protected void sendMap(Coordinate coordinate, String detailAddr, String mapLocalPath) {

        // A coordinate of exactly (0, 0) is taken as a failed location fix and nothing is sent.
        if (coordinate.getLongitude() == 0 && coordinate.getLatitude() == 0) {
            Toast.makeText(this, "定位失败,请查看设置中的位置权限", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatEntity.Builder builder = null;
        if (isPrivate) {
            builder = new PrivateChatMap.Builder()
                    .latitude(coordinate.getLatitude())
                    .longitude(coordinate.getLongitude())
                    .mapPath(mapLocalPath)
                    .detailAddr(detailAddr)
                    .subType(EnumLocalMessageType.MAP);
        }else{
            builder = new GroupChatMap.Builder()
                    .latitude(coordinate.getLatitude())
                    .longitude(coordinate.getLongitude())
                    .mapPath(mapLocalPath)
                    .detailAddr(detailAddr)
                    .subType(EnumLocalMessageType.MAP);
        }
        // setBaseBuilder adds the chat target and direction before the message is built and shown.
        setBaseBuilder(builder);
        updateHistoryUIAndSend(builder.build());
    }


    /**
     * 发送文件
     *
     * @param url
     * @param originalname
     */
    private void sendFile(String url, String originalname) {

            // The size comes from the local file, so a path that no longer exists gives a size of
            // 0.
            File file = new File(url);
            long size = file.length();
            ChatEntity.Builder builder;
            if (isPrivate) {
                builder = new PrivateChatFile.Builder()
                        .FILE_PATH(url)
                        .file_title(originalname)
                        .file_size(size)
                        .subType(EnumLocalMessageType.FILE);
            }else{
                builder = new GroupChatFile.Builder()
                        .FILE_PATH(url)
                        .file_title(originalname)
                        .file_size(size)
                        .subType(EnumLocalMessageType.FILE);
            }

         setBaseBuilder(builder);
         updateHistoryUIAndSend(builder.build());
    }

    /**
     * Adds sender direction and chat target to a builder; the builder must be a private builder
     * when isPrivate is true and a group builder otherwise, or the cast fails.
     */
    protected ChatEntity.Builder setBaseBuilder(ChatEntity.Builder builder) {
        if (isPrivate) {
            ((PrivateChatEntity.Builder)builder).friendName(friendName)
                    .friendHeadPic(head_pic_url)
                    .markName(markName)
                    .fromOrTo(EnumLocalMessageType.MESSAGE_SEND)
                    .messageType(EnumLocalMessageType.MESSAGE_PRIVATE);
        }else{
            ((GroupChatEntity.Builder)builder).groupName(groupName)
                    .groupId(groupId)
                    .groupHeadPic(groupPic)
                    .fromOrTo(EnumLocalMessageType.MESSAGE_SEND)
                    .messageType(EnumLocalMessageType.valueOf(groupType));
        }
        return builder;
    }


    /**
     * 把消息更新到历史消息列表和数据库
     *
     * @param builder
     */
    protected void updateHistoryUIAndSend(ChatEntity builder) {
            // The message is shown locally before it is handed to MessageContext for sending, so
            // it appears even before the send completes.
            updateHistoryUI(builder);
           MessageContext.INSTANCE.sendMessage(builder);
    }

    /**
     * While the unread list is showing, the newest messages are reloaded first so the new message
     * lands after them.
     */
    protected void updateHistoryUI(ChatEntity builder) {
        if (isNRList) {
            refreshUI(builder);
        } else {
            addMessage(builder, true);
        }
    }

    /**
     * Scrolls to the new message only when the list is not moving, so a user dragging through
     * history is not pulled down.
     */
    protected void addMessage(ChatEntity entity, boolean animToBottom) {
            mPrivateChatAdapterNew.addData(entity);
        if (animToBottom && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            moveToBottom();
        }
    }

    /**
     * Drops entities already in the adapter before adding; this changes the list passed in.
     */
    protected void addMessage(List<ChatEntity> entity, boolean animToBottom) {
        subExsitEntity(entity);
        mPrivateChatAdapterNew.addData(entity);
        if (animToBottom && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            moveToBottom();
        }
    }

    /**
     * Removes from the given list every entity the adapter already holds, by equals; an empty
     * adapter leaves the list unchanged.
     */
    protected  void subExsitEntity(List<ChatEntity> entity) {
        Iterator<ChatEntity> iterator = entity.iterator();
        List<ChatEntity> inMemeryList = mPrivateChatAdapterNew.getData();
        if(inMemeryList == null || inMemeryList.isEmpty()) {
            return;
        }
        while (iterator.hasNext()) {
            ChatEntity chatEntity = iterator.next();
            if(inMemeryList.contains(chatEntity)) {
                iterator.remove();
            }
        }
    }

    /**
     * Inserts older messages at the top without scrolling.
     */
    protected   void addMessageTop(List<ChatEntity> entity) {
        mPrivateChatAdapterNew.addData(0,entity);
    }

    /**
     * Replaces all messages and scrolls to the last one.
     */
    protected void setNewData(List<ChatEntity> entity) {
        mPrivateChatAdapterNew.setNewData(entity);
        moveToBottom();
    }



    /**
     * Replaces the equal message in place and redraws that row with a payload; messages not in the
     * list are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDataChatRedEvent(EBMsgEvent.UpDataChatRed event) {
        ChatEntity entity = event.getChatEntity();
        List<ChatEntity> chatEntities = mPrivateChatAdapterNew.getData();
        int index = chatEntities.indexOf(entity);
        if(index > -1) {
            mPrivateChatAdapterNew.getData().set(index,entity);
            mPrivateChatAdapterNew.notifyItemChanged(index,entity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void revokeType(ChatRevokeMessageVo chatRevokeMessageVo) {
        executeUserName = null;
        revokeMsgType = chatRevokeMessageVo.getRevokeMsgType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void revokeName(ChatRevokeUserEvent chatRevokeUserEvent) {
        revokeMsgType = 0;
        executeUserName = chatRevokeUserEvent.getExecuteUserName();
    }


    /**
     * Removes the revoked message, then adds a local notice only when the current user revoked
     * their own sent message; other cases show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokeSuccess(EBChatHistoryDeleteSucessEvent event) {
        mMessageLongPopUtils.dismiss();
        ChatEntity entity = event.getChatEntity();
        List<ChatEntity> data = mPrivateChatAdapterNew.getData();
        int position = data.indexOf(entity);
        if (position > -1) {
            mPrivateChatAdapterNew.remove(position);
        }

       String userName = NewApplication.instance.getLoginUserName();

        // A revoke run by another user shows only a toast, with no notice added.
        if ((executeUserName != null) && (!executeUserName.equals(userName))) {
            ToastTools.show("消息已撤回");
            return;
        }
        if (TextUtils.equals(EnumLocalMessageType.MESSAGE_SEND.name(),entity.getFromOrTo())){
            String senderName = entity.getUserName();
            // The sender must be the logged-in user for the notice to be added.
            if (senderName.equals(NewApplication.instance.getLoginUserName())) {
                ChatWithdrawVo chatWithdrawVo = new ChatWithdrawVo();
                if (isPrivate) {
                    chatWithdrawVo.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
                } else {
                    chatWithdrawVo.setMessageType(groupType);
                }
                chatWithdrawVo.setSubType(EnumLocalMessageType.MESSAGE_WITHDRAW.name());
                // When revokeMsgType is 5 and the message is text, the notice keeps the text and
                // is marked editable; every other case is not editable.
                if (entity instanceof PrivateChatText && revokeMsgType == 5) {
                    PrivateChatText privateChatText = (PrivateChatText) entity;
                    chatWithdrawVo.setWhetherEdit(true);
                    chatWithdrawVo.setContent(privateChatText.getContent());
                } else if (entity instanceof GroupChatText && revokeMsgType == 5) {
                    GroupChatText groupChatText = (GroupChatText) entity;
                    chatWithdrawVo.setWhetherEdit(true);
                    chatWithdrawVo.setContent(groupChatText.getContent());
                } else {
                    chatWithdrawVo.setWhetherEdit(false);
                }
                mPrivateChatAdapterNew.addData(chatWithdrawVo);
                moveToBottom();
            }
        } else {
            ToastTools.showShort("对方撤回了一条消息");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokeFail(EBChatHistoryRevokeFailtureEvent event) {
        ToastTools.showShort(event.getErrorInfo());
    }



    /**
     * Reopens the card panel when another part of the app asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaCardSendClick(SendMessageEvent.OnCardUpdateEvent event) {
        showSelfCard();
    }

    /**
     * Ignored once the activity is finishing, so no loading popup is shown on a closing screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOrDissmissDialog(SendMessageEvent.OnShowOrDissmissDialog event) {
        if(isFinishing()) {
            return;
        }
        if(event.isShow) {
            showLoadingPop("");
        } else {
            hindLoadingPop();
        }
    }



    /**
     * Leaves the unread list: reloads the newest messages, appends the new one and clears
     * isNRList.
     */
    private void refreshUI(ChatEntity privateChatBase) {
        loadNewest15();
        mPrivateChatAdapterNew.addData(privateChatBase);
        mSmartRefreshLayout.setEnableLoadMore(false);
        isNRList = false;
    }

    /**
     * Reloads the newest pageSize local messages from offset 0 and replaces the list; a screen
     * opened with creatAreaGroup for an area group not joined at entry also gets a top card entry
     * at the end.
     */
    public void loadNewest15() {
        List<ChatEntity> allItems = mPresenter.getLocalAllItems(pageSize,0);
        // The unread marker is placed only when messages exist and more than 10 arrived offline,
        // the same threshold as the banner.
        syncLocalList(allItems,!allItems.isEmpty() && this.offlineCount > 10);
        Log.d("BaseChatActivityNew","firstIsJoin:" + firstIsJoin);
        Log.d("BaseChatActivityNew","isHaveCard:" + isHaveCard);
        if ( creatAreaGroup && !firstIsJoin){
            ChatEntity.Builder mBuilder = new AreaGroupTopEntity.Builder()
                    .groupId(groupId)
                    .isHaveCard(isHaveCard)
                    .messageType(EnumLocalMessageType.MESSAGE_AREA_GROUP)
                    .subType(EnumLocalMessageType.AG_CARD_TOP)
                    .date(new Date(System.currentTimeMillis()));
            allItems.add(mBuilder.build());
        }
        setNewData(allItems);
    }

    /**
     * Removes messages marked as deleted, then, if asked, inserts the unread marker at the last
     * read id.
     */
    protected  void syncLocalList(List<ChatEntity> allItems,boolean checkNR) {
        removeDeleteNews(allItems);
        if(checkNR) {
            TCPChatMessageTools.getInstance().checkAddNRPosition(allItems, readedLastId);
        }
    }

    /**
     * True after the user opens the unread list; the next sent message goes through refreshUI
     * instead of a plain append.
     */
    protected boolean isNRList = false;

    /**
     * Switches to the unread list view and hides the banner.
     */
    protected void notReadPopClick() {
        //查看更多未读消息
        isNRList = true;
        llNotReadMore.setVisibility(View.GONE);
    }


    public void moveToBottom() {
        moveToBottom(0);
    }


    /**
     * Does nothing when the list is empty; otherwise it scrolls to the last item after the delay
     * on the main thread.
     */
    public void moveToBottom(int delay) {
        if (mPrivateChatAdapterNew.getData() == null || mPrivateChatAdapterNew.getData().size() == 0) {
            return;
        }
        RxTaskUtils.delayMain(delay, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(mPrivateChatAdapterNew.getItemCount() -1, 0);
            }
        });
    }





    /**
     * Grants re-run the action that asked for the permission; a denial with "don't ask again" set
     * shows a settings prompt anchored to the send button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The failure toast is shown for any request code; unless the result is empty, the switch
        // below still runs afterwards.
        if(grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ) {
            ToastTools.show("权限开启失败！");
            if (grantResults == null || grantResults.length == 0) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, 4, 9,false);
                } else if(!shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    //勾选已拒绝并且点击了拒绝
                    PermissionDenyUtils.showDenyPermissionPop(this,"SD卡不可用","SD卡不可用，传文件、图片相关等部分功能将不能正常使用！",send);
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                } else if(!shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    //勾选已拒绝并且点击了拒绝
                    PermissionDenyUtils.showDenyPermissionPop(this,"相机被禁用","请前往设置中打开蝴蝶云的相机权限",send);
                }
                break;

            case PERMISSION_VIDEO:
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        MediaOptions.Builder builder = new MediaOptions.Builder();
                        MediaOptions options = builder.selectVideo().build();
                        MediaPickerActivity.open(this, REQUEST_MEDIA, options);
                    } else if (!shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        //勾选已拒绝并且点击了拒绝
                        PermissionDenyUtils.showDenyPermissionPop(this,"SD卡不可用","SD卡不可用，传文件、图片相关等部分功能将不能正常使用！",send);
                    }
                }
                break;
            // A grant re-runs openFileExploer, which checks the permission again before opening
            // the picker.
            case FILE_SELECT_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileExploer();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    //从相机相册取照片回来
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the results of every picker and detail screen started by this activity, keyed by
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only mp4 and 3gp videos up to 30 MB are sent, with a thumbnail and a duration in
            // whole seconds.
            case REQUEST_MEDIA:  //选择了视频
                if (resultCode == RESULT_OK) {
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    MediaItem mediaItem = mSelected.get(0);
                    String localVideoUrl = mediaItem.getPathOrigin(this);
                    // The extension is the text after the last dot, compared without case, so
                    // "clip.MP4" gives "MP4" and passes.
                    String videoType = localVideoUrl.substring(localVideoUrl.lastIndexOf(".") + 1, localVideoUrl.length());
                    if (videoType.equalsIgnoreCase("mp4") || videoType.equalsIgnoreCase("3gp")) {
                    } else {
                        ToastTools.show(this, "只支持上传mp4、3gp格式的文件哦");
                        return;
                    }
                    File file = new File(localVideoUrl);
                    long fileLength = file.length();
                    // The limit is 31,457,280 bytes, so a 32,000,000 byte file is rejected with a
                    // toast.
                    if (fileLength > 1024 * 1024 * 30) {
                        ToastTools.show(this, "文件太大，文件大小不应超过30M");
                        return;
                    }
                    // The thumbnail is cropped to 115 by 160 dp and saved under the external cache
                    // folder "/.hongmeng/thumb".
                    Bitmap videoThumbnail1 = ThumbnailUtils.createVideoThumbnail(localVideoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                    Bitmap videoThumbnail2 = ThumbnailUtils.extractThumbnail(videoThumbnail1, DiPUtils.dip2px(this, 115), DiPUtils.dip2px(this, 160));
                    // Both folders are checked before saving; the save path is then rebuilt
                    // without the trailing slash.
                    String path = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
                    String dir = path + "/.hongmeng/";
                    SdcardTool.checkCacheDirectory(dir);
                    dir += "thumb/";
                    SdcardTool.checkCacheDirectory(dir);
                    dir = path + "/.hongmeng/thumb";
                    String videoImagePath = BitmapUtils.saveBitmap(videoThumbnail2, dir, false);

                    // The retriever is released in finally even if reading the metadata throws.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    String length;
                    try {
                        mmr.setDataSource(localVideoUrl);
                        length = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } finally {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                            Log.e("BaseChatActivityNew", "release retriever", e);
                        }
                    }
                    // The duration is in milliseconds, so 83500 becomes 83 seconds.
                    sendVideo(Integer.parseInt(length) / 1000, localVideoUrl, videoImagePath);
                }
                break;
            // The camera wrote to TMP_PATH under external storage, so the picture is sent only
            // while the SD card is mounted.
            case CODE_CAMERA_REQUEST: {
                if (resultCode == RESULT_OK) {
                    if (SdcardTool.sdCardMounted()) {
                        String picPaht = Environment.getExternalStorageDirectory() + "/.hongmeng/" + TMP_PATH;

                        sendPic(new SendMessageEvent.OnSendPicEvent(picPaht, picPaht));
                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            // Each chosen picture is handed to its own MutliThread on a new thread, with the disk
            // cache folder as its target.
            case SEND_PICTURE:
                if (resultCode == RESULT_OK) {
                    List<String> picpathList = Matisse.obtainPathResult(data);
                    if (picpathList == null || picpathList.size() == 0)
                        return;
                    String path = SdcardTool.getDiskCacheDir(BaseChatActivityNew.this);
                    for (int i = 0; i <= picpathList.size() - 1; i++) {
                        MutliThread mutliThread = new MutliThread(new File(picpathList.get(i)), path);
                        Thread thread = new Thread(mutliThread);
                        thread.start();
                    }
                }
                break;
            // A deleted group empties the message list; a new name replaces the title.
            case GROUP_DETAIL:
                if (resultCode == RESULT_OK) {
                    boolean isdelete = data.getBooleanExtra("isdelete", false);
                    String selfGroupName = data.getStringExtra("selfGroupName");
                    if (isdelete) {
                        mPrivateChatAdapterNew.setNewData(null);
                    }
                    if (selfGroupName != null) {
                        mTopTitle.setText(selfGroupName);
                    }
                }
                break;
            // Runs whenever data is present, skips a nick already in the input after an "@", and
            // appends the nick and a space.
            case REQUEST_SELECT_NICK:
                String nick;
                String userName;
                if (data != null) {
                    nick = data.getStringExtra("nick");
                    userName = data.getStringExtra("userName");
                    if (input.getText().toString().contains("@"+nick)) {
                        return;
                    }
                    ChatDrafUtils.INSTANCE.addAtEntity(userName,nick,groupId,false);
                    input.setText(input.getText().append(nick + " "));
                    input.setSelection(input.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
                }
                break;
            // Result of the friend detail screen; it passes on to this screen's caller whether a
            // friend came back, as "contact" 1 or 0.
            case 10:
                if (resultCode == RESULT_OK) {
                    boolean isdelete = data.getBooleanExtra("isdelete", false);
                    Intent i = new Intent();
                    Friend friend = (Friend) data.getSerializableExtra("friend");
                    String selfGroupName = data.getStringExtra("selfGroupName");
                    if (friend != null) {
                        // contactFriend is updated with the returned mark name; the title uses it,
                        // or the old markName when it is null.
                        contactFriend.setMarkName(friend.getMarkname());
                        if (null != friend.getMarkname()) {
                            mTopTitle.setText(friend.getMarkname());
                        } else {
                            mTopTitle.setText(markName);
                        }
                        i.putExtra("contact", 1);
                        setResult(RESULT_OK, i);
                    } else {
                        i.putExtra("contact", 0);
                        setResult(RESULT_OK, i);
                    }
                    if (isdelete) {
                        mPrivateChatAdapterNew.setNewData(null);
                    }
                    if (selfGroupName != null) {
                        mTopTitle.setText(selfGroupName);
                    }
                }
                break;
            // Map result: the snapshot path, the title and the coordinate are passed on to
            // sendMap.
            case 5:
                if (resultCode != RESULT_OK)
                    return;
                String mapPath = data.getStringExtra("mapPath");
                String detail = data.getStringExtra("title");
                Coordinate coordinate = (Coordinate) data.getSerializableExtra("coordinate");
                sendMap(coordinate, detail, mapPath);
                break;
            // The Uri is turned into a local path, and the file name is the text after the last
            // slash, so "/sdcard/docs/a.pdf" is sent as "a.pdf".
            case FILE_SELECT_CODE:
                //发送文件
                if (resultCode == RESULT_OK) {
                    if (data == null || data.getData() == null)
                        return;
                    Uri uri = data.getData();
                    String url = GetPathFromUri4kitkat.getPath(this, uri);
                    if (url == null) {
                        ToastTools.show("文件无效");
                        return;
                    }
                    String originalname = url.substring(url.lastIndexOf("/") + 1);
                    sendFile(url, originalname);
                }
                break;
        }
    }

    /**
     * Finishes the activity; the draft and media cleanup then run through onPause and onDestroy.
     */
    protected void finishThis() {
        finish();
    }

    /**
     * destroy本界面时调用此方法保存用户的草稿
     */
    private void saveDraft() {
        // Whitespace-only input is cleared first, so an empty draft is saved instead of blanks.
        if(TextUtils.isEmpty(input.getText().toString().trim())) {
            input.setText("");
        }
        if(isPrivate) {
            ChatDrafUtils.INSTANCE.savePrivateDraf(this,input.getText().toString(), contactFriend.getFriendName());
        } else {
            // Area groups the user has not joined save no draft, matching initDraf.
            if(groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                if (!isJoin) {
                    return;
                }
            }
            ChatDrafUtils.INSTANCE.saveGroupDraft(this,input.getText().toString(),groupId);
            }
    }


    /**
     * Hides the unread badge and resets its count.
     */
    public void updateTotalCount() {
        noReadMessage_count.setVisibility(View.GONE);
        noReadPriCount = 0;
    }


    /**
     * Three cases: no panel open opens the emotion panel with animation; the emotion panel open
     * closes it and brings back the keyboard; another panel open swaps to the emotion panel
     * without animation.
     */
    protected void emotionClick() {
        hideSoftInputViewNew();
        if(!isBottomVisble())       {
            showOrHide(  bottomTab,   true, true,height);
        } else if(isContainerVisble(bottomTab)) {
         showOrHide(bottomTab,false,true,height);
         showSoftInput(input);
            iv_bottom_emotion.setImageResource(R.mipmap.emotion_none);
        } else {
            hideAllBottomView(true);
           showOrHide(  bottomTab,   true, false,height);
        }
    }

    /**
     * Same three-way toggle as emotionClick for the add panel; the input loses focus so the
     * keyboard does not reopen.
     */
    protected void ivAddClick(int height) {
        hideSoftInputViewNew();
        input.clearFocus();
        chat_bottom.requestFocus();
        if(! isBottomVisble())       {
         showOrHide(     chat_bottom,  true,    true,height);
            iv_bottom_emotion.setImageResource(R.mipmap.emotion_none);
        } else if(isContainerVisble(chat_bottom)) {
        showOrHide(     chat_bottom,  false,    true,height);
        } else {
            hideAllBottomView(true);
            showOrHide(     chat_bottom,  true,    false,height);
        }
    }

    /**
     * Without audio permission this returns at once; otherwise it toggles the recorder panel like
     * the other panels.
     */
    protected void getAudio() {
        boolean hasPermissionAudio = com.belviro.android.common.util.RequestPermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO",REQUEST_AUDIO_PERMISSION);
        if(! hasPermissionAudio) {
            return;
        }
        if(! isBottomVisble())       {
         showOrHide(     chart_recoder_container,  true,    true,height);
        } else if(isContainerVisble(chart_recoder_container)) {
         showOrHide(     chart_recoder_container,  false,    true,height);
        } else {
            hideAllBottomView(true);
          showOrHide( chart_recoder_container,  true, false,height);
        }
    }

    /**
     * Panels are hidden by setting their height to 0, not by visibility, so height is the open
     * test.
     */
    protected boolean isContainerVisble(View view) {
        return view.getHeight() != 0;
    }

    /**
     * Last panel animator; each animated showOrHide call replaces it.
     */
    protected ValueAnimator va;

    /**
     * Collapses every panel first, then sets the target's height in pixels converted from dp,
     * animated over 100 ms or at once. Because all panels are already collapsed, a hide animation
     * runs from full height back to 0.
     */
    public void showOrHide(final View v,final  boolean toShow, boolean isAnim,int height) {
        hideAllBottomView(true);
        int currentHeight = DiPUtils.dip2px(this, height);
        if (isAnim) {
            if(toShow){
                va = ValueAnimator.ofInt(0, currentHeight);
            } else {
                va = ValueAnimator.ofInt(currentHeight, 0);
                // Closing a panel allows sliding again.
                setIfCanSlide(true);

            }
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int cuHeight = (Integer) animation.getAnimatedValue();
                    v.getLayoutParams().height = cuHeight;
                    v.requestLayout();
                }
            });
            va.setDuration(100);
            va.start();
        } else {
            if(toShow){
                v.getLayoutParams().height= currentHeight;
            } else {
                v.getLayoutParams().height= 0;
            }
            v.requestLayout();
        }
    }

    /**
     * Collapses all three panels and the card panel and restores the send bar visibility from
     * initTitle; hideInput also hides the keyboard.
     */
    protected void hideAllBottomView(boolean hideInput) {
        if(hideInput) {
            hideSoftInputViewNew();
        }
        ll_send.setVisibility(llSendVisibility);
        bottomTab.getLayoutParams().height = 0;
        chart_recoder_container.getLayoutParams().height = 0;
        bottomTab.requestLayout();
        chart_recoder_container.requestLayout();
        // The emotion button shows the text icon when the keyboard is hidden and the emotion icon
        // otherwise.
        iv_bottom_emotion.setImageResource(hideInput ? R.mipmap.text_none  : R.mipmap.emotion_none);
        iv_bottom_audio.setImageResource(R.mipmap.mike_none);
        chat_bottom.getLayoutParams().height = 0;
        chat_bottom.requestLayout();
        rlSelfCard.setVisibility(View.GONE);
    }

    /**
     * True when any of the three bottom panels has a height above 0.
     */
    protected boolean isBottomVisble() {
       return  bottomTab.getHeight() > 0 || chart_recoder_container.getHeight() > 0 || chat_bottom.getHeight() > 0;
    }

    /**
     * Back closes, in order: multi-select mode, the card panel (back to the add panel), any open
     * panel, then a pending audition; only then does it leave the screen.
     */
    @Override
    public void onBackPressedSupport() {
        if(mPrivateChatAdapterNew.isMutilSelect()) {
            setMultiSelectView(false);
            return;
        }
        if(rlSelfCard.getVisibility() == View.VISIBLE) {
            rlSelfCard.setVisibility(View.GONE);
            ivAddClick(220);
            return;
        } else if (isContainerVisble(chart_recoder_container) || isContainerVisble(bottomTab) ||isContainerVisble(chat_bottom) ) {
          hideAllBottomView(true);
            return;
        } else if (chart_recoder_container.Status == AudioRecordLayout.RecordStatus.STATUE_AUDIO){
            chart_recoder_container.Status = AudioRecordLayout.RecordStatus.CANCLE_RECORD;
            ll_play_check.setVisibility(View.GONE);
            chart_recoder_container.resetView();
            changeAdapterAnim(false);
            hideAllBottomView(true);
            return;
        }  else {
            // A screen opened with creatAreaGroup goes to HomeActivity with the group name and id
            // and toFragment 3, and clears the flag before finishing.
            if (creatAreaGroup){
                //从创建群组界面进来的，手机自带的返回键处理
                creatAreaGroup = false;
                Intent mIntent = new Intent(BaseChatActivityNew.this, HomeActivity.class);
                mIntent.putExtra("currentAreaName",groupName);
                mIntent.putExtra("addressUrl",groupId);
                mIntent.putExtra("toFragment",3);
                startActivity(mIntent);
                finishThis();
            }else{
                super.onBackPressedSupport();
        }}
    }


    /**
     * Removes the row at the event's position; the position must match the current adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSingleHistroy(SendMessageEvent.OnDeleteChatHistoryEvent event) {
        mPrivateChatAdapterNew.remove(event.position);
    }

    /**
     * A deleted card is removed from the adapter, the list and the selection; any other card
     * change reloads the messages and asks the presenter for cards again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCardEvent(CardEvent cardEvent) {
        if(cardEvent.isDelete()) {
            int index = mSelfCardAdapter.getData().indexOf(cardEvent.getSelfCard());
            if(index > -1) {
                mSelfCardAdapter.remove(index);
            }
            mSelfCards.remove(cardEvent.getSelfCard());
            if(mSelfCard != null && mSelfCard.equals(cardEvent.getSelfCard())) {
              mSelfCard = null;
            }
            // If the deleted card was the last selection, the adapter forgets it; an index of -1
            // matches only when nothing was selected.
            if(mSelfCardAdapter.getLastSelectPos() == index) {
                mSelfCardAdapter.setLastSelectPos(-1);
            }
            boolean hasData = mSelfCards != null && mSelfCards.size() > 0;
            if(! hasData) {
                mSelfCardHelper.noData();
            }
            mTvSendCard.setEnabled(mSelfCard != null);
           if (creatAreaGroup) {
               loadNewest15();
           }
        } else {
            loadNewest15();
            mPresenter.getCard();
        }

    }

    /**
     * Renames only when the event's numeric group id, as a string, equals groupId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyGroupNameEvent(EBMsgEvent.ModifyGroupName modifyGroupName) {
        if (!isFinishing()){
            if (TextUtils.equals(groupId, String.valueOf(modifyGroupName.groupId))){
                mTopTitle.setText(modifyGroupName.groupName);
                groupName = modifyGroupName.groupName;
            }
        }
    }

    /**
     * Sticky events are removed before handling, so each one is used once even if it arrived
     * before this screen registered.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void OnMultiSelectEvent(EBMsgEvent.OnMultiSelectEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!isFinishing()){
            setMultiSelectView(event.isMultiSelect());
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onChangeChatBgEvent(EBMsgEvent.OnChangeChatBgEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!isFinishing()){
            setChatBg(event.getChatCustomBgDto());
        }
    }

    /**
     * Always builds a private goods link message from the friend fields, whatever kind of chat is
     * open.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onSendGoodsLink(EBMsgEvent.SendGoodsLink event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!isFinishing()){
            ShareTools.ShareUrlModel shareUrlModel = event.getShareUrlModel();
            GoodLinkEntity.Builder builder = new GoodLinkEntity.Builder();
            GoodLinkEntity chatEntity = (GoodLinkEntity) builder.price(shareUrlModel.getPrice())
                    .imageUrl(shareUrlModel.getPicUrl())
                    .title(shareUrlModel.getTitle())
                    .text(shareUrlModel.getContend())
                    .titleUrl(shareUrlModel.getUrl())
                    .url(shareUrlModel.getUrl())
                    .sharetype(shareUrlModel.getShareType())
                    .friendName(friendName)
                    .markName(markName)
                    .head_pic(head_pic_url)
                    .subType(EnumLocalMessageType.TEMP_GOOD_LINK)
                    .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                    .date(new Date(System.currentTimeMillis()))
                    .build();
            updateHistoryUIAndSend(chatEntity);
        }
    }

    /**
     * Returns null once the activity is finishing; otherwise a private video call entity for this
     * friend.
     */
    protected ChatEntity getVideoCallEntity() {
        if(isFinishing()) {
            return null;
        }
        PrivateChatVideoCall.Builder builder = new PrivateChatVideoCall.Builder();
        builder.subType(EnumLocalMessageType.VIDEO_CALL);
        setBaseBuilder(builder);
      return builder.build();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
