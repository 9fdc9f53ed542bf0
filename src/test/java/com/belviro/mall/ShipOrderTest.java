/*
 * Ships two different seeded paid orders from the seller's order list, one per test. The first
 * ships by carrier: a search screen picks the carrier and a waybill number is typed. The second
 * ships by the shop's own courier with a name and a phone number. Each test polls MallNav.order
 * until the stored order gains deliverInfo, because the save is asynchronous. The second test then
 * waits for the list to reload. It checks that the row's same button now opens the logistics
 * screen.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.logistics.ui.CheckLogisticsActivity;
import com.belviro.android.logistics.ui.SearchLogisticsActivity;
import com.belviro.android.logistics.ui.SetLogisticsActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "ship an order": seller page → my orders → "ship" on the paid order (seed 905) → by carrier:
 * search and pick the carrier, enter the waybill, confirm; the stand-in stores the order as shipped.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipOrderTest {
    @Test
    public void sellerShipsOrderByCarrier() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_myorders));
        Activity orders = driver.settle();
        // The row is found by its order number; on a paid order tv_button2 is the ship action.
        driver.tap(MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000105").findViewById(R.id.tv_button2));
        Activity ship = driver.settle();
        assertEquals(SetLogisticsActivity.class, ship.getClass());

        // tv_compay selects carrier mode, in which tapping et_person_company opens the carrier
        // search screen rather than taking typed text.
        driver.tap(ship.findViewById(R.id.tv_compay));
        driver.tap(ship.findViewById(R.id.et_person_company));
        Activity search = driver.settle();
        assertEquals(SearchLogisticsActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_search_logistics)).setText("中通");
        RecyclerView found = search.findViewById(R.id.recy_logistics);
        BaseQuickAdapter<?, ?> carriers = (BaseQuickAdapter<?, ?>) found.getAdapter();
        // The search filters asynchronously; once exactly one carrier is left, row 0 is picked and
        // back returns to the shipping screen with it chosen.
        driver.waitUntil(() -> carriers.getData().size() == 1, 15000);
        driver.tapRow(found, 0);
        driver.back();

        ((EditText) ship.findViewById(R.id.et_order_phone)).setText("ZTO7788990011");
        driver.tap(ship.findViewById(R.id.tv_confirm));
        // Once deliverInfo is present the order is read again; the carrier stored is the full name
        // of the one found by its short search word.
        driver.waitUntil(() -> MallNav.order(905).has("deliverInfo"), 15000);
        JsonObject order = MallNav.order(905);
        assertEquals("DELIVERED", order.get("state").getAsString());
        assertEquals("中通快递", order.getAsJsonObject("deliverInfo").get("shipperName").getAsString());
        assertEquals("ZTO7788990011", order.getAsJsonObject("deliverInfo").get("logisticCode").getAsString());
    }

    /** Ships the other paid order (seed 903) by the shop's own courier, then its "查看物流" opens the logistics screen. */
    @Test
    public void sellerShipsOrderHimselfAndViewsIt() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_myorders));
        Activity orders = driver.settle();
        driver.tap(MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000103").findViewById(R.id.tv_button2));
        Activity ship = driver.settle();
        assertEquals(SetLogisticsActivity.class, ship.getClass());
        // tv_person selects own-courier mode: et_person_company then takes the courier's name and
        // et_order_phone a phone number instead of a waybill.
        driver.tap(ship.findViewById(R.id.tv_person));
        ((EditText) ship.findViewById(R.id.et_person_company)).setText("李师傅");
        ((EditText) ship.findViewById(R.id.et_order_phone)).setText("13900000003");
        driver.tap(ship.findViewById(R.id.tv_confirm));
        driver.waitUntil(() -> MallNav.order(903).has("deliverInfo"), 15000);
        // deliverWay 2 marks own-courier delivery in the stored order.
        assertEquals(2, MallNav.order(903).getAsJsonObject("deliverInfo").get("deliverWay").getAsInt());

        // The order list activity is still alive under the shipping screen and reloads its list
        // after the shipment.
        android.widget.ListView list = orders.findViewById(R.id.lv_order);
        driver.waitUntil(() -> {   // the list reloads after the shipping: the row's button now reads 查看物流
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Rows with a negative view type are skipped as empty text; each other row is
                // built afresh with no recycled view and its texts searched.
                String row = list.getAdapter().getItemViewType(i) < 0 ? "" : MallNav.texts(list.getAdapter().getView(i, null, list));
                if (row.contains("订单编号：1794000000103") && row.contains("查看物流")) return true;
            }
            return false;
        }, 15000);
        // On a shipped order the same button opens the logistics viewer instead of the shipping
        // screen.
        driver.tap(MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000103").findViewById(R.id.tv_button2));
        Activity logistics = driver.settle();
        assertEquals(CheckLogisticsActivity.class, logistics.getClass());
        MallNav.waitForText(driver, "订单编号：1794000000103");
        MallNav.waitForText(driver, "配送人修改");
    }
}
