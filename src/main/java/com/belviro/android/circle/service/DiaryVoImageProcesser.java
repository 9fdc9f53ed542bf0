/*
 * Renders a picture entry in the diary list: the post title, a merged grid of images from the
 * entity's split picture string, and a count label. Clicks on the whole item go to the adapter's
 * child-click listener.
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
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.widgets.MergePictureView;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

import java.util.Arrays;
import java.util.List;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.PIC)
public class DiaryVoImageProcesser implements DiaryCircleVoInterface{
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.PIC.name().hashCode(), R.layout.diary_vo_image_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity entity) {
        PicCircleEntity picCircleEntity = (PicCircleEntity) entity;
        TextView foldTextView = helper.getView(R.id.item_diary_tv_image_content);
        foldTextView.setText(picCircleEntity.getCircleTitle());
        String[] strings = picCircleEntity.picSpilt();
        // Arrays.asList gives a fixed-size list backed by the array.
        List<String> list = Arrays.asList(strings);
        MergePictureView mergePictureView = helper.getView(R.id.item_diary_iv_more);
        mergePictureView.setImagesList(list);
        // The count is shown only for more than one picture, so three pictures give "共3张" ("3 in
        // total"). A single picture clears the label so a reused row keeps no old count.
        if (list.size() > 1){
            helper.setText(R.id.item_diary_tv_num,"共"+ list.size()+"张");
        }else {
            helper.setText(R.id.item_diary_tv_num,"");
        }
        // Registers the item view with BaseQuickAdapter's child-click mechanism, and the adapter's
        // OnItemChildClickListener decides what happens.
        helper.addOnClickListener(R.id.diary_view_item);
    }
}
