package com.belviro.android.common.util;

import com.belviro.paylibrary.callback.PayCallBack;

/**
 * The app's answer to the pay SDK: when the balance is short and the user chose to top up, the
 * pay screens handle it themselves; nothing more is done here.
 */
public class BfyHmPayCallback implements PayCallBack {

    @Override
    public void onBackOfBanlance() {
    }
}
