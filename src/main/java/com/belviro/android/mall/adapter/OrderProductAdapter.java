/*
 * Shows order products' snapshot images as a gallery on top of GalleryAdapter, with the same
 * mall_gallery_item3 cell as the notified-order gallery. Each bind casts the list entry to
 * ShowsProductItem and loads its snapshot image centre-cropped, fading in from 10% opacity over
 * 300 ms.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.Orders.ShowsProductItem;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrderProductAdapter extends GalleryAdapter {

    public OrderProductAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.mall_gallery_item3, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.img_product);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Entries must be ShowsProductItem; a null entry returns before any options are built.
        final ShowsProductItem showProductItem = (ShowsProductItem) list.get(position);
        if(showProductItem == null)
            return;
        // The animation and options are created again on each bind.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(300);
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setAnimation(animation)
                .setConfig(null).build();
        x.image().bind(holder.imageView, showProductItem.getSnapshotImg(),imageOptions);
    }
}
