/*
 * Signs in as the log's receiver, waits for the log body, scores it through a dialog, then checks
 * the stored score and the total shown on the detail screen. The dialog's options list and its
 * confirm button are found by type and by text, using two depth-first helpers rather than ids.
 */
package com.belviro.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "read and score logs" (shared/parts/work.md): testuser2 opens 更多 → 日志 → 看日志, opens the daily log
 * testuser1 sent him (seed.json oaLogs 951), reads it and gives 4 of 5 points on the team's score item
 * (/recorder/findRecorder.do, /oaAchievementsScore/score.do).
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreLogTest {

    @Test
    public void readAndScoreReceivedLog() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = WorkNav.receivedLog(driver, "testuser2", "测试一号的日报");
        // The body arrives from the server, so the text checks run only once a line of it is
        // visible.
        driver.waitUntil(() -> driver.visibleTexts().contains("整理考勤规则文档"), 20000);
        assertTrue(driver.visibleTexts().contains("工作质量"));

        // the score field opens the score options; pick 4, confirm
        driver.scrollTo(detail.findViewById(R.id.et_score_value));
        driver.tap(detail.findViewById(R.id.et_score_value));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        RecyclerView options = findList(root);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) options.getAdapter();
        // Adapter positions count header rows first; with no header, position 3 is the fourth
        // option, which the score of 4 checked below expects.
        driver.tapRow(options, adapter.getHeaderLayoutCount() + 3);
        TextView ok = findText(root, "确定");
        driver.tap(ok);
        // The stored score is awaited first, then the total on the detail screen, each with its
        // own timeout.
        driver.waitUntil(() -> WorkNav.table("oaLogScores").contains("\"score\":4"), 20000);
        driver.waitUntil(() -> "4".contentEquals(((TextView) detail.findViewById(R.id.tv_total_score_value)).getText()), 20000);
    }

    /**
     * Walks the children depth-first in order and returns the first RecyclerView it meets without
     * descending into it, or null if the tree has none.
     */
    private static RecyclerView findList(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof RecyclerView) return (RecyclerView) g.getChildAt(i);
            if (g.getChildAt(i) instanceof ViewGroup) {
                RecyclerView r = findList((ViewGroup) g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Same walk as findList, matching any TextView (buttons included) whose text equals the given
     * words, and null when none does.
     */
    private static TextView findText(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) g.getChildAt(i)).getText())) return (TextView) g.getChildAt(i);
            if (g.getChildAt(i) instanceof ViewGroup) {
                TextView t = findText((ViewGroup) g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
