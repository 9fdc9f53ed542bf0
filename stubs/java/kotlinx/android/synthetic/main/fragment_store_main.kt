// Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_store_main (the compiler
// plugin is not available under Maven): the views the importing code uses, looked up by id. Unlike
// the plugin's properties these look the view up on each use (no cache); a missing view fails (!!).
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_store_main.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belviro.android.hmt.view.BadgeCount
import com.example.com.belviro.R

val View.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val View.warnCount: BadgeCount get() = findViewById<BadgeCount>(R.id.warnCount)!!
val View.ivStoreMore: ImageView get() = findViewById<ImageView>(R.id.ivStoreMore)!!
val View.ivEmpty: ImageView get() = findViewById<ImageView>(R.id.ivEmpty)!!
val View.tvHint: TextView get() = findViewById<TextView>(R.id.tvHint)!!
val View.tvCreateStore: TextView get() = findViewById<TextView>(R.id.tvCreateStore)!!
val View.tvStoreName: TextView get() = findViewById<TextView>(R.id.tvStoreName)!!
