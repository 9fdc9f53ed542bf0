/*
 * Reads, saves and deletes the current account's cover data through one DbManager, taken from
 * Dbutils when the enum instance is first used. Reads and deletes filter on loginUser equal to the
 * current login name. A DbException is printed and swallowed instead of being thrown.
 */
package com.belviro.android.chci.release.dto;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 封面数据库操作类
 */
public enum QuickCoverInstance {

	INSTANCE;

	private DbManager dm=Dbutils.getInstance().getDM();

	/**
	 * 获取封面内容
	 * */
	public QuickCoverDto getAllData() {
		WhereBuilder w = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		QuickCoverDto quickCoverDto=null;
		try {
			// findFirst gives null when the user has no row, and the method also returns null
			// after a DbException. When several rows match, only the first one is returned.
			quickCoverDto=dm.selector(QuickCoverDto.class).where(w).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return quickCoverDto;
	}

	/**
	 * 存储封面
	 * **/
	public void saveAllData(QuickCoverDto quickCoverDto) {
		try {
			// Stores the object as given, so the row's loginUser is whatever the object holds, not
			// the current login name looked up again.
			dm.save(quickCoverDto);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void deleteAllData(){
		WhereBuilder w = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		try {
			// Removes every cover row of the current user in one statement.
			dm.delete(QuickCoverDto.class,w);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

}
