/*
 * Static helpers that store and query FileBlock rows through the DbManager obtained from Dbutils.
 * Blocks are saved in batches, looked up by path and chunk, and have their states column changed
 * for one row or for all rows of a path. Every DbException is printed and swallowed, so callers
 * get an empty list, null or no change instead of an exception.
 */
package com.belviro.android.common.dao;

import com.belviro.android.common.entity.FileBlock;
import com.belviro.android.common.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FileBlockDaoInstance {
	private FileBlockDaoInstance() {
	}

	public static void saveBatch(List<FileBlock> fileBlocks){
		try {
			DbManager dm = Dbutils.getInstance().getDM();
			dm.saveBindingId(fileBlocks);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<FileBlock> getNoUpLoads(String path){
		try {
		DbManager dm = Dbutils.getInstance().getDM();
		// Selects blocks whose states is 0 and whose originalPath column matches, while the other
		// queries here filter on the path column.
		WhereBuilder whereBuilder = WhereBuilder.b("states", "=", 0);
		whereBuilder.and("originalPath", "=", path);
		return dm.selector(FileBlock.class).where(whereBuilder).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	public static void updateStatus(String path,Integer trunk,int states){
		FileBlock mDto = getBlockByIdATrunk(path,trunk);
		// When no row matches the path and chunk, nothing is written.
		if (mDto == null) return;
		mDto.setStates(states);

		update(mDto);

	}

	public static FileBlock getBlockByIdATrunk(String path,Integer trunk){
		try {
			DbManager dm = Dbutils.getInstance().getDM();
			WhereBuilder whereBuilder = WhereBuilder.b("path", "=", path);
			whereBuilder.and("chunk", "=", trunk);
			FileBlock first = dm.selector(FileBlock.class).where(whereBuilder).findFirst();

			return first;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void update(FileBlock fileBlock){
		try {
			DbManager dm = Dbutils.getInstance().getDM();
			dm.update(fileBlock);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateBlocksStatus(String path,int states){
		try {
			DbManager dm = Dbutils.getInstance().getDM();
			// Sets states on every row with this path in one statement without loading the rows.
			dm.update(FileBlock.class, WhereBuilder.b("path", "=", path), new KeyValue("states", states));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


}
