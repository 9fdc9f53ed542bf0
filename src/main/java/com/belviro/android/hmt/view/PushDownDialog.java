/*
 * Shows push_down_layout in a dialog with the pushdowndialog style, and exposes its circular
 * progress bar and cancel image as public fields so callers can drive progress and attach a cancel
 * handler.
 */
package com.belviro.android.hmt.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.example.com.belviro.R;

public class PushDownDialog extends Dialog {
	
	public CircleProgressBar circleProgressBar;
	public ImageView image_cancel;
	
	
	
	public PushDownDialog(Context context) {
		super(context,R.style.pushdowndialog);
		this.setContentView(R.layout.push_down_layout);
		circleProgressBar= (CircleProgressBar) this.findViewById(R.id.circleprogressbar);
		image_cancel = (ImageView)this.findViewById(R.id.image_cancel);
	}
}
