package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "edit home grid" (shared/parts/news.md): the personal page's 更多 opens the app editor; in
 * edit mode a tap adds 基本资料, and 完成 stores the grid on the stand-in and shows it on the
 * personal page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditHomeGridTest {

    @Test
    public void addedEntryIsSavedAndShownOnPersonalPage() {
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver);
        RecyclerView grid = page.findViewById(R.id.recyclerView_mycenter);
        driver.waitUntil(() -> grid.getAdapter().getItemCount() > 0, 10000);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        driver.settle();
        NewsFlow.clickRow(grid, "更多");
        Activity editor = driver.settle();
        assertEquals(OperationActivity.class, editor.getClass());

        editor.findViewById(R.id.top_edit_operation).performClick();
        driver.settle();
        RecyclerView all = editor.findViewById(R.id.content_recyclerview_operation);
        all.scrollToPosition(2);   // 基本资料: the second entry of the first group (the test screen is small)
        driver.settle();
        NewsFlow.clickRow(all, "基本资料");
        driver.settle();
        editor.findViewById(R.id.complete_operation).performClick();

        driver.waitUntil(() -> NewsFlow.state("homeSettings").contains("基本资料"), 10000);
        assertTrue(NewsFlow.state("homeSettings").contains("云终端"));
        // the personal page got the new grid: the added entry sits before 设置 and 更多
        driver.waitUntil(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return NewsFlow.texts(grid).contains("基本资料");
        }, 10000);
    }
}
