/*
 * Binds news-style list rows whose layout is chosen by each item's type: a video player, three
 * thumbnails, one image, text only, or one of two advertisement sizes that share a layout. Content
 * rows finish with setCommonUI, which fills the title, the location or source line, the relative
 * time and a share click, and greys the text of items already marked as read. The read state is
 * looked up in the given SharedPreferences, using the item id as the key. modelType and
 * fragmentType are fixed at construction and decide the video cover source, what fills the area
 * field, and whether the time is shown.
 */
package com.belviro.android.news.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.view.AutoSplitTextView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BigInfoListAdapter extends BaseMultiItemQuickAdapter<InfoItemObj1, BaseViewHolder> {

    //1.视频2.图片（3个）3.图片（1个）4.纯文本
    private static final int INFO_VIDEO = 1 ;
    private static final int INFO_THREE_IMG = 2;
    private static final int INFO_ONE_IMG = 3;
    private static final int INFO_TEXT = 4;
    public static final int INFO_ADS_SMALL = 11;
    public static final int INFO_ADS_BIG = 12;
    /**
     * Usable row width in pixels; the constructor subtracts 48 from the given screen width, and
     * advertisement heights are derived from this value.
     */
    private int screenWidth;
    OrientationUtils orientationUtils;
    /**
     * Looked up with the info id as the key; a true value draws the row in grey.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Compared with 6 to decide whether the location line shows, and with 1 to hide the time on
     * model 114 rows.
     */
    private int fragmentType;
    private int modelType;//新闻111 精准扶贫112 问答系统114 通知公告115

    public BigInfoListAdapter(int modelType, int fragmentType, SharedPreferences sharedPreferences , int screenWidth, List<InfoItemObj1> data) {
        super(data);
        this.modelType = modelType;
        this.fragmentType = fragmentType;
        this.sharedPreferences = sharedPreferences;
        this.screenWidth = screenWidth - 48;
        addItemType(INFO_VIDEO, R.layout.main_info_center_item_video_new);
        addItemType(INFO_THREE_IMG, R.layout.main_info_center_three_imgs);
        addItemType(INFO_ONE_IMG, R.layout.main_info_center_one_img);
        addItemType(INFO_TEXT, R.layout.main_info_center_text);
        // Both advertisement types inflate the same layout; they differ only in the image height
        // and the error image chosen in loadAds.
        addItemType(INFO_ADS_SMALL,R.layout.main_info_center_ads_big_img);
        addItemType(INFO_ADS_BIG,R.layout.main_info_center_ads_big_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItemObj1 infoItemObj1) {
        int itemType = infoItemObj1.getItemType();
        switch (itemType){
            case INFO_VIDEO:
                StandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.videoplayer);
                // The second argument enables the player's cache while playing this URL; the empty
                // string is the title.
                gsyVideoPlayer.setUp(infoItemObj1.getVidloSrc(), true, "");
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                // Instead of the player's own full-screen mode, tapping this button opens a
                // separate full-screen activity with the same source.
                gsyVideoPlayer.getFullscreenButton()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FullScreenVideoActivity.start(mContext, null, infoItemObj1.getVidloSrc(),true);
                            }
                        });
                gsyVideoPlayer.setPlayPosition(getParentPosition(infoItemObj1));
                setVideoCover(infoItemObj1,gsyVideoPlayer);
                setCommonUI(helper,infoItemObj1);
                break;
            case INFO_THREE_IMG:
                List<String> picList = infoItemObj1.getListSrc();
                ImageView ivInfo1 = helper.getView(R.id.iv_info1);
                ImageView ivInfo2 = helper.getView(R.id.iv_info2);
                ImageView ivInfo3 = helper.getView(R.id.iv_info3);
                // Each slot is filled only when the list reaches that index, so a list of two
                // leaves the third view untouched.
                if (picList != null && picList.size() >= 1) {
                    ImageUtils.loadRoundImg(mContext, ivInfo1, picList.get(0),
                            R.mipmap.info_background1, R.mipmap.info_background1,4);
                }
                if (picList != null && picList.size() >= 2) {
                    ImageUtils.loadRoundImg(mContext, ivInfo2, picList.get(1),
                            R.mipmap.info_background1, R.mipmap.info_background1,4);
                }
                if (picList != null && picList.size() >= 3) {
                    ImageUtils.loadRoundImg(mContext, ivInfo3, picList.get(2),
                            R.mipmap.info_background1, R.mipmap.info_background1,4);
                }
                setCommonUI(helper,infoItemObj1);
                break;
            case INFO_TEXT:
                setCommonUI(helper,infoItemObj1);
                break;
            case INFO_ONE_IMG:
                String img = infoItemObj1.getImageLink();
                // Names without "http:" or "https:" are joined to the info image base with a slash.
                // The image link must not be null here.
                img = img.indexOf("http:")<0&&img.indexOf("https:")<0?MyApplication.INFO_IMG+"/"+img:img;
                ImageView ivInfo = helper.getView(R.id.iv_info);
                ImageUtils.loadImg(mContext, ivInfo, img,R.mipmap.info_background, R.mipmap.info_background);
                setCommonUI(helper,infoItemObj1);
                setCommonUI(helper,infoItemObj1);
                break;
            case INFO_ADS_BIG:
                loadAds(helper,infoItemObj1,false);
                break;
            case INFO_ADS_SMALL:
                loadAds(helper,infoItemObj1,true);
                break;
            default:
                break;
        }
    }

    private void setVideoCover(InfoItemObj1 infoItemObj1, StandardGSYVideoPlayer gsyVideoPlayer) {
        // Models 111, 114 and 115 take the cover from the item's video image field, and 112 takes
        // the first entry of its picture list; any other model sets no cover.
        switch (modelType) {
            case 111:
            case 114:
            case 115:
                //新闻
                setNewsVideoImg(infoItemObj1, gsyVideoPlayer);
                break;
            case 112:
                //精准扶贫
                setHelpPoorVideoImg(infoItemObj1, gsyVideoPlayer);
                break;
        }
    }

    /**
     * Builds a fresh ImageView on every call and hands it to the player as its thumbnail; a null
     * URL falls back to the default video image as both placeholder and error image.
     */
    private void createCover(String  picUrl, StandardGSYVideoPlayer gsyVideoPlayer) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (picUrl != null) {
            ImageUtils.loadImg(mContext, imageView, picUrl,
                    R.mipmap.info_background1, R.mipmap.info_background1);
        } else {
            ImageUtils.loadImg(mContext, imageView, "",
                    R.mipmap.vedio_default_img, R.mipmap.vedio_default_img);
        }
            gsyVideoPlayer.setThumbImageView(imageView);
    }

    //精准扶贫 信息缩略图 取第一张
    private void setHelpPoorVideoImg(InfoItemObj1 infoItemObj1, StandardGSYVideoPlayer gsyVideoPlayer) {
        // An empty picture list returns before createCover, so no new cover is set.
        if (infoItemObj1.getListSrc().isEmpty())
            return;
        String imgUrl = infoItemObj1.getListSrc().get(0);
        createCover(imgUrl, gsyVideoPlayer);
    }

    private void setNewsVideoImg(InfoItemObj1 infoItemObj1, StandardGSYVideoPlayer gsyVideoPlayer) {
        String imgUrl = infoItemObj1.getVidloImgSrc();
        // Null and empty strings both take the default-cover branch of createCover.
        if (imgUrl == null || imgUrl.isEmpty()) {
            createCover(null, gsyVideoPlayer);
        } else {
            createCover(imgUrl, gsyVideoPlayer);
        }
    }


    private void loadAds(BaseViewHolder helper,InfoItemObj1 infoItemObj1,boolean isSmall) {
        // Items without an advertisement payload skip binding entirely, leaving the row's views as
        // they were.
        if (infoItemObj1.getAdDisplay() == null) {
           return;
        }
        ImageView ivAdsImg = helper.getView(R.id.iv_ads_img);
        ViewGroup.LayoutParams layoutParams;
        if (isSmall) {
            layoutParams = ivAdsImg.getLayoutParams();
            // Keeps a 75:42 ratio to the usable width; for example, width 700 gives 700 * 42 / 75
            // = 392 with integer division.
            layoutParams.height = (screenWidth * 42) / 75;
            ivAdsImg.setLayoutParams(layoutParams);
        }else {
            layoutParams = ivAdsImg.getLayoutParams();
            // Big ads use a 415:114 ratio; the same width of 700 gives 79800 / 415 = 192 after
            // truncation.
            layoutParams.height = (screenWidth * 114) / 415;
            ivAdsImg.setLayoutParams(layoutParams);
        }

        helper.setText(R.id.tv_ads_title, infoItemObj1.getAdDisplay().getTitle());
        // The detail button is a child click, handled by the host's item-child listener.
        helper.addOnClickListener(R.id.iv_detail);
        int errorHolderRes;
        if (isSmall) {
            errorHolderRes = R.mipmap.default_info_item2;
        }else {
            errorHolderRes = R.mipmap.default_info_item1;
        }
        ImageUtils.loadImg(mContext, ivAdsImg, infoItemObj1.getAdDisplay().getImageUrl(),
                errorHolderRes, errorHolderRes);
    }

    private void setCommonUI(BaseViewHolder helper,InfoItemObj1 infoItemObj1) {
        String address = infoItemObj1.getConnectAddress();
        //魅力新村地址
        boolean showLocation = !StringUtils.isEmpty(address) && fragmentType == 6 ;
        // Model 114 always shows the media source; other models show the area name unless the
        // connect address is being shown.
        if (modelType == 114) {
            address = infoItemObj1.getMediaSource();
        }else {
            if (!showLocation) {
                address = infoItemObj1.getAreaName();
            }
        }
        AutoSplitTextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvArea = helper.getView(R.id.tv_area);
        mTvTitle.setText(infoItemObj1.getTitle());
        ConstraintLayout layout = helper.getView(R.id.footer);
        // For single-image rows the footer constraints depend on how many lines the title wraps
        // to, so the check runs in a callback passed to RxTaskUtils.sendMain rather than inline.
        if (infoItemObj1.getItemType() == INFO_ONE_IMG) {
            RxTaskUtils.sendMain(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // With three or more title lines the footer spans to the parent's right edge
                    // and the area field gets 12 ems; fewer lines keep the footer left of the
                    // image with 5 ems.
                    if (mTvTitle.getLineCount() >= 3) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
                        params.rightToLeft = ConstraintSet.UNSET;
                        params.rightToRight = ConstraintSet.PARENT_ID;
                        layout.setLayoutParams(params);
                        mTvArea.setMaxEms(12);
                    } else {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
                        params.rightToLeft = R.id.iv_info;
                        params.rightToRight = ConstraintSet.UNSET;
                        layout.setLayoutParams(params);
                        mTvArea.setMaxEms(5);
                    }
                }
            });
        }
        ImageView ivLocateIcon = helper.getView(R.id.iv_location);
        ivLocateIcon.setVisibility(showLocation ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_area, address);
        // The time is hidden only for model 114 in fragment type 1.
        helper.setText(R.id.tv_time,infoItemObj1.getFromToday()).setVisible(R.id.tv_time, !(modelType == 114 && fragmentType == 1));
        helper.addOnClickListener(R.id.iv_info_share);
        Integer infoId = infoItemObj1.getInfoId();
        // The id is turned into a string key by concatenation, so a null id becomes the key
        // "null".
        boolean isReaded = sharedPreferences.getBoolean(infoId+"", false);
        // Read rows use grey for all three texts; unread rows use a dark title and lighter
        // secondary text.
        setTextColor(helper,isReaded?Color.GRAY:Color.parseColor("#222222"),isReaded?Color.GRAY:Color.parseColor("#848E98"));
    }

    private void setTextColor(BaseViewHolder helper,int mainColor,int secondColor) {
        helper.setTextColor(R.id.tv_title,mainColor);
        helper.setTextColor(R.id.tv_area,secondColor);
        helper.setTextColor(R.id.tv_time,secondColor);
    }
}
