/*
 * Mirrors server friend groups into local ContactPersonFriendGroup rows. Rows are looked up and
 * deleted by group id together with the current user's id, which is stored in the userName column.
 * Saving a FriendGroup merges into the existing row when one is found and otherwise builds a new
 * row. All database errors are printed and swallowed.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.hmt.domain.FriendGroup;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ContactPersonFriendGroupUtils {
	
	/**
	 * Obtained once, when the class is first loaded, so Dbutils must be ready first.
	 */
	private static DbManager dm =  Dbutils.getInstance().getDM();
	
	public static void saveOrUpdate(ContactPersonFriendGroup contactPersonFriendGroup) {
		try {
			dm.saveOrUpdate(contactPersonFriendGroup);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void saveOrUpdate(FriendGroup friendGroup) {
		// A new row takes its userName from the group itself, while get matches userName against
		// the current user's id. The two must agree for later saves to find this row.
		ContactPersonFriendGroup contactPersonFriendGroup = get(friendGroup.getId());
		if(contactPersonFriendGroup==null) {
			contactPersonFriendGroup = new ContactPersonFriendGroup();
			contactPersonFriendGroup.setGroupId(friendGroup.getId());
			contactPersonFriendGroup.setUserName(friendGroup.getUsername());
			contactPersonFriendGroup.setSort(friendGroup.getSort());
			contactPersonFriendGroup.setGroupName(friendGroup.getName());
			// Building a new row requires a non-null status, whose enum name is stored as text.
			contactPersonFriendGroup.setStatus(friendGroup.getStatus().name());
		}else {
			// On an existing row, only non-null fields overwrite the stored values, so a partial
			// update keeps the rest. userName and groupId are never changed here.
			if(null!=friendGroup.getName()) {
				contactPersonFriendGroup.setGroupName(friendGroup.getName());
			}
			if(null!=friendGroup.getSort()) {
				contactPersonFriendGroup.setSort(friendGroup.getSort());
			}
			if(null!=friendGroup.getStatus()) {
				contactPersonFriendGroup.setStatus(friendGroup.getStatus().name());
			}
		}
		
		try {
			dm.saveOrUpdate(contactPersonFriendGroup);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when no row matches or when the query throws.
	 */
	public static ContactPersonFriendGroup get(Integer groupId) {
		ContactPersonFriendGroup contactPersonFriendGroup = null;
		try {
			WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
			whereBuilder.and("groupId", "=", groupId);
			contactPersonFriendGroup = dm.selector(ContactPersonFriendGroup.class).where(whereBuilder).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return contactPersonFriendGroup;
	}
	
	public static void delete(Integer groupId) {
		try {
			WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
			whereBuilder.and("groupId", "=", groupId);
			dm.delete(ContactPersonFriendGroup.class, whereBuilder);
		}catch(DbException e) {
			e.printStackTrace();
		}
	}
}
