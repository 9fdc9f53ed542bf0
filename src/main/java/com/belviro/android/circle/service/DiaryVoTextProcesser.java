/*
 * Renders a text entry in the diary list. loadType registers the diary text layout under the TEXT
 * key, and convert sets the post title into the content view.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.DiaryCircleVoInterface;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.TEXT)
public class DiaryVoTextProcesser implements DiaryCircleVoInterface {
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.TEXT.name().hashCode(), R.layout.diary_vo_text_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity entity) {
        TextView foldTextView = helper.getView(R.id.item_diary_tv_content);
        // Works on the base CircleEntity, so no cast is needed.
        foldTextView.setText(entity.getCircleTitle());
        // Taps on the whole row go through the adapter's child-click listener, using the same id
        // as the other diary rows.
        helper.addOnClickListener(R.id.diary_view_item);
    }
}
