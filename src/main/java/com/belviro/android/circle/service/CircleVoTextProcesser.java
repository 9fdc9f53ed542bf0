/*
 * Renders a text-only circle post. loadType registers the text layout under the TEXT type key, and
 * convert leaves all binding to the inherited loadCommon.
 */
package com.belviro.android.circle.service;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.TEXT)
public class CircleVoTextProcesser extends AbstarctCircleProcessor {
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.TEXT.name().hashCode(), R.layout.circle_vo_text_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, SuperCircleVo entity) {
        // There are no text-specific fields, so nothing is set before the shared step.
        loadCommon(context, adapter, helper, entity);
    }
}
