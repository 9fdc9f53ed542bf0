/*
 * Stores login credentials, flags, identifiers and Gson-serialised objects as key/value pairs in
 * the private SharedPreferences file "gloableVariableInfo"; the payment-password flag lives in a
 * separate "Paypassword" file. Each setter writes with commit(), and each getter falls back to ""
 * or false when its key is absent. Methods with a Context parameter use the caller's context, and
 * the rest use NewApplication.instance, which must already be set when they run. Object getters
 * turn stored JSON back into objects. The typed OA and entity getters skip Gson and return null
 * when the string is empty.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteLevel;
import com.belviro.android.oa.entity.OAUser;
import com.belviro.hmt.domain.UserInfo;

import java.util.List;

/**
 *------------------------
 *@Description 用户账号密码等sharedPrefrence变量保存工具类
 *------------------------
 */
public class GloableVarShareprefrence {
	/**
	 * 保存用户名和密码
	 * @param context 上下文信息
	 * @param userName 要保存到本地的用户名
	 * @param password 要保存到本地的用户密码
	 */
	public static void saveUserNameAndPassword(Context context,String userName,String password){
		// Name and password are written in two separate commits, name first.
		saveUserName(context, userName);
		savePwd(context, password);
	}

	/**
	 * 清除用户名和密码
	 * @param context 上下文信息
	 */
	public static void clearUserNameAndPassword(Context context){
		// Clearing stores empty strings rather than removing the keys, so the getters return ""
		// exactly as if nothing had ever been saved.
		saveUserName(context, "");
		savePwd(context, "");
	}
	/**
	 * 保存用户名
	 * @param context 上下文信息
	 * @param userName 要保存到本地的用户名
	 */
	public static void saveUserName(Context context,String userName){
		SharedPreferences sharedPreferences = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE); 
		// commit() writes to disk synchronously on the calling thread, unlike apply(), so calling
		// it from the UI thread blocks until the write ends.
		sharedPreferences.edit().putString("userName", userName).commit();
	}
	/**
	 * 获取本地保存的用户名
	 * @param context 上下文信息
	 * @return 本地保存的用户名，如果没有则为空字符串
	 */
	public static String getUserName(Context context){
		String userName = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString("userName", "");
		return userName;
	}
	/**
	 * 保存密码
	 * @param context 上下文信息
	 * @param pwd 要保存到本地的用户密码
	 */
	public static void savePwd(Context context,String pwd){
		SharedPreferences sharedPreferences = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE); 
		sharedPreferences.edit().putString("password", pwd).commit();
	}
	/**
	 * 获取本地保存的密码
	 * @param context 上下文信息
	 * @return 本地保存的密码，如果没有则为空字符串
	 */
	public static String getPwd(Context context){
		String pwd = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString("password", "");
		return pwd;
	}
	/**
	 * 将ticketKey保存到本地
	 * @param context 上下文信息
	 */
	public static void saveTicketKey(Context context,String ticket){
		SharedPreferences sharedPreferences = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE); 
		// Stored under the key "ticketKey", which getTicketKey reads back with an empty-string
		// default.
		sharedPreferences.edit().putString("ticketKey",ticket).commit();
	}
	/**
	 * 取出隐藏的ticketKey
	 * @param context 上下文信息
	 * @return 隐藏的ticketKey
	 */
	public static String getTicketKey(Context context){
		String ticket = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString("ticketKey", "");
		return ticket;
	}

	/****
	 * @Description：保存用户是否已经登录
	 * @param context
	 * @param isLogin
	 */
	public static void saveIsLogin(Context context,Boolean isLogin){
		SharedPreferences sharedPreferences = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		// isLogin must not be null, because putBoolean takes a primitive and unboxing null throws.
		sharedPreferences.edit().putBoolean("isLogin",isLogin).commit();
	}
	/**
	 * @Description：读取用户是否已经登录
	 * @param context
	 * @return
	 */
	public static Boolean getIsLogin(Context context){
		// Reads false when the flag was never saved.
		Boolean isLogin = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getBoolean("isLogin", false);
		return isLogin;
	}
	/**
	 * 
	 * @Description：保存聊天者的uniqueId
	 * @param context
	 * @param currentTalkToUniqueId 要保存到本地的聊天者uniqueId
	*/
	public static void saveCurrentTalkToUniqueId(Context context,String currentTalkToUniqueId){
		SharedPreferences sharedPreferences = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE); 
		// Each call overwrites the single stored id; only the latest one is kept.
		sharedPreferences.edit().putString("currentTalkToUniqueId", currentTalkToUniqueId).commit();
	}
	/**
	 * 
	 * @Description：获取对方的uniqueId
	 * @param context
	 * @return
	*/
	public static String getCurrentTalkToUniqueId(Context context){
		String currentTalkToUniqueId = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString("currentTalkToUniqueId", "");
		return currentTalkToUniqueId;
	}
	/**
	 * 
	 * @Description：保存用户信息到 Share预览中
	 * @param context 上下文信息
	 */
	public static void saveUserInfo(Context context,UserInfo userInfo){
		SharedPreferences sharedPreferences = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE); 
		Gson gson = new Gson();  
		// Gson writes the object's fields as JSON; a null userInfo is stored as the text "null".
		String userInfoStr = gson.toJson(userInfo);
		sharedPreferences.edit().putString("userInfo", userInfoStr).commit();
	}
	
	/**
	 * 
	 * @Description：获取用户信息
	 * @param context
	 * @return
	 */
	public static UserInfo getUserInfo(Context context){
		String userInfoStr = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString("userInfo", "");
		Gson gson = new Gson();  
		// When nothing is stored, the "" default goes to Gson, which returns null for an empty
		// document.
		UserInfo userInfo = gson.fromJson(userInfoStr, UserInfo.class);
		return userInfo;
	}
	
	/**
	 * 
	 * @Description：存储任何对象
	 * @param context
	 * @param key
	 */
	public static void saveParams(Context context,String key,Object object){
		// Any key shares the same file as the fixed keys here, so passing "userName" or "uid"
		// overwrites those values.
		SharedPreferences sharedPreferences = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE); 
		Gson gson = new Gson();  
		String userInfoStr = gson.toJson(object);
		sharedPreferences.edit().putString(key, userInfoStr).commit();
	}
	
	/**
	 * 
	 * @Description：读取任何存过的值，只要key一致
	 * @param context
	 * @param key
	 * @return
	 */
	
	public static <T> T getParams(Context context,String key,Class classObj){
		String json = context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString(key, "");
		Gson gson = new Gson();
		// classObj is a raw Class, and the result is cast unchecked to T. If T does not match, the
		// ClassCastException appears at the caller's assignment, not here.
		Object object = gson.fromJson(json, classObj);
		return (T) object;
	}
	
	/**
	 * 保存唯一ID
	 */
	public static void saveUid(Context context,String uid){
		SharedPreferences sharedPreferences =context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE); 
		sharedPreferences.edit().putString("uid", uid).commit();
	}
	/**
	 * 获取本地唯一id
	 * @param context
	 * @return
	 */
	public static String getUid(Context context){
		String uid=context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString("uid", "");
		return uid;
	}

	/**
	 * @Description：设置三方登陆状态
	 * @param isThirdLogin true 三方登陆，false 常规登陆
	 */
	public static void setThridLogin(Context context,boolean isThirdLogin){
		SharedPreferences sharedPreferences =context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		// The key is spelled "isThridLogin"; isThirdLogin reads it with the same spelling, and any
		// new reader must match it.
		sharedPreferences.edit().putBoolean("isThridLogin", isThirdLogin).commit();
	}
	/**
	 * @Description：获取三方登陆状态
	 */
	public static boolean isThirdLogin(Context context){
		boolean isThirdLogin=context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getBoolean("isThridLogin", false);
		return isThirdLogin;
	}
	
	public static void setThridPlat(Context context,String thirdPlat){
		SharedPreferences sharedPreferences =context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		// Stored under "thridPlat" with this spelling, which getThridPlat reads back.
		sharedPreferences.edit().putString("thridPlat", thirdPlat).commit();
	}
	
	public static String getThridPlat(Context context){
		String thirdPlat=context.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE).getString("thridPlat", "");
		return thirdPlat;
	}

	public static OAUser getOAuser () {
		OAUser oaUser = null;
		// Uses the application instance instead of a passed Context, so this works wherever
		// NewApplication.instance is already set.
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		String oaUserStr = sharedPreferences.getString("oaUserStr", "");
		// An empty string, whether never saved or saved from null, skips Gson and gives null.
		if (!TextUtils.isEmpty(oaUserStr)) {
			Gson gson = new Gson();
			oaUser = gson.fromJson(oaUserStr, OAUser.class);
		}

		return oaUser;
	}

	public static void saveOAuser(OAUser oaUser){
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String oaUserStr = "";
		// A null user is stored as "", which getOAuser turns back into null, so saving null clears
		// the stored user.
		if (oaUser != null){
			oaUserStr = gson.toJson(oaUser);
		}
		sharedPreferences.edit().putString("oaUserStr", oaUserStr).commit();
	}

	//保存对象
	public static void saveBigNewsEntity(InformationEntity informationEntity, int type) {
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String informationEntityStr = "";
		if (informationEntity != null){
			informationEntityStr = gson.toJson(informationEntity);
		}
		// One slot per type value: type 3 uses the key "BigInformationEntity3", so entities of
		// different types never overwrite each other.
		sharedPreferences.edit().putString("BigInformationEntity" + type, informationEntityStr).commit();
	}

	//获取对象
	public static InformationEntity getBigNewsEntity(int type){
		InformationEntity informationEntity = null;
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		// Reads the slot that saveBigNewsEntity wrote for the same type.
		String informationEntityStr = sharedPreferences.getString("BigInformationEntity" + type, "");
		if (!StringUtils.isEmpty(informationEntityStr)){
			Gson gson = new Gson();
			informationEntity = gson.fromJson(informationEntityStr, InformationEntity.class);
		}
		return informationEntity;
	}

	//保存对象
	public static void saveNewsEntity(InformationEntity informationEntity, int type) {
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String informationEntityStr = "";
		if (informationEntity != null){
			informationEntityStr = gson.toJson(informationEntity);
		}
		// The "informationEntity" prefix is separate from the "BigInformationEntity" one, so both
		// entities can be kept for the same type.
		sharedPreferences.edit().putString("informationEntity" + type, informationEntityStr).commit();
	}

	//获取对象
	public static InformationEntity getNewsEntity(int type){
		InformationEntity informationEntity = null;
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		String informationEntityStr = sharedPreferences.getString("informationEntity" + type, "");
		if (!StringUtils.isEmpty(informationEntityStr)){
			Gson gson = new Gson();
			informationEntity = gson.fromJson(informationEntityStr, InformationEntity.class);
		}
		return informationEntity;
	}

	//保存对象
	public static void saveLocalWebsite(List<LocalWebsiteLevel> localWebsiteLevels, int type) {
		// Null lists are stored as "" like the single entities above, one slot per type under
		// "localWebsiteLevels" plus the type.
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String localWebsiteLevelsStr = "";
		if (localWebsiteLevels != null){
			localWebsiteLevelsStr = gson.toJson(localWebsiteLevels);
		}
		sharedPreferences.edit().putString("localWebsiteLevels" + type, localWebsiteLevelsStr).commit();
	}

	//获取对象
	public static List<LocalWebsiteLevel> getLocalWebsite(int type) {
		List<LocalWebsiteLevel> localWebsiteLevels = null;
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("gloableVariableInfo", Context.MODE_PRIVATE);
		String localWebsiteLevelsStr = sharedPreferences.getString("localWebsiteLevels" + type, "");
		if (!StringUtils.isEmpty(localWebsiteLevelsStr)) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type that erasure would
			// drop, so Gson builds LocalWebsiteLevel objects rather than generic maps.
			java.lang.reflect.Type type2 = new TypeToken<List<LocalWebsiteLevel>>() {
			}.getType();
			localWebsiteLevels = gson.fromJson(localWebsiteLevelsStr, type2);
		}
		return localWebsiteLevels;
	}

	//保存是否设置支付密码
	public static void savePaypassword(boolean paypassword) {
		// Kept in its own "Paypassword" file, so writes to "gloableVariableInfo", including
		// clearUserNameAndPassword, leave this flag unchanged.
		SharedPreferences sharedPreferences = NewApplication.instance.getSharedPreferences("Paypassword", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean("paypassword", paypassword).commit();
	}

	//获取是否设置支付密码
	public static boolean getPaypassword(){
		// Reads false when the flag was never saved.
		boolean paypassword = NewApplication.instance.getSharedPreferences("Paypassword", Context.MODE_PRIVATE).getBoolean("paypassword", false);
		return paypassword;
	}
}
