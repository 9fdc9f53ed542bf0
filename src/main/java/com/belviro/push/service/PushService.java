/*
 * Logs the app into the long-lived message connection held by SingleClient.INSTANCE and dispatches
 * the calls that arrive on it. The static starters put ticket-key, username/password or
 * third-party credentials into an Intent. onHandleIntent uses the first set that is filled in and
 * installs a MessageDeserializer if the client has none. It then passes ServerBasicData, with this
 * service as the ConnectionService callback, to createAutoReconnectionClientServer. The client
 * calls back for the server address, the ticket key, connection outcomes and incoming Call
 * objects, which messageRecevied runs by reflection on cached processor instances.
 */
package com.belviro.push.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.cimp.im.dto.ConnServerDTO;

import com.google.gson.Gson;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.MessageDeserializerImple;
import com.belviro.client.SingleClient;
import com.belviro.domain.Call;
import com.belviro.domain.ServerBasicData;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.service.ConnectionService;
import com.belviro.hmt.service.MessageDeserializer;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PushService extends IntentServiceCompatO implements ConnectionService {

    private static final String TAG="PushService";
    /**
     * Sent as idleTimeSecond by all three login builders: 180 seconds.
     */
    private static final int IDLE_TIME_SECOND= 180;//最大空闲时间,3分钟

    private static final String TICKET_KEY="TICKET_KEY";
    private static final String NAME="NAME";
    private static final String PWD="PWD";
    private static final String UID="UID";
    private static final String THIRD_PARTY="THRIDPARTY";

    private static final int SERVICE_ID=1198;
    private static final String CLASS_SPLIT_PATH=".";
    /**
     * Keyed by the upper-cased class name sent in each Call. It holds one processor instance per
     * key, created on the first message and reused after that.
     */
    Map<String,Object> processorMap=new ConcurrentHashMap<String,Object>();

    public PushService() {
        super("pushService");
    }

    /**
     * 通过TicketKey长期登录
     * @param context
     */
    public static void startServiceByTicketKey(Context context){
        Log.e(TAG, "startServiceByTicketKey");
        // Nothing starts while the shared client is connected or connecting, or when no ticket key
        // is stored, so repeated alarms do not queue extra connection attempts.
        if(!SingleClient.INSTANCE.isConnected()&&!SingleClient.INSTANCE.isConnecting()){
            String ticketKey= GloableVarShareprefrence.getTicketKey(context);
            if(TextUtils.isEmpty(ticketKey)){
                return;
            }
            Intent intent=new Intent(context,PushService.class);
            intent.putExtra(TICKET_KEY, ticketKey);
            // This call goes to the two-argument static startService helper that the class
            // inherits from IntentServiceCompatO.
            startService(context,intent);
        }else{
            Log.e(TAG, String.format("isConnected:%B,isConnecting:%B",
                    SingleClient.INSTANCE.isConnected(),SingleClient.INSTANCE.isConnecting()));
        }

    }

    /**
     * 用户名密码
     * @param context
     * @param username
     * @param password
     */
    @Deprecated
    public static void startServiceByUP(Context context,String username,String password){
        Intent intent=new Intent(context,PushService.class);
        intent.putExtra(NAME, username);
        intent.putExtra(PWD, password);
        startService(context,intent);
    }

    @Override
    public void setId() {
        // The id is looked up in ServiceIdConst.serviceIds by this class's name.
        id= ServiceIdConst.serviceIds.get(PushService.class.getName());
    }

    /**
     * 第三方登录
     * @param context
     * @param uid
     * @param thridparty
     */
    @Deprecated
    public static void startServiceByThirdParty(Context context, String uid, String thridparty){
        Intent intent=new Intent(context,PushService.class);
        intent.putExtra(UID, uid);
        intent.putExtra(THIRD_PARTY, thridparty);
        // From Android O on, a start from the background has to use startForegroundService, so
        // this starter branches on the SDK level itself.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(intent);
        }else{
            context.startService(intent);
        }
    }

    public static void cancleConnection(){
        // Clears the application's state first, then closes the shared client.
        NewApplication.instance.clearAll();
        SingleClient.INSTANCE.emptyMinaClientServerWithSelfExit();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Checked again here because the client can begin connecting after the intent was queued.
        if (SingleClient.INSTANCE.isConnecting()) {
            Log.e(TAG,"正在连接...");
            return;
        }
        String ticketKey=null;
        String username=null;
        String pwd=null;
        String uid=null;
        String thriPlatInfo=null;
        Log.e(TAG,"启动intent");
        // A null intent arrives when the system restarts this sticky service; the stored ticket
        // key is the only credential then.
        if(intent==null){
            ticketKey= GloableVarShareprefrence.getTicketKey(this);
        }else {
            ticketKey=intent.getStringExtra(TICKET_KEY);
            username=intent.getStringExtra(NAME);
            pwd=intent.getStringExtra(PWD);
            uid=intent.getStringExtra(UID);
            thriPlatInfo=intent.getStringExtra(THIRD_PARTY);
        }
        // The deserializer is installed once; later intents reuse the one already set on the
        // shared client.
        if(!SingleClient.INSTANCE.isHaveMessageDeserializer()){
            MessageDeserializer mDeserializer= new MessageDeserializerImple();

            SingleClient.INSTANCE.setMessageDeserializer(mDeserializer);
        }

        // The order is ticket key, then username with password, then uid with third party, and
        // each pair needs both parts non-empty. For example, a username with no password falls
        // through to the final branch.
        if(!TextUtils.isEmpty(ticketKey)){
            Log.e(TAG,"ticketKey 连接");
            loginByTicketKey(ticketKey);
        }else if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(pwd)){
            loginByUP(username, pwd);
        }else if(!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(thriPlatInfo)){
            loginByThirdParty(uid, thriPlatInfo);
        }else{
            Log.e(TAG,"ticketKey 未连接,重新读取");
            if(intent!=null){
                ticketKey= intent.getStringExtra(TICKET_KEY);
            }
            loginByTicketKey(ticketKey);
        }
    }


    /**
     * 连接异常
     */
    @Override
    public void loginException() {
        // The ticket key is read before clearIfLoginUP runs. If there is none, a NoIntenetEvent is
        // posted to EventBus; otherwise the application's setLogin(true) is called.
        String ticketKey=LoginUtil.getInstance().getTicketKey();
        LoginUtil.getInstance().clearIfLoginUP();
        if(TextUtils.isEmpty(ticketKey)){

            EventBus.getDefault().post(new EBMsgEvent.NoIntenetEvent());
        }else{
            NewApplication.instance.setLogin(true);
        }
    }

    @Override
    public void connectError() {
    }

    @Override
    public void connectSuccess() {
        Log.e(TAG,"connectSuccess :");
    }


    @SuppressWarnings("rawtypes")
    @Override
    public void messageRecevied(Call call) {
        try{
            String methodname=call.getMethodName();
            String classname=call.getClassName();
            Log.e(TAG,"messageRecevied :"+classname+"_"+methodname);
            Object[] parames=call.getParams();
            Class[] parametypes=call.getParamTypes();
            String classPath=call.getEnumClient().getClientClassPath();
            String name=classname;
            // A name with no dot is treated as short and gets the client's class path in front.
            // For example, a classPath of "a.b." and a classname of "Foo" give "a.b.Foo"; no
            // separator is added.
            if(classname.indexOf(CLASS_SPLIT_PATH)<=-1){
                name=classPath+classname;
            }
            // Only classes under the client's class path are dispatched; an empty path or a full
            // name outside it drops the message.
            if(TextUtils.isEmpty(classPath)||!name.startsWith(classPath)){
                return;
            }
            // The cache key is the upper-cased classname as sent, not the resolved name.
            Object instance=processorMap.get(classname.toUpperCase());
            Class clazz=Class.forName(name);
            if(instance==null){
                // newInstance needs an accessible no-argument constructor. If it fails, the
                // exception lands in the catch below and the message is dropped.
                instance=clazz.newInstance();
                processorMap.put(classname.toUpperCase(), instance);
            }
            // getMethod matches only public methods with this exact name and these exact parameter
            // types.
            Method md=clazz.getMethod(methodname,parametypes);
            if(instance!=null){
                md.invoke(instance,parames);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public ConnServerDTO getConnServerDTO() {
        try {
            String url=MyApplication.IM_ROUTE_URL;
            okhttp3.Call job= HttpManager.getInstance().get(url);
            Response response=job.execute();
            // On a successful status the body is parsed with the basic Gson. An empty body parses
            // to null, which falls back to the fixed address and port.
            if(response.isSuccessful()){
                String json=response.body().string();
                Gson gson=GsonUtils.getBasicGson();
                ConnServerDTO connServerDTO= gson.fromJson(json, ConnServerDTO.class);
                if(connServerDTO==null){

                    connServerDTO=new ConnServerDTO(MyApplication.HMT_ADDREDSS,MyApplication.port);
                }
                return connServerDTO;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a failed status or any exception, so the client always gets a server to try.
        return new ConnServerDTO(MyApplication.HMT_ADDREDSS,MyApplication.port);
    }

    @Override
    public String getLoginTicektKey() {
        return LoginUtil.getInstance().getTicketKey();
    }

    public void loginByTicketKey(String ticketKey) {
        // A null or empty key returns without building a login.
        if(TextUtils.isEmpty(ticketKey)){
            return;
        }
        // Each login sends the app's versionName.
        PackageInfo pInfo=VersionUpdateHelper.getPackageInfo(this);
        ServerBasicData serverBasicData=new ServerBasicData.TicektKeyBuilder()
                .ticketkey(ticketKey)
                .idleTimeSecond(IDLE_TIME_SECOND)
                .enumApp(EnumApp.HDYAPP)
                .enumClient(EnumClient.ANDRIOD)
                .version(pInfo.versionName)
                .build();
        SingleClient.INSTANCE.createAutoReconnectionClientServer(serverBasicData,this);
    }

    public void loginByThirdParty(String uid, String thirdparty){
        // LOGIN_TYPE is 0 for a third-party login and 1 for username/password. The uid and
        // platform are saved to preferences before connecting.
        MyApplication.LOGIN_TYPE=0;
        GloableVarShareprefrence.saveUid(this, uid);
        GloableVarShareprefrence.setThridPlat(this, thirdparty);
        PackageInfo pInfo=VersionUpdateHelper.getPackageInfo(this);
        ServerBasicData serverBasicData=new ServerBasicData.ThirdPartyBuilder()
                .uid(uid)
                .thirdparty(thirdparty)
                .idleTimeSecond(IDLE_TIME_SECOND)
                .enumApp(EnumApp.HDYAPP)
                .enumClient(EnumClient.ANDRIOD)
                .version(pInfo.versionName)
                .build();
        SingleClient.INSTANCE.createAutoReconnectionClientServer(serverBasicData,this);
    }

    public void loginByUP(String userName, String password) {
        MyApplication.LOGIN_TYPE=1;
        PackageInfo pInfo=VersionUpdateHelper.getPackageInfo(this);
        ServerBasicData serverBasicData=new ServerBasicData.UPBuilder()
                .userName(userName)
                .password(password)
                .idleTimeSecond(IDLE_TIME_SECOND)
                .enumApp(EnumApp.HDYAPP)
                .enumClient(EnumClient.ANDRIOD)
                .version(pInfo.versionName)
                .build();
        SingleClient.INSTANCE.createAutoReconnectionClientServer(serverBasicData,this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Hands the intent to onStart for the intent-service queue, and returns START_STICKY
        // instead of the base class's own result.
        onStart(intent, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy :");

    }
}
