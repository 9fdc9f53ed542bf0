/*
 * The extras are read in initVariables, the views are found in initView and filled in initData,
 * which needs the views from initView. The people list goes to ExaminePeopleAdapter, and the agree
 * and refuse buttons show only when isMyTurn agrees. Agree posts at once with no reason; refuse
 * first asks for an optional reason in a dialog. approve sends the request and, on state 0,
 * broadcasts the result and closes the page.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapter.ExaminePeopleAdapter;
import com.belviro.android.oa.entity.ExamineInfo;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.android.oa.utils.LeaveTypeUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * One application (extra "examineInfo") with its approvers. Opened as an approval page (extra
 * "type" 1) while the current OA user's approver step is pending (approvalState 1), it offers
 * agree / refuse (POST OA_HOST/examine/approve.do) and then broadcasts "agree_examine" /
 * "cancel_examine" with the application id so the pending list drops it. "classify" is the list
 * the application came from.
 */
public class ExamineDetailActivity extends OABaseActivity implements View.OnClickListener {

    public static final String ACTION_AGREE = "agree_examine";
    public static final String ACTION_CANCEL = "cancel_examine";

    /**
     * Null when the extra is missing; initData then hides the operation row and fills nothing
     * else.
     */
    private ExamineInfo examineInfo;
    /**
     * Defaults to 0; only the value 1 changes the title and allows the operation row.
     */
    private int type;
    private int classify;

    private TextView tvTop;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvKind;
    private TextView tvApplyTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvLength;
    private TextView tvReason;
    private RecyclerView rvPeople;
    private LinearLayout llOperate;

