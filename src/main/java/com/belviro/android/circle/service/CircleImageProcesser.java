/*
 * Processor for picture posts: it stores their picture rows in an xUtils database and draws them
 * as an image grid. Each picture row links to its parent CircleEntity through fatherId and is
 * scoped to the login user name. get, remove and update all find the row by that pair. get also
 * fills in likes and comments by circle network id. Database errors are printed and swallowed, so
 * callers see null or no change.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleMessageProcesserAnnotation;
import com.belviro.android.circle.CircleMessageProcesserInterface;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectPic;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.circle.widgets.MultiImageView;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.PictureViewerUtilsSingleton;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 单张或者多张图片超变
 */
@CircleMessageProcesserAnnotation(circleType = EnumLocalCircleType.PIC, netClass = FCSubjectPic.class)
public class CircleImageProcesser implements CircleMessageProcesserInterface {


    /**
     * Fetched once in the constructor and used by every database method.
     */
    private DbManager dbManager;

    public CircleImageProcesser() {
        this.dbManager = Dbutils.getInstance().getDM();
    }


    /**
     * 加载各自的item类型到适配器中
     */
    public void loadType(MyBaseMultiItemQuickAdapter multiItemQuickAdapter){
        // The item type key is the hash code of the enum name "PIC", so every picture post uses
        // circle_image_layout.
        multiItemQuickAdapter.addItemType(EnumLocalCircleType.PIC.name().hashCode(), R.layout.circle_image_layout);
    }

    public void convert(final Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity entity){
        final List<PhotoEntity> photoEntities = new ArrayList<>();
        PicCircleEntity picCircleEntity = (PicCircleEntity) entity;
        // URLs are separated by ";". For example, "a.jpg;b.jpg" gives two images. Trailing empty
        // parts are dropped by split, but "a;;b" keeps an empty middle URL. A null URL string
        // throws.
        List<String> list = Arrays.asList(picCircleEntity.getCirclePicUrl().split(";"));

        for (String imageUrl :list){
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.setUrl(imageUrl);
            photoEntities.add(photoEntity);
        }
        final MultiImageView multiImageViewLayout = helper.getView(R.id.multiImage);
        // The grid and photoEntities are built from the same list, so a clicked position indexes
        // the same photo in the viewer.
        multiImageViewLayout.setList(list);
        multiImageViewLayout.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PictureViewerUtilsSingleton.INTANCE.showPv(context,position,photoEntities,multiImageViewLayout);
            }
        });
    }


    public void save(CircleEntity circleEntity){
        PicCircleEntity picCircleEntity = (PicCircleEntity) circleEntity;
        try {
            // A save failure is only printed.
            this.dbManager.save(picCircleEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public CircleEntity get(CircleEntity circleEntity){
        // The row is keyed by the parent's id as fatherId plus the login user, so each user sees
        // only their own rows.
        WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser","=", NewApplication.instance.getLoginUserName());
        try {
            PicCircleEntity first = this.dbManager.selector(PicCircleEntity.class).where(whereBuilder).findFirst();
            if(first == null){
                return null;
            }
            // Likes and comments are not stored on the row; they are attached here by circle
            // network id.
            first.setPraiseCircleEntities(PraiseCircleEntityUtils.getInstance().getByCircleNetId(first.getCircleNetId()));
            first.setCommentCircleEntities(CommentUtils.getInstance().getByCircleNetId(first.getCircleNetId()));
            return first;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }


    public void remove(CircleEntity circleEntity){
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser","=", NewApplication.instance.getLoginUserName());
            // Deletes every picture row matching the parent id and the login user.
            this.dbManager.delete(PicCircleEntity.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void update(CircleEntity circleEntity){
        try {
            // The query is built from the parent id before that id is changed below.
            WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser","=", NewApplication.instance.getLoginUserName());

            // Sets fatherId before the lookup, so this change stays even when no row is found.
            circleEntity.setFatherId(circleEntity.getId());

            PicCircleEntity picCircleEntity = this.dbManager.selector(PicCircleEntity.class).where(whereBuilder).findFirst();

            if(picCircleEntity == null){
                return;
            }
            // Borrows the row's id so update writes to that row. For example, a parent id of 7 and
            // a found row with id 42 and fatherId 7 update row 42.
            circleEntity.setId(picCircleEntity.getId());
            dbManager.update(circleEntity);

            // Restores the caller's id from the row's fatherId. The query guarantees it equals the
            // original id, so in the example the id goes back to 7.
            circleEntity.setId(picCircleEntity.getFatherId());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
