/*
 * Runs the first-start guide pages and meanwhile asks for account, location and audio permissions.
 * initViews sets up the pager, requests the permissions and keeps any StartEnttiy from the
 * launching intent. A granted coarse-location permission triggers one location fix, whose result
 * is applied as the automatic area. When an OnEndGuideEvent arrives, the guide is marked done in
 * preferences and the user moves on to MainActivity or LoginActivity, with the StartEnttiy and
 * shortcut extras carried along.
 */
package com.belviro.android.common.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.adapter.GuideAdapter;
import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.entity.AreaEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class GuideActivity extends com.belviro.android.chci.terminal.view.BaseActivity implements MapLocationInterface {

	private ViewPager viewPager;
	private static final int REQUEST_LOCATION = 0;

	private static final String SHAREDPREFERENCES_NAME = "my_pref";
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

	/**
	 * Intent extra key for a shortcut value that pageInto copies onto the next screen's intent.
	 */
	public static final String shortCutType = "shortcut";
    private StartEnttiy startEnttiy;

    @Override
	public int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initViews() {
		viewPager = findViewById(R.id.guidePages);
		viewPager.setAdapter(new GuideAdapter(getSupportFragmentManager()));

		// The callback runs once per permission. Only the location case acts; GET_ACCOUNTS is just
		// logged, and RECORD_AUDIO has no case, so its answer does nothing.
		RxPermissionUtils.requestEach(this, permission -> {
            switch (permission.name) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (permission.granted) {
                        MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(),GuideActivity.this);
                    }
                    break;
                case Manifest.permission.GET_ACCOUNTS:
                    LogUtil.e("get_accounts:" + permission.granted);
                    break;
            }
        },Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);

		Intent intent = getIntent();
		// Null when the launch intent has no startEnttiy; pageInto forwards it only when present.
		startEnttiy = (StartEnttiy) intent.getSerializableExtra("startEnttiy");

	}

	@Override
	protected void initDatas() {

	}

    @Override
    protected void onDestroy() {
        // Unregistering from the default EventBus stops pageInto from receiving events once the
        // activity is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
	 * 标识应用首次启动完成，已不需要导航页显示
	 */
	private void setGuided() {
		// Stores the string "false", not a boolean, under guide_activity in my_pref (mode 0,
		// private); commit writes synchronously, so the flag is saved before the next screen
		// starts.
		SharedPreferences settings = getSharedPreferences(
				SHAREDPREFERENCES_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_GUIDE_ACTIVITY, "false");

		editor.commit();
	}

	@Override
	public void onLocationSuccess(AreaEntity areaEntity) {
		// Marks the fix as not the last-used area before applying it as an AUTO location change.
		areaEntity.setIsLast(false);
		ChangeAllArea.changAll(areaEntity, EnumLocationStatus.AUTO);
	}

	@Override
	public void onLocationError(String errorInfo) {

	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	/**
	 * Runs on the main thread because it starts activities. Login state picks the target, and the
	 * login screen is told it was opened from the splash flow.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void pageInto(EBMsgEvent.OnEndGuideEvent onEndGuideEvent) {
		setGuided();
		Intent mIntent = new Intent();
        if (startEnttiy != null) {
            mIntent.putExtra("startEnttiy", startEnttiy);
        }
		if (NewApplication.instance.isLogin()) {
			mIntent.setClass(this, MainActivity.class);
		} else {
			mIntent.setClass(this, LoginActivity.class);
			mIntent.putExtra("login_from", "login_from_splash");
		}
		String value = getIntent().getStringExtra(GuideActivity.shortCutType);
		// Empty or missing shortcut values are not forwarded.
		if (!StringUtils.isEmpty(value)) {
			mIntent.putExtra(GuideActivity.shortCutType, value);
		}
		startActivity(mIntent);
		// Finishing removes the guide from the back stack.
		finish();
	}

}
