/*
 * Runs a camera QR scanner screen built on the zxing CaptureActivity, with a bar of six scan-mode
 * tabs under the preview. Text decoded from the camera (handleDecode(Result, Bitmap)) or from a
 * gallery image (request 8 in onActivityResult) ends up in handleDecode(Result). That method
 * either returns the raw text to the caller when the launching intent carried "logistics", or
 * passes it with the selected tab index to QRCodeResultUtils. The last decoded text is kept in
 * resultString, and onActivityResult reads it again when follow-up screens return. onCreate
 * registers with EventBus and a broadcast receiver, and onDestroy unregisters both and clears the
 * static instance reference.
 */
package com.belviro.android.mall.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.util.ProjectorUtil;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.common.activity.ExchangeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.ScanCodeActivity;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.CustomGroupUtils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.common.util.QRCodeResultUtils;
import com.belviro.android.data.event.EBJumpCustomGroupEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.NewMycodeActivity;
import com.belviro.android.hmt.util.RealPathFromUriUtils;
import com.belviro.android.news.activity.GoldCardWebActivity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.hmt.vo.CustomGroupVo;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描二维码
 */
@SuppressWarnings("unused")
public class MipcaActivityCapture extends CaptureActivity {

	/**
	 * Static handle to the live screen. initView sets it, and onDestroy and setJumpPage set it
	 * back to null.
	 */
	public static MipcaActivityCapture mipcaActivityCapture;

	private TextView title;
	private RelativeLayout rlBack;
	private TextView myCode;
	private TextView tvMore;
	private Context mContext;

	/**
	 * Fetched from CameraManager on the first turnOnFlashLight call, then reused on later calls.
	 */
	private Camera camera = null; // 定义系统所用的照相机

	/**
	 * Set once in initView from the FEATURE_CAMERA_FLASH system feature. While false,
	 * turnOnFlashLight only shows a toast.
	 */
	private boolean hasFlashLight = false; // 设备是否支持闪光灯

	/**
	 * Ends at "userName=", so a user name has to be appended to form a complete query.
	 */
	public static final String OPEN_CLOUD_CODE = "http://admin.portal.example/apply/addChciInfoToApp.do?userName=";

	/**
	 * Also ends at "userName=". It is not final, so other code can replace this prefix.
	 */
	public static String FIVE_CODE = "http://api.qrcode.example/qrCode/unionQrcodeForward?userName=";

	private SurfaceView preview_view;
	private RelativeLayout viewCaptureISBN;
	private TabLayout tabLayout;
	private String[] bottomNames;
	/**
	 * Read by index alongside bottomNames in initTabLayout, so R.array.mipscan must not have more
	 * than six entries. Only entry 0 uses a "yes" icon, because tab 0 starts out selected.
	 */
	private int[] bottomIcons = {R.mipmap.currency_yes, R.mipmap.gold_card_no, R.mipmap.pay_no, R.mipmap.add_friend_no, R.mipmap.shop_no, R.mipmap.terminal_no};
    /**
     * Index of the selected tab, 0 until the user picks another. It is passed to QRCodeResultUtils
     * in handleDecode and in onActivityResult request 2.
     */
    private int tabPosition;
	private Intent intent;
	/**
	 * Non-null only when the launching intent has a "logistics" extra. In that case handleDecode
	 * hands the decoded text back instead of acting on it.
	 */
	private String logistics;
	private Handler mHandler;
	private ChciStatusPresenter chciStatusPresenter;
	/**
	 * Text of the most recent decode. Several onActivityResult cases reuse it after a follow-up
	 * screen returns.
	 */
	private String resultString;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Pairs with unRegister in onDestroy. The @Subscribe methods below receive their events on
		// the main thread.
		EventBusUtils.getInstance().register(this);

