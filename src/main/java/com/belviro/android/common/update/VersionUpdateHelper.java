/*
 * Checks a remote version descriptor, decides per calling page whether to offer an update, and
 * drives the update through a prompt, an optional mobile-data confirmation, a storage-permission
 * request, a resumable APK download and the system installer. setActivity must run first, because
 * every step uses that activity for dialogs, permission requests, network checks and the install.
 * checkVerison only fetches and parses the descriptor, then reports the outcome as an EventBus
 * event; showUpdataDialog starts the prompt chain, which continues through button listeners into
 * checkPermissionAndUpdate, downLoadApk and installApk. The integer STATE records which phase is
 * active and stops dialogs and downloads from starting twice. The parsed descriptor is kept in a
 * static field, so it is shared by every instance.
 */
package com.belviro.android.common.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UpdataInfo;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.UpdataInfoParser;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.mall.utils.ToastTools;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionUpdateHelper {

    /**
     * Set by each successful check and read by verify, the dialogs and the download.
     * showUpdataDialog relies on a finished check having stored it here.
     */
    public static UpdataInfo mUpdataInfo;
    /**
     * Page identifier passed to checkVerison. verify uses it to pick the suppression rule, and
     * initUpdateDialog uses it to decide whether the "不再提示" button appears.
     */
    private String mFlag;
    /**
     * Values expected for the flag; only the main and about pages get special handling in verify.
     */
    public static final String loginPage = "login";
    public static final String mainPage = "main";
    public static final String aboutPage = "about";
    public static final String updateVersionDialog = "updateVersionDialog";

    private ProgressDialog mDownPd;
    private AlertDialog mUpdateDialog;
    private Call mDownloadCall;
    private Activity permisActivtiy;
    private Dialog mNextDialog;

    /**
     * showUpdataDialog returns early in UPDATE_SHOWING, DOWNLOADING and REFUSE_PERMISSION_ALWAYS,
     * and downLoadApk returns early in CANCEL and DOWNLOADING. STATE_PASUE marks a failed download
     * whose call was not cancelled, so a later downLoadApk may run again.
     */
    public static int STATE_INIT = 0;
    public static int STATE_UPDATE_SHOWING = 1;
    public static int STATE_DOWNLOADING = 2;
    public static int STATE_FINISH = 3;
    public static int STATE_CANCEL = 4;
    public static int STATE_PASUE = 5;
    public static int STATE_REFUSE_PERMISSION_ALWAYS = 6;
    public int STATE = STATE_INIT;

    //当前页面的activity是否销毁；
    public void setActivity(Activity activity) {
        // Must be called before any other instance method, since nearly all of them dereference
        // this activity.
        this.permisActivtiy = activity;
    }

    public void cancelDown() {
        // Clearing the reference makes onDownloadFailed treat the failure as a user cancel if the
        // download helper reports it there.
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
            mDownloadCall = null;
        }
    }

    /**
     * Drops the dialog references and cancels any running download without dismissing dialogs that
     * are already showing.
     */
    public void release() {
        mNextDialog = null;
        mNextDialog = null;
        mDownPd = null;
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
            mDownloadCall = null;
        }
    }

    /**
     * Looks up this app's own package. Returns null only when the lookup throws
     * NameNotFoundException.
     */
    public static PackageInfo getPackageInfo(Context activity) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            return packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void checkVerison(String flag) {
        // With no network it returns silently, so no event is posted and no toast is shown.
        if (!CheckNetwork.isNetworkAvailable(permisActivtiy)) {
            return;
        }
        this.mFlag = flag;

        String path = Constants.checkVersionUrl;// 从服务器取版本信息;//1版本服务器端地址
        // The millisecond timestamp makes each request URL unique, which keeps HTTP caches from
        // answering with an older descriptor.
        HttpManager.getInstance().get(path + "?v=" + new Date().getTime()).enqueue(new Callback() {
            //从返回的数据得道服务器端的版本信息
            public void onFailure(Call call, IOException e) {
                // OkHttp runs this callback off the main thread, so the toast is posted to the UI
                // thread.
                permisActivtiy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(permisActivtiy, permisActivtiy.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // Any exception from parsing or comparing is caught below, and then no
                        // event is posted at all.
                        mUpdataInfo = UpdataInfoParser.getUpdataInfo(response.body().byteStream());


                        if (mUpdataInfo != null) {
                            // A true result from the installed-version comparison posts the
                            // need-update event, carrying the flag so subscribers know which page
                            // asked. Otherwise the "newest" event carries only the description.
                            if (CompareVersionUtils.isUpdate(mUpdataInfo.getVersion(), getPackageInfo(permisActivtiy).versionName))
                            {

                                EventBus.getDefault().post(new EBMsgEvent.VersionNeedUpdateEvent(mUpdataInfo, mFlag));
                            } else {
                                EventBus.getDefault().post(new EBMsgEvent.VersionNewestEvent(mUpdataInfo.getDescription()));
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Closes the response whether or not it was successful, releasing the connection.
                response.close();
            }

        });

    }

    public void checkPermissionAndUpdate(String... permissions) {

        //activity是否返回或销毁显示权限申请的dialog会导致崩溃
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && permisActivtiy.isDestroyed())
            return;

        // requestEach emits one Permission per requested name. Callers here pass only
        // WRITE_EXTERNAL_STORAGE, so exactly one branch runs per request.
        RxPermissions rxPermission = new RxPermissions(permisActivtiy);
        rxPermission.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            downLoadApk();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied but still askable: on a forced update
                            // dissmissDialogAndExit(null) ends the process; otherwise nothing more
                            // happens.
                            ToastTools.show(permisActivtiy, "不开启存储权限将无法更新应用！");
                            dissmissDialogAndExit(null);
                        } else {
                            showToSettingDialog();
                            // Blocks showUpdataDialog until the settings dialog resets STATE
                            // through its buttons or its dismiss listener.
                            STATE = STATE_REFUSE_PERMISSION_ALWAYS;
                        }
                    }
                });
    }

    /**
     * 禁止再次询问权限的提示框
     */
    public void showToSettingDialog() {
        // Both buttons and the dismiss listener reset STATE to STATE_INIT, lifting the block set
        // after a permanent refusal. Cancel also exits the app when the update is forced.
        AlertDialog settingDialog = new AlertDialog.Builder(permisActivtiy)
                .setMessage("不开启存储权限将无法更新应用,是否去设置开启此权限？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dissmissDialogAndExit((Dialog) dialog);
                        STATE = STATE_INIT;
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ToPermissionSettingUtils(permisActivtiy).toPermissionSetting();
                        STATE = STATE_INIT;
                    }
                }).create();
        settingDialog.show();
        // Attached after show(), but dismissal only happens later on user action, so the listener
        // still runs.
        settingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                STATE = STATE_INIT;
            }
        });
    }

    public void showUpdataDialog() {


        // Prevents a second prompt while one is showing, a download is running, or the settings
        // dialog is pending.
        if (STATE == STATE_UPDATE_SHOWING
                || STATE == STATE_DOWNLOADING
                || STATE == STATE_REFUSE_PERMISSION_ALWAYS
                ) {
            return;
        }

          /*
         1.没有网络提示
         2.并且不同的页面分别判断
         */

        if (!verify()) {
            return;
        }


        // Rebuilds the dialog on every call, replacing the previous instance.
        initUpdateDialog();

        if (permisActivtiy != null && !permisActivtiy.isFinishing()) {

            if (mUpdateDialog != null && !mUpdateDialog.isShowing()) {
                mUpdateDialog.show();
            }

            // Set only when the activity is still alive. The dismiss listener from
            // initUpdateDialog puts it back to STATE_INIT.
            STATE = STATE_UPDATE_SHOWING;
        }
    }

    private void initUpdateDialog() {
        if (mUpdataInfo != null) {
            AlertDialog.Builder builer = new AlertDialog.Builder(permisActivtiy);
            builer.setTitle("版本升级");
            builer.setMessage(mUpdataInfo.getDescription());
            //当点确定按钮时从服务器上下载 新的apk 然后安装
            builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // On mobile data the user confirms first through checkIsMobileState; on other
                    // connections the flow goes straight to the permission request.
                    if (CheckNetwork.isMobileConnected(permisActivtiy)) {
                        checkIsMobileState();
                    } else {
                        checkPermissionAndUpdate(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });

            // A true result from comparing the minimum version with the installed version makes
            // this a forced update. The dialog then cannot be cancelled and gets no cancel button,
            // so confirming is the only way out.
            if (isUpdate(mUpdataInfo.getMinVersion(), VersionUpdateHelper.this.getPackageInfo(permisActivtiy).versionName)) {
                builer.setCancelable(false);
            } else {
                builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        STATE = STATE_INIT;
                        dialog.dismiss();
                    }
                });

                if (VersionUpdateHelper.mainPage.equals(mFlag)) {
                    builer.setNeutralButton("不再提示", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            STATE = STATE_INIT;

                            // Stores the flag together with the version it applied to. verify
                            // suppresses main-page prompts only while the offered version is not
                            // newer than this recorded one, so a later release prompts again.
                            ShareprefrenceUtils.saveBoolean(NERVERSHOW_TITLE, NERVERSHOW_KEY, true);
                            ShareprefrenceUtils.save(permisActivtiy, NERVERSHOW_TITLE, NERVERSHOW_VERISON_KEY, mUpdataInfo.getVersion());

                        }
                    });
                }

            }
            mUpdateDialog = builer.create();
            // AlertDialog buttons dismiss the dialog automatically, so this resets STATE after any
            // button, including confirm, while the flow continues in the chosen listener.
            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    STATE = STATE_INIT;
                }
            });
        }
    }

    private boolean verify() {


        // With no network the prompt is skipped for every page.
        if (!CheckNetwork.checkNetworkState(permisActivtiy)) {
            return false;
        }

        boolean flag = true;

        boolean neverShow = ShareprefrenceUtils.getBoolean(permisActivtiy, NERVERSHOW_TITLE, NERVERSHOW_KEY);

        String recodeVersion = ShareprefrenceUtils.get(permisActivtiy, NERVERSHOW_TITLE, NERVERSHOW_VERISON_KEY);
        // Used only by the about-page rule. The isUpdate wrapper turns comparison exceptions into
        // false, so an unparsable version counts as newest there.
        boolean isNewEst = (!isUpdate(mUpdataInfo.getVersion(), VersionUpdateHelper.this.getPackageInfo(permisActivtiy).versionName));
        // Main page: suppressed only when "never show" is set and the offered version is not newer
        // than the recorded one. About page: suppressed when nothing newer than the installed
        // version is offered. Any other flag always passes.
        if (mainPage.equals(mFlag)) {
            if (neverShow && !isUpdate(mUpdataInfo.getVersion(), recodeVersion)) {
                flag = false;
            }
        } else if (aboutPage.equals(mFlag)) {
            if (isNewEst) {
                flag = false;
            }
        }
        return flag;

    }

    public static final String DOWNLOAD_VIEW_KEY = "DOWNLOAD_VIEW";
    public static final String DOWNLOAD_VIEW_TITLE = "DOWNLOAD_VIEW_TITLE";
    public static final  String NERVERSHOW_TITLE = "NEVERSHOW_OPTION";
    public static final String NERVERSHOW_KEY = "neverShow";
    public static final String NERVERSHOW_VERISON_KEY = "NEVERSHOW_VERSION";


    private void checkIsMobileState() {
        // Confirmation shown when the device is on mobile data. Continue requests the storage
        // permission, while cancel exits on a forced update or just closes the dialog.
        mNextDialog = CreateDialogHelper.
                createDailog(
                        permisActivtiy, -1, R.string.mobile_update, false,
                        false, Gravity.CENTER, 18,
                        false, R.string.willful_next, vn.soltarix.mediapicker.R.string.cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermissionAndUpdate(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                // The listener reads the field, not a local, because the dialog is
                                // still being created when the listener object is built.
                                mNextDialog.dismiss();
                                mNextDialog = null;
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dissmissDialogAndExit(mNextDialog);
                            }
                        });
        // Not shown once the activity is finishing, which avoids attaching a window to a closing
        // activity.
        if (permisActivtiy != null && !permisActivtiy.isFinishing()) {
            mNextDialog.show();
        }


    }


    private void dissmissDialogAndExit(Dialog dialog) {
        // On a forced update, declining any step kills the process and then calls System.exit.
        // Otherwise it only dismisses the given dialog, and null means there is nothing to close.
        if (isUpdate(mUpdataInfo.getMinVersion(), VersionUpdateHelper.this.getPackageInfo(permisActivtiy).versionName)) {
            android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
            System.exit(0);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void downLoadApk() {
        // After a cancel this instance refuses to download until STATE is reset, for example by
        // the update dialog's dismiss listener.
        if (STATE == STATE_CANCEL) {
            return;
        }

        if (STATE == STATE_DOWNLOADING) {
            return;
        }

        // The progress dialog is created once and reused by later downloads from the same
        // instance.
        initProgressDialog();

        if (mDownPd != null && !mDownPd.isShowing()) {
            mDownPd.show();
        }

        // Removes the APK stored under this version before the new download starts; the same
        // version is passed to the download as its tag.
        delApkFile();

        mDownloadCall = DownloadUtil.get().downloadWithBroke(permisActivtiy,//Activity context,
                mUpdataInfo.getUrl(), //String url,
                mUpdataInfo.getVersion(),//String tag,
                new DownloadUtil.OnDownloadWithBrokeListener() {
                    @Override
                    public void onDownloadStart() {

                    }

                    @Override
                    public void onDownloadSuccess(String filePath) {
                        // An empty path is ignored, which leaves the progress dialog up and STATE
                        // unchanged.
                        if (StringUtils.isEmpty(filePath)) {
                            return;
                        }
                        File file = new File(filePath);
                        // The install intent is started first and finishes the activity, then
                        // STATE becomes STATE_FINISH.
                        installApk(file);

                        STATE = STATE_FINISH;
                        mDownPd.dismiss();//结束掉进度条对话框
                    }

                    @Override
                    public void onDownloadingFormat(int progress, String progressFormat) {
                        mDownPd.setProgress(progress);
                        mDownPd.setProgressNumberFormat(progressFormat);

                        // STATE becomes STATE_DOWNLOADING on progress reports, which is what makes
                        // later downLoadApk and showUpdataDialog calls return early.
                        STATE = STATE_DOWNLOADING;
                    }

                    @Override
                    public void onDownloadFailed() {
                        //如果是暂停，允许用户断点续传
                        if (mDownloadCall == null || mDownloadCall.isCanceled()) {
                            STATE = STATE_CANCEL;
                        } else {
                            STATE = STATE_PASUE;
                        }

                        // Posted through runOnUiThread, so the toast works whichever thread
                        // delivers the callback.
                        permisActivtiy.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastTools.show(permisActivtiy, mDownloadCall == null || mDownloadCall.isCanceled() ? "取消更新" : "下载安装包失败，请检查网络后后重试!");

                            }
                        });

                    }
                });
    }

    private String getDownUrl() {
        return Constants.downNewestApkUrl + "?timeTmp=" + new Date().getTime();
    }

    private void delApkFile() {
        // Deletes through the resumable-download helper, keyed by the offered version string.
        VersionUpdateBrokeHelper.getInstance(permisActivtiy).deleteApk(mUpdataInfo.getVersion());
    }

    /**
     * 下载APK进度条
     */
    private void initProgressDialog() {
        // Built only once and only when an activity is set. With a maximum of 100, a reported
        // progress of 40 fills 40 percent of the bar.
        if (mDownPd == null && permisActivtiy != null) {
            mDownPd = new ProgressDialog(permisActivtiy);
            mDownPd.setMax(100);
            mDownPd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownPd.setCancelable(false);
            mDownPd.setCanceledOnTouchOutside(false);
            mDownPd.setMessage("正在下载更新");
            mDownPd.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling first makes the failure callback report "取消更新". Then a forced
                    // update exits, and otherwise only the progress dialog closes.
                    mDownloadCall.cancel();
                    STATE = STATE_CANCEL;

                    dissmissDialogAndExit(mDownPd);
                }
            });
        }
    }


    /*
      * 进行安装的逻辑
      */
    protected void installApk(File file) {
        Intent intent = new Intent();
//执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(NewApplication.instance, "com.example.com.belviro.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        permisActivtiy.startActivity(intent);
        // Finishing the activity after launching the installer leaves the installer in front.
        permisActivtiy.finish();

    }

    public boolean isUpdate(String newVersion, String recodeVersion) {
        // Exceptions from CompareVersionUtils are logged and treated as "no update", so malformed
        // or missing version strings never trigger a prompt, a forced update or an exit.
        boolean isUpdate = false;
        try {
            if (CompareVersionUtils.isUpdate
                    (newVersion, recodeVersion)) {
                isUpdate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdate;
    }

    public int getState() {
        return STATE;
    }

    /**
     * EventBus delivers this on the main thread, and only to instances registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataAvalialbe(EBMsgEvent.DataAvaliableEvent event) {
        // Ignored if the activity is gone or the event reports no data. Otherwise downLoadApk
        // applies its own cancel and already-downloading guards.
        if (permisActivtiy == null
                || permisActivtiy.isFinishing()
                || !event.isAvaliable)
            return;

        downLoadApk();
    }

}
