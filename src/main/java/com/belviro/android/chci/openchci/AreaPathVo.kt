/*
 * Holds one area record returned by getAreaPath, with coordinates, level, parent id and status;
 * fields typed Any accept whatever JSON value arrives.
 */
package com.belviro.android.chci.openchci

data class AreaPathVo(
        val areaLevel: Any,
        val areapath: String,
        val child: Any,
        val domain: String,
        val editdate: Any,
        val id: String,
        val islast: String,
        val kqlayer: String,
        val kqname: String,
        val latitude: Double,
        val level: Int,
        val longitude: Double,
        val pid: Int,
        val puddate: Any,
        val status: Int,
        val username: Any
)
