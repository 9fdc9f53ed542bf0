/*
 * Logs in as pwduser and walks from the 我的 tab through 设置 to the change-password screen, then
 * submits the form twice on that same screen. The first try, with a new password made only of
 * symbols and dots, must be refused in the prompt field. The second try, with letters and digits,
 * must end in the success toast and in the server's stored password.
 */
package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.common.activity.ChangePwdActivity;
import com.belviro.android.hmt.activity.Settings;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "change password" (shared/parts/core.md): 我的 → 设置 → 修改密码 takes the old and the new
 * password; the stand-in stores the new one (seed user pwduser).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void newPasswordIsStored() {
        driver.launchPastGuide();
        driver.login("pwduser", "abc12345");
        CoreFlow.openMyCentre(driver);
        // SETTIN picks the 设置 grid item by its type, not by its position in the grid.
        Activity settings = CoreFlow.tapCentreItem(driver, MycenterSetImageUtils.SETTIN);
        assertEquals(Settings.class, settings.getClass());
        driver.tap(settings.findViewById(R.id.change_pwd));
        Activity change = driver.settle();
        assertEquals(ChangePwdActivity.class, change.getClass());

        // Symbols and dots only break the rule (not all special symbols), so nothing is sent.
        ((EditText) change.findViewById(R.id.ed_old_pwd)).setText("abc12345");
        ((EditText) change.findViewById(R.id.ed_new_pwd)).setText("#.#.#.");
        ((EditText) change.findViewById(R.id.ed_confirm_pwd)).setText("#.#.#.");
        // There is no wait after this tap: the rule check fails on the screen itself, so the
        // prompt can be read at once.
        driver.tap(change.findViewById(R.id.bt_commit));
        assertEquals("密码不符合规则", ((TextView) change.findViewById(R.id.tv_new_prompt)).getText().toString());

        ((EditText) change.findViewById(R.id.ed_old_pwd)).setText("abc12345");
        ((EditText) change.findViewById(R.id.ed_new_pwd)).setText("changed77");
        ((EditText) change.findViewById(R.id.ed_confirm_pwd)).setText("changed77");
        driver.tap(change.findViewById(R.id.bt_commit));
        // The toast only shows that the reply was accepted; the next line checks that the server
        // really stored "changed77" for pwduser.
        driver.waitUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("changed77", CoreFlow.storedUser("pwduser").get("password").getAsString());
    }
}
