/*
 * Binds news-center list entries to one of six row layouts, chosen by each entry's item type:
 * video, three images, one image, text, and two advert kinds. convert dispatches on that type. The
 * four news kinds load their images and then share setCommonUI, which fills the title, place,
 * time, share click and promotion badge, and greys the text when the supplied SharedPreferences
 * holds true under the entry's id. Advert rows go through loadAds, which sizes the image from the
 * screen width reduced in the constructor. modelType decides how video covers are found and which
 * id keys the read flag.
 */
package com.belviro.android.news.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.news.entity.InfoItemObj1;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 描述：资讯中心item 的adapter
 */
public class InfoListAdapter extends BaseMultiItemQuickAdapter<InfoItemObj1, BaseViewHolder> {
    /**
     * View-type codes matched against InfoItemObj1.getItemType(); the constructor registers a
     * layout for each of them.
     */
    private static final int INFO_VIDEO = 1 , INFO_THREE_IMG = 2, INFO_ONE_IMG = 3, INFO_TEXT= 4;

    /**
     * Advert type codes; both map to the same big-image layout, so only the height set in loadAds
     * tells them apart.
     */
    public static final int INFO_ADS_SMALL = 11, INFO_ADS_BIG = 12;

    private SharedPreferences sharedPreferences;
    private int modelType;
    private int fragmentType;
    private int screenWidth;

