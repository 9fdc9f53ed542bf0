package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.tradecircle.activity.CreateExhibitionActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "exhibitions: manage" (shared/parts/circles.md): exhibitor's new exhibition has passed the platform's review, so
 * its detail offers him the setting menu; 管理展会 opens the exhibition's form (CreateExhibitionActivity, edit mode),
 * he renames it and confirms: the server keeps the new name (/phone/exhibition/update.do) and the detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageExhibitionTest {

    @Test
    public void organiserRenamesHisExhibition() throws Exception {
        CircleNav.approvedExhibition("exhibitor", "春季花卉博览会");
        AppDriver driver = new AppDriver();
        driver.tap(CircleNav.openCircleFeed(driver, "exhibitor").findViewById(R.id.circle_bc));
        Activity detail = CircleNav.openExhibition(driver, driver.settle(), "春季花卉博览会");
        driver.waitUntil(() -> detail.findViewById(R.id.setting).getVisibility() == View.VISIBLE, 15000);
        driver.tap(detail.findViewById(R.id.setting));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.manageExhabation));
        Activity manage = driver.settle();
        assertEquals(CreateExhibitionActivity.class, manage.getClass());
        assertEquals("管理展会", ((TextView) manage.findViewById(R.id.top_tv)).getText().toString());

        ((EditText) manage.findViewById(R.id.tv_title)).setText("春季花卉苗木博览会");
        driver.tap(manage.findViewById(R.id.confirm));
        driver.waitUntil(() -> CircleNav.serverState("tcExhibitions").contains("\"name\":\"春季花卉苗木博览会\""), 15000);
        driver.waitUntil(manage::isFinishing, 15000);
        driver.back();
        driver.waitUntil(() -> CircleNav.texts(detail).contains("春季花卉苗木博览会"), 15000);
    }
}
