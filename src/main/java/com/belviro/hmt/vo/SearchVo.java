/*
 * Describes one search result row: name, type, picture, source, id, the searched value, a mixed
 * list and text fields. Because it extends SeletedEntity, each row also carries the selection
 * flags and marks used when results are picked one or many at a time.
 */
package com.belviro.hmt.vo;

/**
 * SearchVo: fields as the server sends them and the screens read them.
 */
public class SearchVo extends SeletedEntity {

    private String name;
    private String type;
    private String headPic;
    /**
     * A plain String, with no link checked against type or id.
     */
    private String sourceEntity;
    /**
     * A String id, so ids of any kind of result fit in it.
     */
    private String id;
    /**
     * Holds the text that was searched for, kept beside the result it matched.
     */
    private String searchVal;
    /**
     * A List of Object, so it can hold elements of any type; readers must check each element's
     * type before they cast it.
     */
    private java.util.List<Object> lists;
    private String imageUrl;
    /**
     * The row's text content, shown along with title and imageUrl.
     */
    private String contend;
    private String title;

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
