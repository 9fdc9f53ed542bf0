/*
 * A reply listing cover pictures as a state code plus ResInfoBean records, each holding one
 * coverPicture address. MyCheckPicAdapter pages through this list and prefixes addresses that do
 * not start with http with the host.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class CoverSelectoinEntity implements Serializable {

    private List<ResInfoBean> resInfo;

    private int state;

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    public static class ResInfoBean implements Serializable {
        private String coverPicture;

        public String getCoverPicture() {
            return coverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }
    }
}
