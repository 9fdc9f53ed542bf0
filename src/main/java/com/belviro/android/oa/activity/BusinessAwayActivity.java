/*
 * Collects an out-of-office application (reason, start and end time, location, attachments and
 * approvers) and posts it to the OA server. Confirming a time in the picker stores the Date as the
 * item's tag and the text as its value, then asks the server for the length; that reply sets
 * hasRule and timeLength, which commitApply needs before it will post. An attachment goes from the
 * camera or album to a crop screen, and the cropped file is then uploaded. The upload reply
 * prepends the file to fileList, while approvers returned by CompanyStructActivity are prepended
 * to peopleList. Every network reply lands in onReceiveMsg, keyed by request code, and onFinished
 * closes the loading dialog.
 */
package com.belviro.android.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.oa.adapter.ApprovePeopleAdapter;
import com.belviro.android.oa.adapter.UploadFileAdapter;
import com.belviro.android.oa.entity.ApprovePeopleEntity;
import com.belviro.android.oa.entity.FileEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.entity.UploadFilesEntity;
import com.belviro.android.oa.utils.LeaveTimeLen;
import com.belviro.android.oa.utils.TimeUtils;
import com.belviro.android.oa.view.OaSelectItem;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * @Description: 外出申请
 */
public class BusinessAwayActivity extends OABaseActivity{

    /**
     * Request codes for startActivityForResult, matched by the switch in onActivityResult.
     */
    private static final int RESULT_CAMERA = 0; //拍照
    private static final int RESULT_ALUBM = 1; //相册
    private static final int RESULT_SCREENSHOT = 2; //截图
    private static final int RESULT_APPROVE = 3; //选取审批人

    private RelativeLayout rlBack;
    private TextView tvTop;

    private EditText edReason;
    private OaSelectItem osiStartTime, osiEndTime, osiTotalDays;
    private RecyclerView rcFiles, rcPeople;
    private Button btCommit;
    private EditText edAddress;

    private UploadFileAdapter fileAdapter;
    private ApprovePeopleAdapter peopleAdapter;
    /**
     * Uploaded files plus the type-1 entry added in initData, which the click handler treats as
     * the add button; uploads are inserted at index 0 so that entry stays last.
     */
    private List<FileEntity> fileList;
    /**
     * Passed as an intent extra to the approver picker; each returned user is inserted at index 0,
     * so the list holds the newest selection first.
     */
    private ArrayList<OaUserEntity> peopleList;
    private PopupWindow selecPicPup;
    private PopupWindow selecTimePup;

    /**
     * Request codes handed to the permission and picture helpers, not to onActivityResult.
     */
    private static final int PERMISSION_CAMERA = 0;
    private static final int PERMISSION_STORAGE = 1;

    /**
     * File name given to the camera and rebuilt under external storage when the camera result
     * comes back.
     */
    public  final static String TMP_PATH = "clip_temp.jpg";

    /**
     * Picks the default clock time in getSelectDate and which bound the picker's submit checks.
     */
    private static final int TYPE_START_TIME = 0, TYPE_END_TIME = 1;
    /**
     * Codes for HttpUtils requests; onReceiveMsg uses them to tell which reply arrived and what
     * type to cast it to.
     */
    private static final int REQUEST_UPLOAD_FILE = 0, REQUEST_COMMIT = 1, REQUEST_TIME_LEN = 2;

    private String picpath;
    private boolean hasRule; //是否有打卡规则，没有则无法提交
    /**
     * Read from the launching intent; may be null, in which case getSelectDate falls back to the
     * current time.
     */
    private PunchStartResEntity startInfoEntity;
    /**
     * Numeric length from the last successful time-length reply, sent as "timeLength" on submit.
     */
    private double timeLength; //算好的时长，提交时上传

