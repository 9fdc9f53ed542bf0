/*
 * Event object wrapping a single ChatWithdrawVo; the getter returns the value given to the
 * constructor unless the setter has replaced it.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.ChatWithdrawVo;

public class ChatWithdrawEvent {

    private ChatWithdrawVo mChatWithdrawVo;

    public ChatWithdrawEvent(ChatWithdrawVo chatWithdrawVo) {
        mChatWithdrawVo = chatWithdrawVo;
    }

    public ChatWithdrawVo getChatWithdrawVo() {
        return mChatWithdrawVo;
    }

    public void setChatWithdrawVo(ChatWithdrawVo chatWithdrawVo) {
        this.mChatWithdrawVo = chatWithdrawVo;
    }
}
