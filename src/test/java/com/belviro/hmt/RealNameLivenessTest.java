package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

import java.nio.charset.StandardCharsets;

/**
 * Job "real name" (shared/parts/hmt.md): nocertuser reaches the real-name form (RealName1Activity) after
 * binding his phone, types name and ID number, uploads both ID-card pictures (SSO /certification/upload.do) and
 * submits; the liveness step (Realname2RtmpActivity) asks RN_HOST /v1/fdrService/checkLiveness. A name other than the
 * card's gets liveness "no": the app shows 操作超时 / 再试一次 and he stays uncertified. He leaves, types the card's name
 * and submits again: liveness "yes", /certification/addActionAndLogin.do certifies him and the app logs him in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // uCrop decodes, maps and cuts real bitmaps
public class RealNameLivenessTest {

    @Test
    public void livenessMatchesTheUploadedCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver driver = new AppDriver();
        Activity form = CoreFlow.bindPhoneForRealName(driver, "13800000045");
        assertEquals(RealName1Activity.class, form.getClass());

        String id = withCheckDigit("11010119900307001");
        ActivityRealName1Binding fields = DataBindingUtil.findBinding(form.findViewById(R.id.et_id_value));
        fields.etNameValue.setText("王晓明");   // not the card's name
        fields.etIdValue.setText(id);
        driver.tap(form.findViewById(R.id.cl_up_face));
        assertEquals(form, driver.pickPictureAndCrop(form, "card_back.png"));
        driver.tap(form.findViewById(R.id.cl_face_2));
        assertEquals(form, driver.pickPictureAndCrop(form, "card_front.png", idCard("王小明", id)));
        driver.waitUntil(() -> form.findViewById(R.id.tv_submit).isEnabled(), 20000);   // both pictures uploaded

        driver.tap(form.findViewById(R.id.tv_submit));
        Activity liveness = driver.waitForNextScreen(10000);
        assertEquals(Realname2RtmpActivity.class, liveness.getClass());
        driver.waitUntil(() -> tryAgainShowing() && livenessChecks().size() == 1, 20000);
        JsonObject check = livenessChecks().get(0).getAsJsonObject();
        assertEquals("王晓明", check.get("name").getAsString());
        assertEquals(id, check.get("id_card").getAsString());
        assertEquals("no", check.get("liveness").getAsString());
        assertFalse(ServerState.user("nocertuser").get("certified").getAsBoolean());

        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_left));   // 退出
        driver.waitUntil(liveness::isFinishing, 10000);
        assertEquals(form, driver.back());
        fields.etNameValue.setText("王小明");
        Thread.sleep(600);   // the screen takes a second tap on 提交 only 500 ms after the first
        driver.tap(form.findViewById(R.id.tv_submit));   // liveness, certification and login follow at once
        driver.waitForNextScreen(10000);
        driver.waitUntil(() -> ServerState.user("nocertuser").get("certified").getAsBoolean()
                && ServerState.rows("tickets").contains("\"user\":\"nocertuser\",\"via\":\"password\""), 20000);
        assertEquals("yes", livenessChecks().get(1).getAsJsonObject().get("liveness").getAsString());
    }

    /** The card's face as the stand-in reads it (CoreRoutes.idCard): "name\nnumber" in a 16 x 16 grid of dark cells. */
    private static Bitmap idCard(String name, String number) {
        byte[] text = (name + "\n" + number).getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[32];
        bytes[0] = (byte) text.length;
        System.arraycopy(text, 0, bytes, 1, text.length);
        Bitmap card = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        Paint dark = new Paint();
        dark.setColor(Color.BLACK);
        for (int cell = 0; cell < 256; cell++) {
            if ((bytes[cell / 8] & (0x80 >> (cell % 8))) != 0) {
                canvas.drawRect(cell % 16 * 20, cell / 16 * 15, cell % 16 * 20 + 20, cell / 16 * 15 + 15, dark);
            }
        }
        return card;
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
