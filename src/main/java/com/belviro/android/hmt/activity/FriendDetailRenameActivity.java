/*
 * Lets the user edit a friend's remark and hands it back to the caller as the activity result. The
 * caller picks one of two startForResult forms. With only a nickname, the checked remark comes
 * straight back as the "remark" extra. With a ContactPersonFriend and a group id, a
 * serverUpdateFriend call is sent, and onFriendRemarkEvent later returns the updated Friend as the
 * "friend" extra. initViews reads the extras, so contactFriend, mGroupId and mNickName are set
 * before any click is handled.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.data.event.EBFriendInfoEvent;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.Friend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendDetailRenameActivity extends BaseActivity {

    @BindView(R.id.textTopTitle)
    TextView textTopTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.rename)
    EditText rename;
    /**
     * Null when the screen was opened by the nickname-only startForResult, which puts no such
     * extra.
     */
    private ContactPersonFriend contactFriend;
    /**
     * Is -1 when no groupId extra was given. onViewClicked uses -1 to return the remark locally
     * instead of sending the server update.
     */
    private int mGroupId;
    private String mNickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rename_friend;
    }

    public static void startForResult(Activity activity, int requestCode, String nickName) {
        Intent intent = new Intent(activity, FriendDetailRenameActivity.class);
        intent.putExtra("nickName", nickName);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode, ContactPersonFriend contactFriend, Integer groupId) {
        Intent intent = new Intent(activity, FriendDetailRenameActivity.class);
        intent.putExtra("contactFriend", contactFriend);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initDatas() {

    }
    @Override
    public void initViews() {

        contactFriend = (ContactPersonFriend)getIntent().getSerializableExtra("contactFriend");
        mGroupId = getIntent().getIntExtra("groupId", -1);
        mNickName = getIntent().getStringExtra("nickName");

        textTopTitle.setText("设置备注");
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // Typed or pasted text goes through the emoji filter and is cut at 16 characters.
        rename.setFilters(new InputFilter[]{EmojiFilters.getFilters(this), new InputFilter.LengthFilter(16)});
        // An existing mark name takes priority over the nickname. With neither present, the field
        // is set with null text and starts empty.
        if (contactFriend == null || contactFriend.getMarkName() == null) {
            rename.setText(mNickName);
        }else {
            rename.setText(contactFriend.getMarkName());
        }
        // The cursor goes to the trimmed length, which can never exceed the text length, so
        // setSelection stays in range.
        int length = rename.getText().toString().trim().length();
        rename.setSelection(length);
    }

    @OnClick({R.id.ivBack, R.id.delete, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.delete:
                rename.setText(null);
                break;
            case R.id.tv_right:
                String addName = rename.getText().toString();
                // The pattern accepts one or more CJK unified ideographs, ASCII letters, digits or
                // underscores. For example "Tom_1" passes, while "Tom 1" or an empty field shows
                // the toast and keeps the screen open.
                Pattern p=Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9\\d_]+$", Pattern.CASE_INSENSITIVE + Pattern.UNICODE_CASE);
                Matcher m = p.matcher(addName);
                if (!m.find()) {
                    Toast.makeText(this,"请输入合法字符，备注只能由数字、汉字、字母和下划线组成",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mGroupId == -1){
                    //仅传入昵称时，直接把备注返回给调用方
                    Intent intent1 = new Intent();
                    intent1.putExtra("remark", rename.getText().toString().trim());
                    setResult(RESULT_OK, intent1);
                    finish();
                    return;
                }
                Friend friend = new Friend();
                friend.setFriendname(contactFriend.getFriendName());
                // True when the edited text equals the stored mark name exactly. Then nothing is
                // sent and the screen closes without setting a result.
                boolean isNameChanged = addName.equals(contactFriend.getMarkName());
                if (isNameChanged) {
                    finish();
                    return;
                }
                if (!isNameChanged){
                    friend.setMarkname(rename.getText().toString());
                }else {
                    friend.setMarkname(rename.getText().toString());
                }
                // The request carries the friend name, the untrimmed new mark name and the group
                // id. The screen stays open until onFriendRemarkEvent reports the outcome.
                friend.setGroupid(mGroupId);
                CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                        "friendAction", "serverUpdateFriend", new Class[]{Friend.class}, new Object[]{friend},
                        NewApplication.instance.getTicketKey()),false);

                break;
        }
    }

    @Override
    public boolean useEventBus() {return true;}

    /**
     * Runs on the main thread. On success, a null mark name in the returned Friend is replaced by
     * the one held before editing, and the Friend goes back as the "friend" extra. On failure a
     * toast is shown and the user can save again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendRemarkEvent(EBFriendInfoEvent.ChangeFriendRemarkEvent event){
        if (event.result){
            Intent intent = new Intent();
            if (event.mFriend.getMarkname() == null){
                event.mFriend.setMarkname(contactFriend.getMarkName());
            }
            intent.putExtra("friend", event.mFriend);
            FriendDetailRenameActivity.this.setResult(RESULT_OK, intent);
            finish();
        }else {
            ToastTools.showShort("更改信息失败");
        }
    }
}
