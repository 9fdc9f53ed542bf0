/*
 * Final success screen of a stock-right flow: it sets the page title, then closes when the back
 * area, the complete button or the hardware back key is used. Each of these three exits posts
 * EBCommEvent.ActFinsh on the default EventBus before finishing, so subscribers to that event get
 * the same signal whichever way the user leaves. The layout id and view hooks follow BaseActivity,
 * and ButterKnife does the binding.
 */
package com.belviro.android.hmt.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.data.event.EBCommEvent;

import org.greenrobot.eventbus.EventBus;

public class StockRightSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_right_success;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.stock_success);
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.rl_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.tv_complete:
                EventBus.getDefault().post(new EBCommEvent.ActFinsh());
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the same event as the on-screen buttons, so subscribers are
        // notified whichever exit the user takes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new EBCommEvent.ActFinsh());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
