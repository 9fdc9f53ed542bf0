package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "vote for brands" (shared/parts/work.md), its endorsement: on the farm home's 品牌入驻 list testuser1 taps
 * 我要代言 on the cooperative's rice (/v3/productVote/like): the server stores his endorsement, the row shows
 * 已代言 (no longer tappable) and his head picture among the endorsers.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandEndorseTest {

    @Test
    public void endorseBrandGood() throws Exception {
        AppDriver driver = new AppDriver();
        Activity brands = WorkNav.brandList(driver);

        WorkNav.tapRow(driver, brands, R.id.recyclerView, "绿野农业合作社", R.id.tv_endorsements);
        driver.waitUntil(() -> driver.visibleTexts().contains("已代言"), 20000);
        RecyclerView list = brands.findViewById(R.id.recyclerView);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertFalse(row.findViewById(R.id.tv_endorsements).isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_ivs).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_ones).getVisibility());
        String likes = WorkNav.table("agriLikes");
        assertTrue(likes, likes.contains("\"user\":\"testuser1\"") && likes.contains("\"productId\":8701"));
    }
}
