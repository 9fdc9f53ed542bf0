package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.belviro.android.hmt.activity.RealName1Activity;
import com.belviro.android.hmt.activity.Realname2RtmpActivity;
import com.belviro.core.CoreFlow;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.example.com.belviro.databinding.ActivityRealName1Binding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "real name" (shared/parts/hmt.md, issue 7): nocertuser reaches the real-name form (RealName1Activity) after
 * binding his phone, types name and ID number, uploads both ID-card pictures (SSO /certification/upload.do) and
 * submits; the liveness step (Realname2RtmpActivity) asks RN_HOST /v1/fdrService/checkLiveness, which sees no stream
 * (nothing is pushed here) and answers liveness "no": the app shows 操作超时 / 再试一次 and he stays uncertified.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // uCrop decodes, maps and cuts real bitmaps
public class RealNameLivenessTest {

    @Test
    public void livenessWithoutStreamTimesOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver driver = new AppDriver();
        Activity form = CoreFlow.bindPhoneForRealName(driver, "13800000045");
        assertEquals(RealName1Activity.class, form.getClass());

        String id = withCheckDigit("11010119900307001");
        ActivityRealName1Binding fields = DataBindingUtil.findBinding(form.findViewById(R.id.et_id_value));
        fields.etNameValue.setText("王小明");
        fields.etIdValue.setText(id);
        form.findViewById(R.id.cl_up_face).performClick();
        assertEquals(form, driver.pickPictureAndCrop(form, "card_back.png"));
        form.findViewById(R.id.cl_face_2).performClick();
        assertEquals(form, driver.pickPictureAndCrop(form, "card_front.png"));
        driver.waitUntil(() -> form.findViewById(R.id.tv_submit).isEnabled(), 20000);   // both pictures uploaded

        form.findViewById(R.id.tv_submit).performClick();
        assertEquals(Realname2RtmpActivity.class, driver.waitForNextScreen(10000).getClass());
        driver.waitUntil(() -> tryAgainShowing() && livenessChecks().size() == 1, 20000);
        JsonObject check = livenessChecks().get(0).getAsJsonObject();
        assertEquals("王小明", check.get("name").getAsString());
        assertEquals(id, check.get("id_card").getAsString());
        assertFalse(ServerState.user("nocertuser").get("certified").getAsBoolean());
    }

    /** A 17-digit ID body with its ISO 7064 MOD 11-2 check character. */
    private static String withCheckDigit(String body) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * weights[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    private static boolean tryAgainShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_tv_title) != null
                && "操作超时".equals(((TextView) d.findViewById(R.id.dialog_tv_title)).getText().toString())
                && "再试一次".equals(((TextView) d.findViewById(R.id.dialog_tv_right)).getText().toString());
    }

    private static JsonArray livenessChecks() {
        return JsonParser.parseString(ServerState.rows("livenessChecks")).getAsJsonArray();
    }
}
