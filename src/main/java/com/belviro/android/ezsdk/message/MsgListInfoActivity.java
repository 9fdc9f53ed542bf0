/*
 * Shows one alarm record that arrives as a Serializable Intent extra. onCreate binds the views,
 * reads the record in initVariables and then fills the views in initView; that order must hold
 * because initView dereferences the record. The alarm type maps to an icon and label exactly as in
 * MessageListAdapter, and the screen also shows the full timestamp and the alarm name.
 */
package com.belviro.android.ezsdk.message;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.ezsdk.bean.MessageListEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgListInfoActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_type)
    TextView tvType;

    private MessageListEntity.EZAlarmInfo ezAlarmInfo;

    /**
     * Matches the literal key MessageListAdapter uses when starting this activity.
     */
    public final static String MSG = "msg";
    private final DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_msg_list_info);
        ButterKnife.bind(this);
        initVariables();
        initView();
    }

    private void initView() {
        int imageId = -1;
        String alarmText = "";

        // Same mapping as the list rows: unknown types leave imageId at -1 and an empty label, so
        // both copies must change together.
        switch (ezAlarmInfo.getAlarmType()) {
            case 10000:
                imageId = R.mipmap.message_infrared;
                alarmText = "人体感应事件";
                break;
            case 10002:
                imageId = R.mipmap.message_f1;
                alarmText = "移动侦测报警";
                break;
            case 10018:
                imageId = R.mipmap.message_curtain;
                alarmText = "幕帘报警";
                break;
            case 10004:
                imageId = R.mipmap.message_door;
                alarmText = "门磁报警";
                break;
            case 10009:
                imageId = R.mipmap.message_callhelp;
                alarmText = "紧急按钮报警";
                break;
            case 10008:
                imageId = R.mipmap.message_water;
                alarmText = "水浸报警";
                break;
            case 10010:
                imageId = R.mipmap.message_infrared;
                alarmText = "人体感应事件";
                break;
        }

        ivImage.setImageResource(imageId);
        tvType.setText(alarmText);
        // The alarm time is read as epoch milliseconds and formatted as date plus 24-hour time in
        // the device's default time zone.
        tvTime.setText(mDateFormat.format(new Date(ezAlarmInfo.getAlarmTime())));
        tvFrom.setText("来自" + ezAlarmInfo.getAlarmName());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initVariables() {
        ezAlarmInfo = (MessageListEntity.EZAlarmInfo) getIntent().getSerializableExtra(MSG);
    }
}
