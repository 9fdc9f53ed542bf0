/*
 * Opens the mall, switches to the "mine" tab and follows its address row. It passes only if the
 * address screen shows the seeded recipient 张三 within 15 seconds.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.mall.activity.ReceiptAddressActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "addresses": the mall's "mine" tab → addresses lists the user's address from the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {
    @Test
    public void mineTabListsAddresses() {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver);
        driver.tap(mall.findViewById(R.id.bottom_ia));
        // Settling first lets the tab switch finish, so the address row exists before tapMine
        // looks for it.
        driver.settle();
        Activity list = MallNav.tapMine(driver, mall, R.id.mi_address);
        assertEquals(ReceiptAddressActivity.class, list.getClass());
        // The name is polled rather than asserted at once, since the list may fill after the
        // screen opens.
        driver.waitUntil(() -> driver.visibleTexts().contains("张三"), 15000);
    }
}
