/*
 * Collects and submits a request to make up a missed clock-in or clock-out: a reason, a shift
 * (start or end of work), a day-and-time value, optional photos and at least one approver. The
 * shift and time fields both write into osiBukaTime, a "yyyy-MM-dd HH:mm" string or the "请选择"
 * placeholder. Its hour falls back to the team rule's clock start or end time, chosen by timeType,
 * and its day falls back to dayTime. Photos go camera/album, then the crop screen, then a
 * multipart upload, and each result is prepended to fileList ahead of the "add" tile. Approvers
 * come back from CompanyStructActivity. commitApply validates the fields and posts everything in
 * one form request.
 */
package com.belviro.android.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.oa.adapter.ApprovePeopleAdapter;
import com.belviro.android.oa.adapter.UploadFileAdapter;
import com.belviro.android.oa.entity.FileEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.entity.UploadFilesEntity;
import com.belviro.android.oa.utils.TimeUtils;
import com.belviro.android.oa.utils.YPDateUtils;
import com.belviro.android.oa.view.CusPickerView;
import com.belviro.android.oa.view.OaSelectItem;
import com.belviro.android.sensor.view.StringUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 打卡补卡
 */
public class RemedyCardActivity extends OABaseActivity{
    /**
     * Request codes for startActivityForResult and permission requests.
     * RESULT_FORWORD_TO_PUCH_RESULT and PERMISSION_STORAGE share the value 3 but travel through
     * different callbacks, activity results versus permission results.
     */
    private static final int PERMISSION_CAMERA = 0;
    private static final int RESULT_CAMERA = 1;
    private static final int RESULT_ALBUM = 2;
    public static final int RESULT_FORWORD_TO_PUCH_RESULT = 3;
    private static final int PERMISSION_STORAGE = 3;
    private static final int RESULT_SCREENSHOT = 4;
    private static final int REQUEST_UPLOAD_FILE = 5;
    private static final int RESULT_APPROVE = 6;
    private static final int REQUEST_COMMIT = 7;
    /**
     * File name handed to the camera helper; the RESULT_CAMERA branch rebuilds the full path from
     * it under the external storage "/.hongmeng/" folder.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    private static final String URL_COMMIT = MyApplication.OA_HOST +"/saveFillClock.do";
    /**
     * Placeholder shown by both select items until a value is chosen; commitApply and the time
     * helpers compare against it to tell "unset" from a real value.
     */
    private static final String DEFAULT_TIME_VALUE = "请选择";
    /**
     * Values sent as fillClockType: "1" for the start-of-work card, "2" for the end-of-work card.
     */
    public static final String TYPE_GOTO_WORK = "1";
    public static final String TYPE_AFTER_WORK = "2";
    /**
     * Values of timeType; the helpers also accept -1, the value used when no type was passed in,
     * and treat it like TYPE_START_TIME.
     */
    public static final int TYPE_START_TIME = 0;
    public static final int TYPE_END_TIME = 1;

