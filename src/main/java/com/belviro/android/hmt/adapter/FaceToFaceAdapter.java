/*
 * Shows one row per matched group. Each row is a vertical LinearLayout with a four-column
 * GridLayout of member cells, drawn by FaceToFaceGridviewAdapter's static newCell and bind, and a
 * button below it. All rows share one label, buttonText. A click compares the button's current
 * text with the two literals and calls CallUtils.sendClient with that row's uuid, and any other
 * text does nothing.
 */
package com.belviro.android.hmt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.util.CallUtils;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.FaceToFaceResultVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Face-to-face results when several groups match the number: each group's members and a button
 * to create ("创建群组") or join ("加入该群") that group, as the single-group button does.
 */
public class FaceToFaceAdapter extends RecyclerView.Adapter<FaceToFaceAdapter.Holder> {

    private final Activity activity;
    private final List<FaceToFaceResultVo> list = new ArrayList<>();
    /**
     * The label shared by every row. It starts empty, so buttons do nothing until setButtonText
     * supplies one of the two literals.
     */
    private String buttonText = "";

    public FaceToFaceAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<FaceToFaceResultVo> data) {
        // The data is copied into the adapter's own list, and null simply clears it.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setButtonText(String text) {
        this.buttonText = text;
        // Rebinds all rows so that every button picks up the new label.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridLayout grid = new GridLayout(activity);
        // Four columns, matching the width / 4 given to each cell below.
        grid.setColumnCount(4);
        row.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button button = new Button(activity);
        row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, grid, button);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final FaceToFaceResultVo resultVo = list.get(position);
        // Holders are reused, so the grid is cleared first to avoid piling this group's members on
        // top of the previous group's.
        holder.grid.removeAllViews();
        // For example, a 1080 px wide screen gives 270 px per cell, four cells per grid row.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 4;
        if (resultVo.getMembers() != null) {
            for (UserInfo member : resultVo.getMembers()) {
                LinearLayout cell = FaceToFaceGridviewAdapter.newCell(activity);
                FaceToFaceGridviewAdapter.bind(activity, cell, member);
                // Only the width is set, and the GridLayout places each cell in the next free
                // column, wrapping after four.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = width;
                holder.grid.addView(cell, params);
            }
        }
        holder.button.setText(buttonText);
        holder.button.setOnClickListener(v -> {
            // Reads the button's text at click time rather than buttonText, so the action matches
            // the label the user sees.
            String text = holder.button.getText().toString();
            if ("创建群组".equals(text)) {
                // The target and method are named as strings, with a one-element parameter-type
                // array and argument array for the uuid. The two branches differ only in the
                // method name.
                CallUtils.sendClient("customGroupAction", "faceToFaceCreate",
                        new Class[]{String.class}, new Object[]{resultVo.getUuid()}, activity);
            } else if ("加入该群".equals(text)) {
                CallUtils.sendClient("customGroupAction", "faceToFaceJoin",
                        new Class[]{String.class}, new Object[]{resultVo.getUuid()}, activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps direct references to the grid and button so binding needs no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final GridLayout grid;
        final Button button;

        Holder(View itemView, GridLayout grid, Button button) {
            super(itemView);
            this.grid = grid;
            this.button = button;
        }
    }
}
