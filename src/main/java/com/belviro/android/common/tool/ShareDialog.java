package com.belviro.android.common.tool;

import android.app.Dialog;
import android.content.Context;

/**
 * The share sheet shown as a dialog (the screens open the share tools through ShareTools and
 * NewShareTools; this type is only held by the share detail screen).
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }
}
