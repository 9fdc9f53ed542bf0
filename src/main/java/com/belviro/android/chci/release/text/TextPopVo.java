/*
 * Holds one option shown in a style popup: the group it belongs to (fatherStyle), its value within
 * that group (childStyle), its image and color resources, and whether it is selected or part of a
 * multi-select group. One constructor fills a color option and the other fills an image option.
 * Equality uses only the group and the value, so the same option matches across separately built
 * lists.
 */
package com.belviro.android.chci.release.text;

public class TextPopVo {

    /**
     * Group and value ids that match the STYLE_ and per-group constants in TextStyleState.
     * bottomStyle is set only through its setter.
     */
    private int fatherStyle=0;
    private int childStyle=0;
    private int bottomStyle=0;

    /**
     * Both stay -1 until a constructor or setter assigns a resource.
     */
    private int resId=-1;
    private int colorId=-1;
    private boolean ifSelected=false;
    private boolean ifMultiSelected=false;

    public TextPopVo() {

    }

    /**
     * 实例化 颜色 pop
     */
    public TextPopVo(int fatherStyle, int childStyle, int colorId, int resId,boolean ifSelected){
        this.fatherStyle = fatherStyle;
        this.childStyle = childStyle;
        this.colorId = colorId;
        this.resId = resId;
        this.ifSelected = ifSelected;
    }

    /**
     * 实例化 typeface pop
     * @param resId 字体对应的图片资源
     * @param ifMultiSelected 是否多选
     * @param ifSelected 是否被选中
     */
    public TextPopVo(int fatherStyle, int childStyle, int resId,boolean ifMultiSelected,boolean ifSelected){
        // This constructor differs from the color one only by having a boolean in the fourth
        // place, which is how Java picks between the two overloads. colorId keeps its -1 here.
        this.fatherStyle = fatherStyle;
        this.childStyle = childStyle;
        this.resId = resId;
        this.ifMultiSelected = ifMultiSelected;
        this.ifSelected = ifSelected;
    }

    public int getFatherStyle() {
        return fatherStyle;
    }

    public void setFatherStyle(int fatherStyle) {
        this.fatherStyle = fatherStyle;
    }

    public int getChildStyle() {
        return childStyle;
    }

    public void setChildStyle(int childStyle) {
        this.childStyle = childStyle;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    public boolean isIfMultiSelected() {
        return ifMultiSelected;
    }

    public void setIfMultiSelected(boolean ifMultiSelected) {
        this.ifMultiSelected = ifMultiSelected;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getBottomStyle() {
        return bottomStyle;
    }

    public void setBottomStyle(int bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextPopVo textPopVo = (TextPopVo) o;
        // Only fatherStyle and childStyle decide equality, so options with different resources or
        // selection flags still compare equal. hashCode uses the same two fields to stay
        // consistent with this.
        if (fatherStyle != textPopVo.fatherStyle) return false;
        return childStyle == textPopVo.childStyle;
    }

    @Override
    public int hashCode() {
        int result = fatherStyle;
        result = 31 * result + childStyle;
        return result;
    }
}
