/*
 * Shows the result of a payment. start stores the amount and the payment type as intent extras
 * under "money" and "payType". onCreate sets the layout, finds the views and then reads those
 * extras back in showPayInfo. Tapping the complete image closes the screen.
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

public class HmPayResultActivity extends AppCompatActivity {

    private TextView moneyText;

    private TextView payTypeText;

    private ImageView completeImage;

    public static void start(Context context, double money, String type) {
        Intent intent = new Intent(context, HmPayResultActivity.class);
        // These keys must match the ones read in showPayInfo, or the screen will show the default
        // values.
        intent.putExtra("money", money);
        intent.putExtra("payType", type);
        context.startActivity(intent);
    }

    private void initViews() {
        moneyText = (TextView) findViewById(R.id.hm_tv_money);
        payTypeText = (TextView) findViewById(R.id.hm_tv_pay_types);
        completeImage = (ImageView) findViewById(R.id.hm_iv_complete);
        completeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HmPayResultActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_hm_pay_result);
        // initViews must run before showPayInfo, because it assigns the text views that
        // showPayInfo writes to.
        initViews();
        showPayInfo();
    }

    private void showPayInfo (){
        Intent intent = getIntent();
        // If no "money" extra is present, the amount is 0. String.valueOf then shows it as "0.0",
        // and an amount of 12.5 shows as "12.5".
        double money = intent.getDoubleExtra("money",0);
        String type = intent.getStringExtra("payType");
        moneyText.setText(String.valueOf(money));
        // A null type leaves the pay-type text as the layout defines it.
        if (type!=null)
            payTypeText.setText(type);
    }
}
