package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.news.activity.ReleaseActivity;
import com.belviro.android.news.activity.ReleaseListSearchActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "write/edit info post (old editor)" (shared/parts/news.md): in 我的发布 the user searches
 * their posts by title, picks 编辑 on one, and the old editor (ReleaseActivity) loads it from the
 * stand-in; a changed title is saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPostOldEditorTest {

    @Test
    public void foundPostIsEditedAndSaved() {
        AppDriver driver = new AppDriver();
        Activity mine = NewsFlow.myPosts(driver);
        mine.findViewById(R.id.img_search).performClick();
        Activity search = driver.settle();
        assertEquals(ReleaseListSearchActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.ed_search)).setText("果园");
        search.findViewById(R.id.bt_search).performClick();
        ListView list = ((ReleaseListSearchActivity) search).listView;
        driver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        driver.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_edit).performClick();
        Activity editor = driver.settle();
        assertEquals(ReleaseActivity.class, editor.getClass());

        EditText title = editor.findViewById(R.id.relea_title);
        driver.waitUntil(() -> "果园招收采摘工".equals(title.getText().toString()), 10000);
        title.setText("果园招收采摘工十名");
        editor.findViewById(R.id.relea_do).performClick();
        driver.waitUntil(() -> NewsFlow.state("news").contains("果园招收采摘工十名"), 10000);
        driver.waitUntil(editor::isFinishing, 10000);
        assertTrue(NewsFlow.state("news").contains("<p>果园招收采摘工</p>"));   // the content is kept
    }
}
