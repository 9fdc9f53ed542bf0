/*
 * Collects an overtime request and posts it to the OA host: a reason, a start and end time picked
 * from a day/hour/minute popup, a length computed by the server, and an ordered list of approvers.
 * initView binds the views, wires the listeners and builds the day list. initData presets both
 * times from the punch rule passed in the intent. Each time change goes through setTimeValue,
 * which checks that start comes before end and asks calcTime for the length. commit reads every
 * field back, that length included, and submits, while approvers arrive one at a time from a
 * picker screen through onActivityResult.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.network.UrlConstants;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.oa.adapter.ApprovePeopleAdapter;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.entity.TimeEntity;
import com.belviro.android.oa.utils.TimeUtils;
import com.belviro.android.oa.utils.YPDateUtils;
import com.belviro.android.oa.view.CusPickerView;
import com.belviro.android.oa.view.OaSelectItem;
import com.belviro.android.sensor.view.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkOverTimeActivity extends OABaseActivity {

    /**
     * Request code for the approver picker, matched in onActivityResult.
     */
    private static final int RESULT_APPROVE = 1;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.rl_remind)
    RelativeLayout rlRemind;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.ed_leave_reason)
    EditText edLeaveReason;
    @BindView(R.id.osi_start_time)
    OaSelectItem osiStartTime;
    @BindView(R.id.osi_end_time)
    OaSelectItem osiEndTime;
    @BindView(R.id.osi_total_days)
    OaSelectItem osiTotalDays;
    @BindView(R.id.rc_people)
    RecyclerView rcPeople;
    @BindView(R.id.bt_commit)
    Button btCommit;

    private static final String URL_COMMIT = MyApplication.OA_HOST + "/saveOvertime.do";
    /**
     * Type flags passed through showTimePop and setTimeValue to tell which of the two time fields
     * is being edited.
     */
    private static final int TYPE_START_TIME = 0;
    private static final int TYPE_END_TIME = 1;
    private ArrayList<OaUserEntity> peopleList;
    private ApprovePeopleAdapter peopleAdapter;
    @BindView(R.id.rv_parent)
    ScrollView rvParent;
    /**
     * Hour choices start at 22 and wrap round, so hour h for 0..21 sits at index h+2, while 22 and
     * 23 sit at 0 and 1; getSelectHourIndex relies on this order.
     */
    String[] hourArr = new String[]{"22", "23", "00", "01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21"};
    /**
     * Only half-hour steps can be picked.
     */
    String[] minuteArr = new String[]{"30", "00"};
    /**
     * Day labels for the picker, built once by initWeekList.
     */
    private ArrayList<String> weekList;
    /**
     * Punch rule from the launching intent; null when the extra is absent, in which case no hour
     * is preselected and initData leaves both times empty.
     */
    private PunchStartResEntity startInfoEntity;

    @Override
    public void initVariables() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.work_overtime);
        startInfoEntity = (PunchStartResEntity) getIntent().getSerializableExtra("KEY_PUNCH_START_RESENTITY");
        ButterKnife.bind(this);
        tvTop.setText("加班");
        // The length stays empty until calcTime fills it, and commit refuses to submit while it is
        // empty.
        osiTotalDays.setValue("");
        osiTotalDays.setImgVisiable(false);
        initListener();
        initPeopleRecyclerView();
        initWeekList();
    }

    /**
     * Fills weekList with 119 labels, from 59 days before today to 59 days after. The calendar
     * starts 60 days back and steps one day before each entry, so entry i is today plus (i - 60);
     * entry 60 is today and gets the word for today instead of a date.
     */
    private void initWeekList() {
        weekList = new ArrayList<>();
        Calendar nowC = Calendar.getInstance();//获取当前时间
        int nowYear = nowC.get(Calendar.YEAR);                //获取整形类型年份

        nowC.add(Calendar.DATE, -60);
        for (int i = 1; i < 120; i++) {
            nowC.add(Calendar.DATE, 1);
            if (i == 60) {
                weekList.add("今天");
            } else {
                java.util.Date time = nowC.getTime();      //获得时间对象

                String format;
                // Dates outside the current year carry the year, which the OK handler in
                // showTimePop detects by the year character.
                if (nowC.get(Calendar.YEAR) == nowYear) {
                    format = new SimpleDateFormat("MM月dd日").format(time);
                } else {
                    format = new SimpleDateFormat("yyyy年MM月dd日").format(time);
                }

                // Label is the date, a space, then the weekday; showTimePop splits on that space
                // to drop the weekday.
                String date = format + " " + YPDateUtils.getWeek(time);
                weekList.add(date);
            }
        }
    }

    private void initListener() {
        // The close button hides the reminder bar only.
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRemind.setVisibility(View.GONE);
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        osiStartTime.setClickListener(new OaSelectItem.onValueClickListener() {
            @Override
            public void onclick(View view) {
                showTimePop(osiStartTime, TYPE_START_TIME);
            }
        });

        osiEndTime.setClickListener(new OaSelectItem.onValueClickListener() {
            @Override
            public void onclick(View view) {
                showTimePop(osiEndTime, TYPE_END_TIME);
            }
        });
        //      提交
        btCommit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                commit();
            }
        });
    }

    /**
     * Checks in order and stops at the first failure with a toast: reason empty, start or end
     * still showing the placeholder, length empty, no approvers.
     */
    private void commit() {
        if (TextUtils.isEmpty(edLeaveReason.getText().toString())) {
            Toast.makeText(mContext, "请输入加班事由", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("请选择".equals(osiStartTime.getValue())) {
            Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("请选择".equals(osiEndTime.getValue())) {
            Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(osiTotalDays.getValue())) {
            Toast.makeText(mContext, "请重新选择加班时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (peopleList.isEmpty()) {
            Toast.makeText(mContext, "请选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cause", edLeaveReason.getText().toString());
        hashMap.put("start", osiStartTime.getValue());
        hashMap.put("end", osiEndTime.getValue());
        // The length holds a number followed by the hours unit that calcTime appends; splitting on
        // the unit's first character leaves the number, e.g. "3.5小时" gives "3.5".
        String[] split = osiTotalDays.getValue().split("小");
        hashMap.put("timeLength", split[0]);
        hashMap.put("approvers", getPeopleListStr());
        // The session ticket is sent only when present.
        if (NewApplication.instance.getTicketKey() != null) {
            hashMap.put("SSOID", NewApplication.instance.getTicketKey());
        }

        HttpManager.getInstance().post(URL_COMMIT, hashMap, new BaseCallBack<MallBaseData>() {
            @Override
            public void onFailure(int code, Exception e) {
                Toast.makeText(mContext, "服务器忙,请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MallBaseData mallBaseData) {
                // State 0 means accepted and the screen closes; any other state shows the server's
                // message and keeps the form open.
                if (mallBaseData.getState() == 0) {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, mallBaseData.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Serializes approvers as a JSON object keyed 1..n. onActivityResult inserts each new pick at
     * the front, so reading the list backwards restores pick order: picks A, B, C are stored as
     * [C, B, A] and come out as {"1":idA,"2":idB,"3":idC}, with Gson writing the integer keys as
     * strings.
     */
    private String getPeopleListStr() {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < peopleList.size(); i++) {
            map.put(i + 1, peopleList.get(peopleList.size() - i - 1).getId());
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        return jsonStr;
    }

    /**
     * Maps the rule-derived hour string to its position in hourArr, or returns null when there is
     * no rule hour or it is not in the array. Example: "18" gives index 20 and "23" gives index 1.
     */
    private Integer getSelectHourIndex(int type) {
        Integer selecthour = null;
        String selectHourStr = getSelectHourStr(type);
        if (StringUtil.isNull(selectHourStr)) {
            return selecthour;
        } else {
            for (int i = 0; i < hourArr.length; i++) {
                if (selectHourStr.equals(hourArr[i])) {
                    selecthour = i;
                    return selecthour;
                }
            }
            return selecthour;
        }
    }

    /**
     * Picks a default hour from the punch rule. If today's weekday code is among the rule's
     * underscore-separated work days, start defaults to the clock-out hour and end to 23. On other
     * days start takes the clock-in hour and end the clock-out hour.
     */
    private String getSelectHourStr(Integer type) {
        String selectHourStr;
        Integer selecthour = null;
        if (startInfoEntity == null) {
            return null;
        } else {
            String todayWeek = TimeUtils.getUpEWeek(new Date());
            String week = startInfoEntity.getTeamRule().getWorkDay();
            List<String> workWeeks = Arrays.asList(week.split("_"));
            if (workWeeks.contains(todayWeek)) {
                if (type == TYPE_START_TIME) {
                    selecthour = TimeUtils.getHour(startInfoEntity.getTeamRule().getClockEndTime(), new SimpleDateFormat("HH:mm"));
                } else {
                    selecthour = TimeUtils.getHour("23:00", new SimpleDateFormat("HH:mm"));
                }

            } else {
                if (type == TYPE_START_TIME) {
                    selecthour = TimeUtils.getHour(startInfoEntity.getTeamRule().getClockStartTime(), new SimpleDateFormat("HH:mm"));
                } else {
                    selecthour = TimeUtils.getHour(startInfoEntity.getTeamRule().getClockEndTime(), new SimpleDateFormat("HH:mm"));
                }
            }
            // Pads to two digits to match hourArr, e.g. 9 becomes "09" and 18 stays "18".
            if (selecthour > 9) {
                selectHourStr = String.valueOf(selecthour);
            } else {
                selectHourStr = String.format("0%d", selecthour);
            }
            return selectHourStr;
        }
    }

    /**
     * Shows a bottom popup with day, hour and minute pickers for one time field, with only the
     * hour preselected. OK builds a "yyyy-MM-dd HH:mm" string and hands it to setTimeValue; cancel
     * only dismisses.
     */
    private void showTimePop(OaSelectItem targetView, int type) {
        View view = View.inflate(this, R.layout.pop_buka_time, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        CusPickerView cpv_week = view.findViewById(R.id.cpv_week);
        CusPickerView cpv_hour = view.findViewById(R.id.cpv_hour);
        CusPickerView cpv_minute = view.findViewById(R.id.cpv_minute);

        List<String> hourArrList = new ArrayList<>(Arrays.asList(hourArr));
        cpv_hour.setData(hourArrList);
        final Integer selecthour = getSelectHourIndex(type);
        if (selecthour != null) {
            cpv_hour.setSelected(selecthour);
        }
        List<String> minuteList = new ArrayList<>(Arrays.asList(minuteArr));
        cpv_minute.setData(minuteList);
        cpv_week.setData(weekList);

        PopupWindow popupWindow = PopupWindowUtils.popupWindowLoaction(rvParent, view, this, Gravity.BOTTOM);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                String week = cpv_week.getSelectVaule();
                // Three label shapes. The word for today uses the current date. A label with a
                // year is converted directly. A label without a year gets the current year
                // prepended. In the last two the day marker becomes the space before the hour, so
                // "MM月dd日 …" turns into "yyyy-MM-dd ", and hour 18 with minute 30 then end it with
                // "18:30".
                if (week.equals("今天")) {
                    stringBuilder.append(Calendar.getInstance().get(Calendar.YEAR));
                    stringBuilder.append("-").append(YPDateUtils.getDateStringfromDate(new java.util.Date(), "MM-dd "));
                } else if (week.contains("年")) {
                    String[] split = week.split(" ");
                    stringBuilder.append(split[0].replace("年", "-").replace("月", "-").replace("日", " "));
                } else {
                    stringBuilder.append(Calendar.getInstance().get(Calendar.YEAR));
                    stringBuilder.append("-");
                    String[] split = week.split(" ");
                    stringBuilder.append(split[0].replace("月", "-").replace("日", " "));
                }
                stringBuilder.append(cpv_hour.getSelectVaule());
                stringBuilder.append(":");
                stringBuilder.append(cpv_minute.getSelectVaule());
                setTimeValue(type, targetView, stringBuilder.toString());
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Shows the new time, then checks order and requests the length only once both fields hold a
     * time. If start would fall after end, or end before start, it shows a toast and clears the
     * length but keeps the new value displayed. commit then blocks until the times are picked
     * again.
     */
    private void setTimeValue(Integer type, OaSelectItem targetView, String mmDateStr) {
        Date thisDate = YPDateUtils.getDatefromDateString(mmDateStr, "yyyy-MM-dd HH:mm");
        targetView.setValue(mmDateStr);
        if (type == TYPE_START_TIME) {
            //获取结束时间
            String endDateString = osiEndTime.getValue();

            // Other field still shows the placeholder, so there is nothing to compare yet.
            if ("请选择".equals(endDateString)) {
                return;
            }
            Date endDate = YPDateUtils.getDatefromDateString(endDateString, "yyyy-MM-dd HH:mm");
            //结束早于开始时间
            if (endDate != null && thisDate.after(endDate)) {
                Toast.makeText(mContext, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                osiTotalDays.setValue("");
                return;
            }
            // If the other field can't be parsed, no length is requested and the previous length
            // stays as it was.
            if (endDate != null) {
                calcTime(mmDateStr, endDateString);
            }
        } else {
            String startDateString = osiStartTime.getValue();
            if ("请选择".equals(startDateString)) {
                return ;
            }
            Date startDate = YPDateUtils.getDatefromDateString(startDateString, "yyyy-MM-dd HH:mm");
            //结束早于开始时间
            if (startDate != null && thisDate.before(startDate)) {
                Toast.makeText(mContext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                osiTotalDays.setValue("");
                return;
            }
            if (startDate != null) {
                calcTime(startDateString, mmDateStr);
            }
        }
        targetView.setValue(mmDateStr);

    }

    /**
     * Asks the server for the length between two "yyyy-MM-dd HH:mm" strings and shows it with the
     * hours unit that commit later strips.
     */
    private void calcTime(String startTime, String endTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", startTime);
        params.put("end", endTime);
        // On failure the total is cleared, so commit asks for the times again.
        HttpManager.getInstance().post(UrlConstants.CALCTIME, params, new BaseCallBack<TimeEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                osiTotalDays.setValue("");
            }

            @Override
            public void onSuccess(TimeEntity timeEntity) {
                // A non-zero state shows the server's message and clears the length as well.
                if (timeEntity.getState() == 0) {
                    osiTotalDays.setValue(timeEntity.getResInfo().getTimeLength() + "小时");
                } else {
                    Toast.makeText(mContext, timeEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                    osiTotalDays.setValue("");
                }

            }
        });
    }

    /**
     * Starts with an empty approver list handed to the adapter; onActivityResult adds to this same
     * list and notifies the adapter. A click on any item opens the picker.
     */
    private void initPeopleRecyclerView() {
        peopleList = new ArrayList<>();
        OaUserEntity add = new OaUserEntity();
        add.setPicType(1);
        rcPeople.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        peopleAdapter = new ApprovePeopleAdapter(this, peopleList);
        rcPeople.setAdapter(peopleAdapter);

        peopleAdapter.setOnItemClickListener(new ApprovePeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OaUserEntity entity) {
                getApprovePeople();
            }
        });
    }

    /**
     * Passes the current selection to the picker; the chosen user comes back in onActivityResult
     * under RESULT_APPROVE.
     */
    private void getApprovePeople() {
        Intent intent = new Intent(this, CompanyStructActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("selectedUserList", peopleList);
        startActivityForResult(intent, RESULT_APPROVE);
    }

    /**
     * Presets both times to today at the rule hour with minutes 00, which needs the views bound in
     * initView. Start is set first. If end still shows the placeholder that call stops early, and
     * the end call then finds the start and requests the length.
     */
    @Override
    public void initData() {
        final Integer startType = TYPE_START_TIME;
        String selectHourStr = getSelectHourStr(startType);
        if (!StringUtil.isNull(selectHourStr)) {
            setTimeValue(startType, osiStartTime, String.format("%s %s:00", TimeUtils.dateToDay(new Date()), selectHourStr));
        }
        final Integer endType = TYPE_END_TIME;
        String selectHourStr1 = getSelectHourStr(endType);
        if (!StringUtil.isNull(selectHourStr1)) {
            setTimeValue(endType, osiEndTime, String.format("%s %s:00", TimeUtils.dateToDay(new Date()), selectHourStr1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_APPROVE) {
            OaUserEntity oaUserEntity = (OaUserEntity) data.getSerializableExtra("selectUser");
            peopleList.add(0, oaUserEntity);
            peopleAdapter.notifyItemInserted(0);
        }
    }
}
