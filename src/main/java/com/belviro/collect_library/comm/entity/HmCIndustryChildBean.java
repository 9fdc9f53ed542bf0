/*
 * Represents one node in an industry category tree: display text, a layer code, an id, an image, a
 * path, paging fields and a selection flag for the UI. getSelectedIndustryPath turns a chosen node
 * into a list of its ancestors. It splits the path text into levels and cuts the layer code two
 * characters per level. It then adds an all-industries entry at the front and a please-select
 * entry at the end, and can drop leading entries that belong to a given parent.
 */
package com.belviro.collect_library.comm.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HmCIndustryChildBean implements Serializable {
    /**
     * text and layer are public, so they can be read and written directly as well as through the
     * getters below.
     */
    public String text;
    public String layer;
    private int firstIndex;
    private int firstPageNo;
    private int id;
    private String image;
    private int lastPageNo;
    private int nextPageNo;
    private String path;
    private int previousPageNo;
    private int status;
    private int totalPages;
    /**
     * Holds selection state only; it takes no part in building paths.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {

        this.text = text;
    }

    public HmCIndustryChildBean(){}

    public HmCIndustryChildBean(String text, String layer) {
        this.text = text;
        this.layer = layer;
    }

    public HmCIndustryChildBean(String text, String layer, int firstIndex, int firstPageNo, int id, String image, int lastPageNo, int nextPageNo, String path, int previousPageNo, int status, int totalPages) {
        this.text = text;
        this.layer = layer;
        this.firstIndex = firstIndex;
        this.firstPageNo = firstPageNo;
        this.id = id;
        this.image = image;
        this.lastPageNo = lastPageNo;
        this.nextPageNo = nextPageNo;
        this.path = path;
        this.previousPageNo = previousPageNo;
        this.status = status;
        this.totalPages = totalPages;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public int getFirstPageNo() {
        return firstPageNo;
    }

    public void setFirstPageNo(int firstPageNo) {
        this.firstPageNo = firstPageNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLastPageNo() {
        return lastPageNo;
    }

    public void setLastPageNo(int lastPageNo) {
        this.lastPageNo = lastPageNo;
    }

    public int getNextPageNo() {
        return nextPageNo;
    }

    public void setNextPageNo(int nextPageNo) {
        this.nextPageNo = nextPageNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPreviousPageNo() {
        return previousPageNo;
    }

    public void setPreviousPageNo(int previousPageNo) {
        this.previousPageNo = previousPageNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static List<HmCIndustryChildBean> getSelectedIndustryPath(String parentIndustry, boolean exclueParent, HmCIndustryChildBean industryChildBean) {
        List<HmCIndustryChildBean> hmCIndustryChildBeans = new ArrayList<>();
        String path = industryChildBean.getPath();
        // A null path is treated as empty, and an empty path adds no level entries.
        if (path==null){
            path="";
        }
        String layer = industryChildBean.getLayer();
        // '&' and '-' both act as level separators, so "A&B-C" splits into A, B and C.
        path = path.replace("&", "-");
        String[] split = path.split("-");
        // A path with no separator yields one piece. An empty path also yields one piece, "",
        // which the isEmpty check skips. Otherwise the single level takes the first two layer
        // characters.
        if (split.length == 1) {
            if (!TextUtils.isEmpty(split[0])) {
                hmCIndustryChildBeans.add(new HmCIndustryChildBean(path, layer.substring(0, 2)));
            }
        } else {
            // each level of the layer code takes two characters
            for (int i = split.length - 1; i >= 0; i--) {
                // Each piece is inserted at the front while i counts down, which keeps the path
                // order. Path "Food-Bakery" with layer "0102" gives Food("01") then
                // Bakery("0102"). layer must be at least twice as long as the number of pieces, or
                // substring throws.
                hmCIndustryChildBeans.add(0, new HmCIndustryChildBean(split[i], layer.substring(0, (i + 1) * 2)));
            }
        }
        // The head and tail entries have an empty layer, so they carry no category code.
        hmCIndustryChildBeans.add(0, new HmCIndustryChildBean("全部行业", ""));
        hmCIndustryChildBeans.add(new HmCIndustryChildBean("请选择", ""));
        if (exclueParent){
            if (parentIndustry!=null){
                // Two layer characters count as one level, and subList drops that many leading
                // entries, counting the head. For the list [全部行业, Food, Bakery, 请选择], parent "01"
                // leaves [Food, Bakery, 请选择]. The result is a view backed by the built list.
                int parentLength = parentIndustry.length()/2;
                hmCIndustryChildBeans = hmCIndustryChildBeans.subList(parentLength,hmCIndustryChildBeans.size());
            }
        }
        return hmCIndustryChildBeans;
    }

}
