/*
 * Lists the accounts stored locally as CurrentUserInfo rows, puts the signed-in user first if
 * missing, and lets the user switch account, delete stored accounts or log out. initList loads the
 * rows, initView binds the views and the list footer, and initEvent then attaches the adapter and
 * click handlers to them. A switch first clears the current session with clearUser, then asks
 * LoginUtil to log in either with the stored name and password or with a third-party uid and
 * platform string, and shows a progress dialog. The outcome arrives as EventBus events handled on
 * the main thread, which hide the dialog and usually open the main or login screen and finish. The
 * delete and deleteUser fields are edit-mode flags shared between the header toggle and the
 * adapter.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mingle.headsUp.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.util.DensityUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 用于显示已经登录过的账户
 */
public class AccountSwitches extends BaseActivity {
    private ListView mList;
    private LinearLayout mback;
    private Button mBottomImage;
    private Button logout;
    private TextView mText;
    private AccountAdapter adapter;
    private List<CurrentUserInfo> accountList;
    /**
     * Edit-mode flag, 0 or 1, flipped by the header text; while 1 the adapter shows a delete icon
     * on every row except the current account.
     */
    public int delete;
    /**
     * Gate for the row icon's delete action: getView sets it to 1 when it draws a delete icon, and
     * the icon's click handler deletes only while it is 1.
     */
    public int deleteUser;
    /**
     * User id of the signed-in account, captured in onCreate; the row whose name equals it gets
     * the marker icon and can never be deleted.
     */
    private String name;
    private DbManager dm;
    private boolean mIsThirdLogin;

