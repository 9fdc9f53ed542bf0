package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.RegeistSecondActivity;
import com.belviro.android.common.activity.RegeistSuccessActivity;
import com.belviro.android.common.activity.VertifyCodeActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.belviro.host.DeviceLocation;
import com.example.com.belviro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "register" (shared/parts/core.md): from the login screen, "register" asks for a phone and its
 * SMS code (after the picture check), then a name, password and area; the stand-in stores the new
 * user, and "log in now" logs that user in and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceLocation.class)
public class RegisterTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void newUserIsStoredAndLoggedIn() {
        Activity login = driver.launchPastGuide();
        driver.tap(login.findViewById(R.id.regesit_news));
        Activity code = driver.settle();
        assertEquals(VertifyCodeActivity.class, code.getClass());

        CoreFlow.getSmsCode(driver, "13912345678");
        driver.tap(code.findViewById(R.id.login));
        Activity second = driver.waitForNextScreen(20000);
        assertEquals(RegeistSecondActivity.class, second.getClass());

        // No GPS fix: the location service answers with its error (whose handler marks the area not last), then
        // the user picks the area (the real client answered at any time on the JVM, at times after the pick).
        AMapLocation noFix = new AMapLocation("gps");
        noFix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        noFix.setErrorInfo("定位失败");
        DeviceLocation.listeners.forEach(listener -> listener.onLocationChanged(noFix));
        driver.settle();
        driver.tap(second.findViewById(R.id.change_area));
        // the area pop's rows: a finger's height, the word off the left edge
        android.widget.ListView areas = CoreFlow.popup().getContentView().findViewById(R.id.address_listview);
        driver.waitUntil(() -> areas.getChildCount() > 0, 20000);
        float dp = second.getResources().getDisplayMetrics().density;
        assertTrue(areas.getChildAt(0).getHeight() >= 44 * dp);
        assertTrue(((TextView) areas.getChildAt(0).findViewById(R.id.addressName)).getTotalPaddingLeft() >= 12 * dp);
        String[] path = {"北京市", "北京市", "东城区", "东华门街道", "南池子社区"};
        for (int level = 0; level < path.length; level++) CoreFlow.pickArea(driver, CoreFlow.popup().getContentView(), path[level], 10 + 2 * level);
        View confirm = CoreFlow.popup().getContentView().findViewById(R.id.confirm_address);
        driver.waitUntil(confirm::isClickable, 20000);   // the last level has no children
        driver.tap(confirm);
        assertEquals("南池子社区", ((TextView) second.findViewById(R.id.area_name)).getText().toString());
        ((EditText) second.findViewById(R.id.name)).setText("newcomer1");
        ((EditText) second.findViewById(R.id.password)).setText("pass1234");
        pause(1100);   // the button drops a tap within 1 s (wall clock, NoDoubleClickUtils) of the picker's opening
        driver.tap(second.findViewById(R.id.regeist));
        Activity success = driver.waitForNextScreen(20000);
        assertEquals(RegeistSuccessActivity.class, success.getClass());

        JsonObject stored = CoreFlow.storedUser("newcomer1");
        assertEquals("bbbbbbbbbbbbbbbbbb", stored.get("kqlayer").getAsString());
        assertEquals("13912345678", stored.get("mobilephone").getAsString());
        assertEquals("pass1234", stored.get("password").getAsString());

        driver.tap(success.findViewById(R.id.login_now));
        assertEquals(MainActivity.class, driver.waitForNextScreen(20000).getClass());
        assertTrue(NewApplication.instance.isLogin());
        assertEquals("newcomer1", NewApplication.instance.getLoginUserName());
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
