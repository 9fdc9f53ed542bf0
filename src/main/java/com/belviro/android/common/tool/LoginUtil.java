/*
 * Handles account login against a login server and records the outcome on the device. The three
 * entry points (third-party uid, username and password, SMS code) each build form parameters, a
 * RealNameParameter and a failure callback, then pass them to doStartLogin. doStartLogin posts
 * through HttpManager and parses the reply into a TicketUserVo. On success it hands the converted
 * user and ticket key to LoginProcessor and starts the push service; on an error it passes the
 * message code to the caller's callback, which picks a LoginProcessor error. Password login keeps
 * the password on NewApplication until a failure clears it, and stored accounts live in the
 * CurrentUserInfo table.
 */
package com.belviro.android.common.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.UserExChangeTools;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.entity.RealNameParameter;
import com.belviro.android.hmt.entity.TicketUserVo;
import com.belviro.android.hmt.network.LoginProcessor;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.push.service.PushService;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;

/**
 * One shared instance, built lazily by getInstance; the constructor reads NewApplication.instance,
 * so the application object must exist before the first call.
 */
public class LoginUtil {
    private static LoginUtil loginUtil;
    private Context mContext;
    private DbManager mDbManager;
    /**
     * Receives the success report and every error report produced by the login flows below.
     */
    private LoginProcessor loginProcessor;
    /**
     * 用户名或者密码错误
     */
    public static final String USERNAME_OR_PASSWORD_WRONG = "USERNAME_OR_PASSWORD_WRONG";
    /**
     * These codes, with USERNAME_OR_PASSWORD_WRONG, are matched case-insensitively against the
     * server's msgCode in each failure callback.
     */
    public static final String USERNAME_LOG_OFF = "USERNAME_LOG_OFF";
    public static final String USER_NO_CERTIFICATION = "USER_NO_CERTIFICATION";
    private LoginUtil() {
        this.mContext = NewApplication.instance.getApplicationContext();
        mDbManager = Dbutils.getInstance().getDM();
        loginProcessor = new LoginProcessor();
    }
    
    /**
     * The second null check inside the class lock keeps two threads that both passed the first
     * check from each building an instance.
     */
    public static LoginUtil getInstance() {
        if (loginUtil == null) {
            synchronized (LoginUtil.class) {
                if (loginUtil == null) {
                    loginUtil = new LoginUtil();
                }
            }
        }
        return loginUtil;
    }
    
    /**
     * Rows are matched by their name column against the user id. An existing row gets a fresh date
     * and head picture, and its password changes only when a non-empty one is supplied, so a login
     * without a password keeps the saved one. Any exception is logged and swallowed, so callers
     * get no failure signal.
     */
    public void saveCurrentUserInfo(UserInfo userInfo) {
        try {
            CurrentUserInfo currentUserInfo = mDbManager.selector(CurrentUserInfo.class)
                    .where("name", "=", userInfo.getUserid()).findFirst();
            if (currentUserInfo != null) {
                currentUserInfo.setDate(new Date());
                if (!TextUtils.isEmpty(userInfo.getPassword())) {
                    currentUserInfo.setPassword(userInfo.getPassword());
                }
                currentUserInfo.setHeadpic(userInfo.getHeadpic());
                currentUserInfo.setDate(new Date());
                mDbManager.saveOrUpdate(currentUserInfo);
            } else {
                CurrentUserInfo newInfo = new CurrentUserInfo();
                newInfo.setName(userInfo.getUserid());
                newInfo.setPassword(userInfo.getPassword());
                newInfo.setEmail(userInfo.getEmail());
                newInfo.setHeadpic(userInfo.getHeadpic());
                newInfo.setNickname(userInfo.getNickname());
                newInfo.setDate(new Date());
                mDbManager.saveOrUpdate(newInfo);
            }
        } catch (Exception e) {
            Log.e("LoginUtil", "saveCurrentUserInfo failed", e);
        }
    }
    
