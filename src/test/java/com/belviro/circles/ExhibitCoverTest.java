/*
 * Builds server data by direct calls before the app runs. It reads the first stored exhibition's
 * id, saves an exhibit under it as testuser1, then has testuser2 agree to every stored exhibit.
 * The app part opens that exhibition, switches to its second tab and finds the fragment whose
 * "type" argument is "my". It then taps the cover action on the new exhibit's row and waits for
 * both the server row and the on-screen cover mark.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belviro.android.tradecircle.activity.AddExhabationActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "exhibitions: my booth's exhibits" (shared/parts/circles.md): testuser1's booth 有机果蔬展位 holds two exhibits the
 * organiser agreed to; he opens the exhibition's 我的展位 tab, his booth (AddExhabationActivity), and makes the second
 * exhibit the booth's cover (/phone/exhibition/updateExBoothPic.do): the booth takes its name and picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitCoverTest {

    @Test
    public void exhibitorSetsHisBoothCover() throws Exception {
        // tcExhibitions is parsed as a JSON array and element 0 is taken; an empty array makes
        // get(0) throw.
        long exId = JsonParser.parseString(CircleNav.serverState("tcExhibitions")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        CircleNav.callAs("testuser1", "/phone/exhibit/saveExhibit.do", "exId=" + exId + "&name=" + URLEncoder.encode("富士苹果礼盒", "UTF-8")
                + "&url=http://apples.example/gift&primaryPic=/fc/file/gift.png&description=" + URLEncoder.encode("十斤装", "UTF-8"));
        // The exhibit list is read once, after the save above, and every exhibit in it is agreed,
        // not only the new one.
        for (JsonElement e : JsonParser.parseString(CircleNav.serverState("tcExhibits")).getAsJsonArray()) {
            CircleNav.callAs("testuser2", "/phone/exhibit/auditExhibit.do", "id=" + e.getAsJsonObject().get("id").getAsLong() + "&auditType=AUDIT_AGREE");
        }

        AppDriver driver = new AppDriver();
        Activity detail = CircleNav.openExhibition(driver, CircleNav.openBusinessHub(driver));
        // Two tabs must exist before tapTab picks index 1.
        driver.waitUntil(() -> ((TabLayout) detail.findViewById(R.id.tablayout)).getTabCount() == 2, 15000);
        CircleNav.tapTab(driver, detail, R.id.tablayout, 1);
        driver.settle();
        View mine = null;
        // If several fragments carry type "my", the last one wins; if none does, mine stays null.
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "my".equals(f.getArguments().getString("type"))) mine = f.getView();
        }
        // An effectively final copy, because mine is reassigned in the loop and lambdas cannot
        // capture it.
        View myBooths = mine;
        driver.waitUntil(() -> CircleNav.rowWithText(myBooths, "有机果蔬展位") != null, 15000);
        driver.tap(CircleNav.rowWithText(myBooths, "有机果蔬展位"));
        Activity booth = driver.settle();
        assertEquals(AddExhabationActivity.class, booth.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(booth, "富士苹果礼盒") != null, 15000);
        driver.tap(CircleNav.rowWithText(booth, "富士苹果礼盒").findViewById(R.id.set_cover));
        // The title change on the booth is awaited first; the headPic check then reads the same
        // tcBooths state.
        driver.waitUntil(() -> CircleNav.serverState("tcBooths").contains("\"title\":\"富士苹果礼盒\""), 15000);
        driver.waitUntil(() -> CircleNav.rowWithText(booth, "富士苹果礼盒").findViewById(R.id.cover).getVisibility() == View.VISIBLE, 5000);
        assertTrue(CircleNav.serverState("tcBooths").contains("\"headPic\":\"/fc/file/gift.png\""));
    }
}
