/*
 * Pages a banner carousel in which each page is a new ImageView filled through xUtils from the
 * entity's image URL. The same background image is shown while loading and on failure.
 * setBannerList swaps the list and refreshes the pager; until it is called, the count is zero.
 */
package com.belviro.android.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.viewpager.widget.PagerAdapter;

import com.example.com.belviro.R;
import com.belviro.android.news.entity.InfoCarouselEntity.ImgEntity;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CenterVpAdapter extends PagerAdapter {
	private Context mContext;
	private List<ImgEntity> bannerList;// 图片链接

	public CenterVpAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public List<ImgEntity> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<ImgEntity> bannerList) {
		this.bannerList = bannerList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bannerList != null ? bannerList.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
		// new list replaces all banners.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;// 固定写法
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.little_background)
                .setFailureDrawableId(R.mipmap.little_background)
                .setPlaceholderScaleType(ScaleType.FIT_XY)
                .setImageScaleType(ScaleType.FIT_XY)
                .build();
        // The page view itself is returned as the key object, which is why isViewFromObject
        // compares identity and destroyItem casts it back to a View.
        x.image().bind(imageView, bannerList.get(position).getImage(), imageOptions);
        container.addView(imageView);
        return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
