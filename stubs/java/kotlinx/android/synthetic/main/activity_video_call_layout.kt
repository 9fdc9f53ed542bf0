// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_video_call_layout (the compiler
// plugin is not available under Maven): the views the importing code uses, looked up by id. Unlike
// the plugin's properties these look the view up on each use (no cache); a missing view fails (!!).
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_video_call_layout

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belviro.android.hmt.im.widget.EmptyControlVideo
import me.lake.librestreaming.ws.StreamLiveCameraView
import com.example.com.belviro.R

val Activity.cl_container: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_container)!!
val Activity.gl_surfaceview_camera: StreamLiveCameraView get() = findViewById<StreamLiveCameraView>(R.id.gl_surfaceview_camera)!!
val Activity.pull_container: FrameLayout get() = findViewById<FrameLayout>(R.id.pull_container)!!
val Activity.surfaceview_receiver: EmptyControlVideo get() = findViewById<EmptyControlVideo>(R.id.surfaceview_receiver)!!
val Activity.view_small: View get() = findViewById<View>(R.id.view_small)!!
val Activity.cl_control: View get() = findViewById<View>(R.id.cl_control)!!
val Activity.iv_scale: View get() = findViewById<View>(R.id.iv_scale)!!
val Activity.iv_open_speaker: ImageView get() = findViewById<ImageView>(R.id.iv_open_speaker)!!
val Activity.tv_open_speaker: View get() = findViewById<View>(R.id.tv_open_speaker)!!
val Activity.iv_switch_camera: ImageView get() = findViewById<ImageView>(R.id.iv_switch_camera)!!
val Activity.tv_switch_camera: View get() = findViewById<View>(R.id.tv_switch_camera)!!
val Activity.iv_end_call: View get() = findViewById<View>(R.id.iv_end_call)!!
val Activity.iv_accept_call: View get() = findViewById<View>(R.id.iv_accept_call)!!
val Activity.tv_accept_call: View get() = findViewById<View>(R.id.tv_accept_call)!!
val Activity.tv_call_hint: TextView get() = findViewById<TextView>(R.id.tv_call_hint)!!
val Activity.tv_call_duration: TextView get() = findViewById<TextView>(R.id.tv_call_duration)!!
val Activity.tv_nickname: TextView get() = findViewById<TextView>(R.id.tv_nickname)!!
val Activity.iv_headpic: ImageView get() = findViewById<ImageView>(R.id.iv_headpic)!!
