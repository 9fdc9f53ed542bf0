/*
 * Stores a link-type post locally. The xUtils @Table and @Column annotations map its title, image
 * address and URL to columns of the LinksCirclesEntity table, alongside the fields it inherits
 * from CircleEntity.
 */
package com.belviro.android.circle.dto;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 网闻链接的文章类型保存到本地的实体
 */
@Table(name = "LinksCirclesEntity")
public class LinksCircleEntity extends CircleEntity implements Serializable{

    /** 链接的网闻的标题 */
    @Column(name = "cicleLinksTitle")
    private String cicleLinksTitle;
    /** 链接的网闻的图片地址 */
    @Column(name = "circleLinksPic")
    private String circleLinksPic;
    /** 链接的网闻的地址 */
    @Column(name = "circleLinksUrl")
    private String circleLinksUrl;

    /**
     * Tags each new instance through the inherited setType, so the type is set before any other
     * setter runs; the stored value is the enum name string "LINK", not its ordinal.
     */
    public LinksCircleEntity() {
        setType(EnumLocalCircleVoType.LINK.name());
    }

    public String getCicleLinksTitle() {
        return cicleLinksTitle;
    }

    public void setCicleLinksTitle(String cicleLinksTitle) {
        this.cicleLinksTitle = cicleLinksTitle;
    }

    public String getCircleLinksPic() {
        return circleLinksPic;
    }

    public void setCircleLinksPic(String circleLinksPic) {
        this.circleLinksPic = circleLinksPic;
    }

    public String getCircleLinksUrl() {
        return circleLinksUrl;
    }

    public void setCircleLinksUrl(String circleLinksUrl) {
        this.circleLinksUrl = circleLinksUrl;
    }

}