    /**
     * Emptying the cached password makes ifLoginByUP return false.
     */
    public void clearIfLoginUP() {
        NewApplication.instance.setPwd("");
    }
    
    /**
     * True only while a non-empty password is cached, that is after loginByUP stores it and before
     * a failure or clearIfLoginUP empties it.
     */
    public boolean ifLoginByUP() {
        String pwd = NewApplication.instance.getPwd();
        if (!TextUtils.isEmpty(pwd)) {
            return true;
        }
        return false;
    }
    
    public String getCacheLoginPwd() {
        return NewApplication.instance.getPwd();
    }
    
    /**
     * Written both to shared preferences and to the application object, but getTicketKey reads
     * only the preference copy.
     */
    public void saveTicketKey(String ticketKey) {
        GloableVarShareprefrence.saveTicketKey(mContext, ticketKey);
        NewApplication.instance.setTicketKey(ticketKey);
    }
    
    public String getTicketKey() {
        return GloableVarShareprefrence.getTicketKey(mContext);
    }
    
    /**
     * Starts at true and turns false only when a stored account name equals the current user's id;
     * for example, names "a" and "b" with current id "b" give false. An empty table gives true.
     * Any exception in the query or comparison is swallowed, leaving the value reached so far.
     */
    public boolean isThirdLogin() {
        boolean ifThirdPartyLogin = true;
        try {
            List<CurrentUserInfo> accountList = mDbManager.selector(CurrentUserInfo.class).findAll();
            if (accountList == null || accountList.isEmpty())
                return ifThirdPartyLogin;
            
            for (CurrentUserInfo currentUserInfo : accountList) {
                if (currentUserInfo.getName().equals(NewApplication.instance.getHmtUser().getUserid())) {
                    ifThirdPartyLogin = false;
                    break;
                }
            }
        } catch (Exception ex) {
        }
        
        return ifThirdPartyLogin;
    }
    
    /**
     * In this flow every code except certification and log-off ends in thirdPartyNoUserError,
     * including the wrong-credentials code sent when the reply can't be parsed.
     */
    public void loginByThridPlatForm(String uid, final String platformName) {
        String loginUrl = MyApplication.LOGIN_HOST + "/thirdPartyUidLogin.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("thirdParty", platformName);
        RealNameParameter realNameParameter = new RealNameParameter();
        realNameParameter.setUid(uid);
        realNameParameter.setThirdParty(platformName);
        doStartLogin(loginUrl, realNameParameter,params, new SSOCallBack() {
            
            @Override
            public void failture(String msg) {
                if (USER_NO_CERTIFICATION.equalsIgnoreCase(msg)) {
                    LoginProcessor.needCertificationPop(realNameParameter);
                } else if (USERNAME_LOG_OFF.equalsIgnoreCase(msg)) {
                    loginProcessor.loginUserLogOffError();
                } else {
                    loginProcessor.thirdPartyNoUserError();
                }
            }
        });
        
    }
    
    /**
     * 用户名密码登录
     * 
     * @param name
     * @param password
     */
    public void loginByUP(final String name, final String password) {
        String loginUrl = MyApplication.LOGIN_HOST + "/ssoJsonLogin.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        params.put("password", password);
        // Cached before the request, so ifLoginByUP is already true while it runs; the failure
        // callback and the network failure path both clear it again.
        NewApplication.instance.setPwd(password);
        RealNameParameter realNameParameter = new RealNameParameter();
        // Only the password is set here; the user name and mobile phone are filled in from the
        // server reply in doStartLogin.
        realNameParameter.setPassword(password); 
        doStartLogin(loginUrl, realNameParameter,params, new SSOCallBack(){

            @Override
            public void failture(String msg) {
                clearIfLoginUP();
                // Unknown codes fall through to the same error as wrong credentials.
                if (USER_NO_CERTIFICATION.equalsIgnoreCase(msg)) {
                    LoginProcessor.needCertificationPop(realNameParameter);
                } else if (USERNAME_OR_PASSWORD_WRONG.equalsIgnoreCase(msg)) {
                    loginProcessor.loginUserOrPasswordError();
                }  else if (USERNAME_LOG_OFF.equalsIgnoreCase(msg)) {
                    loginProcessor.loginUserLogOffError();
                } else {
                    loginProcessor.loginUserOrPasswordError();
                }
            }
            
        });
    }
    


