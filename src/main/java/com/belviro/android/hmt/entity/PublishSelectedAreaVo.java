/*
 * Holds one publish-area choice: a display name, a path, a layer, a level and an include-sub flag
 * whose values are named by the three constants. Instances come from the constructors or from
 * convert, which copies the same five values out of an AddressChildHost. Equality and hashing use
 * only areaLayer, so collections treat two choices with the same layer as the same area.
 */
package com.belviro.android.hmt.entity;

import com.belviro.android.mall.entity.AddressChildHost;

import java.io.Serializable;

public class PublishSelectedAreaVo implements Serializable{

    //当前编辑区域名称
    private String currentPath;
    //当前编辑区域包含子区域的path
    private String areaPath;
    //当前编辑区域包含子区域的layer
    private String areaLayer;
    //当前编辑区域的层级
    private int level;
    //是否包含子区域，默认-1
    private int includeSub = -1;

    /**
     * The value -1 matches includeSub's default, so a choice made with the no-argument or
     * three-argument constructor reads as DEFAULT_SELECT_AREA.
     */
    public static final int DEFAULT_SELECT_AREA = -1;
    public static final int CONTAINS_THIS_ALL_AREA = 1;
    public static final int ONLY_THIS_AREA = 0;

    public PublishSelectedAreaVo() {
    }

    /**
     * This constructor leaves areaPath null and includeSub at -1.
     */
    public PublishSelectedAreaVo(String currentPath, String areaLayer, int level) {
        this.currentPath = currentPath;
        this.areaLayer = areaLayer;
        this.level = level;
    }

    public PublishSelectedAreaVo(String currentPath, String areaPath, String areaLayer
            , int level, int includeSub) {
        this.currentPath = currentPath;
        this.areaPath = areaPath;
        this.areaLayer = areaLayer;
        this.level = level;
        this.includeSub = includeSub;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public String getAreaPath() {
        return areaPath;
    }

    public void setAreaPath(String areaPath) {
        this.areaPath = areaPath;
    }

    public String getAreaLayer() {
        return areaLayer;
    }

    public void setAreaLayer(String areaLayer) {
        this.areaLayer = areaLayer;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIncludeSub() {
        return includeSub;
    }

    public void setIncludeSub(int includeSub) {
        this.includeSub = includeSub;
    }

    //用layer判断是否同一个地区
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PublishSelectedAreaVo that = (PublishSelectedAreaVo) o;

        // Only areaLayer is compared. For example, ("A", "p1", "1-2", 2, 1) equals ("B", "p2",
        // "1-2", 3, 0), and two instances whose layers are both null are equal. Because of the
        // getClass() check, an instance of a subclass never equals an instance of this class.
        return areaLayer != null ? areaLayer.equals(that.areaLayer) : that.areaLayer == null;
    }

    @Override
    public int hashCode() {
        // Hashes only areaLayer, using 0 for null, to stay consistent with equals. Changing
        // areaLayer while the object is in a HashSet or is a HashMap key leaves it in the wrong
        // bucket.
        return areaLayer != null ? areaLayer.hashCode() : 0;
    }

    /**
     * Copies text, path, layer, level and includeSub in that order into the five-argument
     * constructor. A null argument throws NullPointerException.
     */
    public static PublishSelectedAreaVo convert(AddressChildHost addressChildHost){
        return new PublishSelectedAreaVo(addressChildHost.getText(),addressChildHost.getPath(),
                addressChildHost.getLayer(),addressChildHost.getLevel(),addressChildHost.getIncludeSub());
    }
}
