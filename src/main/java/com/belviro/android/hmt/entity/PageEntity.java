/*
 * Pairs a View with a type code and, when built around a GridView, the list of
 * LocalCustomExpressions items behind it.
 */
package com.belviro.android.hmt.entity;

import android.view.View;
import android.widget.GridView;
import java.io.Serializable;
import java.util.List;

public class PageEntity implements Serializable {

    /**
     * paths stays null for entities built this way until setPaths is called.
     */
    public PageEntity(View view, int type) {
        this.view = view;
        this.type = type;
    }

    /**
     * The GridView is stored in the plain View field, so getView returns it typed as View.
     */
    public PageEntity(GridView view, int type, List<LocalCustomExpressions> paths) {
        this.view = view;
        this.type = type;
        this.paths = paths;
    }

    private List<LocalCustomExpressions> paths;

    private int type;

    private View view;

    public List<LocalCustomExpressions> getPaths() {
        return paths;
    }

    public int getType() {
        return type;
    }

    public View getView() {
        return view;
    }

    public void setPaths(List<LocalCustomExpressions> paths) {
        this.paths = paths;
    }
}
