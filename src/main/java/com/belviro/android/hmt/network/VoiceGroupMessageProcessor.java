/*
 * Hands incoming group voice messages to BaseSuperProcessor, and answers a group send success by
 * calling the base sendReceiptMessage.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.VoiceGroupMessage;

public class VoiceGroupMessageProcessor extends BaseSuperProcessor {

    public void inMessage(VoiceGroupMessage in) {
        super.inMessage(in);
    }

    @Override
    public void sendGroupMessageSucess(String uuid, String time, Integer businessType) {
        super.sendReceiptMessage(uuid, time, businessType);
    }

}
