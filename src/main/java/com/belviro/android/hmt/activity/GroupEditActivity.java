/*
 * Edits one text property of a group, chosen by the "pageType" extra: its name, its summary, or
 * the user's nickname in it. onCreate reads the extras, sets the title and a length cap for the
 * chosen type, and prefills the editor. Save trims the text, rejects empty input with a toast, and
 * sends a request through CallUtils.sendClient. reviseSuccess, saveNickSucess and reviseFail
 * report the outcome, each posting its work through runOnUiThread. On success the trimmed text
 * goes back to the caller as the "content" extra with RESULT_OK.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.GroupNickNameTools;

import java.lang.ref.WeakReference;

public class GroupEditActivity extends BaseActivity{

	private ImageView imgTopRight;
	private LinearLayout lyBack;
	private TextView tvTopRight;
	private TextView tvTop;
	private String etContent;
	private EditText editText;
	private String hintContent;
	private int groupId;
	private String pageType;
	/**
	 * Lets other code reach the open screen without keeping it alive. It is set in onCreate and
	 * nulled in onDestroy, so both the field and get() can be null.
	 */
	public static WeakReference<GroupEditActivity> groupEditActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_edit);
		groupEditActivity=new WeakReference<>(this);
		Intent intent=getIntent();
		pageType = intent.getStringExtra("pageType");
		// If the extra is missing, groupId becomes 0.
		groupId = intent.getIntExtra("groupId", 0);
		hintContent = intent.getStringExtra("content");
		editText = (EditText) findViewById(R.id.et_content);
		tvTopRight = (TextView) findViewById(R.id.top_tv_right);
		imgTopRight = (ImageView) findViewById(R.id.top_iv_right);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		tvTop = (TextView) findViewById(R.id.top_tv);
		// Any other pageType, null included, keeps the default title and gets no length filter,
		// yet save treats it as a name edit through the final else branch.
		if ("name".equals(pageType)) {
			tvTop.setText("群名称");
			// Pasting 40 characters here keeps only the first 30.
			InputFilter[] filters = {new InputFilter.LengthFilter(30)};
			editText.setFilters(filters);

		}
		else if ("summary".equals(pageType)) {
			tvTop.setText("群简介");
			InputFilter[] filters = {new InputFilter.LengthFilter(120)};
			editText.setFilters(filters);

		}
		else if("nick".equals(pageType)){
			tvTop.setText("群昵称");
			InputFilter[] filters = {new InputFilter.LengthFilter(20)};
			editText.setFilters(filters);
		}

		// Runs after the filter is set, so a prefilled value longer than the cap is cut to fit.
		editText.setText(hintContent);
		imgTopRight.setVisibility(View.GONE);
		tvTopRight.setVisibility(View.VISIBLE);
		tvTopRight.setText("保存");
		lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTopRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in a field so the success callbacks return the exact trimmed text that was
				// sent, even if the editor changes afterwards.
				etContent = editText.getText().toString().trim();
				// Whitespace-only input such as "   " trims to "" and is rejected here.
				if (TextUtils.isEmpty(etContent)) {
					Toast.makeText(GroupEditActivity.this, "输入的内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					if ("summary".equals(pageType)) {
						CallUtils.sendClient(
								"CustomGroupAction",
								"modificationGroupBrief", new Class[] {
										String.class, Integer.class },
								new Object[] { etContent, groupId },GroupEditActivity.this);
					}
					else if ("nick".equals(pageType)) {

						// The local nickname is changed before the request is sent, and nothing
						// here reverts it when reviseFail is called.
						GroupNickNameTools.changeLocalGroupNickName(NewApplication.instance.getCurrentUser().getName(),groupId+"",etContent);
						// The Class array must match the Object array position by position. This
						// method takes (Integer, String), while the group methods take (String,
						// Integer).
						CallUtils.sendClient(
								"groupMemberAction",
								"saveGroupNickname", new Class[] {
										Integer.class, String.class },
								new Object[] { groupId, etContent },GroupEditActivity.this);
					}
					else {
						CallUtils.sendClient(
								"CustomGroupAction",
								"modificationGroupName", new Class[] {
										String.class, Integer.class },
								new Object[] { etContent, groupId },GroupEditActivity.this);
					}
				}

			}
		});
		// Swallow the Enter key so no line break gets into the text
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Soft-keyboard actions can arrive with a null event and pass through. Returning
				// true consumes a hardware Enter.
				if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
					return true;
				}
				return false;
			}
		});


	}

	public void reviseSuccess(String groupBriefs) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// Returns the text captured at save time rather than the callback argument.
				intent.putExtra("content", etContent);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	public void reviseFail(String message){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The screen stays open, so the user can edit the text and save again.
				Toast.makeText(GroupEditActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void saveNickSucess(String groupNickname){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.putExtra("content", etContent);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clears the reference first, so code reading it sees no screen once destruction starts.
		groupEditActivity=null;
		super.onDestroy();
	}


}
