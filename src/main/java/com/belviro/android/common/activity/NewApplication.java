package com.belviro.android.common.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belviro.android.common.entity.User;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.UserExChangeTools;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.util.AppSharedPreferencesUtlis;
import com.belviro.android.oa.entity.OAUser;
import com.belviro.base_library.BaseApplication;
import com.belviro.collect_library.CollectSdk;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.paylibrary.HMPaySDK;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.x;

/**
 * The app's Application: holds the session (login flag, ticket key, SSO and chat users, current
 * areas, OA user) that every screen reads through {@link #instance}, keeps the login part of it in
 * the SharedPreferences file "gloableVariableInfo" (GloableVarShareprefrence) so a restart stays
 * logged in, and sets up xUtils, the pay and collect SDKs at start.
 */
public class NewApplication extends BaseApplication {

    public static NewApplication instance;

    /** Number of processor cores; thread pools are sized from it. */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /** Messages sent over the socket and not yet confirmed, by uuid. */
    public Map<String, SuperMessage> messageCacheMap = new ConcurrentHashMap<>();

    /** A handler of the main thread for code that posts work to it (ReconnectService). */
    public Handler handler;

    private boolean login;
    private boolean connecthmt;
    private String ticketKey;
    private String pwd;
    private UserInfo hmtUser;
    private User currentUser;
    private OAUser oaUser;
    private AreaEntity areaEntity;
    private AreaEntity mallAreaEntity;
    private String currentTalkToUniqueId;
    private WeakReference<Activity> currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        x.Ext.init(this);
        AppSharedPreferencesUtlis.init(this);
        HMPaySDK.initSDK(this);
        CollectSdk.INSTANCE.initSDK(this, MyApplication.isOfficial);
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // Country level until a location or the user picks an area.
        areaEntity = defaultArea();
        mallAreaEntity = defaultArea();
        restoreLogin();
    }

    private static AreaEntity defaultArea() {
        AreaEntity area = new AreaEntity();
        area.setName("中国");
        area.setLayer("bbbbbbbb");
        area.setDomain("cn");
        area.setLevel(0);
        area.setIsLast(false);
        area.setEnumLocationStatus(EnumLocationStatus.AUTO);
        return area;
    }

    /** Restores the session saved by setLogin / setTicketKey / setHmtUser on an earlier run. */
    private void restoreLogin() {
        ticketKey = GloableVarShareprefrence.getTicketKey(this);
        UserInfo saved = null;
        try {
            saved = GloableVarShareprefrence.getUserInfo(this);
        } catch (RuntimeException e) {
            // an unreadable record counts as no user
        }
        boolean savedLogin = GloableVarShareprefrence.getIsLogin(this);
        if (savedLogin && saved != null && !TextUtils.isEmpty(ticketKey)) {
            login = true;
            hmtUser = saved;
            currentUser = UserExChangeTools.changetoSSOUser(saved, new ArrayList<>());
            CollectSdk.INSTANCE.setTicketKey(ticketKey);
        } else {
            login = false;
        }
        oaUser = GloableVarShareprefrence.getOAuser();
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
        GloableVarShareprefrence.saveIsLogin(this, login);
    }

    public boolean isConnecthmt() {
        return connecthmt;
    }

    public void setConnecthmt(boolean connecthmt) {
        this.connecthmt = connecthmt;
    }

    public String getTicketKey() {
        return ticketKey;
    }

    public void setTicketKey(String ticketKey) {
        this.ticketKey = ticketKey;
        GloableVarShareprefrence.saveTicketKey(this, ticketKey == null ? "" : ticketKey);
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public UserInfo getHmtUser() {
        return hmtUser;
    }

    public void setHmtUser(UserInfo hmtUser) {
        this.hmtUser = hmtUser;
        GloableVarShareprefrence.saveUserInfo(this, hmtUser);
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public OAUser getOaUser() {
        return oaUser;
    }

    public void setOaUser(OAUser oaUser) {
        this.oaUser = oaUser;
    }

    public AreaEntity getAreaEntity() {
        return areaEntity;
    }

    public void setAreaEntity(AreaEntity areaEntity) {
        this.areaEntity = areaEntity == null ? defaultArea() : areaEntity;
    }

    public AreaEntity getMallAreaEntity() {
        return mallAreaEntity;
    }

    public void setMallAreaEntity(AreaEntity mallAreaEntity) {
        this.mallAreaEntity = mallAreaEntity == null ? defaultArea() : mallAreaEntity;
    }

    public String getCurrentTalkToUniqueId() {
        return currentTalkToUniqueId;
    }

    public void setCurrentTalkToUniqueId(String currentTalkToUniqueId) {
        this.currentTalkToUniqueId = currentTalkToUniqueId;
    }

    /** The logged-in user's id (the SSO user name), or "" when nobody is logged in. */
    public String getLoginUserName() {
        return hmtUser == null || hmtUser.getUserid() == null ? "" : hmtUser.getUserid();
    }

    /** A folder of the app's own storage for files of the given kind, created if missing, ending in "/". */
    public String getYSLocalPath(String name) {
        File base = getExternalFilesDir(null);
        if (base == null) base = getFilesDir();
        File dir = new File(base, name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Records which area group chat the user is in now ("" and "" after leaving it). */
    public void reSetAreaCrowd(String areaLayer, String areaName) {
        if (hmtUser == null) return;
        AreaGroupCrowd crowd = new AreaGroupCrowd();
        crowd.setArealayer(areaLayer);
        crowd.setAeraname(areaName);
        hmtUser.setAreaCrowd(crowd);
        GloableVarShareprefrence.saveUserInfo(this, hmtUser);
    }

    /** Forgets the logged-in users (chat, SSO and OA). */
    public void clearUser() {
        hmtUser = null;
        currentUser = null;
        oaUser = null;
        GloableVarShareprefrence.saveUserInfo(this, null);
        GloableVarShareprefrence.saveOAuser(null);
    }

    /** Ends the session: users, login flag, connection flag, ticket key and cached password. */
    public void clearAll() {
        clearUser();
        setLogin(false);
        connecthmt = false;
        setTicketKey("");
        pwd = "";
        currentTalkToUniqueId = null;
        messageCacheMap.clear();
    }

    /** The activity now in front (last resumed and not yet destroyed), or null. */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
