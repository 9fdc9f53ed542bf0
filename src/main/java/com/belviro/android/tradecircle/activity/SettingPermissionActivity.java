/*
 * Edits two settings of a circle: the join type (ALLIN, NEEDANSWER with a question and answer, or
 * NEEDVALIDATE) and the visit type (ALL or MEMBER). With pageType 0 the radio groups are prefilled
 * from intent extras, and Save returns the choice to the caller as result extras without sending
 * anything. With pageType 1 the content stays hidden while the current settings are fetched, and
 * setCheckedView shows it once they arrive; Save then posts the update and finishes on success.
 * Both Save paths first read and check the groups through setCheckedValue, which fills the fields
 * the request or result is built from.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.entity.EnumCirclePermission;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleJoinAuthority;
import com.belviro.android.tradecircle.entity.circle.CircleVisitAuthority;
import com.belviro.android.tradecircle.entity.circle.PermissionEntity;

import org.xutils.http.RequestParams;

public class SettingPermissionActivity extends BaseActivity {
    private LinearLayout lyPerContent;
    private RadioGroup rgJoin;
    private RadioGroup rgRequest;
    private LinearLayout lyBt2Containt;
    private Button btSave;
    private LinearLayout lyBack;
    private TextView tvTop;
    private EditText edQuestion;
    private EditText edAnswer;
    /**
     * Filled by setCheckedValue and read by updataPermission and saveSetting; question and answer
     * are used only when hasBtJoin2 is true.
     */
    private String joinQuestion;
    private String joinAnswer;
    private String joinPermission;
    private String reqPermission;
    /**
     * True only when the join choice is NEEDANSWER, which adds question and answer to the request
     * or result.
     */
    private boolean hasBtJoin2;
    /**
     * Request status tags matched in onReceiveMsg.
     */
    private static int GET_PERMISSION = 0;// 获取
    private static int UPDATA_PERMISSION = 1;// 更新
    /**
     * 0 edits locally and returns extras, and 1 reads and writes through requests. Other values
     * neither prefill nor fetch, and make Save do nothing.
     */
    private int pageType;
    private int circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_permission);
        rgJoin = (RadioGroup) findViewById(R.id.rg_set_join);
        rgRequest = (RadioGroup) findViewById(R.id.rg_set_request);
        lyBt2Containt = (LinearLayout) findViewById(R.id.ly_bt2_contant);
        btSave = (Button) findViewById(R.id.bt_save);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        tvTop = (TextView) findViewById(R.id.top_tv);
        edAnswer = (EditText) findViewById(R.id.ed_answer);
        edQuestion = (EditText) findViewById(R.id.ed_question);
        lyPerContent = (LinearLayout) findViewById(R.id.ly_permission_content);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", 0);
        circleId = intent.getIntExtra("circleId", 0);
        tvTop.setText("权限设置");
        // Limits the answer to 30 characters and the question to 15.
        edAnswer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        edQuestion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        rgJoin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The question and answer fields are shown only while the NEEDANSWER button is
                // checked; checking it from code in setCheckedView triggers this too.
                if (checkedId == R.id.bt_join2) {
                    lyBt2Containt.setVisibility(View.VISIBLE);
                } else {
                    lyBt2Containt.setVisibility(View.GONE);
                }
            }
        });
        btSave.setOnClickListener(this);
        lyBack.setOnClickListener(this);
        if (pageType == 0) {
            setDefaultCheckedView();
        } else if (pageType == 1) {
            // Hidden until setCheckedView shows it, so after a failed fetch the settings never
            // appear.
            lyPerContent.setVisibility(View.GONE);
            // 1.请求权限
            getPermission();
        }
    }

    private void getPermission() {
        String urlString = MyApplication.EXHIBATION_HOST + "/phone/circle/getAuthority.do";
        RequestParams requestParams = new RequestParams(urlString);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("circleId", "" + circleId);
        PostEntity postEntity = new PostEntity(
                SettingPermissionActivity.this, GET_PERMISSION,
                PermissionEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    public void updataPermission() {
        // Nothing is sent when the form fails its checks; setCheckedValue has already shown a
        // toast saying why.
        if (!setCheckedValue())
            return;
        String urlString = MyApplication.EXHIBATION_HOST + "/phone/circle/updateAuthority.do";
        RequestParams requestParams = new RequestParams(urlString);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("circleVisitAuthority.type", reqPermission);
        requestParams.addBodyParameter("circleJoinAuthority.type", joinPermission);
        // Question and answer are sent only for NEEDANSWER; typed text is ignored for the other
        // join types.
        if (hasBtJoin2) {
            requestParams.addBodyParameter("circleJoinAuthority.question", joinQuestion);
            requestParams.addBodyParameter("circleJoinAuthority.answer", joinAnswer);
        }
        // The same circleId goes into both the visit and the join authority.
        requestParams.addBodyParameter("circleVisitAuthority.circleid", "" + circleId);
        requestParams.addBodyParameter("circleJoinAuthority.circleid", "" + circleId);

        PostEntity postEntity = new PostEntity(
                SettingPermissionActivity.this, UPDATA_PERMISSION,
                TradeBase.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    public boolean setCheckedValue() {
        // 1.验证加圈
        hasBtJoin2 = false;
        // With no button checked (id -1) no case matches, and joinPermission keeps its previous
        // value, which is null on the first call.
        switch (rgJoin.getCheckedRadioButtonId()) {
            case R.id.bt_join1:
                joinPermission = EnumCirclePermission.ALLIN.name();
                break;
            case R.id.bt_join2:
                joinPermission = EnumCirclePermission.NEEDANSWER.name();
                hasBtJoin2 = true;
                break;
            case R.id.bt_join3:
                joinPermission = EnumCirclePermission.NEEDVALIDATE.name();
                break;
        }
        if (hasBtJoin2) {
            joinQuestion = edQuestion.getText().toString();
            joinAnswer = edAnswer.getText().toString();
            // Only empty text is refused; whitespace-only text passes isEmpty.
            if (joinQuestion.isEmpty()) {
                ToastTools.show(SettingPermissionActivity.this, "请输入加圈所需问题");
                return false;
            }
            if (joinAnswer.isEmpty()) {
                ToastTools.show(SettingPermissionActivity.this, "请输入加圈所需答案");
                return false;
            }
        }
        // 2.访问权限
        switch (rgRequest.getCheckedRadioButtonId()) {
            case R.id.rb_req1:
                reqPermission = EnumCirclePermission.ALL.name();
                break;
            case R.id.rb_req2:
                reqPermission = EnumCirclePermission.MEMBER.name();
                break;
        }
        return true;
    }

    public void setDefaultCheckedView() {
        Intent intent=getIntent();
        // Reads the same four extra keys that saveSetting writes, so a result from this screen can
        // be passed back in to reopen it with that choice.
        String joinPermission=intent.getStringExtra("joinPermission");
        String reqPermission=intent.getStringExtra("reqPermission");
        String answer=intent.getStringExtra("answer");
        String question=intent.getStringExtra("question");
        // Wrapping the extras in authority objects lets the local mode reuse setCheckedView.
        CircleJoinAuthority join = new CircleJoinAuthority();
        join.setType(joinPermission);
        join.setAnswer(answer);
        join.setQuestion(question);
        CircleVisitAuthority visit = new CircleVisitAuthority();
        visit.setType(reqPermission);
        setCheckedView(join, visit);
    }

    public void setCheckedView(CircleJoinAuthority join,
                               CircleVisitAuthority visit) {
        lyPerContent.setVisibility(View.VISIBLE);
        // These locals shadow the fields of the same names; this method only sets views and leaves
        // the fields to setCheckedValue.
        String joinPermission = null;
        String reqPermission = null;
        String question = null;
        String answer = null;
        if (join != null) {
            joinPermission = join.getType();
            question = join.getQuestion();
            answer = join.getAnswer();
        }
        if (visit != null)
            reqPermission = visit.getType();
        // A type matching no constant, or null, checks no button and leaves the group as it was.
        if (EnumCirclePermission.ALL.name().equals(reqPermission)) {
            rgRequest.check(R.id.rb_req1);
        }
        if (EnumCirclePermission.MEMBER.name().equals(reqPermission)) {
            rgRequest.check(R.id.rb_req2);
        }
        if (EnumCirclePermission.ALLIN.name().equals(joinPermission)) {
            rgJoin.check(R.id.bt_join1);
        }
        if (EnumCirclePermission.NEEDANSWER.name().equals(joinPermission)) {
            rgJoin.check(R.id.bt_join2);
        }
        if (EnumCirclePermission.NEEDVALIDATE.name().equals(joinPermission)) {
            rgJoin.check(R.id.bt_join3);
        }
        // Null leaves any text already in the field; an empty string clears it.
        if (answer != null) {
            edAnswer.setText(answer);
        }
        if (question != null) {
            edQuestion.setText(question);
        }
    }

    public void saveSetting() {
        if (!setCheckedValue())
            return;
        Intent intent = new Intent();
        // Question and answer extras are added only for NEEDANSWER. joinPermission and
        // reqPermission are always added and may be null when their group had no choice.
        if (hasBtJoin2) {
            intent.putExtra("question", joinQuestion);
            intent.putExtra("answer", joinAnswer);
        }
        intent.putExtra("joinPermission", joinPermission);
        intent.putExtra("reqPermission", reqPermission);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_save:
                // pageType 0 returns the choice to the caller, and 1 posts it to the server.
                if (pageType == 0) {
                    saveSetting();
                } else if (pageType == 1) {
                    updataPermission();
                }
                break;
            case R.id.ly_back:
                finish();
                break;
        }
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        if (status == GET_PERMISSION) {
            PermissionEntity entity = (PermissionEntity) t;
            // State 0 fills the form; any other state only shows a toast, and the content stays
            // hidden.
            if (entity.getState() == 0) {
                PermissionEntity.ResInfo resInfo = entity.getResInfo();
                CircleJoinAuthority join = resInfo.getCircleJoinAuthority();
                CircleVisitAuthority visit = resInfo.getCircleVisitAuthority();
                setCheckedView(join, visit);
            } else {
                ToastTools.show(SettingPermissionActivity.this, "获取权限失败");
            }
        }
        if (status == UPDATA_PERMISSION) {
            TradeBase trade = (TradeBase) t;
            // Only success is handled, closing the screen after a toast; any other state leaves
            // the form open with no message.
            if (trade.getState() == 0) {
                ToastTools.show(SettingPermissionActivity.this, "修改权限成功");
                finish();
            }
        }

    }
}
