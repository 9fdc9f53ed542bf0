/*
 * Joins the Wi-Fi network described by the "wifi_url" extra, reading SSID, password and security
 * type from its S:, P: and T: fields. A connect tap, once the Wi-Fi and location permission checks
 * pass, shows a progress dialog, starts the connection and sets a 30-second timer. A connectivity
 * receiver registered in onCreate marks success when the current SSID matches, and the timer
 * reports failure if that has not happened by then. Both share the isContactSuccess flag and the
 * progress dialog, and onDestroy cancels the timer and unregisters the receiver.
 */
package com.belviro.android.common.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.WifiAutoConnectManager;
import com.belviro.android.hmt.tool.SFProgrssDialog;

public class WifiConnectActivity extends BaseActivity{
    private TextView tvWifiName;
    private Button btContact;
    private LinearLayout lyBack;
    private WifiChangeReceiver receiver;
    private String wifiName;
    private String wifiPwd;
    private String wifiType;
    /**
     * Set only by the receiver on a matching SSID; the timer reads it to decide whether to report
     * failure.
     */
    private boolean isContactSuccess;
    /**
     * Makes the receiver skip the first broadcast it gets after registration, so only later
     * connectivity changes count.
     */
    private boolean isFirst = true;
    /**
     * Runs the 30-second timeout; its callbacks are cleared in onDestroy so no dialog is shown
     * after the screen is gone.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        tvWifiName = (TextView) findViewById(R.id.tv_wifi_name);
        btContact = (Button) findViewById(R.id.bt_contact);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        btContact.setOnClickListener(this);
        lyBack.setOnClickListener(this);
        receiver = new WifiChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver,filter);
        initData();
    }

    private void initData() {
        // The extra must be present, because getSign calls indexOf on it. A missing field comes
        // back as an empty string.
        String url = this.getIntent().getStringExtra("wifi_url");
        this.wifiName = getSign("S:", ";", url);
        wifiPwd = getSign("P:", ";", url);
        wifiType = getSign("T:", ";", url);
        tvWifiName.setText(wifiName);
        // When the device is already on this network, the button is greyed out and made
        // unclickable.
        if(isCoonected(wifiName)){
            btContact.setText("已连接");
            btContact.setClickable(false);
            btContact.setBackgroundColor(Color.GRAY);
        }
    }

    private void contactWiFi(){
        WifiAutoConnectManager wifiAutoConnectManager = new WifiAutoConnectManager(this);
        wifiAutoConnectManager.connect(wifiName, wifiPwd, this.getWifiType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_contact:
                // All three checks must pass before connecting; if any fails, this tap starts
                // nothing.
                if(RequestPermissionUtils.hasPermission(this,Manifest.permission.ACCESS_WIFI_STATE,0)
                        && RequestPermissionUtils.hasPermission(this,Manifest.permission.ACCESS_FINE_LOCATION,0)
                        && RequestPermissionUtils.hasPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION,0)){
                    initLoading();
                    contactWiFi();
                    // After 30000 ms the dialog is hidden either way, and failure is shown only if
                    // no success was recorded.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isContactSuccess){
                                showContactState(false);
                            }
                            if(sfProgrssDialog != null){
                                sfProgrssDialog.hideCustomProgressDialog();
                            }
                        }
                    },30000);
                }
                break;
            case R.id.ly_back:
                this.finish();
                break;
        }
    }

    /**
     * Returns the text between the first occurrence of begin and the next end, or up to the end of
     * source. For "WIFI:S:Home;T:WPA;P:abc;;" and "S:", begin is found at 5, end at 11, and "Home"
     * is returned.
     */
    private String getSign(String begin,String end,String source){
        String subStr;
        int indBegin = source.indexOf(begin);
        if(indBegin < 0){
            return "";
        }
        // The search for end starts after the prefix, so the ';' that ends an earlier field is
        // never used.
        int indEnd = source.indexOf(end,indBegin + begin.length());
        if(indEnd > -1){
            subStr = source.substring(indBegin + begin.length(),indEnd);
        }else{
            subStr = source.substring(indBegin + begin.length());
        }
        return subStr;
    }

    private WifiAutoConnectManager.WifiCipherType getWifiType(){
        // WPA is the default, so an empty or unknown T: value is connected as WPA.
        WifiAutoConnectManager.WifiCipherType wifiCipherType = WifiAutoConnectManager.WifiCipherType.WIFICIPHER_WPA;
        if("WPA".equals(wifiType)){
            wifiCipherType = WifiAutoConnectManager.WifiCipherType.WIFICIPHER_WPA;
        }else if("WEP".equals(wifiType)){
            wifiCipherType = WifiAutoConnectManager.WifiCipherType.WIFICIPHER_WEP;
        }else if("NOPASS".equals(wifiType)){
            wifiCipherType = WifiAutoConnectManager.WifiCipherType.WIFICIPHER_NOPASS;
        }else if("INVALID".equals(wifiType)){
            wifiCipherType = WifiAutoConnectManager.WifiCipherType.WIFICIPHER_INVALID;
        }
        return wifiCipherType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
    }


    class WifiChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The first broadcast after registration is ignored, even if it already shows the
            // target network.
            if(isFirst){
                isFirst = false;
                return;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); //wifi manager
            WifiInfo wifiInfo = wifiManager.getConnectionInfo(); //wifi info
            String ssid = wifiInfo.getSSID(); //connected wifi ssid
            // The SSID is wrapped in double quotes to match the quoted form getSSID returns for
            // named networks.
            String thisSsid = "\"" + wifiName + "\"";
            if(thisSsid.equals(ssid) && !isContactSuccess){
                if (sfProgrssDialog != null) {
                    sfProgrssDialog.hideCustomProgressDialog();
                }
                isContactSuccess = true;
                showContactState(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries the connection only when the first permission in the result is
        // CHANGE_WIFI_STATE, whatever was granted.
        if(permissions.length > 0 && Manifest.permission.CHANGE_WIFI_STATE.equals(permissions[0])){
            contactWiFi();
        }
    }


    private boolean isCoonected(String wifiName){
        WifiManager wifimgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifimgr.getConnectionInfo();
        if (info != null) {
            // Quotes and apostrophes are stripped, so a reported "Home" in quotes matches a plain
            // Home from the extra.
            String connectSSOID = info.getSSID().replaceAll("'", "").replaceAll("\"", "");
            return wifiName.equals(connectSSOID);
        } else {
            return false;
        }
    }

    private void initLoading() {
        // Kept in the shared field so that the timer and the receiver can both hide the same
        // dialog.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    private void showContactState(boolean isSuccess){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        if(isSuccess){
            builder.setMessage("连接WIFI成功");
        }else{
            builder.setMessage("连接WIFI失败");
        }
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
