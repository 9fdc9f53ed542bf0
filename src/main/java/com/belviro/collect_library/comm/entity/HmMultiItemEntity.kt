package com.belviro.collect_library.comm.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Base of the rows of the mixed search lists; each row type says its list view type.
 */
abstract class HmMultiItemEntity : MultiItemEntity {
    abstract override fun getItemType(): Int
}
