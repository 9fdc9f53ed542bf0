/*
 * Shows the under-review notice screen; its only action is the back area, which opens
 * MainMarketActivity and closes this screen.
 */
package com.belviro.android.seller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.mall.activity.MainMarketActivity;

public class ReviewingActivity extends BaseActivity {
	private TextView mTop;
	private LinearLayout mBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reviewing);
		this.initView();
	}
	
	private void initView() {
		this.mTop=findViewById(R.id.top_tv);
		this.mTop.setText("申请审核中");
		this.mBack=findViewById(R.id.ly_back);
		this.mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back goes to the market screen instead of the previous one, and finish() removes
				// this screen so that returning from the market does not land here again.
				Intent intent=new Intent(ReviewingActivity.this,MainMarketActivity.class);
				startActivity(intent);
				ReviewingActivity.this.finish();
			}
		});
	}
	
}
