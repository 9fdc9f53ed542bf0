/*
 * Writes fields of the two application singletons into a saved-state Bundle and copies them back
 * out of it, so session data held only in memory can be restored when an activity is rebuilt.
 * getBundle expects a Bundle that saveBundle filled. Both methods reach the singletons through
 * their static instance fields, so those fields must be set before either method runs. Objects go
 * in through putSerializable and scalars through the typed putters, while the two flags are read
 * and written through NewApplication's accessors.
 */
package com.belviro.android.common.util;

import android.os.Bundle;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.User;
import com.belviro.android.news.entity.AreaEntity;

/**
 * Copies session state between the NewApplication and MyApplication singletons and an activity
 * Bundle. Every key written in saveBundle must be read under the same name in getBundle, or that
 * field comes back empty. The login ticket, the password and the chat user (which holds the
 * password) stay out of the Bundle: NewApplication keeps them in its preferences and restores them.
 */
public class SaveApplicationUtils {

	/**
	 * activity保存状态
	 * @param outState
	 */
	public static void saveBundle(Bundle outState) {
		//保存中心城市地区信息和当前用户信息
		outState.putSerializable("area", NewApplication.instance.getAreaEntity());
		outState.putSerializable("mallArea", NewApplication.instance.getMallAreaEntity());
		// The user object is stored whole through Java serialization, so every object it refers to
		// must also be Serializable or writing the Bundle fails.
		outState.putSerializable("user", NewApplication.instance.getCurrentUser());

		outState.putInt("mFontSize", MyApplication.instance.mFontSize);

		//最新地址
		outState.putString("LOGIN_HOST", MyApplication.instance.LOGIN_HOST);
		outState.putString("HMT_HOST", MyApplication.instance.HMT_HOST);
		outState.putString("HMT_ADDREDSS", MyApplication.instance.HMT_ADDREDSS);
		outState.putString("NEWS_HOST", MyApplication.instance.NEWS_HOST);
		outState.putString("MALL_HOST", MyApplication.instance.MALL_HOST);
		outState.putString("INFO_HOST", MyApplication.instance.INFO_HOST);
		outState.putString("NEW_RELEA_HOST", MyApplication.instance.NEW_RELEA_HOST);
		outState.putString("INFO_IMG", MyApplication.instance.INFO_IMG);
		outState.putString("INFO_DETAIL", MyApplication.instance.INFO_DETAIL);
		outState.putInt("port", MyApplication.instance.port);
		outState.putInt("offlineMsgCount", MyApplication.instance.offlineMsgCount);
		outState.putBoolean("isCheckVersion", MyApplication.instance.isCheckVersion);

		outState.putBoolean("isConnecthmt", NewApplication.instance.isConnecthmt());
		outState.putBoolean("isLogin", NewApplication.instance.isLogin());
	}

	/**
	 * 读取activity状态
	 * @param savedInstanceState
	 */
	public static void getBundle(Bundle savedInstanceState) {
		// getSerializable yields null for a missing key, so a Bundle that saveBundle did not fill
		// clears the area entities and the user instead of keeping the current values.
		NewApplication.instance.setAreaEntity((AreaEntity) savedInstanceState.getSerializable("area"));
		NewApplication.instance.setMallAreaEntity((AreaEntity) savedInstanceState.getSerializable("mallArea"));
		NewApplication.instance.setCurrentUser((User) savedInstanceState.getSerializable("user"));

		// getInt without a default returns 0 for a missing key, so a foreign Bundle sets the font
		// size to 0, and likewise the port and the offline count below.
		MyApplication.instance.mFontSize = savedInstanceState.getInt("mFontSize");

		// getString returns null for a missing key, so each host field below becomes null rather
		// than keeping its value.
		MyApplication.instance.LOGIN_HOST = savedInstanceState.getString("LOGIN_HOST");

		MyApplication.instance.HMT_HOST = savedInstanceState.getString("HMT_HOST");
		MyApplication.instance.HMT_ADDREDSS = savedInstanceState.getString("HMT_ADDREDSS");
		MyApplication.instance.NEWS_HOST = savedInstanceState.getString("NEWS_HOST");
		MyApplication.instance.MALL_HOST = savedInstanceState.getString("MALL_HOST");
		MyApplication.instance.INFO_HOST = savedInstanceState.getString("INFO_HOST");
		MyApplication.instance.NEW_RELEA_HOST = savedInstanceState.getString("NEW_RELEA_HOST");
		MyApplication.instance.INFO_IMG = savedInstanceState.getString("INFO_IMG");
		MyApplication.instance.INFO_DETAIL = savedInstanceState.getString("INFO_DETAIL");
		MyApplication.instance.port = savedInstanceState.getInt("port");
		MyApplication.instance.offlineMsgCount = savedInstanceState.getInt("offlineMsgCount");
		MyApplication.instance.isCheckVersion = savedInstanceState.getBoolean("isCheckVersion");

		// These two reads pass false explicitly, which equals getBoolean's own default;
		// isCheckVersion above also gets false when its key is absent.
		NewApplication.instance.setConnecthmt(savedInstanceState.getBoolean("isConnecthmt", false));
		NewApplication.instance.setLogin(savedInstanceState.getBoolean("isLogin",false));
	}

}
