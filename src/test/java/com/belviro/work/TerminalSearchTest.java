package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.chci.activity.ChciListEntity;
import com.belviro.android.chci.activity.NewSearchChciActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "search terminals" (shared/parts/work.md): on the terminal map testuser1 taps the search bar, types 外滩 and
 * taps 搜索; NewSearchChciActivity lists the open terminals whose site name holds the word (/jsonListSpace.vhtm
 * spaceName). A word no site holds shows the empty panel.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalSearchTest {

    @Test
    public void searchListsMatchingTerminals() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(WorkNav.terminalMap(driver).findViewById(R.id.rl_search));
        Activity search = driver.settle();
        assertEquals(NewSearchChciActivity.class, search.getClass());
        ListView results = search.findViewById(R.id.lv_chci);

        ((EditText) search.findViewById(R.id.ed_search)).setText("外滩");
        driver.tap(search.findViewById(R.id.tv_search));
        driver.waitUntil(() -> results.getAdapter() != null && driver.visibleTexts().contains("外滩便民云站"), 20000);
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            Object row = results.getAdapter().getItem(i);
            if (row instanceof ChciListEntity.ChciEntity) assertEquals("外滩便民云站", ((ChciListEntity.ChciEntity) row).getSiteName());
        }
        assertFalse(driver.visibleTexts().contains("南池子便民云站"));

        ((EditText) search.findViewById(R.id.ed_search)).setText("花店");
        driver.tap(search.findViewById(R.id.tv_search));
        driver.waitUntil(() -> search.findViewById(R.id.rl_no_search).getVisibility() == View.VISIBLE, 20000);
    }
}