    public InfoListAdapter(int modelType, int fragmentType, SharedPreferences sharedPreferences, int screenW, List<InfoItemObj1> data) {
        super(data);
        this.modelType =modelType;
        this.fragmentType = fragmentType;
        this.sharedPreferences = sharedPreferences;

        int margins = 48; //按钮左右的距离和
        // Usable width for advert images, e.g. screenW 1080 gives 1032; loadAds derives image
        // heights from this value.
        screenWidth = screenW - margins;

        addItemType(INFO_VIDEO, R.layout.info_center_item_video_new);
        addItemType(INFO_THREE_IMG, R.layout.info_center_three_imgs);
        addItemType(INFO_ONE_IMG, R.layout.info_center_one_img);
        addItemType(INFO_TEXT, R.layout.info_center_text);

        addItemType(INFO_ADS_SMALL, R.layout.info_center_ads_big_img);
        addItemType(INFO_ADS_BIG, R.layout.info_center_ads_big_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItemObj1 infoItemObj1) {
        int itemtype = infoItemObj1.getItemType();
        String img = null;
        switch (itemtype) {
            case INFO_VIDEO:
                //init view
                JCVideoPlayerStandard jcVideoPlayer = helper.getView(R.id.videoplayer);
                //set data
                jcVideoPlayer.setUp(infoItemObj1.getVidloSrc(), 1, "");
                // modelType 111 takes the cover from the video image field and 112 from the first
                // entry of the image list; any other value leaves the player's cover untouched.
                if(modelType == 111){
                    setNewsVideoImg(infoItemObj1, jcVideoPlayer);
                }else if(modelType == 112){
                    setHelpPoorVideoImg(infoItemObj1, jcVideoPlayer);
                }
                setCommonUI(helper, infoItemObj1);
                break;
            case INFO_THREE_IMG:
                List<String> oList = infoItemObj1.getListSrc();
                ImageView ivInfo1 = helper.getView(R.id.iv_info1);
                ImageView ivInfo2 = helper.getView(R.id.iv_info2);
                ImageView ivInfo3 = helper.getView(R.id.iv_info3);
                // Each slot is filled only if the list reaches that index, so a two-element list
                // fills the first two views and leaves the third as it was.
                if(oList!=null && oList.size()>=1){
                  ImageUtils.loadImg(mContext, ivInfo1, oList.get(0),  R.mipmap.info_background1,  R.mipmap.info_background1);
                }
                if(oList!=null &&  oList.size()>=2){
                  ImageUtils.loadImg(mContext, ivInfo2, oList.get(1),  R.mipmap.info_background1,  R.mipmap.info_background1);
                }
                if(oList!=null && oList.size()>=3){
                  ImageUtils.loadImg(mContext, ivInfo3, oList.get(2),  R.mipmap.info_background1,  R.mipmap.info_background1);
                }
                setCommonUI(helper, infoItemObj1);
                break;
            case INFO_ONE_IMG:
                img= infoItemObj1.getImageLink();
                // Links without "http:" or "https:" are treated as relative, e.g. "a/b.jpg"
                // becomes MyApplication.INFO_IMG + "/a/b.jpg".
                if (img.indexOf("http:") < 0 && img.indexOf("https:") < 0) {
                    img = MyApplication.INFO_IMG + "/" + img;
                }
                ImageView ivInfo = (ImageView) helper.getView(R.id.iv_info);
                ImageUtils.loadImg(mContext, ivInfo, img,  R.mipmap.info_background,  R.mipmap.info_background);
                setCommonUI(helper, infoItemObj1);
                break;
            case INFO_TEXT:
                setCommonUI(helper, infoItemObj1);
                break;
            case INFO_ADS_SMALL:
                loadAds(helper, infoItemObj1, true);
                break;
            case INFO_ADS_BIG:
                loadAds(helper, infoItemObj1, false);
                break;
            default:
                break;
        }

    }

    /**
     * 资讯视频的封面图
     * @param infoItemObj1
     * @param jcVideoPlayer
     */
    private void setHelpPoorVideoImg(InfoItemObj1 infoItemObj1, JCVideoPlayerStandard jcVideoPlayer) {

        // An empty image list leaves the cover untouched; otherwise the first URL becomes the
        // cover.
        if (infoItemObj1.getListSrc().isEmpty()){
            return;
        }
        String imgUrl = infoItemObj1.getListSrc().get(0);
        ImageUtils.loadImg(mContext, jcVideoPlayer.thumbImageView, imgUrl,
                R.mipmap.info_background1,  R.mipmap.info_background1);

    }

    /**
     * 资讯视频的封面图
     * @param infoItemObj1
     * @param jcVideoPlayer
     */
    private void setNewsVideoImg(InfoItemObj1 infoItemObj1, JCVideoPlayerStandard jcVideoPlayer) {

        // A null or empty cover URL shows the bundled default video image instead of going through
        // the loader.
        String imgUrl = infoItemObj1.getVidloImgSrc();
        //服务器返回的图片为空
        if(imgUrl==null || imgUrl.isEmpty()){
            jcVideoPlayer.thumbImageView.setImageResource(R.mipmap.vedio_default_img);
        }else{
            //jcp封面图
            ImageUtils.loadImg(mContext, jcVideoPlayer.thumbImageView, imgUrl,
                    R.mipmap.info_background1,  R.mipmap.info_background1);
        }
    }

    private void loadAds(BaseViewHolder helper, InfoItemObj1 infoItemObj1, boolean isSmallAds) {
        // Entries without advert display data are skipped entirely, so the row keeps whatever it
        // was previously bound with.
        if (infoItemObj1.getAdDisplay() == null) return;
        //init view

        ImageView ivAdsImg = helper.getView(R.id.iv_ads_img);

        if (isSmallAds) {
            ViewGroup.LayoutParams layoutParams = ivAdsImg.getLayoutParams();
            // Integer arithmetic: with screenWidth 1032 the height is 1032*42/75 = 577 px.
            layoutParams.height = screenWidth * 42 / 75;
            ivAdsImg.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = ivAdsImg.getLayoutParams();
            // With screenWidth 1032 this gives 1032*114/415 = 283 px.
            layoutParams.height = screenWidth * 114 / 415;
            ivAdsImg.setLayoutParams(layoutParams);
        }

        //set data
        helper.setText(R.id.tv_ads_title, infoItemObj1.getAdDisplay().getTitle());

        // Taps on the detail view are reported through the adapter's child-click listener and are
        // not handled here.
        helper.addOnClickListener(R.id.iv_detail);

        // The fallback drawable depends on the advert kind and is passed for both drawable
        // arguments of loadImg.
        int errorResId = isSmallAds ? R.mipmap.default_info_item2 : R.mipmap.default_info_item1;
        ImageUtils.loadImg(mContext, ivAdsImg, infoItemObj1.getAdDisplay().getImageUrl(), errorResId, errorResId);

    }

    /**
     * 资讯条目：设置未浏览和已浏览的相关文字颜色
     * @param helper
     * @param infoItemObj1
     */
    private void setCommonUI(BaseViewHolder helper, InfoItemObj1 infoItemObj1){
        //调查问卷显示所在单位
        //socialEconomicSurvey 显示位置信息
        String locationMessage = infoItemObj1.getConnectAddress();
        // The contact address and the location icon appear only when the address is non-empty and
        // fragmentType is 6; otherwise the area name is shown and the icon is hidden.
        boolean isSocialEconomicSurvey = !StringUtils.isEmpty(locationMessage)
                && this.fragmentType == 6;
        locationMessage = (isSocialEconomicSurvey ? locationMessage : infoItemObj1.getAreaName());

        helper.setText(R.id.tv_info_title, infoItemObj1.getTitle());
        helper.setVisible(R.id.iv_location, isSocialEconomicSurvey);
        helper.setText(R.id.tv_area, locationMessage);
        helper.setText(R.id.tv_time, infoItemObj1.getFromToday());
        // Share taps go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_info_share);

        int defaultColor = -1;
        // Read state is looked up under the id's string form, e.g. 42 gives key "42". modelType
        // 111 uses the info id and every other value uses the plain id, so whatever marks items as
        // read must make the same choice.
        Integer infoId =  modelType == 111 ? infoItemObj1.getInfoId() : infoItemObj1.getId();
        boolean isLook = sharedPreferences.getBoolean(infoId + "", false);
        // Read items turn grey and unread ones #333333; setTextColor applies this to the title,
        // area and time.
        defaultColor = isLook ? Color.GRAY : Color.parseColor("#333333");

        setTextColor(helper, defaultColor);

        // ifSoft 为空或为 0 时不显示推广标识
        boolean isSpreadBc = ((infoItemObj1.getIfSoft() == null) || "0".equals(infoItemObj1.getIfSoft()));
        helper.setVisible(R.id.tv_popularize, (isSpreadBc ? false : true));

    }

    /**
     *再设置颜色
     */
    private void setTextColor(BaseViewHolder helper, int defaultColor) {
        helper.setTextColor(R.id.tv_info_title,defaultColor);
        helper.setTextColor(R.id.tv_area, defaultColor);
        helper.setTextColor(R.id.tv_time, defaultColor);
    }
}
