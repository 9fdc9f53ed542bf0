/*
 * Rewrites image URLs from one fixed image host to the host in MyApplication.CHCI_IMAGE, returning
 * a fixed default logo address for blank input.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.StringUtils;

public class FengyunImageurl {
	
	/**
	 * 在使用此方法时请做好防范因为再正常使用中频繁条用正则匹配性能较低
	 */
	public static String format(String netImageUrl) {
		
		if(StringUtils.isBlank(netImageUrl)){
			return "http://m.admin.imagehost.example/style/image/default_logo.png";
		}
		String regiex = "http://img03.imagehost.example";
		
		
		// replaceAll treats the host string as a regular expression, so each dot in it matches any
		// character.
		return netImageUrl.replaceAll(regiex, MyApplication.CHCI_IMAGE);
	}

}
