/*
 * Shows one page per cover-picture record, each an ImageView that fills the pager and loads the
 * record's coverPicture address. instantiateItem builds the view, attaches it to the container and
 * returns the view itself as the page key. isViewFromObject matches views against that key by
 * identity, and destroyItem detaches the same view again.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.entity.CoverSelectoinEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

/**
 * Full-size pages of the cover pictures to choose from.
 */
public class MyCheckPicAdapter extends PagerAdapter {

    private final Context context;
    private final List<CoverSelectoinEntity.ResInfoBean> list;

    public MyCheckPicAdapter(Context context, List<CoverSelectoinEntity.ResInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a page,
        // which reads list without a check.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key is its own ImageView, so a view belongs to a page only when it is the
        // very object instantiateItem returned.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = list.get(position).getCoverPicture();
        // Addresses not starting with http are treated as server paths and prefixed with HMT_HOST,
        // so "/a.jpg" becomes HMT_HOST + "/a.jpg". Addresses starting with https are left alone. A
        // null address passes through unchanged.
        if (url != null && !url.startsWith("http")) {
            url = MyApplication.HMT_HOST + url;
        }
        ImageLoadUtil.INSTANCE.load(context, url, imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the ImageView itself, so it can be cast and detached directly.
        container.removeView((View) object);
    }
}
