package com.belviro.hmt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belviro.android.hmt.activity.BindingActivity;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "settings", changing the bound phone (shared/parts/hmt.md): 设置 → 账号绑定 (BindThirdActivity, its rows work once
 * LOGIN/getUserThirdParty.do has answered) → the phone row
 * opens BindingActivity (换绑手机); the user asks for a code for the current phone (picture code dialog, then the SMS
 * code), passes the check (LOGIN/validIdentifyCode.do), types the new phone (testUserInfo.do: not registered yet), asks
 * for its code and confirms: LOGIN/modifyPhoneNumber.do binds the new phone on the server and the screen closes with 绑定成功.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @Test
    public void boundPhoneIsChanged() {
        HmtDriver d = new HmtDriver();
        Activity accounts = HmtChat.openAccountBinding(d, "testuser1");
        d.app.tap(accounts.findViewById(R.id.tv_bind_phone));
        Activity binding = d.app.waitForNextScreen(10000);
        assertEquals(BindingActivity.class, binding.getClass());

        typeCode(d, binding, "13800000001");                        // the current phone's code
        d.app.tap(binding.findViewById(R.id.btn_binding));       // 验证后绑定新的手机号
        EditText phone = binding.findViewById(R.id.et_binding_phone);
        d.waitUntil(phone::isEnabled, 10000);                         // checked: the new phone may be typed
        phone.setText("13900000077");
        d.waitUntil(() -> binding.findViewById(R.id.btn_binding_code).isEnabled(), 10000);   // not registered yet
        typeCode(d, binding, "13900000077");
        d.app.tap(binding.findViewById(R.id.btn_binding));

        d.waitUntil(binding::isFinishing, 15000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        String bound = null;
        for (JsonElement u : JsonParser.parseString(ServerState.rows("users")).getAsJsonArray()) {
            if ("testuser1".equals(u.getAsJsonObject().get("name").getAsString())) bound = u.getAsJsonObject().get("mobilephone").getAsString();
        }
        assertEquals("13900000077", bound);
    }

    /** 获取验证码: types the picture code the dialog shows, then the SMS code the phone received. */
    private static void typeCode(HmtDriver d, Activity binding, String phone) {
        int captchas = rows("captchas").size(), codes = rows("smsCodes").size();
        d.app.tap(binding.findViewById(R.id.btn_binding_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        d.waitUntil(() -> rows("captchas").size() > captchas, 10000);   // the picture arrived
        JsonArray c = rows("captchas");
        ((EditText) dialog.findViewById(R.id.et_vertifycode)).setText(c.get(c.size() - 1).getAsJsonObject().get("answer").getAsString());
        d.app.tap(dialog.findViewById(R.id.tv_ok));
        d.waitUntil(() -> rows("smsCodes").size() > codes, 10000);
        JsonArray sms = rows("smsCodes");
        assertEquals(phone, sms.get(sms.size() - 1).getAsJsonObject().get("phone").getAsString());
        ((EditText) binding.findViewById(R.id.et_binding_code)).setText(sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString());
    }

    private static JsonArray rows(String table) {
        return JsonParser.parseString(ServerState.rows(table)).getAsJsonArray();
    }
}
