package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.SendTransferActivity;
import com.belviro.android.hmt.activity.TransferAccountInfoActivity;
import com.belviro.android.hmt.activity.TransferPaySuccessActivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job "transfer money" (shared/parts/hmt.md): in the chat with testuser2 the user taps 转账 (setting
 * a pay password first if he has none); an amount above the balance asks 当前积分不足 (drawn, hmt-transfer-poor.png),
 * whose 取消 closes it; he enters 0.05; the app checks the wallet
 * (sso.service.example/pay/getPayInfo.do) and the typed pay password (LOGIN_HOST/paypassword/validate.do),
 * then sends transferAccountAction.sendNew; the server moves the money and answers sendSuccess, and
 * the success screen shows the amount. Both screens are drawn (target/screens/hmt-transfer*.png): the
 * buttons say 转账 and 完成, the fields' clear icons show their picture. Back in the chat the bubble shows 0.05 and its
 * details wait for the friend (待测试二号确认收款).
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
        ((EditText) send.findViewById(R.id.et_count)).setText("86.40");   // above the balance: 当前积分不足, 取消 closes it
        d.app.tap(send.findViewById(R.id.btn_transfer));
        d.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog poor = ShadowDialog.getLatestDialog();
        assertEquals("当前积分不足", ((TextView) poor.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("去充值", ((TextView) poor.findViewById(R.id.option_two)).getText().toString());
        AppDriver.draw(poor.getWindow().getDecorView(), new File("target/screens/hmt-transfer-poor.png"));
        d.app.tap(poor.findViewById(R.id.option_one));   // 取消
        assertFalse(poor.isShowing());
        ((EditText) send.findViewById(R.id.et_count)).setText("0.05");
        assertNotNull(((ImageView) send.findViewById(R.id.iv_money_delete)).getDrawable());
        d.app.screenshot(new File("target/screens/hmt-transfer.png"));
        Button pay = send.findViewById(R.id.btn_transfer);
        assertEquals("转账", pay.getText().toString());
        d.app.tap(pay);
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

        d.app.tap(done.findViewById(R.id.btn_finish));
        while (!(d.app.current() instanceof ChatActivityNew)) d.app.back();
        d.waitUntil(() -> transferBubble(d.app.current()) != null, 10000);
        assertEquals("0.05", ((TextView) transferBubble(d.app.current()).findViewById(R.id.tv_transfer_money)).getText().toString());
        assertTransferDetails(d, "待测试二号确认收款", "已转出，等待对方确认收款", View.GONE);
        d.app.screenshot(new File("target/screens/hmt-transfer-details.png"));
    }

    /**
     * The friend's side: testuser2 (on another phone) sends testuser1 0.03, which the chat shows; its details offer
     * 确认收款 (transferAccountAction.get); taking it (transferAccountAction.receiveNew) books 3 points to the user and
     * the details show 已收钱; a second take is refused.
     */
    @Test
    public void friendTakesTransferOnce() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        ServerState.post("/__test/hmt/transfer", "from", "testuser2", "to", "testuser1", "money", "3", "remark", "饭钱");
        HmtChat.openChat(d);
        Activity info = assertTransferDetails(d, "待确认收款", "对方转账给你，确认收款后存入钱包", View.VISIBLE);
        d.app.screenshot(new File("target/screens/hmt-transfer-details-friend.png"));
        long before = points("testuser1");
        d.app.tap(info.findViewById(R.id.btn_go_receive));
        d.waitUntil(() -> d.findText("已收钱") != null, 10000);
        assertEquals(before + 3, points("testuser1"));
        assertTrue(ServerState.rows("messages").contains("\"type\":\"RECEIVE_TRANSFER_ACCOUNT\""));   // the sender's notice
        info.findViewById(R.id.btn_go_receive).performClick();   // again, as from a second screen
        d.waitUntil(() -> "该转账已收取".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(before + 3, points("testuser1"));
    }

    /** Taps the transfer in the chat: its details show the state and its side's hint, with or without 确认收款. */
    private static Activity assertTransferDetails(HmtDriver d, String state, String hint, int receiveButton) {
        d.waitUntil(() -> transferBubble(d.app.current()) != null, 10000);
        d.app.tap(transferBubble(d.app.current()));
        Activity info = d.app.waitForNextScreen(10000);
        assertEquals(TransferAccountInfoActivity.class, info.getClass());
        d.waitUntil(() -> d.findText(state) != null, 10000);
        assertEquals(receiveButton, info.findViewById(R.id.btn_go_receive).getVisibility());
        assertEquals(hint, ((TextView) info.findViewById(R.id.tv_back_hint)).getText().toString());
        return info;
    }

    /** The newest transfer in the chat, or null. */
    private static View transferBubble(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View wrap = list.getChildAt(i).findViewById(R.id.child_view_wrap);
            if (wrap != null && wrap.findViewById(R.id.tv_transfer_money) != null) return wrap;
        }
        return null;
    }

    /** The user's points in the stand-in's wallet (table integralRecords). */
    static long points(String user) {
        long sum = 0;
        for (JsonElement e : JsonParser.parseString(ServerState.rows("integralRecords")).getAsJsonArray()) {
            if (user.equals(e.getAsJsonObject().get("user").getAsString())) sum += e.getAsJsonObject().get("points").getAsLong();
        }
        return sum;
    }
}
