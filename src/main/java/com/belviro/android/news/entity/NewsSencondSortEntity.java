/*
 * Wraps a list of Node trees under listCla, the same field name NewClassifyListVo uses for its
 * flat list.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class NewsSencondSortEntity {
    private List<Node> listCla;

    public List<Node> getListCla() {
        return listCla;
    }

    public void setListCla(List<Node> listCla) {
        this.listCla = listCla;
    }
}
