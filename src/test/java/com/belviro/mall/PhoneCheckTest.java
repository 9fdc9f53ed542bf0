package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.belviro.android.mall.activity.MyWishListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job "check the phone in the mall" (PhoneProving, /smsSend/send and /smsSend/check): mailbuyer, whose phone is not
 * checked, opens the mall's menu → 我的心愿; the check asks for his number, sends a code, takes it, and opens his
 * wishes (their white titles readable on the bar's red); the stand-in keeps the number on his account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // a screenshot of the wishes screen
public class PhoneCheckTest {
    @Test
    public void wishesOpenAfterThePhoneCheck() throws Exception {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver, "mailbuyer");
        driver.tap(mall.findViewById(R.id.top_iv_right));
        driver.settle();
        driver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ly_wishlist));
        driver.settle();
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.ed_phone_num)).setText("13800000051");
        driver.tap(check.findViewById(R.id.tv_get_code));
        String[] code = new String[1];
        driver.waitUntil(() -> {
            JsonArray sent = JsonParser.parseString(MallNav.state("smsCodes")).getAsJsonArray();
            for (int i = 0; i < sent.size(); i++) {
                if ("13800000051".equals(sent.get(i).getAsJsonObject().get("phone").getAsString())) code[0] = sent.get(i).getAsJsonObject().get("code").getAsString();
            }
            return code[0] != null;
        }, 15000);
        ((EditText) check.findViewById(R.id.ed_identify_code)).setText(code[0]);
        View box = check.getWindow().getDecorView();   // the check as drawn: its fields' hints, 获取验证码, 确定
        AppDriver.draw(box, new File("target/screens/mall-phone-check.png"));
        driver.tap(check.findViewById(R.id.tv_confirm));
        Activity wishes = driver.waitForNextScreen(15000);
        assertEquals(MyWishListActivity.class, wishes.getClass());
        driver.screenshot(new File("target/screens/mall-wishes.png"));
        assertEquals("去求购", ((Button) wishes.findViewById(R.id.to_buy_now_bt)).getText().toString());
        // the white titles read against what lies behind them (the nearest solid background, else the window's white)
        for (int id : new int[] {R.id.adress_name, R.id.adress_finish}) {
            TextView title = wishes.findViewById(id);
            int behind = Color.WHITE;
            for (View v = title; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                    behind = ((ColorDrawable) v.getBackground()).getColor();
                    break;
                }
            }
            assertTrue(title.getText().toString(), ColorUtils.calculateContrast(title.getCurrentTextColor(), behind) >= 3);
        }
        String users = MallNav.state("users");
        assertTrue(users, users.contains("\"name\":\"mailbuyer\"") && users.contains("\"mobilephone\":\"13800000051\"")
                && users.contains("\"validatestatus\":\"ONLY_VALIDATE_EMAIL_MOBLIEPHONE\""));
    }
}
