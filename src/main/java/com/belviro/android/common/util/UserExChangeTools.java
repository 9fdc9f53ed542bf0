/*
 * Converts user records in both directions between the UserInfo domain type and the User entity,
 * copying fields one by one and renaming some on the way (userid and name, remark and signature,
 * areaLayer and kqlayer). Sex is a string on UserInfo and a Byte on User, converted by the two
 * helpers at the bottom. Identity strings are wrapped in, or unwrapped from, UserIdentifys
 * objects.
 */
package com.belviro.android.common.util;

import com.belviro.android.common.entity.User;
import com.belviro.android.common.entity.UserIdentifys;
import com.belviro.hmt.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserExChangeTools {


	/**
	 * 把local User转为SSOUser
	 * 
	 * @param loacaluser
	 * @return
	 */
	public static User changetoSSOUser(UserInfo loacaluser, List<String> shieldList) {
		User user = new User();
		user.setName(loacaluser.getUserid());
		user.setNickname(loacaluser.getNickname());
		user.setHeadpic(loacaluser.getHeadpic());
		user.setSignature(loacaluser.getRemark());
		user.setKqlayer(loacaluser.getAreaLayer());
		// Only a non-null sex is converted, so a null sex leaves the User's sex unset instead of
		// turning it into 1.
		if (loacaluser.getSex() != null) {
			user.setSex(changeSexToByte(loacaluser.getSex()));
		}
		user.setLayermodify(loacaluser.getLayermodify());
		user.setPaypassword(loacaluser.getPayPassword());
		user.setAge(loacaluser.getAge());
		user.setId(loacaluser.getId());

		List<String> identify = loacaluser.getIdentifys();
		// A null identity list leaves the User's identity list unset, while an empty one yields an
		// empty list.
		if (identify != null) {
			List<UserIdentifys> userIdentifys = new ArrayList<>();
			for (String f : identify) {
				UserIdentifys userIdentify = new UserIdentifys();
				userIdentify.setIdentify(f);

				userIdentifys.add(userIdentify);
			}
			user.setUserIdentifys(userIdentifys);
		}
		user.setValidatestatus(loacaluser.getValidatestatus());
		user.setShieldList(shieldList);
		return user;
	}

	/**
	 * 把SSOUser转 为local User
	 * 
	 * @param ssouser
	 * @return
	 */
	public static UserInfo changeSSOUserToLocalUserInfo(User ssouser) {
		UserInfo loacaluser = new UserInfo();
		loacaluser.setUserid(ssouser.getName());
		// This nickname from name is overwritten by the getNickname value a few lines below;
		// userid and realname keep the name.
		loacaluser.setNickname(ssouser.getName());
		loacaluser.setRealname(ssouser.getName());
		loacaluser.setDeptname(ssouser.getKqlayer());
		loacaluser.setNickname(ssouser.getNickname());
		loacaluser.setHeadpic(ssouser.getHeadpic());
		loacaluser.setSex(changeByteToSex(ssouser.getSex()));
		loacaluser.setTelephone(ssouser.getMobilephone());
		loacaluser.setEmail(ssouser.getEmail());
		loacaluser.setAreaLayer(ssouser.getKqlayer());
		if (ssouser.getSignature() == null) {
			loacaluser.setRemark("");
		} else {
			loacaluser.setRemark(ssouser.getSignature());
		}
		loacaluser.setAreaName("中国");
		loacaluser.setLayermodify(ssouser.getLayermodify());
		loacaluser.setPayPassword(ssouser.getPaypassword());
		loacaluser.setId(ssouser.getId());
		loacaluser.setAge(ssouser.getAge());
		loacaluser.setPassword(ssouser.getPassword());
		
		// The result's identity list is never null: it is empty when the User has none.
		List<String> userIdentifys = new ArrayList<>();
		if (ssouser.getUserIdentifys() != null) {
			for (UserIdentifys u : ssouser.getUserIdentifys()) {
				userIdentifys.add(u.getIdentify());
			}
		}
		loacaluser.setIdentifys(userIdentifys);

		//认证状态
		if(ssouser.getValidatestatus() != null){
			loacaluser.setValidatestatus(ssouser.getValidatestatus());
		}
		return loacaluser;
	}

	/**
	 * Only 0 gives "男"; null and every other byte give "女".
	 */
	public static String changeByteToSex(Byte tag) {
		if (tag != null && tag == 0) {
			return "男";
		} else {
			return "女";
		}
	}

	/**
	 * Any string other than "男", null included, becomes 1, so an unknown sex comes back as "女"
	 * after a round trip.
	 */
	public static Byte changeSexToByte(String sex) {
		if ("男".equals(sex)) {
			return 0;
		} else {
			return 1;
		}
	}

}
