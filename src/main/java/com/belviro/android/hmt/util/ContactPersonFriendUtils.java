/*
 * Keeps the local table of ContactPersonFriend rows, each scoped to the logged-in user through a
 * userName column set to getHmtUser().getUserid(). Writes pass through setPinyin, which fills four
 * markname lookup columns from the mark name so that searchByKey can match and order on them. The
 * single-entity saveOrUpdate looks a row up by friendName, merges into it or inserts it, then
 * copies the name and picture into UserEntityUtils. The Friend and AddFriendNewMessage variants
 * build an entity and hand it to that method. Most methods catch DbException and print it,
 * returning null, false or an empty list instead of throwing. Queries read the user from
 * NewApplication.instance.getHmtUser(), so it must be set before they run.
 */
package com.belviro.android.hmt.util;

import android.text.TextUtils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.fragment.ContactPersonFragment;
import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 通讯录好友
 */
public class ContactPersonFriendUtils {
    /**
     * Database manager obtained once when the class loads and shared by every method here.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();

    /**
     * Finds the current user's rows whose markName, friendName, marknameFirstLetter or
     * marknamePingYin contains searchKey; for example, the key "zh" becomes the LIKE pattern
     * "%zh%". Rows sort by marknameFirstLetterLength ascending, then marknamePingYinLength
     * ascending, then markName descending, then friendName ascending, so shorter lookup values
     * come first. PageTools turns pageNo and pageSize into the offset. Any throwable, including a
     * missing logged-in user, yields an empty list.
     */
    public static List<ContactPersonFriend> searchByKey(String searchKey, int pageNo, int pageSize) {
        try {
            int pageStart = PageTools.getPageStart(pageNo, pageSize);
            String likeSearch = "%" + searchKey + "%";
            List<ContactPersonFriend> friends = dm.selector(ContactPersonFriend.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and(WhereBuilder.b("markName", "like", likeSearch).or("friendName", "like", likeSearch).or("marknameFirstLetter", "like", likeSearch).or("marknamePingYin", "like", likeSearch)).orderBy("marknameFirstLetterLength", false).orderBy("marknamePingYinLength", false).orderBy("markName", true).orderBy("friendName", false).offset(pageStart).limit(pageSize).findAll();
            return friends;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Backfills the lookup columns for every stored friend of the current user and writes them
     * back in one batch. It does nothing when no user is logged in, and the null check covers
     * findAll returning null.
     */
    public static void insertPinyin() {
        try {
            if (NewApplication.instance.getHmtUser() != null) {
                List<ContactPersonFriend> friends = getAllFriends();
                if (friends != null) {
                    for (ContactPersonFriend contactPersonFriend : friends) {
                        setPinyin(contactPersonFriend);
                    }
                    dm.saveOrUpdate(friends);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives four search columns from markName: the result of getPingYin and its length, and the
     * result of getPinYinHeadChar and its length. The lengths feed the ordering in searchByKey. An
     * empty or null markName returns early and leaves any earlier values untouched.
     */
    public static void setPinyin(ContactPersonFriend friend) {
        String markName = friend.getMarkName();
        if (TextUtils.isEmpty(markName)) {
            return;
        }
        String spellPinYin = ChinesePinyinUtil.getPingYin(markName);
        friend.setMarknamePingYin(spellPinYin);
        friend.setMarknamePingYinLength(spellPinYin.length());
        String firstSpellPinYin = ChinesePinyinUtil.getPinYinHeadChar(markName);
        friend.setMarknameFirstLetter(firstSpellPinYin);
        friend.setMarknameFirstLetterLength(firstSpellPinYin.length());
    }

    /**
     * Sets onLine for each stored friend by whether its friendName is in the list, so a null or
     * empty list marks every friend offline. For example, the list ["a"] sets friend a online and
     * all others offline. Lookup columns are recomputed along the way, and all rows are saved in
     * one batch.
     */
    public static void updateFriendOnLine(List<String> onLineFriendNames) {
        if (onLineFriendNames == null) {
            onLineFriendNames = new ArrayList<>();
        }
        try {
            if (NewApplication.instance.getHmtUser() != null) {
                List<ContactPersonFriend> friends = getAllFriends();
                if (friends != null) {
                    for (ContactPersonFriend contactPersonFriend : friends) {
                        if (onLineFriendNames.contains(contactPersonFriend.getFriendName())) {
                            contactPersonFriend.setOnLine(true);
                        } else {
                            contactPersonFriend.setOnLine(false);
                        }
                        setPinyin(contactPersonFriend);
                    }
                    dm.saveOrUpdate(friends);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a row exists for this friendName under the current user; a DbException counts as
     * not a friend.
     */
    public static boolean isFriend(String friendName) {
        ContactPersonFriend contactPersonFriend = null;
        try {
            contactPersonFriend = dm.selector(ContactPersonFriend.class).where("friendName", "=", friendName).and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return contactPersonFriend != null;
    }

    /**
     * Returns the current user's row for friendName, or null when the name is empty, no row
     * matches or the query fails.
     */
    public static ContactPersonFriend get(String friendName) {
        ContactPersonFriend contactPersonFriend = null;
        try {
            if (!TextUtils.isEmpty(friendName))
                contactPersonFriend = dm.selector(ContactPersonFriend.class).where("friendName", "=", friendName).and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return contactPersonFriend;
    }

    /**
     * Returns all rows owned by the current user; a DbException gives an empty list rather than
     * null.
     */
    public static List<ContactPersonFriend> getAllFriends() {
        try {
            List<ContactPersonFriend> friends = dm.selector(ContactPersonFriend.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findAll();
            return friends;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Inserts the entity when the current user has no row for its friendName; otherwise it merges
     * into the stored row. In a merge, onLine and imgUrl are always copied (a null imgUrl
     * overwrites), markName only when non-empty and groupId only when non-null. An insert relies
     * on the caller having set userName, as saveOrUpdate(Friend) and saveOrUpdateDataAndUI do.
     */
    public static void saveOrUpdate(ContactPersonFriend contactPersonFriend) {
        try {
            ContactPersonFriend dataContactPersonFriend = get(contactPersonFriend.getFriendName());
            if (dataContactPersonFriend == null) {
                setPinyin(contactPersonFriend);
                dm.save(contactPersonFriend);
            } else {
                dataContactPersonFriend.setOnLine(contactPersonFriend.isOnLine());
                if (StringUtils.isNotEmpty(contactPersonFriend.getMarkName())) {
                    dataContactPersonFriend.setMarkName(contactPersonFriend.getMarkName());
                }
                dataContactPersonFriend.setImgUrl(contactPersonFriend.getImgUrl());
                if (contactPersonFriend.getGroupId() != null)
                    dataContactPersonFriend.setGroupId(contactPersonFriend.getGroupId());
                // Recomputed after the merge because markName may have just changed.
                setPinyin(dataContactPersonFriend);
                dm.update(dataContactPersonFriend);
            }

            // Runs in both branches, copying the incoming nickName, imgUrl and reMark into the
            // user record keyed by friendName.
            UserEntityUtils.saveOrUpdate(contactPersonFriend.getFriendName(), contactPersonFriend.getNickName(), contactPersonFriend.getImgUrl(), contactPersonFriend.getReMark());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the batch as given: unlike the single-entity version, it neither merges with stored
     * rows nor recomputes lookup columns, so callers must run setPinyin first if markName changed.
     * A null list is ignored.
     */
    public static void saveOrUpdate(List<ContactPersonFriend> list) {
        if (list != null) {
            try {
                dm.saveOrUpdate(list);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only toggles onLine on an existing row; when the current user has no row for friendName,
     * nothing is written.
     */
    public static void saveOrUpdate(String friendName, boolean isOnline) {
        ContactPersonFriend contactPersonFriend = get(friendName);
        if (contactPersonFriend != null) {
            contactPersonFriend.setOnLine(isOnline);
            try {
                setPinyin(contactPersonFriend);
                dm.update(contactPersonFriend);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Turns a Friend into a stored row. A new row gets markName, friendName, the current user and
     * groupId. For an existing row the merge runs both ways and also rewrites the Friend argument:
     * an empty markname is filled from storage and a groupid of null or 0 takes the stored one;
     * otherwise the stored row takes the Friend's value. For example, a Friend markname "" with a
     * stored "Ann" leaves storage as "Ann" and sets the Friend's markname to "Ann".
     */
    public static void saveOrUpdate(Friend friend) {

        ContactPersonFriend contactPersonFriend = get(friend.getFriendname());
        if (contactPersonFriend == null) {
            contactPersonFriend = new ContactPersonFriend(null, friend.getMarkname(), friend.getFriendname());
            contactPersonFriend.setUserName(NewApplication.instance.getHmtUser().getUserid());
            contactPersonFriend.setGroupId(friend.getGroupid());
        } else {
            if (TextUtils.isEmpty(friend.getMarkname())) {
                friend.setMarkname(contactPersonFriend.getMarkName());
            } else {
                contactPersonFriend.setMarkName(friend.getMarkname());
            }
            if (friend.getGroupid() == null || friend.getGroupid() == 0) {
                friend.setGroupid(contactPersonFriend.getGroupId());
            } else {
                contactPersonFriend.setGroupId(friend.getGroupid());
            }
        }
        // Delegates to the entity overload, which looks the row up again and does the insert or
        // update.
        saveOrUpdate(contactPersonFriend);
    }

    /**
     * Returns the current user's row with this netId, or null when none exists or on DbException.
     */
    public static ContactPersonFriend get(Integer netId) {
        ContactPersonFriend contactPersonFriend = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("netId", "=", netId);
            contactPersonFriend = dm.selector(ContactPersonFriend.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return contactPersonFriend;
    }

    /**
     * Deletes only the current user's rows with this netId; rows of other users with the same
     * netId stay.
     */
    public static void delete(Integer netId) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("netId", "=", netId);
            dm.delete(ContactPersonFriend.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same user scoping as delete(Integer), keyed by friendName instead.
     */
    public static void delete(String friendName) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("friendName", "=", friendName);
            dm.delete(ContactPersonFriend.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Display-name lookup: the stored markName if non-empty, else the nickname from
     * UserEntityUtils, else null.
     */
    public static String getMarkName(String friendName) {
        ContactPersonFriend contactPersonFriend = get(friendName);
        if (contactPersonFriend != null && StringUtils.isNotEmpty(contactPersonFriend.getMarkName())) {
            return contactPersonFriend.getMarkName();
        } else {
            UserEntity userEntity = UserEntityUtils.get(friendName);
            if (userEntity != null && StringUtils.isNotEmpty(userEntity.getNickname())) {
                return userEntity.getNickname();
            }
        }
        return null;
    }

    /**
     * Builds a row from an add-friend message and stores the friend's UserInfo through
     * UserEntityUtils when present. It then saves the row via saveOrUpdate and, if
     * ContactPersonFragment holds a live fragment, passes it a FriendVo so its list refreshes. Any
     * exception is printed and swallowed, so a failed save or refresh never reaches the caller.
     */
    public static void saveOrUpdateDataAndUI(AddFriendNewMessage addFriendNewMessage) {
        try {
            ContactPersonFriend contactPersonFriend = new ContactPersonFriend();
            contactPersonFriend.setUserName(NewApplication.instance.getHmtUser().getUserid());
            contactPersonFriend.setFriendName(addFriendNewMessage.getFriendname());
            contactPersonFriend.setMarkName(addFriendNewMessage.getFriendmarkname());
            contactPersonFriend.setGroupId(addFriendNewMessage.getGroupid());
            contactPersonFriend.setImgUrl(addFriendNewMessage.getHeadPic());
            contactPersonFriend.setPosition(addFriendNewMessage.getPosition());
            contactPersonFriend.setNetId(addFriendNewMessage.getFriendId());
            contactPersonFriend.setOnLine(addFriendNewMessage.isFriendOnline());
            UserInfo userInfo = addFriendNewMessage.getFriendInfo();
            if (userInfo != null) {
                UserInfo friendInfo = addFriendNewMessage.getFriendInfo();
                UserEntityUtils.saveOrUpdate(userInfo.getUserid(), userInfo.getNickname(), userInfo.getHeadpic(), userInfo.getRemark());
                contactPersonFriend.setNickName(friendInfo.getNickname());
            }
            saveOrUpdate(contactPersonFriend);
            // mFragment may be unset or its referent cleared; in either case only the database is
            // updated and the method returns.
            if (ContactPersonFragment.mFragment != null) {
                ContactPersonFragment contactPersonFragment = ContactPersonFragment.mFragment.get();
                if (contactPersonFragment == null) {
                    return;
                }
                UserInfoVo userInfoVo = new UserInfoVo();
                userInfoVo.setOnline(addFriendNewMessage.isFriendOnline());
                userInfoVo.setUserInfo(userInfo);

                // The fragment takes domain objects, so the message fields are copied into a
                // Friend and a UserInfoVo; userInfo may be null at this point.
                Friend friend = new Friend();
                friend.setFriendname(addFriendNewMessage.getFriendname());
                friend.setMarkname(addFriendNewMessage.getFriendmarkname());
                friend.setUsername(addFriendNewMessage.getUsername());
                friend.setGroupid(addFriendNewMessage.getGroupid());

                FriendVo friendVo = new FriendVo();
                friendVo.setFriend(friend);
                friendVo.setFriendInfo(userInfoVo);

                contactPersonFragment.refreshFriendList(friendVo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
