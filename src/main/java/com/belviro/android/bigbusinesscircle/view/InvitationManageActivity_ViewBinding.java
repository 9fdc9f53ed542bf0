/*
 * Binds the activity's back, edit, cancel, list and refresh views by id and throws if any is
 * missing. The three header views get debouncing click listeners that all forward to
 * onViewClicked, which switches on the view id. The one-argument constructor uses the window's
 * decor view as the source. unbind nulls every bound field, detaches the three listeners, and
 * throws if called a second time.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitationManageActivity_ViewBinding implements Unbinder {
    private InvitationManageActivity target;

    /**
     * These keep the clicked views so that unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View memberIvBackView;
    private View memberTvEditView;
    private View memberTvCancelView;

    @UiThread
    public InvitationManageActivity_ViewBinding(InvitationManageActivity target) {
        // Searches the whole window, so it must run after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitationManageActivity_ViewBinding(final InvitationManageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.member_iv_back, "field 'memberIvBack' and method 'onViewClicked'");
        target.memberIvBack = Utils.castView(view, R.id.member_iv_back, "field 'memberIvBack'", ImageView.class);
        memberIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.member_tv_edit, "field 'memberTvEdit' and method 'onViewClicked'");
        target.memberTvEdit = Utils.castView(view, R.id.member_tv_edit, "field 'memberTvEdit'", TextView.class);
        memberTvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.member_tv_cancel, "field 'memberTvCancel' and method 'onViewClicked'");
        target.memberTvCancel = Utils.castView(view, R.id.member_tv_cancel, "field 'memberTvCancel'", TextView.class);
        memberTvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationManageActivity target = this.target;
        // A null target means unbind already ran, and the held views are null by then too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.memberIvBack = null;
        target.memberTvEdit = null;
        target.recyclerview = null;
        target.smartRefresh = null;
        target.memberTvCancel = null;

        memberIvBackView.setOnClickListener(null);
        memberIvBackView = null;
        memberTvEditView.setOnClickListener(null);
        memberTvEditView = null;
        memberTvCancelView.setOnClickListener(null);
        memberTvCancelView = null;
    }
}
