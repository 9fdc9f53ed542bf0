/*
 * An item to share to, with name, mark and type fixed at construction; a head picture and the
 * SeletedEntity it came from are attached afterwards through setters.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.vo.SeletedEntity;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    /**
     * headPic and sourceEntity stay null until their setters are called.
     */
    public ShareEntity(String name, String mark, String type) {
        this.name = name;
        this.mark = mark;
        this.type = type;
    }

    private String headPic;

    private String mark;

    private String name;

    /**
     * Link back to the SeletedEntity this item was made from; null if it was never set.
     */
    private SeletedEntity sourceEntity;

    private String type;

    public String getHeadPic() {
        return headPic;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public SeletedEntity getSourceEntity() {
        return sourceEntity;
    }

    public String getType() {
        return type;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setSourceEntity(SeletedEntity sourceEntity) {
        this.sourceEntity = sourceEntity;
    }
}
