/*
 * Drives the daily sign-in screen end to end for testuser1: log in, mark daily task 8301 finished
 * on the server, open sign-in from the personal centre, step through the first-visit guide, turn
 * the reminder on and collect the task's points. Each step is checked against the server as well
 * as the screen. The state() helper re-reads testuser1's row of the signStates table on every
 * poll, so the waits see the remind flag, the task status and the finance value as the server
 * holds them.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.host.AppDriver;
import com.belviro.kotlin.sign_in.SignInActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "Daily sign-in: tasks, points, remind" (shared/parts/devices.md): testuser1 has finished the daily
 * reading task (signTask/add.do); personal centre → sign-in shows it with 领取奖励, the bell turns the
 * sign-in reminder on (setRemind.do), and the task's button collects its points (receive.do).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class SignInTaskTest {

    @Test
    public void remindIsSetAndTaskPointsAreCollected() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        // The task is completed before the screen opens so the daily list loads with it already
        // finished; SSOID is the ticket key that the login just stored.
        DevicesTestSupport.http("POST", "http://sso.hubmedia.example/signTask/add.do",
                "SSOID=" + NewApplication.instance.getTicketKey() + "&itemUnique=8301");
        driver.tap(DevicesTestSupport.openMyCentre(driver, main).findViewById(R.id.ll_sing_in));
        Activity sign = driver.settle();
        assertEquals(SignInActivity.class, sign.getClass());
        // The guide buttons are tapped in this fixed order, and each is waited for until it is
        // found and shown, because none exists before the task list has loaded.
        for (int step : new int[] {R.id.mBtnNovice, R.id.mBtnDaily, R.id.mBtnGrowUp}) {   // the first visit's guide, step by step
            driver.waitUntil(() -> sign.findViewById(step) != null && sign.findViewById(step).isShown(), 20000);   // shown once the tasks load
            driver.tap(sign.findViewById(step));
        }

        RecyclerView daily = sign.findViewById(R.id.mDailyRecyclerView);
        // Row 0's button reading 领取奖励 shows the list has loaded with task 8301 finished; the bell
        // and the collect tap below depend on that.
        driver.waitUntil(() -> daily.findViewHolderForAdapterPosition(0) != null
                && "领取奖励".contentEquals(((TextView) daily.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTaskBtn)).getText()), 20000);

        driver.tap(sign.findViewById(R.id.mIvRemind));
        // The server flag is checked first and then the toast, so both the request and the
        // screen's reply to it are verified.
        driver.waitUntil(() -> state().get("remind").getAsBoolean(), 20000);
        driver.waitUntil(() -> "签到提醒已开启".equals(ShadowToast.getTextOfLatestToast()), 20000);

        // The view holder is fetched again after settling rather than reused, so the tap hits the
        // button that is laid out now.
        driver.settle();
        View task = daily.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTaskBtn);
        driver.scrollTo(task); // the user scrolls down to it
        driver.tap(task);
        // Until testuser1's row exists, state() returns task 8301 at 0, so this wait keeps polling
        // instead of throwing.
        driver.waitUntil(() -> state().getAsJsonObject("tasks").get("8301").getAsInt() == 2, 20000);
        assertEquals("0.50", state().get("finance").getAsString());
        assertTrue(sign.findViewById(R.id.mDailyRecyclerView).isShown());
    }

    /** testuser1's sign-in row on the stand-in server. */
    private static JsonObject state() {
        try {
            for (com.google.gson.JsonElement e : JsonParser.parseString(DevicesTestSupport.http("GET",
                    com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=signStates", null)).getAsJsonArray()) {
                // Returns the first element whose user field equals testuser1; other users' rows
                // are skipped.
                if ("testuser1".equals(e.getAsJsonObject().get("user").getAsString())) return e.getAsJsonObject();
            }
        } catch (Exception ignored) {
            // not yet there
        }
        // Returned when the request or parse fails or no row matches: remind false, task 8301 at 0
        // and finance "0.00", so every wait condition evaluates to false rather than raising.
        return JsonParser.parseString("{\"remind\":false,\"tasks\":{\"8301\":0},\"finance\":\"0.00\"}").getAsJsonObject();
    }
}
