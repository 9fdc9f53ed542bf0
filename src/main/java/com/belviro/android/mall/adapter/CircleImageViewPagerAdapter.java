/*
 * Builds one ImageView per image entry on demand and removes it from the container when the pager
 * drops the page. Because getItemPosition answers POSITION_NONE, each notifyDataSetChanged from
 * setCircleImageVos or remove makes the pager destroy and rebuild all its pages, so a removed
 * image disappears at once. getCircleImageVos returns the same list object the pages are built
 * from, so changes the caller makes to it show after the next notify.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belviro.android.circle.release.CircleImageVo;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.example.com.belviro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pages of the chosen images (the local file, or the uploaded copy when there is no
 * local one). remove drops a page.
 */
public class CircleImageViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<CircleImageVo> circleImageVos = new ArrayList<>();

    public CircleImageViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setCircleImageVos(List<CircleImageVo> circleImageVos) {
        // Null becomes an empty list so getCount and remove never meet a null; a non-null list is
        // kept by reference, not copied.
        this.circleImageVos = circleImageVos == null ? new ArrayList<CircleImageVo>() : circleImageVos;
        notifyDataSetChanged();
    }

    public List<CircleImageVo> getCircleImageVos() {
        return circleImageVos;
    }

    public void remove(int position) {
        // Out-of-range positions, including -1, are ignored and no notify is sent.
        if (position >= 0 && position < circleImageVos.size()) {
            circleImageVos.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return circleImageVos.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager every existing page is stale, so none keeps showing an image that was
        // removed or replaced.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CircleImageVo vo = circleImageVos.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Same choice as the thumbnails: the local file when present, otherwise the network URL.
        String url = TextUtils.isEmpty(vo.getLocalUrl()) ? vo.getNetUrl() : vo.getLocalUrl();
        GlideImageUtils.loadImage(context, url, R.mipmap.head_loading, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
