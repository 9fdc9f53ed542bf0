/*
 * Shows a version description screen: it sets a fixed title, hides the top bar's right icon, shows
 * the text passed in the "VersonDescribe" intent extra, and closes when the back area is tapped.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class VersionDescriptionActivity extends Activity {
    private LinearLayout mBack;
    private TextView mTextTop;
    private ImageView mRight;
    private TextView mVersonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_description);
        mTextTop = (TextView)findViewById(R.id.top_tv);
        mTextTop.setText("版本说明");
        mRight = (ImageView)findViewById(R.id.top_iv_right);
        mRight.setVisibility(View.GONE);
        mVersonText = (TextView)findViewById(R.id.id_verson_text);
        mBack = (LinearLayout)findViewById(R.id.ly_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionDescriptionActivity.this.finish();
            }
        });
        // If the extra is missing, getStringExtra returns null and the text view ends up showing
        // empty text.
        String describe = getIntent().getStringExtra("VersonDescribe");
        mVersonText.setText(describe);
    }
}
