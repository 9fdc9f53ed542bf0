/*
 * Shows the members of only the first face-to-face result in a grid. The static newCell and bind
 * are also used by FaceToFaceAdapter, so both screens draw a member the same way: a 48dp round
 * head picture above a single-line nickname. setData copies the members, and results after the
 * first are ignored.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.FaceToFaceResultVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Face-to-face group with a single result: its members (head and name) in a grid.
 */
public class FaceToFaceGridviewAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserInfo> members = new ArrayList<>();

    public FaceToFaceGridviewAdapter(Context context) {
        this.context = context;
    }

    /** Shows the members of the first result. */
    public void setData(List<FaceToFaceResultVo> list) {
        members.clear();
        // A null list, an empty list or a null member list all give an empty grid.
        if (list != null && !list.isEmpty() && list.get(0).getMembers() != null) {
            members.addAll(list.get(0).getMembers());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled LinearLayout is assumed to come from newCell, since bind reads children 0 and
        // 1.
        LinearLayout cell = convertView instanceof LinearLayout ? (LinearLayout) convertView : newCell(context);
        bind(context, cell, members.get(position));
        return cell;
    }

    static LinearLayout newCell(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // These params suit a GridView. When FaceToFaceAdapter adds the cell to a GridLayout, it
        // passes its own params, which replace these.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView head = new ImageView(context);
        // For example, at density 3 the head is 144 × 144 px.
        cell.addView(head, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        // Keeps each nickname on one line so cells in a row stay the same height.
        name.setSingleLine(true);
        cell.addView(name);
        return cell;
    }

    static void bind(Context context, LinearLayout cell, UserInfo userInfo) {
        // A relative head path gets LOGIN_HOST in front. Anything starting with "http", including
        // "https", is left as it is, and null is passed to the loader unchanged.
        String head = userInfo.getHeadpic();
        if (head != null && !head.startsWith("http")) {
            head = MyApplication.LOGIN_HOST + head;
        }
        ImageLoadUtil.INSTANCE.loadCircle(context, head, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(userInfo.getNickname());
    }
}
