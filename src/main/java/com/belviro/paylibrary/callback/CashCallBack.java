/*
 * Card-adding result callback whose success carries an integer immediate-payment flag instead of
 * the card.
 */
package com.belviro.paylibrary.callback;

public interface CashCallBack {
    void onAddCardSuccess(int supportImmediatePayment);//supportImmediatePayment 立即去支付
    void onAddCardFailed(String errMsg);

}
