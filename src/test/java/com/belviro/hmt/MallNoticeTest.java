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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "mall notices" (shared/parts/hmt.md): the mall tells the buyer testuser1 that his order was
 * shipped (pushed over the socket as YunShuoPushProcessor.push, push id I369_NEW → I369RemoteProcessor);
 * the chat home shows it as a 369商城 row; tapping the row opens MallNoticeActivity; pulled down, it lists
 * the notice from MALL_HOST/v3/messageNotice/getMessageListV2 as an order card, with the seller's order
 * notice and the store's voucher sent before it (MallNoticeAdapter's item types 0 and 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallNoticeTest {

    @Test
    public void pushedOrderNoticeIsListedAndOpens() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        d.openChatHome();
        d.app.settle();

        ServerState.post("/__test/hmt/mallNotice", "to", "testuser1", "content", "您有新的订单", "itemType", "0",
                "messageType", "ORDER", "orderStep", "0", "stepString", "买家已下单，未付款", "title", "手工红糖 500克",
                "count", "2", "price", "￥59.90", "buyName", "testuser2");
        ServerState.post("/__test/hmt/mallNotice", "to", "testuser1", "content", "店铺优惠券", "itemType", "2",
                "messageType", "VOUCHER", "storeName", "南池子便民超市", "storeId", "501", "useCondition", "100", "usePrice", "20");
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
        d.waitUntil(() -> d.findText("手工红糖 500克") != null, 5000);   // the seller's notice
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().containsAll(java.util.Arrays.asList(
                "买家已下单，未付款", "买家帐号：testuser2", "订单金额：￥59.90", "南池子便民超市专项优惠券", "满100元可用", "20", "进店领取")));
        d.app.screenshot(new File("target/screens/hmt-mall-notices.png"));
    }
}
