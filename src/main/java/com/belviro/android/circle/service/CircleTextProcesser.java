/*
 * Handles plain text circle posts. It registers their row layout, hides the container view in each
 * bound row, and saves, reads, deletes and updates TextCircleEntity rows with xUtils DbManager.
 * Reads and updates locate the row by fatherId equal to the parent entity's id plus the login
 * user, and deletes use circleNetId plus the login user. Database errors are printed and
 * swallowed.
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
import com.belviro.android.circle.dto.TextCircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectText;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

@CircleMessageProcesserAnnotation(circleType = EnumLocalCircleType.TEXT, netClass = FCSubjectText.class)
public class CircleTextProcesser implements CircleMessageProcesserInterface {

    /**
     * Obtained once from the Dbutils singleton and shared by all persistence methods.
     */
    private DbManager dbManager = Dbutils.getInstance().getDM();

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // Registered under the hash of the TEXT constant's name, so a row's reported item type
        // must use the same value.
        adapter.addItemType(EnumLocalCircleType.TEXT.name().hashCode(), R.layout.circle_text_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity circleEntity) {
        // Only hides the container; GONE also releases its layout space, so the row collapses
        // around it.
        helper.getView(R.id.circle_container).setVisibility(View.GONE);
    }

    @Override
    public void save(CircleEntity circleEntity) {
        // Throws ClassCastException unless a TextCircleEntity is passed.
        TextCircleEntity textCircleEntity = (TextCircleEntity) circleEntity;

        try {
            dbManager.save(textCircleEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public CircleEntity get(CircleEntity circleEntity) {
        WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
        try {
            TextCircleEntity textCircleEntity = dbManager.selector(TextCircleEntity.class).where(whereBuilder).findFirst();
            if (null == textCircleEntity) {
                // The value is null here, so this returns null just as the other processors do.
                return textCircleEntity;
            }

            // Praise and comment lists are loaded by circleNetId and attached to the row before it
            // is returned.
            textCircleEntity.setPraiseCircleEntities(PraiseCircleEntityUtils.getInstance().getByCircleNetId(textCircleEntity.getCircleNetId()));
            textCircleEntity.setCommentCircleEntities(CommentUtils.getInstance().getByCircleNetId(textCircleEntity.getCircleNetId()));
            return textCircleEntity;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void remove(CircleEntity circleEntity) {
        try {
            // Keyed by network id, not fatherId, so circleNetId must be set on the argument.
            WhereBuilder whereBuilder = WhereBuilder.b("circleNetId", "=", circleEntity.getCircleNetId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
            dbManager.delete(TextCircleEntity.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(CircleEntity circleEntity) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("fatherId", "=", circleEntity.getId()).and("loginUser", "=", NewApplication.instance.getLoginUserName());
            // The fatherId is assigned even when no stored row is found and the method returns
            // early.
            circleEntity.setFatherId(circleEntity.getId());
            TextCircleEntity textCircleEntity = dbManager.selector(TextCircleEntity.class).where(whereBuilder).findFirst();
            if (null == textCircleEntity) {
                return;
            }
            // Gives the caller's entity the stored row's key so update overwrites that row. It
            // then restores the original parent id, which equals the stored fatherId because the
            // lookup matched on it.
            circleEntity.setId(textCircleEntity.getId());
            dbManager.update(circleEntity);
            circleEntity.setId(textCircleEntity.getFatherId());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
