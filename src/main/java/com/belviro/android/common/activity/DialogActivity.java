/*
 * Runs an activity styled as a dialog and sets it up from intent extras. The extra "oneBt" shows a
 * single confirm button, and any other value shows the submit/cancel row. Each text extra that is
 * present replaces a default label. Any button tap, or an EventBus SuccessConnect event, finishes
 * the dialog and clears HomeActivity.dialogIsShow. Confirm opens MainActivity with action
 * "startLogin", and submit calls Client.INSTANCE.createReconnectClientServer.
 */
package com.belviro.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.tools.Client;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义Dialog
 * Dialog 是Activity类型
 *
 */
public class DialogActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvSubmit;
    private TextView tvCancel;
    private View line1;
    private View line3;
    /**
     * Static, so it is shared across instances, and each onCreate overwrites it with the latest
     * "dialogType" extra.
     */
    public static String dialogType;
    private LinearLayout lyButton;
    public DialogClickEvent dialogClickEvent;

    private String correcttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvSubmit = findViewById(R.id.tv_submit);
        tvCancel = findViewById(R.id.tv_cancel);
        lyButton = findViewById(R.id.ly_button);
        line1 = findViewById(R.id.line1);
        line3 = findViewById(R.id.line3);
        dialogType = getIntent().getStringExtra("dialogType");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String confirm = getIntent().getStringExtra("confirm");
        String submit = getIntent().getStringExtra("submit");
        String cancel = getIntent().getStringExtra("cancel");
        correcttime = getIntent().getStringExtra("correcttime");
        // Each layout hides the divider that belongs to the other one: line3 in single-button mode
        // and line1 in two-button mode.
        if ("oneBt".equals(dialogType)){
            tvConfirm.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
        }else {
            lyButton.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
        }
        if(title != null) tvTitle.setText(title);
        if(content != null)tvContent.setText(content);
        if(confirm != null) tvConfirm.setText(confirm);
        if(submit != null) tvSubmit.setText(submit);
        if(cancel != null) tvCancel.setText(cancel);
        tvConfirm.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Registered for the whole lifetime of the activity, so a SuccessConnect event can close
        // the dialog at any time.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void confirmClick(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("action", "startLogin");
        startActivity(intent);
    }
    public void submitClick(){
        Client.INSTANCE.createReconnectClientServer();
    }
    public void cancelClick(){
    }
    /**
     * Left empty, so the back key does nothing. The dialog closes only through a button or a
     * SuccessConnect event.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // When the "correcttime" extra equals "correcttime", confirm only closes the
                // dialog and does not open MainActivity.
                if ("correcttime".equals(correcttime)) {
                    finish();
                } else {
                    confirmClick();
                }
                break;
            case R.id.tv_submit:
                submitClick();
                break;
            case R.id.tv_cancel:
                cancelClick();
                break;
        }
        // Runs after every case, including an unmatched id, so any click closes the dialog.
        finish();
        HomeActivity.dialogIsShow = false;
    }
    /**
     * Calls confrim on the given listener straight away and keeps no reference to it.
     */
    public void setlistener(DialogClickEvent btnListen) {
        btnListen.confrim();
    }
    public interface DialogClickEvent {
        public void confrim();
        public void submit();
        public void cancel();
    }

    /**
     * Delivered on the main thread, so finishing here is done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessConnect(EBMsgEvent.SuccessConnect event) {
        finish();
        HomeActivity.dialogIsShow = false;
    }
}
