/*
 * Binds link posts in a circle feed and keeps their link details in a local database through
 * xUtils DbManager. loadType registers the row layout, and convert fills a row with title and
 * image. It also wires a tap that offers the URL to system handling first and falls back to a web
 * view for one invite URL prefix. save, get, remove and update keep LinksCircleEntity rows scoped
 * to the logged-in user: get and update find rows by fatherId, the parent entity's id, while
 * remove uses circleNetId. Database errors are printed and swallowed, so callers see null or no
 * effect instead of an exception.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleMessageProcesserAnnotation;
import com.belviro.android.circle.CircleMessageProcesserInterface;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.LinksCircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectLink;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.news.activity.ShareWebviewActivity;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * The annotation pairs the LINK local type with the FCSubjectLink network class.
 */
@CircleMessageProcesserAnnotation(circleType = EnumLocalCircleType.LINK, netClass = FCSubjectLink.class)
public class CircleLinkProcesser implements CircleMessageProcesserInterface {

    /**
     * Taken once from the Dbutils singleton when the processor is constructed and shared by all
     * persistence methods.
     */
    private DbManager dbManager = Dbutils.getInstance().getDM();


    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // The view type is the hash of the enum constant's name, so whatever reports a row's item
        // type must use the same expression or this layout is not matched.
        adapter.addItemType(EnumLocalCircleType.LINK.name().hashCode(), R.layout.circle_website_layout);
    }

    @Override
    public void convert(final Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity circleEntity) {


        // Callers must pass a LinksCircleEntity; any other subtype throws ClassCastException here.
        final LinksCircleEntity linksCircleEntity = (LinksCircleEntity) circleEntity;

        helper.setText(R.id.website_title, linksCircleEntity.getCicleLinksTitle());
        // 网页图片
        ImageView webImage = helper.getView(R.id.website_image);
        GlideImageUtils.loadImage(context, linksCircleEntity.getCircleLinksPic(), webImage);
        final String circleLinksUrl = linksCircleEntity.getCircleLinksUrl();
        helper.getView(R.id.circle_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openSystemUrl gets the first chance at the URL; only when it returns false is
                // the invite prefix checked, and a URL that matches neither opens nothing.
                if (!SystemNoticeUrlTools.openSystemUrl(context, circleLinksUrl, true)) {
                    if (circleLinksUrl.startsWith("http://sso.portal.example/commercial/invitTotalView.do")) {
                        Intent intent = new Intent(context, ShareWebviewActivity.class);
                        // The SSOID parameter is appended from
                        // NewApplication.instance.getTicketKey() before the URL goes to
                        // ShareWebviewActivity under the "url" extra.
                        intent.putExtra("url", UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), circleLinksUrl));
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void save(CircleEntity circleEntity) {
        LinksCircleEntity linksCircleEntity = (LinksCircleEntity) circleEntity;
        try {
            dbManager.save(linksCircleEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CircleEntity get(CircleEntity circleEntity) {
        // Matches the child row whose fatherId equals the given entity's id, restricted to the
        // logged-in user so rows cached for another account are not returned.
        WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
        try {
            LinksCircleEntity linksCircleEntity = dbManager.selector(LinksCircleEntity.class).where(whereBuilder).findFirst();
            if (null == linksCircleEntity) {
                return null;
            }

            // Praise and comment lists are stored apart from the row and are reattached by
            // circleNetId on every read.
            linksCircleEntity.setPraiseCircleEntities(PraiseCircleEntityUtils.getInstance().getByCircleNetId(linksCircleEntity.getCircleNetId()));
            linksCircleEntity.setCommentCircleEntities(CommentUtils.getInstance().getByCircleNetId(linksCircleEntity.getCircleNetId()));

            return linksCircleEntity;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void remove(CircleEntity circleEntity) {
        try {
            // Deletion is keyed by circleNetId rather than fatherId, so the passed entity needs
            // its network id set.
            WhereBuilder whereBuilder = WhereBuilder.b("circleNetId", "=", circleEntity.getCircleNetId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
            dbManager.delete(LinksCircleEntity.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(CircleEntity circleEntity) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
            // Set before the lookup so the written row keeps pointing at its parent even though
            // the id is swapped below; it stays set even if no row is found.
            circleEntity.setFatherId(circleEntity.getId());
            LinksCircleEntity linksCircleEntity = dbManager.selector(LinksCircleEntity.class).where(whereBuilder).findFirst();
            if (null == linksCircleEntity) {
                return;
            }
            // Swaps in the stored row's primary key so dbManager.update overwrites that row. For
            // example, parent id 7 and stored row id 42 give setFatherId(7), setId(42), update,
            // then setId(7), which restores the caller's id because the stored fatherId is 7.
            circleEntity.setId(linksCircleEntity.getId());
            dbManager.update(circleEntity);
            circleEntity.setId(linksCircleEntity.getFatherId());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
