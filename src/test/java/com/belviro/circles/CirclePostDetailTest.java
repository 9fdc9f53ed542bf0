package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;


import com.belviro.android.bigbusinesscircle.view.CircleDetailsActivity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLEncoder;

/**
 * Job "post detail" (shared/parts/circles.md): testuser2 has a business post; in the hub's 商路
 * feed (/bc/subject/brIndexMore.do) testuser1 taps it, CircleDetailsActivity shows the post
 * (/bc/subject/detail.do), and a comment typed there is kept on the server under the post
 * (/fc/fcComment/comment.do) and counted as 全部评论·1; its menu's 分享 offers the post's card, whose picture (the fixed
 * logo of a post without one, ShareModelUtils) the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostDetailTest {

    @Test
    public void openAPostAndCommentOnIt() throws Exception {
        CircleNav.callAs("testuser2", "/fc/fcSubject/save.do", "fcSubjectText.title="
                + URLEncoder.encode("批发新鲜草莓", "UTF-8") + "&fcSubjectText.relationType=2");

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        CircleNav.tapSlidingTab(driver, hub, R.id.tabLayout, 1);
        CircleNav.runCircleServices();
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "批发新鲜草莓") != null, 15000);
        driver.tap(CircleNav.rowWithText(hub, "批发新鲜草莓").findViewById(R.id.rl_parent));
        Activity detail = driver.settle();
        assertEquals(CircleDetailsActivity.class, detail.getClass());
        driver.waitUntil(() -> CircleNav.texts(detail).contains("批发新鲜草莓")
                && CircleNav.texts(detail).contains("全部评论"), 15000);

        driver.tap(detail.findViewById(R.id.ll_details));
        driver.settle();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.circle_edit)).setText("怎么卖？");
        driver.tap(input.findViewById(R.id.circle_send));
        driver.waitUntil(() -> CircleNav.serverState("fcSubjects").contains("怎么卖？"), 15000);
        driver.waitUntil(() -> CircleNav.texts(detail).contains("全部评论·1"), 15000);

        driver.tap(detail.findViewById(R.id.iv_right));   // 分享: the card of a post without a picture has the fixed logo
        driver.settle();
        driver.tap(CircleNav.rowWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享"));
        driver.settle();
        String pic = ((ShareTools.ShareUrlModel) detail.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG)
                .getArguments().getSerializable(NewShareTools.SHAREMODODEL)).getPicUrl();
        assertEquals("http://img.example/images/logo.gif", pic);
        assertEquals("image/png", new URL(pic).openConnection().getContentType());
    }
}
