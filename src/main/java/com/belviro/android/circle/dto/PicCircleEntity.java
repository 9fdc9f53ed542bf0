/*
 * Stores an image post locally, keeping every picture address in one ';'-joined string column.
 */
package com.belviro.android.circle.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 网闻发布的图片类型保存到本地的实体
 */
@Table(name = "PicCirclesEntity")
public class PicCircleEntity extends CircleEntity {


    /** 图片地址集合（存在数据库时以";"分隔转换成字符串） */
    @Column(name = "circlePicUrl")
    private String circlePicUrl;

    public PicCircleEntity() {
        setType(EnumLocalCircleVoType.PIC.name());
    }

    public String getCirclePicUrl() {
        return circlePicUrl;
    }

    /**
     * Splits on ';', so "a.jpg;b.jpg" gives two entries. A null circlePicUrl throws
     * NullPointerException.
     */
    public String[] picSpilt() {
        return getCirclePicUrl().split(";");
    }

    public void setCirclePicUrl(String circlePicUrl) {
        this.circlePicUrl = circlePicUrl;
    }
}
