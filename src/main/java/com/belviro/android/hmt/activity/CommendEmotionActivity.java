/*
 * Shows a page of featured animated-emoticon packs and lets the user download and unpack one. On
 * create, the title bar and a vertical list are set up and page 1 with 15 items is posted to the
 * server; the reply arrives in onReceiveMsg, which builds the adapter. Tapping a row's button
 * checks storage permission, downloads the pack's zip, unzips it next to the download, reports the
 * download to the server and stores the pack and its GIFs locally, updating the row's button and
 * progress bar along the way. Failures reset the row so the pack can be tried again.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.hmt.adapter.CommendEmotionAdapter;
import com.belviro.android.hmt.entity.DynamicEntity;
import com.belviro.android.hmt.entity.DynamicResEntity;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.hmt.util.DynamicDBUtils;
import com.belviro.android.hmt.util.ZipUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.util.List;

import org.xutils.http.RequestParams;

public class CommendEmotionActivity extends BaseActivity {

	@BindView(R.id.rv_commend_emotion)
	RecyclerView rvCommend;
	@BindView(R.id.title_bar)
	MyTitleBar titleBar;

	private CommendEmotionAdapter emotionAdapter;
	private final int CODE_GET_DYNAMIC_LIST = 1;
	private final int CODE_LOADED_SUCCESS = 2;
	/**
	 * Page number sent with the list request; nothing here changes it, so only page 1 is fetched.
	 */
	private int currentPage = 1;
	private Context mContext;
	/**
	 * Runs on the main thread. A CODE_GET_DYNAMIC_LIST message only redraws the list, and it is
	 * ignored until an adapter exists.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE_GET_DYNAMIC_LIST:
				if (emotionAdapter == null)
					return;
				emotionAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commend_emotion);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		mContext = this;
		titleBar.setTitleText("精选表情");
		titleBar.setRightVisable(false);
		titleBar.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		rvCommend.setLayoutManager(layoutManager);

		// 请求网络 获取精选表情
		getCommendListFromNet();
		// Storage permission is checked up front; the returned value is ignored, because each
		// download checks it again before starting.
		RequestPermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
	}

	/**
	 * 获取精选表情列表
	 */
	private void getCommendListFromNet() {
		// The popup is hidden in onReceiveMsg, which runs for this reply and for the addMy.do
		// reply alike.
		showLoadingPop("");
		RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/dynamic_expression/get.do");
		// 600000 ms gives a ten-minute connect timeout.
		params.setConnectTimeout(600000);
		params.addBodyParameter("currentPage", currentPage + "");
		params.addBodyParameter("pageSize", "15");
		// The code tags the reply so onReceiveMsg can tell it apart from the CODE_LOADED_SUCCESS
		// reply; DynamicResEntity is the type the reply is parsed into.
		PostEntity postEntity = new PostEntity(this, CODE_GET_DYNAMIC_LIST, DynamicResEntity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	@Override
	public void onReceiveMsg(Object t, int status) {
		hindLoadingPop();
		switch (status) {
		case CODE_GET_DYNAMIC_LIST:
			DynamicResEntity dynamicResEntity = (DynamicResEntity) t;
			// A missing body or result leaves the list without an adapter, so later handler
			// messages do nothing.
			if (dynamicResEntity == null || dynamicResEntity.getResInfo() == null)
				return;
			/*
			 * 请求成功后 设置适配器
			 */
			initAdapter(dynamicResEntity.getResInfo().getDynamicList());
			break;

		case CODE_LOADED_SUCCESS:// 加载成功之后
			Log.e("sendLoadedSuccess", "---------------" + t.toString());
			break;
		}
	}

	/**
	 * Replaces any earlier adapter; the message afterwards asks the handler to redraw the new
	 * list.
	 */
	private void initAdapter(List<DynamicEntity> mList) {
		emotionAdapter = new CommendEmotionAdapter(mList, mContext);
		emotionAdapter.setItemBtnClickListener(clickListener);
		rvCommend.setAdapter(emotionAdapter);
		mHandler.sendEmptyMessage(CODE_GET_DYNAMIC_LIST);
	}

	CommendEmotionAdapter.onItemBtnClick clickListener = new CommendEmotionAdapter.onItemBtnClick() {
		@Override
		public void onItemClick(DynamicEntity emotionEntity, CommendEmotionAdapter.ViewHolder viewHolder) {
			boolean hasPermission = RequestPermissionUtils.hasPermission(CommendEmotionActivity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
			if (!hasPermission) {
				ToastTools.show(mContext, "手机存储权限未开启！");
				return;
			}
			String path = MyApplication.HMT_HOST + emotionEntity.getUrl();
			String outPath = emotionEntity.getUrl();
			// Keeps the URL's directory under a hidden folder, so a URL "/a/b/pack.zip" gives
			// "/.hongmeng/a/b". The URL must contain a slash, otherwise lastIndexOf gives -1 and
			// substring throws.
			outPath = "/.hongmeng" + outPath.substring(0, outPath.lastIndexOf("/"));
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.btnLoad.setBackgroundResource(R.drawable.bg_btn_corner_gray);
			// Disabling the button stops the same row from starting a second download while this
			// one runs.
			viewHolder.btnLoad.setEnabled(false);
			viewHolder.btnLoad.setText("下载中");
			viewHolder.btnLoad.setTextColor(mContext.getResources().getColor(R.color.download_gray));
			// The false argument is passed to DownloadUtil unchanged. On success, the saved file's
			// path goes on to unzipping.
			DownloadUtil.get().download(path, outPath, false, new DownloadUtil.OnDownloadListener() {
				@Override
				public void onDownloadSuccess(String path) {
					DecompressZip(path, viewHolder, emotionEntity);
				}

				@Override
				public void onDownloading(int progress) {
					viewHolder.progressBar.setProgress(progress);
					Log.e("onDownloading", "onDownloading::" + progress);
				}

				@Override
				public void onDownloadFailed() {
					Log.e("onDownloading", "onDownloadFailed");
					resetLoadRow(viewHolder);
				}
			});
		}
	};

	private void DecompressZip(String path, CommendEmotionAdapter.ViewHolder viewHolder, DynamicEntity emotionEntity) {
		try {
			// Dropping the extension names the target folder: "/x/pack.zip" unzips into "/x/pack".
			// A path without a dot makes substring throw, which the catch below handles.
			String outPath = path.substring(0, path.lastIndexOf("."));
			ZipUtils.UnZipFolder(path, outPath, new ZipUtils.unZipFinishListener() {

				@Override
				public void onDecompressComplite(String filePath) {
					// 加载成功后 请求网络
					sendLoadedSuccess(emotionEntity.getId());
					DynamicDBUtils.toSaveNewDynamicGifs(filePath, emotionEntity);
					// The entry is tagged with the signed-in user's id and marked as downloaded
					// before it is saved, so the stored record carries both.
					emotionEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					emotionEntity.setIfDownload(true);
					DynamicDBUtils.saveDynaminc(emotionEntity);
					// runOnUiThread keeps these view updates on the main thread, whichever thread
					// calls this listener.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewHolder.btnLoad.setText("已下载");
							viewHolder.progressBar.setVisibility(View.GONE);
						}
					});
				}
			});
		} catch (Exception e) {
			// Unzip errors are logged and the row is reset so the pack can be downloaded again.
			e.printStackTrace();
			resetLoadRow(viewHolder);
		}
	}

	/**
	 * Restores a row after a failed download or unzip: it hides the progress bar, re-enables the
	 * button and redraws the list. Posting to the UI thread lets the download and unzip callbacks
	 * call it.
	 */
	private void resetLoadRow(final CommendEmotionAdapter.ViewHolder viewHolder) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.btnLoad.setEnabled(true);
				ToastTools.show(mContext, "下载失败，请重试");
				mHandler.sendEmptyMessage(CODE_GET_DYNAMIC_LIST);
			}
		});
	}

	/**
	 * 下载成功之后 调用服务器api addMy.do
	 */
	private void sendLoadedSuccess(int dynamicId) {
		// The reply comes back as CODE_LOADED_SUCCESS and is only logged.
		RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/dynamic_expression/addMy.do");
		params.setConnectTimeout(600000);
		params.addBodyParameter("dynamicExpressionId", dynamicId + "");
		PostEntity postEntity = new PostEntity(this, CODE_LOADED_SUCCESS, DynamicResEntity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}
}
