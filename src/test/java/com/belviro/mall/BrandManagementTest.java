package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.seller.activity.BrandChoiceActivity;
import com.belviro.android.seller.activity.BrandManagementActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job "seller: brands": the seller page's 品牌管理 → 添加品牌 opens the pop titled on top; an empty form is refused,
 * 景山老字号 as 代理品牌 → 确定 adds it to the shop's brands on the stand-in, and the list shows it; 发布商品 → 品牌
 * lists it, and the one picked names the goods' brand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandManagementTest {
    @Test
    public void sellerAddsBrand() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_brand_manage));
        Activity brands = driver.settle();
        assertEquals(BrandManagementActivity.class, brands.getClass());
        driver.tap(brands.findViewById(R.id.id_add_brand));
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("添加品牌", ((TextView) pop.findViewById(R.id.top)).getText().toString());
        AppDriver.draw(pop.getRootView(), new File("target/screens/mall-brand-pop.png"));

        driver.tap(pop.findViewById(R.id.id_commit));
        assertTrue(ShadowToast.showedToast("品牌名称跟类型不能为空"));
        ((EditText) pop.findViewById(R.id.id_brand_edit)).setText("景山老字号");
        driver.tap(pop.findViewById(R.id.agent_brand));
        driver.tap(pop.findViewById(R.id.id_commit));
        driver.waitUntil(() -> ShadowToast.showedToast("添加成功"), 15000);
        MallNav.listRow(driver, brands.findViewById(R.id.id_lv), "景山老字号");
        String stored = MallNav.state("mallBrands");
        assertTrue(stored, stored.contains("\"storeId\":\"501\"") && stored.contains("\"brandName\":\"景山老字号\"") && stored.contains("\"type\":2"));

        // 发布商品 → 品牌 lists the shop's brands; the one tapped is the goods' brand
        Activity seller = driver.back();
        driver.tap(seller.findViewById(R.id.mi_release_product));
        Activity form = driver.waitForNextScreen(15000);
        driver.tap(form.findViewById(R.id.rl_brand));
        Activity choice = driver.settle();
        assertEquals(BrandChoiceActivity.class, choice.getClass());
        ListView list = choice.findViewById(R.id.id_lv);
        MallNav.listRow(driver, list, "景山老字号");
        driver.tapRow(list, 0);
        driver.waitUntil(choice::isFinishing, 15000);
        assertEquals(form, driver.back());
        assertEquals("景山老字号", ((TextView) form.findViewById(R.id.tv_brand_name)).getText().toString());
    }

    /** A type picked in an add pop that was closed without 确定 is not kept: the next add pop starts with none and refuses a name alone. */
    @Test
    public void closedPopForgetsType() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_brand_manage));
        Activity brands = driver.settle();
        driver.tap(brands.findViewById(R.id.id_add_brand));
        android.widget.PopupWindow first = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        driver.tap(first.getContentView().findViewById(R.id.agent_brand));
        first.dismiss();
        driver.settle();

        driver.tap(brands.findViewById(R.id.id_add_brand));
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.id_brand_edit)).setText("同仁老号");
        driver.tap(pop.findViewById(R.id.id_commit));
        assertTrue(ShadowToast.showedToast("品牌名称跟类型不能为空"));
        assertTrue(MallNav.state("mallBrands"), !MallNav.state("mallBrands").contains("同仁老号"));
    }
}
