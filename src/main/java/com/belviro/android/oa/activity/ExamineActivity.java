/*
 * Builds an approval menu screen. Two entries open the user's own applications and the pending
 * approvals directly. Four entries open request forms for leave, business trip, overtime and
 * missed punches. During setup it asks CalendarUtils for location and caches the punch-in info
 * that comes back; each form launch passes that info as an intent extra when it is present, and
 * asks for location again first when it is not. initView must run before initData, because
 * initData uses the views found there.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.CalendarUtils;

public class ExamineActivity extends OABaseActivity implements View.OnClickListener {

    private LinearLayout lyMyApply;
    private LinearLayout lyWaitForExamine;
    private RelativeLayout rlLeave;
    private RelativeLayout rlBusinessTrip;
    private RelativeLayout rlWorkOvertime;
    private RelativeLayout rlRemedyCard;
    private RelativeLayout rlBack;
    private TextView tvTop;
    private CalendarUtils calendarUtils;

    //向申请界面传递定位得到的上班打卡信息
    public static final String KEY_PUNCH_START_RESENTITY = "KEY_PUNCH_START_RESENTITY";
    /**
     * Stays null until a location callback succeeds. Once set, it is kept and reused by every
     * later form launch.
     */
    private PunchStartResEntity startInfoEntity;

    @Override
    public void initVariables() {

    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_examine);
        lyMyApply = (LinearLayout) findViewById(R.id.ly_my_apply);
        lyWaitForExamine = (LinearLayout) findViewById(R.id.ly_wait_for_examine);

        rlLeave = (RelativeLayout) findViewById(R.id.rl_leave);
        rlBusinessTrip = (RelativeLayout) findViewById(R.id.rl_business_trip);
        rlWorkOvertime = (RelativeLayout) findViewById(R.id.rl_work_overtime);
        rlRemedyCard = (RelativeLayout) findViewById(R.id.rl_remedy_card);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvTop = (TextView) findViewById(R.id.tv_top);
    }

    @Override
    public void initData() {
        lyMyApply.setOnClickListener(this);
        lyWaitForExamine.setOnClickListener(this);

        rlLeave.setOnClickListener(this);
        rlBusinessTrip.setOnClickListener(this);
        rlWorkOvertime.setOnClickListener(this);
        rlRemedyCard.setOnClickListener(this);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTop.setText("审批");
        calendarUtils = new CalendarUtils();
        // Location starts at setup so that the first tap on a form entry usually finds
        // startInfoEntity already filled; a failure leaves it null.
        calendarUtils.startLocation(this, new BeanResponseListener<PunchStartResEntity>() {
            @Override
            public void onSuccess(PunchStartResEntity entity) {
                startInfoEntity = entity;
            }

            @Override
            public void onFail(Object object) {
            }
        });
    }

    /**
     * With cached info the form opens at once. Otherwise location is requested again, and the form
     * opens on either success or failure, so each tap ends in a launch with or without the extra.
     */
    private void checkTeamRuleAndStartActivity(final Class activityClass) {
        if (startInfoEntity != null) {
            startActivity(activityClass);
        } else {
            calendarUtils.startLocation(this, new BeanResponseListener<PunchStartResEntity>() {
                @Override
                public void onSuccess(PunchStartResEntity entity) {
                    startInfoEntity = entity;
                    startActivity(activityClass);
                }

                @Override
                public void onFail(Object object) {
                    startActivity(activityClass);
                }
            });
        }
    }

    /**
     * The extra is added only when startInfoEntity is non-null, so the target forms must cope with
     * it being absent.
     */
    private void startActivity(final Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        if (startInfoEntity != null) {
            intent.putExtra(KEY_PUNCH_START_RESENTITY, startInfoEntity);
        }
        // This call takes an Intent, so it resolves to the platform's startActivity and not to the
        // Class overload above.
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // My-applications and pending-approval entries skip the location step and never carry
            // the punch-in extra.
            case R.id.ly_my_apply:
                Intent intentMyApply = new Intent(this, MyApplyActivity.class);
                startActivity(intentMyApply);
                break;
            case R.id.ly_wait_for_examine:
                Intent intentWaitExamine = new Intent(this, WaitExamineActivity.class);
                startActivity(intentWaitExamine);
                break;
            case R.id.rl_leave:
                checkTeamRuleAndStartActivity(LeaveActivity.class);
                break;
            case R.id.rl_business_trip:
                checkTeamRuleAndStartActivity(BusinessAwayActivity.class);
                break;
            case R.id.rl_work_overtime:
                checkTeamRuleAndStartActivity(WorkOverTimeActivity.class);
                break;
            case R.id.rl_remedy_card:
                checkTeamRuleAndStartActivity(RemedyCardActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location work started in initData or checkTeamRuleAndStartActivity before
        // the reference is dropped.
        calendarUtils.destroyLocation();
        calendarUtils = null;
    }
}
