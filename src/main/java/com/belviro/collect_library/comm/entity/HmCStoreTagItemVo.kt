package com.belviro.collect_library.comm.entity

import java.io.Serializable

/**
 * One store tag (label) of a tag group: id, name, the group's type and whether it is picked.
 */
class HmCStoreTagItemVo : Serializable {
    var id: String = ""
    var label: String = ""
    var type: Int = 0
    var selected: Boolean = false

    /** The name as shown on the tag chip. */
    val labelFormat: String
        get() = label

    companion object {
        /**
         * Rebuilds the tag list of a record from its comma-separated ids and names.
         */
        @JvmStatic
        fun getSubLabels(labelIds: String?, labels: String?, labelType: Int): MutableList<HmCStoreTagItemVo> {
            val list = ArrayList<HmCStoreTagItemVo>()
            if (labelIds.isNullOrEmpty()) return list
            val ids = labelIds.split(",")
            val names = labels?.split(",") ?: emptyList()
            for (i in ids.indices) {
                list.add(HmCStoreTagItemVo().apply {
                    id = ids[i]
                    label = names.getOrElse(i) { "" }
                    type = labelType
                    selected = true
                })
            }
            return list
        }
    }
}