    @Override
    public void initVariables() {
        // Sets the layout and binds views; the total item shows "--" and hides its image because
        // its value comes from the server, not from a picker.
        setContentView(R.layout.activity_business_away);
        osiStartTime = findViewById(R.id.osi_start_time);
        osiEndTime = findViewById(R.id.osi_end_time);
        osiTotalDays = findViewById(R.id.osi_total_days);
        osiTotalDays.setValue("--");
        osiTotalDays.setImgVisiable(View.INVISIBLE);
        rcFiles = findViewById(R.id.rc_files);
        rcPeople = findViewById(R.id.rc_people);
        edReason = findViewById(R.id.ed_leave_reason);
        tvTop = findViewById(R.id.tv_top);
        rlBack = findViewById(R.id.rl_back);
        btCommit = findViewById(R.id.bt_commit);
        edAddress = findViewById(R.id.ed_address);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        tvTop.setText("外出");

        // Absent extra gives null here, which getSelectDate handles.
        startInfoEntity = (PunchStartResEntity) getIntent().getSerializableExtra("KEY_PUNCH_START_RESENTITY");

        osiStartTime.setClickListener(new OaSelectItem.onValueClickListener() {
            @Override
            public void onclick(View view) {
                showTimePup(osiStartTime, TYPE_START_TIME);
            }
        });
        osiEndTime.setClickListener(new OaSelectItem.onValueClickListener() {
            @Override
            public void onclick(View view) {
                showTimePup(osiEndTime, TYPE_END_TIME);
            }
        });
        osiTotalDays.setClickListener(new OaSelectItem.onValueClickListener() {
            @Override
            public void onclick(View view) {

            }
        });

        //上传文件
        fileList = new ArrayList<>();
        // Type 1 marks the add entry; only a click on a type-1 entry opens the picture chooser.
        FileEntity fileEntity = new FileEntity();
        fileEntity.setType(1);
        fileList.add(fileEntity);
        fileAdapter = new UploadFileAdapter(this, fileList);
        rcFiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcPeople.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcFiles.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FileEntity fileEntity, UploadFileAdapter.FilesViewHolder holder) {
                // The size check counts the add entry as well as the uploads, so with five uploads
                // the size is 6 and the toast is shown instead of the chooser.
                if(fileEntity.getType() == 1) {
                    //添加附件操作
                    if(fileList != null && fileList.size() > 5) {
                        ToastTools.show(BusinessAwayActivity.this, "上传附件不能超过五张");
                    }else {
                        showSelectPicPup();
                    }
                }
            }
        });

        //审批人
        peopleList = new ArrayList<>();
        ApprovePeopleEntity peopleEntity =  new ApprovePeopleEntity();
        peopleEntity.setPicType(1);
        peopleAdapter = new ApprovePeopleAdapter(this, peopleList);
        rcPeople.setAdapter(peopleAdapter);
        peopleAdapter.setOnItemClickListener(new ApprovePeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OaUserEntity oaUserEntity) {
                // Every item click opens the approver picker, whichever entry was tapped.
                getApprovePeople();
            }
        });

        // Caps the reason at 200 characters and the location at 30.
        edReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        edAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitApply();
            }
        });
    }

    /**
     * @Description: 选择审批人
     */
    private void getApprovePeople() {
        // Sends type 1 and the current selection to the picker; its result is handled under
        // RESULT_APPROVE.
        Intent intent = new Intent(this, CompanyStructActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("selectedUserList", peopleList);
        startActivityForResult(intent, RESULT_APPROVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, camera and crop are ignored, which also
        // keeps data from being read on those paths.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RESULT_ALUBM:
                // Only the first picked path is used; it goes to cropping, not straight to upload.
                List<String> pathLists = Matisse.obtainPathResult(data);
                if(pathLists == null || pathLists.size() == 0) return;
                Log.e("相册", pathLists.get(0));
                String picPath = pathLists.get(0);
                scrrenShot(picPath); //执行截图
                break;
            case RESULT_SCREENSHOT:
                // The crop screen returns the output path under "crop_image", and that file is
                // uploaded.
                String path = data.getStringExtra("crop_image");
                File file = new File(path);
                uploadFile(file);
                break;
            case RESULT_CAMERA:
                // The camera result carries no path, so the file location is rebuilt from external
                // storage, "/.hongmeng/" and TMP_PATH, the same name given to openCamera, and sent
                // to cropping.
                String camaraPath = Environment.getExternalStorageDirectory()
                        + "/.hongmeng/" + BusinessAwayActivity.TMP_PATH;
                scrrenShot(camaraPath);
                break;
            case RESULT_APPROVE:
                // Inserting at index 0 puts the newest approver first; getPeopleListStr walks the
                // list backwards so key 1 is the first one chosen.
                OaUserEntity oaUserEntity = (OaUserEntity) data.getSerializableExtra("selectUser");
                peopleList.add(0, oaUserEntity);
                peopleAdapter.notifyItemInserted(0);
                break;
        }

    }

    /**
     * @Description: 上传文件
     */
    private void uploadFile(File file) {
        // Multipart post with the file in field "imgFile"; the reply is parsed as
        // UploadFilesEntity under REQUEST_UPLOAD_FILE, and the loading dialog opened here is
        // closed in onFinished.
        String url = MyApplication.OA_HOST + "/upload/imgUpload.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        params.addBodyParameter("inputId", "imgFile");
        params.addBodyParameter("imgFile", file);
        PostEntity entity = new PostEntity(this, REQUEST_UPLOAD_FILE, UploadFilesEntity.class, params);
        HttpUtils.getInstance().postEntity(entity);
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    /**
     * @Description: 提交申请
     */
    private void commitApply() {
        // Checks run in order and the first failure shows a toast and returns, so nothing is
        // posted until every field passes.
        String reasonStr = edReason.getText().toString();
        if(reasonStr.isEmpty()) {
            ToastTools.show(this, "请填写外出原因");
            return;
        }
        String startStr = osiStartTime.getValue();
        // The item still shows this text when no time has been confirmed in the picker.
        if("请选择".equals(startStr)) {
            ToastTools.show(this, "请选择外出开始时间");
            return;
        }
        String endStr = osiEndTime.getValue();
        if("请选择".equals(endStr)) {
            ToastTools.show(this, "请选择外出结束时间");
            return;
        }
        // Rejects the length text when it equals this string.
        if("0.0小时".equals(osiTotalDays.getValue())) {
            ToastTools.show(this, "请选择正确的时间");
            return;
        }
        String address = edAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastTools.show(this, "请输入外出地点");
            return;
        }
        if(peopleList == null || peopleList.isEmpty()) {
            ToastTools.show(this, "请选择审批人");
            return;
        }

        // hasRule starts false, becomes true after a successful time-length reply and false again
        // after a failed one. Nothing can be submitted until both times are picked and the last
        // reply has succeeded.
        if(!hasRule) {
            ToastTools.show(this, "没有打卡规则，无法提交");
            return;
        }

        // The displayed length text is sent as "timeLengthString", alongside the numeric
        // timeLength.
        String leaveTime = osiTotalDays.getValue();

        // Rounds both times the same way getTimeLength did, so the posted bounds match the ones
        // the length was computed for.
        Date date1 = setMinute(osiStartTime);
        Date date2 = setMinute(osiEndTime);
        startStr = dateToStr(date1);
        endStr = dateToStr(date2);

        String reason =edReason.getText().toString();

        String url = MyApplication.OA_HOST + "/saveOut.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("start", startStr);
        params.addBodyParameter("end", endStr);
        params.addBodyParameter("timeLength", timeLength + "");
        params.addBodyParameter("timeLengthString", leaveTime + "");
        params.addBodyParameter("cause", reason);
        params.addBodyParameter("outArea", address);
        if(fileList != null && fileList.size() != 0) {
            params.addBodyParameter("imgs", getPicListStr());
        }
        params.addBodyParameter("approvers", getPeopleListStr());

        // The reply is parsed as MallBaseData; on state 0 onReceiveMsg closes the screen.
        PostEntity entity = new PostEntity(this, REQUEST_COMMIT, MallBaseData.class, params);
        HttpUtils.getInstance().postEntity(entity);
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    /**
     * @Description: 返回相同结构的字符串
     */
    private String getPicListStr() {
        // Builds a JSON object keyed 1..n in list order with each entry's image URL. LinkedHashMap
        // keeps insertion order and Gson writes the integer keys as strings, e.g. two entries give
        // {"1":...,"2":...}.
        Map<Integer,String> map = new LinkedHashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            map.put(i + 1, fileList.get(i).getImgUrl());
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        return jsonStr;
    }
    private String getPeopleListStr() {
        // Walks peopleList backwards so keys follow selection order: with peopleList [C, B, A],
        // where A was chosen first, the result is {"1":A's id,"2":B's id,"3":C's id}.
        Map<Integer,Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < peopleList.size(); i++) {
            map.put(i + 1, peopleList.get(peopleList.size() - i - 1).getId());
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        return jsonStr;
    }

    /**
     * @Description: 通过uri返回文件路径
     */
    public String getFilePath(Uri uri) {
        // A file URI returns its path directly; any other scheme is queried through the content
        // resolver and column index 1 of the first row is read, leaving null when there are no
        // rows.
        Cursor cursor;
        String str = null;
        if (uri.getScheme().equals("file")) {
            str = uri.getPath();
        } else {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                str = cursor.getString(1);
            }
            cursor.close();
        }
        return str;
    }


    /**
     * 截图
     */
    public void scrrenShot(String picPath) {
        // Opens the crop screen only when hasPermission reports the storage permission as held;
        // otherwise the method returns and the picked path is not kept.
        boolean storage = RequestPermissionUtils.hasPermission(BusinessAwayActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_STORAGE);
        if (storage) {
            CropPictureActivity.startActivity(BusinessAwayActivity.this, picPath, RESULT_SCREENSHOT);
        }
    }

    /**
     * @Description: 选择图片
     */
    private void showSelectPicPup() {

        // The popup is built on the first call and reused; each show dims the window to 0.8 alpha
        // and the dismiss listener restores it to 1.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        if (selecPicPup == null) {
            final View popareaView = View.inflate(this, R.layout.pic_select_pup, null);
            TextView tvTakePhoto = popareaView.findViewById(R.id.tv_take_photo);
            TextView tvSelectAlbum = popareaView.findViewById(R.id.tv_select_album);
            TextView tvCancel = popareaView.findViewById(R.id.tv_cancel);

            tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //相机，文件名选用clip_temp.jpg然后在CropPictureActivity中截图
                    SelectPicUtils.openCamera(BusinessAwayActivity.this, PERMISSION_CAMERA, RESULT_CAMERA, TMP_PATH);
                    selecPicPup.dismiss();

                }
            });
            tvSelectAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //相册
                    SelectPicUtils.selectPicLocal(BusinessAwayActivity.this, PERMISSION_STORAGE, RESULT_ALUBM);
                    selecPicPup.dismiss();

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selecPicPup.dismiss();
                }
            });

            selecPicPup = new PopupWindow(popareaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selecPicPup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selecPicPup.setAnimationStyle(android.R.style.Animation_InputMethod);
            selecPicPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
        }
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        selecPicPup.setFocusable(true);
        selecPicPup.showAtLocation(rcFiles, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分钟向下取整为0或30分
     */
    private Date setMinute(OaSelectItem osi) {
        // The tag must be a Date stored by the picker's submit. It is changed in place, so the
        // stored tag is rounded too: 09:47 becomes 09:30 and 09:12 becomes 09:00.
        Date date1 = (Date) osi.getTag();
        if(date1.getMinutes() >= 30) {
            date1.setMinutes(30);
        }else {
            date1.setMinutes(0);
        }
        return date1;
    }

    /**
     * @Description: 获取计算好的时间
     */
    private void getTimeLength() {
        // Returns without a request until both items hold a confirmed time, so hasRule stays
        // unchanged until then.
        String startStr = osiStartTime.getValue();
        String endStr = osiEndTime.getValue();
        if(TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr) ||"请选择".equals(startStr) || "请选择".equals(endStr)) {
            return;
        }

        Date date1 = setMinute(osiStartTime);
        Date date2 = setMinute(osiEndTime);
        startStr = dateToStr(date1);
        endStr = dateToStr(date2);

        String url = MyApplication.OA_HOST + "/getTimeLength.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("startTime", startStr);
        params.addBodyParameter("endTime", endStr);
        // The reply is parsed as a raw JsonObject and read field by field in onReceiveMsg.
        PostEntity entity = new PostEntity(this, REQUEST_TIME_LEN, JsonObject.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * A confirmed value is parsed back into a Date. Otherwise today's date is joined with the
     * rule's clock-in time (or its clock-out time for the end item) and parsed with the same
     * pattern. With no punch info the current time is used.
     */
    private Date getSelectDate(OaSelectItem osi, int type) {
        Date selectDate = null;
        if(!"请选择".equals(osi.getValue())) {
            selectDate = strToDate(osi.getValue());
        }else {
            //未选择时，以打卡规则的上下班时间为准
            if(startInfoEntity == null) {
                selectDate = new Date();
            }else {
                String day = TimeUtils.dateToDay(new Date());
                String hmTime;
                if(type == TYPE_END_TIME) {
                    hmTime =  startInfoEntity.getTeamRule().getClockEndTime();
                }else {
                    hmTime =  startInfoEntity.getTeamRule().getClockStartTime();
                }
                selectDate = strToDate(String.format("%s %s", day, hmTime));
            }
        }
        return selectDate;
    }

    /**
     * @Description: 弹出时间选择器
     */
    private void showTimePup(final OaSelectItem osi, final int type) {
        // A new popup is built on every call and stored in selecTimePup so the submit handler can
        // dismiss it.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        View view=  View.inflate(this, R.layout.time_picker_pop, null);
        final TimePicker timePicker = view.findViewById(R.id.time_picker);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);

        timePicker.setIs24HourView(true);

        // Starts both pickers at the item's current value or the default from getSelectDate.
        Date selectDate = getSelectDate(osi, type);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));


        selecTimePup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selecTimePup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        selecTimePup.setAnimationStyle(android.R.style.Animation_InputMethod);
        selecTimePup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "yyyy-MM-dd HH:mm" text to match strToDate. DatePicker months start at 0,
                // hence +1: month index 2, day 5 at 9:07 gives "-03-05 09:07" after the year.
                String dateStr = datePicker.getYear() + "-" + resetCountTwo(datePicker.getMonth() + 1) + "-" + resetCountTwo(datePicker.getDayOfMonth());
                String timeStr = resetCountTwo(timePicker.getCurrentHour()) + ":" + resetCountTwo(timePicker.getCurrentMinute());
                String dateTime = dateStr + " " + timeStr;
                Date nowDate = strToDate(dateTime);

                // The end may not be before the start and the start may not be after the end;
                // equal times pass both checks, and a bound is only checked once the other item
                // has a tag.
                if(type == TYPE_END_TIME) {
                    //结束时间不能早于开始时间
                    Date startDate = (Date) osiStartTime.getTag();
                    if(startDate != null) {
                        if(nowDate.before(startDate)) {
                            ToastTools.show(BusinessAwayActivity.this, "结束时间不能低于开始时间");
                            return;
                        }
                    }
                }else {
                    Date endDate = (Date) osiEndTime.getTag();
                    if(endDate != null) {
                        //开始时间高于结束时间，忽略(即使是相等也允许)
                        if(nowDate.after(endDate)) {
                            ToastTools.show(BusinessAwayActivity.this, "开始时间不能高于结束时间");
                            return;
                        }
                    }
                }
                // Stores the Date as the tag (read by setMinute and the bound checks) and the text
                // as the value (read by commitApply and getSelectDate), then requests the new
                // length.
                osi.setTag(nowDate);
                osi.setValue(dateTime);
                selecTimePup.dismiss();
                getTimeLength(); //请求时长

            }
        });

        // Dims the window while the picker is shown; the dismiss listener restores full alpha.
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        selecTimePup.setFocusable(true);
        selecTimePup.showAtLocation(rcFiles, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 日期格式转字符串
     * @param date
     * @return
     */
    private String dateToStr(Date date){
        // Minute precision, the same pattern strToDate parses.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String str=sdf.format(date);
        return str;
    }

    /**
     * 字符串转日期格式
     * @param str
     * @return
     */
    private Date strToDate(String str){
        // Returns null when the text does not match the pattern, after printing the stack trace.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date=sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @Description: 小于10前面加0
     * @param count
     */
    public String resetCountTwo(int count) {
        // Pads 0 to 9 with a leading zero, so 7 gives "07" while 12 stays "12"; negative numbers
        // are returned unchanged.
        if(count >= 0 && count < 10) {
            return  "0" + count;
        }
        return  count + "";
    }

    private String[] leaveTypes = {
            "年假",
            "事假",
            "病假",
            "调休假",
            "婚假",
            "产假",
            "陪产假",
            "其他",};
    private PopupWindow leaveTypePup;

    @Override
    public void onReceiveMsg(Object obj, int requestCode) {
        // Each reply object is cast to the class given in the matching PostEntity; state 0 means
        // success in every branch.
        if(requestCode == REQUEST_UPLOAD_FILE) {
            UploadFilesEntity res = (UploadFilesEntity) obj;
            if(res.getState() == 0) {
                FileEntity fileEntity = res.getResInfo();
                // Inserting at index 0 keeps the add entry last and shows the newest upload first.
                fileList.add(0, fileEntity);
                fileAdapter.notifyItemInserted(0);

            }else {
                ToastTools.show(this, res.getStateInfo());
            }
        }
        if(requestCode == REQUEST_COMMIT) {
            MallBaseData res = (MallBaseData) obj;
            if(res.getState() == 0) {
                ToastTools.show(this, "操作成功");
                finish();
            }else {
                ToastTools.show(this, res.getStateInfo());
            }
        }
        if(requestCode == REQUEST_TIME_LEN) {
            JsonObject jsonObject = (JsonObject) obj;
            // Reads "state" and "stateInfo" from the top level; "resInfo" is read only on success.
            int state = jsonObject.get("state").getAsInt();
            String stateInfo = jsonObject.get("stateInfo").getAsString();
            if(state == 0) {
                hasRule = true;

                JsonObject resInfo = jsonObject.getAsJsonObject("resInfo");
                // timeLength is kept for submission, and workHour is passed with it to
                // LeaveTimeLen to build the text shown in the total item.
                timeLength = resInfo.get("timeLength").getAsDouble();
                double workHour = resInfo.get("workHour").getAsDouble();
                String str = LeaveTimeLen.getStr(timeLength, workHour);
                osiTotalDays.setValue(str);
            }else {
                // Any failure, including state -2 (未排班), clears hasRule and the shown length,
                // then shows its message.
                hasRule = false;
                osiTotalDays.setValue("--");
                ToastTools.show(this, stateInfo);
            }
        }

    }

    @Override
    public void onFinished() {
        // Closes the dialog opened by an upload or submit; time-length requests open none.
        LoadingDialogUtils.closeDialog(loadingDilog);
    }

}
