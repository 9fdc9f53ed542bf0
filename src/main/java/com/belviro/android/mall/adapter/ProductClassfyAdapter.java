/*
 * Lists product categories in a gallery based on GalleryAdapter. Each cell inflates
 * mall_gallery_item1, shows the category text and loads the category image centre-cropped with a
 * 300 ms fade-in. The ClassfyHolder it creates adds nothing to GalleryAdapter.ViewHolder, so
 * binding goes through the base holder's textView and imageView fields.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.CategoryList;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProductClassfyAdapter extends GalleryAdapter{

	public ProductClassfyAdapter(Context context, List list) {
		super(context, list);
	}
	
	@Override
	public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.mall_gallery_item1, null);
		ClassfyHolder viewHolder = new ClassfyHolder(view);
		viewHolder.textView = (TextView) view.findViewById(R.id.tv_classfy);
		viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_classfy);
		return viewHolder;
	}
	
	@Override
	public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// The list must hold CategoryList.CategoryInfo entries; a null entry skips both the text
		// and the image.
		final CategoryList.CategoryInfo categoryInfo = (CategoryList.CategoryInfo) list.get(position);
		if(categoryInfo == null)
			return;
		holder.textView.setText(categoryInfo.getText());
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(300);
		ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
		.setAnimation(animation)
		.setConfig(null).build();
		x.image().bind(holder.imageView, categoryInfo.getImage(),imageOptions);
	}
	
	/**
	 * Adds no members; onCreateViewHolder returns it and fills the inherited fields directly.
	 */
	public class ClassfyHolder extends GalleryAdapter.ViewHolder {
		public ClassfyHolder(View view) {
			super(view);
		}
	}
}
