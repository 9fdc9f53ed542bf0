/*
 * Holds a list of QuickReleaseDto items together with a title as one plain value object. The
 * constructor sets both fields, and the getters and setters read or replace them. The list is
 * stored as the reference passed in.
 */
package com.belviro.android.chci.release.event;

import com.belviro.android.chci.release.dto.QuickReleaseDto;

import java.util.List;

/**
 * Describe: 合并转发
 */

public class ReprintArticles {

    private List<QuickReleaseDto> quickReleaseDtos;

    private String title;

    public ReprintArticles(List<QuickReleaseDto> quickReleaseDtos,String title){

        this.quickReleaseDtos = quickReleaseDtos;
        this.title = title;

    }

    public List<QuickReleaseDto> getQuickReleaseDtos() {
        return quickReleaseDtos;
    }

    public void setQuickReleaseDtos(List<QuickReleaseDto> quickReleaseDtos) {
        this.quickReleaseDtos = quickReleaseDtos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
