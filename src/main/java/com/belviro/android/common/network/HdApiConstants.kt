/*
 * Holds the host strings and the headName values that the interceptors match to pick a target
 * host.
 */
package com.belviro.android.common.network

object HdApiConstants {
    /**
     * This is read only while OA_HOST and OA_IMAGE are first initialized, so changing it later
     * does not change them.
     */
    private var isOfficial = true
    var OA_HOST = if (isOfficial) "http://oa.corp.example/" else "http://192.168.0.124:18084/"
    var OA_IMAGE = if (isOfficial) "http://img08.corp.example/" else "http://192.168.0.124:82/"
    var AREA_HOST = "https://gw.corp.example/"
    var ADMIN_CHCI = "http://m.admin.corp.example/"

    const val OA_HEAD = "OA"
    const val RN_HEAD = "realname"
    const val SSO_HEAD = "SSO"
    const val AREA_HEAD = "area"
    const val ADMIN_CHCI_HEAD = "admin.chci"
}
