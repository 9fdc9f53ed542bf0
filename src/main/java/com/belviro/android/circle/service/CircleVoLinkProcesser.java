/*
 * Renders a shared-link post in the circle feed. loadType registers the link row layout, and
 * convert fills in the title and preview image, attaches a click handler, then hands the entity to
 * the inherited loadCommon. On click the URL passes through a chain of handlers in a fixed order.
 * The first handler that accepts it ends the chain, and CircleWebActivity is the fallback.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.LinksCircleEntity;
import com.belviro.android.circle.ui.CircleWebActivity;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.news.activity.ShareWebviewActivity;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.LINK)
public class CircleVoLinkProcesser extends AbstarctCircleProcessor {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        // The item type key is the hash of the enum constant's name, the same constant named in
        // the class annotation, so the two must change together.
        adapter.addItemType(EnumLocalCircleVoType.LINK.name().hashCode(), R.layout.circle_vo_link_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, SuperCircleVo entity) {
        // The cast assumes only LINK entities reach this processor; any other SuperCircleVo
        // subtype throws ClassCastException.
        LinksCircleEntity linksCircleEntity = (LinksCircleEntity) entity;

        String cicleLinksTitle = linksCircleEntity.getCicleLinksTitle();
        helper.setText(R.id.website_title, cicleLinksTitle);
        ImageView imageView = helper.getView(R.id.website_image);
        String circleLinksPic = linksCircleEntity.getCircleLinksPic();
        GlideImageUtils.loadImage(context, circleLinksPic, imageView);
        String circleLinksUrl = linksCircleEntity.getCircleLinksUrl();

        helper.getView(R.id.vo_circle_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each check returns true when it has handled the URL. These first two re-read the
                // entity at click time and pass the link title twice. The later steps use the URL,
                // title and picture captured at bind time.
                if (SystemNoticeUrlTools.checkBigNewsdetailLinkUrl(context, linksCircleEntity.getCircleLinksUrl(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCircleLinksPic())) {
                    return;
                }
                if (SystemNoticeUrlTools.checkNewsdetailLinkUrl(context, linksCircleEntity.getCircleLinksUrl(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCircleLinksPic())) {
                    return;
                }
                if (SystemNoticeUrlTools.openSystemUrl(context, circleLinksUrl, true)){
                    return;
                }
                // URLs under this invite-page prefix open in ShareWebviewActivity with the current
                // login ticket appended as an SSOID query parameter, instead of in the generic web
                // view.
                if (circleLinksUrl.startsWith("http://sso.portal.example/commercial/invitTotalView.do")){
                    Intent shareIntent = new Intent(context,ShareWebviewActivity.class);
                    shareIntent.putExtra("url", UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), circleLinksUrl));
                    context.startActivity(shareIntent);
                    return;
                }
                // Reached only when none of the handlers above claimed the URL.
                CircleWebActivity.start(context,circleLinksUrl,cicleLinksTitle,circleLinksPic);
            }
        });

        loadCommon(context, adapter, helper, entity);
    }
}
