/*
 * Adapts two parallel lists to an ExpandableListView, where a group position indexes both group
 * and child. Row views are inflated from layout resources and reused. Every bind re-attaches a
 * click listener that captures the current row's data and group position, and clicks go to the
 * AddChildSort listener set through setOnclicked. The adapter never changes the lists itself, so a
 * click handler must update them and notify the adapter for the screen to change.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.entity.SortRelations;
import com.belviro.android.seller.entity.SortResInfo;

import java.util.List;

/**
 * The shop's own categories (groups) with the product categories tied to each (children). A
 * group row offers "add"; a child row offers "delete"; both go to the AddChildSort listener.
 * group.get(i) and child.get(i) belong together.
 */
public class SortAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<SortResInfo> group;
    private final List<List<SortRelations>> child;
    /**
     * Null until setOnclicked is called; add and delete clicks before then are ignored.
     */
    private AddChildSort onclicked;

    public interface AddChildSort {
        void addChildSort(SortResInfo sortResInfo, int groupPosition);

        void deleteChildSort(SortRelations sortRelations, int groupPosition);
    }

    public SortAdapter(Context context, List<SortResInfo> group, List<List<SortRelations>> child) {
        this.context = context;
        this.group = group;
        this.child = child;
    }

    public void setOnclicked(AddChildSort onclicked) {
        this.onclicked = onclicked;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as no groups.
        return group == null ? 0 : group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing or null child list counts as zero children: with three groups and only two
        // child lists, group 2 reports 0.
        List<SortRelations> list = groupPosition < child.size() ? child.get(groupPosition) : null;
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id changes whenever
        // items shift.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a reused row keeps its old click listener
        // until it is replaced below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.seller_sort_group_item, null);
        }
        final SortResInfo info = group.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_sort_group_name)).setText(info.getName());
        // The listener is replaced on every bind, so a recycled row reports its current group and
        // not the one it first showed.
        convertView.findViewById(R.id.tv_sort_group_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclicked != null) {
                    onclicked.addChildSort(info, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.seller_sort_child_item, null);
        }
        // Indexed directly, since the list asks only for child positions below getChildrenCount,
        // so this group's child list exists here.
        final SortRelations relations = child.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_sort_child_name)).setText(relations.getCategoryName());
        convertView.findViewById(R.id.tv_sort_child_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclicked != null) {
                    onclicked.deleteChildSort(relations, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take part in the list's child click handling.
        return true;
    }
}
