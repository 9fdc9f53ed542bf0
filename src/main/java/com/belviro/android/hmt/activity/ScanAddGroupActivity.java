/*
 * Shows a group's id, name and brief from the "customGroupVo" intent extra and lets the user apply
 * to join the group whose id comes from the "groupId" extra. Pressing the button sends an
 * "applyGroup" request through CallUtils.sendClient and shows a progress dialog. reuqestFeedback
 * then toasts a message, hides that dialog and closes the screen on the UI thread.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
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
import com.belviro.hmt.vo.CustomGroupVo;

public class ScanAddGroupActivity extends BaseActivity {
	private TextView tvTop;
	private LinearLayout lyBack;
	private ImageView imageView;
	private TextView tvGroupId;
	private TextView tvGroupName;
	private TextView tvBrief;
	private String groupId;
	private Button button;
	private CustomGroup customGroup;
	private SFProgrssDialog sfProgrssDialog;

	/**
	 * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
	 */
	public static ScanAddGroupActivity scanAddGroupActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_group_detail);
		// Assigned before any view lookup, so the static reference is set from the start of
		// onCreate.
		scanAddGroupActivity = this;
		tvGroupId = (TextView) findViewById(R.id.tv_group_id);
		tvGroupName = (TextView) findViewById(R.id.tv_group_name);
		tvBrief = (TextView) findViewById(R.id.tv_group_brief);
		tvTop = (TextView) findViewById(R.id.top_tv);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		button = (Button) findViewById(R.id.bt_add_group);
		imageView = (ImageView) findViewById(R.id.top_iv_right);
		imageView.setVisibility(View.GONE);
		Intent intent = getIntent();
		// groupId must be a decimal integer string, because the join button passes it through
		// Integer.parseInt; a missing or non-numeric extra makes that click throw
		// NumberFormatException.
		groupId = intent.getStringExtra("groupId");
		tvTop.setText("群详情");

		lyBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final CustomGroupVo customGroupVo = (CustomGroupVo) getIntent().getSerializableExtra("customGroupVo");
		// The displayed values come only from the serialized extra, and setView dereferences it,
		// so this screen needs "customGroupVo" to be present.
		setView(customGroupVo);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is boxed as an Integer to match the single Integer.class entry in the
				// parameter-type array beside it.
				CallUtils.sendClient("CustomGroupAction", "applyGroup", new Class[] {Integer.class },
						new Object[] { Integer.parseInt(groupId) }, ScanAddGroupActivity.this);
				// A new dialog is created on each click and the field keeps only the latest one,
				// so reuqestFeedback hides only the most recent dialog.
				sfProgrssDialog = SFProgrssDialog.createProgrssDialog(ScanAddGroupActivity.this);
				sfProgrssDialog.showCustomProgrssDialog("");
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The static is cleared only if it still points at this instance, so a newer instance
		// created before this one is destroyed keeps its reference.
		if (scanAddGroupActivity == this) {
			scanAddGroupActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * 网络获取群 详情对象 群对象
	 */
	private void getInfoDetail() {
		Intent intent = getIntent();
		// Re-reads the id from the intent instead of relying on the field, then requests
		// "newGroupDetail" with the same parse rule as the join button.
		groupId = intent.getStringExtra("groupId");

		final int id = Integer.parseInt(groupId);
		CallUtils.sendClient("CustomGroupAction", "newGroupDetail", new Class[] { Integer.class }, new Object[] { id },
				this);

	}

	/**
	 * 设置数据给视图
	 * 
	 * @param customGroup
	 */
	public void setView(CustomGroupVo customGroup) {
		// Appending "" turns each value into a String, so a null id, name or brief shows as the
		// text "null" instead of throwing.
		tvGroupId.setText(customGroup.getId()+"");
		tvGroupName.setText(customGroup.getName()+"");
		tvBrief.setText(customGroup.getBrief()+"");
	}

	public void reuqestFeedback(final String msg) {
		// Posting to the UI thread lets any thread call this; the toast, the dialog dismissal and
		// finish then run on the main thread in that order.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(ScanAddGroupActivity.this, msg, Toast.LENGTH_SHORT).show();
				// A dialog exists only after the join button was pressed, so feedback that arrives
				// without one skips the hide.
				if (sfProgrssDialog != null) {
					sfProgrssDialog.hideCustomProgressDialog();
				}
				finish();
			}
		});

	}
}
