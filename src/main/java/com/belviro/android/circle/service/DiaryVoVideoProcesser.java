/*
 * Renders a video entry in the diary list as a title and a thumbnail loaded through ImageLoadUtil.
 * It sets no play handler of its own. Like the other diary processors, it routes taps on the row
 * to the adapter's child-click listener.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.DiaryCircleVoInterface;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.base_library.utils.ImageLoadUtil;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.VIDEO)
public class DiaryVoVideoProcesser implements DiaryCircleVoInterface {
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.VIDEO.name().hashCode(), R.layout.diary_vo_video_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity entity) {
        // The cast assumes only VIDEO entities reach this processor; others throw
        // ClassCastException.
        VideoCircleEntity videoCircleEntity = (VideoCircleEntity) entity;
        TextView foldTextView = helper.getView(R.id.item_diary_tv_video_content);
        foldTextView.setText(videoCircleEntity.getCircleTitle());
        ImageView thumbNailIv = helper.getView(R.id.item_diary_iv_thumbnail);
        // Only the thumbnail picture URL is used here; the video URL is not read.
        ImageLoadUtil.INSTANCE.load(context,videoCircleEntity.getCircleVideoPic(),thumbNailIv);
        helper.addOnClickListener(R.id.diary_view_item);
    }
}
