package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.bigbusinesscircle.view.CreateBusiCircleActivity;
import com.belviro.android.bigbusinesscircle.view.CreateBusiCircleTreeActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "edit a business circle" (shared/parts/circles.md): testuser1 owns a circle; from the hub he opens it, picks
 * 编辑商圈 in its menu (CreateBusiCircleActivity filled with the circle), renames it, goes on to the up/down-stream
 * screen and finishes: the server keeps the new name (bc/circle/update.do).
 */
@RunWith(RobolectricTestRunner.class)
public class EditBusinessCircleTest {

    @Test
    public void ownerRenamesHisCircle() throws Exception {
        CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("花卉合作商圈", "UTF-8")
                + "&introduce=" + URLEncoder.encode("花卉种植户", "UTF-8") + "&headpic=/fc/file/cover.png");

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        Activity home = CircleNav.ownCircleMenu(driver, hub, "花卉合作商圈", "编辑商圈");
        Activity edit = driver.settle();
        assertEquals(CreateBusiCircleActivity.class, edit.getClass());
        EditText name = edit.findViewById(R.id.et_circle_name);
        assertEquals("花卉合作商圈", name.getText().toString());
        name.setText("花卉与苗木商圈");
        driver.waitUntil(() -> edit.findViewById(R.id.tv_next).isEnabled(), 15000);

        edit.findViewById(R.id.tv_next).performClick();
        Activity tree = driver.settle();
        assertEquals(CreateBusiCircleTreeActivity.class, tree.getClass());
        tree.findViewById(R.id.tv_right_round).performClick();
        driver.waitUntil(() -> CircleNav.serverState("bcCircles").contains("花卉与苗木商圈"), 20000);
        assertEquals(false, CircleNav.serverState("bcCircles").contains("花卉合作商圈"));
    }
}
