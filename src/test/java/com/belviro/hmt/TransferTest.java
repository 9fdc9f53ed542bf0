package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belviro.android.hmt.activity.SendTransferActivity;
import com.belviro.android.hmt.activity.TransferPaySuccessActivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "transfer money" (shared/parts/hmt.md): in the chat with testuser2 the user taps 转账 (setting
 * a pay password first if he has none), enters 0.05; the app checks the wallet
 * (sso.service.example/pay/getPayInfo.do) and the typed pay password (LOGIN_HOST/paypassword/validate.do),
 * then sends transferAccountAction.sendNew; the server moves the money and answers sendSuccess, and
 * the success screen shows the amount. Both screens are drawn (target/screens/hmt-transfer*.png): the
 * buttons say 转账 and 完成, the fields' clear icons show their picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferTest {

    @Test
    public void transferIsCheckedSentAndConfirmed() throws Exception {
        HmtDriver d = new HmtDriver();
        HmtChat.openPaidEntry(d, "1105", EnumLocalMessageType.SEND_TRANSFER_ACCOUNt);
        Activity send = d.app.current();
        assertEquals(SendTransferActivity.class, send.getClass());
        ((EditText) send.findViewById(R.id.et_count)).setText("0.05");
        assertNotNull(((ImageView) send.findViewById(R.id.iv_money_delete)).getDrawable());
        d.app.screenshot(new File("target/screens/hmt-transfer.png"));
        Button pay = send.findViewById(R.id.btn_transfer);
        assertEquals("转账", pay.getText().toString());
        pay.performClick();
        d.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 15000);
        HmtChat.typePayPassword(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "135790");

        Activity done = d.app.waitForNextScreen(15000);
        assertEquals(TransferPaySuccessActivity.class, done.getClass());
        assertNotNull(d.app.visibleTexts().toString(), d.findText("0.05"));
        assertEquals("完成", ((Button) done.findViewById(R.id.btn_finish)).getText().toString());
        d.app.screenshot(new File("target/screens/hmt-transfer-done.png"));
        JsonArray transfers = JsonParser.parseString(ServerState.rows("transfers")).getAsJsonArray();
        JsonObject t = transfers.get(transfers.size() - 1).getAsJsonObject();
        assertEquals("testuser1", t.get("username").getAsString());
        assertEquals("testuser2", t.get("friendname").getAsString());
        assertEquals(5, t.get("money").getAsInt());   // in cents
    }
}
