package com.belviro.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "write article" (shared/parts/news.md), drafts: the user gives the editor a title and a text paragraph,
 * leaves with 返回 and picks 保存草稿; opened again from the portal's menu, the editor shows the saved title
 * and paragraph (the draft kept in the app's database).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDraftTest {

    @Test
    public void savedDraftIsReopened() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        Activity editor = NewsFlow.articleEditor(driver, portal);
        ((EditText) editor.findViewById(R.id.reHeadTitle)).setText("村民议事会召开");
        NewsFlow.addTextParagraph(driver, "议事会商定修缮水渠。");

        driver.tap(editor.findViewById(R.id.reBack));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_select_top));   // 保存草稿
        driver.waitUntil(editor::isFinishing, 10000);
        driver.back();

        Activity again = NewsFlow.articleEditor(driver, portal);
        assertEquals("村民议事会召开", ((EditText) again.findViewById(R.id.reHeadTitle)).getText().toString());
        RecyclerView paragraphs = again.findViewById(R.id.reRecyclerView);
        driver.waitUntil(() -> NewsFlow.shownRow(paragraphs, "议事会商定修缮水渠。") != null, 10000);
    }
}
