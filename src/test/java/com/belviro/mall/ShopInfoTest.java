/*
 * Edits the shop record from the seller's shop info screen and checks the stored store JSON. The
 * first test waits for the loaded name, types a new name and contact, and confirms the save. The
 * second test answers the two activity results the app asks for with a generated PNG. The album
 * pick comes first and then the crop, and the order matters because each answer consumes the next
 * started activity. It then waits for the upload's toast and the stored picture address.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belviro.android.seller.activity.ShopInfoActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "seller: shop": the shop owner's seller page → shop info shows the shop's record; a new name and contact
 * person, confirmed in the pop-up, are saved on the stand-in; so is a new shop picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {
    @Test
    public void sellerChangesShopInfo() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_store_info));
        Activity info = driver.settle();
        assertEquals(ShopInfoActivity.class, info.getClass());
        EditText name = info.findViewById(R.id.id_info_shop_name);
        // Editing starts only after the loaded record fills the name field, so the typed values
        // follow the load.
        driver.waitUntil(() -> "南池子便民超市".equals(name.getText().toString()), 15000);

        name.setText("南池子便民超市东城店");
        ((EditText) info.findViewById(R.id.id_info_shopper)).setText("王店长");
        // Submitting opens a confirmation pop-up; the save goes out only after its submit button
        // is tapped.
        driver.tap(info.findViewById(R.id.bt_submit));
        driver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit));
        driver.waitUntil(() -> ShadowToast.showedToast("保存成功"), 15000);
        String stored = MallNav.state("mallStores");
        // The new name is stored under storeName and the contact person under connected.
        assertTrue(stored, stored.contains("\"storeName\":\"南池子便民超市东城店\"") && stored.contains("\"connected\":\"王店长\""));
    }

    /** 更换店铺头像: a picture from the album, cropped, becomes the shop's picture in the stand-in's store. */
    @Test
    public void sellerChangesShopPicture() throws Exception {
        // Storage and camera permissions are granted up front so choosing a picture goes straight
        // to the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_store_info));
        Activity info = driver.settle();
        EditText name = info.findViewById(R.id.id_info_shop_name);
        driver.waitUntil(() -> name.getText().length() > 0, 15000);
        driver.tap(info.findViewById(R.id.bt_face_submit));
        // The album option starts an activity for result, which Robolectric records without
        // running, so the test answers it below.
        driver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_fromcellphone));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shopface.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 200×200 PNG in the cache directory serves as the picked picture; PNG is
            // lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer carries the path in a one-element list under
        // extra_result_selection_path; the app then starts the crop screen, whose answer with
        // crop_image must come second.
        Shadows.shadowOf(info).receiveResult(Shadows.shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        Shadows.shadowOf(info).receiveResult(Shadows.shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("crop_image", photo.getPath()));   // the crop screen the album's answer started
        driver.waitUntil(() -> ShadowToast.showedToast("更换成功"), 15000);
        String stored = MallNav.state("mallStores");
        // The stored storeImage must begin with the server's mall_file upload path, showing the
        // picture was uploaded and its address saved.
        assertTrue(stored, stored.contains("\"storeImage\":\"http://api.tradehub.example/mall_file/"));
    }
}
