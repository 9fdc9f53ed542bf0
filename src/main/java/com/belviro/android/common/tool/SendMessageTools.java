package com.belviro.android.common.tool;

import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;

/**
 * Base of the helpers that send a shared text, picture, file or link into a chat from the share
 * screen: before a single send the screen shows its progress dialog (closed by the screen when
 * the send is confirmed).
 */
public class SendMessageTools {

    public static void sendMessageInit(ShareActivity activity) {
        if (activity == null) return;
        activity.sfProgrssDialog = SFProgrssDialog.createProgrssDialog(activity);
        activity.sfProgrssDialog.showCustomProgrssDialog("");
    }
}
