package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * SearchVo: fields as the server sends them and the screens read them.
 */
public class SearchVo implements Serializable {

    private boolean multipleSeleted;
    private String name;
    private String type;
    private String headPic;
    private String sourceEntity;
    private String id;
    private String selectMark;
    private String selectType;
    private String searchVal;
    private java.util.List<Object> lists;
    private boolean multiple;
    private String imageUrl;
    private String contend;
    private String title;

    public boolean isMultipleSeleted() {
        return multipleSeleted;
    }

    public void setMultipleSeleted(boolean multipleSeleted) {
        this.multipleSeleted = multipleSeleted;
    }

    public void setIsMultipleSeleted(boolean multipleSeleted) {
        this.multipleSeleted = multipleSeleted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSourceEntity() {
        return sourceEntity;
    }

    public void setSourceEntity(String sourceEntity) {
        this.sourceEntity = sourceEntity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectMark() {
        return selectMark;
    }

    public void setSelectMark(String selectMark) {
        this.selectMark = selectMark;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSearchVal() {
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    public java.util.List<Object> getLists() {
        return lists;
    }

    public void setLists(java.util.List<Object> lists) {
        this.lists = lists;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setIsMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
