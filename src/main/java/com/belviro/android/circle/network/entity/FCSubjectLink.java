/*
 * Represents a circle subject that shares a link, adding the link's text, URL and picture to
 * FCSubjectAbsract. The constructor tags each instance with EnumLocalCircleType.LINK. getLocal()
 * builds a LinksCircleEntity, lets the base class fill the shared columns through loadLocal, and
 * then adds the three link fields.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.LinksCircleEntity;

public class FCSubjectLink extends FCSubjectAbsract {
    private String linkContend;
    private String linkUrl;
    private String linkPic;

    public String getLinkContend() {
        return linkContend;
    }

    public void setLinkContend(String linkContend) {
        this.linkContend = linkContend;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkPic() {
        return linkPic;
    }

    public void setLinkPic(String linkPic) {
        this.linkPic = linkPic;
    }

    public FCSubjectLink() {
        // Because the type is set in the constructor, every instance made through it, including
        // one created by a parser, is marked as a link.
        setType(EnumLocalCircleType.LINK);
    }
    @Override
    public CircleEntity getLocal() {
        LinksCircleEntity entity = new LinksCircleEntity();
        // The shared fields go in first, and the link-specific fields are set after them.
        super.loadLocal(entity);
        entity.setCicleLinksTitle(linkContend);
        entity.setCircleLinksUrl(linkUrl);
        entity.setCircleLinksPic(linkPic);
        return entity;
    }
}
