/*
 * Shows a notice screen that has two controls, an image and a text, and either one closes the
 * screen. The static start method launches it from a Context without any extras.
 */
package com.belviro.paylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belviro.paylibrary.R;

public class HmNoMessageActivity extends AppCompatActivity {

    private ImageView deleteImage;

    private TextView knowText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null until the
        // content view exists.
        setContentView(R.layout.hm_activity_no_message);
        initViews();
    }

    private void initViews() {
        deleteImage = (ImageView) findViewById(R.id.hm_no_delete);
        knowText = (TextView) findViewById(R.id.hm_tv_know);
        // Both click listeners only call finish, so the screen returns to whatever activity
        // launched it.
        knowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HmNoMessageActivity.this.finish();
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HmNoMessageActivity.this.finish();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HmNoMessageActivity.class);
        context.startActivity(intent);
    }
}
