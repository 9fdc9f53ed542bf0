/*
 * Shows one fixed page: it sets its layout, takes its title from the mall_func string array and
 * closes on the back icon. Other screens open it through start.
 */
package com.belviro.android.mallnew.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.com.belviro.R;

/**
 * The "北斗服务" (BeiDou) function of the local-shop map: a titled page with a back button.
 */
public class MallBdActivity extends FragmentActivity {

    /**
     * No new-task flag is added, so the caller should pass an Activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MallBdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_bd);
        TextView title = findViewById(R.id.tv_mall_bd_title);
        // Reads the second entry of mall_func, so the array must hold at least two items.
        title.setText(getResources().getStringArray(R.array.mall_func)[1]);
        findViewById(R.id.iv_mall_bd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that opened this one.
                finish();
            }
        });
    }
}
