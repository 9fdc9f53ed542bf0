/*
 * Serializable holder for one preview: an info id, a preview URL, a style number and a list of
 * QuickReleaseDto items. Being Serializable lets it travel in Intent or Bundle extras, provided
 * the list and every QuickReleaseDto it holds serialize too.
 */
package com.belviro.android.chci.release.vo;

import com.belviro.android.chci.release.dto.QuickReleaseDto;

import java.io.Serializable;
import java.util.List;

public  class PreviewVo implements Serializable {
    private int infoId;
    private String previewUrl;
    private int styleNum;
    private List<QuickReleaseDto> quickReleaseDtos;

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getStyleNum() {
        return styleNum;
    }

    //-1 时按 1 处理
    public int getStyleNumPos(){
        // Example: styleNum -1 gives 1, while 0 gives 0 and 3 gives 3; getStyleNum still returns
        // the raw -1.
        return styleNum==-1?1:styleNum;
    }
    public void setStyleNum(int styleNum) {
        this.styleNum = styleNum;
    }

    public List<QuickReleaseDto> getQuickReleaseDtos() {
        return quickReleaseDtos;
    }

    public void setQuickReleaseDtos(List<QuickReleaseDto> quickReleaseDtos) {
        this.quickReleaseDtos = quickReleaseDtos;
    }
}
