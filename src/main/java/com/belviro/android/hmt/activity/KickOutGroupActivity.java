/*
 * Shows a notice that the user was removed from a group. It reads the group name, time, the name
 * of the person who acted and a picture path as string extras from the launching Intent, and
 * displays them, with the picture drawn as a circle. Nothing is stored or sent, and the back area
 * only finishes the screen.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.base_library.utils.ImageLoadUtil;

/**
 * Description: 被移出群的通知详情（群、时间、操作人）
 */
public class KickOutGroupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_kick_out_group);
        Intent intent = getIntent();
        String groupName = intent.getStringExtra("groupName");
        String time = intent.getStringExtra("time");
        String dealName = intent.getStringExtra("dealName");
        String pic = intent.getStringExtra("pic");

        ((TextView) findViewById(R.id.top_tv)).setText("群通知");
        findViewById(R.id.ly_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_group_name)).setText(groupName);
        ((TextView) findViewById(R.id.tv_kick_out_time)).setText(time);
        ((TextView) findViewById(R.id.tv_dealname)).setText(dealName);
        // Unlike FaceToFaceGridviewAdapter.bind, this does not check for a full address, so the
        // "pic" extra is expected to be a path relative to HMT_HOST.
        ImageLoadUtil.INSTANCE.loadCircle(this, MyApplication.HMT_HOST + pic, (ImageView) findViewById(R.id.iv_headpic));
    }
}
