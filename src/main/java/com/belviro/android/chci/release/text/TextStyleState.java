/*
 * Defines the integer ids for five style groups and their values, plus the color palette as hex
 * strings, and maps these ids to what the UI uses. changeStyle picks the bottom-bar icon for a
 * group and value by handing off to one mapper per group. The two textColor overloads convert
 * between color ids and hex strings. Every mapper falls back to a default for unknown input
 * instead of failing.
 */
package com.belviro.android.chci.release.text;

import com.example.com.belviro.R;

public class TextStyleState {
    /**
     * Group ids, used as fatherStyle in TextPopVo and as the switch keys in TextStylePopUtils.
     */
    public static final int STYLE_TYPEFACE=0;
    public static final int STYLE_TEXTSIZE=1;
    public static final int STYLE_ALIGN=2;
    public static final int STYLE_ITEMNUMBER=3;
    public static final int STYLE_TEXTCOLOR=4;

    /**
     * Typeface values are bit flags, BOLD=1, ITALIC=2 and UNDERLINE=4, and the other values are
     * their sums; for example, BOLD_UNDERLINE = 1+4 = 5.
     */
    public static final int TYPEFACE_DEFAULT=0;
    public static final int TYPEFACE_BOLD=1;
    public static final int TYPEFACE_ITALIC=2;
    public static final int TYPEFACE_BOLD_ITALIC=3;
    public static final int TYPEFACE_UNDERLINE=4;
    public static final int TYPEFACE_BOLD_UNDERLINE=5;
    public static final int TYPEFACE_ITALIC_UNDERLINE=6;
    public static final int TYPEFACE_BOLE_ITALIC_UNDERLINE=7;

    /**
     * In each of the other groups the values are plain indexes starting at 0, so the same number
     * means different things in different groups and must be read together with its group id.
     */
    public static final int TEXTSIZE_SMALL=0;
    public static final int TEXTSIZE_MIDDLE=1;
    public static final int TEXTSIZE_BIG=2;

    public static final int ALIGN_LEFT=0;
    public static final int ALIGN_CENTER=1;
    public static final int ALIGN_RIGHT=2;

    public static final int ITEM_NUMEBER=0;
    public static final int ITEM_DOT=1;

    public static final int BLACK=0;
    public static final int GRAY=1;
    public static final int RED=2;
    public static final int ORANGE=3;
    public static final int GREEN=4;
    public static final int BLUE=5;
    public static final int PURPLE=6;

    /**
     * Words the bottom state's typeface string is searched for when typeface options are marked as
     * selected.
     */
    public static final String TYPEFACE_BOLD_STR="bold";
    public static final String TYPEFACE_ITALIC_STR="italic";
    public static final String TYPEFACE_UNDERLINE_STR="underline";

    /**
     * 黑
     */
    public static final String BLACK_STR = "#222222";
    /**
     * 灰
     */
    public static final String GRAY_STR = "#888888";
    /**
     * 红
     */
    public static final String RED_STR = "#ED2308";
    /**
     * 桔
     */
    public static final String ORANGE_STR = "#FF8A00";
    /**
     * 绿
     */
    public static final String GREEN_STR = "#39B54A";
    /**
     * 蓝
     */
    public static final String BLUE_STR = "#1564FA";

    /**
     * 紫
     */
    public static final String PURPLE_STR = "#B04FBB";

    /**
     * 改变底部样式
     * @param style 父样式标志
     * @param bottomStyle 子样式标志
     * @return 切换图片
     */
    public static int changeStyle(int style,int bottomStyle) {
        // Returns 0 for STYLE_TEXTCOLOR and for any unknown group. Example: (STYLE_TYPEFACE, 5)
        // goes to typeface(5) and returns icon_typeface_bold_.
        int resId=0;
        switch (style){
            case STYLE_ALIGN:
                resId= textAlign(bottomStyle);
                break;
            case STYLE_ITEMNUMBER:
                resId= itemNumber(bottomStyle);
                break;
            case STYLE_TYPEFACE:
                resId= typeface(bottomStyle);
                break;
            case STYLE_TEXTCOLOR:
                break;
            case STYLE_TEXTSIZE:
                resId = textSize(bottomStyle);
                break;
        }
        return resId;
    }

