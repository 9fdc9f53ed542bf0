package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.FirstCloudPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job "pay notices" (shared/parts/hmt.md): testuser2, on another device, pays testuser1's pay code
 * (HMT/qrCodePayment.do, from his wallet's points); testuser1's chat home gets the 首云支付 notice over
 * the socket (FirstCloudyPayNoticeProcessor.inNotice) as the row 收款到账0.05元; tapping it opens
 * FirstCloudPayActivity, which lists the notice from HMT/pay_notice/get.do; a long press deletes it (pay_notice/remove.do).
 */
@RunWith(RobolectricTestRunner.class)
public class PayNoticeTest {

    @Test
    public void receivedCodePaymentIsNotifiedAndListed() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        d.openChatHome();
        d.app.settle();

        HmtChat.postAs("testuser2", "http://sso.hubmedia.example/paypassword/add.do", "payPassword", "246810");
        HmtChat.postAs("testuser2", "/treasure/explore.do", "itemUnique", "1107");   // 5 points (0.05) earned today
        String paid = HmtChat.postAs("testuser2", "/qrCodePayment.do", "userName", "testuser1", "money", "0.05",
                "payPassword", "246810");
        assertTrue(paid, paid.contains("\"state\":0"));
        d.waitUntil(() -> d.findText("收款到账0.05元") != null, 15000);

        d.tapRow("收款到账0.05元");
        Activity notices = d.app.waitForNextScreen(10000);
        assertEquals(FirstCloudPayActivity.class, notices.getClass());
        d.waitUntil(() -> d.findText("二维码收款到账通知") != null, 15000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("测试二号"));
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("0.05"));

        // a long press on the notice and 确定 delete it (HMT/pay_notice/remove.do): gone from the list and from the store
        View row = d.findText("二维码收款到账通知");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        d.app.longPress(row);
        d.app.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        d.waitUntil(() -> d.findText("二维码收款到账通知") == null, 10000);
        assertFalse(ServerState.rows("payNotices").contains("\"to\":\"testuser1\""));
    }
}
