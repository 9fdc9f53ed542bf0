/*
 * Builds the share model for a circle post. It starts from a default picture, the post's share URL
 * and its title, or a fixed fallback title when the title is empty. The concrete entity type then
 * decides the picture, and for link posts also the title and possibly the URL.
 */
package com.belviro.android.bigbusinesscircle.utils;

import android.text.TextUtils;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.LinksCircleEntity;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.common.tool.ShareTools;

import java.util.Arrays;
import java.util.List;

public class ShareModelUtils {

    public static ShareTools.ShareUrlModel getModel(CircleEntity model) {
        String pic = "http://img.example/images/logo.gif";
        String url = model.getShareUrl();
        String title = TextUtils.isEmpty(model.getCircleTitle()) ? "商圈的分享链接" : model.getCircleTitle();

        if (model instanceof PicCircleEntity) {
            PicCircleEntity picEntity = (PicCircleEntity) model;
            List<String> strings = Arrays.asList(picEntity.picSpilt());
            // Picture posts use the first of the split picture addresses.
            pic = strings.get(0);
        } else if (model instanceof VideoCircleEntity) {
            VideoCircleEntity videoEntity = (VideoCircleEntity) model;
            pic = videoEntity.getCircleVideoPic();
        } else if (model instanceof LinksCircleEntity) {
            LinksCircleEntity le = (LinksCircleEntity) model;
            pic = le.getCircleLinksPic();
            String linkUrl = le.getCircleLinksUrl();
            title = le.getCicleLinksTitle();
            // Link posts share the linked address itself only when it points at a subject detail
            // page; otherwise the post's own share URL is kept.
            if (linkUrl.contains("/bc/subject/detailView.do")) {
                url = linkUrl;
            }

        }
        return new ShareTools.ShareUrlModel(title, url, pic, "", "NEWS", "share");
    }
}