    @Override
    public void initVariables() {
        // The content view is set here so that initView's findViewById calls have views to find.
        setContentView(R.layout.activity_examine_detail);
        examineInfo = (ExamineInfo) getIntent().getSerializableExtra("examineInfo");
        type = getIntent().getIntExtra("type", 0);
        classify = getIntent().getIntExtra("classify", 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTop = findViewById(R.id.tv_top);
        ivHead = findViewById(R.id.iv_examine_head);
        tvName = findViewById(R.id.tv_examine_name);
        tvKind = findViewById(R.id.tv_examine_kind);
        tvApplyTime = findViewById(R.id.tv_examine_apply_time);
        tvStartTime = findViewById(R.id.tv_examine_start_time);
        tvEndTime = findViewById(R.id.tv_examine_end_time);
        tvLength = findViewById(R.id.tv_examine_length);
        tvReason = findViewById(R.id.tv_examine_reason);
        rvPeople = findViewById(R.id.rv_examine_people);
        llOperate = findViewById(R.id.ll_examine_operate);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_examine_agree).setOnClickListener(this);
        findViewById(R.id.tv_examine_refuse).setOnClickListener(this);
        rvPeople.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // The title depends only on type, so it is set even when examineInfo is null.
        tvTop.setText(type == 1 ? "审批" : "审批详情");
        if (examineInfo == null) {
            llOperate.setVisibility(View.GONE);
            return;
        }
        // The head picture path is appended to LOGIN_HOST and loaded as a circle.
        x.image().bind(ivHead, MyApplication.LOGIN_HOST + examineInfo.getUserHeadPic(),
                new ImageOptions.Builder().setCircular(true).build());
        tvName.setText(examineInfo.getUserRealname());
        tvKind.setText(kindName(examineInfo));
        // A time of 0 or less shows as empty text rather than being formatted as the epoch date;
        // the same rule holds for start and end.
        tvApplyTime.setText(examineInfo.getApplyTime() > 0 ? DateUtils.longToString(examineInfo.getApplyTime(), "yyyy-MM-dd HH:mm") : "");
        tvStartTime.setText(examineInfo.getStartTime() > 0 ? DateUtils.longToString(examineInfo.getStartTime(), "yyyy-MM-dd HH:mm") : "");
        tvEndTime.setText(examineInfo.getEndTime() > 0 ? DateUtils.longToString(examineInfo.getEndTime(), "yyyy-MM-dd HH:mm") : "");
        // Shown in hours: a value of 8 shows as 8 followed by the hour unit, and 0 shows nothing.
        tvLength.setText(examineInfo.getTimeLength() > 0 ? examineInfo.getTimeLength() + "小时" : "");
        tvReason.setText(examineInfo.getReason());
        rvPeople.setAdapter(new ExaminePeopleAdapter(this, examineInfo.getApproverVos()));
        // Both conditions must hold: opened as an approval page, and the current user's approver
        // step is pending.
        llOperate.setVisibility(type == 1 && isMyTurn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 1 is a leave, named through LeaveTypeUtils from its leaveType; 2 to 4 have fixed
     * labels, and any other type gives an empty string.
     */
    private String kindName(ExamineInfo info) {
        switch (info.getType()) {
            case 1:
                return LeaveTypeUtils.getLeaveType(info.getLeaveType());
            case 2:
                return "加班";
            case 3:
                return "外出";
            case 4:
                return "打卡补卡";
            default:
                return "";
        }
    }

    /**
     * Only the first approver whose oaId matches the current OA user's id counts. A null approver
     * list, no OA user or no match gives false. Example: approvers {oaId 5, state 2} and {oaId 7,
     * state 1}; user 7 gets true, user 5 gets false.
     */
    private boolean isMyTurn() {
        if (examineInfo.getApproverVos() == null || NewApplication.instance.getOaUser() == null) {
            return false;
        }
        int myId = NewApplication.instance.getOaUser().getId();
        for (ExamineInfo.ApproverVo vo : examineInfo.getApproverVos()) {
            if (vo.getOaId() == myId) {
                return vo.getApprovalState() == 1;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_examine_agree) {
            // An empty cause means resultCause is left out of the request.
            approve(true, "");
        } else if (id == R.id.tv_examine_refuse) {
            // A new input field is made on each click; its text is trimmed when the dialog is
            // confirmed, and cancelling sends nothing.
            final EditText etCause = new EditText(this);
            etCause.setHint("拒绝理由（选填）");
            new AlertDialog.Builder(this)
                    .setTitle("拒绝申请")
                    .setView(etCause)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> approve(false, etCause.getText().toString().trim()))
                    .show();
        }
    }

    private void approve(final boolean agree, String cause) {
        showLoadingPop("");
        Map<String, String> params = new HashMap<>();
        params.put("applyId", String.valueOf(examineInfo.getId()));
        // The result is sent as "1" for agree and "0" for refuse.
        params.put("result", agree ? "1" : "0");
        // Only a non-empty reason is sent.
        if (!TextUtils.isEmpty(cause)) {
            params.put("resultCause", cause);
        }
        HttpManager.getInstance().post(MyApplication.OA_HOST + "/examine/approve.do", params, new BaseCallBack<MallBaseData>() {
            @Override
            public void onSuccess(MallBaseData result) {
                hindLoadingPop();
                // State 0 means success. Any other state shows the server's stateInfo and a null
                // result shows a generic message; in both cases the page stays open so the user
                // can try again.
                if (result == null || result.getState() != 0) {
                    ToastTools.show(mContext, result == null ? "操作失败" : result.getStateInfo());
                    return;
                }
                ToastTools.show(mContext, "操作成功");
                // Agree broadcasts ACTION_AGREE and refuse broadcasts ACTION_CANCEL, each carrying
                // the application id.
                Intent intent = new Intent(agree ? ACTION_AGREE : ACTION_CANCEL);
                intent.putExtra("applyId", examineInfo.getId());
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onFailure(int code, Exception e) {
                // The loading popup is hidden on failure as well as on success.
                hindLoadingPop();
                ToastTools.show(mContext, "网络异常!");
            }
        });
    }
}
