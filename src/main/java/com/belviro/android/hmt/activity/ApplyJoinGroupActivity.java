/*
 * Lets the user write a short application message and ask to join the group whose id arrives in
 * the "groupId" extra. The text is limited to num characters, and a counter shows how many remain.
 * Tapping complete sends the id and trimmed text to the server and shows a progress dialog.
 * reuqestFeedback later shows the reply, hides the dialog and closes the screen. A static field
 * holds the live instance.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;

public class ApplyJoinGroupActivity extends Activity implements View.OnClickListener {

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
    private SFProgrssDialog sfProgrssDialog;
    /**
     * Defaults to 0 when the intent carries no "groupId" extra.
     */
    private int groupId;
    /**
     * Maximum message length, used both for the remaining-count display and for trimming.
     */
    private int num = 50;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static ApplyJoinGroupActivity applyJoinGroupActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_join_group);
        ButterKnife.bind(this);
        applyJoinGroupActivity = this;
        getDataFormIntent();
        initview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only cleared if it still points here, so a newer instance created first keeps its
        // reference.
        if (applyJoinGroupActivity == this) {
            applyJoinGroupActivity = null;
        }
    }

    /**
     * 获取intent传递过来的群id
     */
    private void getDataFormIntent() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", 0);

    }

    private void initview() {
        lyBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        // setFilters replaces any filters the layout set, leaving only the emoji filter.
        InputFilter[] emojiFilters = {EmojiFilters.getFilters(this)};
        edittext.setFilters(emojiFilters);
        edittext.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captures the new text here so afterTextChanged, which runs next, can check its
                // length.
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 30 characters shows 20; after a paste it can briefly show a
                // negative number before trimming.
                int number = num - s.length();
                tvNumber.setText("" + number);
                selectionStart = edittext.getSelectionStart();
                selectionEnd = edittext.getSelectionEnd();
                // Each pass removes the character just before the cursor; changing the text
                // re-enters this watcher, so trimming repeats until the length is at most 50.
                if (wordNum.length() > num) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd);
                    // Clamps the old cursor end to the new, shorter length so setSelection stays
                    // in range.
                    int tempSelection = Math.min(selectionEnd, s.length());
                    edittext.setText(s);
                    edittext.setSelection(tempSelection);//恢复光标位置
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
                RequestJoinGroup();
                break;
        }
    }

    /**
     * 申请加入群聊
     */
    private void RequestJoinGroup() {
        // The dialog is shown right after sending without checking sendClient's result, and
        // reuqestFeedback hides it.
        CallUtils.sendClient("CustomGroupAction", "applyGroup",
                new Class[]{Integer.class, String.class},
                new Object[]{groupId, edittext.getText().toString().trim()}, this);

        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");

    }

    /**
     * Shows the server message as a toast, dismisses the dialog if one was created, and closes the
     * screen.
     */
    public void reuqestFeedback(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (sfProgrssDialog != null) {
            sfProgrssDialog.hideCustomProgressDialog();
        }
        finish();
    }
}
