package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.tradecircle.activity.CreateExhibitionActivity;
import com.belviro.android.tradecircle.activity.MyExhibitionActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "exhibitions: manage" (shared/parts/circles.md): exhibitor's new exhibition has passed the platform's review, so
 * its detail offers him the setting menu; 管理展会 opens the exhibition's form (CreateExhibitionActivity, edit mode),
 * its own video plays from the thumb; he renames it and confirms: the server keeps the new name (/phone/exhibition/update.do) and the detail shows it. Once the
 * platform has closed it, his 我创建的展会 lists it (/phone/exhibition/getMyExhibition.do) and its 删除 deletes it
 * (/phone/exhibition/delete.do).
 */
@RunWith(RobolectricTestRunner.class)
public class ManageExhibitionTest {

    @Test
    public void organiserRenamesHisExhibition() throws Exception {
        long id = CircleNav.approvedExhibition("exhibitor", "春季花卉博览会");
        AppDriver driver = new AppDriver();
        Activity manage = openManage(driver, "春季花卉博览会");

        ((EditText) manage.findViewById(R.id.tv_title)).setText("春季花卉苗木博览会");
        driver.tap(manage.findViewById(R.id.confirm));
        driver.waitUntil(() -> CircleNav.serverState("tcExhibitions").contains("\"name\":\"春季花卉苗木博览会\""), 15000);
        driver.waitUntil(manage::isFinishing, 15000);
        Activity detail = driver.back();
        driver.waitUntil(() -> CircleNav.texts(detail).contains("春季花卉苗木博览会"), 15000);

        // once the platform has closed it, 我创建的展会 (the hub list's head) lists it with 删除 (getMyExhibition.do, MyCreate),
        // and 删除 takes it off the server (/phone/exhibition/delete.do) and off the list
        CircleNav.closeExhibition(id);
        Activity hub = driver.back();
        driver.tap(hub.findViewById(R.id.rl_create));
        Activity mine = driver.settle();
        assertEquals(MyExhibitionActivity.class, mine.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(mine, "春季花卉苗木博览会") != null, 15000);
        assertEquals("我创建的", ((TextView) mine.findViewById(R.id.top_tv)).getText().toString());
        TextView delete = CircleNav.rowWithText(mine, "春季花卉苗木博览会").findViewById(R.id.attention);
        assertEquals("删除", delete.getText().toString());
        driver.tap(delete);
        driver.waitUntil(() -> !CircleNav.serverState("tcExhibitions").contains("春季花卉苗木博览会"), 15000);
        driver.waitUntil(() -> CircleNav.rowWithText(mine, "春季花卉苗木博览会") == null, 5000);
    }

    /** An exhibition with a video: 管理展会's thumb plays the exhibition's own video, full screen, until back. */
    @Test
    public void organiserPlaysHisExhibitionsVideo() throws Exception {
        CircleNav.approvedExhibition("exhibitor", "秋季农机展", "publicityway=VIDEO&video=/fc/file/expo.mp4&videoPic=/fc/file/expo.png");
        AppDriver driver = new AppDriver();
        Activity manage = openManage(driver, "秋季农机展");
        driver.tap(manage.findViewById(R.id.show_video_thumb));
        ViewGroup content = manage.findViewById(android.R.id.content);
        assertEquals("/fc/file/expo.mp4", ((JCVideoPlayer) content.getChildAt(content.getChildCount() - 1)).getUrl());
        manage.onBackPressed();
        assertFalse(JCVideoPlayer.isFullScreen() || manage.isFinishing());
    }

    /** A video exhibition renamed without a new upload is saved: its own video goes with the change (update.do). */
    @Test
    public void organiserRenamesHisVideoExhibition() throws Exception {
        CircleNav.approvedExhibition("exhibitor", "冬季农资展", "publicityway=VIDEO&video=/fc/file/expo.mp4&videoPic=/fc/file/expo.png");
        AppDriver driver = new AppDriver();
        Activity manage = openManage(driver, "冬季农资展");

        ((EditText) manage.findViewById(R.id.tv_title)).setText("冬季农资博览会");
        driver.tap(manage.findViewById(R.id.confirm));
        driver.waitUntil(() -> CircleNav.serverState("tcExhibitions").contains("\"name\":\"冬季农资博览会\""), 15000);
        driver.waitUntil(manage::isFinishing, 15000);
    }

    private static Activity openManage(AppDriver driver, String name) throws Exception {
        driver.tap(CircleNav.openCircleFeed(driver, "exhibitor").findViewById(R.id.circle_bc));
        Activity detail = CircleNav.openExhibition(driver, driver.settle(), name);
        driver.waitUntil(() -> detail.findViewById(R.id.setting).getVisibility() == View.VISIBLE, 15000);
        driver.tap(detail.findViewById(R.id.setting));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.manageExhabation));
        Activity manage = driver.settle();
        assertEquals(CreateExhibitionActivity.class, manage.getClass());
        assertEquals("管理展会", ((TextView) manage.findViewById(R.id.top_tv)).getText().toString());
        return manage;
    }
}
