// Stand-in for the Kotlin Android Extensions synthetic properties of layout hm_c_activity_camera_device_detail (the compiler
// plugin is not available under Maven): the views the importing code uses, looked up by id. Unlike
// the plugin's properties these look the view up on each use (no cache); a missing view fails (!!).
@file:Suppress("unused")

package kotlinx.android.synthetic.main.hm_c_activity_camera_device_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belviro.collect_library.storemonitor.EmptyControlVideo
import com.example.com.belviro.R

val Activity.video_play: EmptyControlVideo get() = findViewById<EmptyControlVideo>(R.id.video_play)!!
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Activity.mTvRightFunc: ImageView get() = findViewById<ImageView>(R.id.mTvRightFunc)!!
val Activity.ivStaus: ImageView get() = findViewById<ImageView>(R.id.ivStaus)!!
val Activity.ivFunc: ImageView get() = findViewById<ImageView>(R.id.ivFunc)!!
val Activity.ivFullscreen: ImageView get() = findViewById<ImageView>(R.id.ivFullscreen)!!
val Activity.clControl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.clControl)!!
val Activity.ivFlag: ImageView get() = findViewById<ImageView>(R.id.ivFlag)!!
val Activity.ivLeft: ImageView get() = findViewById<ImageView>(R.id.ivLeft)!!
val Activity.ivRight: ImageView get() = findViewById<ImageView>(R.id.ivRight)!!
val Activity.rvDate: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDate)!!
val Activity.rvTime: RecyclerView get() = findViewById<RecyclerView>(R.id.rvTime)!!
val Activity.tvDeviceUrl: TextView get() = findViewById<TextView>(R.id.tvDeviceUrl)!!
