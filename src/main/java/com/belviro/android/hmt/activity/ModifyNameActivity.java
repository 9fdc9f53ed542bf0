/*
 * Lets the user edit their nickname and saves it to the server, to the shared in-memory user and
 * to the local database. The current name comes from the "name" extra, and tapping complete with
 * non-empty text calls submitName, which changes the shared UserInfo at once, remembers the old
 * name and sends an update call. success() then writes the name to the matching local
 * CurrentUserInfo row, returns it as a RESULT_OK extra and closes the screen. A
 * UserInfoUpdateFailtureEvent on the bus instead hides the loading popup, restores the old name
 * and shows the error.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.circle.event.UserInfoUpdateFailtureEvent;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ModifyNameActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in finish or onDestroy, giving other code the open instance while
     * the screen is live.
     */
    public static ModifyNameActivity mActivity;
    @BindView(R.id.top_iv_left)
    ImageView topIvLeft;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.activity_modify_name)
    LinearLayout activityModifyName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * The database handle is taken once, when the screen object is constructed, from the shared
     * Dbutils instance.
     */
    DbManager dm = Dbutils.getInstance().getDM();
    /**
     * Holds the nickname from before the pending update, so a failure can put it back.
     */
    private String mOldNickname;
    /**
     * True from submitName until success or the failure event; a failure event with no update
     * pending does not touch the name.
     */
    private boolean mNamePending;
    /**
     * Built from the current user when the new nickname is saved. The
     * "name" column is matched against the user id.
     */
    WhereBuilder whereBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and setContentView,
        // because window features cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        ButterKnife.bind(this);
        // Runs after binding so edittext exists; the cursor goes to the end, so a 5-character name
        // leaves it at position 5.
        getDataFormIntent();
        initView();
        mActivity = this;
        // Registered here and unregistered in onDestroy, so errorInfo only receives failures while
        // the screen is alive.
        EventBusUtils.getInstance().register(this);
    }

    private void getDataFormIntent() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        if (name != null) {
            edittext.setText(name);
            edittext.setSelection(name.length());
        }
    }

    private void initView() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext.setText("");
            }
        });
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = edittext.getText().toString();
                // Empty text is refused with a toast, but TextUtils.isEmpty does not treat
                // whitespace as empty, so "  " is submitted.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(ModifyNameActivity.this, "您还没有取昵称哦~", Toast.LENGTH_SHORT).show();
                } else {
                    submitName(s);
                }

            }
        });
    }

    //  success   修改了昵称之后需要更改本地的用户信息
    public void success() {
        // The work is posted to the UI thread because it touches views and finishes the activity,
        // so callers on other threads can use this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                UserInfo hmtUser = NewApplication.instance.getHmtUser();
                // With no logged-in user it shows the login-expired message and returns, with the
                // popup hidden but the screen left open.
                if (hmtUser == null) {
                    ToastTools.showShort(getString(R.string.login_expire));
                    return;
                }

                hmtUser.setNickname(edittext.getText().toString());
                mNamePending = false;
                whereBuilder = WhereBuilder.b("name", "=", hmtUser.getUserid());
                //修改数据库
                try {
                    // The local row is updated only when one matches; a DbException is printed,
                    // and the in-memory user and the result are still applied.
                    CurrentUserInfo userInfo = dm.selector(CurrentUserInfo.class).where(whereBuilder).findFirst();
                    if (userInfo != null) {
                        userInfo.setNickname(edittext.getText().toString());
                        dm.saveOrUpdate(userInfo);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                NewApplication.instance.setHmtUser(hmtUser);
                Intent intent = new Intent();
                intent.putExtra("name", edittext.getText().toString());
                // The caller gets the new name under "name", the same key this screen reads when
                // it opens.
                setResult(RESULT_OK, intent);
                finish();

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorInfo(UserInfoUpdateFailtureEvent fail) {
        hindLoadingPop();
        UserInfo hmtUser = NewApplication.instance.getHmtUser();
        // The name is restored only while an update is pending and a user exists: old "A",
        // submitted "B", then a failure event puts the user back to "A".
        if (mNamePending && hmtUser != null) {
            hmtUser.setNickname(mOldNickname);
        }
        mNamePending = false;
        ToastTools.show(this, fail.getErrorInfo());
    }

    private void submitName(String s) {
        // The loading popup is shown first, and each early return below hides it again.
        showLoadingPop("");
        UserInfo hmtUser = NewApplication.instance.getHmtUser();
        if (hmtUser == null) {
            hindLoadingPop();
            ToastTools.showShort(getString(R.string.login_expire));
            return;
        }

        // The shared user object takes the new nickname before the server answers, and gets the
        // old one back on failure. The whole UserInfo is sent.
        mOldNickname = hmtUser.getNickname();
        mNamePending = true;
        hmtUser.setNickname(s);//获得最新的用户信息
        // The call targets the "update" method of "userAction" with a single UserInfo argument,
        // the whole user with its new nickname, and carries the application's ticket key.
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "update", new Class[]{UserInfo.class}, new Object[]{hmtUser}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unregister(this);
        // Cleared only if it still points at this instance, so a newer screen that has already
        // replaced it keeps its reference.
        if (mActivity == this) {
            mActivity = null;
        }
    }


    @Override
    public void finish() {
        // Cleared without any check as soon as finish is called, so the static reference stops
        // pointing at a closing screen before onDestroy runs.
        mActivity = null;
        super.finish();
    }
}
