/*
 * Caches contacts' name, nickname, avatar and signature in a local xUtils database, scoped to the
 * logged-in user. Every read filters on loginName equal to the current user's id, and the
 * single-contact saves stamp that id on new rows, so each account sees only its own contacts. All
 * methods catch database errors and print them, so failures show up as null, an empty map or a
 * skipped write.
 */
package com.belviro.android.common.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 封装用户本地化操作
 */

public class UserEntityUtils {

    /**
     * Fetched once when the class loads and shared by every method.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();


    /**
     * 保存或更新联系人基本信息
     * 只更新headpic，nickname
     */
    public static void saveOrUpdate(String userName, String nickName, String headPic) {
        try {
            UserEntity oldUserEntity = get(userName);
            if (oldUserEntity == null) {
                UserEntity userEntity = new UserEntity();
                userEntity.setName(userName);
                userEntity.setNickname(nickName);
                userEntity.setHeadpic(headPic);
                userEntity.setLoginName(NewApplication.instance.getHmtUser().getUserid());

                dm.save(userEntity);
            }else {
                if (StringUtils.isNotEmpty(headPic)) {
                    oldUserEntity.setHeadpic(headPic);
                }
                if (StringUtils.isNotEmpty(nickName)) {
                    oldUserEntity.setNickname(nickName);
                }
                dm.update(oldUserEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存或更新联系人基本信息
     * 只更新headpic，nickname，signature
     */
    public static void saveOrUpdate(String userName, String nickName, String headPic, String signature) {
        try {
            UserEntity oldUserEntity = get(userName);
            if (oldUserEntity == null) {
                UserEntity userEntity = new UserEntity();
                userEntity.setName(userName);
                userEntity.setNickname(nickName);
                userEntity.setHeadpic(headPic);
                userEntity.setLoginName(NewApplication.instance.getHmtUser().getUserid());
                userEntity.setSignature(signature);
                dm.save(userEntity);
            }else {
                if (StringUtils.isNotEmpty(headPic)) {
                    oldUserEntity.setHeadpic(headPic);
                }
                if (StringUtils.isNotEmpty(nickName)) {
                    oldUserEntity.setNickname(nickName);
                }
                oldUserEntity.setSignature(signature);
                dm.update(oldUserEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the entities exactly as given. They are not stamped with the current user, so they
     * must already carry the right loginName or the reads here will not find them. A null list is
     * ignored.
     */
    public static void saveOrUpdate(List<UserEntity> userEntityList){
        if(userEntityList == null ){
            return;
        }
        try {
            dm.saveOrUpdate(userEntityList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first match for this name under the current user, or null when there is none or
     * the query fails.
     */
    public static UserEntity get(String userName) {
        UserEntity userEntity = null;
        try {
            userEntity = dm.selector(UserEntity.class)
                    .where("name", "=", userName)
                    .and("loginName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return userEntity;
    }


    /**
     * Keys by name. If two rows share a name, the later one in the result wins.
     */
    public static Map<String, UserEntity> getAll() {
        Map<String, UserEntity> userMap = new HashMap<>();
        try {
            List<UserEntity> userEntityList =   dm.selector(UserEntity.class)
                    .where("loginName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .findAll();
            if (userEntityList == null) {
                return userMap;
            }
            for (UserEntity userEntity : userEntityList) {
                userMap.put(userEntity.getName(), userEntity);
            }
        } catch (DbException e) {

            e.printStackTrace();
        }
        return userMap;
    }


    /**
     * Builds "loginName = id AND (name = a OR name = b ...)". For ["a", "b"] it returns at most
     * two entries, and names with no row are left out of the map.
     */
    public static Map<String, UserEntity> get(List<String> names) {
        Map<String, UserEntity> userMap = new HashMap<>();
        // Returning early on an empty list avoids adding an empty name clause to the query.
        if (names.isEmpty()) {
            return userMap;
        }
        try {
            Selector<UserEntity> userEntitySelector = dm.selector(UserEntity.class)
                    .where("loginName", "=", NewApplication.instance.getHmtUser().getUserid());

            WhereBuilder nameBuilder = WhereBuilder.b();
            for (String name : names) {
                nameBuilder.or("name", "=", name);
            }
            userEntitySelector.and(nameBuilder);

            List<UserEntity> userEntityList = userEntitySelector.findAll();
            if (userEntityList == null) {
                return userMap;
            }
            for (UserEntity userEntity : userEntityList) {
                userMap.put(userEntity.getName(), userEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userMap;
    }

    /**
     * Returns null both when the contact is missing and when the stored avatar is null.
     */
    public static String getHeadPic(String userName) {
        String headPic = null;
        UserEntity userEntity = null;
        try {
            userEntity = dm.selector(UserEntity.class)
                    .where("name", "=", userName)
                    .and("loginName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .findFirst();
            if (userEntity != null) {
                headPic = userEntity.getHeadpic();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return headPic;
    }
}
