/*
 * Acts only as a hand-off: on creation it sets a layout, calls the platform switch with the
 * "AGRI_PRODUCT" key, and finishes itself at once.
 */
package com.belviro.android.six;

import android.app.Activity;
import android.os.Bundle;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.PlatFormChange;

public class AgriProductActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chci2);

		PlatFormChange.changePlatForm(this, "AGRI_PRODUCT");

		this.finish();
	}

}
