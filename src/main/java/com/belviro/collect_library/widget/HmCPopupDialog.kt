/*
 * Everything is built in the constructor. A white vertical RecyclerView becomes the dialog's only
 * content, and the window is restyled to sit at the bottom of the screen at full width.
 */
package com.belviro.collect_library.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Bottom sheet that lists the adapter's choices; the caller's item listener picks and dismisses.
 */
class HmCPopupDialog(activity: Activity, adapter: BaseQuickAdapter<*, *>?) : Dialog(activity) {

    init {
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // With a null adapter the list has nothing to show.
        recyclerView.adapter = adapter
        recyclerView.setBackgroundColor(Color.WHITE)
        setContentView(recyclerView)
        setCanceledOnTouchOutside(true)
        window?.let {
            // A transparent window background removes the default dialog frame, so only the white
            // list is visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            // The dialog spans the full screen width, and its height follows the list.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
