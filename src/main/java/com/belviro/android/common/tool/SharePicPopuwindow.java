/*
 * Photo-choice popup inflated from R.layout.alert_dialog with take-photo, pick-photo and cancel
 * buttons. It is full width and content height, focusable, with a translucent dark background.
 * Cancel and taps above the pop_layout panel dismiss it; both photo buttons go to the caller's
 * listener.
 */
package com.belviro.android.common.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.com.belviro.R;

public class SharePicPopuwindow extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;

	public SharePicPopuwindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);

		btn_take_photo = (Button) mMenuView
				.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView
				.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});

		// Both buttons share one listener, so the caller must tell them apart from the View passed
		// to onClick.
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		
		// ARGB black with alpha 0xB0, i.e. 176 of 255, giving the dimmed backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		
		// 点击弹窗内容以外的区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Example: with pop_layout's top at 400 px, lifting a finger at y=120 dismisses,
				// and at y=500 it stays; every touch is consumed either way.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
