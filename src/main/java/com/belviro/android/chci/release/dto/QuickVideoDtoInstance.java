/*
 * Saves, loads and deletes quick-release video rows for the current account through a shared
 * DbManager. Loads and deletes match on loginUser equal to the current login name, and a
 * DbException is printed and not passed on.
 */
package com.belviro.android.chci.release.dto;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 快速发布视频数据库操作类
 */
public enum QuickVideoDtoInstance {

	INSTANCE;

	private DbManager dm = Dbutils.getInstance().getDM();

	/**
	 * 保存数据
	 */
	public void saveData(QuickVideoDto quickVideoDto) {
		try {
			dm.save(quickVideoDto);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除数据
	 */
	public void deleteData(String uuid) {
		// Both conditions must hold, so a matching uuid that belongs to another account is left in
		// place.
		WhereBuilder w = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName()).and("uuid", "=", uuid);
		try {
			dm.delete(QuickVideoDto.class, w);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取视频数据
	 */
	public List<QuickVideoDto> getAllData() {
		WhereBuilder w = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
		List<QuickVideoDto> quickReleaseDtos = null;
		try {
			// Returns every video row of the current user. The result is null when a DbException
			// was caught.
			quickReleaseDtos = dm.selector(QuickVideoDto.class).where(w).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return quickReleaseDtos;
	}

}
