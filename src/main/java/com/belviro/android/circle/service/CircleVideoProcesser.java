/*
 * Shows video circle posts as a thumbnail image that opens a video popup on long press, and stores
 * VideoCircleEntity rows with xUtils DbManager. Each convert call builds a fresh CirclePop and
 * stores it in a field that the long-press listener reads when pressed. get and update find the
 * row by the parent's id as fatherId plus the login user, and remove uses circleNetId plus the
 * login user. Database errors are printed and swallowed.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleMessageProcesserAnnotation;
import com.belviro.android.circle.CircleMessageProcesserInterface;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectVideo;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.circle.widgets.CirclePop;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

@CircleMessageProcesserAnnotation(circleType = EnumLocalCircleType.VIDEO, netClass = FCSubjectVideo.class)
public class CircleVideoProcesser implements CircleMessageProcesserInterface {


    /**
     * Overwritten on every bind, so a long press on any row uses the popup built by the most
     * recent convert call, with that call's context.
     */
    private CirclePop circlePop;
    /**
     * Taken once from the Dbutils singleton and shared by all persistence methods.
     */
    private DbManager dbManager = Dbutils.getInstance().getDM();

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // Registered under the hash of the VIDEO constant's name; the row's item type must match
        // it.
        adapter.addItemType(EnumLocalCircleType.VIDEO.name().hashCode(), R.layout.circle_video_layout);
    }

    @Override
    public void convert(final Context con, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity circleEntity) {
        circlePop = new CirclePop(con);
        // Requires a VideoCircleEntity; any other subtype throws ClassCastException.
        final VideoCircleEntity videoCircleEntity = (VideoCircleEntity) circleEntity;
        final ImageView handholding_imgv = helper.getView(R.id.video_circle);

        // The thumbnail comes from getCircleVideoPic, while the playable address from
        // getCircleVideoUrl is read only when a long press happens.
        GlideImageUtils.loadImage(con, videoCircleEntity.getCircleVideoPic(), handholding_imgv);
        handholding_imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        handholding_imgv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                circlePop.showVideo(handholding_imgv, videoCircleEntity.getCircleVideoUrl());
                // Returning true consumes the long press, so Android does not also deliver a click
                // for it.
                return true;
            }
        });



    }

    @Override
    public void save(CircleEntity circleEntity) {
        // A failed save is only printed; the caller is not told.
        VideoCircleEntity videoCircleEntity = (VideoCircleEntity) circleEntity;
        try {
            dbManager.save(videoCircleEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CircleEntity get(CircleEntity circleEntity) {
        // Matches the child row whose fatherId is the given entity's id for the current login
        // user.
        WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
        try {
            VideoCircleEntity videoCircleEntity = dbManager.selector(VideoCircleEntity.class).where(whereBuilder).findFirst();
            if (null == videoCircleEntity) {
                return null;
            }

            // Praise and comments are reattached by circleNetId because they are not read with the
            // row.
            videoCircleEntity.setPraiseCircleEntities(PraiseCircleEntityUtils.getInstance().getByCircleNetId(videoCircleEntity.getCircleNetId()));
            videoCircleEntity.setCommentCircleEntities(CommentUtils.getInstance().getByCircleNetId(videoCircleEntity.getCircleNetId()));
            return videoCircleEntity;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void remove(CircleEntity circleEntity) {
        try {
            // Delete uses circleNetId, unlike get and update, which match on fatherId.
            WhereBuilder whereBuilder = WhereBuilder.b("circleNetId", "=", circleEntity.getCircleNetId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
            dbManager.delete(VideoCircleEntity.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(CircleEntity circleEntity) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
            // Assigned before the lookup, so it stays set even when no row is found.
            circleEntity.setFatherId(circleEntity.getId());
            VideoCircleEntity videoCircleEntity = dbManager.selector(VideoCircleEntity.class).where(whereBuilder).findFirst();
            if (null == videoCircleEntity) {
                return;
            }
            // Swaps the id to the stored row's key so update hits that row, then restores it; the
            // stored fatherId equals the original id because the query matched on it.
            circleEntity.setId(videoCircleEntity.getId());
            dbManager.update(circleEntity);
            circleEntity.setId(videoCircleEntity.getFatherId());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



}
