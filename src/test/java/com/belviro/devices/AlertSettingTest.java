package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belviro.android.sensor.view.alert.AlertSettingActivity;
import com.belviro.android.sensor.view.alert.AlertVoiceChooseActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Alarm push and sound" (shared/parts/devices.md), its sound half: the gateway's settings →
 * alarm settings shows the gateway's alarm sound from the Ezviz API; the sound chooser sets "short",
 * the server keeps it and the settings screen shows it on return. Its push half: the push row turns
 * the switch on (message/subscribe) and off again (message/unsubscribe), and the server keeps each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class AlertSettingTest {

    @Test
    public void gatewayAlarmSoundIsChanged() throws Exception {
        AppDriver driver = new AppDriver();
        Activity settings = DevicesTestSupport.openGatewaySettings(driver);
        driver.tap(settings.findViewById(R.id.rl_alert_setting));
        Activity alert = driver.settle();
        assertEquals(AlertSettingActivity.class, alert.getClass());
        TextView sound = alert.findViewById(R.id.tv_setting);
        driver.waitUntil(() -> "长叫".contentEquals(sound.getText()), 20000);

        driver.tap(alert.findViewById(R.id.rl_alert_voice));
        Activity chooser = driver.settle();
        assertEquals(AlertVoiceChooseActivity.class, chooser.getClass());
        driver.tap(chooser.findViewById(R.id.ll_short_alert));
        driver.settle(); // ButterKnife takes one tap per frame
        driver.tap(chooser.findViewById(R.id.iv_setting));
        driver.waitUntil(chooser::isFinishing, 20000);
        driver.back();
        driver.waitUntil(() -> "短叫".contentEquals(sound.getText()), 20000);

        String devices = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
        assertTrue(devices, devices.substring(devices.indexOf("A13928511")).matches("(?s)[^}]*\"alarmSoundMode\":0.*"));

        ToggleButton push = alert.findViewById(R.id.msg_switch);
        driver.tap(alert.findViewById(R.id.rl_alert_sound_switch));
        assertTrue(push.isChecked());
        driver.waitUntil(() -> Boolean.TRUE.equals(subscribed()), 20000);
        driver.settle(); // ButterKnife takes one tap per frame
        driver.tap(alert.findViewById(R.id.rl_alert_sound_switch));
        assertFalse(push.isChecked());
        driver.waitUntil(() -> Boolean.FALSE.equals(subscribed()), 20000);
    }

    /** Whether the gateway's alarm messages are subscribed, as the server keeps it (null: never set). */
    private static Boolean subscribed() {
        try {
            for (JsonElement d : JsonParser.parseString(DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null)).getAsJsonArray()) {
                JsonObject o = d.getAsJsonObject();
                if ("A13928511".equals(o.get("deviceSerial").getAsString())) return o.has("subscribed") ? o.get("subscribed").getAsBoolean() : null;
            }
        } catch (Exception e) {
            // not readable yet: ask again
        }
        return null;
    }
}
