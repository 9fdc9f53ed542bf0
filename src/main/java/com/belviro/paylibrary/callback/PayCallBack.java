package com.belviro.paylibrary.callback;

/**
 * 支付回调
 */
public interface PayCallBack {
    /**
     * 余额不足时用户选择了后台充值
     */
    void onBackOfBanlance();
}
