/*
 * Reply holding state and stateInfo and, inside resInfo, the QRCodePaymentModel returned for a QR
 * payment request.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.QRCodePaymentModel;
import java.io.Serializable;

public class QcCodeResultEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        /**
         * Null when absent, and getResInfo can be null too, so callers must check both levels.
         */
        private QRCodePaymentModel qrCodePaymentModel;

        public QRCodePaymentModel getQrCodePaymentModel() {
            return qrCodePaymentModel;
        }
    }


    private int state;

    private String stateInfo;


    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
