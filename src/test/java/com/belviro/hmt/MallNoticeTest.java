package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.hmt.activity.MallNoticeActivity;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "mall notices" (shared/parts/hmt.md): the mall tells the buyer testuser1 that his order was
 * shipped (pushed over the socket as YunShuoPushProcessor.push, push id I369_NEW → I369RemoteProcessor);
 * the chat home shows it as a 369商城 row; tapping the row opens MallNoticeActivity; pulled down, it lists
 * the notice from MALL_HOST/v3/messageNotice/getMessageListV2 as an order card.
 */
@RunWith(RobolectricTestRunner.class)
public class MallNoticeTest {

    @Test
    public void pushedOrderNoticeIsListedAndOpens() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        d.openChatHome();
        d.app.settle();

        String reply = ServerState.post("/__test/hmt/mallNotice", "to", "testuser1", "content", "您的订单已发货",
                "itemType", "1", "messageType", "ORDER", "orderStep", "3", "stepString", "卖家已发货",
                "title", "散养土鸡蛋 30枚", "storeName", "南池子便民超市", "storeId", "501", "orderCode", "SO20211008001");
        assertTrue(reply, reply.contains("\"sent\":true"));
        d.waitUntil(() -> d.findText("您的订单已发货") != null, 15000);

        d.tapRow("您的订单已发货");
        Activity notices = d.app.waitForNextScreen(10000);
        assertEquals(MallNoticeActivity.class, notices.getClass());
        ((SmartRefreshLayout) notices.findViewById(R.id.smart_refresh)).autoRefresh();   // the user pulls the list down
        d.waitUntil(() -> d.findText("散养土鸡蛋 30枚") != null, 15000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("卖家已发货"));
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("南池子便民超市"));
    }
}
