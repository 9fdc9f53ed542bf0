/*
 * Edits a friend's remark name of up to 20 characters, with a live count of the characters left.
 * Confirming sends a Friend, with userid as friendname and the text as markname, through
 * CallUtils.sendClient to friendAction/serverUpdateFriend. It then reports the new name to the
 * optional listener and dismisses. Views are only available after onCreate, when the dialog is
 * first shown.
 */
package com.belviro.android.hmt.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.hmt.domain.Friend;

public class RadarDialog extends Dialog {

	private TextView iv_cancel;
	private TextView iv_ok;
	private TextView usable_number;
	private EditText edit;
	/**
	 * Maximum remark length, used both for the counter and for trimming input.
	 */
	private int num = 20;
	private String userid;
	private Context mContext;
	private String nickname;
	private OnChangeNickNameListener onChangeNickNameListener;

	public RadarDialog(Context context) {
		super(context);
	}

	/**
	 * This constructor stores the context used by sendClient and the id and name shown in the
	 * form.
	 */
	public RadarDialog(Context context, String userid, String nickname) {
		super(context);
		mContext = context;
		this.userid = userid;
		this.nickname = nickname;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.radar_dialog);// 此处可以设置你的布局文件
		edit = (EditText) findViewById(R.id.et_radar_dialog); //输入备注
		usable_number = (TextView) findViewById(R.id.tv_usable_number); //输入备注的数量
		iv_cancel = (TextView) findViewById(R.id.tv_dialog_cancel); //取消按钮	
		iv_ok = (TextView) findViewById(R.id.tv_dialog_ok); //确定按钮
		
		edit.setText(nickname);
		// Starts the counter from the prefilled name; a 5-character nickname shows 15.
		usable_number.setText(""+(num-edit.getText().length())); //设置可是数量
		// 取消
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 确定
		iv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Friend friend = new Friend();
					friend.setFriendname(userid);
					friend.setMarkname(edit.getText().toString());
			CallUtils.sendClient("friendAction", "serverUpdateFriend",
							new Class[] { Friend.class }, new Object[] {
									friend }, mContext);
				if (onChangeNickNameListener != null) {
					onChangeNickNameListener.changeNickName(edit.getText().toString());
				}
				dismiss();
			}});
			// 动态显示数字
		edit.addTextChangedListener(new TextWatcher() {
			// Cursor positions read after each change, used to delete the excess character before
			// the cursor.
			private int selectionEnd;
			private int selectionStart;
			private CharSequence wordNum;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Holds the latest text so afterTextChanged can compare its length with the limit.
				wordNum = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = num - s.length();
				usable_number.setText("" + number);
				selectionStart = edit.getSelectionStart();
				selectionEnd = edit.getSelectionEnd();
				// For example, typing a 21st character at the end shows -1. It deletes the range
				// 20 to 21 and resets the text, which runs this watcher again and shows 0. The
				// cursor then moves to min(21, 20) = 20.
				if (wordNum.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = Math.min(selectionEnd, s.length());
					edit.setText(s);
					edit.setSelection(tempSelection);
				}

			}
		});

	}

	public void setOnChangeNickNameListener(OnChangeNickNameListener onChangeNickNameListener) {
		this.onChangeNickNameListener = onChangeNickNameListener;
	}
	public interface OnChangeNickNameListener{
		void changeNickName(String nickName);
	}

}
