/*
 * Keeps the muted-group ids on the current user object and asks the server to mute a group. All
 * reads and writes go through getShieldList and setShsieldList. When no user is logged in, reads
 * see null and writes do nothing. updateViews posts the given event on the default EventBus.
 */
package com.belviro.android.hmt.tool;

import android.content.Context;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupShieldTools {
    /**
     * Writes back only when the id was present, so removing an absent id does nothing.
     */
    public static void removeGroupId(String groupId) {
        List<String> shieldList = getShieldList();
        if (shieldList != null && shieldList.contains(groupId)) {
            shieldList.remove(groupId);
            setShsieldList(shieldList);
        }
    }

    /**
     * A missing list is replaced with a new one, but without a current user setShsieldList still
     * drops it. Adding a duplicate id does nothing.
     */
    public static void AddGroupId(String groupId) {
        List<String> shieldList = getShieldList();
        if (shieldList == null) {
            shieldList = new ArrayList<>();
        }
        if (!shieldList.contains(groupId)) {
            shieldList.add(groupId);
            setShsieldList(shieldList);
        }
    }

    public static List<String> getShieldList() {
        if (NewApplication.instance.getCurrentUser() == null) return null;
        List<String> shieldList = NewApplication.instance.getCurrentUser().getShieldList();
        return shieldList;
    }

    /**
     * Writes the list onto the user and passes the user back through setCurrentUser, so the
     * application's user record reflects the change.
     */
    public static void setShsieldList(List<String> shsieldList) {
        if (NewApplication.instance.getCurrentUser() == null) return;
        User currentUser = NewApplication.instance.getCurrentUser();
        currentUser.setShieldList(shsieldList);
        NewApplication.instance.setCurrentUser(currentUser);
    }

    public static boolean isGroupShielded(String groupId) {
        List<String> shieldList = getShieldList();
        if (shieldList != null && shieldList.contains(groupId)) {
            return true;
        }
        return false;
    }

    public static void updateViews(EBChatMsgEvent.GroupShiedEvent groupShiedEvent) {
        EventBus.getDefault().post(groupShiedEvent);
    }

    /**
     * A numeric groupId goes to the custom-group action and any other id to the area-group one.
     * The call carries the current ticket key and returns what sendClient reports.
     */
    public static boolean sendGroupShield(Context mContext,String groupId){
        String action;
        String mothed;
        if (NumberUtils.isNumber(groupId)){
            action = "customGroupAction";
            mothed = "shieldCustomGroupMessageRemind";
        }else {
            action = "areaCrowAction";
            mothed = "shieldAreaGroupMessageRemind";
        }
        return CallUtils.sendClient(new Call(EnumClient.ANDRIOD, action, mothed,
                new Class[]{String.class},
                new Object[]{groupId}, NewApplication.instance.getTicketKey()), false);
    }
}
