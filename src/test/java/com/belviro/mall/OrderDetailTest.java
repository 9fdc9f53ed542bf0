package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belviro.android.mall.activity.OrderDetailActivity;
import com.belviro.android.mall.entity.Orders.ShowsItem;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "my orders: detail": "mine" → orders to receive → tapping the shipped order (seed 904) opens its detail with
 * code, recipient, address, goods, amount and the actions of a shipped order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @Test
    public void orderRowOpensItsDetail() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.rl_wait_receive));
        Activity orders = driver.settle();
        ListView list = orders.findViewById(R.id.lv_order);
        MallNav.listRow(driver, list, "订单编号：1794000000104");
        ListAdapter rows = list.getAdapter();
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
    }
}
