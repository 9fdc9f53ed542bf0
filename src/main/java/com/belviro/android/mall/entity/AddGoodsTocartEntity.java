package com.belviro.android.mall.entity;

import com.belviro.android.mall.entity.AddGoodsTocartEntity.AddGoodsTocartResInfo;
import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AddGoodsTocartEntity implements Serializable {

    private AddGoodsTocartEntity.AddGoodsTocartResInfo resInfo;

    public AddGoodsTocartEntity.AddGoodsTocartResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(AddGoodsTocartEntity.AddGoodsTocartResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class AddGoodsTocartResInfo implements Serializable {


        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
