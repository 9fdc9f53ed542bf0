/*
 * Collects a refusal reason of up to 50 characters for a request to join a group, and sends it as
 * a remote call together with the member name and group id from the launching intent. The reply
 * does not come back from the call itself. It arrives later as one of two EventBus events.
 * Registering with EventBus in onCreate is what lets the two subscriber methods receive it. Either
 * event hides the progress dialog, sets RESULT_OK or RESULT_FAILED for the caller, and closes the
 * screen.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.data.event.RefuseApplyGroupSuccessEvent;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 拒绝申请界面
 */
public class RefuseApplyForJoinGroupActivity extends Activity implements View.OnClickListener{

    /**
     * Result code used when the failure event arrives, kept apart from RESULT_OK so the caller can
     * tell the two outcomes apart.
     */
    public static final int RESULT_FAILED = 100;

    private String memberName;

    private int groupId;


    /**
     * Character limit; the counter shows num minus the current length, so 12 typed characters
     * display 38.
     */
    private int num = 50;
    @BindView(R.id.top_iv_left)
    ImageView topIvLeft;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Points at the most recently created instance; onDestroy clears it only while it still refers
     * to that same instance.
     */
    public static RefuseApplyForJoinGroupActivity refuseApplyForJoinGroupActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refuse_apply);
        ButterKnife.bind(this);
        refuseApplyForJoinGroupActivity = this;
        // Must run before refuseapply can fire, otherwise the reply events would have no
        // subscriber here.
        EventBus.getDefault().register(this);
        getDataFromIntent();
        initview();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        memberName = intent.getStringExtra("memberName");
        // Falls back to 0 when the extra is missing, and that value is sent as-is in the refusal
        // call.
        groupId = intent.getIntExtra("groupId", 0);
    }

    private void initview() {
        lyBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        edittext.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the current text so afterTextChanged can compare its length against num.
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num - s.length();
                tvNumber.setText("" + number);
                selectionStart = edittext.getSelectionStart();
                selectionEnd = edittext.getSelectionEnd();
                // When over the limit, the character before the cursor (or the selected range) is
                // removed and the text is written back; writing it back fires this watcher again,
                // so the check repeats until the length fits.
                if (wordNum.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // Clamps the cursor to the shortened text, e.g. a cursor at 51 after trimming
                    // to 50 characters becomes 50, so setSelection stays in range.
                    int tempSelection = Math.min(selectionEnd, s.length());
                    edittext.setText(s);
                    edittext.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.tv_complete:
                refuseapply();
                break;
            default:
                break;
        }
    }

    SFProgrssDialog sfProgrssDialog;
    private void refuseapply() {
        // The argument types line up position by position with the values: memberName, groupId
        // boxed as Integer, and the trimmed reason text.
        CallUtils.sendClient("CustomGroupAction", "refuseJoinGroup",
                new Class<?>[] { String.class,Integer.class,String.class}, new Object[] { memberName, groupId,edittext.getText().toString().trim() },this);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        // Stays visible until onRefuseFailed or rejectOK hides it.
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    @Override
    protected void onDestroy() {
        // Prevents a later instance's reference from being wiped when an older instance is
        // destroyed.
        if (refuseApplyForJoinGroupActivity == this) {
            refuseApplyForJoinGroupActivity = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefuseFailed(EBMsgEvent.RefuseFailed event){
        if(sfProgrssDialog != null){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        // Shows the message carried by the failure event before handing RESULT_FAILED to the
        // caller.
        Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
        setResult(RESULT_FAILED, new Intent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectOK(RefuseApplyGroupSuccessEvent event) {
        if(sfProgrssDialog != null){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        Intent intent = new Intent();
        // An empty intent is returned; the caller only learns from the result code that the
        // refusal succeeded.
        setResult(RESULT_OK, intent);
        finish();
    }
}
