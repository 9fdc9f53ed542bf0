/*
 * Drives the mall's wish screens through AppDriver and checks the result in the server state read
 * back as "mallWishes". Two tests fill the publish form on screen, pick the area through
 * MallChangeAddressActivity, return to the same form and wait a second before tapping publish. The
 * other two seed wishes by posting straight to the server, using a login ticket from ticket() and
 * fields escaped by enc(), before any driver opens the list, so the list loads them. The detail
 * test also posts a reply as a second user to the wish it finds by title.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.activity.MyWishListActivity;
import com.belviro.android.mall.activity.PublishWishListActivity;
import com.belviro.android.mall.activity.WishDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "wishes": "mine" → my wishes (none yet) → add; title, note, contact, phone, area (picker), address and days valid
 * are published to the stand-in, and the list shows the new wish; 查看详情 shows a wish's replies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishListTest {
    @Test
    public void buyerPublishesWish() throws Exception {
        AppDriver driver = new AppDriver();
        Activity wishes = MallNav.tapMine(driver, MallNav.openMine(driver), R.id.mi_wishlist);
        assertEquals(MyWishListActivity.class, wishes.getClass());
        driver.tap(wishes.findViewById(R.id.adress_finish));
        Activity form = driver.settle();
        assertEquals(PublishWishListActivity.class, form.getClass());
        // the area row lies below the form's fields: scrolled into view as a swipe would, then tapped
        View areaRow = form.findViewById(R.id.ll_select_address);
        // Robolectric performs no real layout scrolling on a tap, so the row is brought into view
        // first; the screenshot records the form before the picker opens.
        driver.scrollTo(areaRow);
        driver.screenshot(new File("target/screens/mall-wish-form.png"));
        driver.tap(areaRow);
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        MallNav.pickArea(driver, area, "上海市", "上海市", "黄浦区", "外滩街道");
        // Back leaves the picker and returns to the same form instance, so the later setText calls
        // fill the form that is published.
        driver.back();
        ((EditText) form.findViewById(R.id.tv_title)).setText("求购土鸡蛋");
        ((EditText) form.findViewById(R.id.tv_remark)).setText("每周30斤");
        ((EditText) form.findViewById(R.id.tv_contact)).setText("张三");
        ((EditText) form.findViewById(R.id.tv_number)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_address)).setText("南池子大街1号");
        ((EditText) form.findViewById(R.id.tv_avilable_time)).setText("7");

        Thread.sleep(1000);   // the user waits a moment: the form's guard drops a tap within a second of the picker's
        View publish = form.findViewById(R.id.publish_wish);
        driver.scrollTo(publish);
        driver.screenshot(new File("target/screens/mall-wish-form-filled.png"));
        driver.tap(publish);
        // The form finishing within 15 seconds is the sign the publish went through; back then
        // returns to the list, where the new title must show up.
        driver.waitUntil(form::isFinishing, 15000);
        driver.back();
        MallNav.listRow(driver, wishes.findViewById(R.id.my_want_tobuy_listview), "求购土鸡蛋");
        String stored = MallNav.state("mallWishes");
        // The state is the assertion message, so a failure prints it whole; the three checks tie
        // the wish to the logged-in user, the 7-day validity typed above and the picked street.
        assertTrue(stored, stored.contains("\"user\":\"testuser1\"") && stored.contains("\"validity\":\"7\"") && stored.contains("外滩街道"));
    }
    /** 我的求购 → 查看详情: the wish's replies, each under the replying seller's shop. */
    @Test
    public void wishDetailShowsReplies() throws Exception {
        // Seeds the wish as testuser1 through the server API without the form; each Chinese field
        // goes through enc so the form-encoded body stays intact.
        MallNav.post(ticket("testuser1"), "http://api.tradehub.example/infoBuy/infoBuyAdd", "title=" + enc("求购核桃") + "&content=" + enc("每周10斤")
                + "&validity=7&mobile=13800000001&address=" + enc("南池子大街1号") + "&areaLayer=bbbbbbbbbbbbbbbbbb&userName=" + enc("张三"));
        // The server assigns the id, so it is found by scanning the stored array for the title;
        // with duplicates the last match wins, and with none id stays null and the reply posts
        // buyId=null.
        String id = null;
        for (com.google.gson.JsonElement w : com.google.gson.JsonParser.parseString(MallNav.state("mallWishes")).getAsJsonArray()) {
            if ("求购核桃".equals(w.getAsJsonObject().get("title").getAsString())) id = w.getAsJsonObject().get("id").getAsString();
        }
        // The reply comes from testuser2, whose shop name is what the detail screen is expected to
        // show beside it.
        MallNav.post(ticket("testuser2"), "http://api.tradehub.example/infoBuy/sendOutInforBuy", "buyId=" + id + "&content=" + enc("本店有核桃，每斤20元"));

        AppDriver driver = new AppDriver();
        Activity wishes = MallNav.tapMine(driver, MallNav.openMine(driver), R.id.mi_wishlist);
        View row = MallNav.listRow(driver, wishes.findViewById(R.id.my_want_tobuy_listview), "求购核桃");
        driver.tap(row.findViewById(R.id.look_detail));
        assertEquals(WishDetailActivity.class, driver.settle().getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("本店有核桃，每斤20元"), 15000);
        // The shop name checks that the reply is shown under the seller who sent it, not only its
        // text.
        assertTrue(driver.visibleTexts().contains("南池子便民超市"));
    }

    /** The form's text fields first, the area (picker) last: 发布 is enabled and publishes. */
    @Test
    public void areaPickedLastEnablesPublish() throws Exception {
        AppDriver driver = new AppDriver();
        Activity wishes = MallNav.tapMine(driver, MallNav.openMine(driver), R.id.mi_wishlist);
        driver.tap(wishes.findViewById(R.id.adress_finish));
        Activity form = driver.settle();
        ((EditText) form.findViewById(R.id.tv_title)).setText("求购蜂蜜");
        ((EditText) form.findViewById(R.id.tv_remark)).setText("每周5斤");
        ((EditText) form.findViewById(R.id.tv_contact)).setText("张三");
        ((EditText) form.findViewById(R.id.tv_number)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_address)).setText("南池子大街1号");
        ((EditText) form.findViewById(R.id.tv_avilable_time)).setText("7");
        // Here every text field is filled before the area is picked, the reverse of the first
        // test's order.
        View areaRow = form.findViewById(R.id.ll_select_address);
        driver.scrollTo(areaRow);
        driver.tap(areaRow);
        MallNav.pickArea(driver, driver.settle(), "上海市", "上海市", "黄浦区", "外滩街道");
        driver.back();

        Thread.sleep(1000);   // the form's guard drops a tap within a second of the picker's
        View publish = form.findViewById(R.id.publish_wish);
        driver.scrollTo(publish);
        // Enabled is judged by isClickable, the state the message names.
        assertTrue("发布 stays disabled after the area is picked last", publish.isClickable());
        driver.tap(publish);
        driver.waitUntil(form::isFinishing, 15000);
        assertTrue(MallNav.state("mallWishes").contains("求购蜂蜜"));
    }

    /** Tick one wish, 全选, untick it again, 删除 → 确定: only the other wish is deleted. */
    @Test
    public void untickedAfterSelectAllIsKept() throws Exception {
        // One ticket serves both seeded posts, so both wishes belong to testuser1.
        String ticket = ticket("testuser1");
        for (String title : new String[]{"求购红枣", "求购小米"}) {
            MallNav.post(ticket, "http://api.tradehub.example/infoBuy/infoBuyAdd", "title=" + enc(title) + "&content=" + enc("每周10斤")
                    + "&validity=7&mobile=13800000001&address=" + enc("南池子大街1号") + "&areaLayer=bbbbbbbbbbbbbbbbbb&userName=" + enc("张三"));
        }
        AppDriver driver = new AppDriver();
        Activity wishes = MallNav.tapMine(driver, MallNav.openMine(driver), R.id.mi_wishlist);
        android.widget.ListView list = wishes.findViewById(R.id.my_want_tobuy_listview);
        // Waits until the second seeded row is listed before any tick, so select-all covers both
        // wishes.
        MallNav.listRow(driver, list, "求购小米");
        // In a row, delete_wish is that row's tick box: this tick, select-all, then a second tap
        // that clears the tick again.
        driver.tap(MallNav.listRow(driver, list, "求购红枣").findViewById(R.id.delete_wish));
        driver.tap(wishes.findViewById(R.id.ll_select_all));
        driver.tap(MallNav.listRow(driver, list, "求购红枣").findViewById(R.id.delete_wish));
        // The bottom bar reuses the delete_wish id for its delete button, so the lookup is scoped
        // to rl_delete_bottom to avoid hitting a row.
        driver.tap(wishes.findViewById(R.id.rl_delete_bottom).findViewById(R.id.delete_wish));
        driver.settle();
        // The confirmation is a PopupWindow, not a Dialog, so it is taken as the application's
        // latest popup.
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        driver.tap(pop.findViewById(R.id.confirm_delete));
        // Waits for the ticked wish to disappear, then checks the unticked one remains.
        driver.waitUntil(() -> !MallNav.state("mallWishes").contains("求购小米"), 15000);
        assertTrue("the unticked wish was deleted too", MallNav.state("mallWishes").contains("求购红枣"));
    }

    /**
     * Logs in with no ticket and reads ticketVo.ticketEncryptKey from the JSON reply; a reply
     * without those fields throws instead of returning a ticket.
     */
    private static String ticket(String user) throws Exception {
        return com.google.gson.JsonParser.parseString(MallNav.post(null, "http://im.msgcloud.example/ssoJsonLogin.do", "username=" + user + "&password=abc12345"))
                .getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
    }

    /**
     * Encodes UTF-8 bytes as percent escapes and spaces as '+', the form encoding the posted
     * bodies expect.
     */
    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }
}
