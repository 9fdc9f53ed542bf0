/*
 * Runs a user's personal center page, which shows the avatar, nickname, account id and earnings
 * and links to the wallet, bill, settings, OA, profit and cloud terminal screens. Each request
 * wraps xUtils RequestParams in a PostEntity tagged with a request code, and HttpUtils hands every
 * reply to onReceiveMsg. That method passes the reply to three handlers, and each one acts only on
 * its own code. The layout is inflated once by initViews, while onResume refreshes the profile,
 * points, OA button and profit entry each time the page comes back. Sharing goes through
 * ShareTools, which calls back into process, processMore and processSms, and the ShareSDK listener
 * methods close the share popup.
 */
package com.belviro.android.common.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mingle.headsUp.R;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.ProfitActivity;
import com.belviro.android.common.entity.MyCloudTerminalEntity;
import com.belviro.android.common.entity.MyCloudTerminalStatusEntity;
import com.belviro.android.common.entity.PointInfoEntity;
import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.entity.UserIdentifys;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.hmt.activity.AccountManagement;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.NewBillListActivity;
import com.belviro.android.hmt.activity.RedWelfareRecordActivity;
import com.belviro.android.hmt.activity.Settings;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.oa.activity.OAHomeActivity;
import com.belviro.android.oa.entity.OAUser;
import com.belviro.android.oa.entity.OAUserEntitys;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

/**
 * Acts both as the share target for ShareTools, via ShareOperationInterface, and as the ShareSDK
 * result listener, so share outcomes come back to this fragment.
 */
public class MyCenterFragment extends BaseFragment implements ShareOperationInterface, PlatformActionListener {

    private static final String URL_ISACTIVATE_MEMORY = MyApplication.LOGIN_HOST
            + "/isActivateMemory.do";
    /**
     * Cached root view: the null check in initViews means the layout is inflated, the views are
     * looked up and the listeners are attached only once per fragment instance, and later calls
     * return the same tree.
     */
    private View convertView;
    /**
     * 个人信息
     */
    private RelativeLayout selfPerson;
    /**
     * 我的钱包
     */
    private RelativeLayout mWallet;
    /**
     * 设置
     */
    private RelativeLayout settings;
    private ImageView selfHeadPic;
    private TextView selfNickName;
    private TextView account;
    private ImageView ivQcCode;
    private TextView tvTodayPoint;
    private TextView tvTodayRMB;
    private TextView tvAllPoint;
    private TextView tvAllRMB;
    /**
     * 分享自己
     */
    private RelativeLayout rlQcCode;
    private ImageOptions imageOptions;
    /**
     * Holds the QR code popup so that onPause can close it; sharePop holds the popup returned by
     * ShareTools.share so that the share callbacks can close it.
     */
    private PopupWindow popupWindow;
    private PopupWindow sharePop;

    /**
     * These request codes (100, 101, 102) must stay distinct, because onReceiveMsg routes each
     * reply only by comparing its status against them.
     */
    private final int REQUEST_POINT = 100;
    private final int REQUEST_MY_CLOUDY_TERMINAL_STATUS = 102;

    private RelativeLayout rl_gain;
    private RelativeLayout rl_cost;
    private ScrollView svPerson;
    private TextView btInOa;
    private RelativeLayout myCloudTerminal;
    private final int REQUEST_OA_USER = 101;
    private ImageView mIv_enter_profit;





