/*
 * Stores a text-only post locally in TextCirclesEntity; it adds no columns and only marks itself
 * as type TEXT.
 */
package com.belviro.android.circle.dto;

import java.io.Serializable;

import org.xutils.db.annotation.Table;

/**
 * 网闻发布的文本类型保存到本地的实体
 *
 */
@Table(name = "TextCirclesEntity")
public class TextCircleEntity extends CircleEntity implements Serializable {

    public TextCircleEntity() {
        setType(EnumLocalCircleVoType.TEXT.name());
    }
}
