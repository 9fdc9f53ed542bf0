/*
 * Personal center home screen: it shows the signed-in user's avatar, name and balances, a
 * three-column grid of shortcut items, a drop-down menu, and first-run guide and sign-in prompt
 * overlays. initViews reads or creates the per-user first-login row and sends every click to the
 * single onClick switch. initDatas loads the shortcut list from the local database, then checks
 * service-provider state and syncs the list with the server's home settings. onResume refreshes
 * profile text and asks the presenter for data, whose answers come back through the MyCenterView
 * callbacks. The shared userHomeSettingList is filled by database loads, server sync and event-bus
 * updates, and each path hands it to the adapter.
 */
package com.belviro.android.news.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.ProfitActivity;
import com.belviro.android.common.entity.PointInfoEntity;
import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.common.entity.UserIdentifys;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.NewMainDownItem;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.AccountManagement;
import com.belviro.android.hmt.activity.CustomerActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.NewAddFriendActivity;
import com.belviro.android.hmt.activity.NewBillListActivity;
import com.belviro.android.hmt.activity.NewMycodeActivity;
import com.belviro.android.hmt.activity.RedWelfareRecordActivity;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.MycenterNewAdaper;
import com.belviro.android.news.entity.AuthenticationEntity;
import com.belviro.android.news.entity.ChciStates;
import com.belviro.android.news.entity.ExampleVo;
import com.belviro.android.news.entity.ServiceStateVo;
import com.belviro.android.news.entity.UserHome;
import com.belviro.android.news.entity.UserHomeEvent;
import com.belviro.android.news.entity.UserHomeFirst;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.presenter.MyCenterPresenter;
import com.belviro.android.news.util.AppSharedPreferencesUtlis;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.news.view.MyCenteBottomView;
import com.belviro.android.news.view.MyCenterView;
import com.belviro.android.oa.entity.OAUser;
import com.belviro.android.oa.entity.OAUserEntitys;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.kotlin.sign_in.SignInActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 新版主页
 *
 */
public class MyCenterNewActivity extends BaseActivity implements MyCenterView {

