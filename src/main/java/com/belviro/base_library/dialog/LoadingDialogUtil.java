package com.belviro.base_library.dialog;

import android.app.Dialog;
import android.content.Context;

import com.belviro.android.common.view.LoadingDialogUtils;

/**
 * The base library's name for the loading dialog; the dialog itself is {@link LoadingDialogUtils}.
 */
public class LoadingDialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return LoadingDialogUtils.createLoadingDialog(context, msg);
    }

    public static void showDialog(Dialog dialog) {
        LoadingDialogUtils.showDialog(dialog);
    }

    public static void closeDialog(Dialog dialog) {
        LoadingDialogUtils.closeDialog(dialog);
    }
}
