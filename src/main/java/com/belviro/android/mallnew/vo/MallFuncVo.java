package com.belviro.android.mallnew.vo;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class MallFuncVo implements Serializable {

    private int id;
    private String name;
    private String desc;
    private int imgRes;

    public MallFuncVo() {
    }

    public MallFuncVo(int id, String name, String desc, int imgRes) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
