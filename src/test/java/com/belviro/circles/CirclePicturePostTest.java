package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belviro.android.circle.release.CircleImageDetailActivity;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job "post pictures" (shared/parts/circles.md): on the release screen the user picks a picture from
 * the album, types a text and releases; UploadImageService sends the picture (/fc/upload/pic.do),
 * ReleaseService the post with the picture's server URL (/fc/fcSubject/save.do), and the feed shows it. A picked
 * picture's preview (CircleImageDetailActivity) drops it with 删除.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePicturePostTest {

    @Test
    public void picturePostIsUploadedAndShown() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harvest.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_fab));
        Activity release = driver.settle();
        assertEquals(CircleReleaseActivity.class, release.getClass());

        androidx.recyclerview.widget.RecyclerView images = release.findViewById(R.id.rv_images);
        CircleNav.pickForRelease(driver, release, photo);
        driver.waitUntil(() -> images.getAdapter().getItemCount() == 2, 5000);
        driver.tapRow(images, 0);   // the picture's preview; its 删除 drops it
        Activity preview = driver.settle();
        assertEquals(CircleImageDetailActivity.class, preview.getClass());
        driver.tap(preview.findViewById(R.id.tv_delete));
        assertTrue(preview.isFinishing());
        driver.back();
        driver.waitUntil(() -> images.getAdapter().getItemCount() == 1, 5000);   // the add cell alone
        CircleNav.pickForRelease(driver, release, photo);
        driver.waitUntil(() -> images.getAdapter().getItemCount() == 2, 5000);
        ((EditText) release.findViewById(R.id.et_content)).setText("果园里的新苗");
        driver.tap(release.findViewById(R.id.tv_release));
        driver.settle();
        assertTrue(release.isFinishing());

        CircleNav.releaseUntil(driver, () -> CircleNav.postRow(feed, "果园里的新苗") != null);
        String posts = CircleNav.serverState("fcSubjects");
        assertTrue(posts, posts.contains("\"type\":\"PIC\"") && posts.contains("/fc/file/"));
        assertTrue(CircleNav.serverState("fcFiles").contains("\"kind\":\"pic\""));
    }
}
