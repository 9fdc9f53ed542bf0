/*
 * Maps service names to base URLs. Each name is sent as a request header value, and
 * CollectInterceptor uses it to pick a host. Each host is chosen once, from CollectSdk.isOfficial,
 * when the object is first touched: official hosts for release, LAN addresses otherwise.
 */
package com.belviro.collect_library.http

import com.belviro.collect_library.CollectSdk

object CollectApiConstants {
    const val COLLECT_HEAD="collect"
    const val SUBJECT_HEAD="subject"
    const val ADDRESS_HEAD="address"
    const val FOOD_HEAD="food"
    const val HMFS_HEAD="hmfs"
    const val MALL_HEAD="mall"
    const val CLOCK_HEAD="clock"
    const val TS_HEAD="TS"
    const val INET_SERVER_HEAD="net_server"
    const val CHINA369_HEAD="china369"
    const val MALL_NEW_HEAD="mall_new"
    /**
     * Read only at object initialisation; changing CollectSdk.isOfficial later does not re-pick
     * the hosts below, though each host var can be reassigned directly.
     */
    private var isOfficial=CollectSdk.isOfficial

    var INET_SERVER_HOST=if (isOfficial) { CollectSdk.netHost} else "http://192.168.0.183:8020/"

    var MALL_NEW_HOST=if (isOfficial) { "http://api.shop-portal.example/"} else {"http://192.168.0.123:18580/"}

    /**
     * Shared gateway: official COLLECT and SUBJECT use it, and FOOD, TS and CLOCK use it in both
     * modes.
     */
    private var COLLECT_HOST_URL="https://gateway.example/"

    var COLLECT_HOST=if (isOfficial) { COLLECT_HOST_URL} else {"http://192.168.0.91:28219/"}

    var SUBJECT_HOST=if (isOfficial) { COLLECT_HOST_URL} else ("http://192.168.0.91:28213/")

    var MALL_HOST=if (isOfficial) { "https://api.mall-service.example/"} else "http://192.168.0.91:8880/"

    /**
     * The condition is negated here, so the LAN address is the non-official branch, as for the
     * other hosts.
     */
    var CHINA369_HOST=if (!isOfficial) { "http://192.168.0.123:18580/"} else ("http://api.shop-portal.example/")

    var ADDRESS_HOST=if (isOfficial) { "http://api.address-service.example/"} else "http://192.168.0.124:18180/"

    var FOOD_HOST=COLLECT_HOST_URL

    var TS_HOST=COLLECT_HOST_URL

    var CLOCK_HOST=COLLECT_HOST_URL

    var HMFS_HOST=if (isOfficial) { "https://img.file-service.example/"} else "http://192.168.0.91:28226/"
}
