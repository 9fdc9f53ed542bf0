/*
 * Shows the installed version name and an update row whose state follows version-check results.
 * initViews starts a check tagged "about" through VersionUpdateHelper, and bus events then settle
 * the row. A newest-version event hides the new-version marker and arrow and disables the row,
 * while a need-update event tagged "about" shows them and enables it. Either event may replace the
 * description handed to VersionDescriptionActivity. When data becomes available again, the check
 * reruns, and a paused download resumes if this screen started it and is on top.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.entity.UpdataInfo;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.data.event.EBMsgEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity {
	@BindView(R.id.top_tv) TextView mTopText;
	@BindView(R.id.ly_back) LinearLayout mBack;
	@BindView(R.id.top_iv_right) ImageView mRight;
	@BindView(R.id.id_new_pic) ImageView mNewPic;
	@BindView(R.id.id_verson_introduced) RelativeLayout mIntroduced;
	@BindView(R.id.id_upde_arry) ImageView mArry;
	@BindView(R.id.id_upde_text) TextView mUpdeText;
	@BindView(R.id.id_verson_upde) RelativeLayout mUpde;
	@BindView(R.id.id_verson_name) TextView mVersonName;
	
	private VersionUpdateHelper mUpdateHelper;//升级相关类
	private UpdataInfo mUpdataInfo;
	/**
	 * Starts empty, so the description screen gets an empty string until an event supplies text.
	 */
	private String mVersonDescribe = "";//用于存放版本信息
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initViews() {
		mTopText.setText("关于");
		// Stays disabled until a need-update event or an available-data event turns it on.
		mUpde.setEnabled(false);
		
		mUpdateHelper = new VersionUpdateHelper();
		mUpdateHelper.setActivity(this);
		mUpdateHelper.checkVerison("about");
		
		mUpde.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUpdateHelper != null) {
					// Saves this screen as the download's origin; onDataAvalialbe resumes a paused
					// download only when this stored value is "about".
					ShareprefrenceUtils.save(AboutActivity.this, "DOWNLOAD_VIEW_TITLE","DOWNLOAD_VIEW", "about");
					mUpdateHelper.showUpdataDialog();
				}
			}
		});
		
		mRight.setVisibility(View.GONE);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mIntroduced.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutActivity.this, VersionDescriptionActivity.class);
				intent.putExtra("VersonDescribe", mVersonDescribe);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void initDatas() {
		//获取版本号信息
		PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(this);
		mVersonName.setText("当前版本号 " + packageInfo.versionName);
	}
	
	@Override
	public boolean useEventBus() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVersionNewestEvent(EBMsgEvent.VersionNewestEvent event) {
		if(isFinishing()) return;
		
		// An empty description in the event leaves the previous text in place.
		if(!StringUtils.isEmpty(event.description)) {
			mVersonDescribe = event.description;
		}
		mNewPic.setVisibility(View.GONE);
		mArry.setVisibility(View.GONE);
		mUpdeText.setVisibility(View.VISIBLE);
		mUpde.setEnabled(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVersionNeedUpdateEvent(EBMsgEvent.VersionNeedUpdateEvent event) {
		// Results of checks started with another flag belong to other screens and are skipped.
		if(isFinishing() || !"about".equals(event.flag)) return;
		if(event.mUpdataInfo != null) {
			mUpdataInfo = event.mUpdataInfo;
			mVersonDescribe = event.mUpdataInfo.getDescription();
		}
		mNewPic.setVisibility(View.VISIBLE);
		mArry.setVisibility(View.VISIBLE);
		mUpdeText.setVisibility(View.GONE);
		mUpde.setEnabled(true);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the helper before the base class tears the activity down.
		if(mUpdateHelper != null) {
			mUpdateHelper.release();
		}//释放资源
		super.onDestroy();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataAvalialbe(EBMsgEvent.DataAvaliableEvent event) {
		if(isFinishing()) return;
		// An event with isAvaliable false disables the update row; true reruns the version check.
		if(mUpdateHelper != null && event.isAvaliable) {
			mUpdateHelper.checkVerison("about");
			
			/**如果当前进入的界面为key对应的界面,继续去下载App**/
			String string = ShareprefrenceUtils.get(this, "DOWNLOAD_VIEW_TITLE","DOWNLOAD_VIEW");
			// Resumes only when the saved origin is this screen, this activity is on top and the
			// helper reports STATE_PASUE.
			if("about".equals(string) 
					&& TopActivityUtils.isTopActivy(this, AboutActivity.class.getName()) 
					&& mUpdateHelper.getState() == VersionUpdateHelper.STATE_PASUE) {
				mUpdateHelper.downLoadApk();
			}
			// The row is enabled as soon as data is available, before the rerun check reports
			// back.
			mUpde.setEnabled(true);
		}else {
			mUpde.setEnabled(false);
		}
	}
}
