/*
 * Holds a connected flag, false by default, and an optional enterprise.
 */
package com.belviro.android.chci.openchci

class ConnectUserVo {
    val connected: Boolean = false
    val enterprise: EnterpriseVo? = null
}
