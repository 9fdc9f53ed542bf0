/*
 * String helpers that read, add, replace and remove query parameters, and that wrap a page address
 * in a jump link carrying the login ticket. Login state and the ticket key come from
 * NewApplication.instance. When logged in, the wrapping methods route the address through a host's
 * /jump.do with the address URL-encoded; otherwise they only append the app parameter. The
 * three-argument appendParamer checks hasKey first, so an existing key has its value replaced
 * rather than being added twice.
 */
package com.belviro.android.common.tool;

import android.text.TextUtils;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlTools {
	/**
	 * Default pair appended by the one-argument appendParamer, and by the private overload when it
	 * gets null.
	 */
	public static String appSystemParam = "appType=hmapp";
	public static String appSystemOpenProtocol = "hongmeng://";
	public static String telephoneProtocol = "tel:";
	public static String sms = "sms:";
	public static String httpProtocol = "http://";
	public static String httpsProtocol = "https://";
	public static String chciTotalIndexUrl = "www.chci.cn";

	/**
	 * 根据url的名字获取参数
	 * 
	 * @param param
	 *            参数
	 * @param url
	 *            url
	 * @return 参数参数值
	 */
	public static String getParamerValue(String param, String url) {

		// Plain substring test; "xid=" also passes for "id", so the regex below makes the real
		// decision.
		if (!url.contains(param + "=")) {
			return null;
		}
		// The pattern needs a trailing "&", so one is added to let a last parameter match.
		// Example: "id" in "a?id=42" becomes "a?id=42&", which matches "?id=42&"; splitting on "="
		// gives "42&", and "42" is returned.
		url = url + "&";
		// Only values of ASCII letters and digits match. "id=4-2" fails the trailing "&" test and
		// gives null, while "id=" gives "". The name may follow "?#" or "&#".
		String pattern = "(\\?|&){1}#{0,1}" + param + "=[a-zA-Z0-9]*(&{1})";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(url);
		if (m.find()) {
			String value = m.group(0).split("=")[1].replace("&", "");
			return value;
		} else {
			return null;
		}
	}
	/**
	 * 从url中删除某个参数
	 * 
	 * @param name
	 * @param url
	 * @return
	 */
	public static String removeParamer(String name, String url) {
		if (!url.contains(name + "=")) {
			return url;
		}
		// The lookbehind removes name=value only at the start or right after ?, & or #, and it
		// keeps the separator. Removing "y" from "a?x=1&y=2" gives "a?x=1&". The name is read as
		// regex syntax here.
		String newUrl = url.replaceAll("(?<![^?&#])(" + name + "=[^&]*)", "");
		return newUrl;
	}

	/**
	 * Uses "&" when the url already has "?", otherwise "?". It does not check whether the pair is
	 * already present.
	 */
	private static String appendParamer(String param, String url) {
		if (param == null) {
			param = appSystemParam;
		}
		StringBuilder newUrl = new StringBuilder(url);
		if (url.contains("?")) {
			newUrl.append("&");
			newUrl.append(param);
		} else {
			newUrl.append("?");
			newUrl.append(param);
		}

		return newUrl.toString();
	}

	public static String appendParamer(String name, String val, String url) {
		if (hasKey(name, url)) {
			return replaceAccessTokenReg(url, name, val);
		}
		return appendParamer(name + "=" + val, url);
	}

	/**
	 * SSOID takes the ticket key as its value; logged-out users get the url back unchanged.
	 */
	public static String appendSSOID(String url) {
		if (NewApplication.instance.isLogin()) {
			return appendParamer("SSOID",NewApplication.instance.getTicketKey(), url);
		} else {
			return url;
		}
	}
	
	public static String appendTicket(String url) {
		if (NewApplication.instance.isLogin()) {
			return appendParamer("ticket",NewApplication.instance.getTicketKey(), url);
		} else {
			return url;
		}
	}

	public static boolean hasKey(String key, String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// Pattern.quote makes the key literal, and the lookbehind means "?xid=1" does not count as
		// key "id".
		return Pattern.compile("(?<![^?&#])" + Pattern.quote(key) + "=").matcher(url).find();
	}

	public static String replaceAccessTokenReg(String url, String name, String nameVal) {
		// An empty name or value leaves the url unchanged; otherwise every matching occurrence is
		// replaced.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(nameVal)) {
			return url.replaceAll("(?<![^?&#])(" + name + "=[^&]*)", name + "=" + nameVal);
		}
		return url;
	}

	public static String appendParamer(String url) {
		StringBuilder newUrl = new StringBuilder(url);
		if (url.contains("?")) {
			newUrl.append("&");
			newUrl.append(appSystemParam);
		} else {
			newUrl.append("?");
			newUrl.append(appSystemParam);
		}
		return newUrl.toString();
	}

	public static String getTotalAppPathURL(String sourceUrl) {
		String newUrl = "";
		// On any exception the method returns "", for instance when sourceUrl is null.
		try {
			if (NewApplication.instance.isLogin()) {
                // The ticket key is sent twice, as ticketKey and as SSOID, and the inner address
                // gets appType before it is encoded.
                newUrl = MyApplication.LOGIN_HOST2
                        + "/jump.do?ticketKey="
                        + NewApplication.instance.getTicketKey()
                        + "&"
                        + "SSOID="
                        + NewApplication.instance.getTicketKey()
                        + "&"
                        + "url="
                        + URLEncoder.encode(appendParamer(sourceUrl), "UTF-8");
			} else {
				newUrl = appendParamer(sourceUrl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return newUrl;
	}
	public static String getPathURLWidthSSOID(String sourceUrl) {
		String newUrl = "";
		try {
			if (NewApplication.instance.isLogin()) {
				// The whole "SSOID=..." pair goes through the private overload, so an existing
				// SSOID is not replaced, and no appType is added when logged in.
				newUrl = appendParamer("SSOID="+ NewApplication.instance.getTicketKey(), sourceUrl);
			} else {
				newUrl = appendParamer(sourceUrl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return newUrl;
	}

	/**
	 * 把所有的地址统一处理 如果当前用户已经登录Sloginssov中心
	 * 
	 * @param sourceUrl
	 * @return
	 */
	public static String getTotalPathURL(String serviceAddress,String sourceUrl) {
		// Only an exact match of the admin host gets the index page path added.
		if (sourceUrl.equals(MyApplication.CHCI_MOBILE_ADMIN_HOST2)) {
			sourceUrl = sourceUrl + "/main/index.vhtm";
		}
		String newUrl = "";
		try {
			if (NewApplication.instance.isLogin()) {
				// The caller chooses the jump host; unlike getTotalAppPathURL, no SSOID is added.
				newUrl = serviceAddress
						+ "/jump.do?ticketKey="
						+ NewApplication.instance.getTicketKey()
						+ "&"
						+ "url="
						+ URLEncoder.encode(appendParamer(sourceUrl), "UTF-8");
			} else {
				newUrl = appendParamer(sourceUrl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return newUrl;
	}


    /**
     * 判断是否是Http url 地址
     *
     * @param url http url 地址
     * @return 是否是http 协议的url
     */
    public static boolean isNetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return  url.startsWith(UrlTools.httpProtocol) ||
                url.startsWith(UrlTools.httpsProtocol);

    }
}
