/*
 * Opens the orders-to-receive list from the "mine" tab and taps the seeded shipped order by its
 * id. Then it waits for the detail's code, recipient, phone, goods and confirm-receipt action.
 * Through the chat popup it checks that the chat screen opened carries the shop owner as its
 * contact. The order list, the detail and the chat are reached in that order.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.mall.activity.OrderDetailActivity;
import com.belviro.android.mall.entity.Orders.ShowsItem;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job "my orders: detail": "mine" → orders to receive → tapping the shipped order (seed 904) opens its detail with
 * code, recipient, address, goods, amount and the actions of a shipped order; 联系卖家 opens the chat with the shop's owner.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @Test
    public void orderRowOpensItsDetail() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.rl_wait_receive));
        Activity orders = driver.settle();
        ListView list = orders.findViewById(R.id.lv_order);
        // The returned row goes unused; the tap below goes by the order's id, not by this row.
        MallNav.listRow(driver, list, "订单编号：1794000000104");
        ListAdapter rows = list.getAdapter();
        // The adapter can hold items of other types, so each row's item is tested as a ShowsItem
        // before its id is compared with 904.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof ShowsItem && ((ShowsItem) rows.getItem(i)).getId() == 904) driver.tapRow(list, i);
        }
        Activity detail = driver.settle();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        MallNav.waitForText(driver, "1794000000104");
        MallNav.waitForText(driver, "张三");
        MallNav.waitForText(driver, "13800000001");
        MallNav.waitForText(driver, "红富士苹果 5斤");
        MallNav.waitForText(driver, "确认收货");

        driver.scrollTo(detail.findViewById(R.id.ly_chat));   // 联系卖家 → 在线联系: the chat with shop 502's owner
        driver.tap(detail.findViewById(R.id.ly_chat));
        driver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.contact_seller));
        // Each poll runs the services the app started, then peeks for a newly started activity,
        // since opening the chat goes by way of those services.
        Activity chat = driver.waitUntil(() -> {
            driver.runStartedServices();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 20000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        // The contact passed to the chat is the shop's owner account, checked by its friend name.
        assertEquals("fruitshop", ((ContactPersonFriend) chat.getIntent().getSerializableExtra("contactPerson")).getFriendName());
    }
}
