/*
 * Binds MineFragment's views from a root view and wires its clicks. Five fields are looked up by
 * id, and Utils raises a descriptive error naming the field when a required view is missing or of
 * the wrong type. Six views get debouncing click listeners that all forward to onViewClicked,
 * which tells them apart by id. Each clickable view is kept so unbind can detach its listener;
 * unbind clears everything and may run only once.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.hmt.view.BadgeCount;

public class MineFragment_ViewBinding implements Unbinder{

    private MineFragment target;

    /**
     * These six references exist only so unbind can remove the click listeners.
     */
    private View headerView;
    private View messageView;
    private View releaseView;
    private View exhibitionView;
    private View createCircleView;
    private View cardView;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;
        target.mUnreadMessageCount = Utils.findRequiredViewAsType(source, R.id.messge_count,
                "field 'mUnreadMessageCount'", BadgeCount.class);
        target.mIvUserBg = Utils.findRequiredViewAsType(source, R.id.iv_user_bg,
                "field 'mIvUserBg'", ImageView.class);
        // iv_header is both a bound field and a click target, so it is found once, cast for the
        // field, and then given a listener.
        View view = Utils.findRequiredView(source, R.id.iv_header,
                "field 'mIvHeader' and method 'onViewClicked'");
        target.mIvHeader = Utils.castView(view, R.id.iv_header,
                "field 'mIvHeader'", ImageView.class);
        headerView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view
        // to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mIvNickName = Utils.findRequiredViewAsType(source, R.id.iv_nick_name,
                "field 'mIvNickName'", TextView.class);
        target.mTvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid,
                "field 'mTvUserid'", TextView.class);

        // The remaining clickable views have no field; they are located only to attach the shared
        // handler.
        view = Utils.findRequiredView(source, R.id.iv_message,
                "method 'onViewClicked'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_my_release,
                "method 'onViewClicked'");
        releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_create_exhi,
                "method 'onViewClicked'");
        exhibitionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_create_circle,
                "method 'onViewClicked'");
        createCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_my_card,
                "method 'onViewClicked'");
        cardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call fails immediately.
        this.target = null;

        target.mUnreadMessageCount = null;
        target.mIvUserBg = null;
        target.mIvHeader = null;
        target.mIvNickName = null;
        target.mTvUserid = null;

        // Removing each listener drops the views' reference to the fragment through the forwarding
        // closure.
        headerView.setOnClickListener(null);
        headerView = null;

        messageView.setOnClickListener(null);
        messageView = null;

        releaseView.setOnClickListener(null);
        releaseView = null;

        exhibitionView.setOnClickListener(null);
        exhibitionView = null;

        createCircleView.setOnClickListener(null);
        createCircleView = null;

        cardView.setOnClickListener(null);
        cardView = null;
    }
}
