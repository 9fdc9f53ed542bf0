/*
 * Binds recommended info items into a multi-layout list. Each item's integer type picks one of
 * four layouts registered in the constructor; convert fills the media part for that type, then
 * setCommonUI fills the title, area and time fields that all layouts share. The values returned by
 * getItemType must match the four constants below, or the item gets no layout.
 */
package com.belviro.android.tradecircle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.tradecircle.entity.RecommendVo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendVo.InfoListBean,BaseViewHolder> {
    /**
     * Item type codes; each is paired with a layout in the constructor and compared against
     * getItemType in convert.
     */
    private final static int INFO_VIDEO = 1;
    private final static int INFO_THREE_IMG = 2;
    private final static int INFO_ONE_IMG = 3;
    private final static int INFO_TEXT = 4;

    public RecommendAdapter(List<RecommendVo.InfoListBean> data) {
        super(data);
        addItemType(INFO_VIDEO, R.layout.info_center_item_video_new);//播放类型
        addItemType(INFO_THREE_IMG, R.layout.info_center_three_imgs);//3个图片类型
        addItemType(INFO_ONE_IMG, R.layout.info_center_one_img);//一个图片的类型
        addItemType(INFO_TEXT, R.layout.info_center_text);//纯文本类型
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendVo.InfoListBean item) {
        // The switch has no default, so an item whose type is none of the four constants gets no
        // data bound.
        int itemType = item.getItemType();//1视频 2 三图 3 一图 4文本
        switch (itemType) {
            case INFO_TEXT:
                setCommonUI(helper,item);//只包含文本的话，只用给这一个方法赋值
                break;
            case INFO_ONE_IMG:
                // Only the first picture is shown, so getListSrc must hold at least one entry or
                // get(0) throws.
                List<String> piconeList = item.getListSrc();
                ImageView iv_info = helper.getView(R.id.iv_info);
                ImageUtils.loadImg(mContext, iv_info, piconeList.get(0), R.mipmap.info_background, R.mipmap.info_background);
                setCommonUI(helper,item);
                break;
            case INFO_THREE_IMG:
                // The three-image layout reads indices 0 to 2, so the list needs at least three
                // entries.
                List<String> picList = item.getListSrc();
                ImageView iv_info1 = helper.getView(R.id.iv_info1);
                ImageView iv_info2 = helper.getView(R.id.iv_info2);
                ImageView iv_info3 = helper.getView(R.id.iv_info3);
                ImageUtils.loadImg(mContext, iv_info1, picList.get(0),R.mipmap.info_background1,R.mipmap.info_background1);
                ImageUtils.loadImg(mContext, iv_info2, picList.get(1),R.mipmap.info_background1,R.mipmap.info_background1);
                ImageUtils.loadImg(mContext, iv_info3, picList.get(2),R.mipmap.info_background1,R.mipmap.info_background1);
                setCommonUI(helper,item);
                break;
            case INFO_VIDEO:
                JCVideoPlayerStandard jcVideoPlayer = helper.getView(R.id.videoplayer);
                jcVideoPlayer.setUp(item.getVidloSrc(),1,
                        "");
                // The first picture doubles as the video thumbnail; a null or empty URL shows the
                // default video image instead of loading anything.
                String imgUrl = item.getListSrc().get(0);
                if (imgUrl!=null &&  !imgUrl.isEmpty()){
                    ImageUtils.loadImg(mContext, jcVideoPlayer.thumbImageView, imgUrl, R.mipmap.info_background1,R.mipmap.info_background1);
                }else {
                    jcVideoPlayer.thumbImageView.setImageResource(R.mipmap.vedio_default_img);
                }
                setCommonUI(helper,item);
                break;
        }
    }

    /**
     * Fills the fields every layout shares and is called at the end of every case in convert. The
     * area text comes from getAreaName.
     */
    private void setCommonUI(BaseViewHolder helper, RecommendVo.InfoListBean infoItem) {
        String address = null;
        boolean IS_HOT = !StringUtils.isEmpty(infoItem.getAreaName());
        if (IS_HOT) {
            address = infoItem.getAreaName();
        } else {
            address = infoItem.getAreaName();
        }

        helper.setText(R.id.title_info_center_item,infoItem.getTitle());

        // The location icon and the promotion label are hidden for every item.
        helper.setVisible(R.id.iv_location, false);
        helper.setText(R.id.tv_area, address);
        helper.setText(R.id.tv_time, infoItem.getFromToday());

        // Registers the share icon as a child click target, so taps on it go to the adapter's
        // child click listener instead of the item click.
        helper.addOnClickListener(R.id.iv_info_share);
        helper.setVisible(R.id.tv_popularize, false);
    }


    /**
     * Applies one color to the title, area and time texts of a row.
     */
    private void setTextColor(BaseViewHolder helper, int textColor) {
        helper.setTextColor(R.id.title_info_center_item, textColor);
        helper.setTextColor(R.id.tv_area, textColor);
        helper.setTextColor(R.id.tv_time, textColor);
    }
}
