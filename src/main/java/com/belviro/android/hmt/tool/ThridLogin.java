/*
 * Handles the result of a third-party login and serves as the LoginProcessor that the push
 * connection calls back. login must run first: it points SingleClient at the server and stores the
 * context and ticket data. On success it saves the session and starts PushService; on error it
 * opens ThirdRegistActivity. connectAction and loginException later use the fields login saved.
 */
package com.belviro.android.hmt.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.hmt.activity.ThirdRegistActivity;
import com.belviro.android.hmt.entity.TicketUserVo;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.domain.ServerBasicData;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.service.LoginProcessor;
import com.belviro.client.SingleClient;
import com.belviro.push.service.PushService;

public class ThridLogin implements LoginProcessor {

    private Context context;
	private TicketUserVo ticketUserVo;

    public void login(TicketUserVo ticketUserVo,
                      final Context context, String uid, String platStr) {
        Log.e("login_success", "sec_login");
        this.context = context;
        this.ticketUserVo = ticketUserVo;
        // The server settings are set before the outcome is checked, so they apply even when
        // registration follows.
        ServerBasicData serverBasicData = new ServerBasicData(EnumClient.ANDRIOD, MyApplication.HMT_ADDREDSS, MyApplication.port, null,
                false);
        SingleClient.INSTANCE.setServerBasicData(serverBasicData);
        if (ticketUserVo.isError() == false) {
            NewApplication.instance.setTicketKey(ticketUserVo.getTicketVo().getTicketEncryptKey());
            NewApplication.instance.setCurrentUser(ticketUserVo.getUser());
            GloableVarShareprefrence.saveUid(context, uid);
            GloableVarShareprefrence.saveUserName(context, ticketUserVo.getUser().getName());
            GloableVarShareprefrence.setThridLogin(context, true);
            GloableVarShareprefrence.setThridPlat(context, platStr);
            // PushService connects SingleClient and logs in with the ticket stored above.
            PushService.startServiceByTicketKey(context);
        } else {
            Intent intent = new Intent(context, ThirdRegistActivity.class);
            context.startActivity(intent);
        }
    }

	/**
	 * Sends loginAction with the saved ticket key on a new thread, so network work stays off the
	 * callback's thread. It throws if login has not stored a ticketUserVo.
	 */
	@Override
	public void connectAction() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                        "userAction", "loginAction", new Class[] {},
                        new Object[] {}, ticketUserVo.getTicketVo().getTicketEncryptKey()), false);
			}
		}).start();

	}

	/**
	 * The Handler binds to the looper of the thread calling this, and the toast runs there using
	 * the context from login.
	 */
	@Override
	public void loginException() {
		Handler handler = new Handler();
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void beginConnecting() {
		
	}
}
