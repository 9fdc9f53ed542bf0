/*
 * Lists the second-level categories of one of three news channels, chosen by radio buttons, for
 * the user's current area. The intent's "type" extra picks the starting channel. Each channel
 * change builds a request through HttpUtils with this activity as the JsonInterface receiver, and
 * the list result rebuilds a MoreClassfyPager inside flContent. A popup menu offers area
 * selection, posting and the user's post list. The last two require a login, and onActivityResult
 * continues them by request code.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.CurrentUser;
import com.belviro.android.common.entity.GetListEntity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.util.Const;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.ClassifyVo;
import com.belviro.android.news.fragment.MoreClassfyPager;

import org.xutils.common.Callback.CancelledException;

import java.util.List;

/**
 * 显示全部新闻频道
 * 
 */
public class NewsMoreActivity extends Activity implements View.OnClickListener, JsonInterface{
	
	private RadioButton hotNews;
	private RadioButton cppc;
	private RadioButton paradise;
	private LinearLayout iv_back;
	public FrameLayout flContent;
	public String type;
	private String area;
	/**
	 * Status values passed to GetListEntity: LISTVIEW for the first load from setChecked, CLASSFY
	 * for later channel switches.
	 */
	public static final int LISTVIEW = 0x00;
	public static final int CLASSFY = 0x01;
	/**
	 * Keeps the last received category list so a change of area can rebuild the pager without
	 * fetching again.
	 */
	private List list;
	private ImageView moreOpreate;
	private PopupWindow popupWindow;
	private String areaName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_more);
		hotNews = (RadioButton) findViewById(R.id.rb_hotnews);
		cppc = (RadioButton) findViewById(R.id.rb_cppc);
		paradise = (RadioButton) findViewById(R.id.rb_paradise);
		iv_back = (LinearLayout) findViewById(R.id.back);
		flContent = (FrameLayout) findViewById(R.id.fl);
		moreOpreate = (ImageView) findViewById(R.id.three_dot);
		initData();
	}

	public void initData() {
		
		hotNews.setOnClickListener(this);
		cppc.setOnClickListener(this);
		paradise.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		moreOpreate.setOnClickListener(this);
		// setChecked runs next and replaces area with the intent's "area" extra, which is null
		// when that extra is absent.
		area = NewApplication.instance.getAreaEntity().getLayer();
		areaName = NewApplication.instance.getAreaEntity().getName();
		setChecked();
	}
	
	
	/**
	 * 弹出菜单多频道发布,选地址
	 */
	public void popupWindow(final String areaName) {
		View view = View.inflate(this, R.layout.news_center_dialog, null);
		TextView close = (TextView) view.findViewById(R.id.dialog_close);
		LinearLayout selectAction = (LinearLayout) view.findViewById(R.id.select_action);
		LinearLayout selectClassfy = (LinearLayout) view.findViewById(R.id.select_calssfy);
		LinearLayout selectRelease = (LinearLayout) view.findViewById(R.id.select_release);
		TextView tvSecectAction = (TextView) view.findViewById(R.id.tv_select_action);
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		selectAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(NewsMoreActivity.this, SelectAddressActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		selectClassfy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (NewApplication.instance.isLogin()) {
					Intent intent = new Intent(NewsMoreActivity.this, ReleaseActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(NewsMoreActivity.this, LoginActivity.class);
					// Request code 0 tells onActivityResult to open ReleaseActivity once login
					// succeeds.
					startActivityForResult(intent, 0);
				}
			}
		});
		
		selectRelease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (NewApplication.instance.isLogin()) {
					Intent intent = new Intent(NewsMoreActivity.this, ReleaseListActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(NewsMoreActivity.this, LoginActivity.class);
					// Request code 2 tells onActivityResult to open ReleaseListActivity once login
					// succeeds.
					startActivityForResult(intent, 2);
				}
			}
		});
		// Shows the area currently in use on the area-selection row.
		tvSecectAction.setText(areaName);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(view);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background drawable lets the popup close on an outside touch or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Dims the activity window to 60% while the popup shows. The same params object is
		// restored to full opacity in the dismiss listener.
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.6f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		popupWindow.showAtLocation(moreOpreate, Gravity.CENTER, 0, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rb_hotnews:
			type = "HOTNEWS";
			// Old content is removed before the request so the previous channel's pager does not
			// stay visible while the new list loads.
			flContent.removeAllViews();
			getClassfylistData(CLASSFY);
			
			break;
		case R.id.rb_cppc:
			type = "CPPC";
			flContent.removeAllViews();
			getClassfylistData(CLASSFY);
			break;
		case R.id.rb_paradise:
			type = "CUSTOM";
			flContent.removeAllViews();
			getClassfylistData(CLASSFY);
			break;
		case R.id.three_dot:
			popupWindow(areaName);
			break;
		}
	}

	
	/**
	 * Intent types "hotNew", "cppc" and "paradise" map to the request types HOTNEWS, CPPC and
	 * CUSTOM. Any other value checks no button and loads nothing.
	 */
	public void setChecked(){
		Intent intent = getIntent();
		String intype = intent.getStringExtra("type");
		area = intent.getStringExtra("area");
		if("hotNew".equals(intype)){
			type = "HOTNEWS";
			hotNews.setChecked(true);
			getClassfylistData(LISTVIEW);
		}else if("cppc".equals(intype)){
			type = "CPPC";
			cppc.setChecked(true);
			getClassfylistData(LISTVIEW);
		}else if("paradise".equals(intype)){
			type = "CUSTOM";
			paradise.setChecked(true);
			getClassfylistData(LISTVIEW);
		}
	}
	
	/**
	 * 
	 * @param status 
	 * 区别是不是刚刚加载
	 */
	public void getClassfylistData(int status) {
		// For example, type CPPC requests NEWS_HOST + "/getSecondClassify.do?type=CPPC". The
		// TypeToken makes the response parse as a List of ClassifyVo, and the result is delivered
		// to this activity's onReceiveMsg callbacks.
		String url = MyApplication.NEWS_HOST + "/getSecondClassify.do?type=" + type;
		GetListEntity listEntity = new GetListEntity(this, status, new TypeToken<List<ClassifyVo>>(){}, url);
		HttpUtils.getInstance().getCacheList(listEntity);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if(resultCode == RESULT_OK) {
				// A login result counts only when it carries a CurrentUser under
				// Const.KEY_LOGIN_SUCCESS.
				CurrentUser currentUser = (CurrentUser) data.getSerializableExtra(Const.KEY_LOGIN_SUCCESS);
				if (currentUser != null) {
					Intent intent = new Intent(this, ReleaseActivity.class);
					startActivity(intent);
				}
			}
			break;
		case 1:
			if(resultCode == RESULT_OK){
				//重新加载数据
				AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra(Const.KEY_SELECT_ADDRESS);
				if (areaEntity != null) {
					area = areaEntity.getLayer();
					areaName = areaEntity.getName();
					flContent.removeAllViews();
					MoreClassfyPager moreClassfyPager = new MoreClassfyPager(this, list,area);
					View view = moreClassfyPager.initView();
					flContent.addView(view);
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// This branch reads the login extra as a User, unlike the CurrentUser read for
				// request code 0.
				User currentUser = (User) data.getSerializableExtra(Const.KEY_LOGIN_SUCCESS);
				if (currentUser != null) {
					Intent intent = new Intent(this, ReleaseListActivity.class);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * This and the remaining callbacks have empty bodies, so errors, cancellation, completion and
	 * status-tagged results leave the screen unchanged.
	 */
	@Override
	public void onReceiveMsg(Object t) {
		
	}

	@Override
	public void onReceiveMsg(Object t, int status) {
		
	}

	@Override
	public void onReceiveMsg(List<? extends Object> lists) {
		// Replaces whatever flContent shows and stores the list for later area changes.
		flContent.removeAllViews();
		list = lists;
		MoreClassfyPager moreClassfyPager = new MoreClassfyPager(this,lists, area);
		View view = moreClassfyPager.initView();
		flContent.addView(view);
	}

	@Override
	public void onReceiveMsg(List<? extends Object> list, int status) {
		
	}

	@Override
	public void onError(Throwable ex) {
		
	}

	@Override
	public void onError(Throwable ex, int status) {
		
	}

	@Override
	public void onCancelled(CancelledException cex) {
		
	}

	@Override
	public void onFinished() {
		
	}

}
