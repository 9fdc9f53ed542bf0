/*
 * Opens order search from the seller's order list and submits the first 12 digits of the 13-digit
 * order codes. It checks one result row's contents, then counts only the order entries in the
 * adapter, which must come to exactly two.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.seller.activity.SearchOrderActivity;
import com.belviro.android.seller.entity.SellerOrdersEntity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "seller: orders, search": the shop owner's seller page → my orders → search by a code's beginning lists the
 * matching orders of the owner's shop only (seed 903 and 905 of shop 501, not 901 and 904 of shop 502).
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderSearchTest {
    @Test
    public void sellerFindsOrderByCode() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_myorders));
        driver.tap(driver.settle().findViewById(R.id.ly_search_order));
        Activity search = driver.settle();
        assertEquals(SearchOrderActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.et_search)).setText("179400000010");
        driver.tap(search.findViewById(R.id.tv_search));
        ListView results = search.findViewById(R.id.lv_orders);
        // Waiting for this row makes sure results have loaded before its texts are read.
        String row = MallNav.texts(MallNav.listRow(driver, results, "订单编号：1794000000105"));
        // The texts are joined with a bar, so the trailing bar anchors a whole text: "x1|" matches
        // a quantity of x1 but not x10.
        assertTrue(row, row.contains("洗衣液 2kg|") && row.contains("待发货|") && row.contains("x1|"));
        MallNav.listRow(driver, results, "订单编号：1794000000103");
        int found = 0;
        // Only OrderEntity items are counted, so any other item type the adapter holds does not
        // change the total.
        for (int i = 0; i < results.getAdapter().getCount(); i++) if (results.getAdapter().getItem(i) instanceof SellerOrdersEntity.OrderEntity) found++;
        assertEquals(2, found);
    }
}
