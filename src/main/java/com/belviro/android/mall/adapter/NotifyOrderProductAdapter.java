/*
 * Shows the snapshot images of a notified order's products as a gallery built on GalleryAdapter,
 * using its context, list and ViewHolder. Each cell inflates mall_gallery_item3, and binding loads
 * the item's snapshot image centre-cropped with no fade.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.Orders.NotifyOrderItemEntivity;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NotifyOrderProductAdapter extends GalleryAdapter {

    public NotifyOrderProductAdapter(Context context, List list) {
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
        // The raw list must hold NotifyOrderItemEntivity objects or this cast fails; a null entry
        // skips the image load.
        final NotifyOrderItemEntivity notifyOrderItemEntivity = (NotifyOrderItemEntivity) list.get(position);
        if(notifyOrderItemEntivity == null)
            return;
        // The options are built again on every bind instead of being shared.
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(holder.imageView, notifyOrderItemEntivity.getSnapshotImg(),imageOptions);
    }
}
