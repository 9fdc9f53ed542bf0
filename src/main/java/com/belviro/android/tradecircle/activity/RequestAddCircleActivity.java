/*
 * Runs the flow for joining a circle. It reads the joinAuthority, circleId and circleName extras
 * and picks one of three modes from the permission type name. ALLIN sends the join request at
 * once. NEEDANSWER shows the circle's question and NEEDVALIDATE asks for a verification message;
 * both send on the join button with the typed text as "answer". A successful reply rebinds the
 * button, either to open the circle detail or just to close the screen, and isJoinSuccess makes
 * back and close return RESULT_OK to the caller. Opening the circle fetches it with getSingle.do
 * and checks its visit rules before starting CircleDetailActivity.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.entity.EnumCirclePermission;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleJoinAuthority;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;

import org.xutils.http.RequestParams;

public class RequestAddCircleActivity extends BaseActivity {

    /**
     * Request codes passed to each PostEntity and matched in onReceiveMsg to tell the join reply
     * from the circle-detail reply.
     */
    private static final int REQUEST_ADD = 0;
    private static final int GETCIRCLEINFO = 1;

    private Button btJoin;
    private EditText edAnswer;
    private TextView tvQuestion;
    private LinearLayout lyQuestion;

    /**
     * Name of an EnumCirclePermission constant, compared by string with each constant's name().
     */
    private String type;
    /**
     * Defaults to 0 when the caller passes no circleId extra.
     */
    private int circleId;
    private RelativeLayout rlJoinComplete;
    private LinearLayout lySendRequest;
    private LinearLayout lyBack;
    private TextView tvTop;
    private CircleJoinAuthority joinAuthority;
    private String circleName;
    private TextView tvSuccessMsg;
    /**
     * Set only when an ALLIN or NEEDANSWER join succeeds; a NEEDVALIDATE request only submits an
     * application and leaves it false.
     */
    private boolean isJoinSuccess;
    /**
     * Loading dialog created in goCircleDetail; onDestroy dismisses it if it is still showing.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_addcircle);
        lyQuestion = findViewById(R.id.ly_question);
        rlJoinComplete = findViewById(R.id.ly_join_complete);
        lySendRequest =  findViewById(R.id.ly_send_request);
        tvQuestion =  findViewById(R.id.tv_question);
        edAnswer =  findViewById(R.id.ed_answer);
        btJoin =  findViewById(R.id.bt_join);
        lyBack =  findViewById(R.id.ly_back);
        tvTop =  findViewById(R.id.top_tv);
        tvSuccessMsg =  findViewById(R.id.tv_success_Message);


        initData();

    }

    private void initData() {

        // The caller must pass joinAuthority, because getType is called on it below with no null
        // check.
        joinAuthority = (CircleJoinAuthority) getIntent().getSerializableExtra("joinAuthority");
        circleId = getIntent().getIntExtra("circleId", 0);
        circleName = getIntent().getStringExtra("circleName");
        tvSuccessMsg.setText("你已成为" + circleName + "圈成员");
        // Caps the answer or verification text at 15 characters.
        edAnswer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        type = joinAuthority.getType();
        // A type matching none of the three names leaves the question row hidden, and the button
        // then sends the request with no answer.
        if (EnumCirclePermission.ALLIN.name().equals(type)) {
            requesJoinCircle();
        } else if (EnumCirclePermission.NEEDANSWER.name().equals(type)) {
            lyQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(joinAuthority.getQuestion());
        } else if (EnumCirclePermission.NEEDVALIDATE.name().equals(type)) {
            lyQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText("请输入验证消息");
            edAnswer.setHint("我是...");
        }

        // First binding of the join button; a successful reply replaces it with a listener for the
        // next step.
        btJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requesJoinCircle();
            }
        });
        tvTop.setText("加入圈子");
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both exit paths report RESULT_OK only after a successful direct join, so the
                // caller can refresh.
                if (isJoinSuccess) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (isJoinSuccess) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    // 申请加入圈子
    private void requesJoinCircle() {
        // In either text mode an empty field shows a toast and returns without sending; e.g.
        // NEEDANSWER with "blue" posts circleid and answer=blue, while ALLIN posts circleid alone.
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/applyJoin.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("circleid", circleId + "");
        if (EnumCirclePermission.NEEDANSWER.name().equals(type)) {
            String answer = edAnswer.getText().toString();
            if (answer.isEmpty()) {
                ToastTools.show(this, "答案不能为空");
                return;
            }
            requestParams.addBodyParameter("answer", answer);
        }
        if (EnumCirclePermission.NEEDVALIDATE.name().equals(type)) {
            String answer = edAnswer.getText().toString();
            if (answer.isEmpty()) {
                ToastTools.show(this, "验证信息不能为空");
                return;
            }
            requestParams.addBodyParameter("answer", answer);
        }
        PostEntity postEntity = new PostEntity(this, REQUEST_ADD, TradeBase.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Posts with GETCIRCLEINFO and a ManageCircleEntity reply type, then shows a loading dialog
     * with an empty message.
     */
    public void goCircleDetail() {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("circleId", circleId + "");
        PostEntity postEntity = new PostEntity(this, GETCIRCLEINFO, ManageCircleEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);

        dialog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    /**
     * Broadcasts action "joinCircleSuccess" carrying circleId; only the ALLIN success branch sends
     * it.
     */
    private void sendBradcast() {
        Intent intent = new Intent();
        intent.putExtra("circleId", circleId);
        intent.setAction("joinCircleSuccess");
        sendBroadcast(intent);
    }


    @Override
    public void onReceiveMsg(Object t, int i) {

        // 申请加入圈子
        if (i == REQUEST_ADD) {

            // The cast relies on REQUEST_ADD requests being posted with TradeBase as the reply
            // type; a state other than 0 or 1 gives no feedback.
            TradeBase tradeBase = (TradeBase) t;
            if (tradeBase.getState() == 0) {
                // 直接进入圈子
                if (EnumCirclePermission.ALLIN.name().equals(type)) {
                    TreasureExploreUtils.INSTANCE.explore(1123);
                    lyQuestion.setVisibility(View.GONE);
                    rlJoinComplete.setVisibility(View.VISIBLE);
                    btJoin.setText("进入圈子");
                    isJoinSuccess = true;
                    sendBradcast();
                    // Rebinding turns the same button into "enter circle", which requests the
                    // detail and closes this screen.
                    btJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goCircleDetail();
                            finish();
                        }
                    });
                } else if (EnumCirclePermission.NEEDANSWER.name().equals(type)) {
                    //答案正确，直接加入圈子
                    TreasureExploreUtils.INSTANCE.explore(1123);
                    lyQuestion.setVisibility(View.GONE);
                    rlJoinComplete.setVisibility(View.VISIBLE);
                    btJoin.setText("进入圈子");
                    isJoinSuccess = true;
                    btJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goCircleDetail();
                            finish();
                        }
                    });
                } else if (EnumCirclePermission.NEEDVALIDATE.name().equals(type)) {
                    //发送请求成功
                    lyQuestion.setVisibility(View.GONE);
                    // For validation the request was only submitted, so a pending layout is shown
                    // and the button simply closes, with no RESULT_OK.
                    lySendRequest.setVisibility(View.VISIBLE);
                    btJoin.setText("确定");
                    btJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            } else if (tradeBase.getState() == 1) {
                ToastTools.show(this, tradeBase.getStateInfo());
            }
        }
        //跳转圈子主页
        if (i == GETCIRCLEINFO) {
            ManageCircleEntity manageCircleEntity = (ManageCircleEntity) t;
            if (manageCircleEntity.getState() == 0) {
                ManageCircleEntity.ResInfo resInfo = manageCircleEntity.getResInfo();
                // A success reply without resInfo is ignored silently.
                if (resInfo == null) return;
                CircleVo circleVo = resInfo.getCircleVo();
                String userRole = resInfo.getSelfRole();
                // A "MEMBER" visit type needs a logged-in user, and anyone not in the MASTER role
                // must already have joined; e.g. a logged-in plain user with ifJoin false gets a
                // toast and no navigation.
                if ("MEMBER".equals(circleVo.getVisittype())) {
                    if (!NewApplication.instance.isLogin()) {
                        ToastTools.show(this, "请先登录");
                        return;
                    }
                    if (!CircleMemRole.MASTER.equals(userRole)) {
                        if (!circleVo.isIfJoin()) {
                            ToastTools.show(this, "私密圈子");
                            return;
                        }
                    }
                }
                // Hands the circle and the caller's role to the detail screen, which receives them
                // as intent extras.
                Intent intent = new Intent(this, CircleDetailActivity.class);
                intent.putExtra("circleVo", resInfo.getCircleVo());
                intent.putExtra("userRole", userRole);
                startActivity(intent);
            } else {
                ToastTools.show(this, manageCircleEntity.getStateInfo());
            }
        }

    }

}
