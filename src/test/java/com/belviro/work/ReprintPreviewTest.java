package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.chci.release.QuickReleaseActivity;
import com.belviro.android.chci.release.ReprintActivity;
import com.belviro.android.chci.release.ReviewActivity;
import com.belviro.android.chci.release.TemplateListPop;
import com.belviro.android.chci.service.ReprintExternalArticlesService;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job "preview, template, reprint" (shared/parts/work.md): storeowner opens 数通 → 发布 (webJs.fastRelease, as
 * the page script calls it), reprints an outside article by its link (/html/parse.do fills title, cover and
 * text), previews it (ReviewActivity), picks the second display template (/phone/listStyle.vhtm,
 * /phone/selectStyle.vhtm) and completes: the stand-in keeps the article with that template, published.
 */
@RunWith(RobolectricTestRunner.class)
public class ReprintPreviewTest {

    @Test
    public void reprintedArticleIsPublishedWithTheChosenTemplate() throws Exception {
        AppDriver driver = new AppDriver();
        MyCloudActivity cloud = WorkNav.openMyCloud(driver);
        cloud.fastRelease("storeowner");
        Activity editor = driver.settle();
        assertEquals(QuickReleaseActivity.class, editor.getClass());

        driver.tap(editor.findViewById(R.id.qu_reprint));
        Activity reprint = driver.settle();
        assertEquals(ReprintActivity.class, reprint.getClass());
        ((EditText) reprint.findViewById(R.id.et_link)).setText("https://mp.weixin.qq.example/s/harvest");
        driver.tap(reprint.findViewById(R.id.tv_complete));
        // the system runs the parsing service the screen started (the login's chat service stays off)
        Intent started;
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ReprintExternalArticlesService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(ReprintExternalArticlesService.class, started).create().startCommand(0, 1);
            }
        }
        driver.waitUntil(reprint::isFinishing, 20000);
        assertEquals(editor, driver.back());
        assertEquals("稻田里的丰收季", ((EditText) editor.findViewById(R.id.qk_head_title)).getText().toString());

        Thread.sleep(600); // the preview button ignores taps soon after the last
        driver.tap(editor.findViewById(R.id.qk_preview));
        driver.waitUntil(() -> driver.settle() instanceof ReviewActivity, 20000);
        Activity review = driver.current();
        driver.tap(review.findViewById(R.id.fl_set_template));
        RecyclerView templates = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_template_list);
        BaseQuickAdapter<?, ?> styles = (BaseQuickAdapter<?, ?>) templates.getAdapter();
        driver.waitUntil(() -> styles.getData().size() == 3, 20000);
        driver.tapRow(templates, styles.getHeaderLayoutCount() + 1);
        driver.waitUntil(() -> WorkNav.table("news").contains("\"styleNum\":2"), 20000);

        driver.tap(review.findViewById(R.id.tv_right_round));
        driver.waitUntil(review::isFinishing, 20000);
        String stored = WorkNav.table("news");
        assertTrue(stored, stored.contains("金黄的稻穗压弯了腰") && stored.contains("\"status\":\"published\""));

        // back on the cloud site the screens above it are destroyed: the template pop-up keeps no view of the preview
        driver.start(new Intent(RuntimeEnvironment.getApplication(), MyCloudActivity.class));
        assertNull(ReflectionHelpers.getField(TemplateListPop.INSTANCE, "mTemplateView"));
    }
}
