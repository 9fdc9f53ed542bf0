/*
 * Carries one index view of area groups: the current group as an AreaGroupActiveVo, overall active
 * and online totals, a parent name, the current path as KQBeanVo entries, and two lists of
 * AreaGroupActiveVo entries. Getters return the stored list references as set, so callers share,
 * and can change, the same lists.
 */
package com.belviro.android.hmt.entity;

import java.util.List;

public class AreaGroupIndexVo {
    private AreaGroupActiveVo currentKQBean;
    /**
     * These totals are long while the per-group counts in AreaGroupActiveVo are int; nothing here
     * checks that they equal a sum over the lists.
     */
    private long totalActive;
    private long totalOnLineNum;
    private String mapParentName;
    /**
     * Null until setCurrentKQPath is called, so readers must handle null as well as an empty list.
     */
    private List<KQBeanVo> currentKQPath;
    /**
     * Both lists hold the same element type and differ only in which setter fills them.
     */
    private List<AreaGroupActiveVo> groupActives;
    private List<AreaGroupActiveVo> mapActives;

    public AreaGroupActiveVo getCurrentKQBean() {
        return currentKQBean;
    }

    public void setCurrentKQBean(AreaGroupActiveVo currentKQBean) {
        this.currentKQBean = currentKQBean;
    }

    public long getTotalActive() {
        return totalActive;
    }

    public void setTotalActive(long totalActive) {
        this.totalActive = totalActive;
    }

    public long getTotalOnLineNum() {
        return totalOnLineNum;
    }

    public void setTotalOnLineNum(long totalOnLineNum) {
        this.totalOnLineNum = totalOnLineNum;
    }

    public String getMapParentName() {
        return mapParentName;
    }

    public void setMapParentName(String mapParentName) {
        this.mapParentName = mapParentName;
    }

    public List<KQBeanVo> getCurrentKQPath() {
        return currentKQPath;
    }

    public void setCurrentKQPath(List<KQBeanVo> currentKQPath) {
        this.currentKQPath = currentKQPath;
    }

    public List<AreaGroupActiveVo> getGroupActives() {
        return groupActives;
    }

    public void setGroupActives(List<AreaGroupActiveVo> groupActives) {
        this.groupActives = groupActives;
    }

    public List<AreaGroupActiveVo> getMapActives() {
        return mapActives;
    }

    public void setMapActives(List<AreaGroupActiveVo> mapActives) {
        this.mapActives = mapActives;
    }
}
