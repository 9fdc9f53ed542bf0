/*
 * Collects the server endpoint strings for the circle feature: feed index and lists, single item,
 * removal, likes, comments, backgrounds, notices, red-dot tips and version marking. Each constant
 * joins MyApplication.EXHIBATION_HOST with a fixed path.
 */
package com.belviro.android.circle;

import com.belviro.android.common.activity.MyApplication;

/**
 * The fields are static final, so the host is read once when this class is initialized. A host
 * value changed after that is not reflected in these strings.
 */
public class CircleUrlConstants {

	/**
	 * 获取圈子首页
	 */
	public static final String CIRCLE_INDEX = MyApplication.EXHIBATION_HOST + "/fc/fcSubject/getIndex.do";
	/**
	 * 圈子列表
	 */
	public static final String CIRCLE_LIST = MyApplication.EXHIBATION_HOST + "/fc/fcSubject/getList.do";
	
	/**
	 * 删除圈子
	 */
	public static final String CIRCLE_DELETE = MyApplication.EXHIBATION_HOST + "/fc/fcSubject/remove.do";
	/**
	 *我的朋友圈列表
	 */
	public static final String MY_CIRCLE_LIST = MyApplication.EXHIBATION_HOST + "/fc/fcSubject/getMyByLastId.do";
	
	/**
	 * 
	 * 用户之间朋友圈列表
	 */
	public static final String OTHER_CIRCLE_LIST = MyApplication.EXHIBATION_HOST + "/fc/fcSubject/getOtherByLastId.do";
	
	/**
	 * 
	 * 获取单条圈子
	 */
	public static final String CIRCLE_LIST_ITEM = MyApplication.EXHIBATION_HOST + "/fc/fcSubject/getId.do";
	
	/**
	 * 
	 * 为朋友圈点赞
	 */
	public static final String CIRCLE_PRASIZE = MyApplication.EXHIBATION_HOST + "/fc/fcLike/like.do";
	
	/**
	 * 
	 * 取消赞
	 */
	public static final String CANCEL_PRASIZE = MyApplication.EXHIBATION_HOST + "/fc/fcLike/remove.do";
	
	/**
	 * 
	 * 对圈子评论
	 */
	public static final String CIRCLE_COMMENT = MyApplication.EXHIBATION_HOST + "/fc/fcComment/comment.do";
	
	/**
	 * 
	 * 删除评论
	 */
	public static final String COMMENT_DELETE = MyApplication.EXHIBATION_HOST + "/fc/fcComment/remove.do";
	/**
	 *
	 * 设置个人背景
	 */
	public static final String SET_MY_BG = MyApplication.EXHIBATION_HOST + "/fc/fcBackground/save.do";
	/**
	 *
	 * 获取个人背景
	 */
	public static final String GET_MY_BG = MyApplication.EXHIBATION_HOST + "/fc/fcBackground/get.do";
	
	/**
	 * 
	 * 获取别人背景
	 */
	public static final String GET_OTHER_BG = MyApplication.EXHIBATION_HOST + "/fc/fcBackground/getOther.do";
	/**
	 * 
	 * 获取发现页通知
	 */
	public static final String CIRCLE_NOTICE = MyApplication.EXHIBATION_HOST + "/fc/fcNotice/get.do";

	/**
	 * 获取发现页面小红点
	 */
	public static final String GET_RED = MyApplication.EXHIBATION_HOST + "/fc/tips/get.do";

	/**
	 * 标记已更新版本
	 */
	public static final String VERION_UPDATE = MyApplication.EXHIBATION_HOST + "/fc/tips/updateVersion.do";
}
