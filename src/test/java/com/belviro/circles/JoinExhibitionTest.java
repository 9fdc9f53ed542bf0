package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.tradecircle.activity.AddExhabationActivity;
import com.belviro.android.tradecircle.activity.EditExhibitsActivity;
import com.belviro.android.tradecircle.activity.MyExhibitionActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "exhibitions: join with an exhibit" (shared/parts/circles.md): exhibitor's new exhibition has passed the platform's
 * review; testuser1 opens it from the hub's 展会 tab, taps 参展 (我的展位, AddExhabationActivity), adds an exhibit with its
 * picture (/phone/exhibition/uploadImg.do), name, link and description (/phone/exhibit/saveExhibit.do: a booth of his
 * is opened, the exhibit waits for the organiser's review), renames it (/phone/exhibit/updateExhibit.do: the booth card on
 * the exhibition's 我的展位 tab shows the new name) and deletes it (/phone/exhibit/deleteExhibit.do); the hub's 我参加的展会
 * then lists the exhibition (/phone/exhibition/getMyExhibition.do).
 */
@RunWith(RobolectricTestRunner.class)
public class JoinExhibitionTest {

    @Test
    public void sellerJoinsWithAnExhibit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CircleNav.approvedExhibition("exhibitor", "春季花卉博览会");
        AppDriver driver = new AppDriver();
        Activity detail = CircleNav.openExhibition(driver, CircleNav.openBusinessHub(driver), "春季花卉博览会");
        driver.waitUntil(() -> detail.findViewById(R.id.join).getVisibility() == View.VISIBLE, 15000);
        driver.tap(detail.findViewById(R.id.join));
        Activity booth = driver.settle();
        assertEquals(AddExhabationActivity.class, booth.getClass());

        driver.tap(booth.findViewById(R.id.rl_add_exhabate));
        Activity add = driver.settle();
        assertEquals(EditExhibitsActivity.class, add.getClass());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rose.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap(add.findViewById(R.id.title_img));
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_fromcellphone));
        ShadowActivity.IntentForResult pick = shadowOf(add).peekNextStartedActivityForResult();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(picture.getPath()))));
        driver.tap(driver.settle().findViewById(R.id.tv_crop_confirm));
        driver.back();
        driver.waitUntil(() -> CircleNav.serverState("fcFiles").contains("\"kind\":\"pic\""), 15000);
        ((EditText) add.findViewById(R.id.title_text)).setText("盆栽月季");
        ((EditText) add.findViewById(R.id.id_link)).setText("http://flowers.example/rose");
        ((EditText) add.findViewById(R.id.id_descrip)).setText("四季开花");
        driver.tap(add.findViewById(R.id.top_iv_right3));
        driver.waitUntil(add::isFinishing, 15000);
        String exhibits = CircleNav.serverState("tcExhibits");
        assertTrue(exhibits, exhibits.contains("\"name\":\"盆栽月季\"") && exhibits.contains("/fc/file/"));
        assertTrue(CircleNav.serverState("tcBooths").contains("\"userName\":\"testuser1\",\"title\":\"盆栽月季\""));

        // back in 我的展位, the exhibit waits for review: rename it, then delete it
        driver.back();
        driver.waitUntil(() -> CircleNav.rowWithText(booth, "盆栽月季") != null, 15000);
        driver.tap(CircleNav.rowWithText(booth, "盆栽月季").findViewById(R.id.ll_edit));
        Activity edit = driver.settle();
        ((EditText) edit.findViewById(R.id.title_text)).setText("藤本月季");
        driver.tap(edit.findViewById(R.id.top_iv_right3));
        driver.waitUntil(edit::isFinishing, 15000);
        driver.back();
        driver.waitUntil(() -> CircleNav.rowWithText(booth, "藤本月季") != null, 15000);
        assertTrue(CircleNav.serverState("tcExhibits").contains("\"name\":\"藤本月季\""));

        driver.tap(CircleNav.rowWithText(booth, "藤本月季").findViewById(R.id.ll_delete));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_delete));
        driver.waitUntil(() -> !CircleNav.serverState("tcExhibits").contains("藤本月季"), 15000);
        driver.waitUntil(() -> CircleNav.rowWithText(booth, "藤本月季") == null, 5000);
        // the exhibition's 我的展位 tab: the booth card shows the exhibit's new name
        assertEquals(detail, driver.back());
        CircleNav.tapTab(driver, detail, R.id.tablayout, 1);
        driver.waitUntil(() -> CircleNav.rowWithText(detail, "藤本月季") != null, 15000);
        // 我参加的展会 (the hub list's head) lists the exhibition he has a booth in (/phone/exhibition/getMyExhibition.do, MyJoin)
        Activity hub = driver.back();
        driver.tap(hub.findViewById(R.id.rl_join));
        Activity mine = driver.settle();
        assertEquals(MyExhibitionActivity.class, mine.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(mine, "春季花卉博览会") != null, 15000);
    }
}
