/*
 * Describes one page of a paged result: current page, page size, whether another page follows, the
 * total row count and the next page number, through plain accessors.
 */
package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * Page: fields as the server sends them and the screens read them.
 */
public class Page implements Serializable {

    private int currentPage;
    private int pageSize;
    /**
     * Stored on its own, apart from nextPage, and nothing here keeps the two in step; a page can
     * hold hasNext false with nextPage 3.
     */
    private boolean hasNext;
    /**
     * Like the other int fields, it reads 0 until set.
     */
    private int totalRowsAmout;
    private int nextPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotalRowsAmout() {
        return totalRowsAmout;
    }

    public void setTotalRowsAmout(int totalRowsAmout) {
        this.totalRowsAmout = totalRowsAmout;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