		// 初始化事件
		chciStatusPresenter = new ChciStatusPresenter(this, null);
		// initView must run before initListener, because the listeners attach to views that
		// initView looks up.
		initView();
		initListener();
	}

	/**
	 * 判断是否显示虚拟导航栏
	 * @return
	 */
	public boolean isNavigationBarShow(){
		// On API 17 and later, a navigation bar is assumed when the full display height differs
		// from the usable height. For example, a real height of 2340 and a usable height of 2214
		// returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			Point realSize = new Point();
			display.getSize(size);
			display.getRealSize(realSize);
			return realSize.y != size.y;
		} else {
			// On older devices, a permanent menu key or a hardware back key counts as "no
			// on-screen bar".
			boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
			boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			if (menu || back) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	protected void setLayout() {
		// Supplies the scanner layout. Every view looked up in initView comes from this layout.
		setContentView(R.layout.layout_mipca_activity_capture);
	}

	private void initView() {
		// 设置屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mipcaActivityCapture = this;
		mContext = this;
		intent = getIntent();
		// Any non-null value, even an empty string, switches on return-result mode.
		logistics = getIntent().getStringExtra("logistics");
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
		viewCaptureISBN = (RelativeLayout) findViewById(R.id.captureIsbn);
		tvMore = (TextView) findViewById(R.id.tv_more);
		myCode = (TextView) findViewById(R.id.tv_my_code);
		title = (TextView) findViewById(R.id.textview_title);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		hasFlashLight = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

		Log.v("scan", "hasFlashLight ?? " + hasFlashLight);

		// 初始化TabLayout
		initTabLayout();
		// 初始化广播接收者
		initReceiver();
		// Handler
		mHandler = new Handler();
	}

	/**
	 * 初始化广播接收者
	 */
	private void initReceiver() {
		// Only intents with action "codeLoginSuccess" reach the receiver, which onDestroy
		// unregisters.
		IntentFilter intentFilter = new IntentFilter("codeLoginSuccess");
		//注册广播接收者
		codeLoginReceiver = new CodeLoginReceiver();
		registerReceiver(codeLoginReceiver, intentFilter);
	}

	private void initListener() {
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvMore.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the check passes, the gallery opens at once. Otherwise
				// onRequestPermissionsResult opens it when the first permission result comes back
				// granted.
				if (RequestPermissionUtils.hasPermission(MipcaActivityCapture.this,
						Manifest.permission.READ_EXTERNAL_STORAGE, 0)) {
					// 去图库
					startPic();
				}
			}
		}));
		// Logged-in users go straight to their own code page. Others are sent to LoginActivity
		// with MY_CODE, and onActivityResult opens the code page after a successful login.
		RxViewUtils.aviodDoubleClick(myCode, new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				//个人二维码
				if (NewApplication.instance.isLogin()) {
					NewMycodeActivity.start(MipcaActivityCapture.this);
				} else {
					Intent intent = new Intent(MipcaActivityCapture.this, LoginActivity.class);
					startActivityForResult(intent, MY_CODE);
				}

			}
		});
	}

	private void initTabLayout() {
		// One tab is built per string in R.array.mipscan. Each uses the custom view from getview,
		// with the icon at the same index.
		bottomNames = getResources().getStringArray(R.array.mipscan);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        for (int i = 0; i < bottomNames.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(getview(bottomNames[i], bottomIcons[i], i));
            tabLayout.addTab(tab);
        }
        // The listener is added after the tabs. TabLayout selects the first tab added to an empty
        // layout, so that initial selection fires no callback. This is why getview pre-highlights
        // position 0.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded before the UI update so the next decode uses the new mode.
                tabPosition = tab.getPosition();
                TextView textView;
                ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
                // Positions 0–5 each set a title and a highlighted icon. Any other position leaves
                // both unchanged but still turns the label blue.
                switch (tab.getPosition()) {
                    case 0:
                        title.setText(R.string.mip_scan);
                        imageView.setImageResource(R.mipmap.currency_yes);
                        break;
                    case 1:
                        title.setText(R.string.mip_gold_cards);
                        imageView.setImageResource(R.mipmap.gold_card_yes);
                        break;
                    case 2:
                        title.setText(R.string.mip_pay);
                        imageView.setImageResource(R.mipmap.pay_yes);
                        break;
                    case 3:
                        title.setText(R.string.mip_add_friend);
                        imageView.setImageResource(R.mipmap.add_friend_yes);
                        break;
                    case 4:
                        title.setText(R.string.mip_shop);
                        imageView.setImageResource(R.mipmap.shop_yes);
                        break;
                    case 5:
                        title.setText(R.string.mip_terminal);
                        imageView.setImageResource(R.mipmap.terminal_yes);
                        break;
                }
                textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(getResources().getColor(R.color.c02A8E9));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView;
                // Restores the unhighlighted icon for the tab being left and greys its label,
                // undoing what onTabSelected set.
                ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
                switch (tab.getPosition()) {
                    case 0:
                        imageView.setImageResource(R.mipmap.currency_no);
                        break;
                    case 1:
                        imageView.setImageResource(R.mipmap.gold_card_no);
                        break;
                    case 2:
                        imageView.setImageResource(R.mipmap.pay_no);
                        break;
                    case 3:
                        imageView.setImageResource(R.mipmap.add_friend_no);
                        break;
                    case 4:
                        imageView.setImageResource(R.mipmap.shop_no);
                        break;
                    case 5:
                        imageView.setImageResource(R.mipmap.terminal_no);
                        break;
                }
                textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(getResources().getColor(R.color.cA4A3A2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


	private void startPic() {

		// Picks one item from external image storage. The chosen Uri arrives in onActivityResult
		// under request code 8.
		Intent innerIntent = new Intent(Intent.ACTION_PICK);
		innerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(innerIntent, 8);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked, and requestCode is ignored, so any granted
		// request opens the gallery.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// 去图库
			startPic();
		}
	}

	@Override
	protected void onResume() {
		// onWindowFocusChanged(true) is called before super.onResume.
		onWindowFocusChanged(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		//取消EventBus注册
		EventBusUtils.getInstance().unRegister(this);
		// Matches registerReceiver in initReceiver. The static reference is then cleared so it no
		// longer points at a destroyed screen.
		unregisterReceiver(codeLoginReceiver);
		// 置空静态引用
		mipcaActivityCapture = null;
		super.onDestroy();
	}

	/**
	 * Returns everything after the last '='. For example, "...?userName=alice" gives "alice". With
	 * no '=', lastIndexOf gives -1 and substring(0) returns the whole text.
	 */
	private String getUserId(String result) {
		int userIndex = result.lastIndexOf("=");
		// 截取最后一个之后的参数值
		String userId = result.substring(userIndex + 1);
		return userId;
	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 * @param barcode
	 */
	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		// The superclass handles the decode first, then the shared single-argument path runs.
		super.handleDecode(result, barcode);
		handleDecode(result);

	}

	/**
	 * Shared by the camera path and the gallery path, request 8.
	 */
	public void handleDecode(Result result) {

		resultString = result.getText();
		// Return-result mode: the raw text goes back under extra "result" with RESULT_OK, and the
		// screen closes without any further handling.
		if (logistics != null) {
			Intent intent = new Intent();
			intent.putExtra("result", resultString);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}
		// The selected tab index tells the utility which scan mode to apply to the text.
		QRCodeResultUtils.INSTNACE.handleDecode(resultString, this, tabPosition);
	}

	/**
	 * 延迟重启相机预览
	 * @param restCanare
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void resCamera(EBMsgEvent.RestCanare restCanare) {
		//2秒后打开相机
		restartPreviewAfterDelay(2000L);
	}

	/**
	 * 查询开通状态
	 * @param openCloudCode
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setOpenCloudCode(EBMsgEvent.OpenCloud openCloudCode) {
		// Re-queries the status through the presenter made in onCreate.
		chciStatusPresenter.getChciStaus();
	}

	/**
	 * 分组跳转页面
	 * @param ebJumpCustomGroupEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventShowCustomGroup(EBJumpCustomGroupEvent ebJumpCustomGroupEvent){
		CustomGroupVo customGroupVo = ebJumpCustomGroupEvent.getCustomGroupVo();
		setJumpPage(customGroupVo);
	}

	/**
	 * runOnUiThread runs the block at once on the UI thread, or posts it from any other thread. It
	 * starts the target page, closes this screen and clears the static reference.
	 */
	public void setJumpPage(final CustomGroupVo customGroupVo){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomGroupUtils.startJumGroup(customGroupVo, MipcaActivityCapture.this);
				MipcaActivityCapture.this.finish();
				mipcaActivityCapture = null;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cases 2, 3, 9, 10, 13 and 14 act on resultString from the last decode, not on data. Most
		// of them stop unless resultCode is RESULT_OK.
		switch (requestCode) {

			case 3:
				if (Activity.RESULT_OK != resultCode) {
					return;
				}
				// Request 3 takes the user id as the text after the last '=' of the scanned
				// string.
				String userId1 = getUserId(resultString);
				QRCodeResultUtils.INSTNACE.addFriend(userId1, MipcaActivityCapture.this);
				break;
			case 2:
				if (Activity.RESULT_OK != resultCode) {
					return;
				}

				QRCodeResultUtils.INSTNACE.shopData(getUserId(resultString), tabPosition, MipcaActivityCapture.this);
				break;

			case 12:
				if (Activity.RESULT_OK != resultCode) {
					return;
				}

				break;
			case 65535:
				Toast.makeText(this, "支付", Toast.LENGTH_SHORT).show();
				if (Activity.RESULT_OK != resultCode) {
					return;
				}
				if(data != null){
					// Falls back to code 0 when the result has no "code" extra.
					int code = data.getIntExtra("code",0);
					String resInfo = data.getStringExtra("resInfo");

					PayCodeUtils.star(this,code,resInfo,null);
				}

				break;
			case 6:
				// 打开扫码结果页面
				if (Activity.RESULT_OK == resultCode) {
					Intent intentFriend = new Intent(MipcaActivityCapture.this, ScanCodeActivity.class);
					intentFriend.putExtra("url", resultString);
					MipcaActivityCapture.this.startActivity(intentFriend);
				}
				break;
			case 11:

				if (Activity.RESULT_OK != resultCode) {
					return;
				}
				Intent stIntent = new Intent(MipcaActivityCapture.this, ExchangeActivity.class);
				startActivity(stIntent);

				break;
			case 8:
				// -1 is the value of Activity.RESULT_OK.
				if (-1 != resultCode) {
					return;
				}

				String photo_path;
				Uri originalUri = data.getData();
				// Turns the picked image Uri into a file path, then decodes any QR code in that
				// file.
				photo_path = RealPathFromUriUtils.getRealPathFromUri(mContext, originalUri);
				Result resultQr = QRCodeTools.scanningImage(photo_path);

				// A found code follows the same path as a camera decode. No code shows the "no QR
				// code found" dialog.
				if (resultQr != null) {
					handleDecode(resultQr);
				} else {
					cantRcognition();
				}

				break;
			case 9:
				if (-1 != resultCode) {
					return;
				}

				// Request 9 uses QRCodeResultUtils.getUserIds instead of the local getUserId.
				QRCodeResultUtils.INSTNACE.addFriend(QRCodeResultUtils.INSTNACE.getUserIds(resultString), MipcaActivityCapture.this);
				break;
			case 10:
				Toast.makeText(mipcaActivityCapture, "addGroup", Toast.LENGTH_SHORT).show();
				if (-1 != resultCode) {
					return;
				}

				QRCodeResultUtils.INSTNACE.getGroupDetail(resultString, MipcaActivityCapture.this);
				break;

			case 7:
				// Request 7 takes its text from the returned intent's "resultString" extra, not
				// from the field, and skips the resultCode check.
				if (data == null) return;
				String resultString1 = data.getStringExtra("resultString");
				QRCodeResultUtils.INSTNACE.handleDecode(resultString1, MipcaActivityCapture.this);
				break;
			case 13:
				if (-1 != resultCode) {
					return;
				}

				QRCodeResultUtils.INSTNACE.getPayCodeMsg(resultString, MipcaActivityCapture.this);
				break;
			case 15: //二维码扫描也能开通
				// Re-checks the status after the screen started under request 15 succeeds.
				if (resultCode != RESULT_OK) return;
				chciStatusPresenter.getChciStaus();
				break;
			case 14:
				Toast.makeText(this, "金卡入云", Toast.LENGTH_SHORT).show();
				if (resultCode != RESULT_OK) return;
				GoldCardWebActivity.start(this, resultString, 1);
				break;

			// Continues the flow from the personal-code button after a successful login.
			case MY_CODE:
				if(resultCode != RESULT_OK) return;
				NewMycodeActivity.start(this);
				break;

			default:
				break;
		}
	}

	/**
	 *  图片中未识别到二维码时提示
	 */
	private void cantRcognition() {
		// Shown when a gallery image yields no decodable QR code. Its one button only dismisses
		// it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("未发现二维码");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private View getview(String title, int drawable, int pos) {
		// Inflated with no parent, so the tab views are created detached and TabLayout adopts
		// them.
		View inflate = LayoutInflater.from(this).inflate(R.layout.scan_bottom_layout, null);

		TextView tv = inflate.findViewById(R.id.tv_tab);

		// Position 0 starts blue because the first tab is selected on creation, before the
		// listener exists.
		if (pos == 0) {
			tv.setTextColor(getResources().getColor(R.color.c02A8E9));
		} else {
			tv.setTextColor(getResources().getColor(R.color.cA4A3A2));
		}

		ImageView iv = inflate.findViewById(R.id.iv_tab);

		tv.setText(title);
		iv.setImageResource(drawable);
		return inflate;
	}

	@Override
	protected void displayFrameworkBugMessageAndExit() {
		// camera error
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.barcode_canner_title2);
		// The string resource is a format pattern, and the app name fills its placeholder.
		builder.setMessage(String.format(getString(R.string.msg_camera_framework_bug2), getString(R.string.this_app_name)));
		// Both the OK button and cancelling the dialog use FinishListener.
		builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		AlertDialog dialog = builder.show();

		// The shown dialog is also passed to ProjectorUtil.addDialog.
		ProjectorUtil.getInstance().addDialog(dialog);
	}

	/**
	 * 打开或关闭闪光灯
	 * @param isOpen
	 */
	protected void turnOnFlashLight(boolean isOpen) {
		// Without flash support, both the on and off requests only show the "device does not
		// support flash" toast.
		if (hasFlashLight) {
			if (!isOpen) {
				if (camera == null) {
					camera = CameraManager.getCamera();
				}
				// 关闭闪光灯
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			} else {
				try {
					if (camera == null) {
						camera = CameraManager.getCamera();
					}
					// 开启闪光灯
					Camera.Parameters parameters = camera.getParameters();
					// Torch mode keeps the flash lit continuously. A failure here is caught and
					// reported with the same toast.
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
				} catch (Exception e) {
					Toast.makeText(this, "您的设备不支持闪光灯", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this, "您的设备不支持闪光灯", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Registered in initReceiver for the "codeLoginSuccess" action and unregistered in onDestroy.
	 */
	class CodeLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("codeLoginSuccess".equals(intent.getAction())) {
			}
		}
	}

	/**
	 * Request code for the login started from the personal-code button, handled in
	 * onActivityResult.
	 */
	public static final int MY_CODE = 100;
	/**
	 * Assigned in initReceiver and read in onDestroy for unregistering.
	 */
	private CodeLoginReceiver codeLoginReceiver;

}