    @Override
    public void initVariable() {
        // Sizes are converted from dp with DensityUtil; on a density 2 screen the 120dp square
        // becomes 240px and the 5dp radius becomes 10px.
        imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5)).setCrop(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.ic_launcher).setFailureDrawableId(R.drawable.ic_launcher)
                .setUseMemCache(true).setIgnoreGif(false).setCircular(true).build();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public View initViews() {
        // A repeated call skips everything here, so no view is looked up twice and no listener is
        // set twice.
        if( convertView == null ){
            convertView = LayoutInflater.from(getActivity()).inflate(com.example.com.belviro.R.layout.activity_personal_center,null);
            mIv_enter_profit = (ImageView) convertView.findViewById(com.example.com.belviro.R.id.iv_enter_profit);
            selfHeadPic = (ImageView) convertView.findViewById(com.example.com.belviro.R.id.person_pic);
            selfNickName = (TextView) convertView.findViewById(com.example.com.belviro.R.id.person_name);
            account = (TextView) convertView.findViewById(com.example.com.belviro.R.id.account);
            selfPerson = (RelativeLayout) convertView.findViewById(com.example.com.belviro.R.id.item_person);
            mWallet = (RelativeLayout) convertView.findViewById(com.example.com.belviro.R.id.wallet);
            settings = (RelativeLayout) convertView.findViewById(com.example.com.belviro.R.id.settings);
            ivQcCode = (ImageView) convertView.findViewById(com.example.com.belviro.R.id.self_qc_code);
            tvTodayPoint = (TextView) convertView.findViewById(com.example.com.belviro.R.id.tv_self_today_point);
            tvTodayRMB = (TextView) convertView.findViewById(com.example.com.belviro.R.id.tv_self_today_rmb);
            tvAllPoint = (TextView) convertView.findViewById(com.example.com.belviro.R.id.tv_self_all_point);
            tvAllRMB = (TextView) convertView.findViewById(com.example.com.belviro.R.id.tv_self_all_rmb);
            rlQcCode = (RelativeLayout) convertView.findViewById(com.example.com.belviro.R.id.modify_self_qc_code);
            svPerson = (ScrollView) convertView.findViewById(com.example.com.belviro.R.id.sv_personal);
            rl_gain = (RelativeLayout) convertView.findViewById(com.example.com.belviro.R.id.rv_self_today);
            rl_cost = (RelativeLayout) convertView.findViewById(com.example.com.belviro.R.id.rv_self_all);
            btInOa = (TextView) convertView.findViewById(com.example.com.belviro.R.id.bt_in_oa);


            myCloudTerminal = (RelativeLayout) convertView.findViewById(com.example.com.belviro.R.id.my_cloud_terminal);
            // The listeners are set up only on first inflation, and that setup also sends the
            // first points request.
            initListners();
        }
        return convertView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    private void initListners() {
        // These views use the fragment's own onClick, which switches on view id; the views below
        // get their own anonymous listeners instead.
        selfPerson.setOnClickListener(this);
        mWallet.setOnClickListener(this);
        settings.setOnClickListener(this);
        ivQcCode.setOnClickListener(this);
        rlQcCode.setOnClickListener(this);
        btInOa.setOnClickListener(this);
        myCloudTerminal.setOnClickListener(this);

        mIv_enter_profit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到收益界面
                Intent intent = new Intent(getActivity(), ProfitActivity.class);
                startActivity(intent);
            }
        });

        rl_gain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                // Passes today's amount exactly as displayed, which includes the "￥" prefix once a
                // points reply has filled it in; before that it is the layout's initial text.
                intent.putExtra("balance", tvTodayPoint.getText().toString());
                startActivity(intent);
            }
        });
        rl_cost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewBillListActivity.class);
                intent.putExtra("isIncome", true);
                startActivity(intent);
            }
        });
        // Casts the host to MainActivity, so this fragment must live in that activity.
        svPerson.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // A finger down lets the host's view pager scroll and lifting the finger stops it;
                // returning false leaves the event to the ScrollView so that it still scrolls.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 手指按下屏幕
                        mainActivity.viewPager.setScrollble(true);
                        break;
                    case MotionEvent.ACTION_UP:// 手指离开屏幕
                        mainActivity.viewPager.setScrollble(false);
                        break;
                }
                return false;
            }
        });

        getPointFromService();
    }

    private void getOaUser() {
        String url = MyApplication.OA_HOST + "/oa_user/get.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        // The reply arrives in onReceiveMsg with REQUEST_OA_USER, and there it decides whether the
        // OA button is shown.
        PostEntity postEntity = new PostEntity(this, REQUEST_OA_USER, OAUserEntitys.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * 获取用户积分信息
     */
    private void getPointFromService() {
        RequestParams params = new RequestParams(MyApplication.LOGIN_HOST + "/integral/get.do");
        // A connect timeout of 10 * 60 * 1000 = 600000 ms, which is ten minutes.
        params.setConnectTimeout(10 * 60 * 1000);
        params.setMultipart(true);
        PostEntity postEntity = new PostEntity(this, REQUEST_POINT, PointStatusEntity.class, params);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    /**
     * 查询我的云终端状态，结果在onReceiveMsg中处理
     */
    private void getMyCloudTerminalStatusAndLoading() {
        User user = NewApplication.instance.getCurrentUser();
        if (user == null) {
            return;
        }
        // The dialog opened here is closed in onReceiveMsg or onFinished.
        loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
        RequestParams params = new RequestParams(Constants.termial_checkVersion);
        // This requires a current user; without one, no request is sent.
        params.addQueryStringParameter("userName", user.getName());
        params.setConnectTimeout(10 * 60 * 1000);
        PostEntity postEntity = new PostEntity(this, REQUEST_MY_CLOUDY_TERMINAL_STATUS, MyCloudTerminalStatusEntity.class, params);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // Closes the loading dialog for every reply, including point and OA replies, because the
        // dialog field is shared.
        LoadingDialogUtils.closeDialog(loadingDialog);
        // All three handlers are called, but each one checks status first, so only the one
        // matching the request code casts t and acts on it.
        responseRequestPointerUI(t, status);
        responseRequestOAUIAndInitOAParam(t, status);
        responseRequestMyCloudTerminalStatus(t, status);
    }

    @Override
    public void onFinished() {
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    //显示积分信息
    private void responseRequestPointerUI(Object t, int status) {
        if (status == REQUEST_POINT) {
            PointStatusEntity entity = (PointStatusEntity) t;
            // A state of 0 counts as success; any other state shows the server's stateInfo as a
            // toast.
            if (entity.getState() == 0) {
                final PointInfoEntity infoEntity = entity.getResInfo().getIntegral();
                // The text views are updated through runOnUiThread, so they change on the main
                // thread whichever thread delivers the reply.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The money string is parsed with Double.valueOf and formatted to two
                        // decimals; for example todayMoney "3.5" becomes "3.50" and shows as
                        // "￥3.50" here and "3.50" in the RMB field. A non-numeric value makes
                        // Double.valueOf throw NumberFormatException.
                        tvTodayPoint.setText("￥" + String.format("%.2f", Double.valueOf(infoEntity.getTodayMoney())));
                        tvTodayRMB.setText(String.format("%.2f", Double.valueOf(infoEntity.getTodayMoney())));
                        tvAllPoint.setText("￥" + String.format("%.2f", Double.valueOf(infoEntity.getTotalMoney())));
                        tvAllRMB.setText(String.format("%.2f", Double.valueOf(infoEntity.getTotalMoney())));
                    }
                });
            } else {
                ToastTools.show(getActivity(), entity.getStateInfo());
            }
        }
    }

    //显示OA入口，并缓存OA用户信息
    private void responseRequestOAUIAndInitOAParam(Object t, int status) {
        if (status == REQUEST_OA_USER) {
            OAUserEntitys entity = (OAUserEntitys) t;
            if (entity.getState() == 0) {
                btInOa.setVisibility(View.VISIBLE);
                OAUser oaUser = entity.getResInfo().getOaUser();
                // The OA user is cached on the application object, so other screens can read it
                // from there after this reply.
                NewApplication.instance.setOaUser(oaUser);
            } else {
                btInOa.setVisibility(View.GONE);
            }
        }
    }

    //显示我的云终端信息
    private void responseRequestMyCloudTerminalStatus(Object t, int status) {
        if (status == REQUEST_MY_CLOUDY_TERMINAL_STATUS) {
            MyCloudTerminalStatusEntity entity = (MyCloudTerminalStatusEntity) t;
            if (entity.getState() == 0) {
                MyCloudTerminalEntity myCloudTerminalEntity = entity.getResInfo();
                int chciCode = myCloudTerminalEntity.getChci();
                String chciStatusCode = myCloudTerminalEntity.getChciStatus();
                // A chci of 2 opens the cloud screen directly, and a chci of 1 does so only when
                // chciStatus is "T". Every other combination, such as 1 with "F", goes to the
                // result page with the "init_status" command.
                if (2 == chciCode) {
                    startMyCloudActivity();
                } else if (1 == chciCode && "T".equals(chciStatusCode)) {

                    startMyCloudActivity();
                } else {
                    //跳转到结果页
                    RequstResultActivity.startWithCmd(getActivity(), "init_status", "SUCESS_FORWORD_FRONT");
                }
            } else {
                ToastTools.show(getActivity(), entity.getStateInfo());
            }
        }
    }

    private void startMyCloudActivity() {
        // Finishes any MyCloudActivity instance held in its static field before starting a new
        // one, so at most one such instance stays open from here.
        if (MyCloudActivity.myCloudActivity != null) {
            MyCloudActivity.myCloudActivity.finish();
        }
        Intent mct = new Intent(getActivity(), MyCloudActivity.class);
        // The user id is joined to "" to pass it as a String extra; getHmtUser must be non-null
        // when this runs.
        mct.putExtra("uName", "" + NewApplication.instance.getHmtUser().getUserid());
        startActivity(mct);
    }


    @Override
    public void onError(Throwable ex, int status) {
        super.onError(ex, status);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The OA lookup repeats on every resume while logged in, so the OA button follows the
        // server's current answer.
        if (NewApplication.instance.isLogin()) {
            getOaUser();
        }

        if (NewApplication.instance.isLogin() && NewApplication.instance.getHmtUser() != null) {
            // The head picture path is relative and gets the LOGIN_HOST prefix; the view falls
            // back to head_default.
            String headPicImg = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
            ImageLoadUtil.INSTANCE.loadCircle(getActivity(),
                    headPicImg, selfHeadPic, com.example.com.belviro.R.mipmap.head_default);
            selfNickName.setText(NewApplication.instance.getHmtUser().getNickname());
            account.setText(NewApplication.instance.getHmtUser().getUserid());
            getPointFromService();
        }

        // Runs even when nobody is logged in; with no current user it leaves the profit icon as it
        // was.
        isHaveProfitEntrance();
    }

    /**
     * Shows the profit icon when any identity equals "SATELLITE_CLOUD_MACHINE_COLLECTION" and
     * stops at the first match. It hides the icon when no identity matches or the list is null,
     * and changes nothing when there is no current user.
     */
    private void isHaveProfitEntrance() {
        User user = NewApplication.instance.getCurrentUser();
        if (user != null) {
            List<UserIdentifys> list = user.getUserIdentifys();
            if (list != null) {
                for (UserIdentifys userIdentifys : list) {
                    String identify = userIdentifys.getIdentify();
                    if ("SATELLITE_CLOUD_MACHINE_COLLECTION".equals(identify)) {
                        mIv_enter_profit.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                mIv_enter_profit.setVisibility(View.GONE);
            } else {
                mIv_enter_profit.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPause() {
        if (null != popupWindow) {
            // Dismissing the popup fires its dismiss listener, which restores the window alpha
            // before the fragment pauses.
            popupWindow.dismiss();
        }
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        // Ids handled here belong to the views registered with this in initListners; any other id
        // falls through to default and does nothing.
        switch (v.getId()) {
            case com.example.com.belviro.R.id.bt_in_oa://进入OA
                this.startOa();
                break;
            case com.example.com.belviro.R.id.exit:
                // The logout call is built with the ticket key before clearUser runs. After it is
                // sent, a broadcast tells the other screens about the logout, and the host is
                // switched to fragment 0.
                Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "logout",
                        new Class[]{}, new Object[]{}, NewApplication.instance.getTicketKey());
                CallUtils.sendClient(call, true);
                //广播
                Intent logoutIntent = new Intent();
                logoutIntent.setAction("com.belviro.ReleaseListActivity.logout");
                getActivity().sendBroadcast(logoutIntent);

                NewApplication.instance.clearUser();

                ((MainActivity) getActivity()).setCurrentFragment(0);
                break;
            case com.example.com.belviro.R.id.item_person:
                Intent center = new Intent(getActivity(), AccountManagement.class);
                startActivity(center);
                break;
            case com.example.com.belviro.R.id.wallet:
                Intent wallet = new Intent(getActivity(), RedWelfareRecordActivity.class);
                startActivity(wallet);
                break;
            case com.example.com.belviro.R.id.settings:
                Intent settings = new Intent(getActivity(), Settings.class);
                // Passes the nickname as currently shown, which is whatever onResume last set.
                settings.putExtra("userName", selfNickName.getText().toString());
                startActivity(settings);
                break;
            case com.example.com.belviro.R.id.self_qc_code:

                changeHeadPicPop();
                break;

            case com.example.com.belviro.R.id.modify_self_qc_code:
                toShare();
                break;

            case com.example.com.belviro.R.id.my_cloud_terminal:
                getMyCloudTerminalStatusAndLoading();
                break;

            default:
                break;
        }

    }


    private void startMyCloudTerminal() {


    }

    /**
     * 进入OA
     */
    private void startOa() {
        Intent intent = new Intent(getActivity(), OAHomeActivity.class);
        startActivity(intent);
    }

    private void toShare() {
        // The invitation link appends the user id as parameter n. Without an HMT user, nothing
        // is shared.
        if (NewApplication.instance.getHmtUser() == null) {
            return;
        }
        // Builds the same invitation URL that changeHeadPicPop encodes in its QR code, so the two
        // formats have to change together.
        String codePath = MyApplication.LOGIN_HOST + "/invitation.do?n=" + NewApplication.instance.getHmtUser().getUserid();
        String shareImgUrl = "http://images.example/app/yunshuo.png";
        String summray = "老虎吃饭牛买单，动动手指就赚钱，您的朋友邀请您下载蝴蝶云。";
        ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel("", codePath, shareImgUrl, summray, "NEWS", "share");
        // ShareTools shows its popup anchored at rlQcCode with this fragment as the operation
        // target; the returned popup is kept so the ShareSDK callbacks can dismiss it.
        sharePop = ShareTools.share(getActivity(), rlQcCode, this, model);
    }

    //个人二维码弹出框
    private void changeHeadPicPop() {
        // Without an HMT user no popup is built, because every field below reads from that user.
        if (NewApplication.instance.getHmtUser() == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(com.example.com.belviro.R.layout.pop_personal_qcode, null);
        ImageView ivHead = (ImageView) view.findViewById(com.example.com.belviro.R.id.iv_pop_person_head);
        ImageView ivSex = (ImageView) view.findViewById(com.example.com.belviro.R.id.iv_person_sex);
        ImageView ivCode = (ImageView) view.findViewById(com.example.com.belviro.R.id.iv_person_code);
        TextView nick = (TextView) view.findViewById(com.example.com.belviro.R.id.tv_pop_person_name);
        TextView phone = (TextView) view.findViewById(com.example.com.belviro.R.id.tv_pop_person_phone);
        String headPicImg = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
        ImageLoadUtil.INSTANCE.load(getActivity(),
                headPicImg, ivHead, com.example.com.belviro.R.mipmap.contact_seller);

        nick.setText(NewApplication.instance.getHmtUser().getNickname());

        String tel = NewApplication.instance.getHmtUser().getTelephone();
        // An empty or null telephone falls back to the user id; "".equals(tel) comes first and is
        // still fine when tel is null.
        if ("".equals(tel) || tel == null) {
            tel = NewApplication.instance.getHmtUser().getUserid();
        }
        phone.setText(tel);

        // The man icon is chosen only when sex equals "男"; any other value, including null, shows
        // the woman icon.
        if ("男".equals(NewApplication.instance.getHmtUser().getSex())) {
            ivSex.setImageResource(com.example.com.belviro.R.mipmap.sex_man);
        } else {
            ivSex.setImageResource(com.example.com.belviro.R.mipmap.sex_woman);
        }
        // The QR bitmap is square, with a side of 195dp converted to pixels, for example 390px on
        // a density 2 screen, and it encodes the invitation URL.
        int height = DiPUtils.dip2px(getActivity(), 195);
        String codePath = MyApplication.LOGIN_HOST + "/invitation.do?n=" + NewApplication.instance.getHmtUser().getUserid();
        Bitmap bitmap = QRCodeTools.createQRImage(codePath, height, height);
        ivCode.setImageBitmap(bitmap);
        showPop(view);
    }

    /**
     * 弹出PopWindow
     */

    private void showPop(View view) {
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // params is read once here and then written back to the window after dimming and again
        // when the popup is dismissed.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        backgroundAlpha(0.6f);

        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // On dismissal the alpha goes back to 1, which also clears the dim flag, whether
                // the popup closed by touch or from onPause.
                backgroundAlpha(1f);
                getActivity().getWindow().setAttributes(params);
            }
        });
        popupWindow.setFocusable(true);
        // setFocusable(true) is called just before showing, and the popup is centered over the
        // window that holds convertView.
        popupWindow.showAtLocation(convertView, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Only an alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value, such as the 0.6 used
        // by showPop, sets that alpha and adds the flag.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void process(final String platFormName, Object transferObj) {
        // "HMCOUDY" is the in-app share target. When not logged in it opens LoginActivity for
        // result with request code 2 and carries the model along; when logged in it opens
        // ShareToChooseActivity.
        if ("HMCOUDY".equals(platFormName)) {
            if (!NewApplication.instance.isLogin()) {
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                intent1.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
                startActivityForResult(intent1, 2);
            } else {
                Intent intent = new Intent(getActivity(), ShareToChooseActivity.class);
                intent.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
                startActivity(intent);
            }
        } else {
            // Any other platform name is shared as a URL through ShareTools with this fragment as
            // the PlatformActionListener, so the result comes back to onComplete, onError or
            // onCancel.
            ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) transferObj;
            ShareTools.shareURL(platFormName, model, this);
        }
    }

    //更多
    @Override
    public void processMore(String platFormName, Object transferObj) {
        // The string form of transferObj is what gets handed to the system share.
        ShareTools.shareSystem(getActivity(), transferObj.toString());
    }

    //短信
    @Override
    public void processSms(String platFormName, Object transferObj) {
        ShareTools.shareSms(getActivity(), transferObj.toString());
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Success and failure both show a toast and then close the share popup; a cancel closes
        // the popup without a toast.
        ToastTools.show(getActivity(), "分享成功");
        dismissSharePop();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastTools.show(getActivity(), "分享失败");
        dismissSharePop();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        dismissSharePop();
    }

    private void dismissSharePop() {
        // The popup is dismissed only while it is showing, and the field is then cleared, so later
        // callbacks do nothing.
        if (null != sharePop && sharePop.isShowing()) {
            sharePop.dismiss();
            sharePop = null;
        }
    }

}
