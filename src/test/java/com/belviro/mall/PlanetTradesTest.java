package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.belviro.android.news.activity.HungYunCircleActivity;
import com.belviro.android.news.entity.HyStoreListParams;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import me.haowen.soulplanet.view.PlanetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "local-shop map", its trade planet: with a fix, opening the map's bottom sheet shows the trades of the
 * shops nearby as stars; a star opens the store circle of that trade and is kept as a visited track,
 * which the sheet's track strip then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanetTradesTest {
    @Test
    public void starOpensTradeAndIsTracked() {
        AppDriver driver = new AppDriver();
        Activity map = MallNav.openLocalMap(driver);
        MallNav.deliverFix();
        driver.tap(map.findViewById(R.id.rl_close_planet));
        ViewGroup planet = map.findViewById(R.id.soulPlanetView);
        PlanetView[] star = new PlanetView[1];
        driver.waitUntil(() -> {
            for (int i = 0; i < planet.getChildCount(); i++) {
                if ("超市".equals(((PlanetView) planet.getChildAt(i)).getSign())) star[0] = (PlanetView) planet.getChildAt(i);
            }
            return star[0] != null;
        }, 15000);

        assertEquals(0, tracksShown(map));   // the tracks answered before the stars: no visit yet
        driver.scrollTo(star[0]);
        driver.tap(star[0]);
        Activity circle = driver.settle();
        assertEquals(HungYunCircleActivity.class, circle.getClass());
        assertEquals("超市", ((HyStoreListParams) circle.getIntent().getSerializableExtra("params")).getTradeLayer());
        driver.back();
        ViewGroup tracks = map.findViewById(R.id.rv_tracks);
        driver.waitUntil(() -> MallNav.texts(tracks).contains("超市|"), 15000);
    }

    private static int tracksShown(Activity map) {
        return ((androidx.recyclerview.widget.RecyclerView) map.findViewById(R.id.rv_tracks)).getAdapter().getItemCount();
    }
}
