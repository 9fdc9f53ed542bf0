/*
 * Placeholder that stands in for a content view while data is loading, has failed or is empty.
 * Building it inflates layout_empty_view, adds it to the content view's parent with centred layout
 * params, and hides it. Each show method fills the hint text, retry label and loading icon,
 * records status, and swaps visibility so that only one of the two views shows; hide swaps back.
 * Build it only after the content view is in a ViewGroup, or the placeholder is never attached.
 */
package com.belviro.android.common.view;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;

/**
 * A lightweight empty view class.
 * A EmptyView instance controls the empty resource of a specified content view.
 *
 */
public class EmptyView {

    /**
     * Values kept in status; startLoading and stopLoading compare against LOADING to skip
     * redundant work.
     */
    public final static int HIDE = 0;
    public final static int LOADING = 1;
    public final static int FAILURE = 2;
    public final static int NO_DATA = 3;

    private View contentView;
    private Builder builder;
    private View emptyView;
    private int status;

    public EmptyView(Builder builder) {
        this.builder = builder;
        this.contentView = builder.contentView;
        // Inflated against the application instance with no parent, so its layout params come from
        // the addView call in generateEmptyView.
        emptyView = View.inflate(NewApplication.instance, R.layout.layout_empty_view, null);
        generateEmptyView();
        emptyView.setVisibility(View.GONE);
        status = HIDE;
    }

    private void generateEmptyView() {
        ViewParent parent = contentView.getParent();

        // Without a ViewGroup parent nothing is added, and the show methods then only hide the
        // content view.
        if (parent == null || !(parent instanceof ViewGroup))
            return;

        ViewGroup pViewGroup = (ViewGroup) parent;
        // addView without params gives the child the parent's default params, of the parent's own
        // type, which is why the casts below hold.
        pViewGroup.addView(emptyView);

        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;

            // offset is a top margin in pixels, applied only when it is non-zero.
            if (builder.offset != 0) {
                layoutParams.setMargins(0, builder.offset, 0, 0);
            }

            emptyView.setLayoutParams(layoutParams);
            return;
        }


        // Centring here uses the CENTER_IN_PARENT rule, and the height is left at its default.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


            if (builder.offset != 0) {
                layoutParams.setMargins(0, builder.offset, 0, 0);
            }

            emptyView.setLayoutParams(layoutParams);
            return;
        }

        // Parents of any type other than these three keep the params from addView untouched.
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;

            if (builder.offset != 0) {
                layoutParams.setMargins(0, builder.offset, 0, 0);
            }

            emptyView.setLayoutParams(layoutParams);
            return;
        }

    }


    /**
     * show loading view to the user.
     */
    public void showLoading() {
        if (emptyView != null) {

            TextView tvLoadHint = (TextView) emptyView.findViewById(R.id.tv_load_hint);
            tvLoadHint.setText(builder.loadingTip != null ? builder.loadingTip
                    : NewApplication.instance.getString(R.string.loading_str));


            TextView btReTry = (TextView) emptyView.findViewById(R.id.bt_retry);
            btReTry.setVisibility(View.GONE);

            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            Drawable animationDrawable = NewApplication.instance.getResources().getDrawable(R.drawable.dialog_loading);
            animationDrawable.setBounds(0, 0, animationDrawable.
                    getMinimumWidth(), animationDrawable.getMinimumHeight());

            tvLoadHint.setCompoundDrawables(animationDrawable, null, null, null);
            // Not clickable while loading, so taps don't reach a listener left from a failure
            // state.
            emptyView.setClickable(false);
        }

        status = LOADING;
        show();
    }


    /**
     * show loading failure tip to the user.
     * Clicking the view calls the failure click listener, if one is set.
     */
    public void showFailure() {
        if (emptyView != null) {
            TextView tvLoadHint = (TextView) emptyView.findViewById(R.id.tv_load_hint);

            TextView btReTry = (TextView) emptyView.findViewById(R.id.bt_retry);
            btReTry.setVisibility(View.VISIBLE);


            tvLoadHint.setText(builder.failureTip != null ? builder.failureTip
                    : NewApplication.instance.getString(R.string.loading_fauilre_tip));
            tvLoadHint.setCompoundDrawables(null, null, null, null);

            // Without a listener, clickability is left as it was before this call.
            if (builder.onFailureClickListener != null){
                emptyView.setClickable(true);
                emptyView.setOnClickListener(builder.onFailureClickListener);
            }
        }

        status = FAILURE;
        show();
    }


    /**
     * show no data to the user.
     */
    public void showNoData() {
        if (emptyView != null) {
            TextView tvLoadHint = (TextView) emptyView.findViewById(R.id.tv_load_hint);
            tvLoadHint.setText(builder.noDataTip != null ? builder.noDataTip
                    : NewApplication.instance.getString(R.string.empty_message_1));

            TextView btReTry = (TextView) emptyView.findViewById(R.id.bt_retry);
            btReTry.setVisibility(View.GONE);


            emptyView.setClickable(false);
            tvLoadHint.setCompoundDrawables(null, null, null, null);
        }

        status = NO_DATA;
        show();
    }


    /**
     * Swapping visibility instead of removing views keeps the placeholder attached for the next
     * state change.
     */
    private void show() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * hide loading/failure view, and show content view instead.
     */
    public void hide() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        status = HIDE;
    }

    /**
     * show loading view, unless it is already shown.
     */
    public void startLoading() {
        // Skipped while already loading, so repeated calls don't reset the hint or icon.
        if (status != LOADING){
            showLoading();
        }
    }

    /**
     * hide loading view and show content view, if currently loading.
     */
    public void stopLoading() {
        // Only a loading state is dismissed; failure and no-data stay visible until hide is
        // called.
        if (status == LOADING) {
            hide();
        }
    }

    /**
     * Options read directly by EmptyView through package access; tips left null fall back to the
     * default string resources.
     */
    public static class Builder {
        View contentView;
        String loadingTip;
        String failureTip;
        String noDataTip;
        View.OnClickListener onFailureClickListener;
        int offset;


        /**
         * Creates a EmptyView.
         *
         * @param contentView The content view that should be attached to this EmptyView
         */
        public Builder(View contentView) {
            this.contentView = contentView;
        }


        public Builder setLoadingTip(String val) {
            loadingTip = val;
            return this;
        }

        public Builder setFailureTip(String val) {
            failureTip = val;
            return this;
        }

        public Builder setNoDataTip(String val) {
            noDataTip = val;
            return this;
        }

        public Builder setIsOffest(int offsets) {
            this.offset = offsets;
            return this;
        }


        public EmptyView build() {
            return new EmptyView(this);
        }

        public Builder setOnFailureClickListener(View.OnClickListener onFailureClickListener){
            this.onFailureClickListener = onFailureClickListener;
            return this;
        }
    }
}
