package com.belviro.android.storemonitor.bean;

import java.util.List;

/**
 * One page of a paged list, with whether it is the first page (refresh) or a further one.
 */
public class MultiPageBase<T> {

    private boolean refresh;
    private List<T> data;

    public MultiPageBase(boolean refresh, List<T> data) {
        this.refresh = refresh;
        this.data = data;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public List<T> getData() {
        return data;
    }
}
