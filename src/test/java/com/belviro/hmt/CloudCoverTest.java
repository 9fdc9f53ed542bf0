package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.hmt.activity.CheckBigPic;
import com.belviro.android.hmt.activity.CoverSelectionActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "cloud shop" (shared/parts/hmt.md), its cover: storeowner opens his cloud site (the home menu's 行业,
 * MyCloudActivity); the site page's 更换封面 (webJs.coverBackground, called here as the page would: the WebView runs no
 * script) offers 更换封面, which opens CoverSelectionActivity with the platform's covers (m.admin/phone/getSystemCover.vhtm);
 * a cover tapped shows large (CheckBigPic: back, 2/3, 设为封面 in one bar; target/screens/hmt-cover.png), and 设为封面 keeps it
 * as his site's cover (saveCoverPicture.vhtm) and goes back to the site.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class CloudCoverTest {

    @Test
    public void pickedSystemCoverIsKept() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("storeowner", "abc12345");
        driver.tap(((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(0).getCustomView());   // the home tab again: its module menu
        HuDieFragment home = (HuDieFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        driver.tap(home.menuPop.getContentView().findViewById(R.id.rl_hangye));
        MyCloudActivity cloud = (MyCloudActivity) driver.settle();

        cloud.coverBackground();   // the site page's 更换封面
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cloud_change));
        Activity covers = driver.settle();
        assertEquals(CoverSelectionActivity.class, covers.getClass());
        RecyclerView grid = covers.findViewById(R.id.img_recyclerview);
        driver.waitUntil(() -> grid.getAdapter().getItemCount() == 3, 15000);
        driver.settle();
        driver.tapRow(grid, 1);
        Activity large = driver.settle();
        assertEquals(CheckBigPic.class, large.getClass());
        assertEquals("2/3", ((TextView) large.findViewById(R.id.tv_title)).getText().toString());
        driver.screenshot(new File("target/screens/hmt-cover.png"));

        driver.tap(large.findViewById(R.id.tv_check_set));
        driver.waitUntil(() -> ServerState.rows("cloudSites").contains("\"coverPicture\":\"http://m.admin.farmportal.example/phone/cover/9652.png\""), 15000);
        Activity back = driver.waitForNextScreen(10000);
        assertEquals(MyCloudActivity.class, back.getClass());
        assertTrue(back != cloud);
    }
}
