package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.SearchIndustryActivity;
import com.belviro.android.common.activity.SelectIndustryActivity;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "pick industry" (shared/parts/core.md): making a business card (personal page → 名片 → create)
 * opens the industry picker; it walks the stand-in's industry tree level by level (seed table
 * industries), or finds one by keyword (SearchIndustryActivity); the chosen last-level industry
 * shows on the card form.
 */
@RunWith(RobolectricTestRunner.class)
public class PickIndustryTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void pickedIndustryShowsOnCardForm() {
        Activity card = openCardForm();
        driver.scrollTo(card.findViewById(R.id.ll_industry));
        driver.tap(card.findViewById(R.id.ll_industry));
        Activity picker = driver.settle();
        assertEquals(SelectIndustryActivity.class, picker.getClass());
        for (String name : new String[] {"餐饮", "中餐", "川菜"}) tap(picker, name);
        driver.tap(picker.findViewById(R.id.tv_confirm));
        assertEquals(card, driver.back());
        assertEquals("川菜", ((TextView) card.findViewById(R.id.industry_card_info)).getText().toString());
    }

    @Test
    public void searchedIndustryShowsOnCardForm() {
        Activity card = openCardForm();
        driver.scrollTo(card.findViewById(R.id.ll_industry));
        driver.tap(card.findViewById(R.id.ll_industry));
        Activity picker = driver.settle();
        driver.tap(picker.findViewById(R.id.fl_search));
        Activity search = driver.settle();
        assertEquals(SearchIndustryActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_search)).setText("粤");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        driver.waitUntil(() -> adapter.getData().size() == 1, 20000);
        assertEquals("粤菜", ((IndustryChildBean) adapter.getData().get(0)).getText());
        driver.tapRow(results, 0);   // closes the search and the picker
        driver.settle();
        assertTrue(picker.isFinishing());
        driver.back();
        assertEquals(card, driver.back());
        assertEquals("粤菜", ((TextView) card.findViewById(R.id.industry_card_info)).getText().toString());
    }

    /** Logs in, opens the personal page's 名片 and its "create card" form. */
    private Activity openCardForm() {
        driver.launchPastGuide();
        driver.login("agentuser", "abc12345");
        CoreFlow.openMyCentre(driver);
        Activity cards = CoreFlow.tapCentreItem(driver, MycenterSetImageUtils.BUSINESS_CARD);
        driver.tap(cards.findViewById(R.id.mSendCard));   // no card yet: make one
        Activity card = driver.settle();
        assertEquals(CardActivity.class, card.getClass());
        return card;
    }

    /** Taps the industry of that name once the picker's list shows it. */
    private void tap(Activity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.rv_selected_child_industries);
        int[] at = {-1};
        driver.waitUntil(() -> {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (name.equals(((IndustryChildBean) adapter.getData().get(i)).getText())) at[0] = i;
            }
            return at[0] >= 0;
        }, 20000);
        driver.tapRow(list, at[0]);
        driver.settle();
    }
}
