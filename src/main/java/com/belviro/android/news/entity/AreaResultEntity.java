/*
 * Holds the result of an area query as plain fields: a status string, the current area, the area
 * above it and the areas below it; nothing here checks or fills them in.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class AreaResultEntity {
    private String status;
    private AreaEntity currentAera;
    private AreaEntity fatherAera;
    private List<AreaEntity> sonList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public AreaEntity getCurrentAera() {
        return currentAera;
    }

    public void setCurrentAera(AreaEntity currentAera) {
        this.currentAera = currentAera;
    }

    public AreaEntity getFatherAera() {
        return fatherAera;
    }

    public void setFatherAera(AreaEntity fatherAera) {
        this.fatherAera = fatherAera;
    }

    public List<AreaEntity> getSonList() {
        return sonList;
    }

    public void setSonList(List<AreaEntity> sonList) {
        this.sonList = sonList;
    }
}
