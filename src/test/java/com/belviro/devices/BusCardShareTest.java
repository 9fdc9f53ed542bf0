/*
 * Logs testuser1 in and saves a card for that user straight on the card service's save.do, then
 * opens 名片 from the personal centre and waits until the card's name shows. Tapping 发送名片 adds
 * ShareCardDialog. Its cloud button must open ShareToChooseActivity with a personalCard
 * ShareUrlModel carrying the same real name. By then the dialog must no longer be showing.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.data.ForwardPersonalCardEntity;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.belviro.kotlin.buscard.ui.BusCardActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "My business cards, share" (shared/parts/devices.md): testuser1 has a card; personal centre → 名片
 * (BusCardActivity) → 发送名片 shows the card in ShareCardDialog, whose 云说 button hands the card to the
 * chooser of cloud-contacts friends (ShareToChooseActivity, type personalCard).
 */
@RunWith(RobolectricTestRunner.class)
public class BusCardShareTest {

    @Test
    public void cardIsHandedToTheCloudContactsChooser() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        // Runs after login because getTicketKey supplies the SSOID that ties the card to this
        // user, and before the card screen opens so its first load already holds the card; the
        // Chinese form values are URL-encoded for the form body.
        DevicesTestSupport.http("POST", "http://im.msgcloud.example/self_card/save.do",
                "SSOID=" + NewApplication.instance.getTicketKey() + "&realName=" + URLEncoder.encode("李分享", "UTF-8")
                        + "&mobilePhone=13800000002&company=" + URLEncoder.encode("云田公司", "UTF-8"));
        driver.tapHomeItem(DevicesTestSupport.openMyCentre(driver, main).findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.BUSINESS_CARD);
        Activity cards = driver.settle();
        assertEquals(BusCardActivity.class, cards.getClass());
        // The card list loads in the background, so the test waits for the name instead of
        // asserting at once.
        driver.waitUntil(() -> driver.visibleTexts().contains("李分享"), 20000);

        driver.tap(cards.findViewById(R.id.mSendCard));
        driver.settle();
        // Looked up by its tag in the platform fragment manager, to match the
        // android.app.DialogFragment cast; if the dialog was never added this is null and the next
        // line throws.
        DialogFragment share = (DialogFragment) cards.getFragmentManager().findFragmentByTag("ShareCardDialog");
        assertEquals("李分享", ((TextView) share.getView().findViewById(R.id.mTvName)).getText().toString());
        driver.tap(share.getView().findViewById(R.id.bottom_cloud_pop));

        Activity choose = driver.settle();
        assertEquals(ShareToChooseActivity.class, choose.getClass());
        // The chooser reads the card from the Serializable "transferObj" extra, so the test checks
        // that object rather than any view.
        ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) choose.getIntent().getSerializableExtra("transferObj");
        assertEquals("personalCard", model.getType());
        assertEquals("李分享", ((ForwardPersonalCardEntity) model.getDetailModel()).getSelfCard().getRealName());
        // Either the fragment has no dialog any more or its dialog is hidden; both count as
        // closed.
        assertTrue(share.getDialog() == null || !share.getDialog().isShowing());
    }
}
