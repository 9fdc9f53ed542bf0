/*
 * Shows the result of one clock-in or clock-out, built from a PunchInfoEntity passed under the
 * "entity" extra and a PunchStartResEntity passed under "startInfoEntity". initVariables inflates
 * and binds the views. initData then reads both extras and fills the views according to the punch
 * status. The status switch also sets isComplete and upSuccess. onBackPressed reads those flags to
 * either open the completion screen or hand upSuccess back to the caller. The title bar's right
 * action and the supplement-card label pass startInfoEntity on to other screens.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.oa.entity.PunchInfoEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.utils.DateUtils;

public class PunchResultActivity extends OABaseActivity {

    @BindView(R.id.iv_punch_result)
    ImageView ivPunchResult;
    @BindView(com.example.com.belviro.R.id.tv_punch_result)
    TextView tvPunchResult;
    @BindView(com.example.com.belviro.R.id.tv_card_supply)
    TextView tvCardSupply;
    @BindView(com.example.com.belviro.R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(com.example.com.belviro.R.id.tv_hint_location)
    TextView tvHintLocation;
    @BindView(com.example.com.belviro.R.id.tv_punch_success_location)
    TextView tvPunchSuccessLocation;
    @BindView(com.example.com.belviro.R.id.tv_punch_success_time)
    TextView tvPunchSuccessTime;
    @BindView(com.example.com.belviro.R.id.tv_hint_time)
    TextView tvHintTime;

    @BindView(com.example.com.belviro.R.id.rl_punch_success_info)
    RelativeLayout rlPunchSuccessInfo;

    /**
     * Read from the "entity" extra in initData; initViewsByStatus uses it without a null check, so
     * the launching screen must always supply it.
     */
    private PunchInfoEntity infoEntity;
    /**
     * Forwarded unchanged to the history, completion and supplement-card screens; if the extra was
     * absent it stays null and is forwarded as null.
     */
    private PunchStartResEntity startInfoEntity;
    private Intent intent;
    /**
     * Becomes true only in the status 2 branch and selects the completion-screen path in
     * onBackPressed.
     */
    private boolean isComplete = false;    //上下班是否完成
    /**
     * Becomes true only in the status 1 branch and is returned to the caller whenever isComplete
     * is false.
     */
    private boolean upSuccess = false; //上班打卡 成功

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_punch_success);
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // layout just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the text labels are hidden; the left and right click handlers are still attached
        // below.
        myTitleBar.setLeftTvVisable(false);
        myTitleBar.setRightTvVisable(false);

        myTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending the left tap through onBackPressed gives it the same
                // completion-or-result handling as the system back key.
                onBackPressed();
            }
        });

        myTitleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the punch history with the start info and the "isShowLinkText" flag set to
                // true.
                Intent intent = new Intent(mContext, PunchHistoryActivity.class);
                intent.putExtra("startInfoEntity", startInfoEntity);
                intent.putExtra("isShowLinkText", true);
                startActivity(intent);
            }
        });
    }



    /**
     * super is not called; finish() closes the screen on both paths. When isComplete is true, no
     * result is set. Otherwise the caller gets result code 1, for example with upSuccess true
     * after a status 1 punch.
     */
    @Override public void onBackPressed() {
        if (isComplete){
            intent = new Intent(mContext,PunchCompleteActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
            startActivity(intent);
        }else {
            intent = new Intent();
            intent.putExtra("upSuccess", upSuccess);
            setResult(1, intent);
        }
        finish();
    }


    /**
     * The supplement label is made visible in initViewsByStatus only for status 1 with clockType
     * 1.
     */
    @OnClick(com.example.com.belviro.R.id.tv_card_supply)
    public void onClick(View view) {
      RemedyCardActivity.startActivity(mContext,startInfoEntity);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The casts throw ClassCastException if another Serializable type was stored under these
        // keys.
        infoEntity = (PunchInfoEntity) intent.getSerializableExtra("entity");
        startInfoEntity = (PunchStartResEntity) intent.getSerializableExtra("startInfoEntity");
        // This must run after binding in initVariables, because it writes to the bound views.
        initViewsByStatus();
    }

    /**
     * Starts from the default success and in-range texts and overrides them per status. For status
     * 0, the location becomes the entity's clock location, shown in red. For status 1 with
     * clockType 1, the time turns red and the supplement label appears. If status 1 or 2 comes
     * with a clockType other than the ones tested, no image is set and the default texts stay.
     */
    private void initViewsByStatus(){
        String statusText = "打卡成功";
        String locationText = "公司范围内";
        int status = infoEntity.getStatus();
        switch (status){
            case 0:    //0 越界的状态
                ivPunchResult.setImageResource(com.example.com.belviro.R.mipmap.punch_out);
                statusText = "范围外打卡";
                locationText = infoEntity.getClockLocation();
                tvPunchSuccessLocation.setTextColor(Color.RED);
                break;
            case 1:   //1 上班
                if (infoEntity.getClockType() == 1){    //上班打卡时间判断
                    ivPunchResult.setImageResource(com.example.com.belviro.R.mipmap.punch_early);
                    statusText = "迟到打卡";
                    tvPunchSuccessTime.setTextColor(Color.RED);
                    tvCardSupply.setVisibility(View.VISIBLE);
                }else if (infoEntity.getClockType() == 3){
                    ivPunchResult.setImageResource(com.example.com.belviro.R.mipmap.punch_success);
                }
                upSuccess = true;
                break;
            case 2:  //2 下班
                if (infoEntity.getClockType() == 2){    //下班打卡时间判断
                    ivPunchResult.setImageResource(com.example.com.belviro.R.mipmap.punch_early);
                    statusText = "早退打卡";
                    tvPunchSuccessTime.setTextColor(Color.RED);
                } else if (infoEntity.getClockType() == 3){
                    ivPunchResult.setImageResource(com.example.com.belviro.R.mipmap.punch_success);
                }
                isComplete = true;
                break;
            default:
                ivPunchResult.setImageResource(com.example.com.belviro.R.mipmap.punch_success);
                break;
        }
        // The same status text is used for both the title and the result label.
        myTitleBar.setTitleText(statusText);
        tvPunchResult.setText(statusText);
        tvPunchSuccessLocation.setText(locationText);
        // Only hour and minute of the clock time are shown, in 24-hour form.
        String time = DateUtils.longToString(infoEntity.getClockTime(), "HH:mm");
        tvPunchSuccessTime.setText(time);
    }
}
