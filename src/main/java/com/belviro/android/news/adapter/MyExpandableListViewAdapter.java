/*
 * Backs an ExpandableListView with two parallel lists: groupList gives the header rows, and
 * childList holds each group's child rows at the same index, so the two lists must stay aligned by
 * position. Header and child rows are inflated from different layouts, but both write the name
 * into the same TextView id. Taps on a child row go to the ChooseSecondSort callback set through
 * setChooseSecondSort. Group rows get no click listener here, so expanding and collapsing are left
 * to the list view.
 */
package com.belviro.android.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.news.entity.Node;

import java.util.List;

/**
 * Two-level category picker: groups are first-level categories, children their subcategories.
 * Tapping a child hands it to ChooseSecondSort.
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the child Node that was tapped; the code that owns the list decides what choosing
     * it means.
     */
    public interface ChooseSecondSort {
        void chooseSort(Node node);
    }

    private final Context context;
    private final List<Node> groupList;
    private final List<List<Node>> childList;
    /**
     * Optional callback; until setChooseSecondSort is called it is null and child taps do nothing.
     */
    private ChooseSecondSort chooseSecondSort;

    public MyExpandableListViewAdapter(Context context, List<Node> groupList, List<List<Node>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    public void setChooseSecondSort(ChooseSecondSort chooseSecondSort) {
        this.chooseSecondSort = chooseSecondSort;
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list, fewer child lists than groups, or a null entry all report zero
        // children, so such a group opens onto no rows instead of failing.
        if (childList == null || groupPosition >= childList.size() || childList.get(groupPosition) == null) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever the lists change, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one; the header layout is inflated only
        // when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_more_title_dialog_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_title_dialog);
        text.setText(groupList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_more_title_dialog_item_second, parent, false);
        }
        final Node node = childList.get(groupPosition).get(childPosition);
        TextView text = convertView.findViewById(R.id.tv_title_dialog);
        text.setText(node.getName());
        // A new listener is set on every bind because a recycled row would otherwise keep the
        // listener, and so the node, of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseSecondSort != null) {
                    chooseSecondSort.chooseSort(node);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
