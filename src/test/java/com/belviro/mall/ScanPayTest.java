package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.activity.ScanPayActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "scan, pay a shop": the mall's menu → scan, "pay" tab; the camera decodes the shop owner's pay code
 * (testuser2, shop 501) → the pay screen names the shop → amount → an unpaid scan order on the stand-in,
 * handed to the pay library (item 3031). The decoding itself is the camera's: the test hands the decoded text over.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the bottom tabs' words are measured as drawn
public class ScanPayTest {
    @Test
    public void payCodeOfShopPlacesScanOrder() {
        AppDriver driver = new AppDriver();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity mall = MallNav.openMall(driver);
        driver.tap(mall.findViewById(R.id.top_iv_right));
        driver.settle();
        driver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ly_scan));
        Activity scan = driver.settle();
        assertEquals(MipcaActivityCapture.class, scan.getClass());
        TextView addFriend = ((TabLayout) scan.findViewById(R.id.tablayout)).getTabAt(3).getCustomView().findViewById(R.id.tv_tab);
        assertEquals("加好友", addFriend.getText().toString());   // the bottom tabs show their whole words
        assertTrue(addFriend.getLayout().getEllipsisCount(0) == 0 && addFriend.getWidth() >= addFriend.getPaint().measureText("加好友"));
        driver.tap(((TabLayout) scan.findViewById(R.id.tablayout)).getTabAt(2).view);
        ((MipcaActivityCapture) scan).handleDecode(new Result(MipcaActivityCapture.FIVE_CODE + "testuser2", null, null, null));

        Activity pay = driver.waitForNextScreen(15000);
        assertEquals(ScanPayActivity.class, pay.getClass());
        MallNav.waitForText(driver, "南池子便民超市");
        ((EditText) pay.findViewById(R.id.et_edit_money)).setText("12.5");
        driver.tap(pay.findViewById(R.id.btn_transfer));
        assertEquals(HmPaymentChoiceActivity.class, driver.waitForNextScreen(15000).getClass());
        JsonObject order = null;
        for (JsonElement row : JsonParser.parseString(MallNav.state("mallOrders")).getAsJsonArray()) {
            if (row.getAsJsonObject().has("kind")) order = row.getAsJsonObject();
        }
        assertEquals("501", order.get("storeId").getAsString());
        assertEquals(1250, order.get("totalCents").getAsLong());
        assertEquals("NOPAY", order.get("state").getAsString());
    }
}
