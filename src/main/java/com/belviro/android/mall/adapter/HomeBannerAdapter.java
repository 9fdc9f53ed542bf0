/*
 * Creates one ImageView per banner when the pager asks for it, binds the image with xUtils using a
 * center crop and a half-second fade-in, and attaches a click that reports the advert id before
 * opening its link. Pages are removed from the container when the pager destroys them.
 * getItemPosition keeps the PagerAdapter default, so changing the list contents does not rebuild
 * pages already made.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belviro.android.agricultural.common.data.dto.AgriBannerDTO;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.news.presenter.NewInfoPresenter;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Banner pages of the mall home: one image per advert; a tap counts the click and opens the
 * advert's link, as the agricultural banner does.
 */
public class HomeBannerAdapter extends PagerAdapter {
    private final List<AgriBannerDTO> bannerList;
    private final Context context;

    public HomeBannerAdapter(List<AgriBannerDTO> bannerList, Context context) {
        this.bannerList = bannerList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bannerList == null ? 0 : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AgriBannerDTO bannerDTO = bannerList.get(position);
        ImageView imgView = new ImageView(context);
        // Fades from 10% to full opacity over 500 ms as the image appears.
        AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setDuration(500);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setAnimation(anim).setConfig(null).build();
        x.image().bind(imgView, bannerDTO.getImageUrl(), imageOptions);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is counted before the link opens, both using the banner captured when
                // this page was created.
                NewInfoPresenter.adClick(bannerDTO.getId());
                SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(context, bannerDTO.getLink(), true);
            }
        });
        container.addView(imgView);
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
