/*
 * Asks for runtime permissions through RxPermissions on the given Activity. request reports one
 * combined result and calls the listener only when all permissions are granted. requestEach
 * reports each permission separately. For a permission denied with no rationale allowed, it offers
 * a dialog that opens the app's permission settings.
 */
package com.belviro.collect_library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.base_library.utils.ToPermissionSettingUtil;

import io.reactivex.functions.Consumer;

public class HmCRxPermissionUtil {

    public interface OnRequestPermissionListener2{
        void onRequestPermission(boolean granted);
    }

    public interface OnRequestPermissionListener{
         void onRequestPermission(Permission permission);
    }

    /**
     * The listener is called only when every requested permission is granted, and always with
     * true. Any denial shows a toast instead.
     */
    public static void request(final Activity activity, final OnRequestPermissionListener2 listener, String... permissions){
        RxPermissions rxPermissions =  new RxPermissions(activity);
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {

                if(granted){
                    listener.onRequestPermission(granted);
                }else {
                    ToastUtils.showShort("不开启此权限将无法正常使用应用！");
                }

            }
        });

    }

    /**
     * Each permission gets its own callback. A granted permission goes to the listener. A denial
     * that may still be asked again shows a toast. A denial with the rationale flag false shows
     * the settings dialog. The listener never hears about denials.
     */
    public static void requestEach(final Activity activity, final OnRequestPermissionListener listener, String... permissions){
        RxPermissions rxPermissions =  new RxPermissions(activity);
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {

            @Override
            public void accept(Permission permission) throws Exception {


                if(permission.granted){
                    listener.onRequestPermission(permission);

                }else if(permission.shouldShowRequestPermissionRationale){
                    ToastUtils.showShort("不开启此权限将无法正常使用应用！");
                }else{

                    // "Cancel" only closes the dialog, and "Go to settings" hands off to
                    // ToPermissionSettingUtil for this activity.
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setMessage("不开启此权限将导致某些功能无法使用,是否去设置开启此权限？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToPermissionSettingUtil toPermissionSettingUtil = new ToPermissionSettingUtil(activity);
                                    toPermissionSettingUtil.toPermissionSetting();
                                }
                            })
                            .create();
                    dialog.show();
                }

            }
        });

    }
}
