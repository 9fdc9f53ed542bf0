/*
 * Shows the office workbench screen: the team name, the current weather for the user's area,
 * today's date and weekday, and three entries for attendance punching, approvals and logs.
 * initView inflates the layout and reads the title that initVariable takes from the arguments, so
 * the title appears only if initVariable has run first. initData then wires the clicks, starts the
 * weather request and fills in the date. A punch tap shows a progress dialog and starts a location
 * client. Its listener releases the client and posts the coordinates to the team rule endpoint
 * with request code 2. onReceiveMsg then passes the reply to onReceiveClickRule, which picks the
 * punch screen to open.
 */
package com.belviro.android.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.news.fragment.BaseAppFragment;
import com.belviro.android.oa.activity.ExamineActivity;
import com.belviro.android.oa.activity.LogActivity;
import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchCompleteActivity;
import com.belviro.android.oa.activity.PunchWeekendActivity;
import com.belviro.android.oa.entity.PunchStartReceiveEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.entity.WeatherEntity;
import com.belviro.android.oa.utils.OaLocationUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeskFragment extends BaseAppFragment {
    /**
     * The Bundle key under which newInstance stores the title and initVariable reads it back.
     */
    public static final String ARG_PARAM1 = "param1";
    private String title;
    private View mainView;
    private TextView tvFgName;
    private RelativeLayout rlCheckWorkAttendance;
    private RelativeLayout rlExamineAndApprove;
    private RelativeLayout rlDailyRecord;
    private TextView tvCompanyName;
    private TextView tvTemperature;
    private TextView tvWind;
    private TextView tvArea;
    private TextView tvWeather;
    private TextView tvDate;
    private TextView tvWeek;
    private ImageView ivBack;

    /**
     * Replaced by each showLoadingPop call. hindLoadingPop only ever dismisses the most recently
     * created dialog.
     */
    private SFProgrssDialog sfProgrssDialog;
    /**
     * Non-null only while a location request is in flight. The location listener and onDestroy
     * each stop and release it, then set it back to null.
     */
    private AMapLocationClient aMapLocationClient;


    public DeskFragment() {
        // Required empty public constructor
    }

    @Override
    public View initView() {
        mainView = View.inflate(mActivity, R.layout.fragment_desk,null);
        tvFgName = mainView.findViewById(R.id.fragment_name);
        tvFgName.setText(title);
        rlCheckWorkAttendance = mainView.findViewById(R.id.rl_check_work_attendance);
        rlExamineAndApprove = mainView.findViewById(R.id.rl_examine_and_approve);
        rlDailyRecord = mainView.findViewById(R.id.rl_daily_record);
        // This id comes from another module's R class, so the view must exist in the merged layout
        // under that module's resource name.
        tvCompanyName = mainView.findViewById(com.belviro.paylibrary.R.id.tv_company_name);
        tvTemperature = mainView.findViewById(R.id.tv_temperature);
        tvWind = mainView.findViewById(R.id.tv_wind);
        tvArea = mainView.findViewById(R.id.tv_area);
        tvWeather = mainView.findViewById(R.id.tv_weather);
        tvDate = mainView.findViewById(R.id.tv_date);
        tvWeek = mainView.findViewById(R.id.tv_week);
        rlCheckWorkAttendance = mainView.findViewById(R.id.rl_check_work_attendance);
        rlExamineAndApprove = mainView.findViewById(R.id.rl_examine_and_approve);
        rlDailyRecord = mainView.findViewById(R.id.rl_daily_record);
        tvCompanyName = mainView.findViewById(com.belviro.paylibrary.R.id.tv_company_name);
        tvTemperature = mainView.findViewById(R.id.tv_temperature);
        tvWind = mainView.findViewById(R.id.tv_wind);
        tvArea = mainView.findViewById(R.id.tv_area);
        tvWeather = mainView.findViewById(R.id.tv_weather);
        ivBack = mainView.findViewById(R.id.iv_back);

        // initData uses the views found above, so it has to run after the lookups.
        initData();
        return mainView;
    }

    @Override
    public void initVariable() {
        // Reads the title stored by newInstance. Without arguments title stays null, and
        // setText(null) shows an empty title.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
        }
    }


    private void initData() {
        rlCheckWorkAttendance.setOnClickListener(listener);
        rlExamineAndApprove.setOnClickListener(listener);
        rlDailyRecord.setOnClickListener(listener);

        // The team name is shown only when the OA user has a team. Otherwise the layout's own text
        // stays. getOaUser itself is expected to be non-null here.
        if (NewApplication.instance.getOaUser().getTeam()!=null) {
            String teamName= NewApplication.instance.getOaUser().getTeam().getName();
            tvCompanyName.setText(teamName);
        }

        // The back icon finishes the whole hosting activity, not just this fragment.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        getWeather();
        setDate();
    }

    /**
     * 设置日期
     * */
    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        // The branches cover all seven Calendar values. For example, a Wednesday gives 4, which
        // becomes 星期 followed by 三.
        int weekNum = calendar.get(Calendar.DAY_OF_WEEK);//1代表周日，2代表周一以此类推
        String weekString = "星期";
        if (weekNum == 1) {
            weekString = weekString + "日";
        } else if (weekNum == 2) {
            weekString = weekString + "一";
        } else if (weekNum == 3) {
            weekString = weekString + "二";
        } else if (weekNum == 4) {
            weekString = weekString + "三";
        } else if (weekNum == 5) {
            weekString = weekString + "四";
        } else if (weekNum == 6) {
            weekString = weekString + "五";
        } else if (weekNum == 7) {
            weekString = weekString + "六";
        }
        tvWeek.setText(weekString);
        Date d = new Date();
        // Uses the default locale and time zone. The non-ASCII characters are not pattern letters,
        // so they are copied into the output as literals between the year, month and day fields.
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyy年MM月dd日");
        String dateNowStr = sdf.format(d);
        tvDate.setText(dateNowStr);
    }

    /**
     * 获取天气信息
     * */
    private void getWeather() {
        // The area code comes from the application's mall area entity and is sent as the city
        // parameter, together with the key, to the AMap weather REST service.
        String cityCode = NewApplication.instance.getMallAreaEntity().getAdCode();
        String key = "YOUR_AMAP_WEB_KEY";
        String url = "http://restapi.amap.com/v3/weather/weatherInfo?key="+key+"&city="+cityCode;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                WeatherEntity weatherEntity = gson.fromJson(result, WeatherEntity.class);
                // Only the first entry of lives is displayed, so the response is expected to
                // contain at least one entry.
                WeatherEntity.CityWeatherInfo cityWeatherInfo = weatherEntity.getLives().get(0);
                tvArea.setText(cityWeatherInfo.getCity());
                tvWeather.setText(cityWeatherInfo.getWeather());
                tvWind.setText(cityWeatherInfo.getWinddirection());
                // Later setText calls replace earlier ones. The wind view ends up showing the
                // direction followed by 风, and the temperature view shows the value followed by a
                // degree sign.
                tvTemperature.setText(cityWeatherInfo.getTemperature()+"°");
                tvWind.setText(cityWeatherInfo.getWinddirection()+"风");
                tvTemperature.setText(cityWeatherInfo.getTemperature()+"°");

            }

            // Errors, cancellation and completion are not handled, so on failure the weather views
            // keep their layout text.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Storing the title in the fragment arguments lets it survive when the framework re-creates
     * the fragment, because initVariable reads it back from there.
     */
    public static DeskFragment newInstance(String title) {
        DeskFragment fragment = new DeskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * A single handler for the three entry rows that dispatches on the clicked view's id. Unknown
     * ids are ignored.
     */
    public NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.rl_check_work_attendance://打卡
                    // The dialog stays up until the location callback arrives, and
                    // mLocationListener hides it.
                    showLoadingPop("");
                    // The returned client is stored so that the listener and onDestroy can stop
                    // and release it. Each punch tap builds a fresh client.
                    aMapLocationClient = OaLocationUtils.initLoacation(getActivity(), mLocationListener);
                    break;
                case R.id.rl_examine_and_approve://审批

                    intent = new Intent(mActivity, ExamineActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_daily_record://日志

                    intent = new Intent(mActivity, LogActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Each location request is one-shot. After a single callback the client is stopped,
            // its listener is removed and the client is destroyed, whatever the result was.
            aMapLocationClient.stopLocation();
            hindLoadingPop();
            if (aMapLocation != null) {
                // In AMap location results, error code 0 means success, and only then are the
                // coordinates sent to the server.
                if (aMapLocation.getErrorCode() == 0) {
                    getLocationFromNet(aMapLocation);
                    // A null location shows no message, but the client is still released below.
                    Log.e("location", aMapLocation.toStr());
                } else {
                    ToastTools.show(getActivity(), "定位失败！请检查定位权限。");
                }
            }
            aMapLocationClient.unRegisterLocationListener(mLocationListener);
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    };

    /**
     * 打卡前请求网络，处理
     */
    private void getLocationFromNet(AMapLocation currentLoation) {
        // Longitude and latitude are sent as string body parameters. The 2 passed to PostEntity is
        // the code onReceiveMsg checks to recognise this reply.
        RequestParams params = new RequestParams(MyApplication.OA_HOST + "/team_rule/get.do");
        params.addBodyParameter("clockLongitude", "" + currentLoation.getLongitude());
        params.addBodyParameter("clockLatitude", "" + currentLoation.getLatitude());
        PostEntity postEntity = new PostEntity(this, 2, PunchStartReceiveEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object data, int code) {
        // The dialog is hidden for every reply. hindLoadingPop does nothing if the dialog is
        // already gone.
        hindLoadingPop();
        if (code == 2) {//请求规则
            PunchStartReceiveEntity receiveEntity = (PunchStartReceiveEntity) data;
            // State 0 is treated as success. Any other state shows the server's stateInfo text as
            // a toast.
            if (receiveEntity.getState() == 0) {
                onReceiveClickRule(receiveEntity);
            } else {
                ToastTools.show(getActivity(), receiveEntity.getStateInfo());
            }
        }
    }


    /**
     * Description: 将打卡的规则处理
     */
    private void onReceiveClickRule(PunchStartReceiveEntity receiveEntity) {
        if (receiveEntity == null) {
            return;
        }
        PunchStartResEntity startInfoEntity = receiveEntity.getResInfo();
        startInfoEntity.getNowDate();
        startInfoEntity.getTeamRule().getClockStartTime();

        Intent intent = null;
        // The status check comes first, so a status of 3 opens the completion screen even on a
        // non-working day. A non-working day without overtime opens the weekend screen. Every
        // other case opens PunchActivity, which gets no extra data.
        if (receiveEntity.getResInfo().getStatus() == 3) {//已经打下班卡，不能继续打卡
            intent = new Intent(mActivity, PunchCompleteActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
        } else if (!receiveEntity.getResInfo().isWorkDay() && !receiveEntity.getResInfo().isHaveOverTime()) {//非工作日且不加班
            intent = new Intent(mActivity, PunchWeekendActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
        } else {
            intent = new Intent(mActivity, PunchActivity.class);
        }
            startActivity(intent);

    }

    @Override
    public void onDestroy() {
        // Releases a client that is still running if the fragment is destroyed before the location
        // result arrives. Without this, the listener could fire after the fragment is gone.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.unRegisterLocationListener(mLocationListener);
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();

    }

    @Override
    public void onError(Throwable ex, int code) {
        super.onError(ex, code);
    }

    public void showLoadingPop(String hint) {
        // Creates a new dialog on each call. The previous reference is overwritten, not dismissed.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
        sfProgrssDialog.showCustomProgrssDialog(hint);
    }

    public void hindLoadingPop() {
        // Does nothing when no dialog was ever shown or the current one is already dismissed, so
        // it can be called from both the location callback and onReceiveMsg.
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
    }
}
