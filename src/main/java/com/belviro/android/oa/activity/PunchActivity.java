/*
 * Runs the attendance punch screen. It takes one AMap location fix and posts the coordinates to
 * the server, which returns the team's clock rule, the server time and whether the user is in
 * range. The screen then shows a clock driven by that server time, the range status, and whether
 * the next punch starts or ends the workday. A punch tap sets isPunching and locates again, so the
 * punch is decided only when the fresh server reply reaches initStartStatus. The punch then needs
 * READ_PHONE_STATE and a device id before it is posted. Handler messages 100 and 200 tick the
 * shown times, and every reload or teardown cancels them.
 */
package com.belviro.android.oa.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.DeviceIdNewUtil;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.hmt.util.ReflectGetValue;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.entity.PunchReceiveEntity;
import com.belviro.android.oa.entity.PunchStartReceiveEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.listener.RelationListener;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.android.oa.view.RelationAfterDialog;
import com.belviro.android.oa.view.RelationMobileDialog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements RelationListener so that the RelationMobileDialog built in initVariables can call
 * relationPhone when the user agrees to bind this phone.
 */
public class PunchActivity extends OABaseActivity implements RelationListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar titleBar;
    @BindView(R.id.tv_punch_range)
    TextView tvPunchRange;
    @BindView(R.id.tv_punch_time)
    TextView tvPunchTime;
    @BindView(R.id.iv_punching)
    ImageView ivPunching;
    @BindView(R.id.rl_punch_punching)
    RelativeLayout rlPunchPunching;
    @BindView(R.id.iv_punch_location)
    ImageView ivPunchLocation;
    @BindView(R.id.tv_punch_location)
    TextView tvPunchLocation;
    @BindView(R.id.iv_punch_refresh)
    ImageView ivPunchRefresh;
    @BindView(R.id.rl_punch_location)
    RelativeLayout rlPunchLocation;
    @BindView(R.id.tv_punch_hint)
    TextView tvPunchHint;
    @BindView(R.id.ll_over_hide)
    LinearLayout llOverHide;
    @BindView(R.id.tv_hint_bottom)
    TextView tvHintBottom;
    @BindView(R.id.iv_del_over_hide)
    ImageView ivDelOverHide;
    @BindView(R.id.activity_punch)
    RelativeLayout activityPunch;
    @BindView(R.id.rl_finish_title)
    RelativeLayout rlFinishTitle;
    @BindView(R.id.to_right_place)
    TextView tvToRightPlace;

    private String dateToday;
    /**
     * A new client is built on each startLocation call. destroyLocation resets it to null, so
     * tearing it down twice does nothing.
     */
    public AMapLocationClient mLocationClient = null;

    private boolean isClock;
    /**
     * Starts as the intent flag, but showUpOrDown overwrites it on every region reply: false for a
     * start-of-work punch, true for an end-of-work punch. When it is true, a successful punch
     * closes this screen after opening the result screen.
     */
    private boolean isComplete = false;
    /**
     * Set only by a tap on the punch area. While it is true, the next region reply goes on to
     * punch instead of only refreshing the display. It is cleared by punching, by the pop-up
     * cancel button and after a successful punch.
     */
    private boolean isPunching = false;//是否去打卡
    /**
     * Taken from the intent. When true, the normal title bar is hidden, a finish bar is shown, and
     * showUpOrDown always shows the "更新下班卡" end-of-work mode.
     */
    private boolean isRefreshTime = false;
    /**
     * Both coordinates stay 0 until the first successful fix. punching refuses to send while both
     * are at or below zero.
     */
    private double Longitude = 0;
    private double Latitude = 0;
    private String address = "";

    /**
     * Server time in milliseconds. initStartStatus sets it from the reply, and handler message 100
     * adds 1000 on each tick. It is static, so every instance of this screen shares it.
     */
    public static long netNowDate;
    /**
     * Null until a region reply with state 0 arrives. The history button and the to_right_place
     * link depend on it, and showUpOrDown reads its team rule.
     */
    private PunchStartResEntity startInfoEntity;

    /**
     * Message 100 drives the main clock and message 200 drives the time in the early-leave pop-up.
     * Each handler removes its own pending message before posting the next one a second later, so
     * each chain keeps at most one message queued.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mHandler.removeMessages(100);
                    mHandler.sendEmptyMessageDelayed(100, 1000);
                    // The clock moves forward by the delay, not by reading the device clock. It is
                    // formatted only as HH:mm, so a tick that runs late shifts the display by at
                    // most about a minute over a long session.
                    netNowDate += 1000;
                    tvPunchTime.setText(DateUtils.longToString(netNowDate, "HH:mm"));
                    break;
                case 200:
                    if (tvPopHintInfo != null) {
                        mHandler.removeMessages(200);
                        mHandler.sendEmptyMessageDelayed(200, 1000);
                        // The pop-up uses server time only when a reply with a team rule and a
                        // nowDate of at least 1000 ms has been stored. Otherwise it falls back to
                        // the device clock.
                        if (startInfoEntity != null && startInfoEntity.getTeamRule() != null && startInfoEntity.getNowDate() >= 1000) {
                            tvPopHintInfo.setText(DateUtils.longToString(netNowDate, "HH:mm"));
                        } else {
                            tvPopHintInfo.setText(DateUtils.longToString(System.currentTimeMillis(), "HH:mm"));
                        }
                    }
                    break;
            }
        }
    };

    // 上次点击时间
    private static long lastClickTime = 0;
    private final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Runs before initView. It binds the views, reads the two intent flags and creates both
     * phone-binding dialogs. The dialogs must exist before a punch reply can return state 8 or 9.
     */
    @Override
    public void initVariables() {
        setContentView(R.layout.activity_punch);
        ButterKnife.bind(this);
        isRefreshTime = getIntent().getBooleanExtra("refreshTime", false);
        isComplete = getIntent().getBooleanExtra("isComplete", false);
        if (mHandler != null) {
            removeHadlerMsg();
        }
        relationAfterDialog = new RelationAfterDialog(this);
        relationMobileDialog = new RelationMobileDialog(this, this);
    }

    /**
     * Stops both tick chains and releases the location client, so no timer or location callback
     * reaches this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            removeHadlerMsg();
        }
        destroyLocation();
    }

    //停止定位
    private void destroyLocation() {
        // The null check lets startLocation call this before every new fix, even when no client
        // exists yet.
        if (null == mLocationClient) {
            return;
        }
        mLocationClient.stopLocation();
        mLocationClient
                .unRegisterLocationListener(mLocationListener);
        mLocationClient.onDestroy();
        mLocationClient = null;
    }

    /**
     * Sets up the title bar. Its right button opens the punch history, but only after region info
     * has arrived. The method then chooses the layout for normal or refresh mode and starts the
     * first location request.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleText("考勤打卡");
        titleBar.setLeftTvVisable(false);
        titleBar.setRightTvVisable(false);
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startInfoEntity == null) {
                    ToastTools.show(mContext, "定位失败，请重试");
                } else {
                    Intent intent = new Intent(mContext, PunchHistoryActivity.class);
                    intent.putExtra("startInfoEntity", startInfoEntity);
                    intent.putExtra("isShowLinkText", true);
                    startActivity(intent);
                }
            }
        });
        // Formatted from the device clock as yy-MM-dd, for example 24-03-05. It is not the server
        // time.
        dateToday = DateUtils.longToString(System.currentTimeMillis(), "yy-MM-dd");
        if (isRefreshTime) {
            titleBar.setVisibility(View.GONE);
            tvHintBottom.setVisibility(View.GONE);
            rlFinishTitle.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            tvHintBottom.setVisibility(View.VISIBLE);
            rlFinishTitle.setVisibility(View.GONE);
        }
        initLocation();
    }

    /**
     * hasPermission is called with request code 111, and its result only decides whether a toast
     * is shown. startLocation runs either way.
     */
    private void initLocation() {
        boolean b = RequestPermissionUtils.hasPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION, 111);
        if (!b) {
            Toast.makeText(this, "请开启定位权限", Toast.LENGTH_SHORT).show();
        }
        startLocation();
    }

    /**
     * With error code 0, the listener stores the coordinates and address (an empty string when the
     * fix has no address) and then asks the server for the region. With any other code, it hides
     * the loading pop-up and toasts the failure.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // This local variable shadows the field. initPostion copies it into the field, and
                // the field is what the punch request sends.
                String address = "";
                if (aMapLocation.getErrorCode() == 0) {
                    if (null != aMapLocation.getAddress() && !"".equals(aMapLocation.getAddress())) {
                        address = aMapLocation.getAddress();
                    }
                    initPostion(aMapLocation.getLatitude(), aMapLocation.getLongitude(), address);
                    //请求服务器获取当前区域
                    getLocationFromNet();
                } else {
                    hindLoadingPop();
                    // isLocalFail is never reset, so the failure toast appears only for the first
                    // failed fix while this screen exists.
                    if (!isLocalFail) {
                        ToastTools.show(mContext, "定位失败！");
                        isLocalFail = true;
                    }
                }
            }
        }
    };
    private boolean isLocalFail;

    /**
     * Shows the loading pop-up and replaces any earlier client with a new one. Because
     * once-location is set, each call produces one callback to mLocationListener.
     */
    private void startLocation() {
        showLoadingPop("");
        destroyLocation();
        mLocationClient = new AMapLocationClient(this);
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Mock locations are rejected and the location cache is off, so each refresh or punch tap
        // gets a new position instead of a stored one.
        option.setNeedAddress(true)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setOnceLocation(true)
                .setMockEnable(false)
                .setWifiActiveScan(true)
                .setLocationCacheEnable(false);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(option);
        mLocationClient.stopLocation();

        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void initData() {

    }

    /**
     * Handles refresh, punch, map link, overtime-banner close and finish-bar taps. Taps less than
     * one second after the last accepted tap are ignored.
     */
    @OnClick({R.id.iv_punch_refresh, R.id.rl_punch_punching, R.id.to_right_place, R.id.iv_del_over_hide, R.id.rl_finish_title})
    public void onClick(View view) {
        // 二重タップを防ぐ
        long curClickTime = System.currentTimeMillis();
        // Example: taps at 5000 ms and 5600 ms give a gap of 600, which is under 1000, so the
        // second tap is dropped. lastClickTime stays 5000, so a tap at 6100 is accepted.
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return;
        }
        // クリック時間更新
        lastClickTime = curClickTime;
        switch (view.getId()) {
            case R.id.iv_punch_refresh:
                startLocation();
                break;
            case R.id.rl_punch_punching:
                // The punch is not sent here. Setting the flag and locating again makes
                // initStartStatus decide on the punch once the new position and rule have arrived.
                isPunching = true;
                startLocation();
                break;
            case R.id.to_right_place:
                // Opens a map at the clock location from the team rule, so the user can find where
                // punching counts as in range.
                if (startInfoEntity != null) {
                    Intent intent = new Intent(this, ShowLocationActivity.class);
                    intent.putExtra("lat", startInfoEntity.getTeamRule().getClockLatitude());
                    intent.putExtra("lon", startInfoEntity.getTeamRule().getClockLongitude());
                    intent.putExtra("title", startInfoEntity.getTeamRule().getClockLocation());
                    startActivity(intent);
                }
                break;
            case R.id.rl_finish_title:
                finish();
                break;
            case R.id.iv_del_over_hide:
                llOverHide.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 打卡跳转结果界面
     */
    private void punching() {
        // Both coordinates at zero means no fix has succeeded yet. In that case nothing is sent
        // and the loading pop-up is left as it is.
        if (Longitude <= 0 && Latitude <= 0) {
            ToastTools.show(mContext, "请先获取当前位置！");
            return;
        }
        // The flag is cleared before the request, so a later region reload, such as the one in
        // onActivityResult, cannot start a second punch.
        isPunching = false;
        showLoadingPop("");
        if (address == null || address.trim().isEmpty()) {
            // A blank address is replaced with "未知位置", so the punch request never sends an empty
            // clockLocation.
            address = "未知位置";
        }
        cardRequest();
    }

    /**
     * 获取区域信息
     */
    private void getLocationFromNet() {
        showLoadingPop("");
        RequestParams params = new RequestParams(MyApplication.OA_HOST + "/team_rule/get.do");
        params.addBodyParameter("clockLongitude", Longitude + "");
        params.addBodyParameter("clockLatitude", Latitude + "");
        PostEntity postEntity = new PostEntity(this, 2, PunchStartReceiveEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Key 1 handles a punch reply the same way doPunchClock handles success. Key 2 handles the
     * region reply: state 0 rebuilds the screen, any other state shows the server message and
     * hides both hint texts, and -2 also closes the screen.
     */
    @Override
    public void onReceiveMsg(Object t, int requestKey) {
        switch (requestKey) {
            case 1://打卡的时候
                hindLoadingPop();
                PunchReceiveEntity punchReceiveEntity = (PunchReceiveEntity) t;
                if (punchReceiveEntity != null && punchReceiveEntity.getState() == 0) {
                    Intent intent = new Intent(mContext, PunchResultActivity.class);
                    intent.putExtra("entity", punchReceiveEntity.getResInfo().getClockRecorder());
                    intent.putExtra("startInfoEntity", startInfoEntity);
                    startActivityForResult(intent, 1);
                    removeHadlerMsg();
                    isPunching = false;
                    if (isComplete) {
                        finish();
                    }
                } else {
                    ToastTools.show(mContext, punchReceiveEntity.getStateInfo());
                }
                break;
            case 2:
                hindLoadingPop();
                PunchStartReceiveEntity entity = (PunchStartReceiveEntity) t;
                if (entity == null) {
                    ToastTools.show(mContext, "获取区域信息失败，请重试");
                    return;
                }
                if (entity.getState() == 0) {
                    initStartStatus(entity);
                } else {
                    ToastTools.show(mContext, entity.getStateInfo());
                    tvHintBottom.setVisibility(View.GONE);
                    tvPunchHint.setVisibility(View.GONE);
                    if (entity.getState() == -2) {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Cancels both tick chains. It runs before initStartStatus seeds a new time and after a
     * successful punch, so the clock never advances twice per second.
     */
    private void removeHadlerMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(100);
            mHandler.removeMessages(200);
        }
    }

    /**
     * Points at the time label of the latest pop-up. It stays set after the pop-up closes, so
     * message 200 is stopped only by the cancel and submit buttons removing it.
     */
    private TextView tvPopHintInfo;

    /**
     * A flag of 1 shows the out-of-range warning. Any other flag shows the early-leave warning
     * with a live time driven by message 200. Cancel drops the punch, while submit calls punching,
     * which sends without checking range or time again.
     */
    private void showHintPopView(int flag) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_punch_location_out, null);
        TextView cancle = view.findViewById(R.id.tv_pop_cancel);
        TextView submit = view.findViewById(R.id.tv_pop_submit);
        ImageView ivHint = view.findViewById(R.id.iv_punch_pop);
        TextView tvHint = view.findViewById(R.id.tv_punch_pop_hint);
        tvPopHintInfo = view.findViewById(R.id.tv_punch_pop_info);
        if (flag == 1) {
            ivHint.setImageResource(R.mipmap.punch_location_pop);
            tvHint.setText(getResources().getString(R.string.punch_location_out));
            tvPopHintInfo.setText(getResources().getString(R.string.punch_location_error));
        } else {
            ivHint.setImageResource(R.mipmap.punch_early);
            tvHint.setText(getResources().getString(R.string.punch_early_go));
            tvPopHintInfo.setText(DateUtils.longToString(netNowDate, "HH:mm"));
            mHandler.sendEmptyMessage(200);
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeMessages(200);
                // Resetting the flag keeps a later location refresh from being taken as a request
                // to punch.
                isPunching = false;
                hindPopView();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeMessages(200);
                hindPopView();
                punching();
            }
        });
        showPop(view, rlPunchPunching, Gravity.CENTER);
    }

    /**
     * Stores the rule and seeds the clock, then updates the range display, the overtime banner and
     * the start/end mode. If a punch was requested, it then decides whether to punch directly or
     * ask for confirmation first.
     */
    private void initStartStatus(PunchStartReceiveEntity entity) {
        // Old ticks are cleared before message 100 is sent, so only one clock chain runs after
        // each reply.
        removeHadlerMsg();
        //今日打卡状态提示信息以及点处的考勤规则
        startInfoEntity = entity.getResInfo();
        netNowDate = entity.getResInfo().getNowDate();
        tvPunchTime.setText(DateUtils.longToString(netNowDate, "HH:mm"));
        mHandler.sendEmptyMessage(100);
        PunchStartResEntity startInfo = entity.getResInfo();
        // DateUtils decides whether the server time is past the rule's end time. The result feeds
        // both the start/end choice and the early-leave check below.
        boolean isOver = DateUtils.isOverTime(netNowDate, startInfo.getTeamRule().getClockEndTime());
        tvToRightPlace.setVisibility(View.GONE);
        // In range, the team name is shown as the location. Out of range, the fix's own address is
        // shown along with the link to the correct place.
        if (startInfo.isIfInRange()) {
            tvPunchRange.setText(R.string.punch_location_normal);
            tvPunchRange.setTextColor(getResources().getColor(R.color.punch_location_normal));
            ivPunchLocation.setImageResource(R.mipmap.punch_location);
            tvPunchLocation.setText(NewApplication.instance.getOaUser().getTeam().getName());
        } else {
            tvPunchRange.setTextColor(getResources().getColor(R.color.punch_location_out));
            tvPunchRange.setText(R.string.punch_location_out);
            ivPunchLocation.setImageResource(R.mipmap.punch_location_pop);
            tvPunchLocation.setText(address);
            ivPunching.setImageResource(R.mipmap.punch_yellow);
            if (startInfoEntity != null) {
                tvToRightPlace.setVisibility(View.VISIBLE);
            }
        }

        if (entity.getResInfo().isHaveOverTime()) {
            llOverHide.setVisibility(View.VISIBLE);
        } else {
            llOverHide.setVisibility(View.GONE);
        }
        // Example: status 1 before the end time gives start-of-work mode, while status 1 after the
        // end time gives end-of-work mode. Every other status gives end-of-work mode.
        if (startInfo.getStatus() == 1 && !isOver) {
            showUpOrDown(true);
        } else {
            showUpOrDown(false);
        }
        // On a non-workday the punch is sent directly. On a workday, out of range shows pop-up 1.
        // Status 2 or 3 before the end time with no overtime shows the early-leave pop-up 2. Every
        // other case punches directly.
        if (isPunching) {
            if (entity.getResInfo().isWorkDay()) {
                if (!startInfo.isIfInRange()) {
                    hindLoadingPop();
                    showHintPopView(1);
                } else if (startInfo.getStatus() == 2 || startInfo.getStatus() == 3) {
                    if (isOver || entity.getResInfo().isHaveOverTime()) {
                        punching();
                    } else {
                        hindLoadingPop();
                        showHintPopView(2);
                    }
                } else {
                    punching();
                }
            } else {
                punching();
            }
        } else {
            // Without a pending punch, the reply only refreshes the display, so the loading pop-up
            // can be hidden.
            hindLoadingPop();
        }
    }

    /**
     * 设置上下班状态
     *
     * @param isUp
     */
    private void showUpOrDown(boolean isUp) {
        String textHint;
        String textDo;
        ivPunching.setImageResource(R.mipmap.punch_yellow);
        if (isUp) {
            textHint = "上班打卡";
            textDo = textHint + startInfoEntity.getTeamRule().getClockStartTime() + "之前";
            isComplete = false;
            ivPunching.setImageResource(R.mipmap.punch_green);
        } else {
            textHint = "下班打卡";
            textDo = textHint + startInfoEntity.getTeamRule().getClockEndTime() + "之后";
            isComplete = true;
            ivPunching.setImageResource(R.mipmap.punch_yellow);
        }

        if (!isRefreshTime) {
            tvHintBottom.setVisibility(View.VISIBLE);
            tvPunchHint.setVisibility(View.VISIBLE);
            tvHintBottom.setText(textDo);
            tvPunchHint.setText(textHint);
        } else {
            // Refresh mode always counts as an end-of-work punch, so this screen closes after the
            // update succeeds.
            isComplete = true;
            tvHintBottom.setVisibility(View.GONE);
            tvPunchHint.setVisibility(View.VISIBLE);
            tvPunchHint.setText("更新下班卡");
            ivPunching.setImageResource(R.mipmap.punch_yellow);
        }

        // The range check runs last, so out of range it overrides the visibility set by both
        // branches above and hides both hint texts.
        if (startInfoEntity.isIfInRange()) {
            tvPunchHint.setVisibility(View.VISIBLE);
            tvHintBottom.setVisibility(View.VISIBLE);
        } else {
            tvPunchHint.setVisibility(View.GONE);
            tvHintBottom.setVisibility(View.GONE);
            ivPunching.setImageResource(R.mipmap.punch_yellow);
        }
    }

    /**
     * Any activity returning here, such as the result screen started with request code 1, reloads
     * the region info so the status reflects the latest punch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getLocationFromNet();
    }

    private void initPostion(double lat, double lon, String add) {
        Latitude = lat;
        Longitude = lon;
        address = add;
    }


    /**
     * 打卡
     */
    private void punchClock() {
        DeviceIdNewUtil.getDeviceIdWithPermission(this, new DeviceIdNewUtil.CallBack() {
            @Override
            public void success(String deviceId, DeviceIdNewUtil.DeviceModel deviceModel) {
                try {
                    doPunchClock(deviceId, deviceModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {
                hindLoadingPop();
                ToastTools.show(mContext, result);
            }
        });
    }

    /**
     * Sends the address, the coordinates and the device id as moblieMac. It then adds each field
     * of the device model as a string through ReflectGetValue. putAll runs last, so a model field
     * with the same key as an earlier entry replaces that entry.
     */
    private void doPunchClock(String deviceId, DeviceIdNewUtil.DeviceModel deviceModel) throws Exception {
        String URL = MyApplication.OA_HOST + "/clock_recorder/clock.do";
        Map<String, String> attendParmMap = new HashMap<>();
        attendParmMap.put("clockLocation", address);
        attendParmMap.put("clockLongitude", Longitude + "");
        attendParmMap.put("clockLatitude", Latitude + "");
        attendParmMap.put("moblieMac", deviceId);
        if (deviceModel != null) {
            Map<String, String> objectMap = ReflectGetValue.getFiledStringValueMap(deviceModel);
            attendParmMap.putAll(objectMap);
        }
        HttpManager.getInstance().post(URL, attendParmMap, new BaseCallBack<PunchReceiveEntity>() {
            @Override
            public void onFailure(int errCode, Exception e) {
                hindLoadingPop();
                ToastTools.show(PunchActivity.this);
            }

            @Override
            public void onSuccess(PunchReceiveEntity punchReceiveEntity) {
                hindLoadingPop();
                // State 0 opens the result screen. State 8 means the phone is not bound and opens
                // the binding dialog. State 9 means the phone is already linked and opens the
                // notice dialog. Any other state shows the server message.
                if (punchReceiveEntity.getState() == 0) {
                    Intent intent = new Intent(mContext, PunchResultActivity.class);
                    intent.putExtra("entity", punchReceiveEntity.getResInfo().getClockRecorder());
                    intent.putExtra("startInfoEntity", startInfoEntity);
                    startActivityForResult(intent, 1);
                    removeHadlerMsg();
                    isPunching = false;
                    if (isComplete) {
                        finish();
                    }
                } else if (8 == punchReceiveEntity.getState()) {//未绑定手机
                    relationMobileDialog.show();
                } else if (9 == punchReceiveEntity.getState()) {//已关联手机
                    relationAfterDialog.show();
                } else {
                    ToastTools.show(punchReceiveEntity.getStateInfo());
                }
            }
        });
    }

    /**
     * Called by RelationMobileDialog. It starts the binding request and closes the dialog without
     * waiting for the reply.
     */
    @Override
    public void relationPhone() {
        bindPhone();
        relationMobileDialog.dismiss();
    }

    private RelationMobileDialog relationMobileDialog;
    private RelationAfterDialog relationAfterDialog;

    /**
     * 绑定手机
     */
    private void bindPhone() {
        DeviceIdNewUtil.getDeviceIdWithPermission(this, new DeviceIdNewUtil.CallBack() {
            @Override
            public void success(String deviceId, DeviceIdNewUtil.DeviceModel deviceModel) {
                try {
                    doBindPhone(deviceId, deviceModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {

            }
        });
    }

    /**
     * Posts the device id, brand and model, plus every reflected model field, to the bind
     * endpoint. The reply is read as raw JSON. optInt returns 0 when "state" is missing, which
     * counts as success here.
     */
    private void doBindPhone(String deviceId, DeviceIdNewUtil.DeviceModel deviceModel) throws Exception {
        showLoadingPop("");
        String URL = MyApplication.OA_HOST + "/clock_recorder/newBindMobileMac.do";
        Map<String, String> attendParmMap = new HashMap<>();
        attendParmMap.put("moblieMac", deviceId);
        attendParmMap.put("moblieBand", deviceModel.getBrand());
        attendParmMap.put("moblieModel", deviceModel.getModel());
        Map<String, String> objectMap = ReflectGetValue.getFiledStringValueMap(deviceModel);
        attendParmMap.putAll(objectMap);
        HttpManager.getInstance().post(URL, attendParmMap, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errCode, Exception e) {
                hindLoadingPop();
                ToastTools.show(mContext);
            }

            @Override
            public void onSuccess(String s) {
                hindLoadingPop();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        ToastTools.show("关联成功");
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for READ_PHONE_STATE through RxPermissions before the device id is read. Granted
     * continues to punchClock. Denied hides the loading pop-up that punching showed and shows a
     * toast. The subscription is not kept, which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    private void cardRequest() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            punchClock();
                        } else {
                            hindLoadingPop();
                            ToastTools.show("此功能需要必要权限");
                        }
                    }
                });
    }
}
