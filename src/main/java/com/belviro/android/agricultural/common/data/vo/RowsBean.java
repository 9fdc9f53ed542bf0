/*
 * A product item with a boxed id, name, image, price, sales count and unit. Its item type and span
 * size are constants, so every row lays out the same.
 */
package com.belviro.android.agricultural.common.data.vo;

/**
 * A product of the nearby farms list (item type 5), as the mall's product lists return it.
 */
public class RowsBean implements AgriBaseVo {
    /**
     * A boxed Integer, unlike the int ids of the sibling item types, so it is null when unset, and
     * unboxing it then throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String image;
    /**
     * A binary floating-point price; format it before display.
     */
    private double sellPrice;
    private int sellCount;
    private String unit;

    @Override
    public int getItemType() {
        return 5;
    }

    /**
     * 2 of these share a grid row.
     */
    @Override
    public int getSpanSize() {
        return 2;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
