/*
 * Shows the pictures of an image circle post in a MultiImageView and opens a full-screen viewer
 * when one is tapped. Both the grid and the viewer split the post into network URLs and use a
 * locally saved path instead whenever PicUrlEntityUtls has one recorded for that URL. The viewer
 * gets a listener that saves each downloaded image under the external cache directory and records
 * the mapping, so later binds pick the local file. Shared row content is then filled by loadCommon
 * from the base class.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.MultiImageView;
import com.belviro.android.common.entity.PicUrlEntity;
import com.belviro.android.common.tool.PicUrlEntityUtls;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.PictureViewerUtilsSingleton;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.util.BitmapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.PIC)
public class CircleVoImageProcesser extends AbstarctCircleProcessor {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context con) {
        // Registered under the hash of the PIC constant's name.
        adapter.addItemType(EnumLocalCircleVoType.PIC.name().hashCode(), R.layout.circle_vo_image_layout);
    }

    @Override
    public void convert(final Context con, BaseQuickAdapter adapter, BaseViewHolder helper, final SuperCircleVo superCircleVo) {

        // Images
        final PicCircleEntity picCircleEntity = (PicCircleEntity) superCircleVo;
        // picSpilt yields the network URLs in display order, and the grid positions passed to the
        // click listener index this same order.
        List<String> netPicUrls = Arrays.asList(picCircleEntity.picSpilt());
        List<String> localPicUrls = new ArrayList<>();

        // For URLs a and b where only a has a record with local path /x/a.jpg, the grid gets
        // [/x/a.jpg, b].
        for (String netUrl : netPicUrls) {
            PicUrlEntity picUrlEntity = PicUrlEntityUtls.getByNetUrl(netUrl);
            if (null != picUrlEntity) {
                localPicUrls.add(picUrlEntity.getLocalUrl());
            } else {
                localPicUrls.add(netUrl);
            }
        }
        final MultiImageView multiImageViewLayout = helper.getView(R.id.multiImage);
        multiImageViewLayout.setList(localPicUrls);
        multiImageViewLayout.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer list is rebuilt at tap time rather than reused, so images saved since
                // the bind show as local.
                showPicViewPop(picCircleEntity, con, position, multiImageViewLayout);
            }
        });

        loadCommon(con, adapter, helper, superCircleVo);

    }

    private void showPicViewPop(PicCircleEntity picCircleEntity, Context con, int position, View parentView) {

        // The listener captures the application context instead of the passed context, so the
        // shared singleton does not hold on to the caller's context.
        final Context appContext = con.getApplicationContext();
        List<PhotoEntity> photoList = new ArrayList<>();
        List<String> netPicUrls = Arrays.asList(picCircleEntity.picSpilt());
        for (String netUrl : netPicUrls) {
            PhotoEntity photoEntity = new PhotoEntity();
            PicUrlEntity picUrlEntity = PicUrlEntityUtls.getByNetUrl(netUrl);
            if (null != picUrlEntity) {
                photoEntity.setUrl(picUrlEntity.getLocalUrl());
                // isReal is "NO" for local copies and "YES" for network images, which also get
                // netUrl set.
                photoEntity.setIsReal("NO");
            } else {
                photoEntity.setNetUrl(netUrl);
                photoEntity.setUrl(netUrl);
                photoEntity.setIsReal("YES");
            }
            photoList.add(photoEntity);
        }

        // The listener is registered on a shared singleton just before showPv, so it serves the
        // viewer opened here.
        PictureViewerUtilsSingleton.INTANCE.setRefreshImageListener(new PictureViewerUtils.RefreshImageListener() {
            @Override
            public String loadImage(String url, int positon, Object object, byte[] resulte) {
                //保存图片到本地
                int indexOfLastOuxieGang = url.lastIndexOf("/");
                // With a URL ending in /img/p1.jpg the file name is p1.jpg; a URL with no slash
                // gives lastIndexOf -1, so the whole URL becomes the name.
                String fileName = url.substring(indexOfLastOuxieGang + 1);
                String mLocalSavePath = appContext.getExternalCacheDir().getAbsolutePath() + "/SyncImage/";
                BitmapUtils.savaByteBitmap(mLocalSavePath, fileName, resulte);
                //记录到数据库
                String reaPicPath = mLocalSavePath + fileName;
                // Recording the network URL against the saved path lets getByNetUrl return it on
                // the next bind or viewer open.
                PicUrlEntityUtls.saveOrUpdate(new PicUrlEntity(url, reaPicPath));
                //返回图片地址
                return reaPicPath;
            }
        });

        PictureViewerUtilsSingleton.INTANCE.showPv(con, position, photoList, parentView);

    }



}
