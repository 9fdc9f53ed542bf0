/*
 * Feeds an ExpandableListView with category groups, each holding child categories from
 * getChildCates. Groups and children use the same row layout. Groups are highlighted by their
 * expansion state. A child is highlighted only when setSelectedItem has recorded its group as
 * parentPosition and marked its index true in the SparseBooleanArray. old keeps the last selected
 * child index so the next call can clear it, which leaves at most one index true. setSelectedItem
 * does not notify, so the list must be refreshed by the caller for a new selection to show.
 */
package com.belviro.android.tradecircle.adapter;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.Agricultural.FarmingCateEntity;

import java.util.List;

public class AgriculturalExpandListAdapter extends BaseExpandableListAdapter {
    private List<FarmingCateEntity.ResInfoBean> resInfoList;
    private int old = -1;//保存上一个被选中项的位置
    /**
     * Maps a child index to true for the selected child. Child indexes repeat across groups, which
     * is why parentPosition is also checked.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    /**
     * Group of the selected child, -1 until setSelectedItem is first called.
     */
    private int parentPosition = -1 ;

    public AgriculturalExpandListAdapter(List<FarmingCateEntity.ResInfoBean> resInfo) {
        this.resInfoList = resInfo;
    }
    @Override
    public int getGroupCount() {
        return resInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return  resInfoList.get(groupPosition).getChildCates().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return  resInfoList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  resInfoList.get(groupPosition).getChildCates().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are indexes within a group, so the same child id repeats in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final AgriculturalExpandListAdapter.GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_select, parent , false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.rlType = convertView.findViewById(R.id.rl_type);
            groupViewHolder.lineSelect = convertView.findViewById(R.id.line_left);
            groupViewHolder.lineLand = convertView.findViewById(R.id.line_bottom);
            groupViewHolder.tvType = convertView.findViewById(R.id.tv_type);

            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (AgriculturalExpandListAdapter.GroupViewHolder) convertView.getTag();
        }
        // Group rows always get the group background. Child rows never set one here, so they keep
        // the layout's.
        groupViewHolder.rlType.setBackgroundResource(R.drawable.bg_agricultural_type);
        groupViewHolder.tvType.setText(resInfoList.get(groupPosition).getText());
        // Expanded groups show the left marker in the highlight color. Collapsed groups hide the
        // marker and use the plain gray text.
        if (isExpanded) {
            groupViewHolder.lineSelect.setVisibility(View.VISIBLE);
            groupViewHolder.tvType.setTextColor(Color.parseColor("#02c354"));
        }else {
            groupViewHolder.lineSelect.setVisibility(View.GONE);
            groupViewHolder.tvType.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final AgriculturalExpandListAdapter.ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_select, parent , false);
            childViewHolder = new AgriculturalExpandListAdapter.ChildViewHolder();
            childViewHolder.rlType = convertView.findViewById(R.id.rl_type);
            childViewHolder.lineSelect = convertView.findViewById(R.id.line_left);
            childViewHolder.lineLand = convertView.findViewById(R.id.line_bottom);
            childViewHolder.lineRight = convertView.findViewById(R.id.line_right);
            childViewHolder.tvType = convertView.findViewById(R.id.tv_type);

            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (AgriculturalExpandListAdapter.ChildViewHolder) convertView.getTag();
        }

        childViewHolder.tvType.setText(resInfoList.get(groupPosition).getChildCates().get(childPosition).getText());
        // Every child except the last in its group shows the bottom divider. For example, with 3
        // children, indexes 0 and 1 show it and index 2 hides it.
        if (childPosition != resInfoList.get(groupPosition).getChildCates().size() - 1) {
            childViewHolder.lineLand.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.lineLand.setVisibility(View.GONE);
        }

        // Both checks are needed. After setSelectedItem(2, 1), child 1 of group 2 is highlighted
        // with its right line hidden, while child 1 of group 0 stays plain.
        if ( selected.get(childPosition) && parentPosition == groupPosition) {
            childViewHolder.tvType.setTextColor(Color.parseColor("#02c354"));
            childViewHolder.lineRight.setVisibility(View.GONE);
        }else {
            childViewHolder.tvType.setTextColor(Color.parseColor("#333333"));
            childViewHolder.lineRight.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Unlike the group holder, it also caches lineRight, which only child rows toggle.
     */
    class ChildViewHolder {
        RelativeLayout rlType;
        View lineSelect;
        View lineLand;
        View lineRight;
        TextView tvType;
    }
    class GroupViewHolder {
        RelativeLayout rlType;
        View lineSelect;
        View lineLand;
        TextView tvType;
    }

    /**
     * The parameter named selected hides the field, hence this.selected below.
     */
    public void setSelectedItem(int groupPosition, int selected) {
        this.parentPosition = groupPosition;

        // The previous flag is cleared before the new one is set. Selecting the same index again
        // therefore ends with it true, because false is written first and then true.
        if(old != -1){
            this.selected.put(old , false);
        }
        this.selected.put(selected , true);
        old = selected;
    }

}
