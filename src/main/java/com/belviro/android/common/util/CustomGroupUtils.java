/*
 * Routes a scanned custom group to one of two screens by its member type.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.content.Intent;

import com.belviro.android.hmt.activity.ScanAddGroupActivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.enums.EnumGroupMemberType;
import com.belviro.hmt.vo.CustomGroupVo;

/**
 * Opens a custom group found by its QR code: its chat when the user is already a member, else the
 * screen to ask to join it.
 */
public class CustomGroupUtils {

    public static void startJumGroup(CustomGroupVo customGroupVo, Activity activity) {
        if (customGroupVo == null || activity == null) return;
        EnumGroupMemberType memberType = customGroupVo.getMemberType();
        // A missing member type counts as not a member, so the user is sent to the join screen.
        if (memberType == null || memberType == EnumGroupMemberType.NOT_MEMBER) {
            Intent intent = new Intent(activity, ScanAddGroupActivity.class);
            intent.putExtra("customGroupVo", customGroupVo);
            // The join screen gets the whole group object plus its id as text.
            intent.putExtra("groupId", String.valueOf(customGroupVo.getId()));
            activity.startActivity(intent);
        } else {
            Intent chatIntent = new Intent(activity, ChatActivityNew.class);
            chatIntent.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
            chatIntent.putExtra("groupName", customGroupVo.getName());
            // The chat screen gets the id as a number, 0 when the group has none, together with
            // the group type name, the group's name and its head picture.
            chatIntent.putExtra("groupId", customGroupVo.getId() == null ? 0 : customGroupVo.getId());
            chatIntent.putExtra("groupPic", customGroupVo.getGrouphead());
            activity.startActivity(chatIntent);
        }
    }
}
