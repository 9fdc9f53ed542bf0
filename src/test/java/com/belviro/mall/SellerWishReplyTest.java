/*
 * Answers a buyer's wish as the seller. The test first logs in as the buyer over HTTP and posts a
 * wish with that login's key, so the wish already exists when the app's seller opens the wish
 * list. The seller picks the wish's row in the first tab and opens the reply pop-up. There it
 * types a message and sends it. The test then polls the stored wishes for that message and the
 * replying seller's account.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.seller.activity.SellerWishActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URLEncoder;

/**
 * Job "seller: answer a wish": a buyer (testuser1, on another device) wishes for goods in the area of shop 501; its
 * owner's seller page → wishes lists it, and "reply" with a message answers it on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerWishReplyTest {
    @Test
    public void sellerAnswersWish() throws Exception {
        // Logs in without a key and takes ticketVo.ticketEncryptKey from the JSON answer, which
        // the next post sends as its key.
        String ticket = JsonParser.parseString(MallNav.post(null, "http://im.msgcloud.example/ssoJsonLogin.do", "username=testuser1&password=abc12345"))
                .getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        // The body is form-encoded; every free-text field goes through enc so its non-ASCII
        // characters survive, while the digits and areaLayer are sent as they stand.
        MallNav.post(ticket, "http://api.tradehub.example/infoBuy/infoBuyAdd", "title=" + enc("求购土鸡蛋") + "&content=" + enc("每周30斤")
                + "&validity=7&mobile=13800000001&address=" + enc("南池子大街1号") + "&areaLayer=bbbbbbbbbbbbbbbbbb&userName=" + enc("张三"));

        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_wish_list));
        Activity wishes = driver.settle();
        assertEquals(SellerWishActivity.class, wishes.getClass());
        // The first fragment of the activity is taken as the nearby-wishes tab; listRow then waits
        // for the posted wish's row to appear in it.
        ListView open = ((androidx.fragment.app.FragmentActivity) wishes).getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.sellwish_listview);   // tab "wishes nearby"
        View row = MallNav.listRow(driver, open, "求购土鸡蛋");
        driver.tap(row.findViewById(R.id.hasWish));
        // Settling first lets the reply pop-up show before the latest popup window is read.
        driver.settle();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edit_comment)).setText("本店有土鸡蛋，每斤6元");
        driver.tap(pop.findViewById(R.id.send_comment));
        // The reply is saved asynchronously, so the test polls the stored wishes for the message
        // before checking which seller account wrote it.
        driver.waitUntil(() -> MallNav.state("mallWishes").contains("本店有土鸡蛋，每斤6元"), 15000);
        assertTrue(MallNav.state("mallWishes"), MallNav.state("mallWishes").contains("\"seller\":\"testuser2\""));
    }

    /**
     * Encodes as UTF-8 form data: each non-ASCII character becomes %XX bytes and a space becomes
     * "+".
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
