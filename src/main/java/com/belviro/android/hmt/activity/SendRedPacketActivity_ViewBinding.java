/*
 * Connects the red-packet sending screen's view fields to the views in its layout and sends clicks
 * on the back container and the right-hand title text to the activity's single onClick method. The
 * constructor looks up each view by id under the given root and casts it to the field's type. It
 * also keeps the two clickable views, so that unbind can detach their listeners later. unbind
 * nulls the activity's fields and removes those listeners, and it works once only: a second call
 * throws because the target reference is already cleared.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public class SendRedPacketActivity_ViewBinding implements Unbinder {
    private SendRedPacketActivity target;

    private View lyBackClickView;
    private View topTvRightClickView;

    public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target) {
        // Uses the window's decor view as the lookup root, so the activity must have set its
        // content view before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SendRedPacketActivity_ViewBinding(final SendRedPacketActivity target, View source) {
        this.target = target;

        View view;
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);

        // One lookup serves as both the lyBack field and the click source, and the view is kept in
        // lyBackClickView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.ly_back, "field 'lyBack' and method 'onClick'");
        target.lyBack = Utils.castView(view, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
        lyBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);

        view = Utils.findRequiredView(source, R.id.top_tv_right, "field 'topTvRight' and method 'onClick'");
        target.topTvRight = Utils.castView(view, R.id.top_tv_right, "field 'topTvRight'", TextView.class);
        topTvRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tlSendRed = Utils.findRequiredViewAsType(source, R.id.tl_send_red, "field 'tlSendRed'", TabLayout.class);
        target.vpTlSendRed = Utils.findRequiredViewAsType(source, R.id.vp_tl_send_red, "field 'vpTlSendRed'", ViewPager.class);
        target.activitySelectType = Utils.findRequiredViewAsType(source, R.id.activity_select_type, "field 'activitySelectType'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SendRedPacketActivity target = this.target;
        // Clearing target first makes unbind one-shot; a repeat call fails fast instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvBack = null;
        target.lyBack = null;
        target.tvTop = null;
        target.topTvRight = null;
        target.tlSendRed = null;
        target.vpTlSendRed = null;
        target.activitySelectType = null;

        lyBackClickView.setOnClickListener(null);
        lyBackClickView = null;
        topTvRightClickView.setOnClickListener(null);
        topTvRightClickView = null;
    }
}
