/*
 * Connects the three annotated view fields of BrandStoresActivity to views found by id under a
 * root view. Clicks on iv_back are routed to onViewClicked through a debouncing listener. unbind
 * clears the fields and that listener and may run only once.
 */
package com.belviro.android.mallnew.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Description:周边热门品牌店铺详情
 */
public class BrandStoresActivity_ViewBinding implements Unbinder {
    private BrandStoresActivity target;
    private View ivBackView;

    public BrandStoresActivity_ViewBinding(BrandStoresActivity target) {
        // The window's decor view is the search root, so the content view must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public BrandStoresActivity_ViewBinding(final BrandStoresActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // findRequiredView throws when the id is absent, and its message names both the field and
        // the click method bound to it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRvLocalFriends = Utils.findRequiredViewAsType(source, R.id.rv_local_friends, "field 'mRvLocalFriends'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BrandStoresActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvBack = null;
        target.mRvLocalFriends = null;

        // Detaching the listener drops the view's reference to the activity held by the anonymous
        // listener.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