    @BindView(R.id.bottom_butterfly)
    MyCenteBottomView bottomButterfly;
    @BindView(R.id.iv_message_dot)
    ImageView ivMessageDot;
    @BindView(R.id.iv_person_pic)
    ImageView ivPersonPic;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_account_say)
    TextView tvAccountSay;
    @BindView(R.id.iv_self_qc_code)
    ImageView ivSelfQcCode;
    @BindView(R.id.rv_self_today)
    RelativeLayout rvSelfToday;
    @BindView(R.id.tv_self_today_point)
    TextView tvSelfTodayPoint;
    @BindView(R.id.rv_self_all)
    RelativeLayout rvSelfAll;
    @BindView(R.id.tv_self_all_point)
    TextView tvSelfAllPoint;
    @BindView(R.id.recyclerView_mycenter)
    RecyclerView recyclerViewMycenter;
    @BindView(R.id.iv_hongli)
    ImageView ivHongli;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.iv_example)
    ImageView ivExample;
    @BindView(R.id.cl_sing_in)
    ConstraintLayout clSingIn;
    @BindView(R.id.ll_sing_in)
    LinearLayout llSingIn;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.bottom_cloud)
    MyCenteBottomView bottomCloud;
    @BindView(R.id.bottom_respect)
    MyCenteBottomView bottomRespect;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    private String[] itemNames;
    private MycenterNewAdaper mycenterNewAdaper;
    /**
     * Request code handed to the camera permission check in the scan menu case.
     */
    private final int CAMERA_PERMITION = 1;
    /**
     * Request codes for the login screen opened from the drop-down menu; onActivityResult uses
     * them to continue the tapped action once login returns RESULT_OK.
     */
    private static final int MESSAGE = 10;
    private static final int REDPACKETS = 11;
    private static final int ADD_FRIEND = 12;
    /**
     * Sends network requests and delivers the answers back through moneyData, hongLiData, oaData,
     * chciData and getExample.
     */
    private MyCenterPresenter myCenterPresenter;
    /**
     * Rebuilt by initPop on each open, always around the single popView inflated once in
     * initSettings.
     */
    private PopupWindow downPop;
    private View popView;
    /**
     * Drop-down menu entries found inside popView; their clicks are routed to onClick by view id.
     */
    private NewMainDownItem message, redPackets, email, scan, add_friend, add_hudie, about;
    private MycenterSetImageUtils mycenterSetImageUtils;
    /**
     * Set to true once oaData has run, whatever its result; it is passed with whetherOA and
     * whetherChci to the grid item handler, so that handler can see whether the OA answer has
     * arrived yet.
     */
    private boolean whetherOaNet;
    private boolean whetherChci;
    private boolean whetherOA;
    /**
     * Full-screen card popup created by showPop; tapping its background view dismisses it.
     */
    private PopupWindow popupWindow;
    private DbManager dbManager;
    private UserHomeFirst userHomeFirst;//记录用户是首次登录
    private List<UserHomeSetting> userHomeSettingList;//设置列表
    /**
     * Filter on the current user id, shared by every query, update and delete of UserHomeFirst and
     * UserHomeSetting rows so that each account keeps its own rows. It is built when the activity
     * object is constructed, so getHmtUser() must already return a user by then.
     */
    WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
    private boolean isServiceProvider=false;//判断用户身份类型：服务商：true

    @Override
    public int getLayoutId(){
        return R.layout.activity_my_center_new;
    }

    @Override
    protected void initViews() {

        // Must be set before the lookup below and before setRecyData, which initDatas calls later.
        dbManager = Dbutils.getInstance().getDM();

        try {
            // Three cases. With no row yet, a row is created and the guide is shown. With isFirst
            // false, the guide was never dismissed, so it is shown again. With isFirst true, the
            // guide is done, and the sign-in prompt shows unless Sign_In_Tip was turned off.
            userHomeFirst = dbManager.selector(UserHomeFirst.class).where(whereBuilder).findFirst();
            if (userHomeFirst == null) {
                userHomeFirst = new UserHomeFirst();
                UserInfo user = NewApplication.instance.getHmtUser();
                if (user != null) {
                    // The new row is keyed by user id so that the whereBuilder filter finds it on
                    // the next launch.
                    userHomeFirst.setUserName(user.getUserid());
                }
                dbManager.save(userHomeFirst);
                ivGuide.setVisibility(View.VISIBLE);
            } else {
                if (!userHomeFirst.isFirst()) {
                    ivGuide.setVisibility(View.VISIBLE);
                } else {
                    if (AppSharedPreferencesUtlis.getBoolean("Sign_In_Tip", true)) {
                        clSingIn.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        mycenterSetImageUtils = new MycenterSetImageUtils(this,rlMore);
        itemNames = getResources().getStringArray(R.array.mycenternew_item_name);

        myCenterPresenter = new MyCenterPresenter(this);
        // Bottom tabs: the flag passed to setName is true only for bottomRespect. Only the
        // butterfly tab, which closes this screen, and the cloud tab get click listeners below.
        bottomButterfly.setIcon(R.mipmap.mycenter_iv_butterfly);
        bottomButterfly.setName("蝴蝶", false);

        bottomCloud.setIcon(R.mipmap.mycenter_iv_cloud);
        bottomCloud.setName("云说", false);

        bottomRespect.setIcon(R.mipmap.mycenter_iv_respect);
        bottomRespect.setName("尊者", true);


        // Every listener is this activity, so each tap reaches the one onClick switch, keyed by
        // view id.
        bottomButterfly.setOnClickListener(this);
        bottomCloud.setOnClickListener(this);

        rlMore.setOnClickListener(this);
        ivPersonPic.setOnClickListener(this);
        ivSelfQcCode.setOnClickListener(this);
        rvSelfAll.setOnClickListener(this);
        rvSelfToday.setOnClickListener(this);
        ivHongli.setOnClickListener(this);
        ivGuide.setOnClickListener(this);
        llSingIn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnGo.setOnClickListener(this);

        //勾子控制
        RxViewUtils.aviodDoubleClick(ivExample, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ExampleWebActivity.start(MyCenterNewActivity.this);
            }
        });


        // Starts with no data; setNewData in upDataRecy or setHomeSetData fills it after initDatas
        // runs.
        mycenterNewAdaper = new MycenterNewAdaper(null);

        recyclerViewMycenter.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewMycenter.setAdapter(mycenterNewAdaper);

        //初始化设置
        initSettings();
        //初始化设置头部
        setUpTitle();
    }

    @Override
    public void onClick(View view) {
        // Single handler for the bottom tabs, header views, overlays and drop-down entries. Each
        // menu case first dismisses downPop if it is showing.
        switch (view.getId()) {
            case R.id.bottom_butterfly:
                finish();
                break;
            case R.id.bottom_cloud:
                TreasureExploreUtils.INSTANCE.explore(1101);
                PlatFormChange.changePlatForm(MyCenterNewActivity.this, "CLOUDY_SPEAKING");
                break;
            case R.id.rl_more:
                // Rapid repeat taps are ignored. Otherwise the tap toggles the menu: a showing
                // menu is dismissed, and a hidden one is rebuilt by initPop.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                } else {
                    initPop();
                }
                break;
            case R.id.iv_person_pic:
                Intent center = new Intent(this, AccountManagement.class);
                startActivity(center);
                break;
            case R.id.iv_self_qc_code:
                NewMycodeActivity.start(this);
                break;
            case R.id.rv_self_today:
                Intent wallet = new Intent(this, WalletActivity.class);
                // Passes the text shown in tvSelfTodayPoint, which moneyData fills from
                // getTotalMoney with two decimals; for example, 12.5 is passed as "12.50".
                wallet.putExtra("balance", tvSelfTodayPoint.getText().toString());
                startActivity(wallet);
                break;
            case R.id.rv_self_all:
                //一般用户跳转记录类
                Intent newbill = new Intent(this, NewBillListActivity.class);
                newbill.putExtra("isIncome", true);
                startActivity(newbill);
                break;
            case R.id.iv_hongli:
                // The presenter answers through hongLiData, which picks the screen to open.
                myCenterPresenter.getHongLi();
                break;
            case R.id.iv_guide:
                // Tapping the guide marks it seen in the database and hides it, then shows the
                // sign-in prompt unless it was turned off. This is the same outcome as the
                // isFirst-true branch of initViews.
                firstMycenter();
                if (AppSharedPreferencesUtlis.getBoolean("Sign_In_Tip", true)) {
                    clSingIn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_sing_in:
                SignInActivity.start(this);
                break;
            case R.id.btn_cancel:
                // Both buttons store Sign_In_Tip as false, so the prompt stays hidden on later
                // launches, guide taps and back presses.
                clSingIn.setVisibility(View.GONE);
                AppSharedPreferencesUtlis.putBoolean("Sign_In_Tip", false);
                break;
            case R.id.btn_go:
                clSingIn.setVisibility(View.GONE);
                AppSharedPreferencesUtlis.putBoolean("Sign_In_Tip", false);
                SignInActivity.start(this);
                break;
            // The id comes from the matisse library's R class, the same one initSettings uses to
            // find this menu entry, so both places must keep using the same id.
            case com.zhihu.matisse.R.id.message:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                // A logged-in user goes straight to the screen. Otherwise login is started with
                // MESSAGE, and onActivityResult opens the screen after a successful login.
                if (NewApplication.instance.isLogin()) {
                    Intent login = new Intent(this, HomeActivity.class);
                    startActivity(login);
                } else {
                    Intent user = new Intent(this, LoginActivity.class);
                    startActivityForResult(user, MESSAGE);
                }
                break;
            case R.id.redPackets:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                // Same login-then-continue pattern, using the REDPACKETS request code.
                if (NewApplication.instance.isLogin()) {
                    Intent login = new Intent(this, RedWelfareRecordActivity.class);
                    startActivity(login);
                } else {
                    Intent user = new Intent(this, LoginActivity.class);
                    startActivityForResult(user, REDPACKETS);
                }
                break;

            case R.id.email:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Uri uri = Uri.parse("http://mail.company.example");
                // Opens the mail address in whichever app handles ACTION_VIEW for this URI.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.about:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                startActivity(new Intent(this, CustomerActivity.class));
                break;
            case R.id.scan:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                // The scanner opens only when the camera permission is already granted;
                // hasPermission is given CAMERA_PERMITION as its request code.
                boolean hasPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.CAMERA, CAMERA_PERMITION);
                if (hasPermission) {
                    jumpScan();
                }
                break;
            case R.id.add_friend:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                // Same login-then-continue pattern with the check inverted; ADD_FRIEND resumes the
                // action in onActivityResult.
                if (!NewApplication.instance.isLogin()) {
                    Intent user = new Intent(this, LoginActivity.class);
                    startActivityForResult(user, ADD_FRIEND);
                } else {
                    Intent add = new Intent(this, NewAddFriendActivity.class);
                    startActivity(add);
                }
                break;
            case R.id.add_hudie:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent addIntent = new Intent(this, DownLoadCodeActivity.class);
                startActivity(addIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 主界面提示我知道了
     */
    private void firstMycenter() {
        try {
            // If the in-memory row carries no database id, it is re-read through the user filter
            // so that update targets the stored row.
            if (userHomeFirst.getId() == null) {
                userHomeFirst = dbManager.selector(UserHomeFirst.class).where(whereBuilder).findFirst();
            }
            userHomeFirst.setFirst(true);
            // Only the isFirst column is written, so the row's other flags, such as isDefaultData,
            // are kept.
            dbManager.update(userHomeFirst, "isFirst");
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The guide is hidden even if the database write failed, so the guide can reappear on the
        // next launch.
        ivGuide.setVisibility(View.GONE);
    }

    /**
     * 跳转到扫描页面
     */
    private void jumpScan() {
        Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
        startActivity(scanIntent);
    }

    @Override
    protected void initDatas() {
        //设置数据，可以查询本地数据库
        setRecyData();
        //获取云号支付权限
        myCenterPresenter.getChci();
        // Each grid tap forwards the item position with the three flags as known at that moment.
        // The flags stay false until getChci and getOa have answered.
        mycenterNewAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                mycenterSetImageUtils.setItemClick(adapter, i, whetherOA, whetherChci, whetherOaNet);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this screen into the event bus, which the @Subscribe methods below
        // rely on.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so profile changes show up. The avatar URL is
        // LOGIN_HOST joined with the stored picture path.
        String headpic = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
        ImageLoadUtil.INSTANCE.loadCircle(this, headpic, ivPersonPic, R.mipmap.head_default);
        tvPersonName.setText(NewApplication.instance.getHmtUser().getNickname());
        tvAccountSay.setText("云号:" + NewApplication.instance.getHmtUser().getUserid());

        isHaveProfitEntrance();
        getMessageDot();

        // Results arrive later through moneyData, oaData and getExample, which may overwrite the
        // flags used by grid clicks.
        myCenterPresenter.getMoney();
        myCenterPresenter.getOa();
        myCenterPresenter.getExmple();

        // The CENTER_SETTING preference switches the adapter's display mode; notifyDataSetChanged
        // redraws the grid with it.
        boolean isset = ShareprefrenceUtils.getBoolean(NewApplication.instance, "CENTER_SETTING", "CENTER_SETTING");
        mycenterNewAdaper.setShow(isset);
        mycenterNewAdaper.notifyDataSetChanged();
    }

    /**
     * 判断用户身份
     */
    private void getServiceState(){
        // Resolves isServiceProvider before getHomeSetting, because the server settings are
        // filtered by it. Both success and failure continue into getHomeSetting, so the sync
        // always follows this call.
        String url = MyApplication.MALL_NEW_HOST+"/authority/serviceState";
        HashMap<String, String> params =new HashMap<>();
        params.put("userName", NewApplication.instance.getLoginUserName());
        HttpManager.getInstance().post(url, params, new BaseCallBack<ServiceStateVo>() {
            @Override
            public void onFailure(int errorResouceId, Exception e) {
                isServiceProvider=false;
                //获取用户所有的设置项
                getHomeSetting();
            }

            @Override
            public void onSuccess(ServiceStateVo serviceStateVo) {
                // Provider only when state is 0 and resInfo is 1. For example, state 0 with
                // resInfo 2, or any non-zero state, gives false, as a failed request does.
                if (serviceStateVo.getState()==0){
                    if (serviceStateVo.getResInfo()==1){
                        isServiceProvider=true;
                    }else {
                        isServiceProvider=false;
                    }
                }else {
                    isServiceProvider=false;
                }
                //获取用户所有的设置项
                getHomeSetting();
            }
        });
    }
    /**
     * 钱
     * @param entity
     */
    @Override
    public void moneyData(PointStatusEntity entity) {
        // Only state 0 carries amounts. Each amount is parsed with Double.valueOf and shown with
        // two decimals, so 3 becomes "3.00". Any other state shows the server's stateInfo as a
        // toast.
        if (entity.getState() == 0) {
            PointInfoEntity infoEntity = entity.getResInfo().getIntegral();
            tvSelfTodayPoint.setText(String.format("%.2f", Double.valueOf(infoEntity.getTotalMoney())));
            tvSelfAllPoint.setText(String.format("%.2f", Double.valueOf(infoEntity.getTodayMoney())));
        } else {
            ToastTools.show(this, entity.getStateInfo());
        }

    }

    /**
     * 渠道或分利
     * @param authenticationEntity
     */
    @Override
    public void hongLiData(AuthenticationEntity authenticationEntity) {
        // A true resInfo opens ProfitActivity; false sends the user to IdentityActivity instead.
        if (authenticationEntity.isResInfo()) {
            Intent hongli = new Intent(this, ProfitActivity.class);
            startActivity(hongli);
        } else {
            Intent hongli = new Intent(this, IdentityActivity.class);
            startActivity(hongli);
        }
    }

    /**
     * 是否是OA用户
     * @param entity
     */
    @Override
    public void oaData(OAUserEntitys entity) {
        // State 0 means an OA account exists. Its user is stored on the application object, where
        // other screens can read it.
        if (entity.getState() == 0) {
            whetherOA = true;
            OAUser user = entity.getResInfo().getOaUser();
            NewApplication.instance.setOaUser(user);
        } else {
            whetherOA = false;
        }
        // Set after either branch, so it only records that an answer arrived, not what it was.
        whetherOaNet=true;
    }

    /**
     * 是否是chci用户
     * @param chciStates
     */
    @Override
    public void chciData(ChciStates chciStates) {
        // Any non-zero state, not only an explicit refusal, counts as not a chci user.
        if (chciStates.getState() == 0) {
            whetherChci = true;
        } else {
            whetherChci = false;
        }
    }

    @Override
    public void getExample(ExampleVo exampleVo) {
        // A resInfo of 0 hides the example entry; any other value shows it.
        if (exampleVo.getResInfo() == 0) {
            ivExample.setVisibility(View.GONE);
        } else {
            ivExample.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError() {

    }

    private void initPop() {
        // Outside taps dismiss the popup; the BitmapDrawable background is needed for that on
        // older Android versions. It drops 15 px higher than the bottom edge of rlMore.
        downPop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        downPop.setBackgroundDrawable(new BitmapDrawable());
        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
        downPop.showAsDropDown(rlMore, 0, -15);
    }

    private void initSettings() {

        // Inflated once with no parent and reused by every PopupWindow that initPop creates. The
        // about entry is forced visible here.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_new_main_down, null);
        message = popView.findViewById(com.zhihu.matisse.R.id.message);
        redPackets = popView.findViewById(R.id.redPackets);
        email = popView.findViewById(R.id.email);
        scan = popView.findViewById(R.id.scan);
        add_friend = popView.findViewById(R.id.add_friend);
        add_hudie = popView.findViewById(R.id.add_hudie);
        about = popView.findViewById(R.id.about);
        about.setVisibility(View.VISIBLE);

        message.setOnClickListener(this);
        redPackets.setOnClickListener(this);
        email.setOnClickListener(this);
        scan.setOnClickListener(this);
        add_friend.setOnClickListener(this);
        add_hudie.setOnClickListener(this);
        about.setOnClickListener(this);


    }

    private void setUpTitle() {
        // Requires initSettings to have found the entries first. The final false clears each
        // entry's dot until the event handlers set it.
        message.setContent(R.mipmap.new_main_message, "消息", false);
        redPackets.setContent(R.mipmap.new_main_redpackets, "红包", false);
        email.setContent(R.mipmap.new_main_email, "邮箱", false);
        scan.setContent(R.mipmap.new_main_scan, "扫一扫", false);
        add_friend.setContent(R.mipmap.new_main_add_friend, "添加好友", false);
        add_hudie.setContent(R.mipmap.new_main_add_hudie, "添加蝴蝶", false);
        about.setContent(R.mipmap.news_main_customer, "在线客服", false);
    }

    /**
     * 判断是否有收益入口
     */
    private void isHaveProfitEntrance() {
        // The entrance shows as soon as any identity matches either of the two identify strings. A
        // list with no match, or a null list, hides it.
        List<UserIdentifys> userIdentifys = NewApplication.instance.getCurrentUser().getUserIdentifys();
        if (userIdentifys != null) {
            Iterator<UserIdentifys> iterator = userIdentifys.iterator();
            while (iterator.hasNext()) {
                UserIdentifys ui = iterator.next();
                String iftify = ui.getIdentify();
                if ("SATELLITE_CLOUD_MACHINE_COLLECTION_UNAUTHORIZED".equals(iftify) || "SATELLITE_CLOUD_MACHINE_COLLECTION".equals(iftify)) {
                    ivHongli.setVisibility(View.VISIBLE);
                    return;
                }
            }
            ivHongli.setVisibility(View.GONE);
        } else {
            ivHongli.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns before the switch, so a login that returns RESULT_OK without data
        // does not continue the action.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case MESSAGE:
                if (resultCode == RESULT_OK) {
                    Intent login = new Intent(this, HomeActivity.class);
                    startActivity(login);
                    // The explore call uses the same code as the cloud tab and runs only after a
                    // successful login.
                    TreasureExploreUtils.INSTANCE.explore(1101);
                }
                break;
            case REDPACKETS:
                if (resultCode == RESULT_OK) {
                    Intent redPackets = new Intent(this, RedWelfareRecordActivity.class);
                    startActivity(redPackets);
                }
                break;
            case ADD_FRIEND:
                if (resultCode == RESULT_OK) {
                    Intent add = new Intent(this, NewAddFriendActivity.class);
                    startActivity(add);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 名片
     */
    private void changeHeadPicPop() {
        // Builds a personal card showing the avatar, nickname, phone, sex icon and a QR code of
        // the invitation URL, then shows it full-screen through showPop.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_personal_qcode, null);
        View bgView = view.findViewById(R.id.bg_view);
        ImageView headpic = view.findViewById(R.id.iv_pop_person_head);
        ImageView sex = view.findViewById(R.id.iv_person_sex);
        ImageView qccode = view.findViewById(R.id.iv_person_code);

        TextView name = view.findViewById(R.id.tv_pop_person_name);

        TextView number = view.findViewById(R.id.tv_pop_person_phone);

        String headpicImg = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
        ImageLoadUtil.INSTANCE.loadCircle(this, headpicImg, headpic, R.mipmap.contact_seller);
        name.setText(NewApplication.instance.getHmtUser().getNickname());
        String telephone = NewApplication.instance.getHmtUser().getTelephone();
        // An empty or null phone falls back to the user id. The "".equals form is safe to call on
        // null.
        if ("".equals(telephone)|| telephone == null) {
            telephone = NewApplication.instance.getHmtUser().getUserid();
        }
        number.setText(telephone);
        // Only "男" picks the man icon; any other value, including null, gets the woman icon.
        if ("男".equals(NewApplication.instance.getHmtUser().getSex())) {
            sex.setImageResource(R.mipmap.sex_man);
        } else {
            sex.setImageResource(R.mipmap.sex_woman);
        }

        // 195 dp converted to pixels for a square QR image; at density 3.0 this gives 585 × 585
        // px.
        int round = DiPUtils.dip2px(this, 195);
        final String url = MyApplication.LOGIN_HOST + "/invitation.do?n=" + NewApplication.instance.getHmtUser().getUserid();
        final Bitmap bitmap = QRCodeTools.createQRImage(url, round, round);
        qccode.setImageBitmap(bitmap);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popupWindow is assigned in showPop before this view can receive a tap.
                popupWindow.dismiss();
            }
        });
        showPop(view);
    }

    private void showPop(View view) {
        // MATCH_PARENT on both sides makes the background view cover the screen, so a tap outside
        // the card hits bgView.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rlMore, Gravity.CENTER, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionNeedUpdateEvent(EBMsgEvent.VersionNeedUpdateEvent event) {
        // Events are ignored once the activity is finishing. Only the "main" flag lights both the
        // header dot and the customer-service entry's dot.
        if (isFinishing()) {
            return;
        }

        if ("main".equals(event.flag)) {
            ivMessageDot.setVisibility(View.VISIBLE);
            about.setMessageDoe(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionNewestEvent(EBMsgEvent.VersionNewestEvent event) {
        if (isFinishing()) {
            return;
        }
        // Recomputes the message dot from the local unread count, where a sum greater than 0 means
        // new messages, and clears the customer-service dot.
        if (NewApplication.instance.isLogin())
            setMessageDot(new SendMessageEvent.OnNewMessage(NewestLocalEventUtils.getNewestListCountSum() > 0));

        about.setMessageDoe(false);
    }

    /**
     * 获取是否有新消息
     */
    private void getMessageDot() {
        // The count is computed off the main thread. setMessageDot then posts its UI change
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NewApplication.instance.isLogin())
                    setMessageDot(new SendMessageEvent.OnNewMessage(NewestLocalEventUtils.getNewestListCountSum() > 0));
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMessageDot(final SendMessageEvent.OnNewMessage onNewMessage) {
        // Needed because getMessageDot calls this method directly from its worker thread, outside
        // the event bus's MAIN delivery.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onNewMessage.isHasMessge()) {
                    ivMessageDot.setVisibility(View.VISIBLE);
                } else {
                    ivMessageDot.setVisibility(View.GONE);
                }
                message.setMessageDoe(onNewMessage.isHasMessge());
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        // Back closes overlays in order. The guide goes first and is marked seen. Then the sign-in
        // prompt closes and is turned off for good. Only then is the normal back handling used.
        if (ivGuide.getVisibility() == View.VISIBLE) {
            firstMycenter();
        } else {
            if (clSingIn.getVisibility() == View.VISIBLE) {
                AppSharedPreferencesUtlis.putBoolean("Sign_In_Tip", false);
                clSingIn.setVisibility(View.GONE);
            } else {
                super.onBackPressedSupport();
            }
        }
    }

    /**
     * 设置item的数据，如果是第一次，显示默认的，如果不是第一次，去数据库查询
     */
    private void setRecyData() {
        try {
            // Saved rows are loaded first. If isDefaultData is false, stored rows are shown, and
            // an empty result writes the defaults instead. If it is true, whatever was found is
            // shown, even an empty list. A DbException skips getServiceState and therefore the
            // server sync.
            userHomeSettingList = dbManager.selector(UserHomeSetting.class).where(whereBuilder).findAll();
            if (!userHomeFirst.isDefaultData()) {
                if (userHomeSettingList != null && userHomeSettingList.size() > 0) {
                    upDataRecy();
                }else {
                    setHomeSetData();
                }
            } else {
                upDataRecy();
            }
            getServiceState();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果是首次登录，显示默认的item
     */
    private void setHomeSetData() {
        // The nine default items get the user id and the add flag. The trailing 设置 and 更多 items
        // get neither, so the user filter never reloads them from the database.
        userHomeSettingList = new ArrayList<>();

        UserHomeSetting yunzhongdian = new UserHomeSetting("云终端", 0);
        yunzhongdian.setUserName(NewApplication.instance.getHmtUser().getUserid());
        yunzhongdian.setAdd(true);
        userHomeSettingList.add(yunzhongdian);
        UserHomeSetting invite = new UserHomeSetting("邀请", 1);
        invite.setUserName(NewApplication.instance.getHmtUser().getUserid());
        invite.setAdd(true);
        userHomeSettingList.add(invite);

        UserHomeSetting advertise = new UserHomeSetting("广告", 2);
        advertise.setUserName(NewApplication.instance.getHmtUser().getUserid());
        advertise.setAdd(true);
        userHomeSettingList.add(advertise);
        UserHomeSetting bank = new UserHomeSetting("银行卡", 4);
        bank.setUserName(NewApplication.instance.getHmtUser().getUserid());
        bank.setAdd(true);
        userHomeSettingList.add(bank);
        UserHomeSetting clock = new UserHomeSetting("考勤", 5);
        clock.setUserName(NewApplication.instance.getHmtUser().getUserid());
        clock.setAdd(true);
        userHomeSettingList.add(clock);

        UserHomeSetting trains = new UserHomeSetting("商圈", 25);
        trains.setUserName(NewApplication.instance.getHmtUser().getUserid());
        trains.setAdd(true);
        userHomeSettingList.add(trains);

        UserHomeSetting businessCard = new UserHomeSetting("名片", 8);
        businessCard.setUserName(NewApplication.instance.getHmtUser().getUserid());
        businessCard.setAdd(true);
        userHomeSettingList.add(businessCard);
        // The label comes from a string resource rather than a literal.
        UserHomeSetting example = new UserHomeSetting(getString(R.string.example), 23);
        example.setUserName(NewApplication.instance.getHmtUser().getUserid());
        example.setAdd(true);
        userHomeSettingList.add(example);
        UserHomeSetting buyBackstage = new UserHomeSetting("买家后台", 17);
        buyBackstage.setUserName(NewApplication.instance.getHmtUser().getUserid());
        buyBackstage.setAdd(true);
        userHomeSettingList.add(buyBackstage);

        UserHomeSetting set = new UserHomeSetting("设置", 9);
        userHomeSettingList.add(set);

        UserHomeSetting more = new UserHomeSetting("更多", 10);
        userHomeSettingList.add(more);


        // One failing save stops the remaining saves, but the adapter still receives the full
        // in-memory list.
        try {
            dbManager.save(yunzhongdian);
            dbManager.save(invite);
            dbManager.save(advertise);
            dbManager.save(bank);
            dbManager.save(clock);
            dbManager.save(trains);
            dbManager.save(businessCard);
            dbManager.save(example);
            dbManager.save(buyBackstage);
            dbManager.save(set);
            dbManager.save(more);
        } catch (DbException e) {
            e.printStackTrace();
        }
        //adapter 设置数据
        mycenterNewAdaper.setNewData(userHomeSettingList);
    }

    /**
     * 配置中心，查询，是否有和本地不同的操作；保持与配置中心同步
     */
    private void getHomeSetting() {
        //获取设置
        String url = MyApplication.LOGIN_HOST + "/getHomeSetting.do";
        Map params = new HashMap();
        HttpManager.getInstance().post(url, params, new BaseCallBack<UserHome>() {
            @Override
            public void onFailure(int errorResouceId, Exception e) {

            }

            @Override
            public void onSuccess(UserHome userHome) {
                // Only state 0 changes anything. If ifInit is set with an empty list, local rows
                // are cleared, leaving only the trailing items. A non-empty list replaces local
                // rows with server rows. Failure or another state keeps the local list.
                if (userHome.getState() == 0) {
                    //先清空原有数据
                    UserHome.ResInfoBean resInfoBean = userHome.getResInfo();
                    List<UserHomeSetting> settingList = resInfoBean.getUserHomeSettings();

                    if (resInfoBean.isIfInit() && settingList.size() == 0 ) {
                        try {
                            userHomeSettingList.clear();
                            dbManager.delete(UserHomeSetting.class,whereBuilder);
                            upDataRecy();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    if (settingList.size() > 0) {
                      userHomeSettingList.clear();
                        //再添加数据
                        try {
                            dbManager.delete(UserHomeSetting.class,whereBuilder);
                            for (int i = 0; i < settingList.size(); i++) {
                                UserHomeSetting userHomeSetting = settingList.get(i);
                                // Type 15 is always dropped, and type 24 is dropped unless the
                                // user is a service provider. For example, a non-provider
                                // receiving types 0, 15, 24, 5 keeps 0 and 5, then 设置 and 更多 are
                                // appended.
                                if (userHomeSetting.getItemTypes() != 15) {
                                    if (isServiceProvider) {
                                        userHomeSetting.setAdd(true);
                                        userHomeSettingList.add(userHomeSetting);
                                        dbManager.save(userHomeSetting);
                                    } else {
                                        if (userHomeSetting.getItemTypes() != 24) {//提成过滤
                                            userHomeSetting.setAdd(true);
                                            userHomeSettingList.add(userHomeSetting);
                                            dbManager.save(userHomeSetting);
                                        }
                                    }
                                }
                            }

                            upDataRecy();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 最后edit的更新
     */
    private void upDataRecy() {
        // Appends the two trailing items after whatever the list holds, then hands the list to the
        // adapter. Callers clear the list or load it fresh from the database first, and those two
        // items are never stored under the user's name.
        UserHomeSetting set = new UserHomeSetting("设置", 9);
        userHomeSettingList.add(set);

        UserHomeSetting more = new UserHomeSetting("更多", 10);
        userHomeSettingList.add(more);

        //adapter 设置数据
        mycenterNewAdaper.setNewData(userHomeSettingList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataUser(UserHomeEvent userHomeEvent) {
        // Replaces the list with the one carried by the event, then re-appends the trailing items
        // through upDataRecy.
        userHomeSettingList.clear();
        userHomeSettingList.addAll(userHomeEvent.getUserHomeSettingList());
        upDataRecy();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
}
