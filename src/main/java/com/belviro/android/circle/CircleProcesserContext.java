/*
 * Keeps one shared registry of circle message processors and routes storage and display of
 * CircleEntity rows through it. The enum constructor finds processor instances and keys them by
 * circle type. Save, update, single-row remove and read calls first work on the base CircleEntity
 * table, scoped to the logged-in user, then hand the same entity to the processor found through
 * getKey so it can handle its own data. Reads turn base rows into processor-specific entities. The
 * list readers can then add day labels and year header items for display.
 */
package com.belviro.android.circle;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.ReflectGetValue;
import com.belviro.annotation.CircleAnotationInvoke;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * As a single-constant enum, the constructor runs once, on first use of INSTANCE, so processor
 * registration happens only then.
 */
public enum CircleProcesserContext {

	INSTANCE;

	/**
	 * Database handle taken once in the constructor and used by every query in this class.
	 */
	private DbManager dbManager;
	
	/**
	 * One processor declared for several types is stored under each of their keys, so values() can
	 * return the same instance more than once.
	 */
	Map<Integer, CircleMessageProcesserInterface> processers = new ConcurrentHashMap<Integer, CircleMessageProcesserInterface>();
	
	private CircleProcesserContext(){
		
		dbManager  = Dbutils.getInstance().getDM();
		
		// Only discovered objects that implement CircleMessageProcesserInterface are registered;
		// any others are skipped.
		List<Object> objectList = AnnotationInvokeUtils.getClassInstanceWithAnnotation(CircleAnotationInvoke.class);
		
		for(Object o : objectList){
			
			if(o instanceof CircleMessageProcesserInterface){
				
				CircleMessageProcesserAnnotation cmp = o.getClass().getAnnotation(CircleMessageProcesserAnnotation.class);
				
				CircleMessageProcesserInterface by = (CircleMessageProcesserInterface) o; 
				
				EnumLocalCircleType[] types = cmp.circleType();
				
				for(EnumLocalCircleType type : types){
					
					// The key is the hash code of the enum constant's name, the same key getRemote
					// builds. Lookups through getKey use the entity's item type instead, so they
					// find a processor only when that value equals one of these hashes.
					processers.put(type.name().hashCode(), by);
				}
			}
		}
	}
	
	public void loadType(MyBaseMultiItemQuickAdapter adapter){
		
		// A processor registered under several types is visited once per key, so its loadType runs
		// that many times on the same adapter.
		for(CircleMessageProcesserInterface cmp : processers.values()){
			
				
			cmp.loadType(adapter);
		}
	}
	
	public void convert(Context c, BaseQuickAdapter mAdapter, BaseViewHolder helper, CircleEntity circleEntity){
		Integer key = getKey(circleEntity);

		CircleMessageProcesserInterface by = processers.get(key);
		
		// An entity whose key has no processor is left unbound by this method.
		if(by==null){
			
			return;
		}
		
		by.convert(c, mAdapter, helper, circleEntity);
	}
	
