/*
 * Holds the my-cards endpoint URL, built from MyApplication.HMT_HOST.
 */
package com.belviro.kotlin.buscard

import com.belviro.android.common.activity.MyApplication

class CardHost {

    companion object {

        val MY_CARDS = MyApplication.HMT_HOST + "/self_card/getNewMy.do"

    }

}
