/*
 * Wires an ExpandContactsActivity to its layout. The constructor looks up each required view under
 * a root, stores most of them in the activity's fields, and attaches debouncing click listeners
 * that all forward to the activity's single onViewClicked. It then reads three pixel dimensions
 * and two drawables from resources. unbind reverses this exactly once: it clears the activity's
 * view fields and detaches every listener through references the binding keeps for itself.
 */
package com.belviro.android.hmt.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ExpandContactsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind call throw instead of
     * clearing twice.
     */
    private ExpandContactsActivity target;

    /**
     * Each view that received a click listener is kept here only so unbind can reach it and remove
     * the listener.
     */
    private View view7f0917e8;
    private View view7f091491;
    private View view7f091624;
    private View view7f0908eb;
    private View view7f0914de;
    private View view7f090afd;
    private View view7f091584;

    public ExpandContactsActivity_ViewBinding(ExpandContactsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ExpandContactsActivity_ViewBinding(final ExpandContactsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error, so a layout lacking any of these views cannot be bound
        // at all.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
        target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view7f0917e8 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. Every bound view routes to the same onViewClicked, which must tell them apart
        // by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only as fields get no listener and no entry in the binding's own fields;
        // unbind just nulls the activity's field for them.
        target.mIvAreaBg = Utils.findRequiredViewAsType(source, R.id.iv_area_bg, "field 'mIvAreaBg'", ImageView.class);
        target.mTvAreaTemperture = Utils.findRequiredViewAsType(source, R.id.tv_area_temperture, "field 'mTvAreaTemperture'", TextView.class);
        target.mTvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'mTvAreaName'", TextView.class);
        target.mTvAreaWeather = Utils.findRequiredViewAsType(source, R.id.tv_area_weather, "field 'mTvAreaWeather'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_business_area_peoples, "field 'mTvBusinessAreaPeoples' and method 'onViewClicked'");
        target.mTvBusinessAreaPeoples = Utils.castView(view, R.id.tv_business_area_peoples, "field 'mTvBusinessAreaPeoples'", TextView.class);
        view7f091491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_local_friends_more, "field 'mTvMoreLocalFriend' and method 'onViewClicked'");
        target.mTvMoreLocalFriend = Utils.castView(view, R.id.tv_local_friends_more, "field 'mTvMoreLocalFriend'", TextView.class);
        view7f091624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvLocalFriends = Utils.findRequiredViewAsType(source, R.id.rv_local_friends, "field 'mRvLocalFriends'", RecyclerView.class);
        target.mRvRecommand = Utils.findRequiredViewAsType(source, R.id.rv_recommand, "field 'mRvRecommand'", RecyclerView.class);
        target.mRvRecommandDots = Utils.findRequiredViewAsType(source, R.id.rv_dots, "field 'mRvRecommandDots'", RecyclerView.class);
        // The activity has no field for this view or the next three, so the binding's own fields
        // are the only references unbind can use to detach their listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0908eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_circle_main, "method 'onViewClicked'");
        view7f0914de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_circle_main, "method 'onViewClicked'");
        view7f090afd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_enter_chat, "method 'onViewClicked'");
        view7f091584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Values are read once at bind time from the root's context; getDimensionPixelSize rounds
        // the dimension to whole pixels for the current display density.
        final Context context = source.getContext();
        Resources res = context.getResources();
        target.dimen8 = res.getDimensionPixelSize(R.dimen.dimen8);
        target.dimen15 = res.getDimensionPixelSize(R.dimen.dimen15);
        target.dimen200 = res.getDimensionPixelSize(R.dimen.dimen200);
        target.locationIcon = ContextCompat.getDrawable(context, R.mipmap.icon_area_location);
        target.locationArrow = ContextCompat.getDrawable(context, R.mipmap.icon_area_arrow);
    }

    @Override
    public void unbind() {
        ExpandContactsActivity target = this.target;
        // Calling unbind a second time throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvAreaBg = null;
        target.mTvAreaTemperture = null;
        target.mTvAreaName = null;
        target.mTvAreaWeather = null;
        target.mTvBusinessAreaPeoples = null;
        target.mTvMoreLocalFriend = null;
        target.mRvLocalFriends = null;
        target.mRvRecommand = null;
        target.mRvRecommandDots = null;

        // The binding's own view references are still valid after the activity fields are cleared.
        // Each one has its listener removed and is then nulled, so the binding no longer holds the
        // view.
        view7f0917e8.setOnClickListener(null);
        view7f0917e8 = null;
        view7f091491.setOnClickListener(null);
        view7f091491 = null;
        view7f091624.setOnClickListener(null);
        view7f091624 = null;
        view7f0908eb.setOnClickListener(null);
        view7f0908eb = null;
        view7f0914de.setOnClickListener(null);
        view7f0914de = null;
        view7f090afd.setOnClickListener(null);
        view7f090afd = null;
        view7f091584.setOnClickListener(null);
        view7f091584 = null;
    }
}
