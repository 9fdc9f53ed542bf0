/*
 * Parsed reply that carries a state code and a nested pair of counts.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class CloudInviteCardEntity implements Serializable {

    private int state;
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {


        /**
         * Both counts arrive as strings, so a caller that needs arithmetic must parse them and
         * handle null or non-numeric values.
         */
        private String memCount;
        private String cardCount;

        public String getMemCount() {
            return memCount;
        }

        public void setMemCount(String memCount) {
            this.memCount = memCount;
        }

        public String getCardCount() {
            return cardCount;
        }

        public void setCardCount(String cardCount) {
            this.cardCount = cardCount;
        }
    }
}
