/*
 * Serves one ImageView page per image URL in imgList to a ViewPager, binding each URL into a
 * freshly built, center-cropped ImageView. Tapping any page turns the whole imgList into
 * PhotoEntity objects and hands them, along with the tapped view, to goodsFragment.showPv. Each
 * created page is added to the caller's mImageViewList and removed from it when the pager destroys
 * the page, so that list tracks the pages currently alive.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.fragment.GoodsFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GoodsPagerAdapter extends PagerAdapter
{
	private Context context;
	private List<ImageView> mImageViewList;
	private List<String> imgList;
	private GoodsFragment goodsFragment;

	public GoodsPagerAdapter(Context context,GoodsFragment goodsFragment,List<String> imgList, List<ImageView> mImageViewList)
	{
		this.context = context;
		this.imgList = imgList;
		this.mImageViewList = mImageViewList;
		this.goodsFragment = goodsFragment;
	}

	@Override
	public int getCount()
	{
		// The page count follows imgList. mImageViewList holds the live pages and is never read here.
		return imgList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		final ImageView iview = new ImageView(context);
		// The same placeholder drawable is shown while the image loads and when it fails.
		ImageOptions imageOptions = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.little_background)
				.setFailureDrawableId(R.mipmap.little_background).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		x.image().bind(iview, imgList.get(position),imageOptions);
		iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is rebuilt from imgList on each tap, so it reflects imgList at tap time
				// and holds every image, not only the tapped one.
				List<PhotoEntity> lists = new ArrayList<>();
				for (int i = 0; i < imgList.size(); i++) {
					PhotoEntity photoEntity = new PhotoEntity();
					photoEntity.setIsReal("YES");
					photoEntity.setNetUrl(imgList.get(i));
					lists.add(photoEntity);
				}

				goodsFragment.showPv(lists,iview);
			}
		});
		mImageViewList.add(iview);
		container.addView(iview);
		return iview;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View)object);
		mImageViewList.remove(object);
	}
}
