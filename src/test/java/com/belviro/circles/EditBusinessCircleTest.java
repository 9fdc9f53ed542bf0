package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.bigbusinesscircle.view.CreateBusiCircleActivity;
import com.belviro.android.bigbusinesscircle.view.CreateBusiCircleTreeActivity;
import com.belviro.android.bigbusinesscircle.view.EditCircleElementActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Job "edit a business circle" (shared/parts/circles.md): testuser1 owns a circle; from the hub he opens it, picks
 * 编辑商圈 in its menu (CreateBusiCircleActivity filled with the circle, 下一步 ready), renames it, goes on to the
 * up/down-stream screen, which shows the circle's marks (bc/circle/getCircleMarkByCircleId.do), adds the upstream mark
 * 盆栽 in the mark editor (bc/circle/getCircleMarkCount.do: the tree shows it with the one other circle carrying it), and
 * finishes: the server keeps the new name (bc/circle/update.do) and the marks, once each a circle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditBusinessCircleTest {

    @Test
    public void ownerRenamesHisCircle() throws Exception {
        CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("花卉合作商圈", "UTF-8")
                + "&introduce=" + URLEncoder.encode("花卉种植户", "UTF-8") + "&headpic=/fc/file/cover.png"
                + "&upReachMarks=" + URLEncoder.encode("种苗", "UTF-8") + "&downReachMarks=" + URLEncoder.encode("花店", "UTF-8"));
        CircleNav.callAs("testuser2", "/bc/circle/create.do", "name=" + URLEncoder.encode("盆景商圈", "UTF-8")
                + "&upReachMarks=" + URLEncoder.encode("盆栽", "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        Activity home = CircleNav.ownCircleMenu(driver, hub, "花卉合作商圈", "编辑商圈");
        Activity edit = driver.settle();
        assertEquals(CreateBusiCircleActivity.class, edit.getClass());
        EditText name = edit.findViewById(R.id.et_circle_name);
        assertEquals("花卉合作商圈", name.getText().toString());
        assertTrue(edit.findViewById(R.id.tv_next).isEnabled());
        name.setText("花卉与苗木商圈");

        driver.tap(edit.findViewById(R.id.tv_next));
        Activity tree = driver.settle();
        assertEquals(CreateBusiCircleTreeActivity.class, tree.getClass());
        driver.waitUntil(() -> CircleNav.texts(tree).containsAll(Arrays.asList("种苗\n(1家)", "花店\n(1家)")), 15000);
        driver.tap(tree.findViewById(R.id.tv_provider));
        Activity marks = driver.settle();
        assertEquals(EditCircleElementActivity.class, marks.getClass());
        ((EditText) marks.findViewById(R.id.et_key)).setText("盆栽");
        driver.tap(marks.findViewById(R.id.rl_key_enter));
        driver.settle();
        driver.tap(marks.findViewById(R.id.tv_save_keys));
        driver.waitUntil(marks::isFinishing, 15000);
        assertEquals(tree, driver.back());
        driver.waitUntil(() -> CircleNav.texts(tree).contains("盆栽\n(1家)"), 15000);
        driver.screenshot(new java.io.File("target/screens/circles-tree.png"));
        driver.tap(tree.findViewById(R.id.tv_right_round));
        driver.waitUntil(() -> CircleNav.serverState("bcCircles").contains("花卉与苗木商圈"), 20000);
        assertEquals(false, CircleNav.serverState("bcCircles").contains("花卉合作商圈"));
        String rows = CircleNav.serverState("bcMarks");
        assertEquals(rows, 1, rows.split("种苗", -1).length - 1);
        assertEquals(rows, 1, rows.split("花店", -1).length - 1);
        assertEquals(rows, 2, rows.split("盆栽", -1).length - 1);
    }
}
