package com.belviro.android.circle.dto;

/**
 * 网闻类型
 */
public enum EnumLocalCircleVoType {
    /** 文本-0 */
    TEXT,
    /** 链接-1*/
    LINK,
    /** 图片-2 */
    PIC,
    /** 视频-3 */
    VIDEO,
    /**
     * 回到过去的一年
     */
    YEAR,
    /**
     * 点赞
     */
    PRASIE,
    /**
     * 评论
     */
    COMMENT,
    /**
     * Entity constructors pass name() to setType, so renaming a constant changes the stored type
     * string.
     */
    PRASIEANDCOMMENT,
    /**
     * 我的兴趣
     */
    INTEREST,

}
