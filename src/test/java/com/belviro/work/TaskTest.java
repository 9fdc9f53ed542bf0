package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.TaskAllReviewActivity;
import com.belviro.android.hmt.entity.TaskUniqueVo;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.activity.CreateTaskActivity;
import com.belviro.android.oa.activity.TaskDetailsActivity;
import com.belviro.android.oa.entity.HdAdImageVo;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Job "tasks" (shared/parts/work.md): testuser1 opens 更多 → 任务 → 创建任务, writes the task, adds two pictures
 * from the album (each uploads to oa/image/upload.do, its progress drawn on the grid), picks 测试二号 as
 * executor and half a day, sends it (oa/task/add.do, stored with both pictures); the 我发出的 list shows it
 * (oa/task/list.do) and it opens in TaskDetailsActivity (oa/task/detail.do), both pictures loaded from the image
 * host img08.corp.example. Back in the list its 撤销任务 removes it (oa/task/remove.do).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the pictures' colours are read back
public class TaskTest {

    @Test
    public void createTaskAndOpenIt() throws Exception {
        AppDriver driver = new AppDriver();
        Activity tasks = openTasks(driver, "testuser1");
        driver.tap(tasks.findViewById(R.id.tv_right));
        Activity create = driver.settle();
        assertEquals(CreateTaskActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.mEtContent)).setText("整理客户拜访记录");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ArrayList<String> pictures = new ArrayList<>();
        for (String name : new String[]{"visit1.png", "visit2.png"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(name.contains("1") ? Color.BLUE : Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(picture.getPath());
        }
        driver.scrollTo(create.findViewById(R.id.mIvAddEnclosure));
        driver.tap(create.findViewById(R.id.mIvAddEnclosure));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(create).peekNextStartedActivityForResult();
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", pictures));
        BaseQuickAdapter<?, ?> images = (BaseQuickAdapter<?, ?>) ((RecyclerView) create.findViewById(R.id.mTaskRecyclerView)).getAdapter();
        driver.waitUntil(() -> images.getData().size() == 2
                && images.getData().stream().allMatch(i -> ((HdAdImageVo) i).getUploadState() == HdAdImageVo.UPLOADED && ((HdAdImageVo) i).getMProgress() == 100), 20000);
        // each picture's delete mark shows its picture
        driver.screenshot(new File("target/screens/work-create-task.png"));
        ImageView delete = ((RecyclerView) create.findViewById(R.id.mTaskRecyclerView)).getChildAt(0).findViewById(R.id.iv_delete_image);
        assertTrue(delete.isShown() && delete.getDrawable() != null);

        driver.scrollTo(create.findViewById(R.id.mTvExecutor));
        driver.tap(create.findViewById(R.id.mTvExecutor));
        Activity struct = driver.waitForNextScreen(20000);
        WorkNav.tapRow(driver, struct, R.id.rv_struct_list, "总经办", R.id.ll_layer_item_right);
        WorkNav.tapRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        WorkNav.tapRow(driver, struct, R.id.rv_struct_list, "测试二号", R.id.ll_layer_item_right);
        assertEquals(create, driver.back());
        driver.scrollTo(create.findViewById(R.id.mTvTaskTime));
        driver.tap(create.findViewById(R.id.mTvTaskTime));
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mTvConfirm));

        driver.tap(create.findViewById(R.id.mTvRight));
        driver.waitUntil(create::isFinishing, 20000);
        String stored = WorkNav.table("oaTasks");
        assertTrue(stored, stored.contains("整理客户拜访记录") && stored.split("oa_file/", -1).length == 3);
        assertEquals(tasks, driver.back());

