/*
 * Shows a confirmation screen after an exhibition is created, carrying the exhibition id, name and
 * head picture from the launching Intent on to ShareToChooseActivity. start() packs the three
 * values under the same keys that getDataFromIntent() reads back in onCreate, before the views and
 * click listeners are set up. Both clickable views send their clicks to onClick, which ignores
 * rapid repeat taps and either closes the screen or opens the share chooser and then closes.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.oa.utils.RxViewUtils;

public class CreateExhibitionSuccessActivity extends BaseActivity {

    /**
     * Intent extra keys; start() writes literal strings that must stay equal to these constants,
     * or getDataFromIntent() reads defaults.
     */
    public static final String EXID_KEY="EXID";
    public static final String NAME_KEY="NAME";
    public static final String PIC_KEY="PIC";

    private LinearLayout ly_back;
    private TextView top_tv;
    private Button join_exhabation;
    private int exId;
    private String name;
    private String headPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exhibition_success);
        getDataFromIntent();
        initView();
        initListners();
    }


    /**
     * Entry point for callers, so the extra keys and their types are built in one place next to
     * the reader.
     */
    public static void start(Context context, int exId, String name, String headPic) {
        Intent starter = new Intent(context, CreateExhibitionSuccessActivity.class);
        starter.putExtra("EXID",exId);
        starter.putExtra("NAME",name);
        starter.putExtra("PIC",headPic);
        context.startActivity(starter);
    }


    private void getDataFromIntent() {
        Intent intent=getIntent();
        // A missing id falls back to -1, while the name and picture fall back to null.
        exId=intent.getIntExtra(EXID_KEY,-1);
        name=intent.getStringExtra(NAME_KEY);
        headPic=intent.getStringExtra(PIC_KEY);
    }

    private void initView() {
        ly_back=(LinearLayout)findViewById(R.id.ly_back);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("创建成功");
        join_exhabation=(Button)findViewById(R.id.join_exhabation);

    }

    private void initListners() {
        // The activity itself is the listener, so both views end up in onClick and are told apart
        // by view id.
        ly_back.setOnClickListener(this);
        join_exhabation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Returns early when RxViewUtils.isFastDoubleClick flags this view id within a 500 ms
        // window, so one double tap cannot open the share screen twice.
        if (RxViewUtils.isFastDoubleClick(v.getId(), 500L)) return;
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.join_exhabation:
                ShareToChooseActivity.start(this,exId,name,headPic);
                // Finishing after launching the share screen means Back from there skips this
                // confirmation page.
                finish();
                break;
        }

    }



}
