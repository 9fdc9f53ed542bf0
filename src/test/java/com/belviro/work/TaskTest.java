package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.TaskAllReviewActivity;
import com.belviro.android.hmt.entity.TaskUniqueVo;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.activity.CreateTaskActivity;
import com.belviro.android.oa.activity.TaskDetailsActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "tasks" (shared/parts/work.md): testuser1 opens 更多 → 任务 → 创建任务, writes the task, picks 测试二号 as
 * executor and half a day, sends it (oa/task/add.do); the 我发出的 list shows it (oa/task/list.do) and it opens
 * in TaskDetailsActivity (oa/task/detail.do).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void createTaskAndOpenIt() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.myCentre(driver, "testuser1");
        assertEquals(OperationActivity.class, WorkNav.tapItem(driver, MycenterSetImageUtils.MORE).getClass());
        Activity tasks = WorkNav.tapItem(driver, R.id.content_recyclerview_operation, MycenterSetImageUtils.TASK);
        assertEquals(TaskAllReviewActivity.class, tasks.getClass());
        tasks.findViewById(R.id.tv_right).performClick();
        Activity create = driver.settle();
        assertEquals(CreateTaskActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.mEtContent)).setText("整理客户拜访记录");

        create.findViewById(R.id.mTvExecutor).performClick();
        Activity struct = driver.waitForNextScreen(20000);
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "总经办", R.id.ll_layer_item_right);
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "测试二号", R.id.ll_layer_item_right);
        assertEquals(create, driver.back());
        create.findViewById(R.id.mTvTaskTime).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mTvConfirm).performClick();

        create.findViewById(R.id.mTvRight).performClick();
        driver.waitUntil(create::isFinishing, 20000);
        assertTrue(WorkNav.table("oaTasks").contains("整理客户拜访记录"));
        assertEquals(tasks, driver.back());

        // the sent tasks (page 1) reload on the app's update event
        RecyclerView sent = ((TaskAllReviewActivity) tasks).getFragments().get(1).getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) sent.getAdapter();
        driver.waitUntil(() -> !adapter.getData().isEmpty()
                && "整理客户拜访记录".equals(((TaskUniqueVo) adapter.getData().get(0)).getContent()), 20000);
        adapter.getOnItemClickListener().onItemClick(adapter, sent, 0);
        Activity detail = driver.waitForNextScreen(20000);
        assertEquals(TaskDetailsActivity.class, detail.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("整理客户拜访记录"), 20000);
        assertTrue(driver.visibleTexts().contains("测试二号"));
    }
}
