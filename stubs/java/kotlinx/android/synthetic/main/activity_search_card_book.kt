// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_search_card_book (the compiler
// plugin is not available under Maven): the views the importing code uses, looked up by id. Unlike
// the plugin's properties these look the view up on each use (no cache); a missing view fails (!!).
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_search_card_book

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.com.belviro.R

val Activity.et_search_store: EditText get() = findViewById<EditText>(R.id.et_search_store)!!
val Activity.rv_search: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_search)!!
val Activity.tv_empty_search: TextView get() = findViewById<TextView>(R.id.tv_empty_search)!!
val Activity.iv_clear: ImageView get() = findViewById<ImageView>(R.id.iv_clear)!!
val Activity.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)!!
