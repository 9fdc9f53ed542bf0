package com.belviro.devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belviro.android.storemonitor.SeekHelpFragment;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job "Ask for help" (shared/parts/devices.md): the store monitor's third tab (SeekHelpFragment); the help
 * button opens the searching dialog, which after its 30-second countdown closes with "no volunteers near you".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class SeekHelpTest {

    @Test
    public void helpRequestEndsWithNoVolunteersNearby() {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        driver.tap(((TabLayout) monitor.findViewById(R.id.tabLayout)).getTabAt(2).view);
        driver.settle();
        SeekHelpFragment help = DevicesTestSupport.fragments((FragmentActivity) monitor, SeekHelpFragment.class).get(0);

        driver.tap(help.getView().findViewById(R.id.db_fragment_seek_help_2));
        driver.settle();
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching.isShowing());
        assertTrue(searching.findViewById(R.id.iv_close) != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(searching.isShowing());
        // Rx spaces the interval's ticks by the wall clock, which stands still next to the paused looper's:
        // the 30 ticks need more looper time than 30 s here, so the looper runs on well past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(searching.isShowing());
        driver.settle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("当前您的附近暂无志愿者"));
    }

    /** The texts of a toast's view (utilcode's ToastUtils shows its own TextView). */
    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        }
        return out.toString();
    }
}