    /**
     * 对齐方式，改变之后，底部图标对应的切换
     */
    public static int textAlign(int state){
        // Left is also the fallback, so the -1 start value is never returned; the mappers below
        // follow the same pattern.
        int resId=-1;
        switch (state){
            case ALIGN_LEFT:
            default:
                resId=R.mipmap.icon_align_left;
                break;
            case ALIGN_CENTER:
                resId=R.mipmap.icon_align_center;
                break;
            case ALIGN_RIGHT:
                resId=R.mipmap.icon_align_right;
                break;
        }
        return resId;
    }

    /**
     * item圆点编号切换
     */
    public static int itemNumber(int state){
        int resId=-1;
        switch (state){
            case ITEM_DOT:
            // Unknown values fall back to the dot icon, not the number icon.
            default:
                resId=R.mipmap.icon_item_dot;
                break;
            case ITEM_NUMEBER:
                resId=R.mipmap.icon_item_number;
                break;
        }
        return resId;
    }

    /**
     * 字重样式换图资源
     */
    public static int typeface(int state){
        // Takes the combined mask built in TextStylePopUtils; any value outside 0..7 shows the
        // normal icon.
        int resId=-1;
        switch (state){
            case TYPEFACE_DEFAULT:
            default:
                resId=R.mipmap.icon_typeface_normal;
                break;
            case TYPEFACE_BOLD:
                resId=R.mipmap.icon_typeface_bold;
                break;
            case TYPEFACE_ITALIC:
                resId=R.mipmap.icon_typeface_italic;
                break;
            case TYPEFACE_BOLD_ITALIC:
                resId=R.mipmap.icon_typeface_bold_italic;
                break;
            case TYPEFACE_UNDERLINE:
                resId=R.mipmap.icon_typeface_;
                break;
            case TYPEFACE_BOLD_UNDERLINE:
                resId=R.mipmap.icon_typeface_bold_;
                break;
            case TYPEFACE_ITALIC_UNDERLINE:
                resId=R.mipmap.icon_typeface_;
                break;
            case TYPEFACE_BOLE_ITALIC_UNDERLINE:
                resId=R.mipmap.icon_typeface_bold_italic_;
                break;
        }
        return resId;
    }

    /**
     * 字体大小
     */
    public static int textSize(int state){
        int resId=-1;
        switch (state){
            case TEXTSIZE_SMALL:
                resId = R.mipmap.icon_textsize_small2;
                break;
            case TEXTSIZE_MIDDLE:
            // Unknown sizes fall back to the middle icon.
            default:
                resId = R.mipmap.icon_textsize_normal2;
                break;
            case TEXTSIZE_BIG:
                resId = R.mipmap.icon_textsize_big2;
                break;
        }
        return resId;
    }

    /**
     * 颜色
     */
    public static String textColor(int state){
        // Out-of-range ids return BLACK_STR, so the result is never empty.
        String color="";
        switch (state){
            case BLACK:
                color=BLACK_STR;
                break;
            case GRAY:
                color=GRAY_STR;
                break;
            case RED:
                color=RED_STR;
                break;
            case ORANGE:
                color=ORANGE_STR;
                break;
            case GREEN:
                color=GREEN_STR;
                break;
            case BLUE:
                color=BLUE_STR;
                break;
            case PURPLE:
                color=PURPLE_STR;
                break;
            default:
                color=BLACK_STR;
        }
        return color;
    }

    public static int textColor(String color){
        int colorId=0;
        // Matching is exact and case-sensitive on the hex string, and any other string gives
        // BLACK. A null color throws NullPointerException, because a switch on a String
        // dereferences it.
        switch (color){
            case BLACK_STR:
                colorId=BLACK;
                break;
            case GRAY_STR:
                colorId=GRAY;
                break;
            case RED_STR:
                colorId=RED;
                break;
            case ORANGE_STR:
                colorId=ORANGE;
                break;
            case GREEN_STR:
                colorId=GREEN;
                break;
            case BLUE_STR:
                colorId=BLUE;
                break;
            case PURPLE_STR:
                colorId=PURPLE;
                break;
            default:
                colorId=BLACK;
        }
        return colorId;
    }
}