    private static final String KEY_TIME_TYPE = "KEY_TIME_TYPE";
    private static final String KEY_DAY_TIME_TYPE = "KEY_DAY_TIME_TYPE";

    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.rc_files)
    RecyclerView rcFiles;
    @BindView(R.id.rc_people)
    RecyclerView rcPeople;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.sv_parent)
    ScrollView svParent;
    @BindView(R.id.ed_leave_reason)
    EditText edLeaveReason;
    @BindView(R.id.osi_buka_shift)
    OaSelectItem osiBukaShift;
    @BindView(R.id.osi_buka_time)
    OaSelectItem osiBukaTime;
    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;

    private UploadFileAdapter fileAdapter;
    private List<FileEntity> fileList;
    private PopupWindow selecPicPup;
    private String picpath;
    private ApprovePeopleAdapter peopleAdapter;
    private ArrayList<OaUserEntity> peopleList;
    private long lastClick = 0;
    /**
     * Attendance info passed in by the caller; its team rule supplies the default clock start and
     * end times, and its presence enables the calendar shortcut.
     */
    private PunchStartResEntity startInfoEntity;
    /**
     * Labels for the day picker, built once by initWeekList. Their format must match
     * getFormatDayTime so the current day can be preselected with indexOf.
     */
    private ArrayList<String> weekList;
    /**
     * 0 or 1 per the TYPE_* constants, or -1 when the launching intent did not carry one.
     */
    private Integer timeType;
    /**
     * Day string used as the default day whenever osiBukaTime still shows the placeholder; set
     * from the intent, from the history screen, or from an already chosen time.
     */
    private String dayTime;

    /**
     * Hour choices for the picker, ordered from 22 round to 21. getSelectHourIndex looks values up
     * by position, so "09" maps to index 11.
     */
    String[] hourArr = new String[]{"22", "23", "00", "01", "02", "03", "04", "05", "06", "07"
                    , "08", "09", "10", "11", "12", "13", "14", "15", "16", "17"
                    , "18", "19", "20", "21"};
    /**
     * Only half-hour steps are offered; the chosen minute is appended verbatim after the hour.
     */
    String[] minuteArr = new String[]{"30", "00"};

    public static void startActivity(Context mContext, PunchStartResEntity startInfoEntity) {
        Intent leaveIntent = new Intent(mContext, RemedyCardActivity.class);
        leaveIntent.putExtra("KEY_PUNCH_START_RESENTITY", startInfoEntity);
        mContext.startActivity(leaveIntent);
    }

    /**
     * Variant that also pre-fills the form. With a day, an entity and a timeType of 1, initData
     * shows the end-of-work card at the team rule's clock end time; any other type gives the start
     * card.
     */
    public static void startActivity(Context mContext, PunchStartResEntity startInfoEntity, String dayTime, Integer timeType) {
        Intent leaveIntent = new Intent(mContext, RemedyCardActivity.class);
        leaveIntent.putExtra("KEY_PUNCH_START_RESENTITY", startInfoEntity);
        leaveIntent.putExtra(KEY_TIME_TYPE, timeType);
        leaveIntent.putExtra(KEY_DAY_TIME_TYPE, dayTime);
        mContext.startActivity(leaveIntent);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remedy_card);
        ButterKnife.bind(this);
        tvTop.setText("打卡补卡");
        initListener();
        initFileRecyclerView();
        initPeopleRecyclerView();
        initWeekList();
    }

    @Override
    public void initData() {
        // getIntExtra returns -1 when the key is missing, and that value is kept in timeType.
        timeType = getIntent().getIntExtra(KEY_TIME_TYPE, -1);
        dayTime = getIntent().getStringExtra(KEY_DAY_TIME_TYPE);
        startInfoEntity = (PunchStartResEntity) getIntent().getSerializableExtra("KEY_PUNCH_START_RESENTITY");

        // Prefill only when the caller supplied a day and the entity; the time becomes "<dayTime>
        // <clock time from the team rule>".
        if(!StringUtil.isNull(dayTime) && (startInfoEntity != null) && (timeType != null)){
            if(1 == timeType){
                osiBukaShift.setValue("下班卡");
                osiBukaTime.setValue(String.format("%s %s", dayTime, startInfoEntity.getTeamRule().getClockEndTime()));
            }else{
                osiBukaShift.setValue("上班卡");
                osiBukaTime.setValue(String.format("%s %s", dayTime, startInfoEntity.getTeamRule().getClockStartTime()));
            }

        }

        // The calendar shortcut needs startInfoEntity because PunchHistoryActivity receives it.
        // The chosen day comes back through onActivityResult as "selectDay".
        if(startInfoEntity != null){
            ivCalendar.setVisibility(View.VISIBLE);
            ivCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PunchHistoryActivity.class);
                    intent.putExtra("startInfoEntity", startInfoEntity);
                    intent.putExtra("isShowLinkText", false);
                    startActivityForResult(intent, RESULT_FORWORD_TO_PUCH_RESULT);
                }
            });
        }
    }

    /**
     * Builds 119 labels: the counter starts 60 days back and moves one day before each label, so
     * the list runs from 59 days ago to 59 days ahead. Index 59 is the literal "今天" instead of a
     * date.
     */
    private void initWeekList() {
        weekList = new ArrayList<>();
        Calendar nowC = Calendar.getInstance();
        int nowYear = nowC.get(Calendar.YEAR);
        //从今天前60天开始
        nowC.add(Calendar.DAY_OF_MONTH, -60);
        //到今天之后59天结束
        for (int i = 1; i < 120; i++) {
            nowC.add(Calendar.DAY_OF_MONTH, +1);
            if (i == 60) {
                weekList.add("今天");
                continue;
            }
            Date cdate = nowC.getTime();
            SimpleDateFormat sdf = null;
            // Dates in the current year omit the year, and others are prefixed with "yyyy年". The
            // picker's OK handler depends on that "年" to recover the year.
            if (nowC.get(Calendar.YEAR) == nowYear) {
                sdf = new SimpleDateFormat("MM月dd日");
            } else {
                sdf = new SimpleDateFormat("yyyy年MM月dd日");
            }
            String timeStr = sdf.format(cdate);
            timeStr = timeStr + " " + YPDateUtils.getWeek(cdate);
            weekList.add(timeStr);
        }
    }

    /**
     * Called when the shift changes. If a time was already chosen, its day is saved into dayTime
     * first, so the day survives while the hour is reset to the new shift's default.
     */
    private void onChangeTimeStr(Integer type){
        if(!DEFAULT_TIME_VALUE.equals(osiBukaTime.getValue())){
            Date inputDayDate = TimeUtils.parseToDate(osiBukaTime.getValue(), new SimpleDateFormat("yyyy-MM-dd hh:mm"));
            dayTime = TimeUtils.dateToDay(inputDayDate);
        }
        onChangeTime(type);
    }

    /**
     * Always passes the placeholder to both helpers, so it ignores the current value. The day
     * comes from dayTime (or today) and the hour from the team rule for the given type, giving
     * "<day> HH:00". It does nothing when no hour can be derived.
     */
    private void onChangeTime(Integer type){
        Date dayDate = getFormatDayDate(DEFAULT_TIME_VALUE);
        // Local variable that shadows the field of the same name; it holds only the formatted day.
        String dayTime = TimeUtils.dateToDay(dayDate);
        String hour = getSelectHourStr(DEFAULT_TIME_VALUE, type);
        if(hour == null){
            return;
        }
        osiBukaTime.setValue(String.format("%s %s:00", dayTime, hour));
    }

    private void initPeopleRecyclerView() {
        peopleList = new ArrayList<>();
        OaUserEntity oaUserEntit = new OaUserEntity();
        oaUserEntit.setPicType(1);
        peopleAdapter = new ApprovePeopleAdapter(this, peopleList);
        rcPeople.setAdapter(peopleAdapter);
        // Tapping any approver entry reopens the picker rather than removing that person.
        peopleAdapter.setOnItemClickListener(new ApprovePeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OaUserEntity oaUserEntity) {
                getApprovePeople();
            }
        });
    }

    /**
     * Passes the current selection so the structure screen can show it; the picked user returns
     * under "selectUser" with RESULT_APPROVE.
     */
    private void getApprovePeople() {
        Intent intent = new Intent(this, CompanyStructActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("selectedUserList", peopleList);
        startActivityForResult(intent, RESULT_APPROVE);
    }

    /**
     * fileList always starts with one entry of type 1, the "add" tile. Uploads are inserted before
     * it at index 0, so the tile stays last.
     */
    private void initFileRecyclerView() {
        fileList = new ArrayList<>();
        FileEntity entity = new FileEntity();
        entity.setType(1);
        fileList.add(entity);
        fileAdapter = new UploadFileAdapter(this, fileList);
        rcFiles.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The people list's layout manager is also set here, so initFileRecyclerView must run
        // before the people adapter is shown.
        rcPeople.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcFiles.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FileEntity fileEntity, UploadFileAdapter.FilesViewHolder holder) {
                if (fileEntity.getType() == 1) {
                    // The size includes the add tile. Five uploads plus the tile gives 6, which is
                    // refused, while 4 uploads plus the tile gives 5 and still allows one more, so
                    // the cap is five photos.
                    if (fileList != null && fileList.size() > 5) {
                        ToastTools.show(RemedyCardActivity.this, "上传附件不能超过五张");
                    } else {
                        showSelectPicPup();
                    }
                }
            }
        });
    }

    private void initListener() {
        osiBukaShift.setClickListener(new OaSelectItem.onValueClickListener() {
            @Override
            public void onclick(View view) {
                showClassPop();
            }
        });
        if(timeType != null){
            osiBukaShift.setValue("下班卡");
        }

        osiBukaTime.setClickListener(new OaSelectItem.onValueClickListener() {
            @Override
            public void onclick(View view) {
                showBukaTimePop();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A one-second timestamp check runs on top of NoDoubleClickListener, so two taps within
        // 1000 ms submit only once.
        btCommit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }
                lastClick = System.currentTimeMillis();
                commitApply();
            }
        });
    }

    /**
     * Validation runs in a fixed order (reason, shift, time, approvers) and stops at the first
     * missing field with a toast. No request is built until all four pass.
     */
    private void commitApply() {
        if (TextUtils.isEmpty(edLeaveReason.getText().toString())) {
            Toast.makeText(mContext, "请输入补卡事由", Toast.LENGTH_SHORT).show();
            return;
        }

        if (DEFAULT_TIME_VALUE.equals(osiBukaShift.getValue())) {
            Toast.makeText(mContext, "请选择补卡班次", Toast.LENGTH_SHORT).show();
            return;
        }

        if (DEFAULT_TIME_VALUE.equals(osiBukaTime.getValue())) {
            Toast.makeText(mContext, "请选择补卡时间点", Toast.LENGTH_SHORT).show();
            return;
        }

        if (peopleList.isEmpty()) {
            Toast.makeText(mContext, "请选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("cause", edLeaveReason.getText().toString());
        // Any shift value other than "上班卡" is sent as TYPE_AFTER_WORK.
        stringStringHashMap.put("fillClockType", "上班卡".equals(osiBukaShift.getValue())? TYPE_GOTO_WORK : TYPE_AFTER_WORK);
        // Sent exactly as displayed, e.g. "<year>-MM-dd 09:30" from the picker or "<day> HH:00"
        // from the shift defaults.
        stringStringHashMap.put("fillClockDate", osiBukaTime.getValue());
        stringStringHashMap.put("approvers", getPeopleListStr());
        // More than one entry means at least one upload besides the add tile; otherwise "imgs" is
        // omitted.
        if (fileList != null && fileList.size() > 1) {
            stringStringHashMap.put("imgs", getPicListStr());
        }
        if (NewApplication.instance.getTicketKey() != null) {
            stringStringHashMap.put("SSOID", NewApplication.instance.getTicketKey());
        }
        // Disabled until the server answers; every callback path re-enables it, including the
        // success path before finish().
        btCommit.setEnabled(false);
        HttpManager.getInstance().post(URL_COMMIT, stringStringHashMap, new BaseCallBack<MallBaseData>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                Toast.makeText(mContext, "服务器忙,请稍后再试", Toast.LENGTH_SHORT).show();
                btCommit.setEnabled(true);
            }

            @Override
            public void onSuccess(MallBaseData mallBaseData) {
                if (mallBaseData.getState() == 0) {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                    btCommit.setEnabled(true);
                    finish();
                } else {
                    btCommit.setEnabled(true);
                    Toast.makeText(mContext, mallBaseData.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Serialises every fileList entry, including the trailing add tile, as a JSON object keyed by
     * 1-based position, e.g. {"1":"<url of newest upload>",...}.
     */
    private String getPicListStr() {
        Map<Integer, String> map = new LinkedHashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            map.put(i + 1, fileList.get(i).getImgUrl());
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Walks peopleList backwards. Approvers are prepended as they are picked, so reversing
     * restores pick order: picking A then B stores [B, A] and sends {"1":A's id,"2":B's id}.
     */
    private String getPeopleListStr() {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < peopleList.size(); i++) {
            map.put(i + 1, peopleList.get(peopleList.size() - i - 1).getId());
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Returns the position in hourArr of the hour derived by getSelectHourStr, or null when no
     * hour can be derived or it is not in the array.
     */
    private Integer getSelectHourIndex(String selectHourStr, Integer type){
        String hourStr = getSelectHourStr(selectHourStr, type);
        for(int i=0; i<hourArr.length; i++){
            String item = hourArr[i];
            if(item.equals(hourStr)){
                return i;
            }
        }
        return null;
    }

    @Nullable
    private String getSelectHourStr(String selectHourStr, Integer type){
        String hour = null;
        Integer hourInt = null;
        if(!StringUtil.isNull(selectHourStr) && !DEFAULT_TIME_VALUE.equals(selectHourStr)){
            hourInt = TimeUtils.getHour(selectHourStr, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        }else if(startInfoEntity != null && type != null) {
            if (type == TYPE_START_TIME || type == -1) {  //上班卡
                hourInt = TimeUtils.getHour(startInfoEntity.getTeamRule().getClockStartTime(), new SimpleDateFormat("HH:mm"));
            } else {                //下班卡
                hourInt = TimeUtils.getHour(startInfoEntity.getTeamRule().getClockEndTime(), new SimpleDateFormat("HH:mm"));
            }
        }else{
            return null;
        }

        if(hourInt > 9){
            hour = String.valueOf(hourInt);
        }else{
            hour = String.format("0%d", hourInt);
        }
        return hour;
    }

    private void showBukaTimePop() {
        View layout = View.inflate(this, R.layout.pop_buka_time, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_ok = layout.findViewById(R.id.tv_ok);
        CusPickerView cpv_week = layout.findViewById(R.id.cpv_week);
        CusPickerView cpv_hour = layout.findViewById(R.id.cpv_hour);
        CusPickerView cpv_minute = layout.findViewById(R.id.cpv_minute);
        cpv_hour.setData(new ArrayList<>(Arrays.asList(hourArr)));
        // Preselects the hour of the current value, or the shift's default hour when nothing is
        // chosen yet.
        Integer hourIndex = getSelectHourIndex(osiBukaTime.getValue(), timeType);
        if(hourIndex != null){
            cpv_hour.setSelected(hourIndex);
        }

        cpv_minute.setData(new ArrayList<>(Arrays.asList(minuteArr)));
        cpv_week.setData(weekList);
        // Converts the current value, or the default day, into a picker label. A day outside the
        // 119-day window gives -1 and no preselection.
        String selectWeek = getFormatDayTime(osiBukaTime.getValue());
        if(!StringUtil.isNull(selectWeek)){
            int weekIndex = weekList.indexOf(selectWeek);
            if(weekIndex > -1){
                cpv_week.setSelected(weekIndex);
            }
        }

        PopupWindow popupWindow = PopupWindowUtils.popupWindowLoaction(svParent, layout, this, Gravity.BOTTOM);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds "yyyy-MM-dd HH:mm" from the label. A label with "年" supplies its own
                // year and the rest is "MM月dd日 <week>"; otherwise the current year is used. "今天"
                // becomes today's "MM-dd ". For other labels the weekday is dropped, "月" becomes
                // "-" and "日" becomes a space, so hour "09" and minute "30" give "<year>-MM-dd
                // 09:30".
                StringBuilder d = new StringBuilder();
                String week = cpv_week.getSelectVaule();
                if (week.contains("年")) {
                    String[] split = week.split("年");
                    week = split[1];
                    d.append(split[0]).append("-");
                } else {
                    d.append(Calendar.getInstance().get(Calendar.YEAR)).append("-");
                }
                if (week.equals("今天")) {
                    d.append(YPDateUtils.getDateStringfromDate(new Date(), "MM-dd "));
                } else {
                    String[] split1 = week.split(" ");
                    d.append(split1[0].replace("月", "-").replace("日", " "));
                }
                d.append(cpv_hour.getSelectVaule()).append(":").append(cpv_minute.getSelectVaule());
                osiBukaTime.setValue(d.toString());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * A real value is parsed with TimeUtils.mmToDate; for the placeholder or an empty value it
     * falls back to dayTime, or to today when dayTime is empty.
     */
    private Date getFormatDayDate(String timeStr){
        Date dayDate = null;
        if(!StringUtil.isNull(timeStr) && !DEFAULT_TIME_VALUE.equals(timeStr)){
            dayDate = TimeUtils.mmToDate(timeStr);
        }else{
            if(StringUtil.isNull(dayTime)){
                dayDate = new Date();
            }else{
                dayDate = TimeUtils.dayToDate(dayTime);
            }
        }
        return dayDate;
    }

    /**
     * Produces the same label format as initWeekList: "今天" for today, "MM月dd日 <week>" for other
     * days this year, and a "yyyy年" prefix for other years.
     */
    private String getFormatDayTime(String timeStr){
        String timeText = "";
        Calendar nowC = Calendar.getInstance();
        int nowYear = nowC.get(Calendar.YEAR);
        int nowDay = nowC.get(Calendar.DAY_OF_YEAR);
        Date time =  getFormatDayDate(timeStr);

        nowC.setTime(time);
        SimpleDateFormat sdf = null;
        if (nowC.get(Calendar.YEAR) == nowYear) {
            if(nowC.get(Calendar.DAY_OF_YEAR) == nowDay){
                return "今天";
            }else{
                sdf = new SimpleDateFormat("MM月dd日");
            }
        } else {
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
        }
        timeText = sdf.format(time);
        timeText += " " + YPDateUtils.getWeek(time);
        return timeText;
    }

    private void showClassPop() {
        View layout = View.inflate(this, R.layout.pop_buka_class, null);
        TextView tvGotowork = layout.findViewById(R.id.tv_gotowork);
        TextView tvafterWork = layout.findViewById(R.id.tv_afterwork);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);
        PopupWindow popupWindow = PopupWindowUtils.popupWindowLoaction(svParent, layout, this, Gravity.BOTTOM);

        tvGotowork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osiBukaShift.setValue("上班卡");
                // Setting timeType before onChangeTimeStr makes later hour lookups, including the
                // time picker's preselection, use the start-of-work clock time.
                timeType = TYPE_START_TIME;
                onChangeTimeStr(timeType);
                popupWindow.dismiss();
            }
        });
        tvafterWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osiBukaShift.setValue("下班卡");
                timeType = TYPE_END_TIME;
                onChangeTimeStr(timeType);
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * The popup is built once and reused. Each showing dims the window to 0.8 alpha, and its
     * dismiss listener restores 1.0 through the same captured params object.
     */
    private void showSelectPicPup() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (selecPicPup == null) {
            View layout = View.inflate(this, R.layout.pic_select_pup, null);
            TextView tvTakePhoto = layout.findViewById(R.id.tv_take_photo);
            TextView tvSelectAlbum = layout.findViewById(R.id.tv_select_album);
            TextView tvCancel = layout.findViewById(R.id.tv_cancel);
            tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera result arrives as RESULT_CAMERA and the album result as
                    // RESULT_ALBUM. Each popup action dismisses the popup, which also restores the
                    // window alpha.
                    SelectPicUtils.openCamera(RemedyCardActivity.this, PERMISSION_CAMERA, RESULT_CAMERA, TMP_PATH);
                    selecPicPup.dismiss();
                }
            });
            tvSelectAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectPicUtils.selectPicLocal(RemedyCardActivity.this, PERMISSION_STORAGE, RESULT_ALBUM);
                    selecPicPup.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selecPicPup.dismiss();
                }
            });
            selecPicPup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

// 解决弹窗口被输入法覆盖
            selecPicPup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            selecPicPup.setAnimationStyle(android.R.style.Animation_InputMethod);
            // 设置好参数之后再show
            selecPicPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //当弹出Popup Window时，背景恢复1f
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });
        }
        //当弹出Popup Window时，背景变半透明
        params.alpha = .8f;
        getWindow().setAttributes(params);
        selecPicPup.setFocusable(true);
        selecPicPup.showAtLocation(rcFiles, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so a cancelled crop or
        // picker leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RESULT_CAMERA://拍照取值
                String  imgPath =
                        Environment.getExternalStorageDirectory() + "/.hongmeng/" + TMP_PATH;
                scrrenShot(imgPath);
                break;
            case RESULT_ALBUM://选择图库取值
                // Only the first selected path is used, so each album pick adds at most one photo.
                List<String> mSelectPath = Matisse.obtainPathResult(data);
                if (mSelectPath == null || mSelectPath.size() == 0) {
                } else {
                    //图片的path(绝对路径)可供上传或使用
                    Log.e("相册", mSelectPath.get(0));
                    String salbumFile = mSelectPath.get(0);
                    scrrenShot(salbumFile);
                }
                break;

            case RESULT_FORWORD_TO_PUCH_RESULT:
                String tmpDayTime = data.getStringExtra("selectDay");
                // Only days listed by TimeUtils.getRemedyCardWeekList are accepted. An accepted
                // day becomes dayTime and the time resets to that day at the current shift's
                // default hour.
                if(TimeUtils.getRemedyCardWeekList().contains(tmpDayTime)){
                    dayTime = tmpDayTime;
                    onChangeTime(timeType);
                }else{
                    ToastTools.show("补卡只能选择7天之内");
                }
                break;
            case RESULT_SCREENSHOT://裁剪图片返回
                // The cropped file path comes back under "crop_image" and is uploaded at once; the
                // upload result is handled in onReceiveMsg.
                String classPticPath = data.getStringExtra("crop_image");
                File classPicFile = new File(classPticPath);
                uploadFile(classPicFile);
                break;
            case RESULT_APPROVE:
                OaUserEntity users = (OaUserEntity) data.getSerializableExtra("selectUser");
                // Prepended at index 0, which is why getPeopleListStr reverses the list when
                // sending.
                peopleList.add(0, users);
                peopleAdapter.notifyItemInserted(0);
                break;
        }
    }
    //相机路径获取
    public  String getFilePath(Uri mUri) {
        String resPath = null;
        // "file" URIs give their path directly. Other URIs are queried and the DATA column of the
        // first row is returned.
        if (mUri.getScheme().equals("file")) {
            //获取相机返回的路径
            resPath = mUri.getPath();
            return resPath;
        } else {
            Cursor cursor = getContentResolver().query(mUri,
                    new String[]{MediaStore.MediaColumns.DATA},       // Which columns to return (the file path)
                    null,       // WHERE clause; which rows to return (all rows)
                    null,       // WHERE clause selection arguments (none)
                    null);      // Order-by clause (ascending by name)
            if (cursor.moveToFirst()) {
                resPath = cursor.getString(0);
            }
            cursor.close();
            return resPath;
        }
    }

    /**
     * The crop screen opens only if read-storage permission is already held. Otherwise
     * RequestPermissionUtils is asked with request code 3, the value of PERMISSION_STORAGE, and
     * the photo is not cropped.
     */
    public void scrrenShot(String path) {
        boolean hasPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 3);
        if (hasPermission) {
            CropPictureActivity.startActivity(this, path, RESULT_SCREENSHOT);
        }
    }

    private void uploadFile(File imgFile) {
        String url = MyApplication.OA_HOST + "/upload/imgUpload.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("inputId", "imgFile");
        requestParams.addBodyParameter("imgFile", imgFile);
        // The response is parsed into UploadFilesEntity and returned through onReceiveMsg with
        // REQUEST_UPLOAD_FILE; the loading dialog created here is closed in onFinished.
        PostEntity postEntity = new PostEntity(this, REQUEST_UPLOAD_FILE, UploadFilesEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    @Override
    public void onReceiveMsg(Object o, int requestCode) {
        if (requestCode == REQUEST_UPLOAD_FILE) {
            UploadFilesEntity entity = (UploadFilesEntity) o;
            if (entity.getState() == 0) {
                FileEntity resInfo = entity.getResInfo();
                fileList.add(0, resInfo);
                fileAdapter.notifyItemInserted(0);
            } else {
                ToastTools.show(this, entity.getStateInfo());
            }
        }
        if (requestCode == REQUEST_COMMIT) {
            MallBaseData mallBaseData = (MallBaseData) o;
            if (mallBaseData.getState() == 0) {
                ToastTools.show(this, "操作成功");
                finish();
            } else {
                ToastTools.show(this, mallBaseData.getStateInfo());
            }
        }
    }

    @Override
    public void onFinished() {
        LoadingDialogUtils.closeDialog(loadingDilog);
    }
}
