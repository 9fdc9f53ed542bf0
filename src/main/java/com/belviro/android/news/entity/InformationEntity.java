/*
 * Wraps one page of InfoItemObj1 entries with a Page record telling whether more pages exist and
 * which page number to ask for next.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class InformationEntity {
    private List<InfoItemObj1> infoList;
    private Page page;

    public List<InfoItemObj1> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoItemObj1> infoList) {
        this.infoList = infoList;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * nextPage defaults to 0 and hasNext to false, so an unset Page reads as the last page.
     */
    public static class Page {
        private int nextPage;
        private boolean hasNext;

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }
    }
}
