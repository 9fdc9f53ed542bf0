package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mall.activity.ReturnRefundActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;

/**
 * Job "return, refund": "mine" → orders to receive → "refund/return" of the shipped order (seed 904) → pick a
 * reason, explain, submit (the form shows none of the seller's or a pending request's buttons); the stand-in stores
 * the open request on the order, and the order's 查看退款/退货 shows it waiting for the shop; its 修改申请 changes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // a screenshot of the filled form (its submit's word)
public class ReturnRefundTest {
    @Test
    public void refundRequestIsStored() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.rl_wait_receive));
        Activity orders = driver.settle();
        View row = MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000104");
        assertEquals("退款/退货", ((TextView) row.findViewById(R.id.tv_refund)).getText().toString());
        driver.tap(row.findViewById(R.id.tv_refund));
        Activity form = driver.waitForNextScreen(15000);
        assertEquals(ReturnRefundActivity.class, form.getClass());

        driver.tap(form.findViewById(R.id.buyer_refund_tv_reason_value));
        driver.settle();
        PopupWindow reasons = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = reasons.getContentView().findViewById(R.id.reason_recyclerview);
        BaseQuickAdapter<?, ?> reasonItems = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals("质量问题", reasonItems.getData().get(2));
        assertEquals(5, list.getChildCount());   // the pop shows all five reasons at once
        driver.tapRow(list, 2);
        driver.settle();
        assertEquals("质量问题", ((TextView) form.findViewById(R.id.buyer_refund_tv_reason_value)).getText().toString());
        ((EditText) form.findViewById(R.id.buyer_refund_et_explain)).setText("苹果有磕伤");
        driver.screenshot(new File("target/screens/mall-refund-form.png"));
        assertEquals("提交申请", ((TextView) form.findViewById(R.id.buyer_refund_tv_submit)).getText().toString());
        // the buyer's form shows neither the seller's answer nor the revoke of a pending request
        assertTrue(form.findViewById(R.id.buyer_refund_tv_submit).isShown());
        assertFalse(form.findViewById(R.id.sell_refund_tv_gree).isShown());
        assertFalse(form.findViewById(R.id.sell_refund_tv_decline).isShown());
        assertFalse(form.findViewById(R.id.tv_revoke).isShown());
        driver.tap(form.findViewById(R.id.buyer_refund_tv_submit));

        driver.waitUntil(() -> MallNav.order(904).has("afterSale"), 15000);
        JsonObject request = MallNav.order(904).getAsJsonObject("afterSale");
        assertEquals("质量问题", request.get("reason").getAsString());
        assertEquals("苹果有磕伤", request.get("description").getAsString());
        assertEquals(0, request.get("state").getAsInt());   // the app's "waiting for the shop"

        // the form closes; the order's row now opens the request (查看退款/退货), waiting for the shop
        driver.waitUntil(() -> "查看退款/退货".contentEquals(((TextView) MallNav.listRow(driver, orders.findViewById(R.id.lv_order),
                "订单编号：1794000000104").findViewById(R.id.tv_refund)).getText()), 15000);
        driver.tap(MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000104").findViewById(R.id.tv_refund));
        Activity view = driver.waitForNextScreen(15000);
        assertEquals(ReturnRefundActivity.class, view.getClass());
        MallNav.waitForText(driver, "请等待商家处理");
        assertTrue(driver.visibleTexts().contains("退款详情"));
        assertTrue(view.findViewById(R.id.tv_revoke).isShown());
        assertFalse(view.findViewById(R.id.sell_refund_tv_gree).isShown());

        // 撤销申请, then the dialog's 取消: the request stays waiting
        driver.tap(view.findViewById(R.id.tv_revoke));
        driver.settle();
        Dialog revoke = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) revoke.findViewById(R.id.dialog_tv_left)).getText().toString());
        driver.tap(revoke.findViewById(R.id.dialog_tv_left));
        assertFalse(revoke.isShowing());
        assertEquals(0, MallNav.order(904).getAsJsonObject("afterSale").get("state").getAsInt());

        // 修改申请: the form opens with the waiting request's reason and explanation; the changed one is stored on it
        driver.settle();
        driver.tap(view.findViewById(R.id.tv_apply));
        Activity change = driver.waitForNextScreen(15000);
        assertEquals(ReturnRefundActivity.class, change.getClass());
        assertEquals("质量问题", ((TextView) change.findViewById(R.id.buyer_refund_tv_reason_value)).getText().toString());
        ((EditText) change.findViewById(R.id.buyer_refund_et_explain)).setText("苹果有磕伤，两个烂了");
        driver.tap(change.findViewById(R.id.buyer_refund_tv_submit));
        driver.waitUntil(() -> "苹果有磕伤，两个烂了".equals(MallNav.order(904).getAsJsonObject("afterSale").get("description").getAsString()), 15000);
        assertEquals(0, MallNav.order(904).getAsJsonObject("afterSale").get("state").getAsInt());
        assertEquals("质量问题", MallNav.order(904).getAsJsonObject("afterSale").get("reason").getAsString());
    }

    /**
     * The seller's side: testuser1, on his phone, asks a refund of the received order 906 of shop 501; its owner's
     * seller page → my orders → 查看售后 on that order shows the request with 同意退款/拒绝退款, and 同意退款 with its
     * confirmation stores the request as refunded (the app's state 1).
     */
    @Test
    public void sellerAgreesToRefund() throws Exception {
        String ticket = JsonParser.parseString(MallNav.post(null, "http://im.msgcloud.example/ssoJsonLogin.do", "username=testuser1&password=abc12345"))
                .getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        MallNav.post(ticket, "http://api.tradehub.example/v3/ordersAfterSale/apply", "orderId=906&reason=" + URLEncoder.encode("质量问题", "UTF-8")
                + "&description=" + URLEncoder.encode("薯片受潮", "UTF-8"));

        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_myorders));
        Activity orders = driver.settle();
        View row = MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000206");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_look_manage).getVisibility());
        driver.tap(row.findViewById(R.id.tv_look_manage));
        Activity view = driver.waitForNextScreen(15000);
        assertEquals(ReturnRefundActivity.class, view.getClass());
        MallNav.waitForText(driver, "同意退款");
        assertTrue(driver.visibleTexts().contains("处理退货退款"));
        assertTrue(driver.visibleTexts().contains("薯片受潮"));
        assertTrue(view.findViewById(R.id.sell_refund_tv_decline).isShown());

        driver.tap(view.findViewById(R.id.sell_refund_tv_gree));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        driver.waitUntil(() -> MallNav.order(906).getAsJsonObject("afterSale").get("state").getAsInt() == 1, 15000);
    }
}
