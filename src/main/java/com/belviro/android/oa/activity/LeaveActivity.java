/*
 * Builds and submits a leave request. The user picks a leave type, a start and end time, a reason,
 * up to five image attachments and one or more approvers, and the form is then posted to the OA
 * server. Default times come from the clock-in rule in a PunchStartResEntity, which is either
 * passed in the launch intent or fetched through a location request when absent. Whenever the end
 * time is set or changed, or the start time is picked, the server is asked for the leave length,
 * and its reply fills the total row and sets hasRule, which gates submission. Network replies all
 * arrive in onReceiveMsg, told apart by the request code given to each PostEntity, and onFinished
 * closes the loading dialog afterwards.
 */
package com.belviro.android.oa.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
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
import com.belviro.android.oa.entity.FileEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.entity.UploadFilesEntity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.CalendarUtils;
import com.belviro.android.oa.utils.LeaveTimeLen;
import com.belviro.android.oa.utils.LeaveTypeUtils;
import com.belviro.android.oa.utils.TimeUtils;
import com.belviro.android.oa.view.CusPickerView;
import com.belviro.android.oa.view.OaSelectItem;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class LeaveActivity extends OABaseActivity {
	/**
	 * Request codes for startActivityForResult, routed in onActivityResult. They share values with
	 * the REQUEST_ codes below, but those go through HttpUtils and come back in onReceiveMsg, so
	 * the two sets never meet.
	 */
	private static final int RESULT_CAMERA = 0;
	private static final int RESULT_ALUBM = 1;
	private static final int RESULT_SCREENSHOT = 2;
	private static final int RESULT_APPROVE = 3;
	public static final int RESULT_FORWORD_TO_PUCH_RESULT = 4;

	/**
	 * File name handed to the camera helper. After a camera result, the picture is read from the
	 * .hongmeng folder under external storage with this name.
	 */
	public static final String TMP_PATH = "clip_temp.jpg";

	private static final int PERMISSION_CAMERA = 0;
	private static final int PERMISSION_STORAGE = 1;
	/**
	 * Codes passed to each PostEntity and returned as the status in onReceiveMsg, to tell which
	 * request answered.
	 */
	private static final int REQUEST_UPLOAD_FILE = 0;
	private static final int REQUEST_COMMIT = 1;
	private static final int REQUEST_TIME_LEN = 2;
	private PopupWindow selecPicPup;

	private RecyclerView rcFiles;
	private RecyclerView rcPeople;
	private EditText edReason;

	private List<FileEntity> fileList;
	private ArrayList<OaUserEntity> peopleList = new ArrayList<>();

	private UploadFileAdapter fileAdapter;
	private ApprovePeopleAdapter peopleAdapter;
	private TextView tvTop;
	private RelativeLayout rlBack;
	private OaSelectItem osiLeaveType;
	private OaSelectItem osiStartTime;
	private OaSelectItem osiEndTime;
	private OaSelectItem osiTotalDays;
	/**
	 * Leave length from the last successful time-length reply, sent with the form as timeLength.
	 */
	private double timeLength;
	private Button btCommit;
	private PopupWindow leaveTypePup;

	private String[] leaveTypes = {"陪产假", "婚假", "产假", "年假",
			"调休假", "事假", "病假", "其他"};

	private PopupWindow selecTimePup;
	private String picpath;
	/**
	 * Read from the launch intent, defaulting to true; decides whether the punch-history calendar
	 * icon appears once a clock rule is known.
	 */
	private boolean ifShowPunchHistoryIcon;
	private ImageView ivCalendar;
	private CalendarUtils calendarUtils;
	/**
	 * Day the default times fall on. It is set from the intent or from a punch-history pick, and
	 * today is used in its place when it is empty.
	 */
	private String dayTime;
	private PunchStartResEntity startInfoEntity;
	private AMapLocationClient mAMapLocationClient;
	private boolean hasRule;
	/**
	 * Time of the last accepted commit tap, used to drop taps within one second of it.
	 */
	private long lastClick = 0;

	public static void startActivity(Context context) {
		Intent leaveIntent = new Intent(context, LeaveActivity.class);
		context.startActivity(leaveIntent);
	}
	/**
	 * Opens the form with a known clock rule and day, so defaults come from that rule and no
	 * location lookup is started.
	 */
	public static void startActivity(Context context,PunchStartResEntity startInfoEntity,String dayTime) {
		Intent leaveIntent = new Intent(context, LeaveActivity.class);
		leaveIntent.putExtra("KEY_PUNCH_START_RESENTITY",startInfoEntity);
		leaveIntent.putExtra(KEY_DAYTIME, dayTime);
		context.startActivity(leaveIntent);
	}

	@Override
	public void initVariables() {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_leave);
		osiLeaveType = (OaSelectItem) findViewById(R.id.osi_leave_type);
		osiStartTime = (OaSelectItem) findViewById(R.id.osi_start_time);
		osiEndTime = (OaSelectItem) findViewById(R.id.osi_end_time);
		osiTotalDays = (OaSelectItem) findViewById(R.id.osi_total_days);
		// Shown until a successful time-length reply replaces it.
		osiTotalDays.setValue("- -");
		osiTotalDays.setImgVisiable(View.INVISIBLE);

		rcFiles = (RecyclerView) findViewById(R.id.rc_files);
		rcPeople = (RecyclerView) findViewById(R.id.rc_people);
		edReason = (EditText) findViewById(R.id.ed_leave_reason);
		tvTop = (TextView) findViewById(R.id.tv_top);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		btCommit = (Button) findViewById(R.id.bt_commit);
		ivCalendar = (ImageView) findViewById(R.id.iv_calendar);
	}

	public static final String KEY_IF_SHOW_PUNCHEON = "ifShowPuchHistoryIcon";
	private static final int TYPE_START_TIME = 0;
	public static final String KEY_DAYTIME = "dayTime";
	private static final int TYPE_END_TIME = 1;

	@Override
	public void initData() {

		ifShowPunchHistoryIcon = getIntent().getBooleanExtra(KEY_IF_SHOW_PUNCHEON, true);
		dayTime = getIntent().getStringExtra(KEY_DAYTIME);
		startInfoEntity = (PunchStartResEntity) getIntent().getSerializableExtra("KEY_PUNCH_START_RESENTITY");
		calendarUtils = new CalendarUtils();
		// Without a rule, the location client fetches one and the reply lands in mListener. Until
		// then, getSelectDate falls back to the current time.
		if(startInfoEntity==null){
			//没有规则的时候才去定位
			mAMapLocationClient = calendarUtils.startLocation(this,mListener);
		}else{
			if(ifShowPunchHistoryIcon)ivCalendar.setVisibility(View.VISIBLE);
		}

		tvTop.setText("请假");

		osiLeaveType.setClickListener(new OaSelectItem.onValueClickListener() {
			@Override
			public void onclick(View view) {
				showPopWindow();
			}
		});
		osiStartTime.setClickListener(new OaSelectItem.onValueClickListener() {
			@Override
			public void onclick(View view) {

				showTimePup(osiStartTime,TYPE_START_TIME);
			}
		});
		osiEndTime.setClickListener(new OaSelectItem.onValueClickListener() {
			@Override
			public void onclick(View view) {
				showTimePup(osiEndTime,TYPE_END_TIME);
			}
		});
		osiTotalDays.setClickListener(new OaSelectItem.onValueClickListener() {
			@Override
			public void onclick(View view) {

			}
		});
		ivCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rule may still be missing if location failed or has not returned yet, so
				// this retries the lookup instead of opening history.
				if(startInfoEntity==null){
					Log.e("LeaveActivity","定位失败，请重试");
					calendarUtils.startLocation(LeaveActivity.this,mListener);
					return;
				}
				Intent intent = new Intent(mContext,PunchHistoryActivity.class);
				intent.putExtra("startInfoEntity",startInfoEntity);
				intent.putExtra("isShowLinkText", false);
				// The picked day comes back under RESULT_FORWORD_TO_PUCH_RESULT and resets both
				// default times.
				startActivityForResult(intent, RESULT_FORWORD_TO_PUCH_RESULT);
			}
		});

		// The list starts with one type-1 entity, the add tile. Uploads are inserted before it, so
		// it stays last.
		fileList = new ArrayList<>();
		FileEntity entity = new FileEntity();
		entity.setType(1);
		fileList.add(entity);

		fileAdapter = new UploadFileAdapter(this, fileList);

		rcFiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		rcPeople.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		rcFiles.setAdapter(fileAdapter);

		fileAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(FileEntity entity, UploadFileAdapter.FilesViewHolder holder) {

				if (entity.getType() == 1) {
					// The add tile counts toward the size. Five uploads plus the tile give 6 and
					// are refused, while four plus the tile give 5 and still allow one more.
					if (fileList != null && fileList.size() > 5) {
						ToastTools.show(LeaveActivity.this, "上传附件不能超过五张");
					} else {
						showSelectPicPup();
					}

				}
			}
		});

		// Approvers start empty, and each selection is added at index 0.
		peopleList = new ArrayList<>();
		OaUserEntity oaUserEntity = new OaUserEntity();
		oaUserEntity.setPicType(1);
		peopleAdapter = new ApprovePeopleAdapter(this, peopleList);

		rcPeople.setAdapter(peopleAdapter);
		peopleAdapter.setOnItemClickListener(new ApprovePeopleAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(OaUserEntity entity) {

				// Any tap on the approver list opens the picker, which is given the current list
				// of selected users.
				getApprovePeople();
			}
		});

		edReason.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(200)
		});

		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps within 1000 ms of the last accepted one, so a quick double tap
				// posts the form only once.
				if(System.currentTimeMillis()-lastClick<1000){
					return;
				}
				lastClick=System.currentTimeMillis();
				commitApply();
			}
		});

		// Fills both time rows with defaults and asks for the length once.
		initTimeVagueAndCountLength();

		osiLeaveType.setValue("事假");


	}

	/**
	 * Both rows are given the placeholder so that getSelectDate derives defaults from the rule or
	 * the clock rather than from what is shown. The start row is set without a request and the end
	 * row with one, so a single time-length request goes out after both tags are set. This also
	 * runs after a punch-history pick, overwriting both earlier picks.
	 */
	private void initTimeVagueAndCountLength() {

		//		获取的TAG是null的，Tag是年，月，日，时，分
		Date startDate = getSelectDate("请选择", TYPE_START_TIME);
		setTimeValueAndCountLength(osiStartTime, startDate ,false);
		Date endDate = getSelectDate("请选择", TYPE_END_TIME);
		setTimeValueAndCountLength(osiEndTime, endDate,true);
	}

	//	被finish和系统关闭的时候
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location client used for fetching the rule.
		calendarUtils.destroyLocation();
	}

	/**
	 * Asks the server for the length between the two picked times, and returns silently while
	 * either row is empty or still shows the placeholder. Both dates are snapped to half hours
	 * first, and the reply is handled under REQUEST_TIME_LEN in onReceiveMsg.
	 */
	private void getTimeLength() {
		String startStr = osiStartTime.getValue();
		String endStr = osiEndTime.getValue();

		if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr) || "请选择".equals(startStr) || "请选择".equals(endStr)) {
			return;
		}
		// setMinute edits the Date stored in each tag, so the snapped time is what later order
		// checks and the submit see.
		Date startDate = setMinute(osiStartTime);
		Date endDate = setMinute(osiEndTime);
		startStr = dateToStr(startDate);
		endStr = dateToStr(endDate);

		String url = MyApplication.OA_HOST + "/getTimeLength.do";

		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("startTime", startStr);
		requestParams.addBodyParameter("endTime", endStr);

		PostEntity postEntity = new PostEntity(this, REQUEST_TIME_LEN, JsonObject.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);

	}

	/**
	 * 将他原本的date，设置成分钟只能为:16:00或者16:30
	 * @param osi
	 * @return
	 */
	private Date setMinute(OaSelectItem osi) {
		Date date = (Date) osi.getTag();
		// The Date in the tag is changed in place. 16:45 becomes 16:30 and 16:10 becomes 16:00;
		// seconds are not touched.
		int minutes = date.getMinutes();
		if(minutes>=30){
			date.setMinutes(30);
		}else{
			date.setMinutes(0);
		}
		return date;
	}

	/**
	 * Opens the company structure in selection mode (type 1) with the current approvers. The
	 * chosen user comes back under RESULT_APPROVE.
	 */
	private void getApprovePeople() {
		Intent intent = new Intent(this, CompanyStructActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("selectedUserList", peopleList);
		startActivityForResult(intent, RESULT_APPROVE);
	}

	/**
	 * For a file URI, the path is returned as is. Otherwise the MediaStore data column is queried,
	 * and null is returned when the query yields no row.
	 */
	public String getFilePath(Uri mUri) {
		if (mUri.getScheme().equals("file")) {
			return mUri.getPath();
		} else {
			Cursor cursor = getContentResolver().query(mUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			String path = null;
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
			return path;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) return;

		switch (requestCode) {
			case RESULT_CAMERA:
				//相机返回(需要得到图片路径，进而进行压缩)

				File sdcard = Environment.getExternalStorageDirectory();
				String camaraPath = sdcard + "/.hongmeng/" + TMP_PATH;
				// Camera and album images both go through the crop screen, whose output returns as
				// RESULT_SCREENSHOT and is then uploaded.
				scrrenShot(camaraPath);
				break;
			case RESULT_ALUBM:
				//相册返回
				List<String> pathResult = Matisse.obtainPathResult(data);
				// Only the first picked path is used.
				if (pathResult == null || pathResult.size() == 0) {
					return;
				}

				Log.e("相册", pathResult.get(0));
				String s = pathResult.get(0);
				scrrenShot(s);
				break;
			case RESULT_SCREENSHOT:
				//截屏图片来处
				String fileDirId = data.getStringExtra("crop_image");
				File file = new File(fileDirId);
				uploadFile(file);
				break;
			case RESULT_APPROVE:
				//审批人
				OaUserEntity oaUserEntity = (OaUserEntity) data.getSerializableExtra("selectUser");
				// Inserting at the front keeps approvers newest first; getPeopleListStr reads them
				// back in pick order.
				peopleList.add(0, oaUserEntity);
				peopleAdapter.notifyItemInserted(0);
				break;
			case RESULT_FORWORD_TO_PUCH_RESULT:
				//从考勤结果队列过渡下来
				dayTime = data.getStringExtra("selectDay");
				// Replaces both times with the rule's clock start and end on the picked day,
				// discarding earlier picks, and requests the new length.
				initTimeVagueAndCountLength();
				break;

		}
	}

	/**
	 * Posts the image as a multipart body. The reply comes to onReceiveMsg under
	 * REQUEST_UPLOAD_FILE, and the loading dialog stays up until onFinished.
	 */
	private void uploadFile(File file) {
		String url = MyApplication.OA_HOST + "/upload/imgUpload.do";

		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.setMultipart(true);
		requestParams.addBodyParameter("inputId", "imgFile");
		requestParams.addBodyParameter("imgFile", file);

		PostEntity postEntity = new PostEntity(this, REQUEST_UPLOAD_FILE, UploadFilesEntity.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
		loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
	}

	/**
	 * Checks the fields in order and stops at the first problem with a toast, so one message shows
	 * per tap. It then posts the form, with images and approvers as JSON maps keyed from 1, and
	 * the reply is handled under REQUEST_COMMIT.
	 */
	private void commitApply() {

		String leaveType = osiLeaveType.getValue();
		if ("请选择".equals(leaveType)) {
			ToastTools.show(this, "请选择请假类型");
			return;
		}
		String startStr = osiStartTime.getValue();
		if ("请选择".equals(startStr)) {
			ToastTools.show(this, "请选择请假开始时间");
			return;
		}
		String endStr = osiEndTime.getValue();
		if ("请选择".equals(endStr)) {
			ToastTools.show(this, "请选择请假结束时间");
			return;
		}
		String totalDays = osiTotalDays.getValue();
		// Compares the display text, so it only catches a zero length that LeaveTimeLen rendered
		// as exactly this string.
		if ("0.0小时".equals(totalDays)) {
			ToastTools.show(this, "请选择正确的时间");
			return;
		}
		String reasonStr = edReason.getText().toString();
		if (reasonStr.isEmpty()) {
			ToastTools.show(this, "请填写请假原因");
			return;
		}
		if (peopleList == null || peopleList.isEmpty()) {
			ToastTools.show(this, "请选择审批人");
			return;
		}
		// This depends on a successful time-length reply having arrived. Until then, or after a
		// failed one, hasRule is false and submission is refused.
		if(!hasRule){
			ToastTools.show(this, "没有打卡规则，无法提交");
			return;
		}

		String leaveTime = osiTotalDays.getValue();
		// Same half-hour snap as the length request, so the submitted times match the ones the
		// length was computed for.
		Date startDate = setMinute(osiStartTime);
		Date endDate = setMinute(osiEndTime);
		startStr = dateToStr(startDate);
		endStr = dateToStr(endDate);

		String reason = edReason.getText().toString();

		try {
			String str_new = new String(reason.getBytes("UTF-8"), "UTF-8");
			reason.equals(str_new);
			Log.i("", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String url = MyApplication.OA_HOST + "/saveLeave.do";

		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		// The display name is mapped to the server's numeric leave type id.
		requestParams.addBodyParameter("leaveType", LeaveTypeUtils.getLeaveId(leaveType) + "");
		requestParams.addBodyParameter("start", startStr);
		requestParams.addBodyParameter("end", endStr);
		// The length is sent both as the server's number and as the text shown in the total row.
		requestParams.addBodyParameter("timeLength", timeLength + "");
		requestParams.addBodyParameter("timeLengthString", "" + leaveTime);
		requestParams.addBodyParameter("cause", reason);
		if (fileList != null && fileList.size() != 0) {
			requestParams.addBodyParameter("imgs", getPicListStr());
		}
		requestParams.addBodyParameter("approvers", getPeopleListStr());


		PostEntity postEntity = new PostEntity(this, REQUEST_COMMIT, MallBaseData.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
		loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");


	}

	/**
	 * Keys run from 1 upward in list order, with one entry for every element, the trailing add
	 * tile included.
	 */
	private String getPicListStr() {
		Map<Integer, String> map = new LinkedHashMap<>();
		for (int i = 0; i < fileList.size(); i++) {
			map.put(i + 1, fileList.get(i).getImgUrl());
		}
		Gson gson = new Gson();
		String jsonStr = gson.toJson(map);
		return jsonStr;
	}

	/**
	 * Reads the list backwards so keys follow pick order. Picking A then B leaves the list as [B,
	 * A] and yields {1: A's id, 2: B's id}.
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
	 * Opens the crop screen only when storage read permission is already granted; otherwise
	 * nothing happens here.
	 */
	public void scrrenShot(String path) {
		boolean hasPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_STORAGE);
		if (hasPermission) {
			CropPictureActivity.startActivity(this, path, RESULT_SCREENSHOT);
		}
	}

	/**
	 * The popup is built once and reused. Each show dims the window to 0.8 alpha, and dismissing
	 * restores full opacity.
	 */
	private void showSelectPicPup() {
		final WindowManager.LayoutParams params = getWindow().getAttributes();

		if (selecPicPup == null) {
			View view = View.inflate(this, R.layout.pic_select_pup, null);
			TextView tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
			TextView tvSelectAlbum = (TextView) view.findViewById(R.id.tv_select_album);
			TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
			tvTakePhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Camera and album results come back to onActivityResult under RESULT_CAMERA
					// and RESULT_ALUBM.
					SelectPicUtils.openCamera(LeaveActivity.this, RESULT_CAMERA, 0, TMP_PATH);
					selecPicPup.dismiss();
				}
			});
			tvSelectAlbum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SelectPicUtils.selectPicLocal(LeaveActivity.this, 1, RESULT_ALUBM);
					selecPicPup.dismiss();
				}
			});
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selecPicPup.dismiss();
				}
			});

			selecPicPup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			selecPicPup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			selecPicPup.setAnimationStyle(android.R.style.Animation_InputMethod);
			selecPicPup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					params.alpha = 1.0f;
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
	 * Leave type picker, cached like the picture popup. Confirming copies the picker's selection
	 * into the type row.
	 */
	private void showPopWindow() {
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		if (leaveTypePup == null) {
			View view = View.inflate(this, R.layout.select_leave_classfy, null);
			CusPickerView pickerView = (CusPickerView) view.findViewById(R.id.picker);
			pickerView.setData(new ArrayList<String>(Arrays.asList(leaveTypes)));
			TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
			tvSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					osiLeaveType.setValue(pickerView.getSelectVaule());
					leaveTypePup.dismiss();
				}
			});
			leaveTypePup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			leaveTypePup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			leaveTypePup.setAnimationStyle(android.R.style.Animation_InputMethod);
			leaveTypePup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					params.alpha = 1.0f;
					getWindow().setAttributes(params);
				}
			});
		}
		params.alpha = 0.8f;
		getWindow().setAttributes(params);
		leaveTypePup.setFocusable(true);
		leaveTypePup.showAtLocation(rcFiles, Gravity.BOTTOM, 0, 0);
	}


	/**
	 * Resolves the date a time row should show. A real value is parsed back. The placeholder
	 * yields the current time when no rule is known. Otherwise it yields the rule's clock start,
	 * or clock end for the end row, on dayTime or today, parsed from "day HH:mm" text.
	 */
	private Date getSelectDate(String selectValue ,int type) {
		Date date ;
		if(!"请选择".equals(selectValue)){
			date = strToDate(selectValue);
		}else{
			if(startInfoEntity==null){
//				获取时间，不flow规则返回时间
				date = new Date();
			}else{
				String day = TextUtils.isEmpty(dayTime)?TimeUtils.dateToDay(new Date()):dayTime;
				String hmTime ;
				if(type==TYPE_END_TIME){
					hmTime = startInfoEntity.getTeamRule().getClockEndTime();
				}else {
					hmTime = startInfoEntity.getTeamRule().getClockStartTime();
				}
				 date = strToDate(String.format("%s %s", day,hmTime));
			}
		}
		return date;
	}

	private void showTimePup(final OaSelectItem osi, final int type) {
		final WindowManager.LayoutParams params = getWindow().getAttributes();

		// A new popup is built on every call, seeded with the row's current date or its default.
		View view = View.inflate(this, R.layout.time_picker_pop, null);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

		timePicker.setIs24HourView(true);

		Date date = getSelectDate(osi.getValue(),type);
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		// 初始化DatePicker
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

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
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePicker.clearFocus();
				// DatePicker months start at 0, hence the +1. Parts are zero-padded to fit
				// "yyyy-MM-dd HH:mm", so month 3 and day 7 become "-03-07".
				String date = datePicker.getYear() + "-" + resetCountTwo(datePicker.getMonth() + 1) + "-" + resetCountTwo(datePicker.getDayOfMonth());
				timePicker.clearFocus();
				String time = resetCountTwo(timePicker.getCurrentHour()) + ":" + resetCountTwo(timePicker.getCurrentMinute());
				String timeStr = date + " " + time;
//				判断请假开始时间不能晚于请假结束时间
				Date nowDate = strToDate(timeStr);
				// An end time may not precede the start, and a start time may not follow the end.
				// Equal times pass, since before and after are strict.
				if(type == TYPE_END_TIME){
					Date startDate = (Date) osiStartTime.getTag();
					if(startDate!=null && nowDate.before(startDate)){
						ToastTools.show(LeaveActivity.this, "结束时间不能低于开始时间");
						return;
					}
				}else{
					Date endDate = (Date) osiEndTime.getTag();
					if(endDate!=null && nowDate.after(endDate)){
						ToastTools.show(LeaveActivity.this, "开始时间不能高于结束时间");
						return;
					}
				}
				// Only a time that passes the order check is stored and triggers a new length
				// request.
				selecTimePup.dismiss();
				setTimeValueAndCountLength(osi,nowDate,true);
			}
		});

		params.alpha = 0.8f;
		getWindow().setAttributes(params);
		selecTimePup.setFocusable(true);
		selecTimePup.showAtLocation(rcFiles, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The tag keeps the Date used for order checks and requests, while the value holds its text
	 * form. Passing isCount false skips the server call.
	 */
	private void setTimeValueAndCountLength(OaSelectItem osi, Date nowDate,Boolean isCount) {
		osi.setTag(nowDate);
		osi.setValue(TimeUtils.dateTomm(nowDate));
		if (isCount)getTimeLength();
	}

	private String dateToStr(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * Returns null when the text does not match the pattern.
	 */
	private Date strToDate(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Pads single digits: 7 gives "07" and 12 gives "12". Negative numbers are returned unpadded.
	 */
	public String resetCountTwo(int num) {
		if (num >= 0 && num < 10) {
			return "0" + num;
		} else {
			return "" + num;
		}
	}

	@Override
	public void onReceiveMsg(Object t, int status) {
		if (status == REQUEST_UPLOAD_FILE) {
			UploadFilesEntity entity = (UploadFilesEntity) t;
			if (entity.getState() == 0) {//上传成功
				FileEntity fileEntity = entity.getResInfo();
				// Inserted at the front so the add tile stays last.
				fileList.add(0, fileEntity);
				fileAdapter.notifyItemInserted(0);
			} else {
				ToastTools.show(this, entity.getStateInfo());
			}
		}
		if (status == REQUEST_COMMIT) {
			MallBaseData mallBaseData = (MallBaseData) t;
			if (mallBaseData.getState() == 0) {
				ToastTools.show(this, "操作成功");
				// Closes the form after a successful submit.
				finish();
			} else {
				ToastTools.show(this, mallBaseData.getStateInfo());
			}
		}
		if (status == REQUEST_TIME_LEN) {
			JsonObject jsonObject = (JsonObject) t;
			int state = jsonObject.get("state").getAsInt();
			String stateInfo = jsonObject.get("stateInfo").getAsString();
			if (state == 0) {
				// hasRule is set true here and cleared by any failed reply, and since it starts
				// false, submitting needs a successful reply for the times now picked.
				hasRule = true;
				JsonObject resinfo = jsonObject.getAsJsonObject("resInfo");
				// timeLength is kept for the submit and, together with workHour, turned into
				// display text by LeaveTimeLen.
				timeLength = resinfo.get("timeLength").getAsDouble();
				double workHour = resinfo.get("workHour").getAsDouble();
				String str = LeaveTimeLen.getStr(timeLength, workHour);
				osiTotalDays.setValue(str);
			} else {
				hasRule = false;
				osiTotalDays.setValue("- -");
				ToastTools.show(this, stateInfo);
			}
		}
	}

	@Override
	public void onFinished() {
		// Runs after a request ends, so the dialog opened by an upload or submit closes whatever
		// the outcome. The time-length request opens none.
		LoadingDialogUtils.closeDialog(loadingDilog);
	}

	//	定位回调
	BeanResponseListener<PunchStartResEntity> mListener = new BeanResponseListener<PunchStartResEntity>() {

		// Stores the fetched rule so later defaults and the punch-history screen use it. Rows
		// already filled keep their current-time defaults.
		@Override
		public void onSuccess(PunchStartResEntity result) {
			startInfoEntity = result;
			if(ifShowPunchHistoryIcon)ivCalendar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFail(Object object) {
			// On failure the icon is hidden, and the form stays on current-time defaults.
			ivCalendar.setVisibility(View.GONE);
		}
	};
}
