package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmCashConfirmationActivity;
import com.belviro.paylibrary.activity.HmCashWebActivity;
import com.belviro.paylibrary.activity.HmTranDialogActivity;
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
 * the pay gateway's withdrawal page (HmCashWebActivity), which starts the withdrawal. Left without the password, it
 * waits: 提现 again answers state 4, HmTranDialogActivity's 去提现 opens HmCashConfirmationActivity with its amount
 * and bank, and the password page of that order confirms it (pending). The screen's title and its button say
 * 提现 / 确认提现 (target/screens/devices-cash-out.png); the confirmation labels its amount and bank
 * (target/screens/devices-cash-confirmation.png) and its back picture closes it.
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

        // leaving the page without the password leaves the withdrawal waiting: 提现 again offers 去提现, whose
        // confirmation opens the password page of that order, and the password confirms it
        driver.back();
        Activity wallet = driver.back();
        driver.tap(wallet.findViewById(R.id.rl_get_cache));
        Activity step = driver.waitForNextScreen(20000);
        assertEquals(HmTranDialogActivity.class, step.getClass());
        assertEquals("您有一笔提现待确认", ((TextView) step.findViewById(R.id.hm_tran_title)).getText().toString());
        driver.tap(step.findViewById(R.id.hm_tran_right));
        Activity confirm = driver.settle();
        assertEquals(HmCashConfirmationActivity.class, confirm.getClass());
        assertEquals("￥100.0", ((TextView) confirm.findViewById(R.id.tv_cash_money)).getText().toString());
        assertEquals("中国工商银行", ((TextView) confirm.findViewById(R.id.tv_cash_bank)).getText().toString());
        driver.screenshot(new File("target/screens/devices-cash-confirmation.png"));
        driver.tap(confirm.findViewById(R.id.btn_cash));
        Activity pwd = driver.settle();
        assertEquals(HmCashWebActivity.class, pwd.getClass());
        String pwdUrl = pwd.getIntent().getStringExtra("url");
        assertTrue(pwdUrl, pwdUrl.contains("%2Fsettle%2Fputpwd%2F") || pwdUrl.contains("/settle/putpwd/"));
        String pwdPage = DevicesTestSupport.http("GET", pwdUrl, null);
        assertTrue(pwdPage, pwdPage.contains("提现金额：100.0 元") && pwdPage.contains("中国工商银行(3445)"));
        java.util.regex.Matcher input = java.util.regex.Pattern.compile("name='(\\w+)' value='([^']*)'").matcher(pwdPage);
        StringBuilder form = new StringBuilder("password=123456");
        while (input.find()) form.append('&').append(input.group(1)).append('=').append(java.net.URLEncoder.encode(input.group(2), "UTF-8"));
        String done = DevicesTestSupport.http("POST", pwdUrl.substring(0, pwdUrl.indexOf("/gateway/pay?")) + "/gateway/pay/withdraw", form.toString());
        assertTrue(done, done.contains("处理中"));
        String withdrawals = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=withdrawals", null);
        assertTrue(withdrawals, withdrawals.contains("\"status\":\"pending\"") && !withdrawals.contains("started"));
        assertEquals(confirm, driver.back());
        driver.tap(confirm.findViewById(R.id.hm_iv_back));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aPointLeftAloneInTheAmountWithdrawsNothing() throws Exception {
        AppDriver driver = new AppDriver();
        Activity cash = DevicesTestSupport.openCashOut(driver);
        EditText amount = cash.findViewById(R.id.hm_et_money);
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.getText().delete(0, 1); // the user deletes the 0 before the point
        assertEquals(".", amount.getText().toString());
        assertFalse(cash.findViewById(R.id.hm_tv_forward).isEnabled());
    }
}