        // the sent tasks (page 1) reload on the app's update event
        RecyclerView sent = ((TaskAllReviewActivity) tasks).getFragments().get(1).getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) sent.getAdapter();
        driver.waitUntil(() -> !adapter.getData().isEmpty()
                && "整理客户拜访记录".equals(((TaskUniqueVo) adapter.getData().get(0)).getContent()), 20000);
        // the tabs read their words with the counts (task_all_tab)
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().stream().anyMatch(t -> t.startsWith("我发起的(")));
        driver.tap(((com.google.android.material.tabs.TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(1).view);
        driver.tapRow(sent, adapter.getHeaderLayoutCount());
        Activity detail = driver.waitForNextScreen(20000);
        assertEquals(TaskDetailsActivity.class, detail.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("整理客户拜访记录"), 20000);
        assertTrue(driver.visibleTexts().contains("测试二号"));
        // both pictures load from the image host (HdApiConstants.OA_IMAGE + the stored path)
        RecyclerView enclosure = detail.findViewById(R.id.mEnclosureRecyclerView);
        driver.waitUntil(() -> enclosure.getChildCount() == 2
                && shows(enclosure.getChildAt(0), Color.BLUE) && shows(enclosure.getChildAt(1), Color.GREEN), 20000);

        // back in the list, 撤销任务 → 是 removes it (oa/task/remove.do)
        assertEquals(tasks, driver.back());
        option(driver, sent, "整理客户拜访记录", R.id.tv_option_second, "撤销任务");
        driver.waitUntil(() -> !WorkNav.table("oaTasks").contains("整理客户拜访记录"), 20000);
    }

    /**
     * Job "tasks", its executor: testuser2 opens 任务 (我收到的) and takes the task testuser1 gave him through its states, each
     * confirmed with 是: 接受任务 (oa/task/accept.do), 暂停 (suspend.do), 继续执行 (restart.do), 完成任务 (finish.do); the list
     * reloads each time and shows the next action, the stand-in keeps the status.
     */
    @Test
    public void executorTakesTaskThroughItsStates() throws Exception {
        AppDriver driver = new AppDriver();
        Activity tasks = openTasks(driver, "testuser2");
        RecyclerView received = ((TaskAllReviewActivity) tasks).getFragments().get(0).getView().findViewById(R.id.recyclerView);
        String[][] steps = {{"接受任务", "1"}, {"暂停", "2"}, {"继续执行", "1"}, {"完成任务", "3"}};
        for (String[] step : steps) {
            option(driver, received, "核对本月门店库存", step[0].equals("暂停") ? R.id.tv_option_first : R.id.tv_option_second, step[0]);
            driver.waitUntil(() -> WorkNav.table("oaTasks").contains("\"status\":" + step[1] + ","), 20000);
        }
        assertTrue(WorkNav.table("oaTasks").contains("完成了任务"));
    }

    /** The user's 更多 → 任务 (TaskAllReviewActivity). */
    private static Activity openTasks(AppDriver driver, String user) throws ReflectiveOperationException {
        WorkNav.myCentre(driver, user);
        assertEquals(OperationActivity.class, WorkNav.tapItem(driver, MycenterSetImageUtils.MORE).getClass());
        Activity tasks = WorkNav.tapItem(driver, R.id.content_recyclerview_operation, MycenterSetImageUtils.TASK);
        assertEquals(TaskAllReviewActivity.class, tasks.getClass());
        return tasks;
    }

    /** Taps the action (its word) of the task's row once the list shows it, and confirms it with 是. */
    private static void option(AppDriver driver, RecyclerView list, String content, int option, String word) {
        View[] button = {null};
        driver.waitUntil(() -> {
            driver.settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                android.widget.TextView b = row.findViewById(option), text = row.findViewById(R.id.tv_task_content);
                if (b != null && b.isShown() && word.contentEquals(b.getText()) && text != null && content.contentEquals(text.getText())) button[0] = b;
            }
            return button[0] != null;
        }, 20000);
        driver.tap(button[0]);
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) ask.findViewById(R.id.alert_title)).getText().toString().contains(word));
        driver.tap(ask.findViewById(R.id.right_Button));
    }

    private static boolean shows(View cell, int colour) {
        Drawable d = ((ImageView) cell.findViewById(R.id.iv_image)).getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0) return false;
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);   // a JPEG now: near the colour
        return Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                + Math.abs(Color.blue(p) - Color.blue(colour)) < 40;
    }
}
