/*
 * Runs the novice real-name task for an account that is not yet certified. It opens sign-in from
 * the personal centre and waits for the task row, then taps the task button and checks that the
 * bank-card form opened. A card is bound through the SMS screen, and the test then checks the
 * server's pay account and sign-task state.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.belviro.kotlin.sign_in.SignInActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "Add bank card" from the sign-in screen (shared/parts/devices.md, HMPaySDK.addRealNameBankCard): testuser1,
 * not yet certified, taps the novice task 实名认证; the real-name check fails, so the real-name card form opens;
 * the card bound by SMS certifies the account and completes the task (signTask/add.do).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInRealNameCardTest {

    @Test
    public void realNameTaskBindsACardAndCertifies() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        // The sign-in entry sits in the personal centre, so that screen is opened first.
        driver.tap(DevicesTestSupport.openMyCentre(driver, main).findViewById(R.id.ll_sing_in));
        Activity sign = driver.settle();
        assertEquals(SignInActivity.class, sign.getClass());
        RecyclerView novice = sign.findViewById(R.id.mNoviceRecyclerView);
        // findViewHolderForAdapterPosition returns null until row 0 is laid out, so the null check
        // comes before its text is read.
        driver.waitUntil(() -> novice.findViewHolderForAdapterPosition(0) != null
                && "实名认证".contentEquals(((TextView) novice.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mNoviceName)).getText()), 20000);

        driver.screenshot(new File("target/screens/sign_in.png"));
        View task = novice.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mNoviceBtn);
        // The button can lie below the visible area, so it is scrolled into view before the tap.
        driver.scrollTo(task); // the user scrolls down to it
        driver.tap(task);
        Activity form = driver.waitForNextScreen(20000);
        // The title is compared with the app's own string resource rather than a literal.
        assertEquals(form.getString(R.string.hm_str_bank_real_name_title), ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        Activity sms = DevicesTestSupport.certifyWithCard(driver, form);
        // Both the SMS screen and the card form must close for the binding to count as done.
        driver.waitUntil(() -> sms.isFinishing() && form.isFinishing(), 20000);

        String accounts = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=payAccounts", null);
        // (?s) lets '.' cross newlines, and [^}]* keeps user, authenticated and personName inside
        // one JSON object and in this order, so another account's flag cannot match.
        assertTrue(accounts, accounts.matches("(?s).*\"user\":\"testuser1\"[^}]*\"authenticated\":true[^}]*\"personName\":\"测试一号\".*"));
        // The task entry 8201 is written to the server after the card is bound, so it is polled
        // for rather than read once.
        driver.waitUntil(() -> signStates().contains("\"8201\":1"), 20000);
    }

    private static String signStates() {
        try {
            return DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=signStates", null);
        } catch (Exception e) {
            // An empty string on a failed request keeps waitUntil polling.
            return "";
        }
    }
}
