/*
 * Adds no members to the adapter library's MultiItemEntity; it only gives list rows a shared
 * supertype.
 */
package com.belviro.android.agricultural.common.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface BaseMultiItem extends MultiItemEntity {
}
