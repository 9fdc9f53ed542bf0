package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.chci.terminal.view.TerminalAccessActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "apply for a terminal" (shared/parts/work.md), its status part: storeowner opens 数通 and the cloud page's
 * site entry (webJs.JumpH5Admin, called as the page script would); the application check (/PhApply/checkVersion.vhtm,
 * seed.json terminalApplications) says his application was refused and shows the reason; 联系客服 opens a chat with
 * the area's agent (/PhApply/getAreaAgent.vhtm, seed areaAgents); 重新提交 opens the application form filled with what
 * he sent, whose 所属行业 opens the industry picker (target/screens/work-industry-pop.png). (A new application
 * submitted with its industry and the four photos: TerminalApplySubmitTest.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class TerminalApplicationTest {

    @Test
    public void refusedApplicationShowsReasonAndReopensFilled() throws Exception {
        AppDriver driver = new AppDriver();
        MyCloudActivity cloud = WorkNav.openMyCloud(driver);
        cloud.JumpH5Admin();
        Activity result = driver.settle();
        assertEquals(RequstResultActivity.class, result.getClass());
        TextView reason = result.findViewById(R.id.tv_check_failed_reason);
        driver.waitUntil(() -> reason.getText().toString().endsWith("营业执照照片不清晰"), 20000);
        // the check's loading dialog is closed once its answer is shown
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the refusal's actions have their words and the back arrow its picture
        driver.screenshot(new File("target/screens/work-terminal-refused.png"));
        assertEquals("重新提交", ((TextView) result.findViewById(R.id.confirm1)).getText().toString());
        assertEquals("联系客服", ((TextView) result.findViewById(R.id.contact_client_service)).getText().toString());
        assertTrue(((ImageView) result.findViewById(R.id.iv_back1)).getDrawable() != null);
        // only the refusal panel shows: not the result panel's 返回首页 button nor the retry overlay
        assertTrue(result.findViewById(R.id.confirm1).isShown());
        assertFalse(result.findViewById(R.id.confirm).isShown());
        assertFalse(result.findViewById(R.id.iv_loading).isShown());

        // 联系客服: the agent of his area, the country's here (全国运营, agentuser), in a chat
        driver.tap(result.findViewById(R.id.contact_client_service));
        Activity chat = driver.waitUntil(() -> {
            driver.runStartedServices();   // the chat call waits for the socket, which the PushService start brings online
            return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 20000);
        assertEquals(com.belviro.android.hmt.im.view.ChatActivityNew.class, chat.getClass());
        assertEquals("agentuser", ((com.belviro.android.hmt.entity.ContactPersonFriend) chat.getIntent()
                .getSerializableExtra("contactPerson")).getFriendName());
        assertEquals(result, driver.back());

        driver.tap(result.findViewById(R.id.confirm1));
        Activity form = driver.settle();
        assertEquals(TerminalAccessActivity.class, form.getClass());
        assertEquals("南池子便民店", ((TextView) form.findViewById(R.id.tv_clound_url_name)).getText().toString());
        assertEquals("食品", ((TextView) form.findViewById(R.id.tv_industry)).getText().toString());
        assertEquals("王店主", ((TextView) form.findViewById(R.id.tv_contact_person)).getText().toString());
        // 所属行业 opens the industry picker at its first level; its close mark shuts it
        driver.tap(form.findViewById(R.id.tv_industry));
        android.view.View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        androidx.recyclerview.widget.RecyclerView levels = pop.findViewById(R.id.address_listview);
        driver.waitUntil(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 2, 20000);   // 餐饮, 零售
        driver.settle();
        AppDriver.draw(pop.getRootView(), new File("target/screens/work-industry-pop.png"));
        driver.tap(pop.findViewById(R.id.close_select_address));
        assertFalse(pop.isShown());
        // an emptied contact is named as such when submitting
        ((TextView) form.findViewById(R.id.tv_contact_person)).setText("");
        driver.waitUntil(() -> {
            driver.tap(form.findViewById(R.id.submit));   // answered once the area is checked as the last level
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 20000);
        android.app.Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("请填写联系人", ((TextView) message.findViewById(R.id.tv_content)).getText().toString());
    }
}
