/*
 * Renders the list of users who liked a post. convert feeds the entity's praise entries into a
 * PraiseListView, opens a member profile when another user's name is tapped, and hides the block
 * when there are no entries. updateMarkName rewrites the nickname on matching entries, so a
 * changed remark name appears on the next bind.
 */
package com.belviro.android.circle.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.vo.PraisesVo;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.PraiseListView;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.ItemClickUtils;

import java.util.List;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.PRASIE)
public class CircleVoPrasieProcesser extends AbstarctOtherVoProcessor {
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.PRASIE.name().hashCode(), R.layout.praise_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, SuperCircleVo entity) {
        PraisesVo praisesVo = (PraisesVo) entity;
        PraiseListView praiseListView = helper.getView(R.id.circle_vo_praise);
        // The background is set on every bind because row views are reused across entities.
        praiseListView.setBackgroundColor(Color.parseColor("#f8f8fa"));
        List<PraiseCircleEntity> praiseCircleEntities = praisesVo.getPraiseCircleEntities();

        praiseListView.setDatas(praiseCircleEntities);
        praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
            @Override
            public void onClick(PraiseCircleEntity entity) {
                // Taps on the logged-in user's own name do nothing. The cast requires the
                // adapter's context to be an Activity.
                if (!entity.getCirclePraiseUserName().equals(NewApplication.instance.getLoginUserName())) {
                    ItemClickUtils.INSTANCE.showGroupMemberDetail((Activity) context, entity.getCirclePraiseUserName());
                }
            }
        });

        LinearLayout linearLayout = helper.getView(R.id.circle_vo_praise_layout);
        // INVISIBLE hides the block but keeps its space in the row.
        if (praiseCircleEntities.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateMarkName(SuperCircleVo superCircleVo, String friendName,String friendMarkName) {
        PraisesVo praisesVo = (PraisesVo) superCircleVo;
        List<PraiseCircleEntity> praiseCircleEntities = praisesVo.getPraiseCircleEntities();
        // Null or empty lists are skipped. Every entry whose user name equals friendName gets the
        // new nickname, so duplicates are all updated. The entity is changed in place, and the
        // view reflects it only after the row is bound again.
        if (praiseCircleEntities != null && !praiseCircleEntities.isEmpty()){
            for (PraiseCircleEntity entity : praiseCircleEntities) {
                if (entity.getCirclePraiseUserName().equals(friendName)){
                    entity.setCirclePraiseNickName(friendMarkName);
                }
            }
        }
    }
}
