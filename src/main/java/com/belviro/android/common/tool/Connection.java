/*
 * Keeps one process-wide object that sets up an auto-reconnecting client connection and logs in
 * when the connection asks for it. init optionally stores credentials and then calls
 * createConnection. createConnection registers this object as the Client's login listener,
 * configures the server address and port, and selects non-synchronized login. The LoginProcessor
 * callbacks then do the work: connectAction picks the login call, and loginException posts a
 * no-network event on the EventBus.
 */
package com.belviro.android.common.tool;

import android.content.Context;
import android.text.TextUtils;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.domain.ServerBasicData;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.service.LoginProcessor;
import com.belviro.tools.Client;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class Connection implements LoginProcessor {
    /**
     * The volatile field together with the synchronized double check in getInstance lets only one
     * instance be created, even when several threads reach getInstance on first use.
     */
    private static volatile Connection connection;
    public String mName;
    public String mPwd;
    private Context mContext;
    private Connection() {
        mContext = NewApplication.instance.getApplicationContext();
    }
    public static Connection getInstance() {
        if (connection == null) {
            synchronized (Connection.class) {
                if (connection == null) {
                    connection = new Connection();
                }
            }
        }
        return connection;
    }


    //-----连接到服务器
    public void init() {
        createConnection();
    }

    /**
     * Credentials set here stay in the fields, so a later call to init() without arguments still
     * logs in by name and password.
     */
    public void init(String name, String pwd) {
        mName = name;
        mPwd = pwd;
        createConnection();
    }


    /**
     * Launch connection
     */
    public void createConnection() {
        Client.INSTANCE.addLoginListener(this);
        ServerBasicData serverBasicData = new ServerBasicData(EnumClient.ANDRIOD,MyApplication.HMT_ADDREDSS,MyApplication.port, null, false);
        Client.INSTANCE.setServerBasicData(serverBasicData);
        Client.INSTANCE.setSynchronizedLogin(false);
        Client.INSTANCE.createAutoReconnectionClientServer();
    }

    @Override
    public void connectAction() {
        // Name and password are used only when both are non-empty; for example a name with an
        // empty password falls back to the ticket key read from shared preferences.
        if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mPwd)) {
            loginWithNameAndPwd();
        } else {
            loginWithTicketKey();
        }
    }

    @Override
    public void beginConnecting() {

    }

    private void loginWithNameAndPwd() {
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "loginAction", "login", new Class[]{String.class, String.class}, new Object[]{mName, mPwd}, null), false);
    }

    private void loginWithTicketKey() {
        String ticketKey = GloableVarShareprefrence.getTicketKey(mContext);
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "loginAction", "loginByTickKey", new Class[]{}, new Object[]{}, ticketKey), false);
    }

    @Override
    public void loginException() {
        //检查网络
        EventBus.getDefault().post(new EBMsgEvent.NoIntenetEvent());
    }


}
