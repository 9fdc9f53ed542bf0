/*
 * Drives the buyer from the mall's "mine" tab to the address list, taps delete on the row named 张三
 * and confirms in the pop-up. It then checks that the server's address table and the screen have
 * both lost it, waiting up to 15 seconds for each.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "addresses: delete": "mine" → addresses → "delete" on the user's address (seed 801) → confirm; the stand-in drops it. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAddressTest {
    @Test
    public void buyerDeletesAddress() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.mi_address));
        Activity list = driver.settle();
        // listRow scrolls the matching row into view first, so the tap lands on that row's own
        // delete button.
        driver.tap(MallNav.listRow(driver, list.findViewById(R.id.receiptaddress_listview), "张三").findViewById(R.id.delete_address));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_delete));
        // The table is polled before the screen, so the list is only checked once the server has
        // dropped id 801; the final assert then requires the table to be empty.
        driver.waitUntil(() -> !MallNav.state("mallAddresses").contains("\"id\":801"), 15000);
        driver.waitUntil(() -> !driver.visibleTexts().contains("张三"), 15000);
        assertEquals("[]", MallNav.state("mallAddresses"));
    }
}
