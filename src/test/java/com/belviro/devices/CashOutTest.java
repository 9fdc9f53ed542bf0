package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmCashWebActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "Cash out" (shared/parts/devices.md): wallet → 提现; the server allows a certified user with a
 * cash password to withdraw (HMPaySDK.putForeard), HmPutForwardActivity shows the balance and the
 * bound card; 600 yuan (over the balance) shows the over-balance hint, and confirming 100 yuan opens
 * the pay gateway's withdrawal page (HmCashWebActivity). The screen's title and its button say
 * 提现 / 确认提现 (target/screens/devices-cash-out.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashOutTest {

    @Test
    public void withdrawalOpensTheGatewayPage() throws Exception {
        AppDriver driver = new AppDriver();
        Activity cash = DevicesTestSupport.openCashOut(driver);
        assertTrue(((TextView) cash.findViewById(R.id.hm_tv_bank)).getText().toString().contains("中国工商银行"));
        assertTrue(((TextView) cash.findViewById(R.id.hm_tv_brance)).getText().toString().contains("500"));
        assertEquals("提现", ((TextView) cash.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确认提现", ((TextView) cash.findViewById(R.id.hm_tv_forward)).getText().toString());
        driver.screenshot(new File("target/screens/devices-cash-out.png"));
        TextView over = cash.findViewById(R.id.hm_tv_more);
        ((EditText) cash.findViewById(R.id.hm_et_money)).setText("600");
        assertEquals(View.VISIBLE, over.getVisibility());
        assertEquals("输入金额超过可提现余额", over.getText().toString());
        assertFalse(cash.findViewById(R.id.hm_tv_forward).isEnabled());
        ((EditText) cash.findViewById(R.id.hm_et_money)).setText("100");
        assertEquals(View.GONE, over.getVisibility());
        driver.tap(cash.findViewById(R.id.hm_tv_forward));
        Activity web = driver.settle();
        assertEquals(HmCashWebActivity.class, web.getClass());

        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("realUri=%2Fsettle%2Fwithdraw") || url.contains("realUri=/settle/withdraw"));
        String page = DevicesTestSupport.http("GET", url, null);
        assertTrue(page, page.contains("提现金额：100 元") && page.contains("中国工商银行(3445)"));
    }
}
