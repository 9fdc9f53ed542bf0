/*
 * Declares seven constants, TEXT through PRASIE_COMMENT; ordinal() follows this declaration order.
 */
package com.belviro.android.circle.dto;

public enum EnumLocalCircleType {
    TEXT,
    LINK,
    PIC,
    VIDEO,
    PRASIE,
    COMMENT,
    PRASIE_COMMENT
}
