/*
 * Shows the signed-in user's saved custom expressions in a grid, loaded from the local xUtils
 * database, and lets the user add or delete them. Index 0 of the shared list is an empty
 * placeholder that acts as the add tile, so real items start at index 1. A new image comes from
 * the gallery or the camera and goes through compressAndLoad. GIFs are uploaded as they are; other
 * images are uploaded after SendPictureUtils.compressBitmap reports back. Server replies come back
 * to onReceiveMsg with the ADD_CUS or DEL_CUS status, which updates the list, the database and
 * sticky EventBus events.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.hmt.entity.CustomEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.util.SendPictureUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class CustomExpressionCollcctActivity extends BaseActivity implements SendPictureUtils.CompressPicListener {
	private TextView topText;
	/**
	 * Items checked for deletion, kept in step with each item's select flag by the select-all icon
	 * and the per-item icons.
	 */
	private List<LocalCustomExpressions> mSet;
	private ImageView allSelect;
	private Button delete;
	/**
	 * True when every real item (all but the placeholder) is selected; it decides which image the
	 * select-all icon shows.
	 */
	private boolean all;
	private LinearLayout mBack;
	/**
	 * Set in onCreate and used as the context for PostEntity callbacks and for window access in
	 * showPop.
	 */
	public static CustomExpressionCollcctActivity instance;
	private CateAdapter mCateAdapter;
	private GridView mGridView;
	private RelativeLayout bg;
	/**
	 * Backing list that CateAdapter holds by reference, so any change here appears after
	 * notifyDataSetChanged.
	 */
	private List<LocalCustomExpressions> mCusExpreImgUrlList = new ArrayList<>();
	/**
	 * ADD_CUS and DEL_CUS work two ways: as handler codes that show or hide the progress bar, and
	 * as request tags that come back as the status in onReceiveMsg.
	 */
	private final int ADD_CUS = 100;
	private final int DEL_CUS = 200;
	private final int CROP_RESULT_CODE = 10;
	/**
	 * The expression being uploaded: user id and local path are set before the reply, and server
	 * url and id are added in onReceiveMsg.
	 */
	private LocalCustomExpressions addCus;
	private ProgressBar mBar;
	public DbManager dm;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// ADD_CUS shows the progress bar and DEL_CUS hides it, whatever the request type.
			if (msg.what == ADD_CUS) {
				mBar.setVisibility(View.VISIBLE);
			} else if (msg.what == DEL_CUS) {
				mBar.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_expression_collcct);
		dm = Dbutils.getInstance().getDM();
		instance = this;
		topText = (TextView) this.findViewById(R.id.top_tv);
		topText.setText("我的表情");
		mBar = (ProgressBar) this.findViewById(R.id.pb_loading);
		mBack = (LinearLayout) this.findViewById(R.id.ly_back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mGridView = (GridView) this.findViewById(R.id.id_cate_total);
		bg = (RelativeLayout) this.findViewById(R.id.rl_top_father);
		bg.setBackgroundResource(R.color.news_detail_background);
		allSelect = (ImageView) this.findViewById(R.id.bottom_delete_icon);
		delete = (Button) this.findViewById(R.id.id_delete_button);
		// Must run after mGridView is found, because updateUI attaches the adapter to it.
		getCusExpreList();
		mSet = new ArrayList<>();
		allSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!all) {
					allSelect.setImageResource(R.mipmap.blue_selected_yes);
					mSet.clear();
					// Starts at 1 to skip the placeholder; a list of size 4 puts three items into
					// mSet.
					for (int i = 1; i < mCusExpreImgUrlList.size(); i++) {
						mSet.add(mCusExpreImgUrlList.get(i));
						mCusExpreImgUrlList.get(i).setSelect(true);
					}
				} else {
					allSelect.setImageResource(R.mipmap.cus_bottom_select);
					mSet.clear();
					for (int i = 1; i < mCusExpreImgUrlList.size(); i++) {
						mCusExpreImgUrlList.get(i).setSelect(false);
					}
				}
				// Flipped after the branch, so the branch tests the state before the click.
				all = !all;
				updateUI();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty selection only shows a toast; otherwise the progress bar is shown and
				// the delete request is sent.
				if (mSet.size() == 0) {
					Toast.makeText(CustomExpressionCollcctActivity.this, "请选择要删除的表情", Toast.LENGTH_SHORT).show();
				} else {
					mHandler.sendEmptyMessage(ADD_CUS);
					delCus(mSet);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
			// Only the first picked path is used.
			List<String> picList = Matisse.obtainPathResult(data);
			if (picList == null || picList.size() == 0) {
				return;
			}
			Log.e("相册", picList.get(0));
			String picPath = picList.get(0);
			compressAndLoad(picPath);
		}

		if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
			if (SdcardTool.sdCardMounted()) {
				// Reads the photo from the fixed temp path built from TMP_PATH, the same file name
				// passed to SelectPicUtils.openCamera.
				String path = Environment.getExternalStorageDirectory() + "/.hongmeng/" + TMP_PATH;
				compressAndLoad(path);
			} else {
				Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void compressAndLoad(String path) {
		if (path.isEmpty() || "".equals(path)) {
			ToastTools.show(this, "图片获取失败");
			return;
		}
		showLoadingPop("正在上传....");
		// GIFs are uploaded without compression; other formats are compressed and reported back
		// through compressSuccess, compressFail or compressError.
		if (path.endsWith(".gif")) {
			upLoadCus(path);
			addCus = new LocalCustomExpressions();
			addCus.setUserName(NewApplication.instance.getHmtUser().getUserid());
			addCus.setLocaUrl(path);
		} else {
			Log.e("time:", "压缩开始时间：" + new SimpleDateFormat("HH:mm:ss").format(new Date().getTime()));
			SendPictureUtils.compressBitmap(path, this);
		}
	}

	@Override
	public void compressSuccess(String imaPath) {
		// Uploads the compressed file and keeps its path as the local url of the new expression.
		upLoadCus(imaPath);
		addCus = new LocalCustomExpressions();
		addCus.setUserName(NewApplication.instance.getHmtUser().getUserid());
		addCus.setLocaUrl(imaPath);
	}

	@Override
	public void compressFail() {
		// Closes the upload popup opened in compressAndLoad before showing the failure toast.
		hindLoadingPop();
		ToastTools.show(this, "图片获取失败");
	}

	@Override
	public void compressError() {
		hindLoadingPop();
		ToastTools.show(this, "图片获取失败");
	}

	/**
	 * 上传
	 * 
	 * @param path
	 */
	private void upLoadCus(String path) {
		// Sends a multipart POST with the image in the cusIma field and the ADD_CUS tag; the
		// connect timeout of 600 * 1000 ms is ten minutes.
		mHandler.sendEmptyMessage(ADD_CUS);
		RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/addCustomExpression.do");
		params.setConnectTimeout(600 * 1000);
		params.setMultipart(true);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("picId", "cusIma");
		params.addBodyParameter("cusIma", new File(path));
		PostEntity postEntity = new PostEntity(instance, ADD_CUS, CustomEntity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	private void delCus(List<LocalCustomExpressions> list) {
		mHandler.sendEmptyMessage(ADD_CUS);
		// Joins the server ids with semicolons and no trailing separator. For example, ids 7, 9
		// and 12 give "7;9;12".
		String exIds = "";
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1) {
				exIds = exIds + list.get(i).getNetId();
			} else {
				exIds = exIds + list.get(i).getNetId() + ";";
			}
		}
		RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/deleteCustomExpression.do");
		params.setConnectTimeout(600 * 1000);
		params.addBodyParameter("exIds", exIds);
		// Tagged DEL_CUS so onReceiveMsg knows to remove the mSet items.
		PostEntity postEntity = new PostEntity(instance, DEL_CUS, CustomEntity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	@Override
	public void onReceiveMsg(Object t, final int status) {
		// Both loading indicators are cleared for every reply. A non-zero state leaves the list
		// unchanged and shows no message.
		hindLoadingPop();
		mHandler.sendEmptyMessage(DEL_CUS);
		Log.e("CustomEntity", t.toString());
		final CustomEntity map = (CustomEntity) t;
		if (map.getState() == 0) {
			if (status == ADD_CUS) {
				// The server-assigned url and id are stored on addCus, and the id is what delCus
				// later sends.
				String url = map.getResInfo().getEx().getUrl();
				addCus.setNetUrl(url);
				addCus.setNetId(map.getResInfo().getEx().getId());
				try {
					mCusExpreImgUrlList.add(addCus);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateUI();
							EventBus.getDefault().postSticky(new SendMessageEvent.OnCollectCustomExpressEvent(addCus));
						}
					});
					// Runs after the item is already in the list; a DbException is only printed
					// and does not undo the list change.
					dm.saveOrUpdate(addCus);
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else if (status == DEL_CUS) {
				// Copies the selection before clearing mSet, so the background delete and the
				// event keep a stable list.
				final List<LocalCustomExpressions> deleted = new ArrayList<>(mSet);
				mSet.clear();
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// Database deletion runs on its own thread, and failures are only
							// printed.
							dm.delete(deleted);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				// Removes the same instances, because mSet holds references taken from this list.
				mCusExpreImgUrlList.removeAll(deleted);
				mCateAdapter.notifyDataSetChanged();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateUI();
						EventBus.getDefault().postSticky(new SendMessageEvent.OnDeleteCustomEmotionEvent(deleted));
					}
				});
				ToastTools.show(instance, "删除成功");
				// Resets the select-all state, since no items are selected after deletion.
				all = false;
				allSelect.setImageResource(R.mipmap.cus_bottom_select);
			}
		}
	}

	/**
	 * Adds the placeholder at index 0, then the database rows whose userName matches the current
	 * user id.
	 */
	public void getCusExpreList() {
		if (mCusExpreImgUrlList == null) {
			mCusExpreImgUrlList = new ArrayList<>();
		}
		// 占位项，位置 0 用作添加按钮
		mCusExpreImgUrlList.add(0, new LocalCustomExpressions());
		try {
			List<LocalCustomExpressions> expressionses = dm.selector(LocalCustomExpressions.class)
					.where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findAll();
			if (expressionses != null) {
				mCusExpreImgUrlList.addAll(expressionses);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The list holds at least the placeholder here, so updateUI runs even when there are no
		// saved rows.
		if (mCusExpreImgUrlList != null && !mCusExpreImgUrlList.isEmpty()) {
			updateUI();
		}
	}

	/**
	 * The first call creates the adapter over the shared list; later calls only refresh it. Both
	 * paths hide the progress bar.
	 */
	private void updateUI() {
		if (mCateAdapter == null) {
			mCateAdapter = new CateAdapter(this, mCusExpreImgUrlList);
			mGridView.setAdapter(mCateAdapter);
		} else {
			mCateAdapter.notifyDataSetChanged();
		}

		mBar.setVisibility(View.GONE);
	}

	/**
	 * Renders the placeholder add tile at position 0 and the saved expressions at later positions,
	 * each with a selection icon.
	 */
	class CateAdapter extends BaseAdapter {
		private Context mContext;
		private List<LocalCustomExpressions> mList;

		public CateAdapter(Context pContext, List<LocalCustomExpressions> pList) {
			mContext = pContext;
			mList = pList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int pPosition) {
			return mList.get(pPosition);
		}

		@Override
		public long getItemId(int pPosition) {
			return pPosition;
		}

		@Override
		public View getView(final int position, View pConvertView, ViewGroup pViewGroup) {
			final LocalCustomExpressions local = mList.get(position);
			// Position 0 is always inflated fresh, so the add tile never reuses a recycled view
			// that shows another item's image or icon.
			if (pConvertView == null || position == 0) {
				pConvertView = LayoutInflater.from(this.mContext).inflate(R.layout.cus_expre_item_layout, null);
			}
			ImageView cateImg = (ImageView) pConvertView.findViewById(R.id.id_img);
			final ImageView cateIcon = (ImageView) pConvertView.findViewById(R.id.id_icon);
			if (local.isSelect()) {
				cateIcon.setImageResource(R.mipmap.blue_selected_yes);
			} else {
				cateIcon.setImageResource(R.mipmap.cus_select);
			}
			cateIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping toggles the item's flag and its membership in mSet; clearing any
					// item also clears the select-all state.
					if (local.isSelect()) {
						cateIcon.setImageResource(R.mipmap.cus_select);
						local.setSelect(false);
						mSet.remove(local);
						if (all) {
							all = false;
							allSelect.setImageResource(R.mipmap.cus_bottom_select);
						}
					} else {
						cateIcon.setImageResource(R.mipmap.blue_selected_yes);
						local.setSelect(true);
						mSet.add(local);
					}
					// Subtracts one for the placeholder. With 4 entries and 3 selected, all
					// becomes true.
					if (mList.size() - 1 == mSet.size()) {
						allSelect.setImageResource(R.mipmap.blue_selected_yes);
						all = true;
					} else {
						all = false;
						allSelect.setImageResource(R.mipmap.cus_bottom_select);
					}
				}
			});
			// For a real item the local path is used when present. Otherwise the net url is used,
			// prefixed with HMT_HOST when it lacks "http", plus mark and ticketKey query
			// parameters. For example, "/img/a.png" becomes HMT_HOST +
			// "/img/a.png?mark=<userid>&ticketKey=<key>".
			if (position != 0) {
				StringBuilder builder;
				String url = local.getLocaUrl();
				builder = new StringBuilder(StringUtils.isEmpty(url) ? "" : url);
				if ("".equals(url) || url == null) {
					if (!local.getNetUrl().contains("http")) {
						builder.append(MyApplication.instance.HMT_HOST);
					}
					builder.append(local.getNetUrl() + "?mark=" + NewApplication.instance.getHmtUser().getUserid()
							+ "&ticketKey=" + NewApplication.instance.getTicketKey());
				}
				ImageLoadUtil.INSTANCE.loadAsBitmap(mContext, builder.toString(), cateImg);
				// The select icon is made visible here only for real items.
				cateIcon.setVisibility(View.VISIBLE);
			}
			pConvertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the add tile opens the picker popup; taps on other tiles do nothing.
					if (position == 0) {
						initAndShowPop();
					}
				}
			});
			
			return pConvertView;
		}

	}

	private PopupWindow popupWindow;
	/**
	 * REQUEST_GALLERY and REQUEST_CAMERA are passed to SelectPicUtils and checked in
	 * onRequestPermissionsResult; the CODE_* values are the activity result codes checked in
	 * onActivityResult.
	 */
	private final static int REQUEST_GALLERY = 0;
	private final static int REQUEST_CAMERA = 1;

	private static final int CODE_PREVIEW_REQUEST = 15;
	private static final int CODE_CAMERA_REQUEST = 161;
	private static final int CODE_GALLERY_REQUEST = 160;

	public static final String TMP_PATH = "clip_temp.jpg";
	private String pictureFileName;
	private Bitmap compressBitmap;

	/**
	 * Each button dismisses the popup first, then opens the gallery picker or the camera, or just
	 * closes.
	 */
	private void initAndShowPop() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.select_uploadpicture, null, false);
		Button choose_fromphone = (Button) popupWindow_view.findViewById(R.id.choose_fromcellphone);
		Button choose_fromcamera = (Button) popupWindow_view.findViewById(R.id.choose_fromcecamera);
		Button choose_close = (Button) popupWindow_view.findViewById(R.id.choose_close);
		choose_fromphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hindPop();
				SelectPicUtils.selectPicLocal(CustomExpressionCollcctActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
			}
		});
		choose_fromcamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hindPop();
				SelectPicUtils.openCamera(CustomExpressionCollcctActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
			}
		});
		choose_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hindPop();
			}
		});
		showPop(popupWindow_view);
	}

	private void showPop(View view) {
		// The popup is full width and as tall as its content, and shows at the bottom of the
		// window.
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		final WindowManager.LayoutParams params = instance.getWindow().getAttributes();
		// Dims the activity to 0.6 while the popup is open; the dismiss listener restores 1.0.
		backgroundAlpha(0.6f);
		instance.getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
				instance.getWindow().setAttributes(params);
			}
		});
		// Focusable together with a background drawable, so a tap outside or the back key
		// dismisses the popup.
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(topText, Gravity.BOTTOM, 0, 0);
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Exactly 1 clears FLAG_DIM_BEHIND; any other value sets it.
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	private void hindPop() {
		// Safe to call when no popup was ever created or when it is already hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_GALLERY:
				// Once the permission is granted, the same gallery or camera action is retried; a
				// denial does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					SelectPicUtils.selectPicLocal(CustomExpressionCollcctActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
				}
				break;
			case REQUEST_CAMERA:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					SelectPicUtils.openCamera(CustomExpressionCollcctActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
}
