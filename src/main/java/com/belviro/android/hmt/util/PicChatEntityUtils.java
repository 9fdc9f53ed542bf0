/*
 * Resolves the display paths for a chat picture from its upload URL and thumbnail URL. URLs
 * containing UrlTools.httpProtocol are used as given, and other values are prefixed with
 * MyApplication.HMT_HOST. An empty thumbnail falls back to the resolved full path. A GIF with a
 * cached local copy uses that path for both and is marked not to load from the network.
 */
package com.belviro.android.hmt.util;

import android.text.TextUtils;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.UrlTools;

public class PicChatEntityUtils {

	public static PicUrlEntity getPicUrlEntity(String picUploadMessageUrl, String thumPicUrl) {
		PicUrlEntity picUrlEntity = new PicUrlEntity();
		/*
		 * 拿真实图
		 */
		String picRealPath = "";
		if (TextUtils.isEmpty(picUploadMessageUrl)) {
			// Null becomes empty so the endsWith check below cannot throw.
			picUploadMessageUrl = "";
		}
		String thumPicPath = thumPicUrl;
		if (!TextUtils.isEmpty(picUploadMessageUrl)) {
			if (picUploadMessageUrl.contains(UrlTools.httpProtocol)) {
				picRealPath = picUploadMessageUrl;
			} else {
				picRealPath = MyApplication.HMT_HOST + picUploadMessageUrl;
			}
		}

		/*
		 * 拿缩略图
		 */
		picUrlEntity.setIsGetNet("NET");
		if (TextUtils.isEmpty(thumPicUrl)) {
			// This must follow the full-path step, because the fallback copies the already
			// resolved path, host prefix included.
			thumPicPath = picRealPath;
		}
		if (picUploadMessageUrl.endsWith(".gif")) {// 如果是gif，优先使用本地缓存
			// The file name after the last slash is the cache key, e.g. "a/b/x.gif" gives index 4
			// and "x.gif". The check uses the raw URL, not the resolved one.
			int index = picUploadMessageUrl.lastIndexOf("/")+1;
			String gifName = picUploadMessageUrl.substring(index);
			String gifLocalPath = DynamicDBUtils.getGifLocalPath(gifName);
			if (!TextUtils.isEmpty(gifLocalPath)) {
				picRealPath = gifLocalPath;
				thumPicPath = gifLocalPath;
				picUrlEntity.setIsGetNet("NO");
			}
		}
		picUrlEntity.setPicRealPath(picRealPath);
		picUrlEntity.setThumPicPath(thumPicPath);
		return picUrlEntity;
	}

	public static class PicUrlEntity {
		private String thumPicPath;
		private String picRealPath;
		private String isGetNet;// NET 拿网络图,NO 使用本地gif,不拿网络图

		public String getThumPicPath() {
			return thumPicPath;
		}

		public void setThumPicPath(String thumPicPath) {
			this.thumPicPath = thumPicPath;
		}

		public String getPicRealPath() {
			return picRealPath;
		}

		public void setPicRealPath(String picRealPath) {
			this.picRealPath = picRealPath;
		}

		public String getIsGetNet() {
			return isGetNet;
		}

		public void setIsGetNet(String isGetNet) {
			this.isGetNet = isGetNet;
		}

	}
}
