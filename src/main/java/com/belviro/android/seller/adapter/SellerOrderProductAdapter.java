/*
 * Shows the product snapshot images of a seller order as a gallery strip. It reuses
 * GalleryAdapter's context, list and view holder, but inflates its own item layout. Creating a
 * holder only looks up the image view. Binding lets the parent bind first, then loads the entry's
 * snapshot image with xUtils, cropped to fill the view and faded in.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.android.mall.adapter.GalleryAdapter;
import com.belviro.android.seller.entity.SellerOrdersEntity;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SellerOrderProductAdapter extends GalleryAdapter{

	public SellerOrderProductAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int i) {
		View inflate = View.inflate(context, R.layout.mall_gallery_item3, null);
		ViewHolder holder = new ViewHolder(inflate);
		holder.imageView = (ImageView) inflate.findViewById(R.id.img_product);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(ViewHolder viewHolder,
			int i) {
		// The parent's binding runs first, so the image loaded below is the last thing written to
		// the view.
		super.onBindViewHolder(viewHolder, i);
		// The cast means the shared list must hold only SellerOrdersEntity.Item entries, or
		// binding throws ClassCastException; a null entry leaves the row as the parent bound it.
		SellerOrdersEntity.Item dataBean = (SellerOrdersEntity.Item) list.get(i);
		if(dataBean==null) return;
		// The image fades from 10% to full opacity over 300 ms.
		AlphaAnimation duration = new AlphaAnimation(0.1f, 1.0f);
		duration.setDuration(300);
		// CENTER_CROP scales the image to cover the whole view and trims what spills over, so
		// images of any shape fill the tile the same way.
		ImageOptions options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setAnimation(duration).setConfig(null)
				.build();
		x.image().bind(viewHolder.imageView, dataBean.getSnapshotImg(), options);
	}
}