    /**
     * Shared avatar options for every row: 120dp square, circular, center-cropped, with the
     * launcher icon shown while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
            .setRadius(DensityUtil.dip2px(5))
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP).
                    setLoadingDrawableId(R.drawable.ic_launcher).setFailureDrawableId(R.drawable.ic_launcher).setUseMemCache(true).setIgnoreGif(false).setCircular(true)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.com.belviro.R.layout.activity_account_switches);
        delete = 0;
        deleteUser = 0;
        name = NewApplication.instance.getHmtUser().getUserid();
        getIntent();
        // Order matters: initList must run before initEvent, which builds the adapter over
        // accountList, and initView before initEvent, which sets listeners on the views it finds.
        initList();
        initView();
        initEvent();
        if (this.accountList == null) {
            mText.setText("");
        }
        // Registered here and unregistered in onDestroy, so the login result events only reach
        // this screen while it exists.
        EventBus.getDefault().register(this);
    }


    private void initList() {
        dm = Dbutils.getInstance().getDM();
        try {
            // A DbException is only logged and leaves accountList null, which the check below
            // turns into an empty list.
            accountList = dm.selector(CurrentUserInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        //先确保账号列表中有当前账号，如果没有就加到最前面
        if (accountList == null) {
            accountList = new ArrayList<CurrentUserInfo>();
        }
        boolean isHave = false;
        // Rows are matched by name against the current user id, so the stored name field holds a
        // user id.
        for (CurrentUserInfo currentUserInfo : accountList) {
            if (currentUserInfo.getName().equals(NewApplication.instance.getHmtUser().getUserid())) {
                isHave = true;
                break;
            }
        }
        if (!isHave) {
            // The added entry is kept in memory only and not saved here; its nickname falls back
            // to the user id when none is set. Example: stored [B, C] with current user A gives
            // [A, B, C].
            CurrentUserInfo thirdUserInfo = new CurrentUserInfo();
            thirdUserInfo.setHeadpic(NewApplication.instance.getHmtUser().getHeadpic());
            thirdUserInfo.setName(NewApplication.instance.getHmtUser().getUserid());
            if (NewApplication.instance.getHmtUser().getNickname() != null) {
                thirdUserInfo.setNickname(NewApplication.instance.getHmtUser().getNickname());
            } else {
                thirdUserInfo.setNickname(NewApplication.instance.getHmtUser().getUserid());
            }
            accountList.add(0, thirdUserInfo);
        }
    }

    private void initEvent() {
        // initList never leaves accountList null, so the adapter is always created here.
        if (accountList != null) {
            adapter = new AccountAdapter();
            mList.setAdapter(adapter);
        }
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSwitches.this.finish();

            }
        });
        mBottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSwitches.this.exit();
            }
        });
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between edit mode (delete = 1, label "完成") and normal mode (delete = 0,
                // label "编辑"), then redraws so getView adds or drops the delete icons.
                if (adapter != null) {
                    if (delete == 0) {
                        mText.setText("完成");
                        delete = 1;
                    } else {
                        mText.setText("编辑");
                        delete = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String currentUserName = NewApplication.instance.getHmtUser().getUserid();
                // Tapping the current account does nothing; the other rows pick a login path from
                // what was stored for them.
                if (!currentUserName.equals(accountList.get(position).getName())) {
                    String pdw = accountList.get(position).getPassword();
                    String uid = accountList.get(position).getUid();
                    String platStr = accountList.get(position).getPlatStr();
                    // Three cases: no password and no uid shows a toast asking for manual login;
                    // no password with a uid uses third-party login with that uid and platform
                    // string; a stored password uses name-and-password login.
                    if (pdw == null) {
                        if (uid == null) {
                            Toast.makeText(AccountSwitches.this, "密码没保存，无法切换、请手动登录…", Toast.LENGTH_SHORT).show();
                        } else {
                            //没有密码时用第三方平台登录
                            clearUser();
                            LoginUtil.getInstance().loginByThridPlatForm(uid, platStr);
                            // The dialog is kept in sfProgrssDialog so the login event handlers
                            // below can hide it.
                            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(AccountSwitches.this);
                            sfProgrssDialog.showCustomProgrssDialog("");
                        }

                    } else {
                        clearUser();
                        CurrentUserInfo currentUserInfo = accountList.get(position);
                        String username = currentUserInfo.getName();
                        String password = currentUserInfo.getPassword();
                        //将当前时间放入账号对象中
                        currentUserInfo.setDate(new Date());
                        try {
                            dm.saveOrUpdate(currentUserInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        LoginUtil.getInstance().loginByUP(username, password);
                        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(AccountSwitches.this);
                        sfProgrssDialog.showCustomProgrssDialog("");
                    }

                }
            }
        });
    }

    //清除所有用户数据
    public static void clearUser() {
        // 发送登出消息
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "loginAction", "logout", new Class[] {},
                new Object[] {}, NewApplication.instance.getTicketKey());
        // The logout Call captures the ticket key before anything is cleared, because the stored
        // ticket key is wiped further down in this method.
        if (MainActivity.mActivity != null) {
            //移除推送
            MainActivity.mActivity.unRegistPush();
        }
        // Whether the outgoing session was a third-party login is written to shared preferences
        // before the user data is cleared.
        boolean thirdLogin = LoginUtil.getInstance().isThirdLogin();
        GloableVarShareprefrence.setThridLogin(NewApplication.instance, thirdLogin);
        call.setFinish(true);
        CallUtils.sendClient(call, true);
        NewApplication.instance.setConnecthmt(false);
        NewApplication.instance.setLogin(false);
        // In-memory state is reset first (connection and login flags, current user), then the
        // stored password, user name, uid, third-party platform and ticket key are set to empty
        // strings.
        NewApplication.instance.clearUser();
        // 密码清空掉
        GloableVarShareprefrence.savePwd(NewApplication.instance, "");
        // 用户名清空
        GloableVarShareprefrence.saveUserName(NewApplication.instance, "");
        GloableVarShareprefrence.saveUid(NewApplication.instance, "");
        //清空平台登录的第三方标记
        GloableVarShareprefrence.setThridPlat(NewApplication.instance, "");
        //清空ticketKey
        GloableVarShareprefrence.saveTicketKey(NewApplication.instance, "");

        // 清空http中sessionid的记录
        DbCookieStore.INSTANCE.removeAll();
        HttpManager.getInstance().clearCookie();
    }

    /**
     * Row positions map directly to accountList indexes, and each item id is just its position.
     */
    class AccountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the icon's
            // visibility, image and listener always start from the layout defaults.
            View view = View.inflate(AccountSwitches.this, com.example.com.belviro.R.layout.account_list, null);
            ImageView headPic = (ImageView) view.findViewById(com.example.com.belviro.R.id.contactImage);
            TextView markName = (TextView) view.findViewById(com.example.com.belviro.R.id.colleague_name);
            TextView mail = (TextView) view.findViewById(com.example.com.belviro.R.id.remark);
            final ImageView rightImg = (ImageView) view.findViewById(com.example.com.belviro.R.id.hm_add_friend);
            String headUrl = accountList.get(position).getHeadpic();


            String url;
            // Paths starting with "/head_pic" are relative and get LOGIN_HOST prepended, e.g.
            // "/head_pic/a.png" becomes LOGIN_HOST + "/head_pic/a.png"; any other value, including
            // null, is bound as is.
            if (headUrl != null && headUrl.startsWith("/head_pic")) {
                url = MyApplication.LOGIN_HOST + accountList.get(position).getHeadpic();
            } else {
                url = (accountList.get(position).getHeadpic());
            }

