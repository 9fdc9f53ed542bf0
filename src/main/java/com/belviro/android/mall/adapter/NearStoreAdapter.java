/*
 * Extends GalleryAdapter to show store cells with a name and a center-cropped image, and appends
 * one footer cell when a foot click listener has been set. getItemCount adds that extra slot,
 * getItemViewType marks the last position as TYPE_FOOT, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either wires the footer tap or fills the store cell from list.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.StoreEntity;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

//附近店铺适配器
public class NearStoreAdapter extends GalleryAdapter {

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_FOOT = 1;

	public NearStoreAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder = null;
		// Footer holders fill only lyFoot and store holders only textView and imageView; the other
		// fields stay null.
		if (viewType  == TYPE_FOOT) {
			View view = View.inflate(context, R.layout.mall_near_store_foot, null);
			holder = new ViewHolder(view);
			holder.lyFoot = (LinearLayout) view.findViewById(R.id.ly_foot);
		} else {
			View view = View.inflate(context, R.layout.mall_gallery_item2, null);
			holder = new ViewHolder(view);
			holder.textView = (TextView) view.findViewById(R.id.tv_store_name);
			holder.imageView = (ImageView) view.findViewById(R.id.img_store);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The base binding runs first for every position, footer included.
		super.onBindViewHolder(holder, position);
		if (getItemViewType(position) == TYPE_FOOT) {
			holder.lyFoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onFootClickListener != null) {
						onFootClickListener.footClick();
					}
				}
			});
		} else {
			// Store positions come before the footer slot, so they index list directly.
			final StoreEntity storeEntity = (StoreEntity) list.get(position);
			if (storeEntity == null) {
				return;
			}
			holder.textView.setText(storeEntity.getStoreName());
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			alphaAnimation.setDuration(300);
			ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setAnimation(alphaAnimation).setConfig(null).build();
			x.image().bind(holder.imageView, storeEntity.getStoreImage(), imageOptions);
		}
	}

	@Override
	public int getItemCount() {
		// Example: if the base count is 5 and a listener is set, the count is 6 and position 5 is
		// the footer; clearing the listener drops it.
		if (onFootClickListener != null) {
			return super.getItemCount() + 1;
		}
		return super.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == getItemCount() - 1 && onFootClickListener != null) {
			return TYPE_FOOT;
		}
		return TYPE_NORMAL;
	}

	// 更多店铺-脚跟点击事件
	private OnFootClickListener onFootClickListener;
	/**
	 * Setting or clearing the listener changes the item count, so the view needs a data refresh
	 * afterwards.
	 */
	public void setFootClicklistener(OnFootClickListener onFootClickListener) {
		this.onFootClickListener = onFootClickListener;
	}

	public interface OnFootClickListener {
		void footClick();
	}


}