	/**
	 * 删除圈子
	 * @param netCircleId
	 */
	public CircleEntity removeLocal(Integer netCircleId) {

		try {
			//只要不存在于本地的, 真的不需要同时通知相关实现类, 因为如果本地数据都没有, 实现类就可以轻易的找得到吗
			WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
			wb.and("circleNetId", "=", netCircleId);
			// Returns the deleted row. It returns null both when no row matches and when any
			// exception is caught.
			CircleEntity dataCircleEntity = dbManager.selector(CircleEntity.class).where(wb).findFirst();
			if(dataCircleEntity == null){
				
				return dataCircleEntity;
			}
			
			doDelteCircle(dataCircleEntity);
            return dataCircleEntity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * 删除所有已发布动态
	 */
	public void removeAllReleased() {
		try {
			WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
			// Deletes every row of the current user whose states column is 2 with one statement,
			// without telling any processor, unlike removeLocal.
			wb.and("states", "=", 2);
			dbManager.delete(CircleEntity.class, wb);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 删除已发布动态非好友的的动态
	 */
	public void removeNoFriendReleased() {
		List<ContactPersonFriend> friends = ContactPersonFriendUtils.getAllFriends();
		// With a null or empty friend list the method returns without deleting anything.
		if(friends == null || friends.isEmpty()){
			return;
		}
		WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		wb.and("states", "=", 2);

		for (ContactPersonFriend friend : friends) {
			// Each friend adds one more AND condition. A row is deleted only when its author
			// matches none of the friends and, by the next condition, is not the current user
			// either.
			wb.and("circleUserName", "!=", friend.getFriendName());
		}

		wb.and("circleUserName", "!=", NewApplication.instance.getLoginUserName());

		try {
			dbManager.delete(CircleEntity.class, wb);
		} catch (DbException e) {
			e.printStackTrace();
		}


	}

	
	/**
	 * 修改全部主页状态
	 * */
	public void updateAllToNoIndex(Integer relationType) {
		//修改全部主页状态
		WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		wb.and("isIndex", "=", true);
		wb.and("relationType", "=", relationType);
		// The comparison with null limits the update to rows that have a network id; the
		// processors are not told of the change.
		wb.and("circleNetId", "!=", null);
		try {
			KeyValue keyValue = new KeyValue("isIndex", false);
			dbManager.update(CircleEntity.class, wb, keyValue);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除圈子(局部)
	 * @param id
	 */
	public CircleEntity removeLocalById(Integer id) {

		try {
			//只要不存在于本地的, 真的不需要同时通知相关实现类, 因为如果本地数据都没有, 实现类就可以轻易的找得到吗
			WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
			// Same lookup and delete as removeLocal, but matched on the local id instead of the
			// network id.
			wb.and("id", "=", id);
			CircleEntity dataCircleEntity = dbManager.selector(CircleEntity.class).where(wb).findFirst();
			if(dataCircleEntity == null){

				return dataCircleEntity;
			}

			doDelteCircle(dataCircleEntity);
			return dataCircleEntity;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	private void doDelteCircle(CircleEntity dataCircleEntity) throws DbException{

		
		  // The base row is deleted first and the processor then removes its own data. A
		  // DbException from the delete reaches the caller before the processor is called, and no
		  // processor call is made when none matches the key.
		  dbManager.delete(dataCircleEntity);
		  
		  Integer key = getKey(dataCircleEntity); 
		  
		  CircleMessageProcesserInterface by = processers.get(key);
		  
		  if(by==null){
			  
			  return;
		  }
		  
		  by.remove(dataCircleEntity);
		 

	}

	public  void update(CircleEntity circleEntity) {
		try {
			// When no local id is set, it is taken from the row with the same network id so the
			// update hits that existing row.
			if(circleEntity.getId() == null){
				CircleEntity byNetId = getByNetId(circleEntity.getCircleNetId());
				if(byNetId!=null){
					circleEntity.setId(byNetId.getId());
				}
			}

			CircleEntity fatherCircleEntity = new CircleEntity();

			// The database update writes a plain CircleEntity filled from the given entity, not
			// the subtype object itself.
			ReflectGetValue.setFieldValue(circleEntity, fatherCircleEntity);
			dbManager.update(fatherCircleEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The processor update still runs after a database exception has been caught and printed.
		Integer key = getKey(circleEntity);

		CircleMessageProcesserInterface processer = processers.get(key);


		if(processer == null){

			return;
		}

		processer.update(circleEntity);


	}

	public void saveLocal(CircleEntity circleEntity) {
		// Praise and comment rows are replaced before the circle row itself is stored.
		saveCommentAndLike(circleEntity);

		onlySaveLocal(circleEntity);
	}

	private void saveCommentAndLike(CircleEntity circleEntity) {
		// Existing praise and comment rows for this network id are deleted before the new lists
		// are saved, so saving the same circle again replaces them instead of adding to them.
		PraiseCircleEntityUtils.getInstance().deleteByCircleNetId(circleEntity.getCircleNetId());
		PraiseCircleEntityUtils.getInstance().saveData(circleEntity.getPraiseCircleEntities());
		CommentUtils.getInstance().deleteByCircleNetId(circleEntity.getCircleNetId());
		CommentUtils.getInstance().saveData(circleEntity.getCommentCircleEntities());
	}

	public void onlySaveLocal(CircleEntity circleEntity) {

		Integer key = getKey(circleEntity);

		CircleMessageProcesserInterface processer = processers.get(key);


		// Without a processor for the key nothing is stored, not even the base row.
		if(processer == null){

			return;
		}

		try {

			CircleEntity fatherCirclEntity = new CircleEntity();

			ReflectGetValue.setFieldValue(circleEntity, fatherCirclEntity);

			// The lookup by network id and the following insert run under the instance lock. Two
			// concurrent calls here for the same network id therefore cannot both see no row and
			// both insert.
			synchronized (this) {


					if(circleEntity.getCircleNetId()!=null){
						CircleEntity dataCircleEntity = getByNetId(circleEntity.getCircleNetId());

						if(dataCircleEntity==null){
							// saveBindingId writes the base row and sets its generated id on
							// fatherCirclEntity. That id becomes the fatherId the processor stores
							// with its own data, so processer.save must come after it.
							dbManager.saveBindingId(fatherCirclEntity);
							circleEntity.setFatherId(fatherCirclEntity.getId());

							processer.save(circleEntity);
							circleEntity.setId(fatherCirclEntity.getId());

							return;
						}

						// An existing row keeps its local id, and the processor's save is not
						// called again for it.
						circleEntity.setId(dataCircleEntity.getId());

						String sourceName = dataCircleEntity.getSourceName();

						// When the stored source name is non-null and differs, isIndex and
						// sourceName are written to all rows of this user with this network id.
						// sourceId and sourceName are then written to the matched row by id.
						if(sourceName != null && !sourceName.equals(circleEntity.getSourceName())){

							WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
							wb.and("circleNetId", "=", circleEntity.getCircleNetId());

							dbManager.update(CircleEntity.class, wb, new KeyValue("isIndex", circleEntity.isIndex()), new KeyValue("sourceName", circleEntity.getSourceName()));
							dataCircleEntity.setSourceId(circleEntity.getSourceId());
							dataCircleEntity.setSourceName(circleEntity.getSourceName());
							dbManager.update(CircleEntity.class, WhereBuilder.b("id", "=", dataCircleEntity.getId()), new KeyValue("sourceId", dataCircleEntity.getSourceId()), new KeyValue("sourceName", dataCircleEntity.getSourceName()));

							return;
						}

						// Otherwise only a change of isIndex from false to true is written; a
						// change from true to false leaves the row as it is.
						if(!dataCircleEntity.isIndex() && circleEntity.isIndex()){

							dataCircleEntity.setIndex(circleEntity.isIndex());
							WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
							wb.and("circleNetId", "=", circleEntity.getCircleNetId());

							dbManager.update(CircleEntity.class, wb, new KeyValue("isIndex", circleEntity.isIndex()), new KeyValue("sourceName", circleEntity.getSourceName()));
							dbManager.update(dataCircleEntity);
						}

						return;
					}


				// Entities without a network id are always inserted as new rows.
				dbManager.saveBindingId(fatherCirclEntity);
				circleEntity.setFatherId(fatherCirclEntity.getId());

				processer.save(circleEntity);
				circleEntity.setId(fatherCirclEntity.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Returns the processor-specific entity for the user's row with this network id, or null when
	 * no row matches or a DbException occurs.
	 */
	public CircleEntity getByNetId(Integer id) {

		WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		whereBuilder.and("circleNetId", "=", id);

		try {
			CircleEntity circleEntity = dbManager.selector(CircleEntity.class).where(whereBuilder).findFirst();
			if (circleEntity == null) {
				return null;
			}
			return getSonCircleEnttiy(circleEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}



		return null;
	}

	/**
	 * Same as getByNetId but matched on the local id.
	 */
	public CircleEntity getById(Integer id) {

		WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		whereBuilder.and("id", "=", id);

		try {
			CircleEntity circleEntity = dbManager.selector(CircleEntity.class).where(whereBuilder).findFirst();
			if (circleEntity == null) {
				return null;
			}
			return getSonCircleEnttiy(circleEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}



		return null;
	}

	/**
	 * 根据圈子状态获取本地圈子
	 * @param status
     * @return
     */
	public List<CircleEntity> getByStatus(Integer status) {

		// Returns an empty list on DbException; rows for which the processor gives no entity are
		// dropped.
		WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		whereBuilder.and("states", "=", status);

		try {
			List<CircleEntity> circleEntitys = dbManager.selector(CircleEntity.class).where(whereBuilder).findAll();
			return doGetCircle(circleEntitys);
		} catch (DbException e) {
			e.printStackTrace();
		}



		return new ArrayList<>();
	}
	
	/**
	 * The processor builds the subtype entity from the base row, then display fields are laid over
	 * it. A non-empty contact mark name replaces the nickname, and the head picture comes from the
	 * stored user if one exists. Id, index and source fields are copied from the base row so they
	 * match the table.
	 */
	private CircleEntity getSonCircleEnttiy(CircleEntity circleEntity){
		
		Integer key = getKey(circleEntity);
		
		CircleMessageProcesserInterface sp = processers.get(key);
		
		CircleEntity sce =  sp.get(circleEntity);

		if(sce!=null){

			String markName = ContactPersonFriendUtils.getMarkName(circleEntity.getCircleUserName());

			if(!TextUtils.isEmpty(markName)){

				sce.setCircleNickname(markName);
			}

			UserEntity userEntity = UserEntityUtils.get(circleEntity.getCircleUserName());

			if(userEntity != null){
				sce.setCircleUserPic(userEntity.getHeadpic());
			}

			sce.setId(circleEntity.getId());
			sce.setIndex(circleEntity.isIndex());
			sce.setSourceType(circleEntity.getSourceType());
            sce.setSourceName(circleEntity.getSourceName());
            sce.setSourceId(circleEntity.getSourceId());
		}
						

		
		return sce;	
		
	}
	
	public FCSubjectAbsract getRemote(EnumLocalCircleType enumCircleType, JsonObject jsonOb){
		
		// The processor is found by the hash of the type name, the same key used at registration.
		// The netClass from its annotation is the class the JSON is parsed into with the basic
		// Gson instance.
		CircleMessageProcesserInterface cmp = processers.get(enumCircleType.name().hashCode());
		
		CircleMessageProcesserAnnotation annotation = cmp.getClass().getAnnotation(CircleMessageProcesserAnnotation.class);
		
		Class netClass = annotation.netClass();
		
		Gson basicGson = GsonUtils.getBasicGson();
		
		return (FCSubjectAbsract) basicGson.fromJson(jsonOb, netClass);
	}

	private Integer getKey(CircleEntity circleEntity) {
		// The item type is used directly as the key into processers.
		return circleEntity.getItemType();
	}

	public List<CircleEntity> getCircleAll(Integer relationType) {
		List<CircleEntity> listDb = null;
		try {
			WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
			wb.and("isIndex", "=", true);
			wb.and("relationType", "=", relationType);
			// Selects the current user's indexed rows for the relation type, at most 30, with
			// circleTime descending so the newest come first. An empty or failed query yields a
			// new empty list.
			listDb = dbManager.selector(CircleEntity.class).where(wb).orderBy("circleTime", true).limit(30).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(listDb == null ||listDb.isEmpty()){return new ArrayList<CircleEntity>();}
		
		return doGetCircle(listDb);
	}

	/**
	 * 根据用户名获取本地圈子
	 * @param circleUserName
	 * @param relationType
	 * @return
     */
	public List<CircleEntity> getCirclByUserName(String circleUserName, Integer relationType) {
		WhereBuilder wb = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		wb.and("circleUserName", "=", circleUserName);
		wb.and("relationType", "=", relationType);
		List<CircleEntity> circleEntities = null;
		try {
			// Same newest-first, 30-row selection as getCircleAll but filtered by author; null on
			// failure becomes an empty list.
			circleEntities = dbManager.selector(CircleEntity.class).where(wb).orderBy("circleTime", true).limit(30).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}

		if(circleEntities == null){
			return new ArrayList<>();
		}

		circleEntities = doGetCircle(circleEntities);

		// Day labels and year headers are added to the converted list, which the caller receives
		// with the extra header items.
		initTimeType(circleEntities);

		return circleEntities;
	}

	public void initTimeType(List<CircleEntity> circleEntities) {
		// Passing null makes the first item compare against the current date instead of a previous
		// item.
		initTimeTypeAction(circleEntities, null);
	}

	/**
	 * Each timed item is compared with the previous timed item. While timeStamp is null the first
	 * one is compared with today; after that timeStamp holds the prior item's time.
	 */
	public void initTimeTypeAction(List<CircleEntity> list, Long timeStamp) {
		if(list == null || list.isEmpty()){return;}

		Iterator<CircleEntity> iterator = list.iterator();

		Calendar cal = Calendar.getInstance();
		Calendar calTemp = Calendar.getInstance();
		int dayTemp = 0;
		int yearTemp = 0;
		Long tempTime;
		int index = 0;//年和加载的条目数
		Map<Integer,CircleEntity> yearCircleMap = new TreeMap<>(new Comparator<Integer>() {
			@Override
			public int compare(Integer o1, Integer o2) {
				return o1.compareTo(o2);
			}
		});
		Calendar calNow = Calendar.getInstance();
		calNow.setTimeInMillis(System.currentTimeMillis());
		int dayNow = calNow.get(Calendar.DAY_OF_YEAR);//今天的天数
		int yearNow = calNow.get(Calendar.YEAR);//今年
		while (iterator.hasNext()) {
			CircleEntity circleEntity = iterator.next();
			tempTime = circleEntity.getCircleTime();

			// Items without a time get no labels but still advance index.
			if(tempTime == null){index++;continue;}

			calTemp.setTimeInMillis(tempTime);
			dayTemp = calTemp.get(Calendar.DAY_OF_YEAR);
			yearTemp = calTemp.get(Calendar.YEAR);

			if (timeStamp == null) {
				//天
				initDayMonthAddress(dayNow, dayTemp, calTemp, circleEntity);
				// For the first item a year header is queued only if its year differs from the
				// current year.
				if (yearNow != yearTemp) {
					yearCircleMap.put(index,getYearItem(yearTemp));
				}
			} else {
				//刷新加载
				cal.setTimeInMillis(timeStamp);
				int day = cal.get(Calendar.DAY_OF_YEAR);
				// Day labels are set only when the day of year differs from the previous item's.
				// Only the day of year is compared, not the year.
				if (day != dayTemp) {
					//天
					initDayMonthAddress(dayNow, dayTemp, calTemp, circleEntity);
				}

				//年
				int year = cal.get(Calendar.YEAR);
				// A year header is queued at this item's position whenever its year differs from
				// the previous timed item's year.
				if (year != yearTemp) {
					yearCircleMap.put(index,getYearItem(yearTemp));
				}
			}
			index++;
			// Items with a null time skip this line, so the next timed item is compared with the
			// last timed one.
			timeStamp = tempTime;
		}

		// Headers are inserted after the iterator is done, and ascending TreeMap order plus
		// addIndex accounts for the shift each insert causes. Queued indexes 0 and 3 in a 5-item
		// list are inserted at 0 and 4, giving 7 items with each header just before its first
		// item.
		int addIndex = 0;
		for (Map.Entry<Integer,CircleEntity> entry : yearCircleMap.entrySet()) {
			list.add(entry.getKey() + addIndex, entry.getValue());
			addIndex++;
		}
	}

	private void initDayMonthAddress(int dayNow, int dayTemp, Calendar calTemp, CircleEntity circleEntity) {
		//地址
		if (!TextUtils.isEmpty(circleEntity.getCircleAddress())) {
			circleEntity.setFirstAddress(circleEntity.getCircleAddress());
		}

		Calendar calYesterday = Calendar.getInstance();
		calYesterday.add(Calendar.DAY_OF_YEAR, -1);
		// Today means the same day of year and the same year as now. Yesterday is found by
		// stepping a calendar back one day, so on 1 January it matches 31 December of the previous
		// year.
		if (dayNow == dayTemp && calTemp.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			circleEntity.setTimeType(0);
			circleEntity.setDay("今天");
		} else if(calYesterday.get(Calendar.DAY_OF_YEAR) == dayTemp && calYesterday.get(Calendar.YEAR) == calTemp.get(Calendar.YEAR)) {
			circleEntity.setTimeType(0);
			circleEntity.setDay("昨天");
		}else {
			// Older items get a two-digit day and month. Calendar.MONTH is zero-based, so 5 March
			// gives day "05" and month "03".
			circleEntity.setTimeType(1);
			circleEntity.setDay(String.format("%02d", calTemp.get(Calendar.DAY_OF_MONTH)));
			circleEntity.setMonth(String.format("%02d", calTemp.get(Calendar.MONTH) + 1));
		}
	}

	/**
	 * Builds a header entity that has no database row, tagged with the YEAR type name and timeType
	 * 2, and carrying the year as text.
	 */
	private CircleEntity getYearItem(int yearTemp) {
		//年
		CircleEntity yearCircleEntity = new CircleEntity();
		yearCircleEntity.setTimeType(2);
		yearCircleEntity.setCircleType(EnumLocalCircleVoType.YEAR.name());
		yearCircleEntity.setYear(String.valueOf(yearTemp));
		return yearCircleEntity;
	}

	/**
	 * Converts base rows through their processors. Rows with no resulting entity are dropped, so
	 * the result can be shorter than the input and is always a new list.
	 */
	private List<CircleEntity> doGetCircle(List<CircleEntity> listDb) {
		if(listDb == null){
			
			return new ArrayList<>();
		}
		
		List<CircleEntity> result = new ArrayList<>();
		
		for(CircleEntity circleEntity : listDb){
			
			CircleEntity sonCircleEntity = getSonCircleEnttiy(circleEntity);
			
			if(sonCircleEntity!=null){
				
				result.add(sonCircleEntity);
			}
		}
		
		return result;
	}

}
