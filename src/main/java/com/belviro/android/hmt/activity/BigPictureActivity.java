/*
 * Shows, in a full-screen PhotoView, the image file whose path arrives in the "path" intent extra.
 * Tapping the image plays the PhotoView's animaTo animation back to the position captured at
 * start, then closes the screen.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.example.com.belviro.R;

public class BigPictureActivity extends Activity {
	Info mRectF;
	PhotoView mImg2;
	RelativeLayout pic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_picture);
		pic = (RelativeLayout)findViewById(R.id.id_pic);
		mImg2 = (PhotoView) findViewById(R.id.img2);
		String path = getIntent().getStringExtra("path");
		// BitmapFactory.decodeFile returns null when the path is null or the file cannot be
		// decoded, and the view then shows no image.
		Bitmap bit = BitmapFactory.decodeFile(path);
		mImg2.setImageBitmap(bit);
		
		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		// 获取图片当前的位置信息
		mRectF = mImg2.getInfo();
		// The same Info captured on the previous line is reused as the target of the closing
		// animation in the click handler below.
		mImg2.animaFrom(mRectF);
		mImg2.enable();
		mImg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImg2.animaTo(mRectF, new Runnable() {
					@Override
					public void run() {
						mImg2.setVisibility(View.GONE);
					}

				});
				// finish is called straight after the closing animation is started, not from its
				// completion Runnable.
				finish();
				
			}
		});
		
	}

}
