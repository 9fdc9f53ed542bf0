package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.tradecircle.activity.CreateExhibitionSuccessActivity;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Job "create an exhibition" (shared/parts/circles.md): exhibitor (a CHCI user) taps the write
 * button of the hub's 展会 tab, picks and crops a picture (/phone/exhibition/uploadImg.do), names
 * the exhibition, sets its booths, area (the area pop names a picked community in its last label, on screen),
 * start and end days and summary, and confirms: the server keeps the
 * exhibition (/phone/exhibition/save.do) and the success screen opens; back in the hub, the new
 * exhibition's detail shows the days picked, and no 参展 while it is under review.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateExhibitionTest {

    @Test
    public void chciUserCreatesAnExhibition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        Activity create = CircleNav.openCreateExhibition(driver);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "expo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap(create.findViewById(R.id.change_pic));
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.localGallery));
        ShadowActivity.IntentForResult pick = shadowOf(create).peekNextStartedActivityForResult();
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(picture.getPath()))));
        Activity crop = driver.settle();
        driver.tap(crop.findViewById(R.id.tv_crop_confirm));
        driver.back();
        driver.waitUntil(() -> CircleNav.serverState("fcFiles").contains("\"kind\":\"pic\""), 15000);

        ((EditText) create.findViewById(R.id.tv_title)).setText("冬季果蔬博览会");
        ((EditText) create.findViewById(R.id.tv_count)).setText("20");
        ((EditText) create.findViewById(R.id.editText)).setText("北方果蔬集中展销");
        // 展会地区, in the area pop: 中国 › 山东省 › 济南市 › 历下区
        driver.tap(create.findViewById(R.id.ll_changeArea));
        View areaPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView areas = areaPop.findViewById(R.id.address_listview);
        driver.waitUntil(() -> areas.getAdapter() != null, 15000);   // the pop opens on the default area's list
        // first down to a community: the last label names it, within the screen
        driver.tap(areaPop.findViewById(R.id.select_country));
        String[] community = {"中国", "北京市", "北京市", "东城区", "东华门街道", "多福巷社区"};
        for (int level = 0; level < community.length; level++) com.belviro.core.CoreFlow.pickArea(driver, areaPop, community[level], 8 + 2 * level);
        TextView last = areaPop.findViewById(R.id.select_towm), street = areaPop.findViewById(R.id.select_street);
        driver.waitUntil(() -> street.getCurrentTextColor() == 0xFF333333, 15000);   // the community's answer (no children) came
        assertEquals("多福巷社区", last.getText().toString());
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertTrue(at[0] + " + " + last.getWidth(), at[0] >= 0 && at[0] + last.getWidth() <= areaPop.getRootView().getWidth());
        AppDriver.draw(areaPop.getRootView(), new File("target/screens/circles-exhibition-area-pop.png"));
        driver.scrollTo(areaPop.findViewById(R.id.select_country));   // the labels swiped back to 中国
        driver.tap(areaPop.findViewById(R.id.select_country));
        for (String area : new String[] {"中国", "山东省", "济南市", "历下区"}) {
            driver.waitUntil(() -> areaRow(areas, area) >= 0, 15000);
            driver.tapRow(areas, areaRow(areas, area));
        }
        driver.tap(areaPop.findViewById(R.id.confirm_address));
        assertEquals("历下区", ((TextView) create.findViewById(R.id.areaName)).getText().toString());
        driver.tap(create.findViewById(R.id.ll_StratTime));
        driver.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        driver.tap(create.findViewById(R.id.ll_stopTime));
        DatePickerDialog stopPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 5);
        stopPicker.getDatePicker().updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        driver.tap(stopPicker.getButton(DialogInterface.BUTTON_POSITIVE));
        driver.settle();
        driver.screenshot(new File("target/screens/circles-create-exhibition.png"));
        String start = ((TextView) create.findViewById(R.id.start_time)).getText().toString();
        String stop = ((TextView) create.findViewById(R.id.stop_time)).getText().toString();
        driver.tap(create.findViewById(R.id.confirm));
        driver.waitUntil(() -> CircleNav.serverState("tcExhibitions").contains("冬季果蔬博览会")
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);
        String rows = CircleNav.serverState("tcExhibitions");
        assertTrue(rows, rows.contains("\"username\":\"exhibitor\"") && rows.contains("/fc/file/"));
        Activity success = driver.current();
        assertEquals(CreateExhibitionSuccessActivity.class, success.getClass());

        // back (its arrow, by touch) in the hub, whose 展会 list the creation refreshed: the new exhibition's detail shows the dates sent
        driver.tap(success.findViewById(R.id.ly_back));
        assertTrue(success.isFinishing());
        driver.back();
        Activity hub = driver.back();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "冬季果蔬博览会") != null, 15000);
        View row = CircleNav.rowWithText(hub, "冬季果蔬博览会");
        assertTrue(rows, rows.contains("\"kqlayer\":\"bbbbbbbbbnbbbb\""));
        assertEquals("历下区", ((TextView) row.findViewById(R.id.area_name)).getText().toString());
        ListView list = (ListView) row.getParent();
        driver.tapRow(list, list.getPositionForView(row));
        Activity detail = driver.settle();
        assertEquals(ExhibationDetailActivity.class, detail.getClass());
        TextView time = detail.findViewById(R.id.time);
        driver.waitUntil(() -> time.getText().toString().contains("---"), 15000);
        String shown = time.getText().toString();
        assertEquals(start + "---" + stop, shown);
        // still under the platform's review: the organiser sees no 参展
        assertFalse(detail.findViewById(R.id.join).isShown());
        // its contact row 在线联系, reached by touch, tells the organiser he cannot chat with himself
        driver.tap(detail.findViewById(R.id.rl_yunshuo));
        assertEquals("不可以和自己聊天哟！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // and 电话联系, by touch, opens the dialer with the organiser's number
        driver.tap(detail.findViewById(R.id.rl_phone));
        assertEquals("tel:13800000011", org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** The position of the area of that name in the area pop's list, or -1. */
    private static int areaRow(ListView areas, String name) {
        for (int i = 0; areas.getAdapter() != null && i < areas.getAdapter().getCount(); i++) {
            if (name.equals(((com.belviro.android.mall.entity.AddressChildHost) areas.getAdapter().getItem(i)).getText())) return i;
        }
        return -1;
    }
}
