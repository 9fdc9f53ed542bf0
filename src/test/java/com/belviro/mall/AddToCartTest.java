package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Job "add to cart": on a goods' detail, "add to cart", confirm the spec pop-up; the stand-in's cart holds it. A goods
 * with colour and size (纯棉T恤) takes the chips picked (黑色 / M) into the cart (its row shows them) and on to the order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // screenshots of the goods detail, the cart and the order (their buttons' words)
public class AddToCartTest {
    @Test
    public void addToCartStoresGoodsInCart() throws Exception {
        AppDriver driver = new AppDriver();
        MallNav.addFirstGoodsToCart(driver);
        String cart = MallNav.state("mallCart");
        assertTrue(cart, cart.contains("\"user\":\"testuser1\",\"productId\":\"705\""));

        driver.back();
        Activity detail = MallNav.openGoods(driver, driver.current(), "纯棉T恤");
        driver.waitUntil(() -> driver.visibleTexts().toString().contains("纯棉T恤"), 15000);
        driver.screenshot(new File("target/screens/mall-goods-detail.png"));
        assertEquals("加入购物车", ((Button) detail.findViewById(R.id.addToCart)).getText().toString());
        assertEquals("立即购买", ((Button) detail.findViewById(R.id.order_now)).getText().toString());
        driver.tap(detail.findViewById(R.id.addToCart));
        driver.settle();
        View spec = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(((ImageView) spec.findViewById(R.id.id_count_up)).getDrawable());   // the count's - and + have pictures
        assertNotNull(((ImageView) spec.findViewById(R.id.id_count_down)).getDrawable());
        chip(driver, spec.findViewById(R.id.item_gv_1), "黑色");
        chip(driver, spec.findViewById(R.id.item_gv_2), "M");
        ViewGroup sizes = spec.findViewById(R.id.item_gv_2);
        for (int i = 0; i < sizes.getChildCount(); i++) {   // each chip as wide as its word, with padding (M, L)
            TextView size = (TextView) sizes.getChildAt(i);
            float word = size.getPaint().measureText(size.getText().toString());
            assertTrue(size.getText() + ": " + size.getWidth(), size.getPaddingLeft() > 0 && size.getWidth() >= word + size.getPaddingLeft() + size.getPaddingRight());
        }
        driver.tap(spec.findViewById(R.id.id_commit));
        driver.waitUntil(() -> MallNav.state("mallCart").contains("黑色-M"), 15000);

        driver.tap(detail.findViewById(R.id.fl_jumptoshopcar));
        Activity mall = driver.settle();
        TextView spec2 = MallNav.listRow(driver, mall.findViewById(R.id.list_get), "纯棉T恤").findViewById(R.id.id_color);
        assertTrue(spec2.getVisibility() == View.VISIBLE && "黑色-M".contentEquals(spec2.getText()));   // the cart row tells its colour and size
        driver.screenshot(new File("target/screens/mall-cart.png"));
        assertEquals("结算", ((Button) mall.findViewById(R.id.check_out)).getText().toString());
        assertNotNull(((ImageView) mall.findViewById(R.id.top_iv_right2)).getDrawable());
        driver.tap(mall.findViewById(R.id.check_out));
        Activity commit = driver.waitForNextScreen(15000);
        assertTrue(String.valueOf(commit), commit instanceof CommitOrderActivity);
        driver.waitUntil(() -> driver.visibleTexts().contains("张三"), 15000);
        driver.screenshot(new File("target/screens/mall-commit-order.png"));
        assertEquals("提交订单", ((TextView) commit.findViewById(R.id.tv_submit)).getText().toString());
        // the shop's pay modes, each one row with its radio by its word: 在线支付 is ticked at first, as in the footer's pair (which
        // offers no 货到付款: 阿胶糕's shop, also in the cart, takes none); a touch on 货到付款 ticks it, one on 在线支付 that again
        RadioButton footer = commit.findViewById(R.id.rb_online);
        assertTrue(payMode(commit, "在线支付").isChecked() && footer.isChecked());
        driver.tap(payMode(commit, "货到付款"));
        assertTrue(payMode(commit, "货到付款").isChecked() && !payMode(commit, "在线支付").isChecked());
        driver.tap(payMode(commit, "在线支付"));
        assertTrue(payMode(commit, "在线支付").isChecked() && !payMode(commit, "货到付款").isChecked());
        // 货到付款 for this shop alone: the footer (the whole order) stays 在线支付, as 阿胶糕's shop's row
        driver.tap(payMode(commit, "货到付款"));
        driver.scrollTo(footer);
        driver.screenshot(new File("target/screens/mall-commit-order-pay.png"));
        assertTrue(payMode(commit, "货到付款").isChecked() && footer.isChecked());
        // the T-shirt's order is stored 货到付款 (2), waiting for shipment; the pay screen charges 阿胶糕's order alone (88.0)
        driver.tap(commit.findViewById(R.id.tv_submit));
        assertEquals(HmPaymentChoiceActivity.class, driver.waitForNextScreen(15000).getClass());
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("88.0元"));
        String orders = MallNav.state("mallOrders");
        assertTrue(orders, orders.contains("黑色-M"));
        for (com.google.gson.JsonElement order : com.google.gson.JsonParser.parseString(orders).getAsJsonArray()) {
            if (order.toString().contains("黑色-M")) assertEquals("2WAITCONFIRM", order.getAsJsonObject().get("payableWay").getAsString() + order.getAsJsonObject().get("state").getAsString());
            if (order.toString().contains("阿胶糕")) assertEquals("1", order.getAsJsonObject().get("payableWay").getAsString());
        }
    }

    /** The radio of the pay mode with this word of shop 501's pay modes (the one shop with 货到付款), on the same row as the word. */
    private static RadioButton payMode(Activity commit, String word) {
        ArrayList<View> found = new ArrayList<>();
        commit.getWindow().getDecorView().findViewsWithText(found, "货到付款", View.FIND_VIEWS_WITH_TEXT);
        View modes = found.stream().filter(v -> v.getId() == R.id.tv_pay_mode).findFirst().get();
        while (modes.getId() != R.id.cus_pay_mode) modes = (View) modes.getParent();
        found.clear();
        modes.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        View text = found.get(0);
        RadioButton radio = ((View) text.getParent()).findViewById(R.id.rb_pay_mode);
        assertTrue(word, radio.getTop() < text.getBottom() && text.getTop() < radio.getBottom() && radio.getRight() <= text.getLeft());
        return radio;
    }

    /** Waits for the spec chip with this text in the pop-up's row and taps it. */
    private static void chip(AppDriver driver, View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        driver.waitUntil(() -> {
            found.clear();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 15000);
        driver.tap(found.get(0));
    }
}
