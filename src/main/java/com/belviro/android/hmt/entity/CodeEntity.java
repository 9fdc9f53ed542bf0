package com.belviro.android.hmt.entity;

import java.io.Serializable;

/**
 * Payload of the "pay me" QR code: payee user id, amount and creation time (CodeNameEntity: payee only).
 */
public class CodeEntity implements Serializable {

    private String userName;
    private double money;
    private long time;

    public CodeEntity(String userName, double money, long time) {
        this.userName = userName;
        this.money = money;
        this.time = time;
    }

    public static class CodeNameEntity implements Serializable {
        private String userName;

        public CodeNameEntity(String userName) {
            this.userName = userName;
        }
    }
}
