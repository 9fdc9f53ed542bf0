package com.belviro.hmt.vo.newest;

/**
 * Newest row of a private chat with userid; ifTransferAccount marks a pending transfer in it.
 */
public class PrivateNewestVo extends NewestVo {
    private boolean ifTransferAccount;

    public boolean isIfTransferAccount() {
        return ifTransferAccount;
    }

    public void setIfTransferAccount(boolean ifTransferAccount) {
        this.ifTransferAccount = ifTransferAccount;
    }
}
