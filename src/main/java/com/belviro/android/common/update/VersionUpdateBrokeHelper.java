/*
 * Process-wide singleton that measures and deletes downloaded update packages in the directory
 * given by VersionFileUtils. It holds its context only through a SoftReference. Only the context
 * of the first getInstance call is kept; later ones are ignored.
 */
package com.belviro.android.common.update;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class VersionUpdateBrokeHelper {
      private static VersionUpdateBrokeHelper mVersionUpdateHelper;

	private SoftReference<Context> mContext;

	private VersionUpdateBrokeHelper(Context context) {
		mContext = new SoftReference<Context>(context);
	}

	public static VersionUpdateBrokeHelper getInstance(Context context) {
		if (mVersionUpdateHelper == null) {
			// Double-checked creation, locked on the VersionUpdateHelper class object.
			synchronized (VersionUpdateHelper.class) {
				if (mVersionUpdateHelper == null)
					mVersionUpdateHelper = new VersionUpdateBrokeHelper(context);
			}
		}
		return mVersionUpdateHelper;
	}

    /**
     * 获取缓存文件大小
     * @param newVersion
     * @return
     */
	public long getApkSize(String newVersion) {
		long blockSize=0;
		String oldApkName = null;
		try {
			oldApkName = VersionFileUtils.getApkDirAbsolutePath(newVersion);
			File file = new File(oldApkName);
			// A missing file, or an IOException while building the path, gives 0.
			if (file.isFile() && file.exists()) {
				blockSize = file.length();
			} else {
				Log.e("test", "获取文件大小不存在!");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return blockSize;
	}

     public static String subVersion(String fileName){
		// "hm_2.1.0.apk" gives "2.1.0". A name without ".apk" makes substring throw, which the
		// filter catches, so that file is kept.
		return fileName.substring(fileName.lastIndexOf("_")+1,fileName.indexOf(".apk"));
	 }

	/**
	 * 删除原有下载文件
	 *
	 * @param newVersion
	 */
	public void deleteApk(final String newVersion) {
		try {
			// 遍历下载目录下的版本文件,并把旧版文件删除
			File file = new File(VersionFileUtils.getApkDirPath());
			File[] files = file.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					String fileName = pathname.getName();
					String oldVersion;
					try {
						oldVersion = subVersion(fileName);
						// Every file whose version differs from newVersion is chosen, so only the
						// matching package survives.
						if (!oldVersion.equals(newVersion)) {
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			});
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					// The result of delete is not checked.
					files[i].delete();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
