// Stand-in for the Ezviz cloud camera SDK entry point com.videogo.openapi.EZOpenSDK. The real SDK is
// native and talks to the Ezviz cloud; this one keeps the access token and asks the open platform's
// HTTP API (open.ys7.com/api/lapp) for devices with their camera channels, device versions and upgrades,
// and PTZ moves; its players show no video (see EZPlayer); its login page signs in at once and sends the
// success broadcast. Wi-Fi setup plays the device's part plainly: the device joins
// the network it is given and registers with the platform (open.ys7.com/api/device/online), as a device does.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {
    /** Error code used for every call the stand-in cannot serve. */
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE = "Ezviz SDK not available";

    private static EZOpenSDK instance;
    private Application application;
    private String appKey;
    private EZAccessToken accessToken;

    public static synchronized boolean initLib(Application application, String appKey) {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        instance.application = application;
        instance.appKey = appKey;
        return true;
    }

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }

    public void setAccessToken(String token) {
        accessToken = token == null ? null : new EZAccessToken(token);
    }

    public EZAccessToken getEZAccessToken() {
        return accessToken;
    }

    public void logout() {
        accessToken = null;
    }

    /**
     * A plain sign-in in place of the Ezviz login page: the account is signed in at once, its token kept, and the
     * SDK's success broadcast (OAUTH_SUCCESS_ACTION) is sent to the app.
     */
    public void openLoginPage() {
        android.content.Context app = application;
        try {
            if (app == null) app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return;
        }
        accessToken = new EZAccessToken("at." + Long.toHexString(System.currentTimeMillis()));
        app.sendBroadcast(new android.content.Intent("com.videogo.action.OAUTH_SUCCESS_ACTION").setPackage(app.getPackageName()));
    }

    /** The account's devices (device/list), each with its camera channels (camera/list). */
    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        String page = "&pageStart=" + pageIndex + "&pageSize=" + pageSize;
        org.json.JSONArray devices = openApi("device/list", page).optJSONArray("data");
        org.json.JSONArray cameras = openApi("camera/list", "&pageStart=0&pageSize=50").optJSONArray("data");
        List<EZDeviceInfo> out = new ArrayList<>();
        for (int i = 0; devices != null && i < devices.length(); i++) {
            org.json.JSONObject d = devices.optJSONObject(i);
            EZDeviceInfo info = new EZDeviceInfo();
            info.setDeviceSerial(d.optString("deviceSerial"));
            info.setDeviceName(d.optString("deviceName"));
            info.setDeviceType(d.optString("deviceType"));
            info.setStatus(d.optInt("status"));
            info.setIsEncrypt(d.optInt("isEncrypt"));
            for (int j = 0; cameras != null && j < cameras.length(); j++) {
                org.json.JSONObject c = cameras.optJSONObject(j);
                if (!info.getDeviceSerial().equals(c.optString("deviceSerial"))) continue;
                EZCameraInfo camera = new EZCameraInfo();
                camera.setDeviceSerial(info.getDeviceSerial());
                camera.setCameraNo(c.optInt("channelNo"));
                camera.setCameraName(c.optString("channelName"));
                camera.setStatus(c.optInt("status"));
                camera.setIsEncrypt(c.optInt("isEncrypt"));
                info.getCameraInfoList().add(camera);
            }
            out.add(info);
        }
        return out;
    }

    /** POSTs accessToken + form to open.ys7.com/api/lapp/PATH; a code other than "200" throws. */
    private org.json.JSONObject openApi(String path, String form) throws BaseException {
        if (accessToken == null) throw new BaseException("accessToken异常或过期", 10002);
        try {
            org.json.JSONObject o = post("https://open.ys7.com/api/lapp/" + path,
                    "accessToken=" + java.net.URLEncoder.encode(accessToken.getAccessToken(), "UTF-8") + form);
            if (!"200".equals(o.optString("code"))) {
                throw new BaseException(o.optString("msg"), o.optInt("code", ERROR_NOT_AVAILABLE));
            }
            return o;
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new BaseException(e.toString(), 120006);
        }
    }

    /** POSTs the form body to the URL and reads the JSON reply. */
    private static org.json.JSONObject post(String url, String body) throws java.io.IOException, org.json.JSONException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        java.io.ByteArrayOutputStream reply = new java.io.ByteArrayOutputStream();
        try (java.io.InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
        }
        return new org.json.JSONObject(reply.toString("UTF-8"));
    }

    /** Asks the open platform (open.ys7.com device/version/info) with the access token, as the SDK does. */
    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        try {
            org.json.JSONObject data = openApi("device/version/info",
                    "&deviceSerial=" + java.net.URLEncoder.encode(deviceSerial, "UTF-8")).getJSONObject("data");
            EZDeviceVersion version = new EZDeviceVersion();
            version.setCurrentVersion(data.optString("currentVersion"));
            version.setNewestVersion(data.optString("latestVersion"));
            version.setIsNeedUpgrade(data.optInt("isNeedUpgrade"));
            return version;
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new BaseException(e.toString(), 120006);
        }
    }

    /** Asks the open platform to upgrade the device's firmware (device/upgrade). */
    public boolean upgradeDevice(String deviceSerial) throws BaseException {
        openApi("device/upgrade", "&deviceSerial=" + deviceSerial);
        return true;
    }

    /** The device's upgrade as the open platform reports it (device/upgrade/status). */
    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        org.json.JSONObject data = openApi("device/upgrade/status", "&deviceSerial=" + deviceSerial).optJSONObject("data");
        EZDeviceUpgradeStatus status = new EZDeviceUpgradeStatus();
        status.setUpgradeStatus(data.optInt("status"));
        status.setUpgradeProgress(data.optInt("progress"));
        return status;
    }

    public boolean setDeviceEncryptStatus(String deviceSerial, String validateCode, boolean enable) throws BaseException {
        throw new BaseException(NOT_AVAILABLE, ERROR_NOT_AVAILABLE);
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        // the open platform's directions: 0 up, 1 down, 2 left, 3 right
        int direction = command == EZConstants.EZPTZCommand.EZPTZCommandUp ? 0
                : command == EZConstants.EZPTZCommand.EZPTZCommandDown ? 1
                : command == EZConstants.EZPTZCommand.EZPTZCommandLeft ? 2 : 3;
        boolean start = action == EZConstants.EZPTZAction.EZPTZActionSTART;
        openApi(start ? "device/ptz/start" : "device/ptz/stop", "&deviceSerial=" + deviceSerial
                + "&channelNo=" + cameraNo + "&direction=" + direction + (start ? "&speed=" + speed : ""));
        return true;
    }

    /**
     * Hands the network to the device of this serial. The device joins it (any network with a name)
     * and tells the platform it is online; each step is reported to the callback on the main thread.
     */
    public boolean startConfigWifi(android.content.Context context, String deviceSerial, String ssid, String password,
                                   EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        int session = ++configSession;
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                if (session == configSession) {
                    super.dispatchMessage(msg);
                }
            }
        };
        new Thread(() -> {
            if (deviceSerial == null || deviceSerial.isEmpty() || ssid == null || ssid.isEmpty()) {
                main.post(() -> callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_CONFIG_FAILED));
                return;
            }
            main.post(() -> callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED));
            EZConstants.EZWifiConfigStatus outcome;
            try {
                String form = "deviceSerial=" + java.net.URLEncoder.encode(deviceSerial, "UTF-8")
                        + "&ssid=" + java.net.URLEncoder.encode(ssid, "UTF-8");
                outcome = "200".equals(post("https://open.ys7.com/api/device/online", form).optString("code"))
                        ? EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED : EZConstants.EZWifiConfigStatus.DEVICE_CONFIG_FAILED;
            } catch (java.io.IOException | org.json.JSONException e) {
                outcome = EZConstants.EZWifiConfigStatus.DEVICE_CONFIG_FAILED;
            }
            EZConstants.EZWifiConfigStatus status = outcome;
            main.post(() -> callback.onStartConfigWifiCallback(deviceSerial, status));
        }).start();
        return true;
    }

    /** The session of the last startConfigWifi; a stopped or replaced session reports nothing more. */
    private volatile int configSession;

    /** Stops the running configuration session: its callback is told nothing more. */
    public void stopConfigWiFi() {
        configSession++;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public void releasePlayer(EZPlayer player) {
        if (player != null) {
            player.release();
        }
    }
}
