/*
 * Screen for creating a custom group: a non-empty name of up to 30 characters and a summary of up
 * to 120 go into a CustomGroup of type "500", sent through CallUtils.sendClient as
 * CustomGroupAction.creatGroup. When sendClient returns true a progress dialog opens and the
 * screen waits. The result arrives later through createSunccess, which other code reaches through
 * the static weak reference createGroupActivity.
 */
package com.belviro.android.hmt.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.AdapteScreenUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.hmt.domain.CustomGroup;
import com.belviro.kotlin.sign_in.SignPresenter;

import java.lang.ref.WeakReference;

public class CreateGroupActivity extends BaseActivity {
	private LinearLayout lyBack;
	private ImageView imgRight;
	private TextView tvTop;	
	private Button btSubmit;
	private EditText edGroupName;
	private EditText edSummary;
	private String mItemUnique; // 待办事项唯一标识

	/**
	 * Set in onCreate and cleared in onDestroy, so callers must check both the reference and get()
	 * for null before calling createSunccess.
	 */
	public static WeakReference<CreateGroupActivity> createGroupActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_group_create);
		mItemUnique = getIntent().getStringExtra("itemUnique");
		createGroupActivity = new WeakReference<>(this);

		edGroupName = findViewById(R.id.ed_group_name);
		edSummary = findViewById(R.id.ed_group_summary);
		tvTop = findViewById(R.id.top_tv);
		imgRight = findViewById(R.id.top_iv_right);
		lyBack = findViewById(R.id.ly_back);
		
		btSubmit = findViewById(R.id.bt_submit);
		AdapteScreenUtils.adapteScreen(this, btSubmit, 340,40);
		
		InputFilter[] filters = {new InputFilter.LengthFilter(30)};
		InputFilter[] filters1 = {new InputFilter.LengthFilter(120)};
		edGroupName.setFilters(filters);
		edSummary.setFilters(filters1);
		
		tvTop.setText("创建群");
		imgRight.setVisibility(View.GONE);
		
		lyBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		btSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String groupName = edGroupName.getText().toString();
				// Only an exactly empty name is rejected; a name of spaces passes.
				if (groupName.equals("")) {
					Toast.makeText(CreateGroupActivity.this, "群名称不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String summary = edSummary.getText().toString();
				CustomGroup customGroup = new CustomGroup();
				customGroup.setName(groupName);
				customGroup.setBrief(summary);
				customGroup.setGrouptype("500");
				
				final Boolean isConnect = CallUtils.sendClient("CustomGroupAction",
						"creatGroup", new Class[] { CustomGroup.class },
						new Object[] { customGroup }, CreateGroupActivity.this);
				
				// The dialog opens only when sendClient returns true; otherwise the screen stays
				// as it is, and createSunccess checks the dialog for null.
				if (isConnect) {
					sfProgrssDialog = SFProgrssDialog.createProgrssDialog(CreateGroupActivity.this);
					sfProgrssDialog.showCustomProgrssDialog("");

				}
			}
		});
		edSummary.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// An Enter key event in the summary is consumed by returning true, so its default
				// handling is skipped; other actions return false and keep their default
				// behaviour.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		
	}
	public void createSunccess(){
		// Posted to the UI thread so the dialog, toast and finish run there, whichever thread
		// calls this method.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (sfProgrssDialog != null) {
					sfProgrssDialog.hideCustomProgressDialog();
				}
				// 完成任务通知后台
				if (mItemUnique != null) {
					// Reports the task named by the itemUnique extra as done, with a null
					// callback, so its outcome is not checked here.
					SignPresenter.INSTANCE.completeTask(mItemUnique, null);
				}
				Toast.makeText(CreateGroupActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		createGroupActivity = null;
	}
	
}
