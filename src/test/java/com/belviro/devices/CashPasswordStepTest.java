/*
 * Logs in testuser1 and certifies the pay account by real name: it posts for a phone code, then
 * posts authenticate with that code. It then opens 提现 from the personal centre's 更多 screen. With
 * no cash password the withdrawal step screen HmTranDialogActivity must open with the cash dialog
 * title. Its right button must lead to HmCashWebActivity whose URL targets the password-setting
 * path. Fetching that URL must return a page with 设置支付密码 and a password field.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmCashWebActivity;
import com.belviro.paylibrary.activity.HmTranDialogActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Cash steps" (shared/parts/devices.md): a user certified by real name but with no cash password taps
 * personal centre → 更多 → 提现; the real-name check (certification/person.do) passes, the withdrawal check
 * answers state -1, HMPaySDK.cashSate opens HmTranDialogActivity, and its 去设置 opens the pay gateway's
 * password-setting page (HmCashWebActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class CashPasswordStepTest {

    @Test
    public void withdrawalWithoutCashPasswordLeadsToThePasswordPage() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        // real-name certification of the pay account, as the pay library's certification form posts it
        String ssoid = "SSOID=" + NewApplication.instance.getTicketKey();
        // The code has to be sent first; smsCode reads it back for the authenticate call, which
        // fails without a matching phoneVcode.
        DevicesTestSupport.http("POST", "http://finance.pay-service.example/pay/app/person/sendPhoneVCode", ssoid + "&mobile=13800000001");
        DevicesTestSupport.http("POST", "http://finance.pay-service.example/pay/app/person/authenticate", ssoid
                + "&personName=" + java.net.URLEncoder.encode("测试一号", "UTF-8") + "&certNo=110101199001011234&mobile=13800000001&phoneVcode=" + DevicesTestSupport.smsCode("13800000001"));

        Activity center = DevicesTestSupport.openMyCentre(driver, main);
        assertEquals(MyCenterNewActivity.class, center.getClass());
        driver.tapHomeItem(center.findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.MORE);
        Activity more = driver.settle();
        assertEquals(OperationActivity.class, more.getClass());
        // Item identified by its MycenterSetImageUtils key rather than by position in the list.
        driver.tapHomeItem(more.findViewById(R.id.content_recyclerview_operation), MycenterSetImageUtils.CASH_WITHDRAWAL);
        // The real-name and withdrawal checks go to the server before the step screen opens, so
        // the test waits up to 20 seconds.
        Activity step = driver.waitForNextScreen(20000);
        assertEquals(HmTranDialogActivity.class, step.getClass());
        // Compared with the string resource, so the check follows the resource text rather than a
        // literal.
        assertEquals(step.getString(R.string.hm_cash_dilog_title), ((TextView) step.findViewById(R.id.hm_tran_title)).getText().toString());

        driver.tap(step.findViewById(R.id.hm_tran_right));
        Activity web = driver.waitForNextScreen(20000);
        assertEquals(HmCashWebActivity.class, web.getClass());
        String url = web.getIntent().getStringExtra("url");
        // Accepts the target path either URL-encoded or plain inside the realUri parameter.
        assertTrue(url, url.contains("realUri=%2Fquickpay%2Fpassword%2Fsetting") || url.contains("realUri=/quickpay/password/setting"));
        String page = DevicesTestSupport.http("GET", url, null);
        // The page is fetched over HTTP, not rendered; the raw text must hold the title and an
        // input named password.
        assertTrue(page, page.contains("设置支付密码") && page.contains("name='password'"));
    }
}
