/*
 * Keeps circle notices in the local database for the current login user, and builds the
 * unread-count events shown for them. Incoming network notices pass through saveByNet: the notice
 * is converted by CircleNoticeProcesserContext, checked for an existing local copy, then inserted
 * through save. Every read filters by loginUser and passes each row to initLocalCircleNotice
 * before returning it. Counts come from CircleRedEntityUtils, and the newest notice of a relation
 * type supplies the head picture. save, saveByNet and selectByOffSet are synchronized on the enum
 * constant; the other methods are not.
 */
package com.belviro.android.circle.utils;

import com.belviro.android.circle.CircleNoticeProcesserContext;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.circle.network.entity.IncrementUpdateTips;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum NoticeCircleEntityUtils {
	INSTANCE;
	/**
	 * Fetched once, when the enum constant is initialized.
	 */
	private DbManager dbManager = Dbutils.getInstance().getDM();

	/**
	 * Adds the counts for relation types 1 and 2 only. For example, counters of 3 and 5 give 8. A
	 * type with a zero counter, a missing counter or no stored notice adds 0.
	 */
	public int getAllNoticeCount() {
		int num = 0;
		CircleNoticeCountEvent circleNoticeCountEvent = get(1);
		if(circleNoticeCountEvent != null){
			num = circleNoticeCountEvent.getCount();
		}
		circleNoticeCountEvent = get(2);
		if(circleNoticeCountEvent != null){
			num = num + circleNoticeCountEvent.getCount();
		}
		return num;
	};
	
	
	public CircleNoticeCountEvent get(Integer relationType){
		// The stored counter decides whether there is anything to report. A missing entity or a
		// zero count yields an event with count 0.
		CircleRedEntity circleRedEntity = CircleRedEntityUtils.INSATTNCE.get(relationType);
		if(circleRedEntity == null || circleRedEntity.getNoticeCount() == 0){
			return new CircleNoticeCountEvent(0, relationType);
		}
		CircleNoticeCountEvent circleNoticeCountEvent = new CircleNoticeCountEvent();
		circleNoticeCountEvent.setCount(circleRedEntity.getNoticeCount());
		circleNoticeCountEvent.setRelationType(circleRedEntity.getRelationType());
		// Offset 0 and page size 1 fetch just the newest notice of this relation type.
		List<NoticeCircleEntity> noticeCircleEntities = NoticeCircleEntityUtils.INSTANCE.selectByOffSet(0, 1, relationType);
		// If the counter is non-zero but no notice rows exist, or the query failed, the count is
		// reported as 0.
		if(noticeCircleEntities == null || noticeCircleEntities.isEmpty()){
			return new CircleNoticeCountEvent(0, relationType);
		}
		circleNoticeCountEvent.setHeadPic(noticeCircleEntities.get(0).getNoticePic());
		return circleNoticeCountEvent;
	}
	

	public synchronized void save(NoticeCircleEntity noticeCircleEntity) {
		try {
			// The current user is stamped on the entity before inserting, so later reads filtered
			// by loginUser find it.
			noticeCircleEntity.setLoginUser(NewApplication.instance.getLoginUserName());
			dbManager.saveBindingId(noticeCircleEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 返回NoticeCircleEntity 则保存到了本地
	 */
	public synchronized NoticeCircleEntity saveByNet(FCNotice fcNotice) {
		// Notices sent by the current user are ignored and return null.
		if(NewApplication.instance.getLoginUserName().equals(fcNotice.getUserName())){
			return null;
		}
		NoticeCircleEntity noticeCircleEntity = CircleNoticeProcesserContext.INSTANCE.getLocalByNetFCNotice(fcNotice);
		// For a delete operation, the local type object is removed first. The flow then goes on to
		// the same duplicate check and may still insert the notice.
		if(IncrementUpdateTips.STATUS_OF_DELETE.equals(fcNotice.getOperation())){
			CircleNoticeProcesserContext.INSTANCE.removeLocalTypeObJByNet(noticeCircleEntity);
		}
		// An existing local copy means nothing is saved, and null tells the caller no new notice
		// was stored.
		NoticeCircleEntity dataCircleEntity = CircleNoticeProcesserContext.INSTANCE.getDataExsitsCircleEntity(noticeCircleEntity);
		if(dataCircleEntity!= null){
			return null;
		}
		INSTANCE.save(noticeCircleEntity);
		return noticeCircleEntity;
	}

	public synchronized List<NoticeCircleEntity> selectByOffSet(Integer offset, Integer pageSize, Integer relationType) {
		try {
			// relationType is compared as a string, so a null argument becomes "null" and matches
			// no row.
			WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
					.and("relationType", "=", ""+relationType);
			// orderBy with true sorts noticeTime descending, so offset 0 is the newest notice. For
			// example, offset 10 with size 10 gives the second page.
			List<NoticeCircleEntity> noticeCircleEntitys = dbManager.selector(NoticeCircleEntity.class)
					.where(whereBuilder).orderBy("noticeTime", true).offset(offset).limit(pageSize)
					.findAll();
			// No rows gives an empty list. A DbException gives null.
			if (noticeCircleEntitys == null) {
				return new ArrayList<NoticeCircleEntity>();
			}
			
			// Each row is filled in through the processor context before it reaches the caller.
			for(NoticeCircleEntity item : noticeCircleEntitys){
				initNoticeCircleEntity(item);
			}
			return noticeCircleEntitys;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private void initNoticeCircleEntity(NoticeCircleEntity noticeCircleEntity) {
		CircleNoticeProcesserContext.INSTANCE.initLocalCircleNotice(noticeCircleEntity);
	}

	/**
	 * Finds a notice by user, notice type, notice user name and noticeTypeNetId. It returns the
	 * first match, initialized, or null when none matches or the query fails.
	 */
	public NoticeCircleEntity selectByNoticeTypeNetId(NoticeCircleEntity sourceNoticeCircleEntity) {
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
				.and("circleNoticeType", "=", sourceNoticeCircleEntity.getCircleNoticeType())
				.and("noticeUserName", "=", sourceNoticeCircleEntity.getNoticeUserName())
				.and("noticeTypeNetId", "=", sourceNoticeCircleEntity.getNoticeTypeNetId());
		try {
			NoticeCircleEntity noticeCircleEntity = dbManager.selector(NoticeCircleEntity.class).where(whereBuilder).findFirst();
			if(noticeCircleEntity == null){
				return noticeCircleEntity;
			}
			initNoticeCircleEntity(noticeCircleEntity);
			return noticeCircleEntity;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same lookup as above, but keyed on circleNoticeNetId.
	 */
	public NoticeCircleEntity selectByCircleNoticeNetId(NoticeCircleEntity sourceNoticeCircleEntity) {
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
				.and("circleNoticeType", "=", sourceNoticeCircleEntity.getCircleNoticeType())
				.and("noticeUserName", "=", sourceNoticeCircleEntity.getNoticeUserName())
				.and("circleNoticeNetId", "=", sourceNoticeCircleEntity.getCircleNoticeNetId());
		try {
			NoticeCircleEntity noticeCircleEntity = dbManager.selector(NoticeCircleEntity.class).where(whereBuilder).findFirst();
			if(noticeCircleEntity == null){
				return noticeCircleEntity;
			}
			initNoticeCircleEntity(noticeCircleEntity);
			return noticeCircleEntity;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same lookup again, keyed on circleNetId. Any of several matching rows may be returned, since
	 * findFirst has no ordering.
	 */
	public NoticeCircleEntity selectByCircleNetId(NoticeCircleEntity sourceNoticeCircleEntity) {
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
				.and("circleNoticeType", "=", sourceNoticeCircleEntity.getCircleNoticeType())
				.and("noticeUserName", "=", sourceNoticeCircleEntity.getNoticeUserName())
				.and("circleNetId", "=", sourceNoticeCircleEntity.getCircleNetId());
		try {
			NoticeCircleEntity noticeCircleEntity = dbManager.selector(NoticeCircleEntity.class).where(whereBuilder).findFirst();
			if(noticeCircleEntity == null){
				return noticeCircleEntity;
			}
			initNoticeCircleEntity(noticeCircleEntity);
			return noticeCircleEntity;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Deletes the given entity row directly, with no loginUser filter. Errors are printed and
	 * ignored.
	 */
	public void delete(NoticeCircleEntity noticeCircleEntity){
		try {
			dbManager.delete(noticeCircleEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
