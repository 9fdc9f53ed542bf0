/*
 * Implements both card-adding callbacks as no-ops, and adds a no-op reportError hook, so
 * subclasses override only what they need.
 */
package com.belviro.paylibrary.callback;

import com.belviro.paylibrary.data.binding.BankCardVo;

public class AddCardCallBackAdapter implements AddCardCallBack {
    @Override
    @Deprecated
    public void onAddCardSuccess(BankCardVo cardVo) {
    }

    @Override
    public void onAddCardFailed(String errMsg) {
    }

    public void reportError(String errMsg) {

    }
}
