/*
 * A RelativeLayout that inflates a spinner and a status text and switches between a loading state,
 * an empty state that offers retry, and a hidden state that reveals a bound target view. The
 * nested Builder gathers the context, texts, target view and retry listener, and build() hands
 * itself to the constructor, which copies those values and inflates the layout. Callers move
 * between states with loading(), empty() and success(), and tapping the status text returns to
 * loading before the retry listener runs.
 */
package com.belviro.android.ezsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.StringUtils;

/**
 * <p>加载进度</p>
 */
public class EmptyView extends RelativeLayout {

    private ProgressBar progressBar;
    private TextView textLoading;
    /**
     * View made visible by success(); it may be null, in which case success() only hides this
     * view.
     */
    private View mBindView;
    private Context mContext;
    private String mLoadingText;
    private String mRetryText;
    OnRetryClickLisenter mRetryClickLisenter;

    public EmptyView(Builder builder) {
        super(builder.context);
        mContext = builder.context;
        mLoadingText = builder.loadingText;
        mRetryText = builder.retryText;
        mRetryClickLisenter = builder.retryClickLisenter;
        mBindView = builder.targetView;
        init();
    }

    private void init() {
        // Inflating with attachToRoot true adds the layout's children to this view, so the lookups
        // below find them here.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, this, true);
        progressBar = emptyView.findViewById(R.id.progress_bar);
        textLoading = emptyView.findViewById(R.id.text_loading);
        // The loading state is shown before the listener runs, so a listener that starts a new
        // load finds the spinner already visible.
        textLoading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loading();
                if (mRetryClickLisenter != null) {
                    mRetryClickLisenter.onRetryClicked();
                }
            }
        });
        // Texts left empty in the Builder fall back to string resources, so the states show a
        // default label.
        if (StringUtils.isEmpty(mLoadingText)) {
            mLoadingText = mContext.getString(R.string.empty_loading);
        }
        if (StringUtils.isEmpty(mRetryText)) {
            mRetryText = mContext.getString(R.string.empty_retry);
        }
    }

    public void loading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textLoading.setText(mLoadingText);
        invalidate();
    }

    /**
     * Shows this view with the loading text but leaves the spinner's visibility as it was.
     */
    public void updateProgress(int progress) {
        setVisibility(VISIBLE);
        textLoading.setText(mLoadingText);
        invalidate();
    }

    /**
     * Hides this view and, if a target view was bound, makes that view visible in its place.
     */
    public void success() {
        setVisibility(GONE);
        if (mBindView != null) {
            mBindView.setVisibility(VISIBLE);
        }
        invalidate();
    }


    /**
     * 没有内容
     */
    public void empty(String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // A null message falls back to the retry text; any other string, including an empty one,
        // is shown as given.
        textLoading.setText(message != null ? message : mRetryText);
        textLoading.setEnabled(true);
        invalidate();
    }


    /**
     * 重试点击事件
     */
    public interface OnRetryClickLisenter {
        void onRetryClicked();

    }


    public static class Builder {
        Context context;
        View targetView;
        String loadingText;
        String retryText;
        OnRetryClickLisenter retryClickLisenter;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder setRetryText(String retryText) {
            this.retryText = retryText;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setRetryClickLisenter(OnRetryClickLisenter retryClickLisenter) {
            this.retryClickLisenter = retryClickLisenter;
            return this;
        }


        public EmptyView build() {
            return new EmptyView(this);
        }
    }
}
