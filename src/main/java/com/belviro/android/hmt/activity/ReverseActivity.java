/*
 * Flips an image when tapped. Each click runs a RotateAnimation around the image's centre, and on
 * the first progress callback past the halfway mark the picture switches between two drawables.
 * enableRefresh limits the switch to once per click, and flag records which picture comes next.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.android.hmt.animation.RotateAnimation;

public class ReverseActivity extends Activity implements View.OnClickListener,RotateAnimation.InterpolatedTimeListener{
private ImageView imageView;
/**
 * 0 means demo1 is shown next and 1 means demo2, and the value alternates with each switch.
 */
private int flag=0;
boolean enableRefresh = false;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_reversal);
	imageView=(ImageView) findViewById(R.id.revese);
	imageView.setOnClickListener(this);
}

@Override
public void onClick(View v) {
	enableRefresh = true;  //开启变换 ， 在interpolatedTime()才会变换图案
	//图片对象绕着自身中心点旋转
	float centerX = imageView.getWidth() / 2.0f;
	float centerY = imageView.getHeight() / 2.0f;
	RotateAnimation rotation = new RotateAnimation(centerX,centerY,true);
	rotation.setInterpolatedTimeListener(this);
	rotation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
	imageView.startAnimation(rotation);
	
}

@Override
public void interpolatedTime(float interpolatedTime) {
	if(enableRefresh && interpolatedTime > 0.5f){   //不设置的话 ， 立刻开始改变图案
		 if(flag==0)
		 {
			 imageView.setImageResource(R.mipmap.demo1);
			 flag=1;
		 }else if(flag==1)
		 {
			 imageView.setImageResource(R.mipmap.demo2);
			 flag=0;
		 }
	// Reset so later callbacks of the same animation leave the image alone.
	enableRefresh = false;
	}
	
}
}
