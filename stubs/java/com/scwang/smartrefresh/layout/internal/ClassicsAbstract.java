/*
 * Small working replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): the common part of
 * ClassicsHeader and ClassicsFooter, a centred row of a progress bar and a title text built in code.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ClassicsAbstract extends LinearLayout {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    /**
     * Reads none of the library's own XML attributes from attrs, such as title size or accent
     * colour, so the title starts grey at 15sp until a setter changes it.
     */
    protected ClassicsAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(View.GONE);
        LayoutParams plp = new LayoutParams((int) (20 * density), (int) (20 * density));
        plp.rightMargin = (int) (10 * density);
        addView(mProgressView, plp);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(15);
        addView(mTitleText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }

    public ClassicsAbstract setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        return this;
    }

    public ClassicsAbstract setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        return this;
    }
}
