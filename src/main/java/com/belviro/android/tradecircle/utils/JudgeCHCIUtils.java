/*
 * Reports whether the current user holds the CHCI identity by scanning the user's identity list. A
 * null list gives false. The scan stops at the first match, so duplicates make no difference.
 */
package com.belviro.android.tradecircle.utils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.entity.UserIdentifys;

public class JudgeCHCIUtils {
    public static boolean isChci() {
        User user = NewApplication.instance.getCurrentUser();
        boolean isChci = false;
        if (user.getUserIdentifys() != null) {
            for (UserIdentifys userIdentify : user.getUserIdentifys()) {
                if ("CHCI".equals(userIdentify.getIdentify())) {
                    isChci = true;
                    break;
                }
            }
        }
        return isChci;
    }
}
