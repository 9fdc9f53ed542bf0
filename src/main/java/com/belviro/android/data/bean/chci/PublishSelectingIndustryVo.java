/*
 * Pairs the industry categories currently chosen with the child categories of that choice, for an
 * industry selection step. Both lists are stored exactly as passed to the constructor or setters,
 * and the empty constructor leaves both null.
 */
package com.belviro.android.data.bean.chci;

import java.util.List;

public class PublishSelectingIndustryVo {

    //当前所选分类的子分类
    private List<IndustryChildBean> selectingChildIndustries;
    //当前所选分类
    private List<IndustryChildBean> currentSelectedIndustry;

    public PublishSelectingIndustryVo() {
    }

    /**
     * The argument order is the current selection first and then its children, which is the
     * reverse of the order in which the fields are declared.
     */
    public PublishSelectingIndustryVo(List<IndustryChildBean> currentSelectedIndustry, List<IndustryChildBean> selectingChildIndustries) {
        this.currentSelectedIndustry = currentSelectedIndustry;
        this.selectingChildIndustries = selectingChildIndustries;
    }

    public List<IndustryChildBean> getSelectingChildIndustries() {
        return selectingChildIndustries;
    }

    public void setSelectingChildIndustries(List<IndustryChildBean> selectingChildIndustries) {
        this.selectingChildIndustries = selectingChildIndustries;
    }

    public List<IndustryChildBean> getCurrentSelectedIndustry() {
        return currentSelectedIndustry;
    }

    public void setCurrentSelectedIndustry(List<IndustryChildBean> currentSelectedIndustry) {
        this.currentSelectedIndustry = currentSelectedIndustry;
    }
}
