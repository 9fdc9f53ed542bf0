package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Screens of part circles whose controls had no word or picture, as a user sees them: the friends' circle
 * (its business and write buttons), the business hub (its 发布 and 发现商圈 words), an exhibition's detail (the
 * organiser's menu button, its 群聊 and 参展 words) and the add-exhibit form (its picture's source buttons); the PNGs go
 * to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CirclesScreensTest {

    @Test
    public void mendedControlsShowTheirWordsAndPictures() throws Exception {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver, "testuser2");
        assertNotNull(((ImageView) feed.findViewById(R.id.circle_bc)).getDrawable());
        assertNotNull(((ImageView) feed.findViewById(R.id.circle_fab)).getDrawable());
        driver.screenshot(new File("target/screens/circles-feed.png"));

        driver.tap(feed.findViewById(R.id.circle_bc));
        Activity hub = driver.settle();
        assertEquals("发布", ((TextView) hub.findViewById(R.id.tv_release)).getText().toString());
        assertEquals("发现商圈", ((TextView) hub.findViewById(R.id.tv_discover_circles)).getText().toString());
        driver.screenshot(new File("target/screens/circles-hub.png"));

        Activity detail = CircleNav.openExhibition(driver, hub);
        driver.waitUntil(() -> detail.findViewById(R.id.setting).getVisibility() == View.VISIBLE, 15000);
        assertNotNull(((ImageView) detail.findViewById(R.id.setting)).getDrawable());
        assertEquals("群聊", ((TextView) detail.findViewById(R.id.chat)).getText().toString());
        assertEquals("参展", ((TextView) detail.findViewById(R.id.join)).getText().toString());
        driver.screenshot(new File("target/screens/circles-exhibition.png"));

        driver.tap(detail.findViewById(R.id.join));
        Activity booth = driver.settle();
        driver.screenshot(new File("target/screens/circles-booth.png"));
        driver.tap(booth.findViewById(R.id.rl_add_exhabate));
        Activity add = driver.settle();
        driver.tap(add.findViewById(R.id.title_img));
        View sources = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("从相册选择", ((Button) sources.findViewById(R.id.choose_fromcellphone)).getText().toString());
        assertEquals("拍照", ((Button) sources.findViewById(R.id.choose_fromcecamera)).getText().toString());
        driver.screenshot(new File("target/screens/circles-add-exhibit.png"));
    }
}
