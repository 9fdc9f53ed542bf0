package com.belviro.devices;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "Gateway: clear alarm" (shared/parts/devices.md): smart agriculture → the A1C alarm gateway
 * (BoxActivity); 解除 clears the gateway's alarm on the Ezviz open API (stand-in server), and the
 * screen shows the API's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class GatewayClearAlarmTest {

    @Test
    public void gatewayAlarmIsCleared() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity box = DevicesTestSupport.openGateway(driver, driver.login("testuser1", "abc12345"));

        driver.tap(box.findViewById(R.id.remove_defence));
        driver.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(gateway().has("alarmCancelled"));
    }

    private static com.google.gson.JsonObject gateway() throws Exception {
        for (JsonElement d : JsonParser.parseString(DevicesTestSupport.http("GET",
                com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null)).getAsJsonArray()) {
            if ("A13928511".equals(d.getAsJsonObject().get("deviceSerial").getAsString())) return d.getAsJsonObject();
        }
        throw new AssertionError("no gateway A13928511");
    }
}
