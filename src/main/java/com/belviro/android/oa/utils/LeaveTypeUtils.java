package com.belviro.android.oa.utils;

/**
 * Leave kinds and their ids as the server knows them (1 陪产假 ... 8 其他).
 */
public class LeaveTypeUtils {

    private static final String[] TYPES = {"陪产假", "婚假", "产假", "年假", "调休假", "事假", "病假", "其他"};

    /**
     * The id of a leave label; 8 (其他) for an unknown label.
     */
    public static int getLeaveId(String leaveType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(leaveType)) {
                return i + 1;
            }
        }
        return TYPES.length;
    }

    /**
     * The label of a leave id; "请假" for an unknown id.
     */
    public static String getLeaveType(int leaveId) {
        return leaveId >= 1 && leaveId <= TYPES.length ? TYPES[leaveId - 1] : "请假";
    }
}
