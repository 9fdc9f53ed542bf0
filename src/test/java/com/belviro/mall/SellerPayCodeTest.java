package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.belviro.android.mall.activity.SellerCodeActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "seller: pay codes": the shop owner's seller page → "my QR code" opens SellerCodeActivity with the user's own code
 * and no pay codes yet; tapping the Alipay slot picks a picture from the album, crops it in uCrop's UCropActivity and
 * uploads it as the shop's ALIPAY code (/v3/storePayImg/upload); its delete button removes it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // uCrop decodes, maps and cuts real bitmaps
public class SellerPayCodeTest {
    @Test
    public void sellerUploadsAndDeletesAnAlipayCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        MallNav.openSellerPage(driver).findViewById(R.id.sell_code).performClick();
        Activity codes = driver.settle();
        assertEquals(SellerCodeActivity.class, codes.getClass());
        View add = codes.findViewById(R.id.iv_ali_code_add), delete = codes.findViewById(R.id.iv_ali_code_delete);
        driver.waitUntil(() -> codes.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE, 15000);   // own QR code drawn
        assertEquals(View.VISIBLE, add.getVisibility());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "alipay.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        codes.findViewById(R.id.iv_ali_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(codes).peekNextStartedActivityForResult();
        shadowOf(codes).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        Activity crop = driver.settle();
        assertEquals(UCropActivity.class, crop.getClass());
        UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        driver.waitUntil(() -> cropView.getCropImageView().getDrawable() != null, 15000);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);   // the toolbar's "done"
        driver.waitUntil(crop::isFinishing, 15000);
        assertEquals(codes, driver.back());

        driver.waitUntil(() -> ShadowToast.showedToast("上传成功"), 20000);
        assertTrue(MallNav.state("mallPayCodes").contains("\"type\":\"ALIPAY\""));
        assertEquals(View.GONE, add.getVisibility());
        delete.performClick();
        driver.waitUntil(() -> add.getVisibility() == View.VISIBLE && delete.getVisibility() == View.GONE, 15000);
        assertEquals("[]", MallNav.state("mallPayCodes"));
    }
}
