package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.oa.activity.BankCardListActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmAddBankCardActivity;
import com.belviro.paylibrary.activity.HmInputSMSActivity;
import com.belviro.paylibrary.activity.HmNoMessageActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job "Add bank card" (shared/parts/devices.md): personal centre → wallet → bank cards → the empty list's add; the
 * card is pre-added (a code goes to its reserved phone), the SMS screen's 收不到验证码？ shows what to check
 * (target/screens/devices-no-sms-notice.png), the SMS screen takes the code and the
 * stand-in stores the card bound to the user. The form says what it is and shows its back arrow, field
 * hints, card-scan picture and 下一步 (target/screens/devices-add-bank-card.png); no real-name warning here; the
 * credit card's expiry date and security code show only once 信用卡 is tapped, and tapping 储蓄卡 hides them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddBankCardTest {

    @Test
    public void cardIsAddedFromTheWallet() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser2", "abc12345");
        Activity center = DevicesTestSupport.openMyCentre(driver, main);
        assertEquals(MyCenterNewActivity.class, center.getClass());
        driver.tap(center.findViewById(R.id.rv_self_today));
        Activity wallet = driver.settle();
        assertEquals(WalletActivity.class, wallet.getClass());
        driver.tap(wallet.findViewById(R.id.rl_bank_card));
        Activity list = driver.settle();
        assertEquals(BankCardListActivity.class, list.getClass());
        // testuser2 has no card: once the list is in, its empty view holds 添加银行卡 (the bar below hides)
        driver.waitUntil(() -> list.findViewById(R.id.click_next_action) != null, 20000);
        driver.tap(list.findViewById(R.id.click_next_action));
        Activity form = driver.settle();
        assertEquals(HmAddBankCardActivity.class, form.getClass());
        assertEquals("填写银行卡信息", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) form.findViewById(R.id.tv_quick_pay_agreement)).getText().toString().startsWith("我已阅读并同意《快捷支付服务协议》"));
        assertNotNull(((ImageView) form.findViewById(R.id.iv_phonenum_hint)).getDrawable());
        assertNotNull(((ImageView) form.findViewById(R.id.iv_back)).getDrawable());
        assertEquals("下一步", ((TextView) form.findViewById(R.id.tv_next)).getText().toString());
        ImageView scan = form.findViewById(R.id.iv_card_num_scan);
        assertEquals(1, scan.getDrawable().getLevel()); // empty number: the scan picture
        assertFalse(form.findViewById(R.id.iv_clear_warn).isShown());
        assertFalse(form.findViewById(R.id.et_expire_date).isShown()); // no card type picked yet
        driver.tap(form.findViewById(R.id.rb_credit_card));
        assertTrue(form.findViewById(R.id.et_safe_num).isShown());
        driver.tap(form.findViewById(R.id.rb_deposit_card));
        assertFalse(form.findViewById(R.id.et_expire_date).isShown());
        driver.settle();
        driver.screenshot(new File("target/screens/devices-add-bank-card.png"));
        // 持卡人's hint opens the white card (devices-add-bank-card-hint.png); 我知道了, across it, closes it
        driver.tap(form.findViewById(R.id.iv_card_owner_hint));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("持卡人说明", ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("为保障账户资金安全，只能绑定认证用户本人的银行卡。", ((TextView) hint.findViewById(R.id.tv_content)).getText().toString());
        TextView known = hint.findViewById(R.id.tv_bottom);
        assertEquals("我知道了", known.getText().toString());
        assertTrue(known.getHeight() >= 44 * form.getResources().getDisplayMetrics().density);
        AppDriver.draw(hint.getWindow().getDecorView(), new File("target/screens/devices-add-bank-card-hint.png"));
        driver.tap(known);
        assertFalse(hint.isShowing());

        ((EditText) form.findViewById(R.id.et_card_num)).setText("6217001234567890123");
        assertEquals(0, scan.getDrawable().getLevel()); // a number: the clear picture
        ((EditText) form.findViewById(R.id.et_card_owner)).setText("李四");
        ((EditText) form.findViewById(R.id.et_card_owner_idnum)).setText("110101199202021234");
        ((EditText) form.findViewById(R.id.et_owner_phonenum)).setText("13800000002");
        View next = form.findViewById(R.id.tv_next);
        driver.scrollTo(next); // the user scrolls down to it
        driver.tap(next);
        Activity sms = driver.waitForNextScreen(20000);
        assertEquals(HmInputSMSActivity.class, sms.getClass());
        assertEquals("收不到验证码？", ((TextView) sms.findViewById(R.id.tv_cannot_receive_code)).getText().toString());
        // 收不到验证码？ opens the notice of what to check (devices-no-sms-notice.png); 我知道了 closes it
        driver.tap(sms.findViewById(R.id.tv_cannot_receive_code));
        Activity notice = driver.settle();
        assertEquals(HmNoMessageActivity.class, notice.getClass());
        assertEquals("收不到验证码？", ((TextView) notice.findViewById(R.id.hm_no_title)).getText().toString());
        String words = ((TextView) notice.findViewById(R.id.hm_no_notice)).getText().toString();
        assertTrue(words, words.contains("银行预留的手机号") && words.contains("信号") && words.contains("拦截") && words.contains("倒计时结束后重新获取"));
        driver.screenshot(new File("target/screens/devices-no-sms-notice.png"));
        driver.tap(notice.findViewById(R.id.hm_tv_know));
        assertTrue(notice.isFinishing());
        driver.back();

        ((EditText) sms.findViewById(R.id.et_input_code)).setText(DevicesTestSupport.smsCode("13800000002"));
        driver.tap(sms.findViewById(R.id.tv_next));
        driver.waitUntil(sms::isFinishing, 20000);

        String cards = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=bankCards", null);
        assertTrue(cards, cards.contains("\"cardNo\":\"6217001234567890123\"") && cards.contains("\"state\":2"));
    }
}
