package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.card.CardBookActivity;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "card book" (shared/parts/hmt.md): testuser2 has a business card, which testuser1 keeps in his
 * card book (HMT_HOST/self_card/saveCollection.do); the personal page's 名片 item → BusCardActivity →
 * 名片夹 opens CardBookActivity, which lists the kept card (self_card/getCollection.do); the card's 打电话 lists both its numbers,
 * and its back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBookTest {

    @Test
    public void keptCardIsListed() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HmtChat.postAs("testuser2", "/self_card/save.do", "realName", "李名片", "mobilePhone", "13800000002;13900000002", "company", "云说科技");
        JsonObject card = null;   // as saved, or as testuser2 made it before
        for (JsonElement e : JsonParser.parseString(ServerState.rows("selfCards")).getAsJsonArray()) {
            if ("testuser2".equals(e.getAsJsonObject().get("userName").getAsString())) card = e.getAsJsonObject();
        }
        String cardId = card.get("id").getAsString();
        String name = card.get("realName").getAsString();
        String kept = HmtChat.postAsUser("/self_card/saveCollection.do", "selfCardId", cardId);
        assertTrue(kept, kept.contains("\"state\":0") || kept.contains("已收藏"));

        Activity cards = HmtChat.openCentreItem(d, MycenterSetImageUtils.BUSINESS_CARD);
        d.app.tap(cards.findViewById(R.id.mBottomFolder));
        Activity book = d.app.settle();
        assertEquals(CardBookActivity.class, book.getClass());
        d.waitUntil(() -> d.findText(name) != null, 15000);

        d.app.tapRow((RecyclerView) book.findViewById(R.id.rv_top), 0);   // the kept card: 打电话 offers both its numbers
        Activity detail = d.app.settle();
        assertEquals(SelfCardDetailActivity.class, detail.getClass());
        d.waitUntil(() -> d.findText("13900000002") != null, 15000);
        d.app.scrollTo(detail.findViewById(R.id.tv_dial_phone));
        d.app.tap(detail.findViewById(R.id.tv_dial_phone));
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_callphones);
        d.waitUntil(() -> numbers.getChildCount() == 2, 5000);
        for (int i = 0; i < 2; i++) {
            TextView row = numbers.getChildAt(i).findViewById(R.id.tv_content);
            assertEquals(i == 0 ? "13800000002" : "13900000002", row.getText().toString());
            assertTrue(row.getGlobalVisibleRect(new android.graphics.Rect()) && row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density);
        }
        ShadowDialog.getLatestDialog().dismiss();
        d.app.tap(detail.findViewById(R.id.img_back));   // the back arrow at the top left closes the card
        assertTrue(detail.isFinishing());
    }

}
