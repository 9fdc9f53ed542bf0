/*
 * Stores, looks up and removes cached circle comment rows through the xUtils DbManager, with every
 * query filtered by the current login user name. Batch saves and deletes loop over the list and
 * send each element through the same per-entity filter. A save inserts only when no row with that
 * user and circleCommentNetId exists yet. Database errors are printed and swallowed, so callers
 * get either no effect, null or an empty list instead of an exception.
 */
package com.belviro.android.circle.utils;

import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class CommentUtils {
	/**
	 * Created lazily by getInstance; the first call builds it, and later calls return the same
	 * object.
	 */
	private static CommentUtils instance;
	/**
	 * Fetched from Dbutils once, when the single instance is constructed, and reused by every
	 * query.
	 */
	private DbManager dbManager = Dbutils.getInstance().getDM();
	
	public static CommentUtils getInstance(){
		if(instance == null){
			instance = new CommentUtils();
		}
		return instance;
	}
	
	/**
	 * A null or empty list does nothing. Each element goes through the single-entity saveData, so
	 * elements whose comment id is already stored for this user are skipped, not updated.
	 */
	public void saveData(List<CommentCircleEntity> commentCircleEntities){
		if(commentCircleEntities != null && commentCircleEntities.size() > 0){
			for(CommentCircleEntity commentCircleEntity : commentCircleEntities){
				saveData(commentCircleEntity);
			}
		}
	}
	
	/**
	 * A null id returns without touching the database. Otherwise every row of this user for the
	 * circle is deleted, whatever its comment id.
	 */
	public void deleteByCircleNetId(Integer circleNetId){
		if(circleNetId == null){
			return;
		}
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser","=", NewApplication.instance.getLoginUserName())
				.and("circleNetId", "=", circleNetId);
		try {
			dbManager.delete(CommentCircleEntity.class, whereBuilder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matches on user, circle id and comment id together, so a row whose circle id differs is left
	 * in place.
	 */
	public void deleteData(CommentCircleEntity commentCircleEntity){
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser","=", NewApplication.instance.getLoginUserName())
				.and("circleNetId", "=", commentCircleEntity.getCircleNetId())
				.and("circleCommentNetId", "=", commentCircleEntity.getCircleCommentNetId());
		try {
			dbManager.delete(CommentCircleEntity.class, whereBuilder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Matches on user and comment id only, so it removes the comment under any circle id.
	 */
	public void deleteByCommentNetId(Integer commentNetId){
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser","=", NewApplication.instance.getLoginUserName())
				.and("circleCommentNetId", "=", commentNetId);
		try {
			dbManager.delete(CommentCircleEntity.class, whereBuilder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds a separate delete for each element, and a DbException on one element is printed and
	 * the loop moves on to the next.
	 */
	public void deleteData(List<CommentCircleEntity> commentCircleEntities){
		if(commentCircleEntities != null && commentCircleEntities.size() > 0){
			for(CommentCircleEntity commentCircleEntity : commentCircleEntities){
				WhereBuilder whereBuilder = WhereBuilder.b("loginUser","=", NewApplication.instance.getLoginUserName())
						.and("circleNetId", "=", commentCircleEntity.getCircleNetId())
						.and("circleCommentNetId", "=", commentCircleEntity.getCircleCommentNetId());
				try {
					dbManager.delete(CommentCircleEntity.class, whereBuilder);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The existence check uses only user and circleCommentNetId. If a row exists, nothing is
	 * written, so changed fields in the new entity are dropped. If no row exists, saveBindingId
	 * inserts it.
	 */
	public void saveData(CommentCircleEntity commentCircleEntity) {
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser","=", NewApplication.instance.getLoginUserName())
			.and("circleCommentNetId", "=", commentCircleEntity.getCircleCommentNetId());
		try {
			CommentCircleEntity de = dbManager.selector(CommentCircleEntity.class).where(whereBuilder).findFirst();
			if(de == null){
				dbManager.saveBindingId(commentCircleEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first matching row, or null when none matches or the query fails.
	 */
	public CommentCircleEntity getByNetId(Integer netId){
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser","=", NewApplication.instance.getLoginUserName())
				.and("circleCommentNetId", "=", netId);
			try {
				return dbManager.selector(CommentCircleEntity.class).where(whereBuilder).findFirst();
			} catch (DbException e) {
				e.printStackTrace();
				return null;
			}
	}
	
	
	/**
	 * Never returns null: no rows or a DbException both give a new empty list.
	 */
	public List<CommentCircleEntity> getByCircleNetId(Integer circleNetId){
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser","=", NewApplication.instance.getLoginUserName())
		.and("circleNetId", "=", circleNetId);
		try {
			List<CommentCircleEntity> dataList = dbManager.selector(CommentCircleEntity.class).where(whereBuilder).findAll();
			if(dataList == null){
				return new ArrayList<CommentCircleEntity>();
			}
			return dataList;
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<CommentCircleEntity>();
		}
	}
	
	/**
	 * Checks the given list in memory, not the database. A null list gives false. Otherwise it is
	 * true as soon as any element has an equal circleCommentNetId, compared with equals on the
	 * list element's id.
	 */
	public boolean whetherComment(List<CommentCircleEntity> commentCircleEntities, CommentCircleEntity nowCommentCircleEntity){
		if(commentCircleEntities == null){
			return false;
		}
		for(CommentCircleEntity commentCircleEntity : commentCircleEntities){
			if(commentCircleEntity.getCircleCommentNetId().equals(nowCommentCircleEntity.getCircleCommentNetId())){
				return true;
			}
		}
		return false;
	}

}
