/*
 * Plain data holder that Gson fills from the editor's style JSON, matching each JSON key to the
 * field of the same name. The four int fields feed the toolbar icon lookup in the editor screen.
 * The string fields start empty, so they stay non-null when the JSON omits them.
 */
package com.belviro.android.chci.release.text;

public class TextBottomStyleState {

    /**
     * 加粗
     */
    public int typeface;
    /**
     * 字体
     */
    public String typefaceStr = "";

    /**
     * 字体大小
     */
    public int textsize;
    /**
     * 对齐方式
     */
    public int align;
    /**
     * 项目编号
     */
    public int itemnumber;
    /**
     * 字体颜色
     */
    public String textcolor = "";

    public int getTypeface() {
        return typeface;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }

    public String getTypefaceStr() {
        return typefaceStr;
    }

    public void setTypefaceStr(String typefaceStr) {
        this.typefaceStr = typefaceStr;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getItemnumber() {
        return itemnumber;
    }

    public void setItemnumber(int itemnumber) {
        this.itemnumber = itemnumber;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }


}
