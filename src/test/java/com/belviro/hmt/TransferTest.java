package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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

/**
 * Job "transfer money" (shared/parts/hmt.md): in the chat with testuser2 the user taps 转账 (setting
 * a pay password first if he has none), enters 0.05; the app checks the wallet
 * (sso.service.example/pay/getPayInfo.do) and the typed pay password (LOGIN_HOST/paypassword/validate.do),
 * then sends transferAccountAction.sendNew; the server moves the money and answers sendSuccess, and
 * the success screen shows the amount.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void transferIsCheckedSentAndConfirmed() throws Exception {
        HmtDriver d = new HmtDriver();
        HmtChat.openPaidEntry(d, "1105", EnumLocalMessageType.SEND_TRANSFER_ACCOUNt);
        Activity send = d.app.current();
        assertEquals(SendTransferActivity.class, send.getClass());
        ((EditText) send.findViewById(R.id.et_count)).setText("0.05");
        send.findViewById(R.id.btn_transfer).performClick();
        d.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 15000);
        HmtChat.typePayPassword(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "135790");

        Activity done = d.app.waitForNextScreen(15000);
        assertEquals(TransferPaySuccessActivity.class, done.getClass());
        assertNotNull(d.app.visibleTexts().toString(), d.findText("0.05"));
        JsonArray transfers = JsonParser.parseString(ServerState.rows("transfers")).getAsJsonArray();
        JsonObject t = transfers.get(transfers.size() - 1).getAsJsonObject();
        assertEquals("testuser1", t.get("username").getAsString());
        assertEquals("testuser2", t.get("friendname").getAsString());
        assertEquals(5, t.get("money").getAsInt());   // in cents
    }
}
