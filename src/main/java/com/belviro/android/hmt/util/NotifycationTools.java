package com.belviro.android.hmt.util;

/**
 * Notification ids of the message families (the notification tag is the conversation key).
 */
public class NotifycationTools {

    public static final int PRIVATE_NOTIFY_ID = 1001;
    public static final int GROUP_NOTIFY_ID = 1002;
    public static final int OTHER_NOTIFY_ID = 1003;
    public static final int I369_ORDER_NOTIFY_ID = 1004;

    /** messageType as MessageNotifyManager uses it: 1 private, 2 group, 3 other, 4 mall order. */
    public static int getNotifyId(Integer messageType) {
        if (messageType == null) {
            return OTHER_NOTIFY_ID;
        }
        switch (messageType) {
            case 1:
                return PRIVATE_NOTIFY_ID;
            case 2:
                return GROUP_NOTIFY_ID;
            case 4:
                return I369_ORDER_NOTIFY_ID;
            default:
                return OTHER_NOTIFY_ID;
        }
    }
}
