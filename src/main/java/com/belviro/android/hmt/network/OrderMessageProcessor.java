package com.belviro.android.hmt.network;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.mall.entity.Orders.ShowsItem;
import com.belviro.android.mall.utils.NotifyOrderUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Socket push of a new mall order to the seller: one more order on the order notification, and
 * the order itself to whoever listens (order lists).
 */
public class OrderMessageProcessor {

    public void inMessage(ShowsItem showsItem) {
        NotifyOrderUtils.notification(NewApplication.instance);
        EventBus.getDefault().post(showsItem);
    }
}
