/*
 * Passes an incoming review notice to the notify manager, without any other handling.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.hmt.domain.GovernmentAffairsNotice;

public class GovernmentAffairsNoticeProcessor {

    /**
     * 审核通知
     * @param governmentAffairsNotice
     */
    public void inNotice(final GovernmentAffairsNotice governmentAffairsNotice) {
        MessageNotifyManager.INSTANCE.inMessage(governmentAffairsNotice);
    }
}
