package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.chci.openchci.NewChciMateActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "terminal data" (shared/parts/work.md): mateuser, whose terminal waits for its site data (/app/chciStatus.vhtm:
 * 5), takes the cloud-terminal offer under 更多 → 审批; the site form shows the economic subject he is connected to
 * (findByConnectUser) and its area (getKqByLayer); he names the site and submits (app/v2/addChciInfo.vhtm): the
 * stand-in keeps the site and the form closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalDataTest {

    @Test
    public void siteIsCreatedForTheConnectedSubject() throws Exception {
        AppDriver driver = new AppDriver();
        Activity form = WorkNav.terminalOffer(driver, "mateuser", "whetherOaNet");
        assertEquals(NewChciMateActivity.class, form.getClass());
        TextView subject = form.findViewById(R.id.tvNameValue);
        driver.waitUntil(() -> "多福巷农家乐".contentEquals(subject.getText()), 20000);
        TextView community = form.findViewById(R.id.village_material);
        driver.waitUntil(() -> "多福巷社区".contentEquals(community.getText()), 20000);

        ((EditText) form.findViewById(R.id.tv_default_name_material)).setText("多福巷农家乐官网");
        driver.scrollTo(form.findViewById(R.id.next_material));
        driver.tap(form.findViewById(R.id.next_material));
        driver.waitUntil(form::isFinishing, 20000);
        String sites = WorkNav.table("chciSites");
        assertTrue(sites, sites.contains("\"siteName\":\"多福巷农家乐官网\"") && sites.contains("\"enterpriseId\":\"9503\"")
                && sites.contains("\"areaLayer\":\"bbbbbbbbbbbbbbbbbc\""));
    }
}
