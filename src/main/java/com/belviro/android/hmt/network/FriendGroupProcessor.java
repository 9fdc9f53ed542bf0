/*
 * Applies the results of friend-group operations. Create and delete first update the local store,
 * then call back the open EditGroup screen; create also calls back SelectGroup. Rename, list and
 * sort only call back the screens. Each callback is skipped when its screen reference is null, and
 * for SelectGroup also when its reference no longer holds the activity.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.activity.EditGroup;
import com.belviro.android.hmt.activity.SelectGroup;
import com.belviro.android.hmt.util.ContactPersonFriendGroupUtils;
import com.belviro.hmt.domain.FriendGroup;

import java.util.List;

public class FriendGroupProcessor {

    /**
     * 删除分组
     *  @param toUUid
     * @param friendGroupId
     */
    public void deleteGroup(String toUUid,Integer friendGroupId) {
        //删除本地数据
        ContactPersonFriendGroupUtils.delete(friendGroupId);

        // The local row is already deleted at this point, so the screen is called back only to
        // refresh and can be absent without loss.
        if(EditGroup.editGroup!=null){
            EditGroup.editGroup.deleteGroup(toUUid,friendGroupId);
        }
    }

    /**
     * 重命名分组
     *
     * @param toUUid
     * @param friendGroupId
     */
    public void renameGroup(String toUUid,Integer friendGroupId) {
        if(EditGroup.editGroup!=null){
            EditGroup.editGroup.renameBackCall(toUUid,friendGroupId);
        }
    }
    /**
     * 添加分组
     *
     * @param friendGroup
     */
    public void createGroup(FriendGroup friendGroup) {

        //保存到本地
        ContactPersonFriendGroupUtils.saveOrUpdate(friendGroup);

        if(EditGroup.editGroup!=null){
            EditGroup.editGroup.addGroupBackCall(friendGroup);
        }

        // Both the holder and its referent must be present, since the activity may have been
        // released while the reference remains.
        if(SelectGroup.mActivity!=null&&SelectGroup.mActivity.get()!=null){
            SelectGroup.mActivity.get().addGroupBackCall(friendGroup);
        }
    }

    /**
     * 获取分组List<FriendGroup>
     *
     * @param mGroup
     */
    public void get(List<FriendGroup> mGroup) {
        // Server groups are delivered only when a SelectGroup screen is alive; otherwise they are
        // dropped, because nothing is stored here.
        if(SelectGroup.mActivity!=null&&SelectGroup.mActivity.get()!=null){
            SelectGroup.mActivity.get().getGroupFromServer(mGroup);
        }

    }

    public void sortGroup(String toUUid) {
        if(EditGroup.editGroup!=null){
            EditGroup.editGroup.sortGroup(toUUid);
        }
    }
}
