/*
 * Holds nineteen fixed int colour values in a subclass of android.graphics.Color, so Color's
 * static helpers can also be reached through this class name.
 */
package com.belviro.android.common.entity;

import android.graphics.Color;

public class RichEditColor extends Color {
    /**
     * Each value has six hex digits or fewer, so its alpha byte is 0. For example, Color2 becomes
     * opaque only as 0xFF000000 | Color2.
     */
    public static final int Color0 = 0x5C5C5C;
    public static final int Color1 = 0x333333;
    public static final int Color2 = 0xBC2340;
    public static final int Color3 = 0x3E9AA5;
    public static final int Color4 = 0x0000FF;
    public static final int Color5 = 0xD9D9D9;
    public static final int Color6 = 0x9E001E;
    public static final int Color7 = 0x00A4B7;
    public static final int Color8 = 0x5C5CFF;
    public static final int Color9 = 0x505050;
    public static final int Color10 = 0x146209;
    public static final int Color11 = 0xFF6784;
    public static final int Color12 = 0x20D2E7;
    public static final int Color13 = 0x00C6;
    public static final int Color14 = 0x8C8C8C;
    public static final int Color15 = 0x24DB0A;
    public static final int Color16 = 0xCC1437;
    public static final int Color17 = 0x9DF5FF;
    public static final int Color18 = 0xF1BF69;

}
