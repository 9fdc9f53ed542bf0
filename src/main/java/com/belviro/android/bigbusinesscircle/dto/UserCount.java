/*
 * A boxed Integer count, so it stays null rather than 0 when never set.
 */
package com.belviro.android.bigbusinesscircle.dto;

public class UserCount implements java.io.Serializable {
    private Integer userCount;

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }
}
