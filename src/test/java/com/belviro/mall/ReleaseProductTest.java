package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.activity.RichEditActivity;
import com.belviro.android.seller.activity.FastEditStockActivity;
import com.belviro.android.seller.activity.ManageStockActivity;
import com.belviro.android.seller.activity.ReleaseProductActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import jp.wasabeef.richeditor.RichEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "seller: release goods": the shop owner's seller page → release goods; title, fixed price, stock, a shop
 * category (picker), a picture from the gallery (picker, then the crop screen) and a description (rich editor, with a
 * picture from the gallery and a link)
 * are filled in and sent; the stand-in stores the new goods in shop 501 and the stock screen follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseProductTest {
    @Test
    public void sellerReleasesGoods() throws Exception {
        AppDriver driver = new AppDriver();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "biscuit.png");
        Activity form = openForm(driver, "手工饼干 200g", photo);
        ((EditText) form.findViewById(R.id.ed_set_oneprice)).setText("12.5");
        ((EditText) form.findViewById(R.id.ed_stock)).setText("30");

        // the description in the rich editor: a text and a picture from the album (/fileUpload/editorImageUpload20)
        driver.tap(form.findViewById(R.id.ly_describe));
        Activity rich = driver.settle();
        assertEquals(RichEditActivity.class, rich.getClass());
        RichEditor editor = rich.findViewById(R.id.editor);
        editor.setHtml("<p>黄油手工饼干</p>");   // typed: the editor is a WebView, which takes no keys under Robolectric
        driver.tap(rich.findViewById(R.id.pic));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(rich).receiveResult(shadowOf(rich).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        driver.waitUntil(() -> editor.getHtml().contains("<img src=\"http://api.tradehub.example/mall_file/"), 15000);
        // 链接: http:// (its tap offers https://) before the typed address, opened in a new window
        driver.tap(rich.findViewById(R.id.url));
        View link = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        driver.tap(link.findViewById(R.id.id_http));
        ((EditText) link.findViewById(R.id.link_editor)).setText("shop.example/chestnut");
        AppDriver.draw(link.getRootView(), new File("target/screens/mall-description-link.png"));
        driver.tap(link.findViewById(R.id.link_button));
        driver.tap(rich.findViewById(R.id.font));
        View font = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.draw(font.getRootView(), new File("target/screens/mall-description-font.png"));
        driver.tap(font.findViewById(R.id.confirm_text_select));
        driver.tap(rich.findViewById(R.id.submit));
        assertEquals(form, driver.back());

        driver.tap(form.findViewById(R.id.bt_commit));
        driver.waitUntil(() -> MallNav.state("mallProducts").contains("手工饼干 200g")
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);
        String stored = MallNav.state("mallProducts");
        assertTrue(stored, stored.contains("\"storeCateId\":\"601\"") && stored.contains("黄油手工饼干") && stored.contains("/mall_file/"));
        for (com.google.gson.JsonElement p : com.google.gson.JsonParser.parseString(stored).getAsJsonArray()) {   // the description's picture
            if ("手工饼干 200g".equals(p.getAsJsonObject().get("name").getAsString())) {
                assertTrue(stored, p.getAsJsonObject().get("content").getAsString().contains("<img src=\"http://api.tradehub.example/mall_file/"));
                assertTrue(stored, p.getAsJsonObject().get("content").getAsString().contains("<a href=\"http://shop.example/chestnut\" target=\"_blank\">"));
            }
        }
        assertEquals(ManageStockActivity.class, driver.current().getClass());
    }

    /**
     * 规格定价: three boxes of 规格一 take c01, c02, c03 in the order added, 添加规格 staying last; 款式 白色/黑色 × 码数 M/L
     * with their prices and stock and 远程销售 are published; the stock list shows the lowest price and the 远程 tag,
     * and its 快速编辑 → 规格库存 the four specs under the groups' names, as the buyer's 选择规格 (我的店铺 → the goods → 加入购物车).
     */
    @Test
    public void sellerReleasesGoodsPricedBySpec() throws Exception {
        AppDriver driver = new AppDriver();
        Activity form = openForm(driver, "亚麻衬衫", new File(RuntimeEnvironment.getApplication().getCacheDir(), "shirt.png"));
        driver.tap(form.findViewById(R.id.ly_describe));
        Activity rich = driver.settle();
        ((RichEditor) rich.findViewById(R.id.editor)).setHtml("<p>亚麻短袖衬衫</p>");
        driver.tap(rich.findViewById(R.id.submit));
        assertEquals(form, driver.back());

        ((EditText) form.findViewById(R.id.ed_spec1)).setText("款式");
        ((EditText) form.findViewById(R.id.ed_spec2)).setText("码数");
        String[][] groups = {{"c", "白色", "黑色", ""}, {"s", "M", "L"}};
        int[][] ids = {{R.id.fl_spec_container1, R.id.ly_add_spec1}, {R.id.fl_spec_container2, R.id.ly_add_spec2}};
        for (int g = 0; g < 2; g++) {
            ViewGroup flow = form.findViewById(ids[g][0]);
            View add = form.findViewById(ids[g][1]);
            for (int i = 1; i < groups[g].length; i++) {
                driver.scrollTo(add);
                driver.tap(add);
                assertEquals(groups[g][0] + "0" + i, flow.getChildAt(i - 1).getTag());   // in front of 添加规格, in the order added
                assertEquals(add, flow.getChildAt(i));
                if (groups[g][i].isEmpty()) continue;   // the third colour box stays unticked
                driver.scrollTo(flow.getChildAt(i - 1));
                driver.tap(flow.getChildAt(i - 1).findViewById(R.id.cb_spec));
                ((EditText) flow.getChildAt(i - 1).findViewById(R.id.ed_spec)).setText(groups[g][i]);
            }
        }
        driver.scrollTo(form.findViewById(R.id.rb_spec_price));
        driver.tap(form.findViewById(R.id.rb_spec_price));
        View table = form.findViewById(R.id.ly_spec_contain);
        String[][] rows = {{"c01-s01", "59", "5"}, {"c01-s02", "59", "3"}, {"c02-s01", "62.5", "4"}, {"c02-s02", "62.5", "2"}};
        for (String[] row : rows) {
            ((EditText) table.findViewWithTag("price-" + row[0])).setText(row[1]);
            ((EditText) table.findViewWithTag("stock-" + row[0])).setText(row[2]);
        }
        AppDriver.draw(((ViewGroup) form.findViewById(R.id.sv_parent)).getChildAt(0), new File("target/screens/mall-release-specs.png"));
        driver.scrollTo(form.findViewById(R.id.rb_yes));
        driver.tap(form.findViewById(R.id.rb_yes));
        driver.scrollTo(form.findViewById(R.id.bt_commit));
        driver.tap(form.findViewById(R.id.bt_commit));
        driver.waitUntil(() -> MallNav.state("mallProducts").contains("亚麻衬衫")
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);

        String stored = MallNav.state("mallProducts");
        assertTrue(stored, stored.contains("{\"sku\":\"白色-M\",\"price\":59.0,\"stock\":5}") && stored.contains("{\"sku\":\"黑色-L\",\"price\":62.5,\"stock\":2}"));
        Activity stock = driver.current();
        assertEquals(ManageStockActivity.class, stock.getClass());
        View row = MallNav.waitForText(driver, "亚麻衬衫");
        while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
        row = MallNav.listRow(driver, (android.widget.ListView) row.getParent(), "亚麻衬衫");
        assertEquals("￥59.00", ((TextView) row.findViewById(R.id.now_price)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.send_far).getVisibility());   // 远程
        driver.tap(row.findViewById(R.id.far_edit));
        Activity edit = driver.settle();
        assertEquals(FastEditStockActivity.class, edit.getClass());
        driver.tap(edit.findViewById(R.id.detail_stock));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        driver.waitUntil(() -> MallNav.texts(pop).contains("黑色"), 15000);
        String specs = MallNav.texts(pop);
        for (String t : new String[]{"|白色|", "|黑色|", "|M|", "|L|", "|62.5"}) assertTrue(specs, specs.contains(t));
        assertEquals("款式", ((TextView) pop.findViewById(R.id.tv_spec_name1)).getText().toString());
        assertEquals("码数", ((TextView) pop.findViewById(R.id.tv_spec_name2)).getText().toString());

        driver.back();   // to the stock list, then the form (finished on publishing, but kept on the driver's stack), the seller page
        driver.back();
        driver.tap(driver.back().findViewById(R.id.mi_mystore));
        driver.tapRow(MallNav.searchShop(driver, driver.settle(), "亚麻", "亚麻衬衫"), 0);   // 我的店铺's search finds the goods
        Activity detail = driver.settle();
        driver.tap(detail.findViewById(R.id.addToCart));
        View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("款式", ((TextView) pick.findViewById(R.id.item1)).getText().toString());
        assertEquals("码数", ((TextView) pick.findViewById(R.id.item2)).getText().toString());

        // 原味薯片 (no specs, same category) offers it under "you may like": in its cart's pop-up, 黑色 with the default
        // size M is priced as that spec
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) pick.getRootView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        Activity search = driver.back();
        ((EditText) search.findViewById(R.id.shop_et_search)).setText("薯片");
        driver.tap(search.findViewById(R.id.shop_tv_search));
        androidx.recyclerview.widget.RecyclerView chips = search.findViewById(R.id.shop_recyclerView);
        driver.waitUntil(() -> MallNav.texts(chips).contains("原味薯片") && !MallNav.texts(chips).contains("亚麻衬衫"), 15000);
        driver.tapRow(chips, 0);
        ViewGroup like = driver.settle().findViewById(R.id.recyclerView_one);
        View[] cell = new View[1];
        driver.waitUntil(() -> {
            for (int i = 0; i < like.getChildCount(); i++) if (MallNav.texts(like.getChildAt(i)).contains("亚麻衬衫")) cell[0] = like.getChildAt(i);
            return cell[0] != null;
        }, 15000);
        driver.scrollTo(cell[0]);
        driver.tap(cell[0].findViewById(R.id.iv_goods_grid_cart));
        android.widget.PopupWindow[] likePop = new android.widget.PopupWindow[1];   // the goods' own pop-up, once it shows
        driver.waitUntil(() -> (likePop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).isShowing()
                && MallNav.texts(likePop[0].getContentView()).contains("黑色"), 15000);
        View likePick = likePop[0].getContentView();
        ArrayList<View> black = new ArrayList<>();
        likePick.findViewById(R.id.item_gv_1).findViewsWithText(black, "黑色", View.FIND_VIEWS_WITH_TEXT);
        driver.tap(black.get(0));
        assertEquals("¥62.50", ((TextView) likePick.findViewById(R.id.id_price)).getText().toString());
    }

    /** The form's state saved as the system saves it going to the background keeps no login ticket or password; restored, the user stays logged in. */
    @Test
    public void savedFormKeepsNoCredentials() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_release_product));
        Activity form = driver.waitForNextScreen(15000);
        String ticket = NewApplication.instance.getTicketKey();
        Bundle saved = AppDriver.saveState(form);
        for (String secret : new String[]{ticket, "abc12345"}) {
            assertFalse(secret, AppDriver.parcelHolds(saved, secret));
        }
        Robolectric.buildActivity(ReleaseProductActivity.class, form.getIntent()).setup(saved);
        assertTrue(NewApplication.instance.isLogin());
        assertEquals(ticket, NewApplication.instance.getTicketKey());
    }

    /**
     * The seller page → 发布商品, with the title, a category (picker) and a picture, written to this file, from the
     * gallery (picker, then the crop screen) filled in: the form, once the picture is uploaded.
     */
    private static Activity openForm(AppDriver driver, String title, File photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_release_product));
        Activity form = driver.waitForNextScreen(15000);
        assertEquals(ReleaseProductActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.ed_pro_title)).setText(title);

        driver.tap(form.findViewById(R.id.rl_classfy));
        answer(form, new Intent().putExtra("groupId", 601).putExtra("categoryLayer", "0101").putExtra("name", "零食"));

        driver.tap(form.findViewById(R.id.iv_add_pic));
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.localGallery));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(form, new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        shadowOf(form).receiveResult(new Intent(form, CropPictureActivity.class).putExtra("path", photo.getPath()), Activity.RESULT_OK,
                new Intent().putExtra("crop_image", photo.getPath()));   // the crop screen the gallery's answer started
        driver.waitUntil(() -> MallNav.state("mallFiles").contains(form.getIntent().getStringExtra("uniqCode")), 15000);
        return form;
    }

    /** Answers the screen the form started for a result (a picker) with RESULT_OK and the given data. */
    private static void answer(Activity form, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(form).peekNextStartedActivityForResult();
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, data);
        while (shadowOf(form).getNextStartedActivityForResult() != null) ;   // answered: neither the driver nor the next answer builds it
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }
}
