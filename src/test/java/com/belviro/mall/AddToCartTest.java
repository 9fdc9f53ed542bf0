package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.host.AppDriver;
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
        driver.tap(commit.findViewById(R.id.tv_submit));
        driver.waitUntil(() -> MallNav.state("mallOrders").contains("\"productName\":\"纯棉T恤\",\"productParams\":\"黑色-M\""), 15000);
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
