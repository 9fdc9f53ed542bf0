/*
 * Passes incoming private video messages and receipt callbacks straight to BaseSuperProcessor. It
 * only narrows the parameter type of inMessage.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.VideoPrivateMessage;

public class VideoMessageProcessor extends BaseSuperProcessor {

    public void inMessage(VideoPrivateMessage in) {
        super.inMessage(in);
    }

    @Override
    public void sendReceiptMessage(String uuid, String time, Integer businessType) {
        super.sendReceiptMessage(uuid, time, businessType);
    }

}
