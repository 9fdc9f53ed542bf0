/*
 * Small working replacement for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): IExpandable,
 * an item of a tree list with sub-items and a level.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
