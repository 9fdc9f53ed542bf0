/*
 * Passes an incoming notice that a service was opened to the notify manager, without any other
 * handling.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.hmt.domain.FirstCloudyPayNotice;

public class FirstCloudyPayNoticeProcessor {

    /**
     * 开通服务通知
     * @param firstCloudyPayNotice
     */
    public void inNotice(final FirstCloudyPayNotice firstCloudyPayNotice) {
        MessageNotifyManager.INSTANCE.inMessage(firstCloudyPayNotice);
    }
}
