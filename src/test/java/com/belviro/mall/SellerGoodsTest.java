package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.seller.activity.FastEditStockActivity;
import com.belviro.android.seller.activity.ManageStockActivity;
import com.belviro.android.seller.activity.SetUpSortsActivity;
import com.belviro.android.seller.activity.SearchStockActivity;
import com.belviro.host.AppDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "seller: goods, stock": the shop owner's seller page → stock control lists the shop's goods on sale;
 * ticking one and "off shelf" takes it off sale on the stand-in and off the shop's page, whose emptied category shows 暂无商品; 分类设置 adds a shop category; 快速编辑 saves a price,
 * goods with specs offer 详细库存; the stock search finds the goods, twice in a row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerGoodsTest {
    @Test
    public void sellerTakesGoodsOffShelf() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_stock_contorl));
        Activity stock = driver.settle();
        assertEquals(ManageStockActivity.class, stock.getClass());
        View row = MallNav.waitForText(driver, "原味薯片 100g");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        driver.tap(row.findViewById(R.id.check_sale));
        driver.tap(stock.findViewById(R.id.from_sell));
        driver.waitUntil(() -> state("701") == 2, 15000);
        assertEquals(1, state("702"));
        // the shop's page (我的店铺, as buyers see it) no longer offers it
        driver.tap(driver.back().findViewById(R.id.mi_mystore));
        assertEquals(ShopFrontPageActivity.class, driver.settle().getClass());
        MallNav.waitForText(driver, "洗衣液 2kg");
        assertTrue(!driver.visibleTexts().contains("原味薯片 100g"));
        // its chip 零食 (全部, 零食, 日用) now has nothing on sale: the list shows the empty view, not 全部's goods
        androidx.recyclerview.widget.RecyclerView cates = driver.current().findViewById(R.id.whole_recyclerView_cate);
        driver.waitUntil(() -> cates.getChildCount() == 3, 15000);
        driver.tapRow(cates, 1);
        View goods = driver.current().findViewById(R.id.whole_recyclerView);
        driver.waitUntil(() -> MallNav.texts(goods).contains("暂无商品"), 15000);
        assertTrue(MallNav.texts(goods), !MallNav.texts(goods).contains("洗衣液 2kg"));
    }

    /** 分类设置: the shop's categories are listed; 添加分类 → 饼干 → 确定 adds one, on screen and in the stand-in's store, and links it to a product category. */
    @Test
    public void sellerAddsShopCategory() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_classfy_setting));
        Activity sorts = driver.settle();
        assertEquals(SetUpSortsActivity.class, sorts.getClass());
        View list = sorts.findViewById(R.id.sort_listview);
        driver.waitUntil(() -> MallNav.texts(list).contains("零食") && MallNav.texts(list).contains("日用"), 15000);
        driver.tap(sorts.findViewById(R.id.add_sort));
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edit_name)).setText("饼干");
        driver.tap(pop.findViewById(R.id.confirm_add));
        driver.waitUntil(() -> MallNav.texts(list).contains("饼干"), 15000);
        String stored = MallNav.state("mallStoreCates");
        assertTrue(stored, stored.contains("\"storeId\":\"501\",\"name\":\"饼干\""));

        // its + links a product category picked level by level (餐饮 → 中餐 → 川菜); the group opened shows it
        View group = MallNav.listRow(driver, (ListView) list, "饼干");
        driver.tap(group.findViewById(R.id.tv_sort_group_add));
        View picker = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView levels = picker.findViewById(R.id.address_listview);
        for (String name : new String[]{"餐饮", "中餐", "川菜"}) {
            View row = MallNav.listRow(driver, levels, name);
            Thread.sleep(1100);   // the picker drops a tap within 1 s (wall clock, NoDoubleClickUtils) of the one before
            driver.tap(row);
        }
        View confirm = picker.findViewById(R.id.confirm_child_sort);
        driver.waitUntil(() -> confirm.getAlpha() == 1f, 15000);   // 川菜 has no level below
        driver.tap(confirm);
        driver.waitUntil(() -> MallNav.state("mallStoreCateRelts").contains("\"categoryLayer\":\"010101\""), 15000);
        driver.tap(MallNav.listRow(driver, (ListView) list, "饼干"));
        driver.waitUntil(() -> MallNav.texts(list).contains("川菜"), 15000);

        // a long press on a category offers a small card: 重命名 over 删除, each 48 dp high, a line between them
        driver.longPress(MallNav.listRow(driver, (ListView) list, "零食"));
        View menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View rename = menu.findViewById(R.id.chat_copy_menu), delete = menu.findViewById(R.id.chat_delete_menu);
        int rowHeight = Math.round(48 * sorts.getResources().getDisplayMetrics().density);
        assertEquals(rowHeight, rename.getHeight());
        assertEquals(rowHeight, delete.getHeight());
        assertTrue(delete.getTop() > rename.getBottom());
        AppDriver.draw(menu.getRootView(), new File("target/screens/mall-sort-menu.png"));

        // 零食, meanwhile deleted from the user's other phone: its 删除 here is refused, and the server's message shows
        String ticket = JsonParser.parseString(MallNav.post(null, "http://im.msgcloud.example/ssoJsonLogin.do", "username=testuser2&password=abc12345"))
                .getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        MallNav.post(ticket, "http://api.tradehub.example/storeCategory/delStoreCate", "storeCateId=601");
        driver.tap(delete);
        driver.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.confirm_delete));
        driver.waitUntil(() -> "分类不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15000);
    }

    /** 快速编辑 saves a goods' price; the stock search (搜索, under the title) finds it with that price. */
    @Test
    public void sellerEditsPriceAndSearchesStock() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_stock_contorl));
        Activity stock = driver.settle();
        View row = MallNav.waitForText(driver, "洗衣液 2kg");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        TextView fast = row.findViewById(R.id.far_edit);   // 快速编辑: red words on white in a red outline
        assertTrue(ColorUtils.calculateContrast(fast.getCurrentTextColor(), ((GradientDrawable) fast.getBackground()).getColor().getDefaultColor()) >= 3);
        driver.screenshot(new File("target/screens/mall-stock.png"));
        // 全部分类 drops the shop's categories, rows of 48 dp set in from the sides
        driver.tap(stock.findViewById(R.id.all_sort));
        View sortRow = MallNav.listRow(driver, stock.findViewById(R.id.all_sort_listview), "全部分类").findViewById(R.id.addressName);
        assertEquals(Math.round(48 * stock.getResources().getDisplayMetrics().density), sortRow.getHeight());
        assertTrue(sortRow.getLeft() > 0);
        driver.screenshot(new File("target/screens/mall-stock-sorts.png"));
        driver.tap(stock.findViewById(R.id.all_sort));
        driver.tap(row.findViewById(R.id.far_edit));
        Activity edit = driver.settle();
        assertEquals(FastEditStockActivity.class, edit.getClass());
        EditText price = edit.findViewById(R.id.price);
        driver.waitUntil(() -> "29.90".contentEquals(price.getText()), 15000);
        price.setText("35");
        driver.tap(edit.findViewById(R.id.save_change));
        driver.waitUntil(edit::isFinishing, 15000);
        for (JsonElement p : JsonParser.parseString(MallNav.state("mallProducts")).getAsJsonArray()) {
            if ("702".equals(p.getAsJsonObject().get("id").getAsString())) assertEquals(35.0, p.getAsJsonObject().get("sellPrice").getAsDouble(), 0.001);
        }

        // goods with specs keep their stock per spec: 快速编辑 offers 规格库存, a pop that lists them as a table
        assertEquals(stock, driver.back());
        row = MallNav.waitForText(driver, "纯棉T恤");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        driver.tap(row.findViewById(R.id.far_edit));
        Activity specs = driver.settle();
        driver.tap(specs.findViewById(R.id.detail_stock));
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        driver.waitUntil(() -> MallNav.texts(pop).contains("白色"), 15000);
        driver.waitUntil(() -> pop.getHeight() > 0 && pop.findViewById(R.id.ly_container).getHeight() > 0, 15000);
        AppDriver.draw(pop.getRootView(), new File("target/screens/mall-spec-stock-pop.png"));
        assertEquals(stock, driver.back());

        driver.tap(stock.findViewById(R.id.rl_search));
        Activity search = driver.settle();
        assertEquals(SearchStockActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.edit)).setText("洗衣液");
        driver.tap(search.findViewById(R.id.search));
        MallNav.listRow(driver, search.findViewById(R.id.result_listview), "洗衣液 2kg");
        assertTrue(driver.visibleTexts().contains("￥35.0"));
        driver.screenshot(new File("target/screens/mall-stock-search.png"));
        ((EditText) search.findViewById(R.id.edit)).setText("纯棉");   // a second search replaces the list
        Thread.sleep(1100);   // the search drops a tap within 1 s (wall clock, NoDoubleClickUtils) of the one before
        driver.tap(search.findViewById(R.id.search));
        MallNav.listRow(driver, search.findViewById(R.id.result_listview), "纯棉T恤");
        assertTrue(!driver.visibleTexts().contains("洗衣液 2kg"));
    }

    private static long state(String productId) {
        for (JsonElement p : JsonParser.parseString(MallNav.state("mallProducts")).getAsJsonArray()) {
            if (productId.equals(p.getAsJsonObject().get("id").getAsString())) {
                return p.getAsJsonObject().has("state") ? p.getAsJsonObject().get("state").getAsLong() : 1;
            }
        }
        throw new AssertionError("no goods " + productId);
    }
}
