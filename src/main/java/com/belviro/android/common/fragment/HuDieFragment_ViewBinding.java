/*
 * Connects a HuDieFragment to the views of an inflated layout through ButterKnife. The constructor
 * looks up each view by id, stores it in the fragment's fields and routes clicks on five of them
 * to target.onViewClick. unbind undoes all of this and may run only once, because a second call
 * throws. Between the two calls this object keeps the fragment and the five clickable views so
 * their listeners can be removed later.
 */
package com.belviro.android.common.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.galterel.library.view.LoopRotarySwitchView;

import pl.droidsonroids.gif.GifImageView;

public class HuDieFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; clearing it marks the bindings as gone.
     */
    private HuDieFragment target;

    /**
     * Kept only so unbind can detach their listeners, including those on tv_text1 and tv_text2,
     * which have no field on the fragment.
     */
    private View viewVideoView;
    private View areaGroupView;
    private View btnCHCIView;
    private View tvText1View;
    private View tvText2View;

    public HuDieFragment_ViewBinding(final HuDieFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and the quoted text
        // names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.view_video, "field 'viewVideo' and method 'onViewClick'");
        target.viewVideo = view;
        viewVideoView = view;
        // DebouncingOnClickListener ignores clicks on any debounced view until the re-enable it
        // posts to the main thread has run. It then passes the clicked View to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one call, and throws if the view is missing
        // or of another type.
        target.ivGifBack = Utils.findRequiredViewAsType(source, R.id.iv_gif_back, "field 'ivGifBack'", ImageView.class);
        target.iv_new_main_logo_bg = Utils.findRequiredViewAsType(source, R.id.iv_new_main_logo_bg, "field 'iv_new_main_logo_bg'", GifImageView.class);
        // Found as a plain View and cast afterwards, because the listener and the kept reference
        // both need the uncast view.
        view = Utils.findRequiredView(source, R.id.area_group, "field 'areaGroup' and method 'onViewClick'");
        target.areaGroup = Utils.castView(view, R.id.area_group, "field 'areaGroup'", ImageView.class);
        areaGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cloud, "field 'btnCHCI' and method 'onViewClick'");
        target.btnCHCI = Utils.castView(view, R.id.btn_cloud, "field 'btnCHCI'", Button.class);
        btnCHCIView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mLoopRotarySwitchView = Utils.findRequiredViewAsType(source, R.id.lp_rs, "field 'mLoopRotarySwitchView'", LoopRotarySwitchView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        target.tvWushu = Utils.findRequiredViewAsType(source, R.id.tv_wushu, "field 'tvWushu'", TextView.class);
        target.tvHongYun = Utils.findRequiredViewAsType(source, R.id.tv_hong_yun, "field 'tvHongYun'", TextView.class);
        target.tvChci = Utils.findRequiredViewAsType(source, R.id.tv_ch_ci, "field 'tvChci'", TextView.class);
        target.tvAgriculturalProducts = Utils.findRequiredViewAsType(source, R.id.tv_agricultural_products, "field 'tvAgriculturalProducts'", TextView.class);
        target.tvMajorNewspapers = Utils.findRequiredViewAsType(source, R.id.tv_major_newspapers, "field 'tvMajorNewspapers'", TextView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.ivWushu = Utils.findRequiredViewAsType(source, R.id.iv_wushu, "field 'ivWushu'", ImageView.class);
        target.ivHongYun = Utils.findRequiredViewAsType(source, R.id.iv_hong_yun, "field 'ivHongYun'", ImageView.class);
        target.ivChci = Utils.findRequiredViewAsType(source, R.id.iv_ch_ci, "field 'ivChci'", ImageView.class);
        target.ivAgriculturalProducts = Utils.findRequiredViewAsType(source, R.id.iv_agricultural_products, "field 'ivAgriculturalProducts'", ImageView.class);
        target.ivMajorNewspapers = Utils.findRequiredViewAsType(source, R.id.iv_major_newspapers, "field 'ivMajorNewspapers'", ImageView.class);
        // Bound for its click only; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_text1, "method 'onViewClick'");
        tvText1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text2, "method 'onViewClick'");
        tvText2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HuDieFragment target = this.target;
        // Guards against a second unbind, which would otherwise work on fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from keeping views after unbind.
        target.viewVideo = null;
        target.ivGifBack = null;
        target.iv_new_main_logo_bg = null;
        target.areaGroup = null;
        target.btnCHCI = null;
        target.mLoopRotarySwitchView = null;
        target.tvShop = null;
        target.tvWushu = null;
        target.tvHongYun = null;
        target.tvChci = null;
        target.tvAgriculturalProducts = null;
        target.tvMajorNewspapers = null;
        target.ivShop = null;
        target.ivWushu = null;
        target.ivHongYun = null;
        target.ivChci = null;
        target.ivAgriculturalProducts = null;
        target.ivMajorNewspapers = null;

        // Each listener captures target, so removing it keeps the views from holding the fragment;
        // the field is then cleared for the same reason.
        viewVideoView.setOnClickListener(null);
        viewVideoView = null;
        areaGroupView.setOnClickListener(null);
        areaGroupView = null;
        btnCHCIView.setOnClickListener(null);
        btnCHCIView = null;
        tvText1View.setOnClickListener(null);
        tvText1View = null;
        tvText2View.setOnClickListener(null);
        tvText2View = null;
    }
}
