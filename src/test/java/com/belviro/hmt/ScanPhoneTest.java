package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.hmt.activity.ScanActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.news.activity.MainActivity;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job "扫一扫 a phone's 15-digit code" (ScanActivity, MY_SCAN): the seller storeowner scans a phone he stocks
 * (/getBySnCode): 出售 asks and sells it (/sell), and the answer's dialog closes the screen; scanned again, 申请维修 → mailed
 * shows the return address (/getContact) and sends the fault and waybill (/applyRepair). A phone granted an exchange
 * (换货), then a new one scanned, 确认换货 hands the new one over (/transferPhone). The server keeps each change (table scanPhones).
 * The screen: title bar, code, rows and a 48 dp action (target/screens/hmt-scan-phone.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screenshot of the phone's screen
public class ScanPhoneTest {

    @Test
    public void sellerSellsRepairsAndExchanges() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        d.login("storeowner");

        Activity scan = scan(d, "860000000000001");
        TextView button = scan.findViewById(R.id.upDate);
        assertEquals("出售", button.getText().toString());
        assertTrue(button.getHeight() >= 48 * scan.getResources().getDisplayMetrics().density);
        d.app.screenshot(new File("target/screens/hmt-scan-phone.png"));
        d.app.tap(button);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定出售该手机？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
        d.app.tap(ask.findViewById(R.id.dialog_confirm));
        answered(d, ask, "出售成功");
        assertEquals("SOLD", phone("860000000000001").get("state").getAsString());
        d.waitUntil(scan::isFinishing, 5000);

        Activity repair = scan(d, "860000000000001");
        assertEquals("申请维修", ((TextView) repair.findViewById(R.id.upDate)).getText().toString());
        d.app.tap(repair.findViewById(R.id.upDate));
        Dialog mail = ShadowDialog.getLatestDialog();
        assertEquals("是否需要邮寄？", ((TextView) mail.findViewById(R.id.dialog_content)).getText().toString());
        d.app.tap(mail.findViewById(R.id.dialog_confirm));   // 是
        d.waitUntil(() -> "云说售后中心".contentEquals(((TextView) repair.findViewById(R.id.tv_returnee)).getText()), 10000);
        ((EditText) repair.findViewById(R.id.etContent)).setText("屏幕不亮");
        ((EditText) repair.findViewById(R.id.etWaybillNumber)).setText("SF1234567890");
        d.app.tap(repair.findViewById(R.id.upDate));   // 提交
        answered(d, mail, "维修申请已提交");
        JsonObject asked = phone("860000000000001");
        assertEquals("APPLYING", asked.get("state").getAsString());
        assertEquals("屏幕不亮", asked.get("repairNote").getAsString());
        assertEquals("SF1234567890", asked.get("postCode").getAsString());
        d.waitUntil(repair::isFinishing, 5000);

        Activity old = scan(d, "860000000000002");
        assertEquals("换货", ((TextView) old.findViewById(R.id.upDate)).getText().toString());
        d.app.tap(old.findViewById(R.id.upDate));
        Activity fresh = scan(d, "860000000000004");
        assertEquals("确认换货", ((TextView) fresh.findViewById(R.id.upDate)).getText().toString());
        d.app.tap(fresh.findViewById(R.id.upDate));
        answered(d, null, "换货成功");
        assertEquals("SOLD", phone("860000000000004").get("state").getAsString());
        assertEquals("FAULT", phone("860000000000002").get("state").getAsString());
    }

    /** From the home screen: 更多 → 扫一扫, the camera reads the code; the phone's screen once its rows are shown. */
    private static Activity scan(HmtDriver d, String code) {
        while (!(d.app.current() instanceof MainActivity)) d.app.back();
        d.app.tap(d.app.current().findViewById(R.id.rl_more));
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan));
        Activity scanner = d.app.settle();
        assertEquals(MipcaActivityCapture.class, scanner.getClass());
        ((MipcaActivityCapture) scanner).handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Activity phone = d.app.waitForNextScreen(10000);
        assertEquals(ScanActivity.class, phone.getClass());
        d.waitUntil(() -> phone.findViewById(R.id.tvRight) != null, 10000);
        assertEquals(code, ((TextView) phone.findViewById(R.id.tvRight)).getText().toString());
        return phone;
    }

    /** Waits for the one-button dialog (知道了) after the one asked, with the server's answer, and taps it. */
    private static void answered(HmtDriver d, Dialog asked, String text) {
        d.waitUntil(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) done.findViewById(R.id.dialog_content)).getText().toString());
        assertTrue(done.findViewById(R.id.dialog_line).getVisibility() != android.view.View.VISIBLE);
        d.app.tap(done.findViewById(R.id.dialog_confirm));   // 知道了
    }

    private static JsonObject phone(String code) {
        for (JsonElement e : JsonParser.parseString(ServerState.rows("scanPhones")).getAsJsonArray()) {
            if (code.equals(e.getAsJsonObject().get("snCode").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no phone " + code);
    }
}
