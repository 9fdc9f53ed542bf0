package com.belviro.android.hmt.entity;

import java.util.List;

/**
 * Pairs the list of areas ticked in a multi-select with the area currently chosen as the publish
 * range. Both are kept as the references they were given.
 */
public class PublishSelectingAreaVo {

    //已经在多选框中勾选的地区
    private List<PublishSelectedAreaVo> selectingAreas;

    //当前选中的发布范围
    private PublishSelectedAreaVo currentSelectedArea;

    public PublishSelectingAreaVo() {
    }

    public PublishSelectingAreaVo(List<PublishSelectedAreaVo> selectingAreas, PublishSelectedAreaVo currentSelectedArea) {
        // The list is stored without copying, so later changes the caller makes appear here.
        // contains or remove on the list match entries by areaLayer.
        this.selectingAreas = selectingAreas;
        this.currentSelectedArea = currentSelectedArea;
    }

    public List<PublishSelectedAreaVo> getSelectingAreas() {
        return selectingAreas;
    }

    public void setSelectingAreas(List<PublishSelectedAreaVo> selectedAreas) {
        this.selectingAreas = selectedAreas;
    }

    public PublishSelectedAreaVo getCurrentSelectedArea() {
        return currentSelectedArea;
    }

    public void setCurrentSelectedArea(PublishSelectedAreaVo currentSelectedArea) {
        this.currentSelectedArea = currentSelectedArea;
    }
}
