/*
 * Wraps a single list of NewClassifyVo entries under the field listCla, null until setListCla is
 * called.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class NewClassifyListVo {
    private List<NewClassifyVo> listCla;

    public List<NewClassifyVo> getListCla() {
        return listCla;
    }

    public void setListCla(List<NewClassifyVo> listCla) {
        this.listCla = listCla;
    }
}
