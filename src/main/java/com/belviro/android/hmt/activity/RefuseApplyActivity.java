/*
 * Lets the user write a rejection note of up to 50 characters for a friend request and send it.
 * The requester's user id and nickname arrive as intent extras. Tapping complete builds an
 * AddFriendNewMessage and sends it through CallUtils, showing a progress dialog only if the send
 * reports a connection. rejectOK closes the dialog, returns RESULT_OK and finishes. The static
 * field exposes the live instance from initview until onDestroy.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.AddFriendNewMessage;

public class RefuseApplyActivity extends Activity implements View.OnClickListener {
    public static RefuseApplyActivity refuseApplyActivity;

    SFProgrssDialog sfProgrssDialog;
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
     * Character limit for the note; the counter label shows how many characters remain.
     */
    private int num = 50;
    private String userid, nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refuse_apply);
        ButterKnife.bind(this);
        getDataFromIntent();
        initview();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if a newer instance has not already replaced it.
        if (refuseApplyActivity == this) {
            refuseApplyActivity = null;
        }
        super.onDestroy();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        nickName = intent.getStringExtra("nickName");
    }

    private void initview() {
        refuseApplyActivity = this;
        lyBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        edittext.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count; for example, typing a 51st character shows -1 briefly before
                // the trim below.
                int number = num - s.length();
                tvNumber.setText("" + number);
                selectionStart = edittext.getSelectionStart();
                selectionEnd = edittext.getSelectionEnd();
                // wordNum was set in onTextChanged just before this, so it holds the new text.
                // With the cursor at the end after a 51st character, selectionStart and
                // selectionEnd are 51, so delete(50, 51) removes that character. The caret is then
                // clamped to min(51, 50) = 50. setText runs this watcher again, which now finds 50
                // characters and shows 0.
                if (wordNum.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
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
        }
    }

    private void refuseapply() {
        AddFriendNewMessage addFriendNewMessage = new AddFriendNewMessage();
        addFriendNewMessage.setFriendname(userid);
        // Rejection is sent as status value 2, with the typed note as the remark.
        addFriendNewMessage.setAgreeStatus(2);
        addFriendNewMessage.setType(EnumMessageType.REQUEST_FRIEND);
        addFriendNewMessage.setRemark(edittext.getText().toString());
        addFriendNewMessage.setFriendmarkname(nickName);
        Boolean isConnect = CallUtils.sendClient("friendAction", "responseAddFriend",
                new Class[]{AddFriendNewMessage.class}, new Object[]{addFriendNewMessage}, this);
        // The dialog appears only when sendClient reports a connection; rejectOK later hides it.
        if (isConnect) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
            sfProgrssDialog.showCustomProgrssDialog("");
        }
    }

    /**
     * Completion path: hides the dialog if one was shown, then returns RESULT_OK with an empty
     * intent to the caller.
     */
    public void rejectOK() {
        if (sfProgrssDialog != null) {
            sfProgrssDialog.hideCustomProgressDialog();
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
