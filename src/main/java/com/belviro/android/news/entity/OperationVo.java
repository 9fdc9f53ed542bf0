/*
 * Extends the adapter's multi-type item contract with a span size that each implementation
 * supplies.
 */
package com.belviro.android.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface OperationVo extends MultiItemEntity {


    public int getSpanSize();

}
