/*
 * Edits the user's remark in a field capped at 30 characters, prefilled from the "note" extra,
 * with the "未填写" placeholder shown as empty. A TextWatcher keeps a remaining-character counter
 * current and trims input that goes past the cap. Tapping complete first sends a
 * "userAction"/"update" call carrying the updated UserInfo. It then returns the text to the caller
 * as the "note" extra with RESULT_OK and finishes.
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
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.UserInfo;

/**
 * 备注
 */

public class NoteActivity extends Activity implements View.OnClickListener {


    /**
     * Maximum remark length, used both for the remaining counter and for the trim check in
     * afterTextChanged.
     */
    private int num = 30;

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
    @BindView(R.id.activity_note)
    LinearLayout activityNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set is
        // rejected by the framework.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_note);

        // Bound after setContentView, because the binding searches the window's decor view for the
        // required ids.
        ButterKnife.bind(this);

        getDataFormIntent();
        initview();
    }

    private void getDataFormIntent() {

        Intent intent = getIntent();
        String note = intent.getStringExtra("note");
        String noNote = "未填写";
        // A missing extra gives null, and since "未填写".equals(null) is false the null goes to
        // setText, which shows an empty field.
        edittext.setText(noNote.equals(note) ? "" : note);
    }


    private void initview() {


        // Remaining count for the prefilled text, e.g. a 5-character note shows 25.
        tvNumber.setText("" + (num - edittext.getText().toString().length()));

        lyBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);





        edittext.addTextChangedListener(new TextWatcher() {
            // Holds the latest text from onTextChanged; afterTextChanged uses its length to decide
            // whether to trim.
            private CharSequence wordNum;// 记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;  //实时记录输入的字数
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter can briefly show a negative number, e.g. 31 characters shows -1
                // until the trim below runs.
                int number = num - s.length();
                tvNumber.setText("" + number);
                selectionStart = edittext.getSelectionStart();
                selectionEnd = edittext.getSelectionEnd();

                // Removes the character just before the cursor, e.g. typing a 31st character at
                // the end leaves the cursor at 31, so delete(30, 31) brings the text back to 30.
                if (wordNum.length() > num){
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart-1, selectionEnd);

                    // The cursor is clamped to the shortened length because setText replaces the
                    // content and the old end position may no longer exist.
                    int tempSelection = Math.min(selectionEnd, s.length());
                    edittext.setText(s);
                    edittext.setSelection(tempSelection);//设置光标位置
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

                // submitNote returns early with a toast when no user is stored, but the note is
                // still returned and the screen closed below.
                submitNote();

                Intent intent = new Intent();
                // The caller reads the result from the "note" extra; leaving through ly_back sets
                // no result, so the caller gets the default RESULT_CANCELED.
                intent.putExtra("note", edittext.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

        }
    }

    private void submitNote() {

        UserInfo userInfo = NewApplication.instance.getHmtUser();

        // A null user is treated as an expired login, and nothing is sent.
        if (userInfo == null) {
            ToastTools.showShort(getString(R.string.login_expire));
            return;
        }

        // Updates the UserInfo object held by NewApplication in place, so the new remark is set on
        // it even before the call is sent.
        userInfo.setRemark(edittext.getText().toString());//当前修改的备注

        // Calls the "update" action of "userAction", passing the updated UserInfo as its single
        // argument typed as UserInfo, together with the current ticket key.
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "update", new Class[]{UserInfo.class}, new Object[]{userInfo}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call, false);
    }
}
