/*
 * Abstract MultiItemEntity whose subclasses must also report how many grid columns each item
 * spans.
 */
package com.belviro.android.agricultural.common.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseMultiItemEntity implements MultiItemEntity {
    public abstract int getSpanSize();
}
