/*
 * Holds an Integer id and a name for one classify entry.
 */
package com.belviro.android.news.entity;

public class NewClassifyVo {
    private Integer id;
    private String name;

    public NewClassifyVo() {
    }

    /**
     * Sets only the name, leaving id null until setId is called.
     */
    public NewClassifyVo(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