    /**
     * 短信验证码登录
     *
     * @param loginUrl the code screen's own login address
     */
    public void loginBySms(String loginUrl, String phone, String identifyCode) {
        // Unlike the other flows, the address comes from the caller rather than LOGIN_HOST. The
        // RealNameParameter starts empty and holds only what the reply supplies.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        params.put("identifyCode", identifyCode);
        RealNameParameter realNameParameter = new RealNameParameter();
        doStartLogin(loginUrl, realNameParameter, params, new SSOCallBack() {

            @Override
            public void failture(String msg) {
                if (USER_NO_CERTIFICATION.equalsIgnoreCase(msg)) {
                    LoginProcessor.needCertificationPop(realNameParameter);
                } else if (USERNAME_LOG_OFF.equalsIgnoreCase(msg)) {
                    loginProcessor.loginUserLogOffError();
                } else {
                    loginProcessor.loginUserOrPasswordError();
                }
            }
        });
    }

    /**
     * Only failure handling differs per flow; success is handled the same way for all of them in
     * doStartLogin.
     */
    private interface SSOCallBack {

        public void failture(String msg);

    }
    private void doStartLogin(String loginUrl, final RealNameParameter realNameParameter, Map<String, String> params,
                              final SSOCallBack ssoCallBack) {
        HttpManager.getInstance().post(loginUrl, params, new BaseCallBack<String>() {

            @Override
            public void onFailure(int code, Exception e) {
                // A network failure clears the cached password and posts NoIntenetEvent, but the
                // flow's SSOCallBack is not called, so its error mapping does not run.
                LoginUtil.getInstance().clearIfLoginUP();
                EventBus.getDefault().post(new EBMsgEvent.NoIntenetEvent());
            }
            
            @Override
            public void onSuccess(String ticketUserVoJson) {
                TicketUserVo ticketUserVo = GsonToJsonWithAllPropertityTools.getObject(ticketUserVoJson, TicketUserVo.class);
                // An unparseable reply is reported as wrong credentials, which becomes a password
                // error for password and SMS logins and a no-user error for third-party login.
                if (ticketUserVo == null) {
                    ssoCallBack.failture(USERNAME_OR_PASSWORD_WRONG);
                    return;
                } 
                // Copied before the isError check, so a certification popup raised for
                // USER_NO_CERTIFICATION gets the name and phone from this reply.
                if(ticketUserVo.getUserName()!=null){
                    realNameParameter.setUserName(ticketUserVo.getUserName());
                }
                if(ticketUserVo.getMobilePhone()!=null){
                    realNameParameter.setMobilePhone(ticketUserVo.getMobilePhone());
                }
                
                if (ticketUserVo.isError()) {
                    ssoCallBack.failture(ticketUserVo.getMsgCode());
                    return;
                }
                
                // The converted user gets the area name and register date before doLoginSucess
                // receives it with the ticket encrypt key and an empty list; the push service
                // starts only afterwards.
                UserInfo userInfo = UserExChangeTools.changeSSOUserToLocalUserInfo(ticketUserVo.getUser());
                userInfo.setAreaName(ticketUserVo.getKqName());
                userInfo.setJoinday(ticketUserVo.getRegisterDate());
                loginProcessor.doLoginSucess(userInfo, ticketUserVo.getTicketVo().getTicketEncryptKey(), new ArrayList<>());
                PushService.startServiceByTicketKey(NewApplication.instance);
            }
            
        });
    }
}