            if (accountList.get(position).getPassword() == null) {
                x.image().bind(headPic, url, imageOptions);
            }
            else {
                x.image().bind(headPic, url, imageOptions);
            }
            markName.setText(accountList.get(position).getNickname());
            mail.setText(accountList.get(position).getName());
            // The current account's row shows the icon with the layout's default image; in edit
            // mode the other rows show it with the delete image instead.
            if (accountList.get(position).getName().equals(name)) {
                rightImg.setVisibility(View.VISIBLE);
            }
            if (delete == 1) {
                if (!accountList.get(position).getName().equals(name)) {
                    rightImg.setVisibility(View.VISIBLE);
                    rightImg.setImageResource(com.example.com.belviro.R.mipmap.user_delelte);
                    deleteUser = 1;
                }
            }
            rightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteUser == 1) {
                        // Deletes every stored row with this name, removes the entry from the
                        // list, leaves edit mode and redraws; if the database delete throws, the
                        // list and mode stay unchanged.
                        if (!accountList.get(position).getName().equals(name)) {
                            WhereBuilder whereBuilder = WhereBuilder.b("name", "=", accountList.get(position).getName());
                            try {
                                dm.delete(CurrentUserInfo.class, whereBuilder);
                                accountList.remove(accountList.get(position));
                                mText.setText("编辑");
                                delete = 0;
                                adapter.notifyDataSetChanged();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            return view;
        }

    }


    /**
     * Like the no-certification path, this screen finishes after opening the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EBMsgEvent.LoginSuccessEvent event) {
        sfProgrssDialog.hideCustomProgressDialog();
        Intent intent = new Intent(AccountSwitches.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginNoCertification(EBMsgEvent.LoginNoCertification event) {
        sfProgrssDialog.hideCustomProgressDialog();
        Intent intent = new Intent(AccountSwitches.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 网络异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailure(EBMsgEvent.NoIntenetEvent event) {
        // A network failure only hides the dialog, leaving the user on this screen to try again.
        sfProgrssDialog.hideCustomProgressDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailure(EBMsgEvent.LoginFailureEvent event) {
        sfProgrssDialog.hideCustomProgressDialog();
        Toast.makeText(AccountSwitches.this, "密码错误，请手动登录", Toast.LENGTH_SHORT).show();
        // A wrong password clears all application user state and sends the user to the login
        // screen, closing this one.
        NewApplication.instance.clearAll();
        Intent intent4 = new Intent(AccountSwitches.this, LoginActivity.class);
        startActivity(intent4);
        finish();
    }

    /**
     * 用户已经注销
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailure(EBMsgEvent.LoinLogOffFailureEvent event) {
        sfProgrssDialog.hideCustomProgressDialog();
        Toast.makeText(AccountSwitches.this, "用户已经注销,无法登陆", Toast.LENGTH_SHORT).show();
        // Same handling as a wrong password, with a message that the account has been deactivated.
        NewApplication.instance.clearAll();
        Intent intent4 = new Intent(AccountSwitches.this, LoginActivity.class);
        startActivity(intent4);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loginFailure() {
        // Work is posted to the UI thread, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                Toast.makeText(NewApplication.instance, "登录失败", Toast.LENGTH_SHORT).show();
                sfProgrssDialog.hideCustomProgressDialog();
            }
        });

    }

    private void initView() {
        mback = (LinearLayout) findViewById(com.example.com.belviro.R.id.ly_back);
        mText = (TextView) findViewById(com.example.com.belviro.R.id.top_iv_right);
        mList = (ListView) findViewById(com.example.com.belviro.R.id.account_list);
        //设置listview取消回弹
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        logout = (Button) findViewById(com.example.com.belviro.R.id.account_delete);

        //listview的底部添加控件
        View bottomView = LayoutInflater.from(this).inflate(com.example.com.belviro.R.layout.account_switchers__bottom, mList, false);
        mBottomImage = (Button) bottomView.findViewById(com.example.com.belviro.R.id.account_deleteS);
        mList.addFooterView(bottomView);

    }
    // 当前账号退出
    private void exit() {

        // 发送登出消息
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "loginAction", "logout", new Class[] {},
                new Object[] {}, NewApplication.instance.getTicketKey());
        // Sends logout with the current ticket, then resets the session flags, turns off
        // auto-login, clears cookies and the in-memory user and opens the login screen; unlike
        // clearUser it leaves the stored name, password, uid and ticket key as they are and does
        // not remove push.
        CallUtils.sendClient(call, true);

        NewApplication.instance.setConnecthmt(false);
        NewApplication.instance.setLogin(false);
        //更新持久sp里面字段
        boolean thirdLogin = LoginUtil.getInstance().isThirdLogin();
        GloableVarShareprefrence.setThridLogin(NewApplication.instance, thirdLogin);
        // commit() writes synchronously, so auto-login is off before the login screen starts.
        NewApplication.instance.getSharedPreferences("preference_login", NewApplication.instance.MODE_PRIVATE).edit()
                .putBoolean("isAutoLogin", false).commit();
        // 清空http中sessionid的记录
        DbCookieStore.INSTANCE.removeAll();
        HttpManager.getInstance().clearCookie();
        //清空用户
        NewApplication.instance.clearUser();
        LoginActivity.start(this, "login_from_splash");
        finish();

    }

}
