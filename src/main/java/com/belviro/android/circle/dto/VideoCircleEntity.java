/*
 * Stores a video post locally. It adds a cover image address and a video address as
 * VideoCirclesEntity columns on top of the fields inherited from CircleEntity.
 */
package com.belviro.android.circle.dto;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 网闻发布的视频类型保存到本地的实体
 */
@Table(name = "VideoCirclesEntity")
public class VideoCircleEntity extends CircleEntity implements Serializable {

    /** 视频图片地址 */
    @Column(name = "circleVideoPic")
    private String circleVideoPic;
    /** 视频地址 */
    @Column(name = "circleVideoUrl")
    private String circleVideoUrl;

    /**
     * Sets the type to the enum name "VIDEO" at construction, so the stored type is that string
     * rather than the ordinal 3 named in the enum's comment.
     */
    public VideoCircleEntity() {
        setType(EnumLocalCircleVoType.VIDEO.name());
    }

    public String getCircleVideoPic() {
        return circleVideoPic;
    }

    public void setCircleVideoPic(String circleVideoPic) {
        this.circleVideoPic = circleVideoPic;
    }

    public String getCircleVideoUrl() {
        return circleVideoUrl;
    }

    public void setCircleVideoUrl(String circleVideoUrl) {
        this.circleVideoUrl = circleVideoUrl;
    }

}
