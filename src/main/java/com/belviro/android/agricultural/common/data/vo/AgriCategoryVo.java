/*
 * A home-screen item holding a name, a description and an int type. Its item type and span size
 * are constants rather than fields, so every instance reports the same two values whatever it
 * holds.
 */
package com.belviro.android.agricultural.common.data.vo;

/**
 * A category tile of the farm home (item type 1); type is its index in R.array.category_names.
 */
public class AgriCategoryVo implements AgriBaseVo {
    private String categoryName;
    private String categoryDesc;
    private int type;

    public AgriCategoryVo() {
    }

    /**
     * The no-argument constructor leaves both strings null and type at 0; this one sets all three
     * at once.
     */
    public AgriCategoryVo(String categoryName, String categoryDesc, int type) {
        this.categoryName = categoryName;
        this.categoryDesc = categoryDesc;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * 2 of these share a grid row.
     */
    @Override
    public int getSpanSize() {
        return 2;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
