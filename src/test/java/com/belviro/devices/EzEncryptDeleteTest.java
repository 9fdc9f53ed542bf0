/*
 * Drives camera C78957921's settings screen through three steps and checks each one against the
 * server's ezDevices table rather than the screen. The steps are switching video encryption on,
 * switching it off through a verify-code dialog, and deleting the camera. devices() fetches the
 * table as a JSON string, and encrypt() reads the camera's isEncrypt flag out of it. Every tap is
 * followed by a wait of up to 20 seconds for the server to change, so each step starts from the
 * state the previous one left.
 */
package com.belviro.devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.sensor.view.EzSettingActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job "Device encryption, delete" (shared/parts/devices.md): smart agriculture → the camera's settings
 * (EzSettingActivity); the toggle turns video encryption on, then off with the camera's verify code,
 * and 删除设备 removes the camera from the account (Ezviz open API on the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class EzEncryptDeleteTest {

    @Test
    public void cameraEncryptionIsSwitchedAndCameraDeleted() throws Exception {
        AppDriver driver = new AppDriver();
        Activity settings = DevicesTestSupport.openCameraSettings(driver);
        TextView serial = settings.findViewById(R.id.device_serail);
        // Both conditions must hold before the toggle is tapped: the camera block must be visible,
        // and it must already show this camera's serial, not a blank or earlier value.
        driver.waitUntil(() -> settings.findViewById(R.id.camera_info).getVisibility() == View.VISIBLE
                && "C78957921".contentEquals(serial.getText()), 20000);

        driver.tap(settings.findViewById(R.id.tog_defence));
        // encrypt() gives -1 while the row is absent, so this wait passes only once the server
        // records 1.
        driver.waitUntil(() -> encrypt() == 1, 20000);

        driver.tap(settings.findViewById(R.id.tog_defence));
        // With encryption on, the second tap raises a dialog asking for the verify code;
        // getLatestAlertDialog returns the most recently shown one.
        AlertDialog code = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's input is found by walking its view tree, not by id.
        findEdit(code.getWindow().getDecorView()).setText("ABCDEF");
        driver.tap(code.getButton(DialogInterface.BUTTON_POSITIVE));
        driver.waitUntil(() -> encrypt() == 0, 20000);

        driver.tap(settings.findViewById(R.id.delete_device));
        driver.tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        driver.waitUntil(() -> !devices().contains("C78957921"), 20000);
        // The deletion is confirmed on the server first; only after that is the settings screen
        // expected to close.
        driver.waitUntil(() -> settings.isFinishing(), 20000);
        assertTrue(settings.isFinishing());
        // Only the deleted camera goes: the other camera's serial is still listed, while the
        // deleted camera's name 门店摄像头 no longer appears anywhere in the table.
        assertTrue(devices().contains("C78957933"));
        assertFalse(devices().contains("门店摄像头"));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** isEncrypt of the camera C78957921 on the server, -1 while unknown. */
    private static int encrypt() {
        // Matches rows by deviceSerial and returns that row's isEncrypt as an int; the first
        // matching row wins.
        for (com.google.gson.JsonElement d : com.google.gson.JsonParser.parseString(devices()).getAsJsonArray()) {
            if ("C78957921".equals(d.getAsJsonObject().get("deviceSerial").getAsString())) return d.getAsJsonObject().get("isEncrypt").getAsInt();
        }
        return -1;
    }

    private static String devices() {
        try {
            // Any exception from the request yields an empty string instead of being thrown into
            // the waiting lambda.
            return DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
        } catch (Exception e) {
            return "";
        }
    }
}
