/*
 * Passes recorded voice messages and receipt callbacks straight to BaseSuperProcessor. It only
 * narrows the parameter type of inMessage.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.RecoderVoiceMessage;

public class VoiceMessageProcessor extends BaseSuperProcessor {

    public void inMessage(RecoderVoiceMessage message) {
        super.inMessage(message);
    }

    @Override
    public void sendReceiptMessage(String uuid, String time, Integer businessType) {
        super.sendReceiptMessage(uuid, time, businessType);
    }

}
