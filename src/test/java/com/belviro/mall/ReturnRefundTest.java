package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mall.activity.ReturnRefundActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "return, refund": "mine" → orders to receive → "refund/return" of the shipped order (seed 904) → pick a
 * reason, explain, submit (the form shows none of the seller's or a pending request's buttons); the stand-in stores
 * the open request on the order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // a screenshot of the filled form (its submit's word)
public class ReturnRefundTest {
    @Test
    public void refundRequestIsStored() throws Exception {
        AppDriver driver = new AppDriver();
        MallNav.openMine(driver).findViewById(R.id.rl_wait_receive).performClick();
        Activity orders = driver.settle();
        View row = MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000104");
        assertEquals("退款/退货", ((TextView) row.findViewById(R.id.tv_refund)).getText().toString());
        row.findViewById(R.id.tv_refund).performClick();
        Activity form = driver.waitForNextScreen(15000);
        assertEquals(ReturnRefundActivity.class, form.getClass());

        form.findViewById(R.id.buyer_refund_tv_reason_value).performClick();
        driver.settle();
        PopupWindow reasons = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = reasons.getContentView().findViewById(R.id.reason_recyclerview);
        BaseQuickAdapter<?, ?> reasonItems = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals("质量问题", reasonItems.getData().get(2));
        reasonItems.getOnItemClickListener().onItemClick(reasonItems, list, 2);
        driver.settle();
        ((EditText) form.findViewById(R.id.buyer_refund_et_explain)).setText("苹果有磕伤");
        driver.screenshot(new File("target/screens/mall-refund-form.png"));
        assertEquals("提交申请", ((TextView) form.findViewById(R.id.buyer_refund_tv_submit)).getText().toString());
        // the buyer's form shows neither the seller's answer nor the revoke of a pending request
        assertTrue(form.findViewById(R.id.buyer_refund_tv_submit).isShown());
        assertFalse(form.findViewById(R.id.sell_refund_tv_gree).isShown());
        assertFalse(form.findViewById(R.id.sell_refund_tv_decline).isShown());
        assertFalse(form.findViewById(R.id.tv_revoke).isShown());
        form.findViewById(R.id.buyer_refund_tv_submit).performClick();

        driver.waitUntil(() -> MallNav.order(904).has("afterSale"), 15000);
        JsonObject request = MallNav.order(904).getAsJsonObject("afterSale");
        assertEquals("质量问题", request.get("reason").getAsString());
        assertEquals("苹果有磕伤", request.get("description").getAsString());
    }
}
