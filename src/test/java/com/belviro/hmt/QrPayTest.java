/*
 * Pays a friend's pay code from the wallet, with the camera left out: the scanner activity is
 * given the decoded text directly. The wallet is funded first, then the amount is entered and the
 * payment is confirmed with the pay password. The flow works whether or not testuser1 already has
 * a pay password on the server. At the end it checks both the success screen and the newest row in
 * the server's QR payment store.
 */
package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.activity.QcPaySuccessActivity;
import com.belviro.android.hmt.activity.QcPayTransferActivity;
import com.belviro.android.hmt.entity.CodeEntity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "wallet, QR pay" (shared/parts/hmt.md): the side menu's 扫一扫 reads testuser2's "pay me" code
 * (as PayQcCodeActivity makes it: HMT_HOST/hmQRCodePay/ + Base64 of {userName}); HMT/decodeQRCode.do names
 * the payee and QcPayTransferActivity opens. The user enters 0.05, sets a pay password when asked (去设置)
 * and pays with it: HMT/qrCodePayment.do moves the money inside the app's wallet (points) and the
 * success screen shows the amount. The camera's decoding is the device's: the test hands over the text.
 */
@RunWith(RobolectricTestRunner.class)
public class QrPayTest {

    @Test
    public void payCodeOfFriendIsPaidFromTheWallet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        Activity main = d.login("testuser1");
        // Earns exactly the 0.05 that is paid below, so the wallet holds enough for the payment.
        HmtChat.postAsUser("/treasure/explore.do", "itemUnique", "1106");   // the user earned 5 points (0.05) today
        d.app.tap(main.findViewById(R.id.rl_more));
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan));
        Activity scanner = d.app.settle();
        assertEquals(MipcaActivityCapture.class, scanner.getClass());
        // Builds the code's text as HMT_HOST + "/hmQRCodePay/" + Base64 of the JSON for testuser2,
        // then hands it to handleDecode in a ZXing Result with no raw bytes or points.
        String payload = android.util.Base64.encodeToString(
                new Gson().toJson(new CodeEntity.CodeNameEntity("testuser2")).getBytes(), android.util.Base64.DEFAULT);
        ((MipcaActivityCapture) scanner).handleDecode(
                new Result(MyApplication.HMT_HOST + "/hmQRCodePay/" + payload, null, null, BarcodeFormat.QR_CODE));

        // The longer wait covers the decodeQRCode.do round trip that names the payee before the
        // transfer screen opens.
        Activity pay = d.app.waitForNextScreen(15000);
        assertEquals(QcPayTransferActivity.class, pay.getClass());
        assertNotNull(d.app.visibleTexts().toString(), d.findText("测试二号"));
        ((EditText) pay.findViewById(R.id.et_edit_money)).setText("0.05");
        d.app.tap(pay.findViewById(R.id.btn_transfer));
        // The prompt only appears when no pay password is set yet; after setting one, the transfer
        // is tapped again because the first tap ended at the prompt.
        if (popupShows("请先设置支付密码")) {
            d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok));
            d.app.settle();
            HmtChat.setPayPasswordIfAsked(d, "135790");
            d.app.tap(pay.findViewById(R.id.btn_transfer));
        }
        d.app.settle();
        // The pay password goes into the latest popup, the one the transfer button opened.
        HmtChat.typePayPassword(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "135790");

        Activity done = d.app.waitForNextScreen(15000);
        assertEquals(QcPaySuccessActivity.class, done.getClass());
        assertNotNull(d.app.visibleTexts().toString(), d.findText("0.05"));
        // The payment just made is taken to be the store's last row; the money is compared with a
        // 1e-9 tolerance because it is read as a double.
        JsonArray payments = JsonParser.parseString(ServerState.rows("qrPayments")).getAsJsonArray();
        JsonObject p = payments.get(payments.size() - 1).getAsJsonObject();
        assertEquals("testuser1", p.get("username").getAsString());
        assertEquals("testuser2", p.get("payee").getAsString());
        assertEquals(0.05, p.get("money").getAsDouble(), 1e-9);
    }

    /**
     * Returns false rather than throwing when there is no popup, it is hidden, or it lacks
     * tv_content; otherwise it needs an exact text match.
     */
    private static boolean popupShows(String text) {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.TextView t = w == null ? null : w.getContentView().findViewById(R.id.tv_content);
        return w != null && w.isShowing() && t != null && text.contentEquals(t.getText());
    }
}
