/*
 * Checks the three ways content reaches the in-app chat chooser, each test logging in on its own
 * driver. The invite test goes menu popup, invite screen, share sheet (a DialogFragment found by
 * its tag), then the sheet's first entry. The other two hand the app a system SEND or
 * SEND_MULTIPLE intent pointing at small picture files written to emulated external storage. Every
 * test ends by reading the chooser's "transferObj" extra as a ShareUrlModel and checking its link,
 * title, picture or path list.
 */
package com.belviro.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.entity.NewShareToolsVo;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "share" (shared/parts/core.md): the invite screen's share button (side menu → 添加蕉蕉) opens
 * the share sheet; its first entry (云助手, the app's own chats) opens ShareToChooseActivity
 * carrying the invite link. A picture with a link sent in from another app (system SEND to
 * LoadingActivity) is uploaded (H/share.do) and goes to ShareToChooseActivity as a news card; several
 * pictures sent in at once (SEND_MULTIPLE) go there as a list of their paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit builds a new instance for each test, so each test launches the app through its own
     * driver.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void inviteLinkGoesToTheChatChooser() {
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        driver.tap(main.findViewById(R.id.rl_more));
        // This settle lets the popup appear before its item is tapped.
        driver.settle();   // ButterKnife takes the next tap only after the main looper ran
        driver.tap(CoreFlow.popup().getContentView().findViewById(R.id.add_hudie));
        Activity invite = driver.settle();
        assertEquals(DownLoadCodeActivity.class, invite.getClass());

        driver.tap(invite.findViewById(R.id.down_code_share_bt));
        driver.settle();
        // The share sheet is added to the framework fragment manager under
        // NewShareTools.SHARE_TAG; its view holds the list of share targets.
        DialogFragment sheet = (DialogFragment) invite.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG);
        RecyclerView parties = sheet.getView().findViewById(R.id.share_rv_three_party);
        BaseQuickAdapter<?, ?> entries = (BaseQuickAdapter<?, ?>) parties.getAdapter();
        // Checking that position 0 has share flag 0 before tapping row 0 ensures the tap reaches
        // that entry and not another share target.
        assertEquals(0, ((NewShareToolsVo) entries.getData().get(0)).getShareFlag());   // 云助手
        driver.tapRow(parties, 0);
        Activity choose = driver.settle();

        assertEquals(ShareToChooseActivity.class, choose.getClass());
        ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) choose.getIntent().getSerializableExtra("transferObj");
        assertEquals("http://im.msgcloud.example/app/code.html", model.getUrl());
        assertEquals("蕉蕉云-百姓身边的云平台", model.getTitle());
    }

    @Test
    public void pictureWithLinkFromAnotherAppGoesToTheChatChooser() throws Exception {
        driver.launchPastGuide();
        driver.login("testuser1", "abc12345");
        // Read permission is granted before the intent is started so the app may open the file
        // behind the EXTRA_STREAM uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/shot.jpg");
        picture.getParentFile().mkdirs();
        // Seven fixed bytes are written here; the same bytes must come back from the uploaded
        // picture's URL at the end.
        Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))
                .putExtra(Intent.EXTRA_TEXT, "农家乐开业")
                .putExtra("url", "http://wap.hubmedia.example/news/1.html");
        // The intent goes to the app as if another app had shared into it; the chooser only opens
        // after the picture upload completes.
        driver.start(send);   // as the system hands it on (LoadingActivity's intent filter)
        // The wait also ends when some other start is pending, and the class check below then
        // fails on whichever screen was yielded instead of timing out.
        Activity choose = driver.waitUntil(() -> driver.current() instanceof ShareToChooseActivity
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);   // after the upload
        assertEquals(ShareToChooseActivity.class, choose.getClass());

        ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) choose.getIntent().getSerializableExtra("transferObj");
        assertEquals("http://wap.hubmedia.example/news/1.html", model.getUrl());
        assertEquals("农家乐开业", model.getTitle());
        // The picture URL is the failure message, so a wrong host or path shows in the report.
        assertTrue(model.getPicUrl(), model.getPicUrl().startsWith("http://im.msgcloud.example/share_pic/"));
        // Downloading the uploaded picture and comparing it with the file proves the upload kept
        // every byte.
        try (InputStream in = new URL(model.getPicUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void severalPicturesFromAnotherAppGoToTheChatChooser() throws Exception {
        driver.launchPastGuide();
        driver.login("testuser1", "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<Uri> pictures = new ArrayList<>();
        for (String name : new String[] {"one.jpg", "two.jpg"}) {
            File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
            picture.getParentFile().mkdirs();
            Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            pictures.add(Uri.fromFile(picture));
        }
        // A SEND_MULTIPLE intent with a list of uris, here two files written in the loop above.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")   // a gallery names the pictures' own type
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
        driver.start(send);
        Activity choose = driver.waitUntil(() -> driver.current() instanceof ShareToChooseActivity, 20000);

        // The chooser is told by a boolean extra that several pictures came in; no link or upload
        // check applies to this path.
        assertTrue(choose.getIntent().getBooleanExtra("ifMutiImageSend", false));
        ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) choose.getIntent().getSerializableExtra("transferObj");
        // The model's detail list must hold the files' paths in the order they were sent.
        assertEquals(List.of(pictures.get(0).getPath(), pictures.get(1).getPath()), model.getDetailModel());
    }
}
