package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.mall.activity.SellerCodeActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job "seller: pay codes": the shop owner's seller page → "my QR code" opens SellerCodeActivity with the user's own code
 * and no pay codes yet; tapping the Alipay slot picks a picture from the album, crops it in uCrop's UCropActivity and
 * uploads it as the shop's ALIPAY code (/v3/storePayImg/upload); its delete button removes it again, and the title
 * bar's back picture closes the screen (target/screens/mall-seller-code.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // uCrop decodes, maps and cuts real bitmaps
public class SellerPayCodeTest {
    @Test
    public void sellerUploadsAndDeletesAnAlipayCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.sell_code));
        Activity codes = driver.settle();
        assertEquals(SellerCodeActivity.class, codes.getClass());
        View add = codes.findViewById(R.id.iv_ali_code_add), delete = codes.findViewById(R.id.iv_ali_code_delete);
        driver.waitUntil(() -> codes.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE, 15000);   // own QR code drawn
        assertEquals(View.VISIBLE, add.getVisibility());

        driver.tap(codes.findViewById(R.id.iv_ali_code));
        assertEquals(codes, driver.pickPictureAndCrop(codes, "alipay.png"));

        driver.waitUntil(() -> ShadowToast.showedToast("上传成功"), 20000);
        assertTrue(MallNav.state("mallPayCodes").contains("\"type\":\"ALIPAY\""));
        assertEquals(View.GONE, add.getVisibility());
        driver.tap(delete);
        driver.waitUntil(() -> add.getVisibility() == View.VISIBLE && delete.getVisibility() == View.GONE, 15000);
        assertEquals("[]", MallNav.state("mallPayCodes"));
        assertEquals("支付码集合", ((TextView) codes.findViewById(R.id.tv_title)).getText().toString());
        driver.screenshot(new File("target/screens/mall-seller-code.png"));
        driver.tap(codes.findViewById(R.id.img_back));
        assertTrue(codes.isFinishing());
    }
}
