/*
 * Renders a link entry in the diary list. The link's own title goes into the content text, the
 * post title into a second line that hides when empty, and the link preview image is loaded with
 * Glide.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.DiaryCircleVoInterface;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.LinksCircleEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.LINK)
public class DiaryVoLinkProcesser implements DiaryCircleVoInterface {
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.LINK.name().hashCode(), R.layout.diary_vo_link_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity entity) {
        LinksCircleEntity linksCircleEntity = (LinksCircleEntity) entity;
        // The content view shows the link title, not the post title; the post title goes to the
        // separate view below.
        TextView foldTextView = helper.getView(R.id.item_diary_tv_content);
        foldTextView.setText(linksCircleEntity.getCicleLinksTitle());
        String title = linksCircleEntity.getCircleTitle();
        TextView textView = helper.getView(R.id.item_diary_tv_link_title);
        // TextUtils.isEmpty treats null and "" alike. The title line collapses with GONE when
        // there is no post title, and it is made visible again when a reused row has one.
        if (TextUtils.isEmpty(title)){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(title);
        ImageView linkIv = helper.getView(R.id.item_diary_iv_link);
        GlideImageUtils.loadImage(context,linksCircleEntity.getCircleLinksPic(),linkIv);
        // Taps on the whole row go through the adapter's child-click listener.
        helper.addOnClickListener(R.id.diary_view_item);
    }
}
