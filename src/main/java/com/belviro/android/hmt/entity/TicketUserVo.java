/*
 * Login reply data read only through getters; this class sets none of its fields, so every field
 * comes in by reflection.
 */
package com.belviro.android.hmt.entity;

import com.belviro.android.common.entity.User;
import java.io.Serializable;

/**
 * SSO login reply (LOGIN_HOST/ssoJsonLogin.do): error flag with msgCode, the SSO user, its ticket and registration data.
 */
public class TicketUserVo implements Serializable {

    private String kqName;

    private String mobilePhone;

    private String msgCode;

    private String registerDate;

    /**
     * Null when the reply has no ticket, so getTicketVo must be checked before getTicketEncryptKey
     * is called.
     */
    private TicketVo ticketVo;

    private User user;

    private String userName;

    /**
     * Primitive, so a reply without the flag reads as false.
     */
    private boolean error;

    public String getKqName() {
        return kqName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public TicketVo getTicketVo() {
        return ticketVo;
    }

    public User getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isError() {
        return error;
    }

    /**
     * Nested ticket holder with only the encrypt key string, returned as received.
     */
    public static class TicketVo implements Serializable {
        private String ticketEncryptKey;

        public String getTicketEncryptKey() {
            return ticketEncryptKey;
        }
    }
}
