/*
 * Shows the result screen after a punch. It reads the punch times and start info from the
 * launching Intent, fills the title bar and result image, and shows or hides an overtime notice
 * panel based on that info. initVariables must run before initView, because the layout and the
 * bound view fields have to exist before initView touches them. Clicks either dismiss the overtime
 * panel or start a fresh PunchActivity and close this screen.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.oa.entity.PunchStartResEntity;

public class PunchCompleteActivity extends OABaseActivity {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.iv_punch_result)
    ImageView ivPunchResult;
    @BindView(R.id.iv_del_over_hide)
    ImageView ivDelOverHide;
    @BindView(R.id.tv_punch_result)
    TextView tvPunchResult;
    @BindView(R.id.tv_punch_repunch)
    TextView tvPunchRepunch;
    @BindView(R.id.ll_over_hide)
    LinearLayout llOverHide;
    /**
     * These values are kept so that the title bar's right action can forward them unchanged to
     * PunchHistoryActivity.
     */
    private String clockStartTime;
    private String clockEndTime;
    private PunchStartResEntity startInfoEntity;

    @Override
    public void initVariables() {
        // The layout must be set before binding, because ButterKnife.bind looks up views in the
        // activity window's content.
        this.setContentView(R.layout.activity_punch_complete);
        ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        this.clockStartTime = intent.getStringExtra("ClockStartTime");
        this.clockEndTime = intent.getStringExtra("ClockEndTime");
        // This object is read by the overtime check below and passed on by the right title action.
        this.startInfoEntity = (PunchStartResEntity)intent.getSerializableExtra("startInfoEntity");
        this.clockEndTime = intent.getStringExtra("ClockEndTime");
        this.myTitleBar.setTitleText("打卡完成");
        this.myTitleBar.setLeftTvVisable(false);
        this.myTitleBar.setRightTvVisable(false);
        // The left action only closes this screen.
        this.myTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PunchCompleteActivity.this.finish();
            }
        });
        this.myTitleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the three values from the incoming intent to the history screen, plus
                // isShowLinkText set to true.
                Intent intent = new Intent(PunchCompleteActivity.this.mContext, PunchHistoryActivity.class);
                intent.putExtra("ClockStartTime", PunchCompleteActivity.this.clockStartTime);
                intent.putExtra("ClockEndTime", PunchCompleteActivity.this.clockEndTime);
                intent.putExtra("startInfoEntity", PunchCompleteActivity.this.startInfoEntity);
                intent.putExtra("isShowLinkText", true);
                PunchCompleteActivity.this.startActivity(intent);
            }
        });
        this.ivPunchResult.setImageResource(R.mipmap.punch_success);
        // isHaveOverTime decides the panel's initial visibility. GONE, unlike INVISIBLE, also
        // frees the panel's layout space.
        if (this.startInfoEntity.isHaveOverTime()) {
            this.llOverHide.setVisibility(View.VISIBLE);
        } else {
            this.llOverHide.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
    }

    /**
     * Both ids arrive here through the binding's debounced listeners. Any other id falls through
     * and does nothing.
     */
    @OnClick({R.id.tv_punch_repunch, R.id.iv_del_over_hide})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_del_over_hide) {
            this.llOverHide.setVisibility(View.GONE);
        } else if (id == R.id.tv_punch_repunch) {
            Intent intent = new Intent(this.mContext, PunchActivity.class);
            // These extras tell the new PunchActivity to refresh its time and that the punch is
            // not complete. finish() then removes this screen, so pressing back does not return to
            // it.
            intent.putExtra("refreshTime", true);
            intent.putExtra("isComplete", false);
            this.startActivity(intent);
            this.finish();
        }

    }
}
