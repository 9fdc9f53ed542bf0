/*
 * Reports whether the current user's identity list holds an entry equal to the given type string.
 */
package com.belviro.android.news.tool;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserIdentifys;

import java.util.List;

public class UserTypeTool {

    /**
     * 当前用户是否拥有指定身份
     */
    public static boolean isChci(String type){
        // Needs a current user. A null list gives false, and a null type throws
        // NullPointerException once the list is non-empty.
        List<UserIdentifys> userIdentifys = NewApplication.instance.getCurrentUser().getUserIdentifys();
        if (userIdentifys != null) {
            for(UserIdentifys identifys : userIdentifys){
                String identify = identifys.getIdentify();
                if (type.equals(identify)){
                    return true;
                }
            }
        }
        return false;
    }
}
