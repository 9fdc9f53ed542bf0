package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "read and score logs" (shared/parts/work.md), its comments: testuser2 opens the daily log testuser1 sent him
 * (seed.json oaLogs 951), sees testuser1's comment under it (/recorder/getComment.do), writes his own and sends it
 * (/recorder/sendComment.do): the list reloads and shows it below the first.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCommentTest {

    @Test
    public void commentOnReceivedLog() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = WorkNav.receivedLog(driver, "testuser2", "测试一号的日报");

        // row 0 is the log itself, then the comments
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        driver.waitUntil(() -> "请帮忙看一下规则第三条".equals(comment(comments, 1)), 20000);
        driver.waitUntil(() -> detail.findViewById(R.id.rl_comment).isShown(), 20000);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("第三条已补充说明");
        driver.tap(detail.findViewById(R.id.btn_send));
        driver.waitUntil(() -> "第三条已补充说明".equals(comment(comments, 2)), 20000);
        assertEquals("请帮忙看一下规则第三条", comment(comments, 1));
        assertTrue(WorkNav.table("oaLogComments").contains("\"workComment\":\"第三条已补充说明\""));
    }

    /** The text of the comment row at this adapter position, once laid out (null before). */
    private static String comment(RecyclerView list, int position) {
        if (list.getAdapter().getItemCount() <= position) return null;
        list.scrollToPosition(position);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_comment)).getText().toString();
    }
}
