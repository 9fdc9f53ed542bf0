/*
 * Template entry for a list: style number, picture, name and a selected flag that starts false.
 * Identity rests on styleNum alone, so collections treat templates with the same number as one.
 */
package com.belviro.android.chci.release.vo;

public class TemplateVo {
    private int styleNum;
    private String stylePic;
    private boolean ifSelected = false;
    private String styleName;

    public TemplateVo() {
    }

    public TemplateVo(int styleNum) {
        this.styleNum = styleNum;
    }

    public int getStyleNum() {
        return styleNum;
    }

    //-1 时按 1 处理
    public int getStyleNumPos(){
        // Example: -1 and 1 both give 1 here, yet equals still tells them apart because it
        // compares the raw styleNum.
        return styleNum==-1?1:styleNum;
    }
    public void setStyleNum(int styleNum) {
        this.styleNum = styleNum;
    }

    public String getStylePic() {
        return stylePic;
    }

    public void setStylePic(String stylePic) {
        this.stylePic = stylePic;
    }

    public boolean ifSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateVo that = (TemplateVo) o;
        // Picture, name and selection are ignored: two templates with styleNum 2 but different
        // pictures are equal, and a HashSet keeps only the first.
        return styleNum == that.styleNum;
    }

    @Override
    public int hashCode() {
        return styleNum;
    }
}
