/*
 * Checks whether a User carries a given identity string among its UserIdentifys entries, returning
 * false when the list is null or empty.
 */
package com.belviro.android.common.util;

import com.belviro.android.common.entity.User;
import com.belviro.android.common.entity.UserIdentifys;

import java.util.List;

public class UserUtils {

	public static boolean isIdentify(User user,String enumUserIdentity){
		List<UserIdentifys> lists = user.getUserIdentifys();
		if(lists == null || lists.isEmpty())
			return false;
		for(UserIdentifys made: lists){
			if(made.getIdentify().equals(enumUserIdentity)){
				return true;
			}
		}
		return false;
	}
}
