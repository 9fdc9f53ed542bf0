package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.mall.activity.BusinessLicenseWebActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "visit a shop": the shop button of a goods' detail opens the shop's front page with its name and goods; its
 * info page (店铺信息) opens its licence page (营业执照); its
 * online service (在线客服) opens the private chat with the shop's owner (chat call friendAction.jumpToFriend).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopVisitTest {
    @Test
    public void goodsDetailOpensItsShop() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.openGoods(driver, MallNav.openMall(driver), "纯棉T恤");
        driver.waitUntil(() -> driver.visibleTexts().contains("纯棉T恤"), 15000);
        driver.tap(detail.findViewById(R.id.ll_shop));
        Activity shop = driver.settle();
        assertEquals(ShopFrontPageActivity.class, shop.getClass());
        // name and goods of store 501 (owner testuser2) from the stand-in's store
        driver.waitUntil(() -> driver.visibleTexts().contains("南池子便民超市"), 15000);
        driver.waitUntil(() -> driver.visibleTexts().contains("原味薯片 100g"), 15000);

        // 店铺信息 → 营业执照: the shop's licence page from the stand-in
        driver.tap(shop.findViewById(R.id.fg_tv_shop_name));
        Activity info = driver.settle();
        android.view.View license = info.findViewById(R.id.info_tv_license);
        driver.waitUntil(license::isShown, 15000);   // shown once the shop's details are in
        driver.scrollTo(license);
        driver.tap(license);
        Activity licence = driver.settle();
        assertEquals(BusinessLicenseWebActivity.class, licence.getClass());
        String url = Shadows.shadowOf((WebView) ((ViewGroup) licence.findViewById(R.id.web_bus_root)).getChildAt(0)).getLastLoadedUrl();
        assertEquals("http://api.tradehub.example/storeAptitude/qualifications/501", url);
        String page = MallNav.post(null, url, "");
        assertTrue(page, page.contains("南池子便民超市 营业执照") && page.contains("licence-501.png"));
        driver.back();
        driver.back();

        driver.tap(shop.findViewById(R.id.fg_customer_service));
        // the call waits for the chat socket, which the tap's PushService start brings online
        Activity chat = driver.waitUntil(() -> {
            driver.runStartedServices();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 20000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        assertEquals("testuser2", ((ContactPersonFriend) chat.getIntent().getSerializableExtra("contactPerson")).getFriendName());
    }

    /**
     * The owner's own shop (seller page → 我的店铺): 换肤 with a picture from the album, cropped, becomes the shop's
     * background in the stand-in's store; 搜索店内商品 finds the shop's goods by a word of their name.
     */
    @Test
    public void ownerChangesSkinAndSearchesHisShop() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_mystore));
        Activity shop = driver.settle();
        assertEquals(ShopFrontPageActivity.class, shop.getClass());
        View skin = shop.findViewById(R.id.fg_iv_skin);
        driver.waitUntil(skin::isShown, 15000);
        driver.tap(skin);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "skin.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(shop).receiveResult(Shadows.shadowOf(shop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        Shadows.shadowOf(shop).receiveResult(Shadows.shadowOf(shop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));   // the crop screen the album's answer started
        driver.waitUntil(() -> MallNav.state("mallStores").contains("\"background\":\"http://api.tradehub.example/mall_file/"), 15000);

        View list = MallNav.searchShop(driver, shop, "薯片", "原味薯片 100g");
        assertFalse(MallNav.texts(list).contains("洗衣液"));
    }
}
