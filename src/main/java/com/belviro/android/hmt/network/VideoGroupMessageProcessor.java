/*
 * Hands incoming group video messages to BaseSuperProcessor, and answers a group send success by
 * calling the base sendReceiptMessage.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.VideoGroupMessage;

public class VideoGroupMessageProcessor extends BaseSuperProcessor {

    public void inMessage(VideoGroupMessage in) {
        super.inMessage(in);
    }

    @Override
    public void sendGroupMessageSucess(String uuid, String time, Integer businessType) {
        super.sendReceiptMessage(uuid, time, businessType);
    }

}
