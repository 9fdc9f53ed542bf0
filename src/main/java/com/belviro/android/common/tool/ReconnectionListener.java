/*
 * Singleton DisConnectProcessor that turns connection events into app UI. disconnectUI posts an
 * EventBus Disconnect event and opens a two-button offline dialog; sucessConnectUI posts
 * SuccessConnect; connectAction sends a reconnect login call carrying the stored ticket key. The
 * static HomeActivity.dialogIsShow flag, shared with that activity, keeps dialogs from stacking.
 * Several callbacks are left empty.
 */
package com.belviro.android.common.tool;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.belviro.android.common.activity.DialogActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.util.AppForgroundUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.service.DisConnectProcessor;

import org.greenrobot.eventbus.EventBus;

/**
 * 重连监听器
 */
@Deprecated
public class ReconnectionListener implements DisConnectProcessor {

    private static ReconnectionListener reconnectionListener;
    private Context mContext;

    private ReconnectionListener() {
        // The application context is held, not an Activity, so the long-lived singleton keeps no
        // screen alive; NewApplication.instance must exist before the first getInstance.
        mContext = NewApplication.instance.getApplicationContext();
    }

    public static ReconnectionListener getInstance() {
        if (reconnectionListener == null) {
            synchronized (ReconnectionListener.class) {
                if (reconnectionListener == null) {
                    reconnectionListener = new ReconnectionListener();
                }
            }
        }
        return reconnectionListener;
    }

    @Override
    public void loginException() {

    }

    @Override
    public void disconnectUI() {
        // With MainActivity on top, the method returns before both the event post and the dialog.
        boolean topActivy = TopActivityUtils.isTopActivy(mContext, MainActivity.class.getName());
        if (topActivy) return;
        EventBus.getDefault().post(new EBMsgEvent.Disconnect());
        Intent intent = new Intent(mContext, DialogActivity.class);
        // Required because the start comes from the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extras configure DialogActivity: two-button type, title, message and the labels of
        // both buttons.
        intent.putExtra("dialogType", "twoBt");
        intent.putExtra("title", "断线提示");
        intent.putExtra("content", "您现在已经离线了");
        intent.putExtra("submit", "重新连接");
        intent.putExtra("cancel", "取消");
        // Shows the dialog only when none is flagged and the app is in the foreground; this method
        // only ever sets the flag to true, never clears it.
        if (!HomeActivity.dialogIsShow && AppForgroundUtils.isAppOnForeground()) {
            HomeActivity.dialogIsShow = true;
            mContext.startActivity(intent);
        }
    }

    @Override
    public void sucessConnectUI() {
        EventBus.getDefault().post(new EBMsgEvent.SuccessConnect());
    }

    @Override
    public void beginConnecting() {

    }

    @Override
    public void tipsUpdate(String str) {

    }

    @Override
    public void connectAction() {
        // A null or empty ticket key skips the reconnect entirely, so nothing is sent before a
        // login has stored one.
        String ticketKey = GloableVarShareprefrence.getTicketKey(mContext);
        if (!TextUtils.isEmpty(ticketKey)) {
            CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "loginAction", "reconnect", new Class<?>[]{}, new Object[]{}, ticketKey), false);
        }

    }


    /**
     * wifi和移动网络是否都已断开
     */
    private boolean isWifiDisConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Example: Wi-Fi DISCONNECTED and no mobile radio (mobileState null) gives true; Wi-Fi
        // DISCONNECTED with mobile CONNECTED gives false.
        NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;

        // True when the Wi-Fi state is known and neither Wi-Fi nor mobile (absent on a device
        // without a mobile radio) is CONNECTED.
        if (wifiState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
            return true;
        } else {
            return false;
        }
    }
}
