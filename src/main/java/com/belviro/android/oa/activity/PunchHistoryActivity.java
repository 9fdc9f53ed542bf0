/*
 * Shows a month calendar of the user's clock-in records for one team rule and the details of the
 * selected day. initView reads the start-info extras, wires the title bar, calendar and
 * remedy-card buttons, then requests the selected month with getInfoFromNet. The response arrives
 * in onReceiveMsg, and displayInfos marks the days with unusual records on the calendar.
 * setSimpleDayInfo then fills the check-in and check-out rows and the detail list for one day.
 * Changing month reloads the data, and tapping a date re-renders from the cached listRecorder
 * without a new request.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.network.UrlConstants;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapter.PunchHistoryAdapter;
import com.belviro.android.oa.entity.ApplicationResultVo;
import com.belviro.android.oa.entity.ExamineInfo;
import com.belviro.android.oa.entity.ExamineInfoEntity;
import com.belviro.android.oa.entity.OutRecordersEntity;
import com.belviro.android.oa.entity.OverTimeResultEntity;
import com.belviro.android.oa.entity.PunchHistoryEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.entity.RecorderEntity;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.android.oa.utils.TimeUtils;
import com.belviro.android.oa.view.MonthDateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;

public class PunchHistoryActivity extends OABaseActivity {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.monthDateView)
    MonthDateView monthDateView;
    @BindView(R.id.tv_come_time)
    TextView tvComeTime;
    @BindView(R.id.tv_away_time)
    TextView tvAwayTime;
    @BindView(R.id.tv_come)
    TextView tvCome;
    @BindView(R.id.tv_come_card)
    TextView tvComeCard;
    @BindView(R.id.rl_calendar_come)
    RelativeLayout rlCalendarCome;
    @BindView(R.id.tv_away)
    TextView tvAway;
    @BindView(R.id.tv_away_card)
    TextView tvAwayCard;
    @BindView(R.id.up_remedyCard)
    TextView upRemedyCard;
    @BindView(R.id.down_remedyCard)
    TextView downRemedyCard;
    @BindView(R.id.rl_calendar_away)
    RelativeLayout rlCalendarAway;
    @BindView(R.id.lv_calendar_show)
    ListView lvCalendarShow;
    @BindView(R.id.sc_calendar)
    ScrollView myScrollView;

    /**
     * Records of the month last loaded; null until the first successful response, and
     * setSimpleDayInfo treats null as no record for any day.
     */
    private List<RecorderEntity> listRecorder;

    private PunchStartResEntity startInfoEntity;
    private Calendar calendar;
    private String ClockStartTime;
    private String ClockEndTime;

    /**
     * Shows the out, overtime and application entries of the selected day; its item clicks go to
     * detailClickListener.
     */
    private PunchHistoryAdapter historyAdapter;
    /**
     * From the intent extra; chooses between the leave mode and the date-picker mode of the right
     * title button, and lets the remedy-card links appear.
     */
    private boolean isShowLinkText;
    int colorGray = Color.parseColor("#c1c1c1");
    int colorNormal = Color.parseColor("#080000");

    @Override
    public void initVariables() {
        // Must come before setContentView, which the platform requires for window features; the
        // views are bound here, so initView can use them only after this has run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_punch_history);
        ButterKnife.bind(this);
        // Dates on which a remedy card may be filed, compared by string with the selected day in
        // setSimpleDayInfo.
        remedyCardList = TimeUtils.getRemedyCardWeekList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // No null check: the caller must pass a startInfoEntity with a team rule, or the next
        // lines throw.
        startInfoEntity = (PunchStartResEntity) getIntent().getSerializableExtra("startInfoEntity");
        isShowLinkText = getIntent().getBooleanExtra("isShowLinkText", false);
        ClockStartTime = DateUtils.getClockTime(startInfoEntity.getTeamRule().getClockStartTime());
        ClockEndTime = DateUtils.getClockTime(startInfoEntity.getTeamRule().getClockEndTime());
        // Final so the anonymous month listener below can capture it for later reloads.
        final int ruleId = startInfoEntity.getTeamRule().getId();

        //myTitleBar
        myTitleBar.setRightImaVisable(false);
        myTitleBar.setRightVisable(true);
        if (isShowLinkText) {
            myTitleBar.setRightText("请假");
        } else {
            myTitleBar.setRightText("选择");
        }
        myTitleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar month is zero-based, hence the + 1; for month index 2 and day 5 the
                // string ends in "-03-05".
                String dayTime = String.format("%d-%02d-%02d", monthDateView.getmSelYear(), monthDateView.getmSelMonth() + 1, monthDateView.getmSelDay());
                if (isShowLinkText) {
                    LeaveActivity.startActivity(PunchHistoryActivity.this, startInfoEntity, dayTime);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectDay", dayTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        myTitleBar.setLeftTvVisable(false);
        myTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        monthDateView.setTextView(myTitleBar.getTitleTextView());
        monthDateView.setmDayColor(Color.WHITE);
        monthDateView.setmSelectDayColor(Color.BLACK);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // Only re-renders from the records already loaded; no request is made for a date
                // click within the month.
                setSimpleDayInfo(monthDateView.getmSelDay());
            }
        });
        monthDateView.setMonthChageListener(new MonthDateView.MonthChageListener() {
            @Override
            public void onMonthChaged(int year, int month, int day) {
                // Adds 1 to the month in the same way as getmSelMonth() + 1, so the server
                // receives a one-based month.
                getInfoFromNet(year, month + 1, ruleId);
            }
        });
        historyAdapter = new PunchHistoryAdapter(mContext);
        // Set before the adapter is attached, so clicks on overtime or application rows reach
        // jump2ExaminePage.
        historyAdapter.setOnItemClickListener(detailClickListener);
        lvCalendarShow.setAdapter(historyAdapter);
        // Stays hidden until the first successful response, when displayInfos shows it.
        myScrollView.setVisibility(View.GONE);
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    myScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    myScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        calendar = Calendar.getInstance();
        tvComeTime.setText(ClockStartTime);
        tvAwayTime.setText(ClockEndTime);

        upRemedyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dayTime = String.format("%d-%02d-%02d", monthDateView.getmSelYear(), monthDateView.getmSelMonth() + 1, monthDateView.getmSelDay());
                // Opens the remedy-card page for the selected day with kind 0.
                RemedyCardActivity.startActivity(PunchHistoryActivity.this, startInfoEntity, dayTime, 0);//0:上班;1:下班
            }
        });
        downRemedyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dayTime = String.format("%d-%02d-%02d", monthDateView.getmSelYear(), monthDateView.getmSelMonth() + 1, monthDateView.getmSelDay());
                RemedyCardActivity.startActivity(PunchHistoryActivity.this, startInfoEntity, dayTime, 1);//0:上班;1:下班
            }
        });

        // First load uses the month the calendar currently shows.
        getInfoFromNet(monthDateView.getmSelYear(), monthDateView.getmSelMonth() + 1, ruleId);
    }

    @Override
    public void initData() {

    }

    /**
     * Posts year, month and team rule id to the clock recorder endpoint; the parsed
     * PunchHistoryEntity comes back through onReceiveMsg. The loading popup stays until that
     * callback hides it.
     */
    private void getInfoFromNet(int year, int month, int ruleId) {
        showLoadingPop("");
        String url = MyApplication.OA_HOST + "/clock_recorder/get.do";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("year", year + "");
        params.addBodyParameter("month", month + "");
        params.addBodyParameter("teamRuleId", ruleId + "");

        // The 1 given here is the same number onReceiveMsg checks as state.
        PostEntity postEntity = new PostEntity(this, 1, PunchHistoryEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    @Override
    public void onReceiveMsg(Object t, int state) {
        // Hidden for any state, so a response that is not state 1 still clears the popup.
        hindLoadingPop();
        if (state == 1) {
            PunchHistoryEntity punchHistoryEntity = (PunchHistoryEntity) t;
            // State 0 is treated as success; any other value shows the server's stateInfo text as
            // a toast.
            if (punchHistoryEntity.getState() == 0) {
                displayInfos(punchHistoryEntity);
            } else {
                ToastTools.show(mContext, punchHistoryEntity.getStateInfo());
            }
        }
    }

    /**
     * Builds the list of days to mark on the calendar, then refreshes the selected day. A day is
     * marked once even if several records share it, and records that are not unusual or whose day
     * parses to 0 are skipped.
     */
    private void displayInfos(PunchHistoryEntity punchHistoryEntity) {
        List<Integer> listRedPoint = new ArrayList<>();
        listRecorder = punchHistoryEntity.getResInfo().getListRecorder();
        if (listRecorder == null) {
            listRecorder = new ArrayList<>();
        }
        for (RecorderEntity recorderBean :
                listRecorder) {
            String yearMonthDay = recorderBean.getYearMonthDay();
            // Takes only the part after the last '-', so a yearMonthDay ending in "-07" gives day
            // 7; a value without a '-' or with a non-numeric tail makes parseInt throw.
            int dataDay = Integer.parseInt(yearMonthDay.substring(yearMonthDay.lastIndexOf("-") + 1));
            if (dataDay == 0 || !recorderBean.isIfUnusual()) {    //正常
                continue;
            }
            if (!listRedPoint.contains(dataDay)) {
                listRedPoint.add(dataDay);
            }
        }
        monthDateView.setDaysHasThingList(listRedPoint);
        // Redraws the calendar so the new marks appear immediately.
        monthDateView.invalidate();
        myScrollView.setVisibility(View.VISIBLE);
        setSimpleDayInfo(monthDateView.getmSelDay());
    }

    /**
     * True only when the selected year, month and day all equal the current ones; the zero-based
     * calendar month is shifted by 1 before comparing.
     */
    private boolean isToday() {
        return (monthDateView.getmSelYear()==DateUtils.getCurrentYear() && monthDateView.getmSelMonth()+1==DateUtils.getCurrentMonth()
                && monthDateView.getmSelDay() == DateUtils.getToday());
    }

    /**
     * Renders the check-in and check-out rows for one day of the loaded month. A fill-in (remedy)
     * time takes precedence over a real punch, a punch with positive late or early-leave seconds
     * is shown in red, and a missing punch is grayed or shown as not punched. The detail list is
     * refreshed at the end.
     */
    private void setSimpleDayInfo(final int day) {
        String firstTime;
        String lastTime;
        // Both remedy links start hidden, so they appear only when a branch below turns them on
        // for the current day.
        upRemedyCard.setVisibility(View.GONE);
        downRemedyCard.setVisibility(View.GONE);
        RecorderEntity recorderBeanForDay = null;
        if (listRecorder != null) {
            for (RecorderEntity recorderBean :
                    listRecorder) {
                String yearMonthDay = recorderBean.getYearMonthDay();
                // Matches by day number only, so the records are expected to belong to the month
                // on screen; the first match wins.
                int mDay = Integer.parseInt(yearMonthDay.substring(yearMonthDay.lastIndexOf("-") + 1));
                if (day == mDay) {
                    recorderBeanForDay = recorderBean;
                    break;
                }
            }
        }

        String comeCardText = "";
        String awayCardText = "";
        boolean isToday = isToday();
        // No record for the day: both rows grayed, card texts hidden and the detail list emptied.
        if (recorderBeanForDay == null) {/*无详细信息*/
            punchComeGray();
            punchAwayGray();
            tvComeCard.setVisibility(View.GONE);
            tvAwayCard.setVisibility(View.GONE);
            notifyAdapter(null);
            return;
        }

        firstTime = "";
        lastTime = "";
        if (recorderBeanForDay.getFirstClockTime() != null){
            firstTime = DateUtils.strTimeToShortestTime(recorderBeanForDay.getFirstClockTime());
        }

        if (recorderBeanForDay.getLastClockTime() != null){
            lastTime = DateUtils.strTimeToShortestTime(recorderBeanForDay.getLastClockTime());
        }
        if (!recorderBeanForDay.isIfUnusual()) {/*正常*/
            if (recorderBeanForDay.getInFillClockTime() != null) { /*上班补卡*/
                tvComeColorSet(true);
                comeCardText = getFillClockString(recorderBeanForDay.getInFillClockTime());
            } else if (recorderBeanForDay.getFirstClockTime() != null) {  /*打上班卡*/
                // Zero or negative late seconds count as on time; a positive value shows the row
                // in red with the late text.
                if (recorderBeanForDay.getLateMissSeconds() <= 0) {
                    tvComeColorSet(true);
                    comeCardText = "上班打卡" + firstTime;
                } else {
                    tvComeColorSet(false);
                    comeCardText = "迟到打卡" + firstTime;
                }
            } else {  /*未打卡*/
                punchComeGray();
                tvComeCard.setVisibility(View.GONE);
            }
            /*下班打卡*/
            if (recorderBeanForDay.getOutFillClockTime() != null) {
                tvAwayColorSet(true);
                awayCardText = getFillClockString(recorderBeanForDay.getOutFillClockTime());
            } else if (recorderBeanForDay.getLastClockTime() != null) {
                if (recorderBeanForDay.getLeaveEarlyMissSeconds() <= 0) {
                    tvAwayColorSet(true);
                    awayCardText = "下班打卡" + lastTime;
                } else {
                    tvAwayColorSet(false);
                    awayCardText = "早退打卡" + lastTime;
                }
            } else {
                punchAwayGray();
                tvAwayCard.setVisibility(View.GONE);
            }
        } else {        /*异常*/
            // In the unusual branch, a missing check-in is treated differently for today: if there
            // is also no check-out yet, the row is only grayed, because the day is still in
            // progress.
            if (recorderBeanForDay.isIfUnusual()) {
                if (recorderBeanForDay.getInFillClockTime() != null) {/*上班有补卡*/
                    tvComeColorSet(true);
                    comeCardText = getFillClockString(recorderBeanForDay.getInFillClockTime());
                } else {
                    if (recorderBeanForDay.getFirstClockTime() != null) { /*上班有打卡*/
                        if (recorderBeanForDay.getLateMissSeconds() <= 0) {
                            tvComeColorSet(true);
                            comeCardText = "上班打卡" + firstTime;
                        } else {
                            tvComeColorSet(false);
                            comeCardText = "迟到打卡" + firstTime;
                        }
                    } else if (isToday && recorderBeanForDay.getLastClockTime()==null) {/*今天上班未打卡*/
                        punchComeGray();
                        tvComeCard.setVisibility(View.GONE);

                    } else {    /*上班未打卡*/
                        // A past day, or today with a check-out but no check-in, shows "not
                        // punched" in red, and the remedy link appears only in leave mode when the
                        // date is in remedyCardList.
                        tvComeColorSet(false);
                        comeCardText = "未打卡";
                        String dayTime = String.format("%d-%02d-%02d", monthDateView.getmSelYear(), monthDateView.getmSelMonth() + 1, monthDateView.getmSelDay());
                        if (remedyCardList.contains(dayTime)) {//如果在补卡时间窗口内
                            upRemedyCard.setVisibility(isShowLinkText? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
            /*下班*/
            if (recorderBeanForDay.getOutFillClockTime() != null) {/*下班补卡*/
                tvAwayColorSet(true);
                awayCardText = getFillClockString(recorderBeanForDay.getOutFillClockTime());
            } else {
                if (recorderBeanForDay.getLastClockTime() != null) { /*下班有打卡*/
                    if (recorderBeanForDay.getLeaveEarlyMissSeconds() <= 0) {
                        tvAwayColorSet(true);
                        awayCardText = "下班打卡" + lastTime;
                    } else {
                        tvAwayColorSet(false);
                        awayCardText = "早退打卡" + lastTime;
                    }
                } else if (isToday) {/*今天下班未打卡，一天打卡记录没有下班卡*/
                    punchAwayGray();
                    tvAwayCard.setVisibility(View.GONE);

                } else {   /*下班未打卡*/
                    tvAwayColorSet(false);
                    awayCardText = "未打卡";
                    String dayTime = String.format("%d-%02d-%02d", monthDateView.getmSelYear(), monthDateView.getmSelMonth() + 1, monthDateView.getmSelDay());
                    if (remedyCardList.contains(dayTime)) {//如果在补卡时间窗口内
                        downRemedyCard.setVisibility(isShowLinkText ? View.VISIBLE : View.GONE);
                    }
                }
            }

        }

        // Texts left empty belong to rows whose card view was hidden above.
        tvComeCard.setText(comeCardText);
        tvAwayCard.setText(awayCardText);
        notifyAdapter(recorderBeanForDay);
    }

    /**
     * Prefixes the shortened fill-in time with the remedied-card label.
     */
    private String getFillClockString(String time) {
        return "已补卡" + DateUtils.strTimeToShortestTime(time);
    }

    /**
     * Passes the day's three lists to the adapter, or null lists when there is no record. The
     * ListView sits inside a ScrollView, so its height is set to the adapter's summed item height
     * converted from dp to pixels, so that all rows show, and the page then scrolls back to the
     * top.
     */
    private void notifyAdapter(RecorderEntity recorderBeanForDay) {
        List<OutRecordersEntity> outRecorders = null;
        List<OverTimeResultEntity> overTimeResultVos = null;
        List<ApplicationResultVo> applicationResultVos = null;
        if (recorderBeanForDay != null) {
            outRecorders = recorderBeanForDay.getOutRecorders();
            overTimeResultVos = recorderBeanForDay.getOverTimeResultVos();
            applicationResultVos = recorderBeanForDay.getApplicationResultVos();
        }
        historyAdapter.setOutList(outRecorders);
        historyAdapter.setOverList(overTimeResultVos);
        historyAdapter.setApplicationList(applicationResultVos);
        ViewGroup.LayoutParams params = lvCalendarShow.getLayoutParams();
        params.height = DiPUtils.dip2px(mContext, historyAdapter.getHeighSum());
        lvCalendarShow.setLayoutParams(params);
        historyAdapter.notifyDataSetChanged();
        myScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Grays the check-in row; the two clock-rule times are grayed as well.
     */
    private void punchComeGray() {
        tvComeCard.setTextColor(colorGray);
        tvComeTime.setTextColor(colorGray);
        tvAwayTime.setTextColor(colorGray);
        tvCome.setTextColor(colorGray);
    }

    private void punchAwayGray() {
        tvAwayCard.setTextColor(colorGray);
        tvComeTime.setTextColor(colorGray);
        tvAwayTime.setTextColor(colorGray);
        tvAway.setTextColor(colorGray);
    }

    /**
     * Always makes the card text visible: a normal result gives a gray card and a dark label, an
     * abnormal one makes both red.
     */
    private void tvComeColorSet(boolean isNormal) {
        tvComeCard.setVisibility(View.VISIBLE);
        if (isNormal) {
            tvComeCard.setTextColor(colorGray);
            tvCome.setTextColor(colorNormal);
        } else {
            tvComeCard.setTextColor(Color.RED);
            tvCome.setTextColor(Color.RED);
        }
    }

    private void tvAwayColorSet(boolean isNormal) {
        tvAwayCard.setVisibility(View.VISIBLE);
        if (isNormal) {
            tvAwayCard.setTextColor(colorGray);
            tvAway.setTextColor(colorNormal);
        } else {
            tvAwayCard.setTextColor(Color.RED);
            tvAway.setTextColor(Color.RED);
        }
    }

    /**
     * Shows the loading popup before the examine request; the popup is hidden in both callbacks of
     * jump2ExaminePage.
     */
    private PunchHistoryAdapter.OnDetailClickListener detailClickListener = new PunchHistoryAdapter.OnDetailClickListener() {
        @Override
        public void onOverItemClick(int overTimeId) {
            showLoadingPop("");
            // Overtime rows are always requested with type 3; application rows pass their own
            // type.
            jump2ExaminePage(3, overTimeId);
        }

        @Override
        public void onApplicationClick(int applicationId, int applicationType) {
            showLoadingPop("");
            jump2ExaminePage(applicationType, applicationId);
        }
    };
    private List<String> remedyCardList = new ArrayList<>();

    /**
     * Fetches the examine record for the given type and id and opens ExamineDetailActivity with
     * it. A network failure shows a toast; a non-zero state only hides the popup and opens
     * nothing.
     */
    private void jump2ExaminePage(int workType, int workId) {
        HashMap map = new HashMap<>();
        map.put("applicationId", "" + workId);
        map.put("type", "" + workType);
        HttpManager.getInstance().post(UrlConstants.GET_EXAMINEINFO, map, new BaseCallBack<ExamineInfoEntity>() {
            @Override
            public void onFailure(int errCode, Exception e) {
                hindLoadingPop();
                ToastTools.show(mContext, "网络异常!");
            }

            @Override
            public void onSuccess(ExamineInfoEntity entity) {
                hindLoadingPop();
                if (entity.getState() == 0) {
                    ExamineInfo examineInfo = entity.getResInfo().getExamineInfo();
                    Intent intent = new Intent(mContext, ExamineDetailActivity.class);
                    intent.putExtra("examineInfo", examineInfo);
                    // The detail page is opened with type 0 and classify 1 for records reached
                    // from this history view.
                    intent.putExtra("type", 0);
                    intent.putExtra("classify", 1);
                    mContext.startActivity(intent);
                }
            }
        });
    }


}
