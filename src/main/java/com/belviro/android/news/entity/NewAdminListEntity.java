/*
 * Holds one page of admin news results and converts it into an AdminListEntity.
 * changeToAdminListEntity reads the page and infoList fields, so both should be set before it is
 * called. It copies the page's next-page flag and maps each InfoItemObj1 into a HotNewsSearchVo.
 */
package com.belviro.android.news.entity;

import com.belviro.hmt.vo.Page;
import com.belviro.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewAdminListEntity {

    private Page page;
    private List<InfoItemObj1> infoList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<InfoItemObj1> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoItemObj1> infoList) {
        this.infoList = infoList;
    }

    public AdminListEntity changeToAdminListEntity(){
        AdminListEntity adminListEntity = new AdminListEntity();
        // A missing page sets the next-page flag to false instead of failing on a null page.
        if(this.page != null){
            adminListEntity.setIsHaveNextPage(this.page.isHasNext());
        }else {
            adminListEntity.setIsHaveNextPage(false);
        }
        List<HotNewsSearchVo> list = new ArrayList<>();
        // A null or empty infoList still yields an empty, non-null list on the result.
        if(this.infoList != null && !this.infoList.isEmpty()){
            for (InfoItemObj1 item : this.infoList) {
                HotNewsSearchVo hotNewsSearchVo = new HotNewsSearchVo();
                hotNewsSearchVo.setTitle(item.getTitle());
                hotNewsSearchVo.setInforId(item.getId());
                // Concatenating with the empty string turns the type into text, so a type of 2
                // becomes "2".
                hotNewsSearchVo.setNewsType(""+item.getType());
                hotNewsSearchVo.setFromType(item.getFromType());
                // new Date reads getPubDate as milliseconds since the epoch, and the formatted
                // string becomes createTime.
                hotNewsSearchVo.setCreateTime(TimeUtils.getAllDateTime(new Date(item.getPubDate())));
                list.add(hotNewsSearchVo);
            }

        }
        adminListEntity.setList(list);
        return adminListEntity;
    }


}
