package com.belviro.android.seller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SortResInfo implements Serializable {

    private String name;
    private int id;
    private List<SortRelations> relations;

    public SortResInfo() {
    }

    public SortResInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SortRelations> getRelations() {
        return relations;
    }

    public void setRelations(List<SortRelations> relations) {
        this.relations = relations;
    }
}
