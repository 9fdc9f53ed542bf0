/*
 * Section header row holding a string resource id as its title, with fixed item type 2 and a span
 * of one column.
 */
package com.belviro.android.agricultural.common.data.vo;

public class AgriTopViewVo implements AgriBaseVo {

    private int tagResId;

    public int getTagResId() {
        return tagResId;
    }

    public void setTagResId(int categoryType) {
        this.tagResId = categoryType;
    }

    public AgriTopViewVo() {}

    public AgriTopViewVo(int categoryType) {
        this.tagResId = categoryType;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
