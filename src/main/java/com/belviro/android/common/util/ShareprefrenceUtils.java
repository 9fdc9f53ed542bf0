/*
 * Thin static wrappers around SharedPreferences. Each call opens a named preferences file in
 * private mode and reads or writes one key. Overloads without titleKey use the SPNAME file. Every
 * write goes through commit, which writes to disk synchronously on the calling thread; its boolean
 * result is discarded. Missing keys read back as "", false or 0, except the sound setting, which
 * defaults to true.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belviro.android.common.activity.NewApplication;

public class ShareprefrenceUtils {

	/**
	 * Default file name for the two-argument save and get, which keep their keys apart from any
	 * titleKey-based file.
	 */
	public final static String SPNAME = "butterfly_sp_info";

	public static boolean isExsit(Context context,String titleKey,String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}

	public static void save(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SPNAME, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(key, value).commit();
	}
	
	public static void save(Context context,String titleKey, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(key, value).commit();
	}
	
	public static void saveLong(Context context,String titleKey, String key, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		sharedPreferences.edit().putLong(key, value).commit();
	}

	/**
	 * Unlike the other writers this takes no Context and uses the application singleton, so
	 * NewApplication.instance must already be set.
	 */
	public static void saveBoolean(String titleKey, String key, boolean value) {
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public static String get(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SPNAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}
	
	public static String get(Context context, String titleKey,String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

	public static boolean getBoolean(Context context, String titleKey,String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}
	
	/**
	 * The primitive result is boxed, so the returned Long is never null and a missing key gives 0.
	 */
	public static Long getLong(Context context, String titleKey,String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(key,0l);
	}

	/**
	 * Removes every key in the named file only; the SPNAME file and other titleKey files are
	 * untouched.
	 */
	public static void clear(Context context,String titleKey) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
	}
	public static void clear(Context context,String titleKey,String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				titleKey, Context.MODE_PRIVATE);
		sharedPreferences.edit().remove(key).commit();
	}

	/**
	 * The setting is stored per user, with the current chat user's id as the key in the
	 * "notifySetting" file. It defaults to true, so sound stays on until a false has been saved,
	 * and getHmtUser must not return null here.
	 */
	public static boolean isSoundOpen(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"notifySetting", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(NewApplication.instance.getHmtUser().getUserid(),true);
	}

}
