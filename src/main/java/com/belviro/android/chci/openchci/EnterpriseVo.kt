/*
 * Holds an enterprise's id, area layer and name.
 */
package com.belviro.android.chci.openchci

class EnterpriseVo {
    var id: String = ""
    val areaLayer: String = ""
    val name: String = ""
}
