package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "edit home grid" (shared/parts/news.md): the personal page shows the grid the stand-in holds
 * for the user (testuser2: 信息采集); its 更多 opens the app editor, which starts with those entries;
 * in edit mode a tap adds 基本资料, and 完成 stores the grid on the stand-in (the held entry kept)
 * and shows it on the personal page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditHomeGridTest {

    @Test
    public void addedEntryIsSavedAndShownOnPersonalPage() {
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "testuser2");
        RecyclerView grid = page.findViewById(R.id.recyclerView_mycenter);
        driver.waitUntil(() -> NewsFlow.texts(grid).contains("信息采集"), 10000);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        driver.settle();
        NewsFlow.clickRow(driver, grid, "更多");
        Activity editor = driver.settle();
        assertEquals(OperationActivity.class, editor.getClass());

        driver.tap(editor.findViewById(R.id.top_edit_operation));
        driver.settle();
        assertTrue(NewsFlow.texts(editor.findViewById(R.id.edit_top_recyclerview_operation)).contains("信息采集"));
        RecyclerView all = editor.findViewById(R.id.content_recyclerview_operation);
        all.scrollToPosition(2);   // 基本资料: the second entry of the first group (the test screen is small)
        driver.settle();
        NewsFlow.clickRow(driver, all, "基本资料");
        driver.settle();
        driver.tap(editor.findViewById(R.id.complete_operation));

        driver.waitUntil(() -> held("testuser2").contains("基本资料"), 10000);
        assertTrue(held("testuser2"), held("testuser2").contains("信息采集"));
        // the personal page got the new grid: the added entry sits before 设置 and 更多
        driver.waitUntil(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return NewsFlow.texts(grid).contains("基本资料");
        }, 10000);
    }

    /** The grid the stand-in holds for the user, as JSON text. */
    private static String held(String user) {
        for (JsonElement row : JsonParser.parseString(NewsFlow.state("homeSettings")).getAsJsonArray()) {
            if (user.equals(row.getAsJsonObject().get("userName").getAsString())) return row.toString();
        }
        return "";
    }
}
