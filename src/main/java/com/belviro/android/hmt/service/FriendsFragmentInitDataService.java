/*
 * Builds the friends panel's data from the local database for the logged-in user and posts it as
 * one EBFriendsEvent. Friend rows become FriendVo objects, enriched with head picture and
 * signature from the cached user entities keyed by friend name. Group rows, ordered by sort,
 * become FriendGroup objects. The event is posted even when nothing could be read.
 */
package com.belviro.android.hmt.service;

import android.content.Context;
import android.content.Intent;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.data.event.EBFriendsEvent;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.enums.EnumGroupStatus;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.UserInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * @Description: 好友面板数据加载（分组）
 */
public class FriendsFragmentInitDataService extends IntentServiceCompatO {
    private DbManager db;

    public FriendsFragmentInitDataService() {
        super("FriendsFragmentInitDataService");
        db = Dbutils.getInstance().getDM();
    }

    /**
     * Starts the service directly on the given context, while the no-argument overload goes
     * through the compat startService helper with the application instance.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, FriendsFragmentInitDataService.class));
    }

    public static void startService() {
        Context context = NewApplication.instance;
        Intent intent = new Intent(context, FriendsFragmentInitDataService.class);
        startService(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        readDataBase();
    }

    /**
     * Synchronized on the service instance, so concurrent calls on one instance run one at a time.
     */
    public synchronized void readDataBase() {
        List<FriendGroup> mFriendGroup = new ArrayList<>();
        List<FriendVo> mfriendVo = new ArrayList<>();
        List<ContactPersonFriend> friends = null;
        List<ContactPersonFriendGroup> group = null;
        // The lists and map start empty and the rows start null; a DbException skips the remaining
        // reads, leaving those parts empty in the posted event.
        Map<String, UserEntity> userEntityMap = new HashMap<>();
        try {
            // Both queries filter the userName column by the current user's id, so a logged-in
            // user is expected here.
            friends = db.selector(ContactPersonFriend.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findAll();
            group = db.selector(ContactPersonFriendGroup.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).orderBy("sort").findAll();
            userEntityMap = UserEntityUtils.getAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (friends != null) {
            for (int i = 0; i < friends.size(); i++) {
                ContactPersonFriend contactPersonFriend = friends.get(i);
                FriendVo friendVo = new FriendVo();
                Friend friend = new Friend();
                friend.setMarkname(contactPersonFriend.getMarkName());
                friend.setGroupid(contactPersonFriend.getGroupId());
                friend.setFriendname(contactPersonFriend.getFriendName());
                friend.setUsername(contactPersonFriend.getUserName());
                friendVo.setFriend(friend);

                UserInfoVo userInfoVo = new UserInfoVo();
                UserInfo userInfo = new UserInfo();
                // If a cached profile exists for the friend name, its head picture and signature
                // are used; otherwise the head picture comes from the friend row and no remark is
                // set.
                UserEntity userEntity = userEntityMap.get(contactPersonFriend.getFriendName());
                if(userEntity!=null){
                    userInfo.setHeadpic(userEntity.getHeadpic());
                    userInfo.setRemark(userEntity.getSignature());
                }else{
                    userInfo.setHeadpic(contactPersonFriend.getImgUrl());
                }
                // Online status comes from the friend row, not from the cached profile.
                userInfoVo.setOnline(contactPersonFriend.isOnLine());
                userInfoVo.setUserInfo(userInfo);
                friendVo.setFriendInfo(userInfoVo);
                mfriendVo.add(friendVo);
            }
        }
        if (group != null) {
            for (int j = 0; j < group.size(); j++) {
                FriendGroup friendGroup = new FriendGroup();
                friendGroup.setName(group.get(j).getGroupName());
                friendGroup.setId(group.get(j).getGroupId());
                friendGroup.setSort(group.get(j).getSort());
                friendGroup.setUsername(group.get(j).getUserName());
                friendGroup.setStatus(EnumGroupStatus.valueOf(group.get(j).getStatus()));
                mFriendGroup.add(friendGroup);
            }
        }


        // Groups and friends are posted side by side rather than nested; each friend carries its
        // group id for matching.
        EventBus.getDefault().post(new EBFriendsEvent(mFriendGroup, mfriendVo));
    }


    @Override
    public void setId() {
        // The service id is looked up in ServiceIdConst.serviceIds by this class name.
        id = ServiceIdConst.serviceIds.get(FriendsFragmentInitDataService.class.getName());
    }
}
