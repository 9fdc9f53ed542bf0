package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belviro.android.common.activity.DialogActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.galterel.library.view.LoopRotarySwitchView;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Job "home screen" (shared/parts/news.md): after login the home shows its three tabs, the
 * current area and the module carousel, reports the device to the stand-in, and a tap on the
 * first tab opens the module menu popup. The carousel's labels read on its ground (screenshot
 * target/screens/home-carousel.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    @Test
    public void homeShowsTabsAreaAndMenu() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity home = NewsFlow.home(driver);

        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("蝴蝶", "云说", "尊者")));
        String area = NewApplication.instance.getAreaEntity().getName();
        assertTrue(texts + " lacks " + area, texts.stream().anyMatch(t -> t.startsWith(area.substring(0, Math.min(area.length(), 12)))));
        assertNotNull(home.findViewById(R.id.tv_major_newspapers));
        driver.screenshot(new File("target/screens/home-carousel.png"));

        driver.waitUntil(() -> NewsFlow.state("deviceActivations").contains("testuser1"), 10000);

        // a tap on the first tab (already shown) opens the module menu
        HuDieFragment page = (HuDieFragment) home.getSupportFragmentManager().getFragments().get(0);
        driver.tap((android.view.View) home.findViewById(R.id.title).getParent());
        driver.settle();
        assertNotNull(page.menuPop);
        assertTrue(page.menuPop.isShowing());
        assertNotNull(page.menuPop.getContentView().findViewById(R.id.rl_news));
    }

    /**
     * Logged out on the home screen (the account was logged in on another phone), a tap on 云说 asks for the login;
     * once logged in, 云说 (HomeActivity) opens, not the personal centre.
     */
    @Test
    public void yunshuoTabOpensYunshuoAfterLogin() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity home = NewsFlow.home(driver);
        driver.runStartedServices();
        driver.waitUntil(() -> NewsFlow.call("/__test/chat/online", null).contains("\"testuser1\""), 20000);
        String ticket = NewApplication.instance.getTicketKey();
        NewsFlow.call("/__test/chat/push", "to=testuser1&className=LoginProcessor&methodName=kickOut"
                + "&types=java.lang.String&params=" + java.net.URLEncoder.encode("[\"" + ticket + "\"]", "UTF-8"));
        Activity notice = driver.waitUntil(() -> !NewApplication.instance.isLogin(), 15000);
        assertEquals(DialogActivity.class, notice.getClass());
        driver.tap(notice.findViewById(R.id.tv_confirm));
        Activity login = driver.settle();
        assertEquals(LoginActivity.class, login.getClass());
        driver.tap(login.findViewById(R.id.ll_back));
        driver.waitUntil(login::isFinishing, 5000);
        assertEquals(home, driver.back());

        driver.tap(home.tablayout.getTabAt(1).view);
        assertEquals(LoginActivity.class, driver.settle().getClass());
        driver.login("testuser1", "abc12345");
        assertEquals(HomeActivity.class, driver.back().getClass());
    }

    /** A swipe that starts on the carousel's front item leaves it turning one item each 1.5 s, not twice as fast. */
    @Test
    public void carouselKeepsItsPaceAfterASwipe() {
        MainActivity home = NewsFlow.home(new AppDriver());
        LoopRotarySwitchView carousel = home.findViewById(R.id.lp_rs);
        View item = carousel.getChildAt(carousel.getSelectItem());
        int[] at = new int[2];
        item.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {   // down, two moves of 30 px to the right, up
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            item.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + item.getWidth() / 2f + 30 * Math.min(i, 2), at[1] + item.getHeight() / 2f, 0));
        }
        int from = carousel.getSelectItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals((from + 2) % 6, carousel.getSelectItem());
    }
}
