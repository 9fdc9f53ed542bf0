/*
 * Shows a full-screen, swipeable viewer for a list of photo and video entries in a PopupWindow,
 * and opens a long-press menu to forward, save to the gallery or act on a QR code. showPv stores
 * the activity, the entry list and the parent view, then builds a PhotoAdapter, which reads that
 * shared state as each page is created; showPup and the event handlers use the same stored
 * activity and parent, so showPv must run first. Remote images are fetched with Glide, and very
 * tall, very wide or extreme-ratio images go to a LargeImageView. Downloaded bytes are handed to a
 * registered RefreshImageListener, whose returned path replaces the entry's url. The single
 * instance registers with EventBus when it is created, so it can close the viewer or open a custom
 * group in response to posted events.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.com.belviro.R;
import com.google.zxing.Result;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PicUrlEntity;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.PicUrlEntityUtls;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.data.event.EBJumpCustomGroupEvent;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.fragment.MipcaDialogFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.vo.CustomGroupVo;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.FileUtil;
import org.xutils.x;

public enum PictureViewerUtilsSingleton {
	/**
	 * The only constant; every caller shares its fields, so a second showPv replaces the activity,
	 * list and parent of the first.
	 */
	INTANCE;

	/**
	 * Aspect-ratio limit, compared with integer division in loadViewByBitMap, so a 100x850 image
	 * gives 8 and stays in the normal view while 100x900 gives 9 and goes to the large-image view.
	 */
	private static final int MAX_SCALE = 8;

	PictureViewerUtilsSingleton() {
		// Runs once, when the enum constant is first used, and the instance is never unregistered,
		// so both @Subscribe handlers below stay active for the life of the process.
		EventBusUtils.getInstance().register(this);
	}

	/**
	 * Weak references let the activity, popups, parent and listener be collected after the screen
	 * closes; every reader checks get() for null before using the value.
	 */
	private WeakReference<Activity> context;

	private WeakReference<PopupWindow> popupWindowWeakReference;

	/**
	 * Replaced on each showPv call; PhotoAdapter copies this reference when it is constructed.
	 */
	private List<PhotoEntity> list;

	private WeakReference<View> parentView;

	/**
	 * Optional: when it is unset or has been collected, toSaveLocal skips handing bytes back.
	 */
	private WeakReference<PictureViewerUtils.RefreshImageListener> refreshImageListenerReference;

	/**
	 * Read only when the long-press menu opens; the four-argument showPv does not change it, so it
	 * keeps the last value set by the five-argument overload.
	 */
	private boolean hideSend; //隐藏发送 默认展示
	
	private void init(Context context) {
		this.context = new WeakReference<Activity>((Activity) context);
	}

	public void showPv(Context context, int position, List<PhotoEntity> list, View parent, boolean collect) {
		showPv(context, position, list, parent);
		// Assigned after the popup is already shown, which is enough because the flag is first
		// read when a long press opens showPup.
		hideSend = collect;
	}

	public void showPv(Context context, int position, List<PhotoEntity> list, View parent) {
		init(context);
		View pupView = View.inflate(context, R.layout.picture_viewer_pup, null);
		ViewPager picVp = (ViewPager) pupView.findViewById(R.id.pic_vp);
		// The last argument makes the popup focusable, so it receives touches and the back key
		// ahead of the activity.
		final PopupWindow popupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		picVp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPv();
			}
		});
		popupWindowWeakReference = new WeakReference<PopupWindow>(popupWindow);
		// The popup is already built and referenced, but nothing is shown when the activity has
		// been destroyed, because showing a window on a dead activity fails.
		if(checkContextInValidate()) {
			return;
		}
		// Must precede the adapter's construction, because PhotoAdapter copies this list reference
		// in its field initializer.
		this.list = list;
		picVp.setAdapter(new PhotoAdapter());
		picVp.setCurrentItem(position);

		popupWindow.setFocusable(true);

		// An empty BitmapDrawable gives the window a background without painting anything, so the
		// page behind stays visible.
		Drawable drawable = new BitmapDrawable();
		drawable.setColorFilter(0, PorterDuff.Mode.MULTIPLY);
		popupWindow.setBackgroundDrawable(drawable);
		parentView = new WeakReference<View>(parent);
		// 设置popWindow弹出窗体的位置
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Returns true only when the activity still exists, the API level is at least 17 and the
	 * activity is destroyed; a collected activity or an older API returns false.
	 */
	private boolean checkContextInValidate() {
		Activity activity = context.get();
		if(activity != null && activity instanceof Activity && Build.VERSION.SDK_INT >= 17) {
			return activity.isDestroyed();
		}
		
		return false;
	}

	public void dismissPv() {
		PopupWindow popupWindow = popupWindowWeakReference.get();
		if(popupWindow == null) {
			return;
		}
		popupWindow.dismiss();
	}
	
	public boolean isShowing() {
		// Tolerates a call before any showPv, when the reference has never been assigned.
		PopupWindow popupWindow = popupWindowWeakReference == null ? null : popupWindowWeakReference.get();
		if(popupWindow == null) {
			return false;
		}
		return popupWindow.isShowing();
	}

	/**
	 * Builds one page per entry; each page holds a PhotoView for ordinary images, a LargeImageView
	 * for oversized ones, a play button for videos and an optional title.
	 */
	class PhotoAdapter extends PagerAdapter{

		/**
		 * A snapshot of the list at construction, so a later showPv with another list does not
		 * change this adapter's count or items.
		 */
		private final List<PhotoEntity> list = PictureViewerUtilsSingleton.this.list;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final Activity activity = context.get();
			// Once the activity is gone no view is inflated, and null is returned as the page
			// object.
			if (activity == null) {
				return null;
			}
			View view = View.inflate(activity,R.layout.viewpager_item, null);
			final PhotoView photoView =  view.findViewById(R.id.img);
			ImageView videoPlayImageView =  view.findViewById(R.id.video_play_button);
			final LargeImageView scaleImageView = view.findViewById(R.id.scaleImageView);
			final PhotoEntity viewPhotoEntity = list.get(position);
			// Only picture entries keep zoom enabled; anything else shows the play button, which
			// opens the full-screen video player with the entry's display url.
			if (PhotoEntity.TYPE_OF_PIC == viewPhotoEntity.getType()) {
				photoView.enable();
				videoPlayImageView.setVisibility(View.GONE);
			} else {
				photoView.disenable();
				videoPlayImageView.setVisibility(View.VISIBLE);
			}
			videoPlayImageView.setOnClickListener(v -> FullScreenVideoActivity.start(context.get(), null, getShowUrl(viewPhotoEntity), true));
			TextView textView = view.findViewById(R.id.title_text);
			if (!TextUtils.isEmpty(viewPhotoEntity.getTitle())) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(viewPhotoEntity.getTitle());
			} else {
				textView.setVisibility(View.GONE);
			}
			
			final ProgressBar progressBar =  view.findViewById(R.id.pv_loading);
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPv();
				}
			});
			// The menu opens only for pictures; returning false leaves the long press unconsumed.
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(viewPhotoEntity.getType() == PhotoEntity.TYPE_OF_PIC){
						showPup(viewPhotoEntity);
					}
					return false;
				}
			});
			scaleImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPv();
				}
			});
			scaleImageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showPup(viewPhotoEntity);
					return false;
				}
			});
			// For remote videos this is the thumbnail url, so the page shows a still image under
			// the play button.
			String url = getShowUrlForImage(viewPhotoEntity);
			progressBar.setVisibility(View.GONE);
			// A blank url still yields a page, holding only the title and the play button.
			if (StringUtils.isBlank(url)) {
				container.addView(view);
				return view;
			}
			// GIFs bypass the size logic and the local save, and go straight to the animated
			// loader.
			if (isGif(url, viewPhotoEntity)) {
				ImageLoadUtil.INSTANCE.loadAsGif(activity, url, photoView);
			} else {
				if (UrlTools.isNetUrl(url)) {
					// Remote images are decoded by Glide, re-encoded as full-quality JPEG bytes,
					// and those bytes feed both the view-choice logic and the hand-off to the
					// listener.
					Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
							byte[] datas = baos.toByteArray();
							loadViewByBitMap(datas, photoView, scaleImageView, url);
							saveLocal(datas, position, progressBar, viewPhotoEntity); //这里判断下是网络url 才保存
							// Runs after the view choice, so the decoded bitmap is placed in the
							// PhotoView even when the large-image view was chosen.
							Glide.with(activity).load(resource).into(photoView);
						}

						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {

						}
					});
				} else {
					String localUrl = url;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A bounds-only decode reads the local file's width and height without
					// allocating pixels, which is enough to choose between the two views.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(localUrl, options);
					loadViewByBitMap(options.outWidth, options.outHeight, photoView, scaleImageView, localUrl);
				}
			}
			container.addView(view);
			return view;
		}

		/**
		 * 通过二进制数据初始化图片
		 * @param resource
		 * @param photoView
		 */
		private void loadViewByBitMap(byte[] resource, PhotoView photoView, LargeImageView scaleImageView, String url) {
			Activity activity = context.get();
			if (activity == null) {
				return;
			}
			Bitmap bitmap = BitmapUtils.byes2Bimap(resource);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (!loadViewByBitMap(width, height, photoView, scaleImageView, url)) {
				Glide.with(activity).load(resource).thumbnail(0.2f).dontAnimate().into(photoView);
			}

		}

		/**
		 * 通过图片长度初始化图片
		 * @param width
		 * @param height
		 * @param photoView
		 */
		private boolean loadViewByBitMap(int width, int height, PhotoView photoView, LargeImageView scaleImageView, String url) {
			Activity activity = context.get();
			if (activity == null) {
				return false;
			}
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int mScreenHeight = dm.heightPixels;
			int mScreenWidth = dm.widthPixels;
			//img宽或者高都至少大于屏幕一倍之后才进行缩放,否则显示原图
			if (height == 0 || width == 0) {
				photoView.setVisibility(View.VISIBLE);
				scaleImageView.setVisibility(View.GONE);
				Glide.with(activity).load(url).into(photoView);
				return true;
			}
			// On a 1080x1920 screen, a 1000x5000 image exceeds 3840 in height and goes to the
			// LargeImageView, and so does a 100x900 image (ratio 9); a 1080x3000 image stays in
			// the PhotoView.
			if (height > mScreenHeight * 2 || height / width > MAX_SCALE || width > mScreenWidth * 2
					|| width / height > MAX_SCALE) {
				photoView.setVisibility(View.GONE);
				scaleImageView.setVisibility(View.VISIBLE);
				scaleImageView.setEnabled(true);
				float scale = Utils.getImageScale(activity, width, height);
				scaleImageView.setScale(scale);
				// A remote file is first downloaded by Glide into a File, because the large-image
				// decoder reads from a file rather than from a url.
				if (isNet(url)) {
					Glide.with(activity).asFile().load(url).into(new CustomTarget<File>() {
						@Override
						public void onResourceReady(File resource, Transition<? super File> transition) {
							scaleImageView.setImage(new FileBitmapDecoderFactory(resource));
						}

						@Override
						public void onLoadCleared(Drawable placeholder) {

						}
					});
				} else {
					scaleImageView.setImage(new FileBitmapDecoderFactory(new File(url)));
				}
				return true;
			} else {
				photoView.setVisibility(View.VISIBLE);
				scaleImageView.setVisibility(View.GONE);
				// Tall images are pinned to the top so the reader starts at the beginning instead
				// of the middle.
				if (ifFitStart(mScreenHeight, mScreenWidth, height, width)) {
					photoView.setScaleType(ImageView.ScaleType.FIT_START);
				} else {
					photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}

				// Only local images are loaded here; remote ones fall through to return false so
				// the caller can reuse the bytes it already holds.
				if (!UrlTools.isNetUrl(url)) {
					Glide.with(activity).load(url).into(photoView);
					return true;
				}

			}
			return false;

		}

		/**
		 * Scales the image to screen width when it is wider, then compares the height: a 1080x3000
		 * image on a 1080x1920 screen keeps 3000, which exceeds 1920 and gives true; 2160x3000
		 * scales to 1500 and gives false.
		 */
		private boolean ifFitStart(int mScreenHeight,int mScreenWidth,int picHeight, int picWidth) {
			int showPicHeight = picHeight;
			if (picWidth > mScreenWidth) {
				showPicHeight = picHeight * mScreenWidth / picWidth;
			}
			return showPicHeight > mScreenHeight;
		}

		/**
		 * 保存
		 * @param resource
		 * @param position
		 * @param progressBar
		 * @param viewPhotoEntity
		 */
		private void saveLocal(byte[] resource,int position, ProgressBar progressBar ,PhotoEntity viewPhotoEntity) {
			// Hides the loading spinner whatever happens next; only http or https urls are passed
			// on to toSaveLocal.
			if(progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			
			if(!isNet(viewPhotoEntity.getUrl())) {
				return;
			}
			toSaveLocal(position, resource);
		}
		
		private void loadViewAndSaveLocal(byte[] resource, int position, ProgressBar progressBar ,PhotoView photoView) {
			final Activity activity = context.get();
			if(activity == null) {
				return;
			}
			
			//在使用glide加载的时候,用户退出该activity,防止glide崩溃
			if(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
				return;
			}
			
			photoView.setScaleType(ImageView.ScaleType.MATRIX);
			Glide.with(activity).load(resource).into(photoView);
			
			if(progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			toSaveLocal(position, resource);
		}
		private void toSaveLocal(int position, byte[] resource) {
			// Quietly ignores a missing listener or an out-of-range position, for example a page
			// index beyond a list that has since shrunk.
			if(refreshImageListenerReference == null) {
				return;
			}
			
			if(list == null || list.isEmpty() || list.size() <= position) {
				return;
			}
			
			final PhotoEntity photoEntity = list.get(position);
			final PictureViewerUtils.RefreshImageListener refreshImageListener = refreshImageListenerReference.get();
			if(refreshImageListener != null) {
				//异步传图片
				if (isNet(photoEntity)) {
					photoEntity.setIsLoadLoca(true);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The listener runs on a plain background thread, so it may block
							// while storing the bytes; its returned path becomes the entry's new
							// url.
							String url = refreshImageListener.loadImage(photoEntity.getUrl(), position, photoEntity.getSubId(), resource);
							// The entry is updated on the main thread, where the adapter and the
							// menu read it, and is marked NO so later calls treat it as local.
							RxTaskUtils.sendMain(aLong -> {
								photoEntity.setIsReal("NO");
								photoEntity.setUrl(url);
								photoEntity.setIsLoadLoca(false);
							});
						}
					}).start();
				}
				
			}
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Matches instantiateItem, which adds the inflated view itself to the container and
			// returns it as the page object.
			container.removeView((View) object);
		}

	}

	private void forward(String path) {
		// Wraps the file path in a share model typed as a picture and opens the share-target
		// chooser with it.
		ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(path, "pic");
		Activity activity = context.get();
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, ShareToChooseActivity.class);
		intent.putExtra("transferObj", model);
		activity.startActivity(intent);
	}


	/**
	 * Shared by every menu opened through this instance, so the one-second guard also spans
	 * separate long presses.
	 */
	private long saveClick = 0L;
	public void showPup(PhotoEntity photoEntity){
		// Needs the activity and parent stored by showPv; if either has been collected, no menu
		// appears.
		final Activity activity = context.get();
		if (activity == null) {
			return;
		}
		final View vioParentView = parentView.get();
		if (vioParentView == null) {
			return;
		}
		final String url;
		if ("YES".equals(photoEntity.getIsReal())) { //真实图片 那么再右键的时候，默认保存real图片
			url = photoEntity.getNetUrl();
		} else {
			url = photoEntity.getUrl();
		}
		final String urlfinal = url;
		// A non-null result is a path that can be read directly, either the entry's local url or a
		// cached copy of the remote one; null means the image must be downloaded.
		final String urlLocalFinal = getUrlLocalFinal(urlfinal);
		final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View view = View.inflate(activity, R.layout.pic_options_dialog, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		TextView tvSendToFirend = view.findViewById(R.id.tv_send_friend);
		// Hidden when the viewer was opened with collect set to true.
		tvSendToFirend.setVisibility(hideSend ? View.GONE : View.VISIBLE);
		TextView tvSavePic = view.findViewById(R.id.tv_save_pic);
		TextView tvScanQrCode = view.findViewById(R.id.scan_qr_code);
		TextView tvCancel = view.findViewById(R.id.tv_cancel);

		tvSendToFirend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file is fetched before the login check, so a signed-out user still triggers
				// the download before being sent to the login screen.
				getFile(urlfinal, new FileListener() {
					@Override
					public void getFile(File file) {
						if (NewApplication.instance.isLogin()) {
							forward(file.getPath());
						} else {
							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);
						}
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
			}
		});
		tvSavePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks at 0 ms and 600 ms save once; a third at 1200 ms is 600 ms after the last
				// accepted click, so it saves again.
				long nowTime = System.currentTimeMillis();
				//防止快速点击
				if (nowTime - saveClick < 1000) {
					return;
				}
				saveClick = nowTime;
				// A known local file is copied, a remote GIF is downloaded as a file so its frames
				// survive, and any other remote image is fetched and re-encoded from a Bitmap.
				if (urlLocalFinal != null) {
					saveNewFileWithExsiteFile(popupWindow, urlLocalFinal);
				} else {
					if (urlfinal.contains(".gif") || urlfinal.endsWith(".gif")) {
						toSavePic(urlfinal, activity);
						popupWindow.dismiss();
					} else {
						getBitmap(urlfinal, new BitmapListener() {
							@Override
							public void getBitmap(Bitmap bitmap) {
								saveNewFileWithBitMap(popupWindow, bitmap);
							}
						});
					}
				}
			}
		});
		// Runs as soon as the menu opens, so the scan option appears only after the image has been
		// fetched and decoded and only if a code was found.
		getBitmap(urlLocalFinal == null ? urlfinal : urlLocalFinal, new BitmapListener() {

			@Override
			public void getBitmap(Bitmap bitmap) {
				Result result = QRCodeTools.scanBitmap(bitmap);
				if (result != null) {
					tvScanQrCode.setVisibility(View.VISIBLE);
					tvScanQrCode.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (popupWindow != null && popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
							String text = result.getText();
							// Codes carrying this prefix open a dialog fragment; any other text
							// goes to the general QR result handler.
							if(text.startsWith(MipcaActivityCapture.FIVE_CODE)){
								MipcaDialogFragment dialogFragment = MipcaDialogFragment.newInstance(text);
								dialogFragment.show(activity.getFragmentManager(), "mipdialog");
							} else {
								QRCodeResultUtils.INSTNACE.handleDecode(text, activity);
							}
						}
					});

				}
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setContentView(view);
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.setFocusable(true);
		// Shown without a background drawable and anchored to the bottom of the parent; tapping
		// outside the options dismisses it through the root view's click listener.
		popupWindow.showAtLocation(vioParentView, Gravity.BOTTOM, 0, 0);
	}


	public interface BitmapListener {
		void getBitmap(Bitmap bitmap);
	}

	public interface FileListener {
		void getFile(File file);
	}


    private String getUrlLocalFinal(String urlfinal) {
    	final String urlLocalFinal;
		// A non-empty, non-http(s) url is treated as already local; an empty url also lands here
		// and comes back unchanged.
		if (!isNet(urlfinal)) {
			urlLocalFinal = urlfinal;
		} else {
			//先判断本地是否存在
			PicUrlEntity picUrlEntity = PicUrlEntityUtls.getByNetUrl(urlfinal);
			// The cached record counts only if its file still exists on disk.
			if (picUrlEntity != null && new File(picUrlEntity.getLocalUrl()).exists()) {
				urlLocalFinal = picUrlEntity.getLocalUrl();
			} else {
				urlLocalFinal = null;
			}
		}
		return urlLocalFinal;
	}
    
    private void saveNewFileWithBitMap(PopupWindow popupWindow, Bitmap bitmap) {
    	File file = getNewSaveFile();
    	// The toast, dismissal and gallery update happen only when the write succeeds; on failure
    	// the menu stays open with no message.
    	if(FileUtil.saveNewFileWithBitMap(bitmap, file)) {
    		saveSuccess(popupWindow, file);
    	}
    }
    
    private void saveNewFileWithExsiteFile(PopupWindow popupWindow, String fromLcoalPath) {
    	File oldFile = new File(fromLcoalPath);
    	File file = getNewSaveFile();
		// Copies into a newly named file in the photo directory rather than pointing the gallery
		// at the cached original.
		if(FileUtil.copy(oldFile, file)) {
			saveSuccess(popupWindow, file);
		}
	}
    
    /**
     * Confirms with a toast, closes the menu, then registers the new file with the gallery.
     */
    private void saveSuccess(PopupWindow popupWindow, File file) {
    	Activity activity = context.get();
    	if(activity != null) {
    		ToastTools.show(activity,"已保存到系统相册");
    	}
    	
    	if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
    	notifyFile(file);
	}
 
    private File getNewSaveFile() {
		String path = BitmapUtils.getPhotoDir();
    	String fileName = BitmapUtils.getPhotoFileName();
    	return new File(path, fileName);
    }
    
    /**
     * insertImage adds a MediaStore copy and returns its content uri, which is resolved back to a
     * filesystem path so the media scanner can be told about that path.
     */
    private void notifyFile(File file) {
		try {
			Activity activity = context.get();
			if(activity == null) {
				return;
			}
			String insertImage = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
			File localFile = new File(getRealPathFromURI(Uri.parse(insertImage), activity));
			updatePhotoMedia(localFile, activity);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }

    /**
     * 关闭查看图片的框
     * @param event
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClosePicViewerUtilsEvent(SendMessageEvent.OnClosePicViewerUtilsEvent event){
		dismissPv();
	}

	/**
	 * The scanner broadcast makes the gallery index the file right away.
	 */
	private static void updatePhotoMedia(File file, Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	/**
	 * Reads the DATA column of the first row; when the query has no rows the result stays null.
	 */
	private static String getRealPathFromURI(Uri contentUri, Context context) {
		String fileStr = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj, // Which
																			// columns
																			// to
																			// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (cursor.moveToFirst()) {
			fileStr = cursor.getString(column_index);
		}
		cursor.close();
		return fileStr;
	}

    public void setRefreshImageListener(PictureViewerUtils.RefreshImageListener refreshImageListener) {
    	// Held weakly, so the caller must keep its own strong reference for the hand-off in
    	// toSaveLocal to keep working.
    	this.refreshImageListenerReference = new WeakReference<PictureViewerUtils.RefreshImageListener>(refreshImageListener);
	}
	
  	public void toSavePic(String url, Context mContext){
  		// Downloads into the HM folder; on success the gallery is refreshed and the saved path is
  		// shown in a toast.
  		DownloadUtil.get().toSavePic(mContext, url, "/HM", new DownloadUtil.OnDownloadListener() {
  			
  			@Override
  			public void onDownloading(int progress) {
  				
  			}
  			
  			@Override
  			public void onDownloadSuccess(String filePath) {
  				BitmapUtils.sendPictursBroadcast(mContext, filePath); //刷新系统相册
  				Toast.makeText(mContext, "已经保存到：" + filePath, Toast.LENGTH_SHORT).show();
  			}
  			
  			@Override
  			public void onDownloadFailed() {
  				ToastTools.show("保存失败");
  			}
  		});
  	}

	
	  public void getBitmap(final String url, final BitmapListener bitmapListener) {
	    	// An empty url returns without ever calling the listener.
	    	if(TextUtils.isEmpty(url)) {
	    		return;
	    	}
	    	// Any url beginning with http is fetched over the network; everything else is read as
	    	// a file path on a background thread.
	    	if(url.startsWith("http")) {
	    		HttpManager.getInstance().get(url).enqueue(new Callback() {
	    		    @Override
	    		    public void onFailure(@NonNull Call call, @NonNull IOException e) {
	    				Activity activity = context.get();
	    				if(activity == null) {
	    					return;
	    				}
	    		        ToastTools.showShort(activity.getString(R.string.net_error));
	    		    }

	    		    @Override
	    		    public void onResponse(Call call,  Response response) throws IOException {
	    		        // The listener is called on the main thread only for a successful
	    		        // response; an unsuccessful one closes the response without notifying it,
	    		        // and a network failure shows only a toast.
	    		        if (response.isSuccessful()){
	        		    	byte[] bytes = response.body().bytes();
	        		    	final Bitmap bitmap = BitmapUtils.Bytes2Bimap(bytes);
	        		    	if(bitmapListener != null) {
	        		    		RxTaskUtils.sendMain( new Consumer<Long>() {
	        						@Override
	        						public void accept(Long aLong) throws Exception {
	        							bitmapListener.getBitmap(bitmap);
	        						}
	        					});
	        		    	}
	    		        } else {
	    		        	response.close();
	    		        }

	    		    }
	    		});
	    	} else {
	    		// The disk read runs off the main thread; the listener is skipped when decoding
	    		// yields null.
	    		RxTaskUtils.sendAnsyc(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						final Bitmap diskBitmap = BitmapUtils.getDiskBitmap(url);
						RxTaskUtils.sendMain( new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								if(bitmapListener != null && diskBitmap != null) {
									bitmapListener.getBitmap(diskBitmap);
								}
							}
						});
					}
				});
	    		
	    	}
	    	
	    }
	    
	    public void getFile(final String url, final FileListener fileListener) {
	    	// Returning true from onCache takes the cached file without waiting for a download; on
	    	// error the listener is never called, because the adapter's onError is empty.
	    	x.image().loadFile(url, null, new ImageDownLoadAdapter<File>() {
	    		@Override
	    		public boolean onCache(File result) {
	    			if(fileListener != null) {
	    				fileListener.getFile(result);
	    			}
	    			return true;
	    		}
	    		@Override
	    		public void onSuccess(File result) {
	    			if(fileListener != null) {
	    				fileListener.getFile(result);
	    			}
	    		}
	    	});
	    }

	    
	/**
	 * Gives empty defaults for every xUtils callback so getFile overrides only the two it needs;
	 * onCache returning false by default does not accept the cached copy.
	 */
	class ImageDownLoadAdapter<T> implements org.xutils.common.Callback.CommonCallback<T>, org.xutils.common.Callback.CacheCallback<T> {

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {

		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

		}

		@Override
		public void onFinished() {
		}

		@Override
		public boolean onCache(T result) {
			return false;
		}

		@Override
		public void onSuccess(T result) {
		}
	}

	/**
	 * 客户自定义群组
	 *
	 * @param ebJumpCustomGroupEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventShowCustomGroup(EBJumpCustomGroupEvent ebJumpCustomGroupEvent) {
		// Events arriving after the last viewer's activity was destroyed are ignored, because this
		// handler stays registered for the whole process.
		if(checkContextInValidate()) {
			return;
		}
		CustomGroupVo customGroupVo = ebJumpCustomGroupEvent.getCustomGroupVo();
		Activity activity = context.get();
		if (activity == null) {
			return;
		}
		CustomGroupUtils.startJumGroup(customGroupVo, activity);
	}
	
	/**
	 * 是否是网络图片
	 * @param photoEntity
	 * @return
	 */
	private boolean isNet(PhotoEntity photoEntity) {
		// Compares the entry's isReal flag, not its url; toSaveLocal sets it to NO once a local
		// copy has been stored.
		return "YES".equals(photoEntity.getIsReal()) || "NET".equals(photoEntity.getIsReal());
	}
	
	private boolean isNet(String url) {
		// Checks only the url prefix against the http and https constants; an empty url counts as
		// not remote.
		if(TextUtils.isEmpty(url)) {
			return false;
		}
		return url.startsWith(UrlTools.httpProtocol) || url.startsWith(UrlTools.httpsProtocol);
	}
	
	private boolean isGif(String url, PhotoEntity viewPhotoEntity) {
		// A url containing .gif anywhere counts as animated unless the entry is flagged as not
		// being a GIF.
		return url.contains(".gif") && !viewPhotoEntity.isIfNotGif();
	}
	
	 /**
     * 获取显示图片的Url
     * @param viewPhotoEntity
     * @return
     */
    public String getShowUrl(PhotoEntity viewPhotoEntity) {
    	String url;
        // The entry's own url wins when it is a non-empty local path; otherwise the network url is
        // used for pictures and videos alike.
        if(isLocalUrl(viewPhotoEntity)) {
        	url = viewPhotoEntity.getUrl();
        } else {
        	url = viewPhotoEntity.getNetUrl();
        }
		return url;
    	
    }
    
    
    /**
     * 获取显示图片的Url
     * @param viewPhotoEntity
     * @return
     */
    public String getShowUrlForImage(PhotoEntity viewPhotoEntity) {
    	String url;
        if(isLocalUrl(viewPhotoEntity)) {
            url = viewPhotoEntity.getUrl();
        } else {
            // Unlike getShowUrl, remote videos use their thumbnail, because this url is drawn as
            // an image rather than played.
            if(viewPhotoEntity.getType() == PhotoEntity.TYPE_OF_PIC){
                url = viewPhotoEntity.getNetUrl();
            } else {
                url = viewPhotoEntity.getThumbnailUrl();
            }
        }
        return url;

    }
    
    private boolean isLocalUrl(PhotoEntity viewPhotoEntity) {
    	String url = viewPhotoEntity.getUrl();
    	return isLocalUrl(url);
    }
    
    /**
     * Empty means not local, so an entry with no url falls back to its network url.
     */
    private boolean isLocalUrl(String url) {
    	if(TextUtils.isEmpty(url)) {
    		return false;
    	}
    	return !isNet(url);
    }
}
