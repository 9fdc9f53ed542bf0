/*
 * Pages through a group's pictures, creating a new CENTER_CROP ImageView each time instantiateItem
 * runs. A null path list gives zero pages. POSITION_NONE makes every notifyDataSetChanged recreate
 * all pages. A tap on any picture calls the single ItemClick callback without saying which picture
 * it was.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

/**
 * The carousel of a group's pictures (paths on HMT_HOST or full addresses); a tap is reported.
 */
public class GroupHeadAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> paths;
    private ItemClick itemClick;

    public GroupHeadAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = paths.get(position);
        // Paths starting with "http" or "/storage" are used as they are, and any other path gets
        // HMT_HOST in front. A null path is passed to the loader unchanged.
        if (path != null && !path.startsWith("http") && !path.startsWith("/storage")) {
            path = MyApplication.HMT_HOST + path;
        }
        ImageLoadUtil.INSTANCE.load(context, path, imageView);
        imageView.setOnClickListener(v -> {
            if (itemClick != null) {
                // No index is passed, so the listener cannot tell which picture was tapped.
                itemClick.onItemClickListener();
            }
        });
        // Fills the page in both directions, and CENTER_CROP then trims the picture to fit.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface ItemClick {
        void onItemClickListener();
    }
}
