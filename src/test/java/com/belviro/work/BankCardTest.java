/*
 * Walks the storeowner from the centre through the wallet to the card list, the card's detail
 * screen and back, asserting after each tap which activity settle() left in front. Lists fill
 * asynchronously, so the test polls the adapter data or the views with waitUntil before reading
 * them. After the unbind the stored bankCards table is read directly, and the reloaded list's
 * empty view leads to the add-card screen.
 */
package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.oa.activity.BankCardListActivity;
import com.belviro.android.oa.activity.BankInfoActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmAddBankCardActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job "bank cards" (shared/parts/work.md): storeowner opens 钱包 → 银行卡; the list shows his card
 * (/bankcard/list.do, seed.json bankCards 9401: the one table of cards, which his 提现 screen reads too), which opens
 * in BankInfoActivity; he unbinds it (/bankcard/unbind.do) and the list reloads; the empty list offers 添加银行卡.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshots
public class BankCardTest {

    @Test
    public void openAndUnbindCard() throws Exception {
        AppDriver driver = new AppDriver();
        Activity centre = WorkNav.centre(driver, "storeowner");
        driver.tap(centre.findViewById(R.id.rv_self_today));
        Activity wallet = driver.settle();
        assertEquals(WalletActivity.class, wallet.getClass());
        driver.tap(wallet.findViewById(R.id.rl_bank_card));
        Activity list = driver.settle();
        assertEquals(BankCardListActivity.class, list.getClass());
        RecyclerView cards = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) cards.getAdapter();
        // Exactly one row is expected, the storeowner's single card; any other count keeps waiting
        // until the timeout.
        driver.waitUntil(() -> adapter.getData().size() == 1, 20000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("中国工商银行"));   // the card's row
        driver.screenshot(new File("target/screens/work-bank-cards.png"));
        driver.tapRow(cards, 0);
        Activity info = driver.settle();
        assertEquals(BankInfoActivity.class, info.getClass());
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("中国工商银行"));
        driver.screenshot(new File("target/screens/work-bank-card-info.png"));

        driver.tap(info.findViewById(R.id.tv_unbind_card));
        // The most recently shown dialog is taken, so this must follow the unbind tap directly.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its ensure2 text, because the dialog window's views are
        // searched rather than looked up by id.
        driver.tap(findText(confirm.getWindow().getDecorView(), info.getString(R.string.ensure2)));
        // The info screen finishes once the unbind completes; only then is the table read, so card
        // 9401 is expected to be gone.
        driver.waitUntil(info::isFinishing, 20000);
        assertFalse(WorkNav.table("bankCards").contains("\"id\":9401"));
        // Going back must return the same list instance that was opened earlier, not a new one.
        assertEquals(list, driver.back());
        driver.waitUntil(() -> list.findViewById(R.id.fl_add_bank_card).getVisibility() == View.GONE, 20000);
        // the empty list's own 添加银行卡 adds a card
        driver.waitUntil(() -> list.findViewById(R.id.click_next_action) != null, 20000);
        TextView add = list.findViewById(R.id.click_next_action);
        assertEquals("添加银行卡", add.getText().toString());
        driver.tap(add);
        assertEquals(HmAddBankCardActivity.class, driver.settle().getClass());
    }

    /**
     * Depth-first search returning the first TextView whose text equals text, or null if none
     * matches; contentEquals lets styled CharSequence text match a plain String.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
