/*
 * Shows one group's name and summary and lets the user ask to join it. The group arrives as a
 * serializable intent extra under "group". Tapping the add button sends an applyGroup request with
 * the group's id through CallUtils and shows a progress dialog. A static reference to the live
 * instance lets other code reach reuqestFeedback, which shows the reply as a toast, hides the
 * dialog and closes the screen.
 */
package com.belviro.android.hmt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.hmt.domain.CustomGroup;

public class RequestAddGroupActivity extends BaseActivity {
	/**
	 * Points at the newest instance. onDestroy clears it only while it still points at this one,
	 * so an older instance being destroyed does not drop a newer one.
	 */
	public static RequestAddGroupActivity requestAddGroupActivity;
	private Button button;
	private CustomGroup customGroup;
	private TextView tvGroupSummary;
	private TextView tvGroupName;
	private TextView tvTop;
	private ImageView imgRight;
	private LinearLayout lyBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_add_group);
		requestAddGroupActivity=this;
		button = (Button) findViewById(R.id.bt_add_group);
		// Callers must put a CustomGroup under "group", since its name and brief are read below
		// without a null check.
		customGroup=(CustomGroup) getIntent().getSerializableExtra("group");
		tvGroupName = (TextView) findViewById(R.id.tv_group_name);
		tvGroupSummary = (TextView) findViewById(R.id.tv_group_summary);
		tvTop = (TextView) findViewById(R.id.top_tv);
		imgRight = (ImageView) findViewById(R.id.top_iv_right);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		tvTop.setText("加入群");
		imgRight.setVisibility(View.GONE);
		tvGroupName.setText(customGroup.getName());
		tvGroupSummary.setText(customGroup.getBrief());
		
		lyBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The Class array gives the parameter types beside the argument values, so both
				// arrays keep the same length and order: here one Integer for the group id.
				CallUtils.sendClient("CustomGroupAction", "applyGroup", new Class[] { Integer.class},new Object[] {customGroup.getId() },RequestAddGroupActivity.this);
				// Stored in the inherited dialog field so reuqestFeedback can hide it when the
				// reply comes.
				sfProgrssDialog = SFProgrssDialog.createProgrssDialog(RequestAddGroupActivity.this);
				sfProgrssDialog.showCustomProgrssDialog("");
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		if (requestAddGroupActivity == this) {
			requestAddGroupActivity = null;
		}
		super.onDestroy();
	}
	public void reuqestFeedback(final String msg){
		// Posted to the UI thread so callers on any thread can use it, because the toast, the
		// dialog and finish must run on the main thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(RequestAddGroupActivity.this, msg, Toast.LENGTH_SHORT).show();
				if(sfProgrssDialog!=null){
					sfProgrssDialog.hideCustomProgressDialog();
				}
				finish();
			}
		});
	}
}
