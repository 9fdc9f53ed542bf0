package com.belviro.collect_library.engine

import android.view.View
import com.belviro.collect_library.comm.entity.HmCAdImageVo

/**
 * Lets the host app show a photo or video of a collect record full size.
 */
fun interface MediaOpreation {
    fun onCheckBig(list: MutableList<HmCAdImageVo>?, position: Int, view: View?)
}
