/*
 * Reports the outcome of adding a card: the card on success, or an error message.
 */
package com.belviro.paylibrary.callback;

import com.belviro.paylibrary.data.binding.BankCardVo;

public interface AddCardCallBack {
    void onAddCardSuccess(BankCardVo cardVo);
    void onAddCardFailed(String errMsg);

}
