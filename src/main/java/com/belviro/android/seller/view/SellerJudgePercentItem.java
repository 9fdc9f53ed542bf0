/*
 * A LinearLayout row that inflates a title, a progress bar and a percentage text, then fills all
 * three through setContent; every constructor runs the same inflation, so setContent works on any
 * instance.
 */
package com.belviro.android.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.com.belviro.R;

public class SellerJudgePercentItem extends LinearLayout {
    private TextView title;
    private ProgressBar progress;
    private TextView percent;

    public SellerJudgePercentItem(Context context) {
        super(context);
        initView(context);
    }

    public SellerJudgePercentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerJudgePercentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.seller_judge_percent, this);
        title = (TextView) findViewById(R.id.title);
        progress = (ProgressBar) findViewById(R.id.progress);
        percent = (TextView) findViewById(R.id.percent);
    }

    public void setContent(String name, int current, double rate) {
        title.setText(name);
        progress.setProgress(current);
        // rate is a fraction and is concatenated without formatting, so 0.25 shows "25.0%";
        // current goes to the bar unchanged, so its meaning depends on the bar's max.
        percent.setText(100 * rate + "%");
    }
}
