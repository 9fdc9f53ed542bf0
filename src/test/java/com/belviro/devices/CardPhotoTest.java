/*
 * Reaches CardBookActivity through 名片 and its folder button, then taps capture and expects
 * CameraActivity. The test skips the camera and passes a JPEG-format Image straight to saveImage.
 * It then waits for OK to become enabled, taps it and fills the name into the PicDialog, then
 * waits for the camera screen to finish. The cardCollections table must hold the name and an
 * uploaded /chat_files/ path, and after going back the card book must show the name. JpegImage is
 * the minimal Image that carries the encoded bytes to saveImage.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.ImageFormat;
import android.media.Image;
import android.widget.EditText;

import com.belviro.android.hmt.card.CardBookActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.belviro.kotlin.buscard.ui.CameraActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

/**
 * Job "Photograph a paper card" (shared/parts/devices.md): 名片 → 名片夹 (CardBookActivity) → capture opens
 * CameraActivity; the camera hands the screen a JPEG shot (as Camera2's ImageReader would), the real ImageSaver
 * crops and writes it and the screen shows the shot with 重拍, OK uploads it (HMT_HOST/upload/pic.do), PicDialog names it (self_card/saveCaptureCollection.do)
 * and the card book shows the new card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPhotoTest {

    @Test
    public void photographedCardIsKept() throws Exception {
        // Granted up front so the camera screen and the file writing do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        Activity center = DevicesTestSupport.openMyCentre(driver, main);
        driver.tapHomeItem(center.findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.BUSINESS_CARD);
        driver.tap(driver.settle().findViewById(R.id.mBottomFolder));
        Activity book = driver.settle();
        assertEquals(CardBookActivity.class, book.getClass());
        driver.tap(book.findViewById(R.id.iv_capture));
        // Waits up to 10 seconds for the next activity instead of settling, since the capture tap
        // may start CameraActivity later.
        Activity camera = driver.waitForNextScreen(10000);
        assertEquals(CameraActivity.class, camera.getClass());

        // A blank 640×480 RGB picture encoded with ImageIO gives real JPEG bytes; the same 640 and
        // 480 are what JpegImage reports as its size.
        BufferedImage shot = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(shot, "jpg", jpeg);
        // Before any shot the 重拍 button is hidden; it must show once the saved shot is on screen.
        assertFalse(camera.findViewById(R.id.mTvAgain).isShown());
        ((CameraActivity) camera).saveImage(new JpegImage(jpeg.toByteArray()));
        // OK becomes enabled only after the image has been saved, so this wait marks the end of
        // the save.
        driver.waitUntil(() -> camera.findViewById(R.id.mIvOk).isEnabled(), 15000);
        assertTrue(camera.findViewById(R.id.mTvAgain).isShown());
        driver.tap(camera.findViewById(R.id.mIvOk));
        Dialog dialog = ((CameraActivity) camera).getPicDialog();
        // The dialog opens after the upload that OK starts, hence the wait.
        driver.waitUntil(dialog::isShowing, 15000);
        ((EditText) dialog.findViewById(R.id.mEditText)).setText("纸名片");
        driver.tap(dialog.findViewById(R.id.mTvSubmit));

        driver.waitUntil(camera::isFinishing, 15000);
        String rows = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=cardCollections", null);
        // The raw rows are the message; both the typed name and a /chat_files/ path must be
        // stored.
        assertTrue(rows, rows.contains("纸名片") && rows.contains("/chat_files/"));
        driver.back();
        driver.waitUntil(() -> driver.visibleTexts().contains("纸名片"), 15000);
    }

    /** One JPEG plane, as ImageReader delivers a still capture in ImageFormat.JPEG. */
    private static final class JpegImage extends Image {
        private final ByteBuffer data;

        JpegImage(byte[] jpeg) {
            // wrap starts at position 0 with the limit at the array length, so a reader sees the
            // whole JPEG.
            data = ByteBuffer.wrap(jpeg);
        }

        @Override public int getFormat() { return ImageFormat.JPEG; }
        /**
         * Fixed to match the 640×480 picture the test encodes.
         */
        @Override public int getWidth() { return 640; }
        @Override public int getHeight() { return 480; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }
        /**
         * A single plane, as a JPEG still has; strides are 0 because the plane holds encoded
         * bytes, not pixel rows.
         */
        @Override public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return data; }
            }};
        }
    }
}
