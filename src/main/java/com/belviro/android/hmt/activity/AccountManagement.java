/*
 * Shows and edits the signed-in user's profile: initView fills the views from the user cached in
 * NewApplication, and onClick opens child screens for sex, note, head picture and nickname. Their
 * results return through onActivityResult by request code, while popups pick the birthday and the
 * area. A chosen area is sent to the server at once by submitAddress and then locks the area row.
 * Other edits stay in the views until requestServer sends them. changeSuccess and changeFailture
 * report the outcome on the UI thread, and changeSuccess copies the shown values into the cached
 * user and the local CurrentUserInfo row. The static mActivity points at this screen until finish
 * clears it.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.UserInfo;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class AccountManagement extends Activity implements View.OnClickListener, SelecectAddressPop.ConFirmAddressInterface {
    private TextView tv_note;
    private TextView tv_name;
    private ImageView headpic;
	private LinearLayout mBack;
	private TextView mID;
	private TextView mNickName;
	private TextView mSex;
	private TextView mEmail;
	private TextView mTel;
	private EditText mSignature;
	private TextView mGetJobTime;
	private TextView mGetBirthday;
	private TextView mBelong,mBelong2;
	private RelativeLayout mSexPopu;
	private RelativeLayout job;
	private RelativeLayout birthday;
	private RelativeLayout rl_address;
	private RelativeLayout rl_note;
    private RelativeLayout rl_name;
	private RelativeLayout rl_headpic;
	private PopupWindow popupWindow;
	/**
	 * Static handle to the live screen, set in onCreate and reset to null in finish so it does not
	 * keep pointing at a finished activity.
	 */
	public static AccountManagement mActivity;
	/**
	 * Request codes passed to startActivityForResult in onClick and matched again in
	 * onActivityResult; each must stay distinct.
	 */
	private static final int ADD_NOTE =1;
	private static final int CHANGE_HEADPIC =2;
	private static final int MODIFY_NAME =3;
	private static final int SELECT_SEX =4;
	/**
	 * Offset between the year wheel's index and the centre year; the year wheel spans centre-100
	 * to centre+100, so index 100 is the centre year.
	 */
	private static final int STATUS_CURRENT = 100;
	/**
	 * year holds the centre year of the year wheel, set when the date popup opens and read by
	 * updateDays and the OK handler; month and day are not read in the shown code.
	 */
	private int year ;
	private int month;
	private int day;
	/**
	 * True only after NoteActivity returned a non-empty note, and changeSuccess writes the note to
	 * the cached user only in that case.
	 */
	private boolean mIsNoteChange;
    private SelecectAddressPop selecectAddressPop;
	private View mTemp;
    private ImageView iv_address_inter;
    /**
     * Starting node for the area picker, filled lazily in showAddressPop.
     */
    private AreaEntity currentAreaEntity;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_management);
		mActivity = this;
		initView();
		initEvent();
	}


	private void initEvent() {
		mGetJobTime.setOnClickListener(this);
		mGetBirthday.setOnClickListener(this);
		job.setOnClickListener(this);
		birthday.setOnClickListener(this);
		mSexPopu.setOnClickListener(this);
		mBack.setOnClickListener(this);
		rl_note.setOnClickListener(this);
		rl_headpic.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_address.setOnClickListener(this);
	}

	private void initView() {
        headpic = (ImageView) findViewById(R.id.headpic);
        rl_note = findViewById(R.id.id_Remark);
        rl_headpic = findViewById(R.id.rl_headpic);
        rl_name = findViewById(R.id.id_nickname);
        rl_address = findViewById(R.id.id_department);
        tv_note = findViewById(R.id.tv_note);
        tv_name = findViewById(R.id.nick_edit);
        iv_address_inter = findViewById(R.id.id_address_enter);
		mID = (TextView) findViewById(R.id.user_edit);
		mID.setText(NewApplication.instance.getHmtUser().getUserid());
		mNickName = (TextView) findViewById(R.id.nick_edit);
		// Nickname input rejects emoji and is capped at 20 characters.
		InputFilter[] filters = {EmojiFilters.getFilter(this), new InputFilter.LengthFilter(20)};
		mNickName.setFilters(filters);
		mNickName.setText(NewApplication.instance.getHmtUser().getNickname());
		mSex = (TextView) findViewById(R.id.sex_edit);
		mSex.setText(NewApplication.instance.getHmtUser().getSex());
		mEmail = (TextView) findViewById(R.id.email_edit);
		mEmail.setText(NewApplication.instance.getHmtUser().getEmail());
		mTel = (TextView) findViewById(R.id.tv_number);
		mTel.setText(NewApplication.instance.getHmtUser().getTelephone());
		// An empty remark shows the placeholder 未填写 ("not filled in"); changeSuccess and
		// onActivityResult compare against the same literal, so all three must change together.
		tv_note.setText(TextUtils.isEmpty(NewApplication.instance.getHmtUser().getRemark()) ? "未填写" : NewApplication.instance.getHmtUser().getRemark());
		mGetJobTime = (TextView) findViewById(R.id.get_job_time_edit);
		mGetJobTime.setText(NewApplication.instance.getHmtUser().getJoinday());
		mGetBirthday = (TextView) findViewById(R.id.out_job_time_edit);
		mGetBirthday.setText(NewApplication.instance.getHmtUser().getBirthday());
		mSexPopu = (RelativeLayout) findViewById(R.id.id_sex);
		job = (RelativeLayout) findViewById(R.id.id_get_job_time);
		birthday = (RelativeLayout) findViewById(R.id.id_out_job_time);
		mBelong = (TextView) findViewById(R.id.text_department);
		mBelong2 = (TextView) findViewById(R.id.text_department2);
		NewApplication.instance.getHmtUser().getPosition();
        // The birthday row and its divider line_9 are hidden, so the date popup opens only if
        // out_job_time_edit is reached another way.
        birthday.setVisibility(View.GONE);
		mTemp = findViewById(R.id.line_9);
        mTemp.setVisibility(View.GONE);
		mBack = (LinearLayout) findViewById(R.id.ly_back);

        // layermodify 1 means the area is already set: the row is disabled, its arrow hidden, and
        // the name shown in mBelong2. Any other non-null value shows the name, or the prompt 选择地区
        // ("select region"), in mBelong. For null, the views are left as the layout has them.
        Integer layermodify = NewApplication.instance.getHmtUser().getLayermodify();
        String areaName = NewApplication.instance.getHmtUser().getAreaName();
        if (layermodify != null) {
            if (1 == layermodify) {
                rl_address.setClickable(false);
                rl_address.setEnabled(false);
                mBelong.setVisibility(View.GONE);
                iv_address_inter.setVisibility(View.INVISIBLE);
                mBelong2.setText(areaName);
            } else {
                if (TextUtils.isEmpty(areaName)) {
                    mBelong2.setVisibility(View.GONE);
                    mBelong.setText("选择地区");
                } else {
                    mBelong2.setVisibility(View.GONE);
                    mBelong.setText(areaName);
                }
            }
        }
	}

	@Override
	public void onClick(View v) {
		// Routes clicks by view id; out_job_time_edit and id_out_job_time both open the date
		// wheel, and id_get_job_time does nothing.
		switch (v.getId()) {
		case R.id.out_job_time_edit:
		    popuWindowGetJobTime();
			break;
		case R.id.id_get_job_time:
			break;
		case R.id.id_out_job_time:
		    popuWindowGetJobTime();
			break;
		case R.id.ly_back:
			finish();
			break;
		case R.id.id_sex:
			Intent chooseSex = new Intent(this,ChooseSexActivity.class);
			// Each child screen gets the currently shown value as an extra so it can start from
			// it.
			chooseSex.putExtra("sex",mSex.getText().toString());
			startActivityForResult(chooseSex,SELECT_SEX);
			break;
		case R.id.id_Remark:
			Intent intent = new Intent(this,NoteActivity.class);
			intent.putExtra("note",tv_note.getText().toString());
			startActivityForResult(intent,ADD_NOTE);
			break;
		case R.id.id_department:
            showAddressPop();
			break;
		case R.id.rl_headpic:
			Intent headPic = new Intent(mActivity,ChangeHeadPic.class);
			headPic.putExtra("from","personCenter");
			startActivityForResult(headPic,CHANGE_HEADPIC);
			break;
		case R.id.id_nickname:
			Intent modifyname = new Intent(this,ModifyNameActivity.class);
			modifyname.putExtra("name",tv_name.getText().toString());
			startActivityForResult(modifyname,MODIFY_NAME);
			break;
		default:
			break;
		}
	}

    private void showAddressPop() {
        // A new popup is built on each click, and this activity receives the pick through
        // confirmAddress.
        selecectAddressPop = new SelecectAddressPop(mActivity, rl_address, "needLast", true);
        selecectAddressPop.setConFirmAddressInterface(this);
        // With no area held yet, the picker starts from a root node named 中国 (China) that has no
        // parent and is not a leaf.
        if (currentAreaEntity == null) {
            currentAreaEntity = new AreaEntity();
            currentAreaEntity.setName("中国");
            currentAreaEntity.setLayer("bbbbbbbb");
            currentAreaEntity.setFatherLayer(null);
            currentAreaEntity.setIsLast(false);
        }
        selecectAddressPop.showNew(currentAreaEntity);
    }

    @Override
	protected void onResume() {
		super.onResume();
		// The head picture is reloaded on every resume, so a picture changed on another screen
		// shows on return.
		loadHead();
	}



	/**
	 * Sends the shown profile to the server as a "userAction"/"update" call, signed with the app's
	 * ticket key, but only if the nickname is non-empty; otherwise it shows a toast asking for a
	 * nickname.
	 */
	private void requestServer() {
		if (mNickName.getText().toString() != null && ! "".equals(mNickName.getText().toString())) {

			UserInfo userInfo = new UserInfo(); 
			userInfo.setUserid(mID.getText().toString());
			userInfo.setNickname(mNickName.getText().toString());  //1. 需要更新服务器的昵称 2 需要更新本地的昵称
			DbManager dm = Dbutils.getInstance().getDM();
			// The local CurrentUserInfo row is keyed by its "name" column, which holds the user id
			// shown in mID.
			WhereBuilder whereBuilder = WhereBuilder.b("name", "=", mID.getText().toString());
			try {
				// A database error is printed and skipped, so the server request is still sent.
				CurrentUserInfo currentUserInfo = dm.selector(CurrentUserInfo.class).where(whereBuilder).findFirst();
				if (currentUserInfo != null) {
					currentUserInfo.setNickname(mNickName.getText().toString()); //昵称
					dm.update(currentUserInfo);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			userInfo.setHeadpic(NewApplication.instance.getHmtUser().getHeadpic());
			userInfo.setSex(mSex.getText().toString());   //性别
			userInfo.setTelephone(mTel.getText().toString());
			userInfo.setEmail(mEmail.getText().toString());
			userInfo.setBirthday(mGetBirthday.getText().toString());  //生日
			userInfo.setRemark(mSignature.getText().toString());
			Call call = new Call(EnumApp.HDYAPP,EnumClient.ANDRIOD,"userAction","update",new Class[]{UserInfo.class},new Object[]{userInfo},NewApplication.instance.getTicketKey());
			CallUtils.sendClient(call, false);
		}else {
			Toast.makeText(this, "亲，起个昵称呗", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Copies the values shown on screen into the cached user and the local row after an update
	 * succeeds. It posts to the UI thread, so it can be called from any thread.
	 */
	public void changeSuccess () {
		 runOnUiThread(new Runnable() { //在主线程中修改UI

			@Override
			public void run() {
				UserInfo hmtUser = NewApplication.instance.getHmtUser();
                hmtUser.setNickname(AccountManagement.this.mNickName.getText().toString());
                hmtUser.setSex(AccountManagement.this.mSex.getText().toString());
                hmtUser.setTelephone(AccountManagement.this.mTel.getText().toString());
                hmtUser.setEmail(AccountManagement.this.mEmail.getText().toString());
				hmtUser.setBirthday(AccountManagement.this.mGetBirthday.getText().toString());
                String noteStr = tv_note.getText().toString();
                // A changed note is saved. If the note was cleared back to the placeholder while
                // the cache still holds text, the cached remark is emptied instead.
                if (mIsNoteChange) {
                    hmtUser.setRemark(noteStr);
                } else if ("未填写".equals(noteStr) && !TextUtils.isEmpty(hmtUser.getRemark())) {
                    hmtUser.setRemark("");
                }
                Integer layermodify = hmtUser.getLayermodify();
                String areaName = hmtUser.getAreaName();
                // Picks which view holds the area name. Layer-locked users read mBelong2, and
                // others read mBelong unless it still shows the prompt. Example: layermodify 0
                // with mBelong showing 选择地区 keeps the cached areaName.
                if (layermodify != null) {
                    if (1 == layermodify) {
                        areaName = mBelong2.getText().toString();
                    } else {
                        String shownArea = mBelong.getText().toString();
                        areaName = "选择地区".equals(shownArea) ? areaName : shownArea;
                    }
                }
                hmtUser.setAreaName(areaName);
                hmtUser.setLayermodify(hmtUser.getLayermodify());
                NewApplication.instance.setHmtUser(hmtUser);

				try {
					DbManager dm = Dbutils.getInstance().getDM();
					 // Only the nickname is mirrored into the local table; the other fields live
					 // in the cached UserInfo.
					 CurrentUserInfo mCurrentUserInfo = dm.selector(CurrentUserInfo.class).where("name","=",NewApplication.instance.getHmtUser().getUserid())
							.findFirst();
					 if(mCurrentUserInfo != null){
					 mCurrentUserInfo.setNickname(mNickName.getText().toString());
					 dm.saveOrUpdate(mCurrentUserInfo);
					 } 
				} catch (DbException e) {
					e.printStackTrace();
				}
				Toast.makeText(AccountManagement.this, "修改成功", Toast.LENGTH_SHORT).show();
            // Reports event 1103 to TreasureExploreUtils after a successful save.
            TreasureExploreUtils.INSTANCE.explore( 1103);

			};
		});
		
	}
	@Override
	public void finish() {
		mActivity = null;
		super.finish();
	}
	/**
	 * Shows a failure toast on the UI thread; nothing in the views or the cache is rolled back.
	 */
	public void changeFailture() {
		 runOnUiThread(new Runnable() {//在主线程中修改UI

			@Override
			public void run() {
				Toast.makeText(AccountManagement.this, "修改失败", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Sex picker popup. Two checkboxes are forced to act like radio buttons, and Submit writes 男
	 * (male) or 女 (female) only into mSex. Anything other than 男 pre-checks female.
	 */
	private void sexPopu() {
		View view = LayoutInflater.from(this).inflate(R.layout.personal_info_sex_layout, null);
		final CheckBox CheckBox_male = (CheckBox) view.findViewById(R.id.male);
		final CheckBox CheckBox_female = (CheckBox) view.findViewById(R.id.female);
		String sex = mSex.getText().toString();
		if ("男".equals(sex)) {
			CheckBox_male.setChecked(true);
		}else {
			CheckBox_female.setChecked(true);
		}
		CheckBox_male.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox_male.setChecked(true);
				CheckBox_female.setChecked(false);
			}
		});
		CheckBox_female.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox_female.setChecked(true);
				CheckBox_male.setChecked(false);
			}
		});

		Button submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean male = CheckBox_male.isChecked();
				boolean female = CheckBox_female.isChecked();
				if (male) {
					mSex.setText("男");
				} else if (female) {
					mSex.setText("女");
				}
				// popuWindow设置为true时，点击空白区域可以将popuWindow隐藏
				popupWindow.dismiss();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow对象，指定宽度和高度
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		// 设置背景颜色
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.6f; // 设置透明度为0.6
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				params.alpha = 1f; // 设置透明度为1
				getWindow().setAttributes(params);
			}
		});
		// 设置好参数之后再show
		popupWindow.showAtLocation(mSex, Gravity.CENTER, 0, 0);
	}

	/**
	 * Date wheel popup for the birthday. It parses the shown text as year-month-day, centres the
	 * year wheel on that year (2016 if empty), and on OK writes the pick back without zero
	 * padding. Example: a pick of 1990, March, day 5 is written as "1990-3-5".
	 */
	private void popuWindowGetJobTime() {
		View vPopupWindow = LayoutInflater.from(this).inflate(R.layout.birthday_layout, null);

		String birthday = mGetBirthday.getText().toString();
		String year = null;
		String month = null;
		String day = null;
		 String[] birth =  birthday.split("-");
		if (birthday != null && !"".equals(birthday)) {
			//1971-08-26
			year = birth[0];
			// Parsing and re-stringing drops a leading zero, so "08" becomes "8".
			month = ""+ Integer.parseInt(birth[1]) ;
			day = birth[2];
			
		}
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());

		final WheelView month1 = (WheelView) vPopupWindow.findViewById(R.id.month);
		final WheelView year1 = (WheelView) vPopupWindow.findViewById(R.id.year);
		final WheelView day1 = (WheelView) vPopupWindow.findViewById(R.id.day);
		TextView tv = (TextView) vPopupWindow.findViewById(R.id.tv_ok);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int calYear = AccountManagement.this.year;
				// Maps the wheel index back to a year. With centre 1990 and index 95, the result
				// is 1990 + 95 - 100 = 1985. Months and days are 0-based indexes, so 1 is added to
				// each.
				String cyear = "" + (calYear + year1.getCurrentItem() - STATUS_CURRENT);
				int cmonth = month1.getCurrentItem() + 1;
				int cday = day1.getCurrentItem() + 1;
				String mounth = "" + cmonth;
				String dayl = "" + cday;
				mGetBirthday.setText(cyear + "-" + mounth + "-" + dayl);
				popupWindow.dismiss();
			}
		});

		int curMonth = 0;
		// The month wheel is 0-based, so month "8" selects index 7.
		if (month != null && !"".equals(month)) {
			curMonth = Integer.parseInt(month) - 1;
		}
		String[] months = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
		month1.setViewAdapter(new DateArrayAdapter(this, months, curMonth));
		month1.setCurrentItem(curMonth);
		// year1
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// 动态设置天数
				updateDays(year1, month1, day1);
			}
		};
		// One listener serves both the month and year wheels, so the day count is recomputed when
		// either stops scrolling.
		month1.addScrollingListener(scrollListener);
		int curYear =2016;
		if (year != null && !"".equals(year)) {
			curYear = Integer.parseInt(year);
		}
		// The centre year must be stored before updateDays runs, because updateDays reads
		// this.year to work out leap years.
		this.year = curYear;
		year1.setViewAdapter(new DateNumericAdapter(this, curYear - 100, curYear + 100));
		// Index 100 of the 201-item year wheel is the centre year itself.
		year1.setCurrentItem(100);
		year1.addScrollingListener(scrollListener);

		// day1
		updateDays(year1, month1, day1);
		int cday = now.get(Calendar.DAY_OF_MONTH);
		if (day != null && !"".equals(day)) {
			day1.setCurrentItem(Integer.parseInt(day) - 1);
		} else {
			day1.setCurrentItem(0);
		}

		popupWindow = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow对象，指定宽度和高度
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		// 设置背景颜色
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.6f; // 设置透明度为0.6
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				params.alpha = 1f; // 设置透明度为1
				getWindow().setAttributes(params);
			}
		});
		// 设置好参数之后再show
		popupWindow.showAtLocation(mGetJobTime, Gravity.BOTTOM, 0, 0);
	}

	private void setInitDate(WheelView year1, WheelView month1, WheelView day1) {
	}

    @Override
    public void confirmAddress(AreaEntity areaEntity) {
        String address = areaEntity.getName();
        String layer = areaEntity.getLayer();
        submitAddress(layer);
        // submitAddress has already shown the login-expired toast when no user is cached, so this
        // return only skips the view and cache updates.
        if (NewApplication.instance.getHmtUser() == null) {
            return;
        }
        mBelong2.setText(address);
        mBelong.setVisibility(View.GONE);
        mBelong2.setVisibility(View.VISIBLE);
        iv_address_inter.setVisibility(View.INVISIBLE);
        rl_address.setClickable(false);
        UserInfo userInfo = NewApplication.instance.getHmtUser();
        userInfo.setLayermodify(1);
        userInfo.setAreaLayer(areaEntity.getLayer());
        userInfo.setAreaName(areaEntity.getName());
        //确保本地缓存与服务器端相同
        NewApplication.instance.setHmtUser(userInfo);
    }

    /**
     * Sends an update carrying only the new area layer and layermodify 1 on the cached UserInfo,
     * and shows the login-expired toast instead when no user is cached.
     */
    private void submitAddress(String areaNo) {
        UserInfo userInfo = NewApplication.instance.getHmtUser();
        if (userInfo == null) {
            ToastTools.showShort(getString(R.string.login_expire));
            return;
        }
        userInfo.setAreaLayer(areaNo);
        userInfo.setLayermodify(1);
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "update", new Class[]{UserInfo.class}, new Object[]{userInfo}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call, false);
    }


    /**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day) {
		// Maps the year wheel's index back to a year by offsetting the wheel's centre year by
		// STATUS_CURRENT (100): index 100 is the centre year, index 99 the year before, index 0 a
		// hundred years before it.
		int mYear = this.year+(year.getCurrentItem()-STATUS_CURRENT);
		int maxDays;
		// Month index 1 is February. Leap years follow the Gregorian rule: 2000 gives 29 days,
		// 1900 gives 28. Indexes 0,2,4,6,7,9,11 are the 31-day months.
		int curMonth = month.getCurrentItem();

		if (curMonth == 1) {
			boolean leap = ((mYear % 4 == 0) && (mYear % 100 != 0)) || (mYear % 400 == 0);
			maxDays = leap ? 29 : 28;
		} else if (curMonth == 0 || curMonth == 2 || curMonth == 4 || curMonth == 6 || curMonth == 7 || curMonth == 9
				|| curMonth == 11) {
			maxDays = 31;
		} else {
			maxDays = 30;
		}

		int curDay = day.getCurrentItem();
		day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays));
		// Clamps the kept day to the new month's length. Example: index 30 (the 31st) moving to
		// February 2019 becomes min(30, 27) = 27, the 28th.
		int mCurrentDay = Math.min(curDay, maxDays - 1);
		day.setCurrentItem(mCurrentDay, true);

	}

	/**
	 * Converts dp to pixels, rounding to nearest; with a density of 2.0, 40 dp becomes (int)(80 +
	 * 0.5) = 80. With a null context the dp value is returned unchanged.
	 */
	private int dip2px(Context context, float dpValue) {
		if (context == null) {
			return (int) dpValue;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Adapter for numeric wheels.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);// 设置字体大小
			view.setTextColor(Color.parseColor("#404040"));
			// Each wheel row is 40 dp tall, with 16 dp dark grey text.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(context, 40));
			view.setLayoutParams(layoutParams);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index most recently asked for by the wheel before the base adapter
			// builds the row.
			currentItem = index;

			return super.getItem(index, cachedView, parent);
		}

	}

	/**
	 * Text adapter for the month wheel with the same styling as DateNumericAdapter. The selected
	 * month is set by the caller through setCurrentItem.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);// 设置字体大小
			view.setTextColor(Color.parseColor("#404040"));
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(context, 40));
			view.setLayoutParams(layoutParams);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
	}
	
	private void loadHead() {
		if (NewApplication.instance.getHmtUser() != null) {
			// The head picture path is appended to MyApplication.LOGIN_HOST to form the image
			// address, with head_default as the fallback image.
			GlideImageUtils.loadCircleImageNoPlaceHolder(this,  MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(),R.mipmap.head_default,headpic);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CHANGE_HEADPIC reloads the picture whatever the result code; the other cases read their
		// extra only on RESULT_OK.
		switch (requestCode) {
		case ADD_NOTE:
			if (resultCode == RESULT_OK) {
				String note = data.getStringExtra("note");
				// An empty note shows the placeholder and clears mIsNoteChange.
				if (TextUtils.isEmpty(note)) {
					tv_note.setText("未填写");
					mIsNoteChange = false;
				} else {
					tv_note.setText(note);
                    mIsNoteChange = true;
				}
			}
			break;
		case CHANGE_HEADPIC:
			loadHead();
			break;
		case MODIFY_NAME:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("name");
				// The returned name is shown only; it reaches the cache and the local table
				// through changeSuccess.
				mNickName.setText(name);
			}
			break;
		case SELECT_SEX:
			if (resultCode == RESULT_OK) {
				String selectsex = data.getStringExtra("selectsex");
				// ChooseSexActivity returns its choice under the "selectsex" key, while the
				// request sent it under "sex".
				mSex.setText(selectsex);
			}
			break;
		default:
			break;
		}
	}
}
