/*
 * Shows one chat group's detail screen: a rotating header-image carousel, a small preview grid of
 * members, and controls that depend on the user's role, such as editing, inviting, removing,
 * leaving or dissolving, muting and pinning. initData reads the intent and the local database to
 * build a first role-based layout, then asks the server for fresh details. setView, which runs on
 * the UI thread, stores the returned group in fields and rebuilds the carousel and the member
 * grid. The role string in groupMemType drives initViewWithType, isUserCreate, the grid sizing and
 * the exit popup wording, so it must be set before those run. A Handler timer advances the
 * carousel, while child screens report back through request codes in onActivityResult and EventBus
 * events update the mute switch or close the screen.
 */
package com.belviro.android.hmt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.adapter.GroupHeadAdapter;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.NewCustomGroupMemberEntivity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.presenter.ImTopPresenter;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.AdapteScreenUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.GroupMemberIncrementUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.video.VideoUtils;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.CustomGroup;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.CustomGroupVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class GroupDetailActivity extends BaseActivity implements GroupHeadAdapter.ItemClick {
    /**
     * Static weak handle so other code can reach the live detail screen without keeping it alive;
     * it is set in onCreate and cleared to null when the user presses back, either the on-screen
     * back image or the hardware back key.
     */
    public static WeakReference<GroupDetailActivity> groupDetailActivity;
    private ImageView imgBack, ivGroupScan;
    private View popupView, topView;
    private ImageView ivSummary;
    private TextView tvSubmit, tvCancle, tvTitle, tvContent, tvChangeHead;
    private TextView tvGroupNum, tvGroupName, tvGroupId, tvGroupNick, tvGroupSummary;
    private CustomGroup customGroup;
    private ImageView ivAddPerson, ivDelPerson, img_next;
    private GridView gridView, gvCircle;
    private Button btExitGroup;
    private LinearLayout lyShowAll;
    private PopupWindow popupWindow;
    /**
     * Row views for clearing history, setting managers, deleting members, inviting, editing the
     * summary and editing the group nickname; each one's visibility is switched per role in
     * initViewWithType and setViewByIsManager.
     */
    private RelativeLayout clear_histroy, setGroupManager, deleteMem, inventRefresh, groupSummary, rlGroupNick;
    private CirclePageIndicator circlePageIndicator;
    private ViewPager imaViewPager;
    private GroupHeadAdapter imaAdapter;
    private AreaGroupMemberGdAdapter areaGroupMemberGdAdapter;
    private GroupMemberGdAdapter groupMemberGdAdapter;
    private int groupId;
    private List<UserInfo> areaListMem;
    private List<NewCustomGroupMemberEntivity> listMem;
    /**
     * groupMemType holds the role as one of "create", "manager", "join" or "no", or another value,
     * and every role check compares against these exact strings.
     */
    private String pageType, areaNum, groupMemType, groupSummaryStr, groupNameStr, groupNickStr;
    private String groupHeadPath, groupPic;
    private CustomGroupEntivity customGroupEntivity;
    /**
     * Handler message codes: 0 advances the carousel, 1 cancels any pending advance, 2 re-enables
     * the mute switch, and 3 hides the loading popup.
     */
    private final int UPDATE_TOP_IMA = 0;
    private final int UPDATE_TOP_IMA_STOP = 1;
    private final int UPDATE_CHECK_SWITCH = 2;
    private final int HIDE_LOADIG = 3;

    private final int REQUEST_HEAD_INTENT = 100;

    private List<String> imaPath;
    /**
     * Page index read from the ViewPager just before each automatic advance; it is only kept
     * between those steps.
     */
    private int currentPosition = 0;
    public SFProgrssDialog sfProgrssDialog;
    private ImageView ivSwitchDisturb;
    private TextView tvSetChatBg;
    private RelativeLayout rlDisturb;
    /**
     * Layout params of the member grid, captured in setViewByIsManager; toSetGridView writes
     * widths into this object, so it must be captured before toSetGridView is first called.
     */
    private ViewGroup.LayoutParams params;
    /**
     * Last pin state shown on the switch; a click asks the server for the opposite of this value.
     */
    private boolean whetherTop;
    private ImageView ivPutTop;

    private Handler mHandler = new Handler() {
        // Carousel advance: reads the current page, adds one and wraps with modulo, so with 3
        // images page 2 becomes 3 % 3 = 0. The loop only re-arms itself while the adapter has more
        // than one page, which means a single image never rotates.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TOP_IMA:
                    currentPosition = imaViewPager.getCurrentItem();
                    currentPosition++;
                    if (null != imaAdapter && imaAdapter.getCount() > 1) {
                        imaViewPager.setCurrentItem(currentPosition % imaPath.size());
                        mHandler.sendEmptyMessageDelayed(UPDATE_TOP_IMA, 3000);
                    }
                    break;
                case UPDATE_TOP_IMA_STOP:
                    // Removing queued advances stops the 3000 ms chain; a new chain starts only
                    // when someone sends UPDATE_TOP_IMA again.
                    mHandler.removeMessages(UPDATE_TOP_IMA);
                    break;
                case UPDATE_CHECK_SWITCH:
                    // Sent 500 ms after a mute click, so the switch stays disabled for that window
                    // and repeated taps are blocked.
                    setSheildClickable(true);
                    break;
                case HIDE_LOADIG:
                    hindLoadingPop();
                    break;
            }
        }
    };
    private DbManager dm;

    /**
     * Time of the last accepted mute click, used by sheildIvClick for its own 500 ms throttle.
     */
    private long lastClickTime = 0;
    /**
     * Cached mute state, first read from GroupShieldTools and then replaced by each successful
     * GroupShiedEvent for this group.
     */
    private boolean isShelide = false;

    /**
     * Opens the screen with only a group id. The Integer is unboxed into an int extra, so a null
     * id throws NullPointerException, and pageType and the role are absent, which leaves initData
     * to load the role from the database.
     */
    public static void start(Context context, Integer groupId) {
        Intent starter = new Intent(context, GroupDetailActivity.class);
        starter.putExtra("groupId", groupId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmt_group_detail);
        // The static handle is refreshed for every new instance, so it always points at the most
        // recently created detail screen.
        groupDetailActivity = new WeakReference<GroupDetailActivity>(this);
        EventBusUtils.getInstance().register(this);
        // The database manager must be set before initData, which queries members and group rows
        // through it.
        dm = Dbutils.getInstance().getDM();
        initView();
        initData();
    }

    public void getDataFromServer() {
        // Requests the group details for groupId and passes this activity as the receiver. The
        // loading popup opened here is closed in setView, in getDataDefault, or by the HIDE_LOADIG
        // message.
        CallUtils.sendClient("CustomGroupAction", "newGroupDetail",
                new Class[]{Integer.class},
                new Object[]{groupId}, this);
        showLoadingPop("");
    }

    public void getDataFromServer1() {

    }


    /**
     * Binds every view and registers this activity as the click listener for all of them,
     * including the confirm and cancel buttons inside the inflated popup view. The lists are
     * created empty first, so adapters and size checks never see null before server data arrives.
     */
    public void initView() {
        listMem = new ArrayList<NewCustomGroupMemberEntivity>();
        areaListMem = new ArrayList<UserInfo>();
        imaPath = new ArrayList<String>();
        topView = findViewById(R.id.view_top);
        // Dims the top overlay view to 30% opacity.
        topView.setAlpha(0.3f);
        ivPutTop = findViewById(R.id.iv_switch_put_top);
        ivSummary = findViewById(R.id.iv_summary);
        tvChangeHead = (TextView) findViewById(R.id.tv_change_head);
        ivAddPerson = (ImageView) findViewById(R.id.img_add_person);
        ivDelPerson = (ImageView) findViewById(R.id.img_del_person);
        ivGroupScan = (ImageView) findViewById(R.id.iv_group_detail_scan);
        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_group_detail);
        imaViewPager = (ViewPager) findViewById(R.id.vp_group_detail);
        gridView = (GridView) findViewById(R.id.gv_group_mumber);
        btExitGroup = (Button) findViewById(R.id.bt_exit_group);
        lyShowAll = (LinearLayout) findViewById(R.id.ly_show_all);
        clear_histroy = (RelativeLayout) findViewById(R.id.clear_histroy);
        setGroupManager = (RelativeLayout) findViewById(R.id.rl_set_group_manager);
        deleteMem = (RelativeLayout) findViewById(R.id.rl_delete_mem);
        inventRefresh = (RelativeLayout) findViewById(R.id.rl_invent);
        groupSummary = (RelativeLayout) findViewById(R.id.rl_group_summary);
        tvGroupNum = (TextView) findViewById(R.id.tv_group_number);
        rlGroupNick = (RelativeLayout) findViewById(R.id.rl_group_nick);
        tvGroupName = (TextView) findViewById(R.id.tv_group_detail_gname);
        tvGroupId = (TextView) findViewById(R.id.tv_group_detail_gid);
        tvGroupNick = (TextView) findViewById(R.id.tv_group_nick);
        tvGroupSummary = (TextView) findViewById(R.id.tv_group_summary);
        imgBack = (ImageView) findViewById(R.id.img_back);
        popupView = View.inflate(this, R.layout.hmt_custom_group_pup, null);
        tvSubmit = (TextView) popupView.findViewById(R.id.tv_submit);
        tvCancle = (TextView) popupView.findViewById(R.id.tv_cancle);
        tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
        tvContent = (TextView) popupView.findViewById(R.id.tv_content);
        gvCircle = (GridView) findViewById(R.id.gv_head_circle);
        img_next = findViewById(R.id.img_next);
        ivSwitchDisturb = findViewById(R.id.iv_switch_disturb);
        tvSetChatBg = findViewById(R.id.tv_set_chat_bg);
        rlDisturb = findViewById(R.id.rl_set_group_no_disturb);
        // Sizes the exit button through AdapteScreenUtils, given 340 by 40.
        AdapteScreenUtils.adapteScreen(this, btExitGroup, 340, 40);
        tvChangeHead.setOnClickListener(this);
        ivAddPerson.setOnClickListener(this);
        ivDelPerson.setOnClickListener(this);
        lyShowAll.setOnClickListener(this);
        btExitGroup.setOnClickListener(this);
        clear_histroy.setOnClickListener(this);
        setGroupManager.setOnClickListener(this);
        deleteMem.setOnClickListener(this);
        inventRefresh.setOnClickListener(this);
        groupSummary.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        ivGroupScan.setOnClickListener(this);
        tvGroupName.setOnClickListener(this);
        rlGroupNick.setOnClickListener(this);
        tvSetChatBg.setOnClickListener(this);
        ivPutTop.setOnClickListener(this);
        imaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page chosen by hand resets the timer, so the next automatic advance comes a
                // full 3000 ms after the last change rather than early.
                mHandler.removeMessages(UPDATE_TOP_IMA);
                mHandler.sendEmptyMessageDelayed(UPDATE_TOP_IMA, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When a swipe settles, the chain is restarted from zero; removing first
                        // keeps only one pending advance.
                        mHandler.removeMessages(UPDATE_TOP_IMA);
                        mHandler.sendEmptyMessageDelayed(UPDATE_TOP_IMA, 3000);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // Starting a drag cancels the pending advance so the carousel does not
                        // jump while the user is holding a page.
                        mHandler.sendEmptyMessage(UPDATE_TOP_IMA_STOP);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // No automatic advances are queued while the screen is not in the foreground.
        mHandler.removeMessages(UPDATE_TOP_IMA);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Removing before sending keeps a single advance chain when the screen comes back, even if
        // one was still queued.
        mHandler.removeMessages(UPDATE_TOP_IMA);
        mHandler.sendEmptyMessageDelayed(UPDATE_TOP_IMA, 3000);
        super.onResume();
    }

    /**
     * Rebuilds the carousel from imaPath each time setView delivers new backgrounds, and attaches
     * the dot indicator to the new adapter.
     */
    private void initPagerItems() {
        imaAdapter = new GroupHeadAdapter(this, imaPath);
        imaAdapter.setItemClick(this);
        imaViewPager.setAdapter(imaAdapter);
        imaAdapter.notifyDataSetChanged();
        circlePageIndicator.setViewPager(imaViewPager);
        // With no images the pager shows the default group picture and no timer is started.
        if (imaPath.size() == 0 || imaPath.isEmpty()) {
            imaViewPager.setBackgroundResource(R.mipmap.head_group_default);
        } else {
            ViewGroup.LayoutParams params = circlePageIndicator.getLayoutParams();
            // Indicator width grows with the number of dots: 1 to 3 images give 45 dp, 4 or 5 give
            // 55 dp, and 6 or more give 73 dp; for example, 5 images give 55 dp.
            if (imaPath.size() < 4) {
                params.width = DiPUtils.dip2px(this, 45);
            } else if (imaPath.size() >= 4 && imaPath.size() < 6) {
                params.width = DiPUtils.dip2px(this, 55);
            } else {
                params.width = DiPUtils.dip2px(this, 73);
            }
            circlePageIndicator.setLayoutParams(params);
            mHandler.sendEmptyMessageDelayed(UPDATE_TOP_IMA, 3000);
        }
    }

    @Override
    public void onItemClickListener() {
        // Tapping a carousel image opens the header editor only for creators and managers; other
        // members get no reaction.
        if (isUserCreate()) {
            startEditGroupIma();
        }

    }

    private void initData() {
        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        areaNum = intent.getStringExtra("areaNum");
        // A missing groupId becomes 0. When no areaNum is passed, the group id text is used in its
        // place, for example "0" in that case.
        groupId = intent.getIntExtra("groupId", 0);
        groupMemType = intent.getStringExtra("userLimits");
        if (areaNum == null) {
            areaNum = groupId + "";
        }
        tvSubmit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        // The confirmation popup wording is set here from the role known at start, and again from
        // the current role when the popup opens: dissolving for the creator, leaving for everyone else.
        if ("create".equals(groupMemType)) {
            tvTitle.setText("解散群");
            tvContent.setText("解散群后您将失去和群友之间的联系，确定要解散吗?");
        } else {
            tvTitle.setText("退出群");
            tvContent.setText("退群通知仅群主和管理员可见，确定退出此群吗？");
        }
        // For an area group the method ends here, so no local query, shield state, server request
        // or member increment fetch happens on this path.
        if ("areaGroup".equals(pageType)) {
            getDataFromServer1();
            return;
        } else {
            //本地查询群组成员
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            try {
                // Both lookups match the group id and the current user's id, so cached members and
                // the group row belong to this account only.
                listMem = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findAll();
                customGroupEntivity = dm.selector(CustomGroupEntivity.class).where(whereBuilder).findFirst();
                // With no role passed in the intent, the role comes from the cached group row, if
                // one exists.
                if (groupMemType == null) {
                    WhereBuilder whereBuilder1 = WhereBuilder.b("groupId", "=", groupId)
                            .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
                    CustomGroupEntivity customGroupEntivity = dm.selector(CustomGroupEntivity.class).where(whereBuilder1).findFirst();
                    if (customGroupEntivity != null) {
                        groupMemType = customGroupEntivity.getUserLimits();
                    }
                }
                if (customGroupEntivity != null) {
                    CustomGroup customGroup = new CustomGroup();
                    customGroup.setBrief(customGroupEntivity.getBrief());
                    customGroup.setName(customGroupEntivity.getGroupName());
                    // When a cached group row exists, its role replaces any role from the intent
                    // before the first layout is built.
                    groupMemType = customGroupEntivity.getUserLimits();
                }
                // Lays out the screen from the cached or intent role, so role-based controls
                // appear before the server answers; setView lays it out again later.
                initViewWithType();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        //查询屏蔽状态
        isShelide = GroupShieldTools.isGroupShielded(groupId + "");
        // The switch image reflects the mute state stored on this device, read before the server
        // round-trip.
        setSelectSheild(GroupShieldTools.isGroupShielded(groupId + ""));
        ivSwitchDisturb.setOnClickListener(this);
        getDataFromServer();
        // Starts the member increment fetch for this group alongside the detail request.
        GroupMemberIncrementUtils.getGroupIncrementFromNet(groupId);
    }

    /**
     * 群成员是否是创建者和管理员
     */
    public boolean isUserCreate() {
        // True for the creator and for managers; both may rename the group, edit the summary,
        // change the header and add or remove members.
        return "create".equals(groupMemType) || "manager".equals(groupMemType);
    }

    /**
     * Sets the button wording and row visibility per role. For "no", the exit button becomes a
     * blue apply-to-join button, and onClick recognises that state by the button text. Any unknown
     * role, including the empty string from setView, gets the plain member layout.
     */
    public void initViewWithType() {
        if ("create".equals(groupMemType)) {
            btExitGroup.setText("解散群");
            tvChangeHead.setVisibility(View.VISIBLE);
            ivDelPerson.setVisibility(View.VISIBLE);
            setGroupManager.setVisibility(View.VISIBLE);
            ivAddPerson.setVisibility(View.VISIBLE);
            groupSummary.setVisibility(View.VISIBLE);
        } else if ("manager".equals(groupMemType)) {
            btExitGroup.setText("退出群");
            tvChangeHead.setVisibility(View.VISIBLE);
            setGroupManager.setVisibility(View.GONE);
            ivDelPerson.setVisibility(View.VISIBLE);
            ivAddPerson.setVisibility(View.VISIBLE);
            groupSummary.setVisibility(View.VISIBLE);
        } else if ("join".equals(groupMemType)) {
            btExitGroup.setText("退出群");
            tvChangeHead.setVisibility(View.GONE);
            setGroupManager.setVisibility(View.GONE);
            groupSummary.setVisibility(View.VISIBLE);
            ivDelPerson.setVisibility(View.GONE);
            ivAddPerson.setVisibility(View.GONE);
        } else if ("no".equals(groupMemType)) {//未加群
            // Only the not-joined layout moves the button down by dimen20 and restyles it; no
            // other branch restores these values.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btExitGroup.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen20);
            btExitGroup.setLayoutParams(layoutParams);
            btExitGroup.setTextColor(Color.parseColor("#ffffff"));
            btExitGroup.setText("申请加群");
            btExitGroup.setBackgroundColor(Color.parseColor("#2eb3f4"));
            tvChangeHead.setVisibility(View.GONE);
            setGroupManager.setVisibility(View.GONE);
            groupSummary.setVisibility(View.VISIBLE);
            ivDelPerson.setVisibility(View.GONE);
            ivAddPerson.setVisibility(View.GONE);
            rlGroupNick.setVisibility(View.GONE);
            // Non-members cannot open the full member list, and the nickname and mute rows are
            // hidden for them.
            lyShowAll.setEnabled(false);
            img_next.setVisibility(View.GONE);
            rlDisturb.setVisibility(View.GONE);
        } else {
            btExitGroup.setText("退出群");
            tvChangeHead.setVisibility(View.GONE);
            setGroupManager.setVisibility(View.GONE);
            groupSummary.setVisibility(View.VISIBLE);
            ivDelPerson.setVisibility(View.GONE);
            ivAddPerson.setVisibility(View.GONE);
        }
        // Runs after the role branch and re-applies the add, delete and manager-row visibility, so
        // for those views the final state comes from here.
        setViewByIsManager(isUserCreate());
    }

    private void setViewByIsManager(boolean isManager) {
        // Captures the grid's params before toSetGridView, which depends on this field being set.
        params = gridView.getLayoutParams();
        toSetGridView();
        if (isManager) {
            ivDelPerson.setVisibility(View.VISIBLE);
            ivAddPerson.setVisibility(View.VISIBLE);
            ivSummary.setVisibility(View.VISIBLE);
            // Managers get the add and remove icons, but only the creator sees the set-managers
            // row.
            if ("manager".equals(groupMemType)) {
                setGroupManager.setVisibility(View.GONE);
            } else {
                setGroupManager.setVisibility(View.VISIBLE);
            }
        } else {
            ivDelPerson.setVisibility(View.GONE);
            ivAddPerson.setVisibility(View.GONE);
            setGroupManager.setVisibility(View.GONE);
            ivSummary.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the server's group, member list and pin flag and applies them on the UI thread, so it
     * can be called from any thread. Fields are stored and the carousel is rebuilt first. If the
     * member list is null or empty, it returns before the role, texts and grid are updated.
     */
    public void setView(CustomGroupVo customGroup, List<NewCustomGroupMemberEntivity> listMembers, boolean ifTop) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hindLoadingPop();
                GroupDetailActivity.this.customGroup = customGroup;
                GroupDetailActivity.this.groupPic = customGroup.getGrouphead();
                GroupDetailActivity.this.groupNameStr = customGroup.getName();
                GroupDetailActivity.this.groupSummaryStr = customGroup.getBrief();
                GroupDetailActivity.this.imaPath = customGroup.getBackgrounds();
                GroupDetailActivity.this.groupHeadPath = customGroup.getGrouphead();
                GroupDetailActivity.this.groupNickStr = customGroup.getGroupNickName();
                initPagerItems();
                if (listMembers == null || listMembers.size() <= 0) {
                    return;
                }
                String groupMemType = "";
                // Maps the member type's enum name to the role string used everywhere else; an
                // unmatched name leaves the role as an empty string.
                if ("GROUP_LEADE".equals(customGroup.getMemberType().name())) {
                    groupMemType = "create";
                } else if ("GROUP_ADMINISTRATOR".equals(customGroup.getMemberType().name())) {
                    groupMemType = "manager";
                } else if ("GROUP_MEMBER".equals(customGroup.getMemberType().name())) {
                    groupMemType = "join";
                } else if ("NOT_MEMBER".equals(customGroup.getMemberType().name())) {
                    groupMemType = "no";
                }
                GroupDetailActivity.this.groupMemType = groupMemType;
                initViewWithType();
                //群主最多显示两个  群成员最多显示四个
                if (isUserCreate()) {
                    // Creators and managers preview at most 2 members and others at most 4; for
                    // example, 10 members give 2 or 4 avatars. subList returns a view backed by
                    // the server list, not a copy.
                    if (listMembers.size() > 2) {
                        listMem = listMembers.subList(0, 2);
                    } else {
                        listMem = listMembers;
                    }
                } else {
                    if (listMembers.size() > 4) {
                        listMem = listMembers.subList(0, 4);
                    } else {
                        listMem = listMembers;
                    }
                }
                // The count label uses the server's member total, not the shortened preview list.
                tvGroupNum.setText(customGroup.getMemberCount() + "名成员");
                tvGroupName.setText(groupNameStr);
                // A null or empty nickname shows the "not set" placeholder instead of a blank
                // field.
                if (!"".equals(groupNickStr) && groupNickStr != null) {
                    tvGroupNick.setText(groupNickStr);
                } else {
                    tvGroupNick.setText("未设置");
                }
                tvGroupId.setText(customGroup.getId() + "");
                // A null brief leaves whatever summary text was already shown.
                if (customGroup.getBrief() != null)
                    tvGroupSummary.setText(customGroup.getBrief());//群简介
                setTopImage(ifTop);
                // Resizes the grid for the shortened list before the new adapter is attached.
                toSetGridView();
                groupMemberGdAdapter = new GroupMemberGdAdapter(listMem);
                gridView.setAdapter(groupMemberGdAdapter);
            }
        });
    }

    private void setTopImage(boolean ifTop) {
        // Stored so the next toggle requests the opposite state.
        whetherTop = ifTop;
        if (ifTop) {
            ivPutTop.setImageResource(R.mipmap.img_switch_on);
        } else {
            ivPutTop.setImageResource(R.mipmap.img_switch_off);
        }
    }

    private void setChatTop(String groupid, boolean ifTop) {
        // Sends the pin request for this group. Both callbacks re-enable the switch that onClick
        // disabled, so only one request is in flight per click. On success the image follows the
        // flag returned by the server, not the one requested.
        ImTopPresenter.chatSetTop(EnumNewestType.GROUP.name(), groupid, null, ifTop, new BeanResponseListener<Newest>() {
            @Override
            public void onSuccess(Newest result) {
                ivPutTop.setEnabled(true);
                if (result != null) {
                    boolean resultIfTop = result.isIfTop();
                    setTopImage(resultIfTop);
                }
            }

            @Override
            public void onFail(Object object) {
                ivPutTop.setEnabled(true);
                // The failure payload is cast to String and shown as a toast.
                ToastTools.show(GroupDetailActivity.this, (String) object);
            }
        });
    }

    /**
     * Sizes the member grid from the role and the preview list: for creators and managers, 0
     * members give 0 dp, 1 gives 75 dp in one column, and 2 gives 130 dp in two columns. Other
     * roles always get 250 dp in four columns.
     */
    private void toSetGridView() {
        if (isUserCreate()) {
            if (listMem != null) {
                if (listMem.size() == 0) {
                    params.width = DiPUtils.dip2px(this, 0);
                } else if (listMem.size() == 1) {
                    params.width = DiPUtils.dip2px(this, 75);
                    gridView.setNumColumns(1);
                } else {
                    params.width = DiPUtils.dip2px(this, 130);
                    gridView.setNumColumns(2);
                }
            }
        } else {
            params.width = DiPUtils.dip2px(this, 250);
            gridView.setNumColumns(4);
        }
        gridView.setLayoutParams(params);
    }

    /**
     * Error path for a failed detail load: it closes the progress dialog, then shows an alert
     * whose confirm button closes the chat screen through a sticky event and then this screen. The
     * early return avoids showing a dialog on a finishing activity.
     */
    public void getDataDefault(String string) {
        if (isFinishing()) return;
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.hideCustomProgressDialog();
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GroupDetailActivity.this);
                builder.setTitle("提示");
                builder.setMessage(string);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭群聊界面
                        EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(true));
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Fills the member grid for an area group on the UI thread; the count label uses the full list
     * size with a person suffix.
     */
    public void setView1(List<UserInfo> listMembers) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listMembers == null || listMembers.size() <= 0) {
                    return;
                }
                if (listMembers.size() > 6) {
                    areaListMem = listMembers.subList(0, 5);
                } else {
                    areaListMem = listMembers;
                }
                tvGroupNum.setText(listMembers.size() + "人");
                areaGroupMemberGdAdapter = new AreaGroupMemberGdAdapter();
                gridView.setAdapter(areaGroupMemberGdAdapter);
            }
        });
    }

    /**
     * Passes what the member list screen needs for each page type: the custom-group path also
     * sends the nickname currently on screen, and area groups send only areaNum.
     */
    private void startMember() {
        Intent intent = new Intent(this, GroupMemberActivity.class);
        if ("customGroup".equals(pageType)) {
            intent.putExtra("groupNickStr", tvGroupNick.getText().toString());
            intent.putExtra("groupId", groupId);
        } else if ("areaGroup".equals(pageType)) {
            intent.putExtra("areaNum", areaNum);
        } else {
            intent.putExtra("groupId", groupId);
        }
        startActivity(intent);
    }

    private void startGroupManager() {
        Intent intent = new Intent(this, GroupManagerActivity.class);
        intent.putExtra("groupId", groupId);
        // Request code 4 makes onActivityResult reload the details when manager changes succeed.
        startActivityForResult(intent, 4);
    }

    /**
     * Opens the member manager in delete mode; the create flag tells it whether the caller is the
     * creator or a manager.
     */
    private void startGroupManagerMem() {
        Intent intent = new Intent(this, GroupManagerMemActivity.class);
        intent.putExtra("pageType", "deleteMember");
        intent.putExtra("groupId", groupId);
        if ("create".equals(groupMemType)) {
            intent.putExtra("create", true);
        } else {
            intent.putExtra("create", false);
        }

        startActivityForResult(intent, 4);
    }

    private void startInventfresher() {
        Intent intent = new Intent(this, InviteRefresherActivity.class);
        intent.putExtra("groupId", groupId);
        // Request code 2 reloads the details after a successful invite.
        startActivityForResult(intent, 2);
    }

    /**
     * Opens the text editor with request codes 0 for name, 1 for summary and 5 for nickname, which
     * onActivityResult uses to choose the field to update. The customGroup check comes before the
     * nick case, so the nickname is pre-filled only after setView has stored a group.
     */
    private void startEdit(int requestCode, String type) {
        String content = null;
        if ("name".equals(type)) {
            content = groupNameStr;
        } else if ("summary".equals(type)) {
            content = groupSummaryStr;
        } else if (customGroup == null) {
            content = "";
        } else if ("nick".equals(type)) {
            content = groupNickStr;
        }
        Intent intent = new Intent(this, GroupEditActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("pageType", type);
        intent.putExtra("content", content);
        startActivityForResult(intent, requestCode);
    }

    /**
     * After confirmation, it removes this group's stored messages and its newest-list entry, and
     * sets RESULT_OK with isdelete so the screen that opened this one can react.
     */
    public void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("确认").setMessage("确定删除所有聊天记录吗？");
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WhereBuilder delete = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("groupId", "=", groupId + "");
                        ChatUtils.deleteMessageIfExit(groupId + "");
                        Intent intent = new Intent();
                        intent.putExtra("isdelete", true);
                        setResult(RESULT_OK, intent);
                        NewestLocalEventUtils.deleteNewestGroup(groupId + "");
                    }
                });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void exitOrDismissGroup() {
        // The progress dialog stays up until another path, such as getDataDefault, hides it.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
        // The creator dissolves the group; every other role sends a leave request.
        if ("create".equals(groupMemType)) {
            CallUtils.sendClient("CustomGroupAction", "dissolutionGroup",
                    new Class[]{Integer.class},
                    new Object[]{groupId}, this);
        } else {
            CallUtils.sendClient("CustomGroupAction", "exitGroup",
                    new Class[]{Integer.class},
                    new Object[]{groupId}, this);
        }
    }

    /**
     * Request code 3 stores any returned picture and reloads the details.
     */
    public void startEditGroupIma() {
        Intent intent = new Intent(this, GroupEditHeadActivity.class);
        intent.putExtra("groupPic", groupPic);
        intent.putExtra("groupId", groupId);
        startActivityForResult(intent, 3);
    }


    /**
     * Passes the header path, id and name so the QR screen can show them without its own lookup.
     */
    public void startIntentScan() {
        Intent intent = new Intent(this, GroupQcCodeActivity.class);
        intent.putExtra("groupHeadPath", groupHeadPath);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupNameStr);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        //视图快速点击
        if (RxViewUtils.isFastDoubleClick(v.getId(), 500)) return;
        switch (v.getId()) {
            case R.id.tv_change_head:
                startEditGroupIma();
                break;
            case R.id.ly_show_all:
                startMember();
                break;
            case R.id.img_add_person:
                startInventfresher();
                break;
            case R.id.img_del_person:
                startGroupManagerMem();
                break;
            case R.id.bt_exit_group:
                // The button text decides the action: the apply-to-join wording set for
                // non-members opens the application screen, and anything else opens the confirm
                // popup.
                if ("申请加群".equals(btExitGroup.getText().toString())) {
                    jumpToApplyforJoin();
                } else {
                    // The wording is refreshed from the current role each time, since setView may
                    // have changed the role after initData set it.
                    if ("create".equals(groupMemType)) {
                        tvTitle.setText("解散群");
                        tvContent.setText("解散群后您将失去和群友之间的联系，确定要解散吗?");
                    } else {
                        tvTitle.setText("退出群");
                        tvContent.setText("退群通知仅群主和管理员可见，确定退出此群吗？");
                    }
                    popupWindow = PopupWindowUtils.popupWindow(gridView, popupView, this);
                }
                break;
            case R.id.tv_submit:
                // 解散群或者退出群
                exitOrDismissGroup();
                break;
            case R.id.tv_cancle:
                if (popupWindow != null) popupWindow.dismiss();
                break;
            case R.id.clear_histroy:
                clearHistory();
                break;
            case R.id.rl_set_group_manager:
                startGroupManager();
                break;
            case R.id.img_back:
                // Clears the static handle before finishing, so other code stops seeing this
                // screen.
                groupDetailActivity = null;
                finish();
                break;
            case R.id.iv_group_detail_scan:
                startIntentScan();
                break;
            case R.id.tv_group_detail_gname:
                // Only creators and managers may rename the group or edit its summary; the
                // nickname row below is open to every role that can see it.
                if (!isUserCreate()) return;
                startEdit(0, "name");
                break;
            case R.id.rl_group_summary:
                if (!isUserCreate()) return;
                startEdit(1, "summary");
                break;
            case R.id.rl_group_nick:
                startEdit(5, "nick");
                break;
            case R.id.iv_switch_disturb://消息免打扰
                sheildIvClick();
                break;
            case R.id.tv_set_chat_bg://聊天背景

                SetChatBgActivity.start(this, String.valueOf(groupId), "group");
                break;
            case R.id.iv_switch_put_top:
                // Disabled until setChatTop's callback runs, so a second tap cannot send a
                // competing request.
                ivPutTop.setEnabled(false);
                setChatTop(String.valueOf(groupId), !whetherTop);
                break;
        }
    }

    /**
     * Throttles mute clicks to one per 500 ms using its own timestamp, on top of onClick's guard.
     * If sending the request fails at once, the loading popup is closed immediately. Otherwise the
     * GroupShiedEvent handler closes it and updates the switch.
     */
    private void sheildIvClick() {
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            showLoadingPop("");
            if (!GroupShieldTools.sendGroupShield(this, groupId + "")) {
                hindLoadingPop();
            }
            setSheildClickable(false);
            mHandler.sendEmptyMessageDelayed(UPDATE_CHECK_SWITCH, 500);
        }
    }

    private void jumpToApplyforJoin() {
        Intent intent = new Intent(this, ApplyJoinGroupActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }


    /**
     * Area-group grid adapter that reads the activity's areaListMem directly and inflates a fresh
     * cell each time, showing the user id and avatar.
     */
    class AreaGroupMemberGdAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaListMem.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(GroupDetailActivity.this, R.layout.hmt_group_head_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
            ImageView img = (ImageView) view.findViewById(R.id.img_head);
            tvName.setText(areaListMem.get(position).getUserid());
            // Avatar URLs are the login host followed by the stored head picture path.
            MyImageUtils.bind(GroupDetailActivity.this, img, MyApplication.LOGIN_HOST + areaListMem.get(position).getHeadpic(), true);
            return view;
        }

    }

    /**
     * Custom-group grid adapter that keeps its own reference to the list passed in, so later
     * changes to the activity's listMem do not reach it until a new adapter is set.
     */
    class GroupMemberGdAdapter extends BaseAdapter {
        List<NewCustomGroupMemberEntivity> listMem = new ArrayList<NewCustomGroupMemberEntivity>();

        public GroupMemberGdAdapter(List<NewCustomGroupMemberEntivity> listMem) {
            super();
            this.listMem = listMem;
        }

        @Override
        public int getCount() {
            return listMem.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(GroupDetailActivity.this, R.layout.hmt_group_head_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
            ImageView img = (ImageView) view.findViewById(R.id.img_head);
            // Names are hidden; each cell shows only a round avatar with head_default as
            // placeholder and error image.
            tvName.setVisibility(View.GONE);
            ImageUtils.circularImg(GroupDetailActivity.this, img, MyApplication.LOGIN_HOST + listMem.get(position).getPicURL(),
                    R.mipmap.head_default, R.mipmap.head_default);

            return view;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing; only RESULT_OK results are handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2: // 刷新界面
                getDataFromServer();
                break;
            case 0: // 修改群名称
                // Name and summary are shown directly from the editor result, without a server
                // reload.
                String groupName = data.getStringExtra("content");
                if (groupName != null) {
                    tvGroupName.setText(groupName);
                    groupNameStr = groupName;
                }
                break;
            case 1: // 修改群简介
                String groupSummary = data.getStringExtra("content");
                if (groupSummary != null) {
                    tvGroupSummary.setText(data.getStringExtra("content"));
                    groupSummaryStr = groupSummary;
                }
                break;
            case 3: // 设置群头像
                String pic = data.getStringExtra("groupPic");
                if (pic != null) {
                    // A returned picture path is kept for the next header edit, then the details
                    // are reloaded to refresh the carousel.
                    groupPic = pic;
                }
                getDataFromServer();
                break;
            case 4:
                getDataFromServer();
                break;
            case 5://群昵称
                // A null or empty nickname from the editor shows the "not set" placeholder.
                groupNickStr = data.getStringExtra("content");
                if (!"".equals(groupNickStr) && groupNickStr != null) {
                    tvGroupNick.setText(groupNickStr);
                } else {
                    tvGroupNick.setText("未设置");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the exact group-dissolved message closes the chat screen and this one; any other
     * message is ignored.
     */
    public void exitGroupDefault(final String string) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if ("该群已被群主解散".equals(string)) {
                    Toast.makeText(GroupDetailActivity.this, string, Toast.LENGTH_SHORT).show();
                    // 关闭群聊界面
                    EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(true));
                    finish();
                }
            }
        });
    }

    // 更新返回界面的群名称
    public void updateGroupName(boolean issuccess, String groupName) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (issuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("selfGroupName", groupName);
                    setResult(RESULT_OK, intent);
                }
            }
        });
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        ToastTools.show(this, "获取信息失败！");
        finish();
    }

    @Override
    protected void connectFailed(Throwable ex, int status) {
        super.connectFailed(ex, status);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.getInstance().unRegister(this);
        // Drops queued carousel advances so the Handler does not touch the pager after
        // destruction.
        mHandler.removeMessages(UPDATE_TOP_IMA);
        super.onDestroy();
    }

    /**
     * Only swaps the switch image; the cached state is kept in isShelide.
     */
    private void setSelectSheild(boolean isShelide) {
        if (isShelide) {
            ivSwitchDisturb.setImageResource(R.mipmap.img_switch_on);
        } else {
            ivSwitchDisturb.setImageResource(R.mipmap.img_switch_off);
        }
    }

    /**
     * Both flags are set so the switch ignores taps while it is locked.
     */
    private void setSheildClickable(boolean sheildClickable) {
        ivSwitchDisturb.setClickable(sheildClickable);
        ivSwitchDisturb.setEnabled(sheildClickable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EBChatMsgEvent.GroupShiedEvent groupShiedEvent) {
        // The loading popup is closed before the group check, so it closes even when the event is
        // for another group.
        hindLoadingPop();
        if (!(groupId + "").equals(groupShiedEvent.groupId)) return;
        if (groupShiedEvent.isSuccess) {
            // Any nonzero shield value counts as muted.
            isShelide = groupShiedEvent.shield != 0;
            setSelectSheild(isShelide);
        } else {
            ToastTools.show(VideoUtils.mContext, "操作失败！");
        }
    }

    /**
     * 群组被解散
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMegEvent(EBChatMsgEvent.CustomGroupMemberEvent groupMemberEvent) {
        // Closes only when the event reports dissolution of this same group.
        if (groupMemberEvent.isDissolution && groupId == groupMemberEvent.groupId) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the static handle on the back key, matching the on-screen back button.
            groupDetailActivity = null;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChatBgEvent(EBMsgEvent.OnChangeChatBgEvent event) {
        // Closes this screen when the chat background changes, unless it is already finishing.
        if (isFinishing()) {
            return;
        }
        finish();
    }
}
