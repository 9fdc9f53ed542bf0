// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_card_book (the compiler
// plugin is not available under Maven): the views the importing code uses, looked up by id. Unlike
// the plugin's properties these look the view up on each use (no cache); a missing view fails (!!).
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_card_book

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.com.belviro.R

val Activity.rv_top: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_top)!!
val Activity.rv_bottom: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_bottom)!!
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.iv_search: ImageView get() = findViewById<ImageView>(R.id.iv_search)!!
val Activity.iv_delete: ImageView get() = findViewById<ImageView>(R.id.iv_delete)!!
val Activity.iv_capture: ImageView get() = findViewById<ImageView>(R.id.iv_capture)!!
