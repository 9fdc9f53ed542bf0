/*
 * Renders a video circle post as a thumbnail. A tap opens FullScreenVideoActivity with the
 * thumbnail and video URLs, and a long press opens a CirclePop menu for the video URL. Both
 * handlers capture the entity bound at that time, and then the inherited loadCommon runs.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.CirclePop;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.VIDEO)
public class CircleVoVideoProcesser extends AbstarctCircleProcessor {
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.VIDEO.name().hashCode(), R.layout.circle_vo_video_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, SuperCircleVo entity) {
        VideoCircleEntity videoCircleEntity = (VideoCircleEntity) entity;
        ImageView imageView = helper.getView(R.id.video_circle);
        GlideImageUtils.loadImage(context, videoCircleEntity.getCircleVideoPic(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenVideoActivity.start(context, videoCircleEntity.getCircleVideoPic(), videoCircleEntity.getCircleVideoUrl());
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // post defers building and showing the popup to a later pass of the view's message
                // queue, instead of doing it inside the long-press callback.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        CirclePop circlePop = new CirclePop(context);
                        circlePop.showVideo(imageView, videoCircleEntity.getCircleVideoUrl());
                    }
                });
                // Returning true marks the long press as consumed, so Android does not also fire
                // the tap that would open the full-screen player.
                return true;
            }
        });
        loadCommon(context, adapter, helper, entity);
    }
}
