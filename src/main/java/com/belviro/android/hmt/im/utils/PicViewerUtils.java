/*
 * Shows chat images inside list rows and opens a swipeable full-screen viewer over the surrounding
 * images of the same conversation. The enum singleton is the only instance, so the database handle
 * and the PictureViewerUtils it keeps are replaced on every showPrivatePic or showGroupPic call
 * and shared by the click handler, viewer and save callbacks that follow. A row first picks a
 * local file or a remote URL to display, loading GIFs and static images differently. A tap loads
 * up to 30 records on each side of the tapped one from the database, sorts them by
 * localNetMessageId and turns them into PhotoEntity pages. When the viewer downloads a full image,
 * a listener writes the bytes to the external cache, marks the record as local and refreshes the
 * matching adapter row on the main thread.
 */
package com.belviro.android.hmt.im.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PicUrlEntity;
import com.belviro.android.common.tool.PicUrlEntityUtls;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public enum PicViewerUtils {
	INSTANCE;

	/**
	 * Row limit for each of the two neighbour queries, so a viewer holds at most 60 pages.
	 */
	private static final Integer pageSize = 30;

	/**
	 * Position info of the tapped PhotoView, captured each time a viewer opens.
	 */
	protected Info mInfo;
	protected String mLocalSavePath;

	/**
	 * Shared database handle, assigned in showPrivatePic/showGroupPic; the viewer and save methods
	 * assume one of those ran first.
	 */
	protected DbManager dm;
	protected PictureViewerUtils pictureViewerUtils;

	/**
	 * Binds a private-chat image to a row and sets the tap that opens the viewer. Any isGetNet
	 * other than "NO" builds the remote URL, e.g. path + "?type=PRIVATE&mark=alice&ticketKey=...".
	 * For "NO" it tries local_path, then REAL_PICTURE_PATH, and falls back to the remote URL when
	 * the chosen file is missing or both are null. Recreating pictureViewerUtils and dm here
	 * resets the shared state for whichever row was bound last.
	 */
	public void showPrivatePic(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, final PrivateChatPic privateChatPicSend, final PhotoView photoView) {
		pictureViewerUtils = new PictureViewerUtils(context);
		dm = Dbutils.getInstance().getDM();

		String showSendPicUrl;
		if (isNetUrl(privateChatPicSend.getIsGetNet())) {
			showSendPicUrl = privateChatPicSend.getPicture_path() + "?type=PRIVATE&mark="
					+ privateChatPicSend.getUserName() + "&ticketKey="
					+ NewApplication.instance.getTicketKey();
		} else {
			showSendPicUrl = privateChatPicSend.getLocal_path();
			if (showSendPicUrl != null) {
				File file = new File(showSendPicUrl);
				if (!file.exists()) {
					showSendPicUrl = privateChatPicSend.getPicture_path() + "?type=PRIVATE&mark="
							+ privateChatPicSend.getUserName() + "&ticketKey="
							+ NewApplication.instance.getTicketKey();
				}
			} else {
				showSendPicUrl = privateChatPicSend.getREAL_PICTURE_PATH();
				if (showSendPicUrl != null) {
					File file = new File(showSendPicUrl);
					if (!file.exists()) {
						showSendPicUrl = privateChatPicSend.getPicture_path() + "?type=PRIVATE&mark="
								+ privateChatPicSend.getUserName() + "&ticketKey="
								+ NewApplication.instance.getTicketKey();
					}
				} else {
					showSendPicUrl = privateChatPicSend.getPicture_path() + "?type=PRIVATE&mark="
							+ privateChatPicSend.getUserName() + "&ticketKey="
							+ NewApplication.instance.getTicketKey();
				}
			}
		}
        // The match is a substring test anywhere in the string, so "a.gif?type=PRIVATE..." still
        // loads as an animation.
        if (showSendPicUrl.contains(".gif")) {

            loadGif(context,showSendPicUrl, photoView);
        }else {

            loadRound(context,showSendPicUrl, photoView);
        }
		photoView.disenable();
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Filters repeated taps on the same row position within a 1000 ms window.
				if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 1000L)) {
					return;
				}
				// 消息尚未发送成功
				if(privateChatPicSend.getLocalNetMessageId() == null){
					return;
				}
				try {
					if (!isNetUrl(privateChatPicSend.getIsGetNet())) {
						photoViewPopu(context,adapter,photoView,privateChatPicSend);
					} else {
						photoViewPopu(context,adapter,photoView,privateChatPicSend);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


	}

	/**
	 * Loads an animated GIF cropped to the view with 10 px rounded corners and no margin. The
	 * default background shows while loading and on failure, and only the transformed resource is
	 * cached on disk.
	 */
	private void loadGif(Context context,String url, PhotoView photoView) {
		RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(10, 0));

		Glide
				.with(context).asGif()
				.load(url)
				.apply(requestOptions)
				.placeholder(R.mipmap.img_default_bg)
				.error(R.mipmap.img_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.into(photoView);

	}

	/**
	 * Static images go through the shared helper with the same placeholder and a corner radius of
	 * 10.
	 */
	private void loadRound(Context context,String url, PhotoView photoView) {
		GlideImageUtils.loadRoundImage(context,url,R.mipmap.img_default_bg,10,photoView);
	}

    /**
     * Group counterpart of showPrivatePic, using the same fallback order: remote URL, then
     * existing local_path, then existing REAL_PICTURE_PATH, then remote. The URL marks type=GROUP
     * with the group id instead of the user name. The row position is passed on to the viewer.
     */
    public void showGroupPic(Context context, BaseQuickAdapter adapter,
							  BaseViewHolder helper, final GroupChatPic groupChatPic, final PhotoView photoView) {
		pictureViewerUtils = new PictureViewerUtils(context);
		dm = Dbutils.getInstance().getDM();
		String showPicUrl;
		if (isNetUrl(groupChatPic.getIsGetNet())) {
			showPicUrl = groupChatPic.getPicture_path() + "?type=GROUP&mark="
					+ groupChatPic.getGroupId()
					+ "&ticketKey="
					+ NewApplication.instance.getTicketKey();
		} else {
			showPicUrl = groupChatPic.getLocal_path();
			if (showPicUrl != null) {
				File file = new File(showPicUrl);

				if (!file.exists()) {
					showPicUrl = groupChatPic.getPicture_path()
							+ "?type=GROUP&mark="
							+ groupChatPic.getGroupId()
							+ "&ticketKey="
							+ NewApplication.instance.getTicketKey();
				}
			} else {
				showPicUrl = groupChatPic.getREAL_PICTURE_PATH();
				if (showPicUrl != null) {
					File file = new File(showPicUrl);
					if (!file.exists()) {
						showPicUrl = groupChatPic.getPicture_path()
								+ "?type=GROUP&mark="
								+ groupChatPic.getGroupId()
								+ "&ticketKey="
								+ NewApplication.instance.getTicketKey();
					}
				} else {
					showPicUrl = groupChatPic.getPicture_path()
							+ "?type=GROUP&mark="
							+ groupChatPic.getGroupId()
							+ "&ticketKey="
							+ NewApplication.instance.getTicketKey();
				}
			}
		}
        if (showPicUrl.contains(".gif")) {

            PicViewerUtils.INSTANCE.loadGif(context,showPicUrl, photoView);
        }else {

            PicViewerUtils.INSTANCE.loadRound(context,showPicUrl, photoView);
        }

		photoView.disenable();
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 1000L)) {
					return;
				}
				// 消息尚未发送成功
				if(groupChatPic.getLocalNetMessageId() == null){
					return;
				}
				try {
					if (!isNetUrl(groupChatPic.getIsGetNet())) {
						photoViewPopu(context,adapter,photoView,groupChatPic,helper.getAdapterPosition());
					} else {
						photoViewPopu(context,adapter,photoView,groupChatPic,helper.getAdapterPosition());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});



	}

	/**
	 * Only the exact string "NO" means local; null or any other value counts as a network image.
	 */
	private boolean isNetUrl(String isGetNet) {
		return !"NO".equals(isGetNet);
	}

	/**
	 * Opens the viewer for a private image. The tapped record's index in the sorted neighbour list
	 * becomes the start page, and is -1 when no element equals it. An empty or null list leaves
	 * the tap without effect.
	 */
	public void photoViewPopu(Context context,BaseQuickAdapter adapter,PhotoView photoView, PrivateChatPic privateChatPic) {
		mInfo = photoView.getInfo();
		List<PrivateChatPic> mPCPicList = getShowPrivateChatPics(privateChatPic);
		if (mPCPicList == null || mPCPicList.isEmpty()) {
			return;
		}

		int picPosition = mPCPicList.indexOf(privateChatPic);
		List<PhotoEntity> viewPageList = loadPhotoEntitiesByPrivateChatPics(mPCPicList);
		Context appContext = context.getApplicationContext();
		pictureViewerUtils.showPv(picPosition, viewPageList, photoView, new PrivateRefreshImageListener(appContext,adapter));
	}

	/**
	 * Viewer callback for downloaded private images. It holds the adapter weakly so an open viewer
	 * does not keep the list alive, and holds the application context rather than the caller's
	 * context.
	 */
	private final class PrivateRefreshImageListener implements PictureViewerUtils.RefreshImageListener {
		private WeakReference<BaseQuickAdapter> weakReferenceAdapter;
		private Context appContext;

		public PrivateRefreshImageListener(Context appContext,BaseQuickAdapter baseQuickAdapte) {
			this.weakReferenceAdapter = new WeakReference<>(baseQuickAdapte);
			this.appContext = appContext;
		}

		@Override
		public String loadImage(String url, int positon, Object object, byte[] resulte) {
			BaseQuickAdapter baseQuickAdapter = weakReferenceAdapter.get();
			if (baseQuickAdapter == null) {
				return null;
			}
			return savePrivateLocalHistoryAndUpdateUI(object, resulte,appContext,baseQuickAdapter);
		}
	}


	/**
	 * Looks up the record by the current user's id and the subId the viewer passes as object,
	 * which must be a String. A missing record or a DbException yields the host's banvisit.png
	 * URL. A record already marked "NO" returns its REAL_PICTURE_PATH unchanged.
	 */
	private String savePrivateLocalHistoryAndUpdateUI(Object object, byte[] resulte,Context context,BaseQuickAdapter adapter) {
		String subId = (String) object;
		String errorUrl = MyApplication.HMT_HOST + "/img/banvisit.png";


		try {
			final PrivateChatPic mPicObj = dm.selector(PrivateChatPic.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
					.and("subId", "=", subId).findFirst();
			if (mPicObj == null){
				return errorUrl;
			}else if ("NO".equals(mPicObj.getIsGetNet())) {
				return mPicObj.getREAL_PICTURE_PATH();
			}
			String picUrl = mPicObj.getREAL_PICTURE_PATH();
			int index = picUrl.lastIndexOf("/");
			String fileName = picUrl.substring(index + 1);
			String mLocalSavePath = context.getExternalCacheDir().getAbsolutePath() + "/SyncImage/";
			BitmapUtils.savaByteBitmap(mLocalSavePath, fileName,resulte);

			String reaPath = mLocalSavePath + fileName;
			mPicObj.setLocal_path(reaPath);

			// Only "YES" removes the file at picture_path. Other non-"NO" values such as null are
			// switched to local without deleting anything.
			if ("YES".equals(mPicObj.getIsGetNet())) {
				SdcardTool.deleteFile(mPicObj.getPicture_path());
			}

			mPicObj.setIsGetNet("NO");
			mPicObj.setLocal_path(reaPath);
			dm.saveOrUpdate(mPicObj);
			// Records the remote-to-local mapping so later lookups of the same URL can find the
			// cached file.
			PicUrlEntityUtls.saveOrUpdate(new PicUrlEntity(picUrl,reaPath));

			// The adapter is touched only on the main thread. A row no longer present in the
			// adapter data is skipped, and a found row is replaced by the updated record.
			RxTaskUtils.sendMain(new Consumer<Long>() {
				@Override
				public void accept(Long aLong) throws Exception {
					int indexPosition = adapter.getData().indexOf(mPicObj);
					if (indexPosition == -1){
						return;
					}
					adapter.setData(indexPosition,mPicObj);
				}
			});

			return reaPath;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return errorUrl;
	}

	/**
	 * Group counterpart of the private viewer opener. It also sets mLocalSavePath to the external
	 * cache SyncImage directory. The position argument is not used when building the pages.
	 */
	private void photoViewPopu(Context context,BaseQuickAdapter adapter,PhotoView photoView,final GroupChatPic groupChatPic,int position) {
		mLocalSavePath = context.getExternalCacheDir().getAbsolutePath() + "/SyncImage/";
		mInfo = photoView.getInfo();
		List<GroupChatPic> mPCPicList = getShowGroupChatPics(groupChatPic);
		if (mPCPicList == null || mPCPicList.isEmpty()) {
			return;
		}
		int picPosition = mPCPicList.indexOf(groupChatPic);

		List<PhotoEntity> viewPageList = getPhotoEntitiesByGroupChatPics(mPCPicList);
		Context appContext = context.getApplicationContext();
		pictureViewerUtils.showPv(picPosition, viewPageList, photoView, new GroupRefreshImageListener(appContext,adapter));
	}

	public void dismiss(){
		if (pictureViewerUtils != null){
			pictureViewerUtils.dismissPv();
		}
	}

	/**
	 * Same role as PrivateRefreshImageListener, routing downloads to the group save method.
	 */
	private final class GroupRefreshImageListener implements PictureViewerUtils.RefreshImageListener {
		private WeakReference<BaseQuickAdapter> weakReferenceAdapter;
		private Context appContext;

		public GroupRefreshImageListener(Context appContext,BaseQuickAdapter baseQuickAdapte) {
			this.weakReferenceAdapter = new WeakReference<>(baseQuickAdapte);
			this.appContext = appContext;
		}

		@Override
		public String loadImage(String url, int positon, Object object, byte[] resulte) {
			BaseQuickAdapter baseQuickAdapter = weakReferenceAdapter.get();
			if (baseQuickAdapter == null) {
				return null;
			}
			return saveGroupLocalHistoryAndUpdateUI(object, resulte,appContext,baseQuickAdapter);
		}
	}

	/**
	 * 保存下载的图片到本地并刷新列表
	 * @param object
	 * @param resulte
	 */
	private String saveGroupLocalHistoryAndUpdateUI(Object object, byte[] resulte,Context context,BaseQuickAdapter adapter) {
		String subId = (String) object;
		String errorUrl = MyApplication.HMT_HOST + "/img/banvisit.png";
		try {
			final GroupChatPic mPicObj = dm.selector(GroupChatPic.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).
					and("subId", "=", subId).findFirst();
			if (mPicObj == null){
				return errorUrl;
			}else if ("NO".equals(mPicObj.getIsGetNet())) {
				return mPicObj.getREAL_PICTURE_PATH();
			}
			String picUrl = mPicObj.getREAL_PICTURE_PATH();
			int index = picUrl.lastIndexOf("/");
			String fileName = picUrl.substring(index + 1);
			String mLocalSavePath = context.getExternalCacheDir().getAbsolutePath() + "/SyncImage/";
			BitmapUtils.savaByteBitmap(mLocalSavePath, fileName,resulte);

			String reaPicPath = mLocalSavePath + fileName;
			mPicObj.setLocal_path(reaPicPath);

			if ("YES".equals(mPicObj.getIsGetNet())) {
				SdcardTool.deleteFile(mPicObj.getPicture_path());
			}
			mPicObj.setIsGetNet("NO");
			mPicObj.setLocal_path(reaPicPath);
			dm.saveOrUpdate(mPicObj);
			PicUrlEntityUtls.saveOrUpdate(new PicUrlEntity(picUrl,reaPicPath));

			RxTaskUtils.sendMain(new Consumer<Long>() {
				@Override
				public void accept(Long aLong) throws Exception {
					int indexPosition = adapter.getData().indexOf(mPicObj);
					if (indexPosition == -1){
						return;
					}
					adapter.setData(indexPosition,mPicObj);
				}
			});

			return reaPicPath;

		} catch (DbException e) {
			e.printStackTrace();
		}
		return errorUrl;
	}


	/**
	 * Builds one page per record. url holds the raw REAL_PICTURE_PATH, thumbnailUrl holds
	 * picture_path, and isReal copies isGetNet. netUrl is chosen by these rules: null gives ""; an
	 * http(s) URL gets the GROUP query appended; a path under external storage is kept as is; any
	 * other text not containing HMT_HOST is prefixed with it. For example "img/a.jpg" with group
	 * g1 becomes HMT_HOST + "/img/a.jpg?type=GROUP&mark=g1&ticketKey=...". A non-http string that
	 * already contains the host stays "".
	 */
	private List<PhotoEntity> getPhotoEntitiesByGroupChatPics(List<GroupChatPic> mPCPicList) {
		List<PhotoEntity> viewPageList = new ArrayList<PhotoEntity>();
		if (mPCPicList != null && !mPCPicList.isEmpty()) {
			for (GroupChatPic tmpGroupChatPic : mPCPicList) {
				String real_picture_path = tmpGroupChatPic.getREAL_PICTURE_PATH();
				PhotoEntity photoEntity = new PhotoEntity();
				photoEntity.setUrl(real_picture_path);
				photoEntity.setIsReal(tmpGroupChatPic.getIsGetNet());
				photoEntity.setThumbnailUrl(tmpGroupChatPic.getPicture_path());
				photoEntity.setSubId(tmpGroupChatPic.getSubId());
				String url = "";
				if (real_picture_path == null) {
				} else if (real_picture_path.startsWith("http://") || real_picture_path.startsWith("https://")) {
					url = real_picture_path + "?type=GROUP&mark="
							+ tmpGroupChatPic.getGroupId() + "&ticketKey="
							+ NewApplication.instance.getTicketKey();
				} else if (real_picture_path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
					url = real_picture_path;
				} else if (!real_picture_path.contains(MyApplication.HMT_HOST)) {
					url = MyApplication.HMT_HOST + "/" + real_picture_path + "?type=GROUP&mark="
							+ tmpGroupChatPic.getGroupId() + "&ticketKey="
							+ NewApplication.instance.getTicketKey();
				}
				photoEntity.setNetUrl(url);
				viewPageList.add(photoEntity);
			}
			return viewPageList;
		}
		return viewPageList;
	}

	/**
	 * Collects the neighbourhood of the tapped image in its group for the current user. The second
	 * argument of the xUtils orderBy is the descending flag. The first query therefore takes the
	 * 30 nearest ids at or below the tapped one, and the second the 30 nearest above it. With ids
	 * 1..100 and a tap on 50, it gathers 21..50 and 51..80, and after sorting the tapped image
	 * sits at index 29. On DbException it returns whatever was fetched before the failure.
	 */
	private List<GroupChatPic> getShowGroupChatPics(final GroupChatPic groupChatPic) {
		List<GroupChatPic> mPCPicList = new ArrayList<>();
		try {
			mPCPicList = dm.selector(GroupChatPic.class).
					where("groupId", "=", groupChatPic.getGroupId())
					.and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
					.and("localNetMessageId", "<=", groupChatPic.getLocalNetMessageId()).orderBy
							("localNetMessageId", true)
					.limit(pageSize)
					.findAll();

			List<GroupChatPic> tmpList = dm.selector(GroupChatPic.class).
					where("groupId", "=", groupChatPic.getGroupId())
					.and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
					.and("localNetMessageId", ">",  groupChatPic.getLocalNetMessageId()).orderBy
							("localNetMessageId", false)
					.limit(pageSize)
					.findAll();

			// findAll may return null for no rows, so the list is recreated before the later half
			// is appended.
			if (mPCPicList == null) {
				mPCPicList = new ArrayList<GroupChatPic>();
			}
			if(tmpList != null){
				mPCPicList.addAll(tmpList);
			}

			prepareChatEnttiys(mPCPicList);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mPCPicList;
	}

	/**
	 * Private counterpart of getShowGroupChatPics, keyed by friendName and the current user. It
	 * takes the same two windows of at most 30 around the tapped localNetMessageId and sorts them.
	 */
	private List<PrivateChatPic> getShowPrivateChatPics(final PrivateChatPic privateChatPic) {
		List<PrivateChatPic> mPCPicList = new ArrayList<PrivateChatPic>();
		try {
			mPCPicList = dm.selector(
					PrivateChatPic.class)
					.where("friendName", "=", privateChatPic.getFriendName())
					.and("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.limit(pageSize)
					.and("localNetMessageId", "<=", privateChatPic.getLocalNetMessageId()).orderBy("localNetMessageId", true)
					.limit(pageSize)
					.findAll();


			List<PrivateChatPic> tmpList = dm.selector(
					PrivateChatPic.class)
					.where("friendName", "=", privateChatPic.getFriendName())
					.and("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.limit(pageSize)
					.and("localNetMessageId", ">", privateChatPic.getLocalNetMessageId()).orderBy("localNetMessageId", false)
					.limit(pageSize)
					.findAll();


			if (mPCPicList == null) {
				mPCPicList = new ArrayList<PrivateChatPic>();
			}

			if(tmpList != null){
				mPCPicList.addAll(tmpList);
			}

			prepareChatEnttiys(mPCPicList);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mPCPicList;
	}

	/**
	 * Sorts in place in ascending localNetMessageId order, so the two query halves form one
	 * continuous timeline. Every element needs a non-null id, because the comparison unboxes
	 * through compareTo.
	 */
	private void prepareChatEnttiys(List<? extends ChatEntity> mPCPicList) {
		if (!mPCPicList.isEmpty()) {
			Collections.sort((List) mPCPicList, new Comparator<ChatEntity>() {
				@Override
				public int compare(ChatEntity o1, ChatEntity o2) {
					Integer localNet1 = o1.getLocalNetMessageId();
					Integer localNet2 = o2.getLocalNetMessageId();
					return localNet1.compareTo(localNet2);
				}
			});
		}
	}

	/**
	 * Private counterpart of getPhotoEntitiesByGroupChatPics, applying the same netUrl rules. The
	 * mark parameter carries the record's userName, and an input list of null is not accepted.
	 */
	private List<PhotoEntity> loadPhotoEntitiesByPrivateChatPics(List<PrivateChatPic> mPCPicList) {
		List<PhotoEntity> viewPageList = new ArrayList<PhotoEntity>();
		for (PrivateChatPic privateChatPic : mPCPicList) {
			PhotoEntity photoEntity = new PhotoEntity();
			String real_picture_path = privateChatPic.getREAL_PICTURE_PATH();
			photoEntity.setUrl(real_picture_path);
			photoEntity.setIsReal(privateChatPic.getIsGetNet());
			photoEntity.setThumbnailUrl(privateChatPic.getPicture_path());
			photoEntity.setSubId(privateChatPic.getSubId());


			String url = "";
			if (real_picture_path == null) {
			} else if (real_picture_path.startsWith("http://") || real_picture_path.startsWith("https://")) {
				url = real_picture_path + "?type=PRIVATE&mark="
						+ privateChatPic.getUserName() + "&ticketKey="
						+ NewApplication.instance.getTicketKey();
			} else if (real_picture_path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				url = real_picture_path;
			} else if (!real_picture_path.contains(MyApplication.HMT_HOST)) {
				url = MyApplication.HMT_HOST + "/" + real_picture_path + "?type=PRIVATE&mark="
						+ privateChatPic.getUserName() + "&ticketKey="
						+ NewApplication.instance.getTicketKey();
			}
			photoEntity.setNetUrl(url);
			viewPageList.add(photoEntity);
		}
		return viewPageList;
	}


}
