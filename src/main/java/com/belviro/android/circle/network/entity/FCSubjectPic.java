/*
 * Picture subject: the constructor fixes the type to PIC, and getLocal builds a PicCircleEntity
 * through the shared loadLocal mapping before adding the picture URL string.
 */
package com.belviro.android.circle.network.entity;

import com.google.gson.annotations.SerializedName;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.PicCircleEntity;

public class FCSubjectPic extends FCSubjectAbsract {

    /**
     * Gson fills this from either the "picUrls" or the "picUrl" key, so both response shapes parse
     * into the same field.
     */
    @SerializedName(value = "picUrls",alternate = "picUrl")
    private String picUrls;

    /**
     * Accepts either "picShrinkUrls" or "picShrinkUrl" from the JSON.
     */
    @SerializedName(value = "picShrinkUrls",alternate = "picShrinkUrl")
    private String picShrinkUrls;

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public FCSubjectPic(){
        setType(EnumLocalCircleType.PIC);
    }

    public String getPicShrinkUrls() {
        return picShrinkUrls;
    }

    public void setPicShrinkUrls(String picShrinkUrls) {
        this.picShrinkUrls = picShrinkUrls;
    }

    /**
     * Creates the picture entity, runs the shared mapping, then copies only the full picUrls
     * string onto it.
     */
    @Override
    public CircleEntity getLocal() {
        PicCircleEntity entity = new PicCircleEntity();
        super.loadLocal(entity);
        entity.setCirclePicUrl(getPicUrls());
        return entity;
    }
}
