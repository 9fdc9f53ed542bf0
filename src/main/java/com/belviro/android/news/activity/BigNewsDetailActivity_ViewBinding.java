/*
 * Looks up each view the news detail screen needs under a root view, stores it in the activity's
 * fields, and attaches click handlers that all forward to the activity's single onClick method.
 * The constructor does the lookups in order and keeps every clicked view in its own field. Unbind
 * later uses those fields to detach the handlers, and it clears the activity's view fields. The
 * activity reference is the shared state: unbind nulls it first, so a second unbind fails at once
 * instead of running twice.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class BigNewsDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which treats null here as proof that the bindings
     * were already cleared.
     */
    private BigNewsDetailActivity target;

    /**
     * Each clicked view is held so unbind can remove its listener; for the share and write-comment
     * views these are the only references, since the activity has no field for them.
     */
    private View publishClickView;
    private View backClickView;
    private View likeClickView;
    private View loadFailClickView;
    private View commentCountClickView;
    private View publishCommentClickView;
    private View shareClickView;
    private View writeCommentClickView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set,
     * or the required lookups fail.
     */
    public BigNewsDetailActivity_ViewBinding(BigNewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BigNewsDetailActivity_ViewBinding(final BigNewsDetailActivity target, View source) {
        this.target = target;

        target.mMaskTitle = Utils.findRequiredView(source, R.id.mask_title, "field 'mMaskTitle'");
        target.mMaskContent = Utils.findRequiredView(source, R.id.mask_content, "field 'mMaskContent'");
        target.mWebRoot = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'mWebRoot'", FrameLayout.class);
        // Looks the view up once and then casts it, so the same instance serves as the activity's
        // field and as the click source. The description string only feeds the failure message
        // when the id is missing or the type does not match.
        View view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
        target.publish = Utils.castView(view, R.id.publish, "field 'publish'", ImageView.class);
        publishClickView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been released, so a double tap reaches onClick once. Every handler passes the clicked
        // view, so onClick must tell the buttons apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.img_back, "field 'back'", ImageView.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onClick'");
        target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        likeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fields without a click method are looked up and cast in one step.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progress, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.rl_loading_failue, "field 'rl_load_fail' and method 'onClick'");
        target.rl_load_fail = Utils.castView(view, R.id.rl_loading_failue, "field 'rl_load_fail'", RelativeLayout.class);
        loadFailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
        target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.ll_include = Utils.findRequiredViewAsType(source, R.id.include, "field 'll_include'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_comments_count, "field 'comment_count' and method 'onClick'");
        target.comment_count = Utils.castView(view, R.id.tv_comments_count, "field 'comment_count'", TextView.class);
        commentCountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id is taken from the R class of another package; the lookup is still made under the
        // same root view.
        target.rl_bottom = Utils.findRequiredViewAsType(source, vn.soltarix.mediapicker.R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.edit_to_comment = Utils.findRequiredViewAsType(source, R.id.edit_to_comment, "field 'edit_to_comment'", EditText.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.rl_to_comment = Utils.findRequiredViewAsType(source, R.id.rl_to_comment, "field 'rl_to_comment'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.publish_comment, "field 'publish_comment' and method 'onClick'");
        target.publish_comment = Utils.castView(view, R.id.publish_comment, "field 'publish_comment'", TextView.class);
        publishCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Share and write-comment are bound for clicks only and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_write_comment, "method 'onClick'");
        writeCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared before any other work, so a second call sees
        // null and throws.
        BigNewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views; after unbind the
        // activity must not read them.
        target.mMaskTitle = null;
        target.mMaskContent = null;
        target.mWebRoot = null;
        target.publish = null;
        target.back = null;
        target.mIvLike = null;
        target.progressBar = null;
        target.rl_load_fail = null;
        target.video_fullView = null;
        target.fl_web = null;
        target.topTitle = null;
        target.ll_include = null;
        target.comment_count = null;
        target.rl_bottom = null;
        target.edit_to_comment = null;
        target.ll_comment = null;
        target.rl_to_comment = null;
        target.publish_comment = null;

        // Each listener is removed because the anonymous listeners capture the activity, so a view
        // that outlives the screen would otherwise keep the activity reachable.
        publishClickView.setOnClickListener(null);
        publishClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        likeClickView.setOnClickListener(null);
        likeClickView = null;
        loadFailClickView.setOnClickListener(null);
        loadFailClickView = null;
        commentCountClickView.setOnClickListener(null);
        commentCountClickView = null;
        publishCommentClickView.setOnClickListener(null);
        publishCommentClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        writeCommentClickView.setOnClickListener(null);
        writeCommentClickView = null;
    }
}
