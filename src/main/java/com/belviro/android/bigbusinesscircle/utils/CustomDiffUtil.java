/*
 * Compares an old and a new list of BCNewCircle for RecyclerView's DiffUtil, so an adapter can
 * apply only what changed. Two items are the same item when both ids are non-null, their bcType
 * values are equal and their ids are equal. Their contents are unchanged when name, head picture
 * and update count match, plus subject count for type 6 circles. The change payload is the new
 * bean itself, which the adapter receives for a partial bind.
 */
package com.belviro.android.bigbusinesscircle.utils;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;

import java.util.ArrayList;
import java.util.List;

public class CustomDiffUtil extends DiffUtil.Callback {
    private List<BCNewCircle> oldList = new ArrayList<>();
    private List<BCNewCircle> newList = new ArrayList<>();

    public CustomDiffUtil(List<BCNewCircle> oldData, List<BCNewCircle> newData) {
        oldList = oldData;
        newList = newData;
        Log.d("数据", "old:" + oldData.toString());
        Log.d("数据", "new:" + newData.toString());
    }

    @Override
    public int getOldListSize() {
        // A null or empty list reports size 0.
        return (oldList != null && oldList.size() != 0) ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return (newList != null && newList.size() != 0) ? newList.size() : 0;
    }

    /**
     * 根据返回值，判断是否是同一个Item，即item的唯一标示。返回true时，进行下一个比较
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BCNewCircle oldBean = oldList.get(oldItemPosition);
        BCNewCircle newBean = newList.get(newItemPosition);
        Log.e("DiffUtil", "areItemsTheSame,oldBean--->" + oldBean.toString() + ",newBean--->" + newBean.toString());
        if (oldBean.getId() == null || newBean.getId() == null) {
            return false;
        }
        // Entries of different types with the same id count as different items, so a change of
        // type shows up as a removal plus an insertion.
        if (oldBean.getBcType() != newBean.getBcType()) {
            return false;
        }
        return oldBean.getId().equals(newBean.getId());
    }

    /**
     * 根据返回值，判断item中的view是否相同。返回true时，进行下一个比较
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BCNewCircle oldBean = oldList.get(oldItemPosition);
        BCNewCircle newBean = newList.get(newItemPosition);
        Log.e("DiffUtil", "areContentsTheSame,oldBean--->" + oldBean.toString() + ",newBean--->" + newBean.toString());
        if (!oldBean.getName().equals(newBean.getName())) {
            return false;
        }
        if (!oldBean.getHeadpic().equals(newBean.getHeadpic())) {
            return false;
        }
        if (!oldBean.getUpdateCountCompat().equals(newBean.getUpdateCountCompat())) {
            return false;
        }
        // Subject count only matters when the new entry has type 6; for all other types, equal
        // name, picture and update count are enough.
        if (newBean.getBcType() == 6) {
            return oldBean.getSubjectCountCompat().equals(newBean.getSubjectCountCompat());
        }
        return true;
    }

    /**
     * 不一定使用。如果需要增量更新数据，使用此方法。如果刷新全部数据，不走这里
     * 如果是非实体的相同判断，走此方法。返回的数据会给holder
     */
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        BCNewCircle newBean = newList.get(newItemPosition);
        Log.e("DiffUtil", "areContentsTheSame,newBean--->" + newBean.toString());
        // Returning the new bean gives the holder the fresh data for a partial rebind instead of a
        // full rebind.
        return newBean;
    }

}
