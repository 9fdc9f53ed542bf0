/*
 * Builds, but does not show, a dialog with one text field; the caller must call show() and then
 * receives the typed code or a cancel through the listener.
 */
package com.belviro.android.ezsdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the 6-letter verify code printed on an encrypted camera.
 */
public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        void cancel();

        void onInputVerifyCode(String verifyCode);
    }

    /**
     * A null serial leaves an empty gap in the title instead of the text null.
     */
    public static AlertDialog VerifyCodeInputDialog(Context context, String deviceSerial, final VerifyCodeInputListener listener) {
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setHint("设备验证码");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("请输入设备 " + (deviceSerial == null ? "" : deviceSerial) + " 的验证码")
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The text is trimmed but not checked for length or emptiness, so an
                            // empty string can reach onInputVerifyCode.
                            listener.onInputVerifyCode(editText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        return dialog;
    }
}
