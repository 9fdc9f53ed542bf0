/*
 * Builds small white rounded dialogs in code over the given Activity and keeps at most one on
 * screen, because show dismisses the current dialog before creating the next. showText shows a
 * title, a body and a close button. showScoreOptions shows a five-column grid of the passed items
 * through ItemScoreAdapter, toggles the items' selected flags in place and keeps the last tapped
 * item in picked. Its OK button dismisses the dialog and then passes picked to the listener when
 * both are set; the item's isSelected flag tells whether it was chosen or cleared.
 */
package com.belviro.android.oa.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.oa.adapter.ItemScoreAdapter;
import com.belviro.android.oa.entity.OaAchievementsItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * The dialogs of the log score items: showText explains an item; showScoreOptions lists the
 * scores 1..top of an item (the given one selected). Tapping a score selects it, tapping the
 * selected one clears it; OK hands the tapped score to OnEnsureLisenter (selected = give it,
 * not selected = take the given score back).
 */
public class DailyScoreDialogUtil {

    /**
     * Called from OK only when an item was preselected or tapped; never called without a listener.
     */
    public interface OnEnsureLisenter {
        void onEnsure(OaAchievementsItem selectScore);
    }

    private final Activity activity;
    private OnEnsureLisenter onEnsureLisenter;
    private Dialog dialog;
    /**
     * The item OK will report; set again on every showScoreOptions call and on every tap, even a
     * tap that clears the item.
     */
    private OaAchievementsItem picked;

    public DailyScoreDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnEnsureLisenter(OnEnsureLisenter onEnsureLisenter) {
        this.onEnsureLisenter = onEnsureLisenter;
    }

    public void showText(String title, String text) {
        LinearLayout root = root();
        root.addView(text(title, 17, Color.parseColor("#333333")));
        root.addView(text(text, 15, Color.parseColor("#666666")));
        TextView ok = text("知道了", 16, Color.parseColor("#2F7CF6"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        show(root);
    }

    public void showScoreOptions(final List<OaAchievementsItem> scores, int selectPos) {
        // An out-of-range selectPos such as -1 leaves picked null, so OK with no tap reports
        // nothing. Only picked is set here; the item's selected flag stays as the list already
        // holds it.
        picked = selectPos >= 0 && selectPos < scores.size() ? scores.get(selectPos) : null;
        LinearLayout root = root();
        root.addView(text("打分", 17, Color.parseColor("#333333")));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, 5));
        final ItemScoreAdapter adapter = new ItemScoreAdapter();
        adapter.setNewData(scores);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                OaAchievementsItem item = scores.get(position);
                // The new state is read before every flag is cleared, so tapping the selected item
                // turns it off, while tapping another turns that one on and all others off.
                boolean select = !item.isSelected();
                for (OaAchievementsItem s : scores) {
                    s.setSelected(false);
                }
                item.setSelected(select);
                // Recorded even when the tap cleared the item, so OK then reports an unselected
                // item.
                picked = item;
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);
        root.addView(rv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok = text("确定", 16, Color.parseColor("#2F7CF6"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs after the dialog is gone and may open
                // another one.
                dismiss();
                if (picked != null && onEnsureLisenter != null) {
                    onEnsureLisenter.onEnsure(picked);
                }
            }
        });
        root.addView(ok);
        show(root);
    }

    private LinearLayout root() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        return root;
    }

    private TextView text(String text, int sp, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(8), 0, dp(8));
        return tv;
    }

    private void show(View content) {
        // Closes any dialog still open, since the field is about to be replaced; a finishing
        // Activity gets no new dialog.
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded root drawable show; width is
            // 85% of the screen, e.g. 1080 px gives 918 px.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so calling dismiss again does nothing.
        dialog = null;
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounded to nearest; e.g. 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
