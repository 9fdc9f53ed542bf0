/*
 * Maps one row of the HMColleague table through xUtils annotations. Getters exist only for area,
 * isFriend, isOnline, motto, nickName, picUrl and userId.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HMColleague")
public class HMColleague implements Serializable {

    @Column(name = "area")
    private String area;

    /**
     * isFriend is a boxed Boolean and can be null, while isOnline is a primitive that defaults to
     * false; testing getIsFriend() directly in a condition throws NullPointerException when it is
     * null.
     */
    @Column(name = "isFriend")
    private Boolean isFriend;

    @Column(name = "isOnline")
    private boolean isOnline;

    @Column(name = "motto")
    private String motto;

    @Column(name = "nickName")
    private String nickName;

    @Column(name = "picUrl")
    private String picUrl;

    @Column(name = "userId")
    private String userId;

    @Column(name = "userName")
    private String userName;

    /**
     * isId = true makes id the table's primary key column.
     */
    @Column(name = "id", isId = true)
    private int id;

    public String getArea() {
        return area;
    }

    public Boolean getIsFriend() {
        return isFriend;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public String getMotto() {
        return motto;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUserId() {
        return userId;
    }
}
