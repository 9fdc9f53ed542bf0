/*
 * Holds one page of search results (the page position, a total count and the result items) and
 * converts the items into the InformationEntity list form. toInfomationEntity is the only method
 * with logic: it walks listResult once and builds one InfoItemObj1 per InfoEntity.
 */
package com.belviro.android.news.entity.searchEntity;

import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.InformationEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoEntity {

    private Page page;
    private int total;
    private List<InfoEntity> listResult;

    /**
     * Non-static inner class, so each Page instance is tied to an enclosing SearchInfoEntity. It
     * only stores paging state: the current page, the next page and whether another page exists.
     */
    public class Page {
        private int nextPage;

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public int getCurrentPage() {

            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        private int currentPage;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        private boolean hasNext;
    }

    public List<InfoEntity> getListResult() {
        return listResult;
    }

    public void setListResult(List<InfoEntity> listResult) {
        this.listResult = listResult;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Requires listResult to be non-null, because the for-each loop throws NullPointerException on
     * null. An empty list yields an InformationEntity with an empty info list.
     */
    public InformationEntity toInfomationEntity() {
        InformationEntity informationEntity = new InformationEntity();
        List<InfoItemObj1> list = new ArrayList<>();
        for (InfoEntity infoEntity : listResult) {
            InfoItemObj1 infoItemObj1 = new InfoItemObj1();
            // Integer.parseInt throws NumberFormatException when infoId is null or not a decimal
            // integer, and that aborts the whole conversion.
            infoItemObj1.setInfoId(Integer.parseInt(infoEntity.getInfoId()));
            infoItemObj1.setTitle(infoEntity.getInfoTitle());
            infoItemObj1.setContent(infoEntity.getInfoContent());
            infoItemObj1.setViewType(infoEntity.getViewType());
            infoItemObj1.setVidloSrc(infoEntity.getVidloSrc());
            infoItemObj1.setVidloImgSrc(infoEntity.getVidloImgSrc());
            // The image link is the first picture, or an empty string when there is no picture
            // list or it is empty; for example ["a.jpg","b.jpg"] gives "a.jpg". The full list
            // still goes to listSrc below.
            String infoPic = "";
            if (infoEntity.getInfoPic() != null && !infoEntity.getInfoPic().isEmpty()) {
                infoPic = infoEntity.getInfoPic().get(0);
            }
            infoItemObj1.setImageLink(infoPic);
            infoItemObj1.setAreaName(infoEntity.getMediaSource());
            infoItemObj1.setFromToday(infoEntity.getPubDate());
            infoItemObj1.setChanelId(infoEntity.getCateId());
            infoItemObj1.setListSrc(infoEntity.getInfoPic());

            infoItemObj1.setXiaoClassName(infoEntity.getSecondName());
            infoItemObj1.setThreeClass(infoEntity.getCateName());
            list.add(infoItemObj1);
        }
        informationEntity.setInfoList(list);
        return informationEntity;
    }
}
