/*
 * Static information screen: it blanks the back label, sets the title from real_name_auth_title,
 * loads no data, and closes when the back area is tapped.
 */
package com.belviro.android.hmt.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;

public class VerifyProfitActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_top)
    TextView mTvTop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_profit;
    }

    @Override
    protected void initViews() {
        mTvBack.setText("");
        mTvTop.setText(R.string.real_name_auth_title);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Wired by the generated binding, which attaches a debounced listener to ly_back.
     */
    @OnClick(R.id.ly_back)
    public void onViewClicked() {
        finish();
    }
}
