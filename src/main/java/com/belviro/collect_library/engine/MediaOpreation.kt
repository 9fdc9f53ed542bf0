package com.belviro.collect_library.engine

import android.view.View

/**
 * Lets the host app show a photo or video of a collect record full size.
 */
fun interface MediaOpreation {
    fun onCheckBig(list: List<*>?, position: Int, view: View?)
}
