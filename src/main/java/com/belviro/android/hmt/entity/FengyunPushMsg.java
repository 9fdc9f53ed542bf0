/*
 * Holds one FengyunPushMsg item with four string fields: infoId, infoTable, userName and title.
 * They are read only through getters, and an unset field reads null.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class FengyunPushMsg implements Serializable {

    private String infoId;

    private String infoTable;

    private String userName;

    private String title;

    public String getInfoId() {
        return infoId;
    }

    public String getInfoTable() {
        return infoTable;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }
}
