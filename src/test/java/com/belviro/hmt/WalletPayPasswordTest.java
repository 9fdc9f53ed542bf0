package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.hmt.activity.NewBillDetailActivity;
import com.belviro.android.hmt.activity.NewBillListActivity;
import com.belviro.android.hmt.activity.PayPassWordSetActivity;
import com.belviro.android.hmt.activity.Settings;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "wallet" (shared/parts/hmt.md): the personal page's balance opens WalletActivity, which shows
 * the user's points in yuan (LOGIN_HOST/integral/get.do, here 5 points or more); Settings → 支付密码 sets a pay password
 * (typed twice, LOGIN_HOST/paypassword/add.do); the next time the screen first checks the old one
 * (paypassword/validate.do) and refuses a wrong one. The wallet's 账单明细 lists his bills (LOGIN_HOST/getFinanceDetial.do:
 * a transfer paid, the points earned) and opens one; the personal page's 收入 lists today's income only
 * (getTodayFinanceDetial.do), and its 收入 tile sums them (integral/get.do's todayMoney) (target/screens/hmt-bills.png,
 * hmt-bill-detail.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletPayPasswordTest {

    @Test
    public void walletShowsBalanceAndPayPasswordIsSetThenChecked() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser2");
        HmtChat.postAsUser("/treasure/explore.do", "itemUnique", "1104");   // the user earned 5 points (0.05) today
        d.app.tap(HmtChat.myCentre(d).findViewById(R.id.rv_self_today));
        Activity wallet = d.app.settle();
        assertEquals(WalletActivity.class, wallet.getClass());
        String money = com.google.gson.JsonParser.parseString(HmtChat.postAsUser("/integral/get.do")).getAsJsonObject()
                .getAsJsonObject("resInfo").getAsJsonObject("integral").get("totalMoney").getAsString();
        assertTrue(money, Double.parseDouble(money) >= 0.05);
        d.waitUntil(() -> money.equals(((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString()), 15000);

        // 账单明细: the bills of his wallet, newest first; his other phone has just paid testuser1 a transfer of 0.03
        HmtChat.postAsUser("/__test/hmt/transfer", "from", "testuser2", "to", "testuser1", "money", "3", "remark", "车费");
        d.app.tap(wallet.findViewById(R.id.tv_bill_detail));
        Activity bills = d.app.settle();
        assertEquals(NewBillListActivity.class, bills.getClass());
        d.waitUntil(() -> d.findText("转账-车费") != null && d.findText("探索奖励") != null, 15000);
        assertEquals("账单", ((TextView) bills.findViewById(R.id.income_detail_title)).getText().toString());
        android.view.View paid = (android.view.View) d.findText("转账-车费").getParent(), earned = (android.view.View) d.findText("探索奖励").getParent();
        assertEquals("-0.03", ((TextView) paid.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("+0.05", ((TextView) earned.findViewById(R.id.tv_money)).getText().toString());
        android.widget.ListView list = bills.findViewById(R.id.lv_bill_list);
        assertTrue(list.getPositionForView(paid) < list.getPositionForView(earned));   // newest first
        String earnedAt = ((TextView) earned.findViewById(R.id.tv_date)).getText().toString();
        assertTrue(earnedAt, !earnedAt.endsWith(" 00:00:00"));   // the points carry the time they were earned
        d.app.screenshot(new java.io.File("target/screens/hmt-bills.png"));
        d.tapRow("转账-车费");
        Activity bill = d.app.settle();
        assertEquals(NewBillDetailActivity.class, bill.getClass());
        assertNotNull(d.app.visibleTexts().toString(), d.findText("￥0.03"));
        java.util.List<String> titles = new java.util.ArrayList<>();   // each shown row's title, as the code names it
        for (int id : new int[]{R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8}) {
            if (bill.findViewById(id).isShown()) titles.add(((TextView) bill.findViewById(id).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals("[交易类型, 转账金额, 支付状态, 支付方式, 留言, 转账时间]", titles.toString());   // no order code: item8 hidden
        assertTrue(d.app.visibleTexts().toString(), !d.app.visibleTexts().toString().contains("null"));
        d.app.screenshot(new java.io.File("target/screens/hmt-bill-detail.png"));
        d.app.back();
        d.app.back();
        d.app.back();

        // the personal page's 收入 (today's): what came in today only
        Activity centre = d.app.current();
        d.app.tap(centre.findViewById(R.id.rv_self_all));
        Activity income = d.app.settle();
        assertEquals(NewBillListActivity.class, income.getClass());
        d.waitUntil(() -> d.findText("探索奖励") != null, 15000);
        assertEquals("明细", ((TextView) income.findViewById(R.id.income_detail_title)).getText().toString());
        assertEquals(null, d.findText("转账-车费"));
        java.math.BigDecimal in = java.math.BigDecimal.ZERO;   // the sum of today's incoming rows
        android.widget.ListView rows = income.findViewById(R.id.lv_bill_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView amount = rows.getChildAt(i).findViewById(R.id.tv_money);
            if (amount != null) in = in.add(new java.math.BigDecimal(amount.getText().toString()));
        }
        d.app.back();
        String sum = in.setScale(2).toPlainString();   // the 收入 tile: today's income, not the day's payments too
        d.waitUntil(() -> sum.equals(((TextView) centre.findViewById(R.id.tv_self_all_point)).getText().toString()), 15000);

        Activity settings = HmtChat.openCentreItem(d, MycenterSetImageUtils.SETTIN);
        assertEquals(Settings.class, settings.getClass());
        d.app.tap(settings.findViewById(R.id.change_pay_pwd));
        assertEquals(PayPassWordSetActivity.class, d.app.settle().getClass());
        HmtChat.setPayPasswordIfAsked(d, "246810");
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());

        d.app.tap(settings.findViewById(R.id.change_pay_pwd));
        Activity change = d.app.settle();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("请输入原支付密码，以验证身份"));
        HmtChat.typePayPassword(change.getWindow().getDecorView(), "111111");
        d.waitUntil(() -> "原密码错误！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        HmtChat.typePayPassword(change.getWindow().getDecorView(), "246810");
        d.waitUntil(() -> d.findText("请输入原支付密码，以验证身份") == null, 10000);   // on to the new password
    }
}
