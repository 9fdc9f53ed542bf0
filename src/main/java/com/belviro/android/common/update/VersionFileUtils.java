/*
 * Builds the path of a downloaded update package, named "hm_" plus the version plus ".apk", inside
 * the directory string that DownloadUtil.isExistDir returns.
 */
package com.belviro.android.common.update;

import com.belviro.android.hmt.util.DownloadUtil;

import java.io.File;
import java.io.IOException;

public class VersionFileUtils {

	public static String getApkDirPath() throws IOException {
		return DownloadUtil.isExistDir("/hongmeng/update");
	}

	public static String getApkFileName(String newversion) {
		return "hm_" + newversion + ".apk";
	}

	public static String getApkDirAbsolutePath(String newversion)
			throws IOException {
		return getApkDirPath() + File.separator + getApkFileName(newversion);
	}

	
}
