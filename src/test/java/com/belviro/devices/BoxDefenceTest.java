/*
 * Walks from the gateway's settings to the defence-mode screen, checks that BoxDefenceActivity
 * opened, then takes the list of the first DefenceListFragment and switches on the home toggle of
 * its first detector row. Success is judged on the server side: the test polls the ezDevices table
 * until it holds "atHomeEnable":1. devices() is the polling source and returns an empty string
 * whenever the request fails, so a failed read just makes the wait try again.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.sensor.view.defence.BoxDefenceActivity;
import com.belviro.android.sensor.view.defence.DefenceListFragment;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Arm detectors per mode", the gateway's side (shared/parts/devices.md): gateway → settings → 安防模式
 * (BoxDefenceActivity); its first tab (at home) lists the gateway's detectors, and switching one on arms
 * it for that mode on the Ezviz API (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class BoxDefenceTest {

    @Test
    public void detectorIsArmedForHomeMode() throws Exception {
        AppDriver driver = new AppDriver();
        Activity settings = DevicesTestSupport.openGatewaySettings(driver);
        driver.tap(settings.findViewById(R.id.safe_defence));
        Activity modes = driver.settle();
        assertEquals(BoxDefenceActivity.class, modes.getClass());

        RecyclerView rv = DevicesTestSupport.fragments((FragmentActivity) modes, DefenceListFragment.class).get(0).getView().findViewById(R.id.rv);
        // The list fills after the screen opens; until row 0 is bound,
        // findViewHolderForAdapterPosition returns null and the next line would throw.
        driver.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null, 20000);
        ToggleButton home = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_tog_defence);
        // The toggle must start off, so the tap below switches it on and does not turn it off.
        assertTrue(!home.isChecked());
        driver.tap(home);
        // A plain substring test over the whole table, so any device row holding atHomeEnable 1
        // satisfies it.
        driver.waitUntil(() -> devices().contains("\"atHomeEnable\":1"), 20000);
        assertTrue(home.isChecked());
    }

    private static String devices() {
        try {
            return DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
        } catch (Exception e) {
            // An empty string never contains the expected text, so waitUntil keeps polling until
            // its 20 second limit.
            return "";
        }
    }
}
