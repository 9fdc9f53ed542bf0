// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_sing_in (the compiler
// plugin is not available under Maven): the views the importing code uses, looked up by id. Unlike
// the plugin's properties these look the view up on each use (no cache); a missing view fails (!!).
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_sing_in

import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.example.com.belviro.R

val Activity.mBack: View get() = findViewById<View>(R.id.mBack)!!
val Activity.mIvRemind: ImageView get() = findViewById<ImageView>(R.id.mIvRemind)!!
val Activity.mContinuitySign: TextView get() = findViewById<TextView>(R.id.mContinuitySign)!!
val Activity.mContinuityDay: TextView get() = findViewById<TextView>(R.id.mContinuityDay)!!
val Activity.mCloudValue: TextView get() = findViewById<TextView>(R.id.mCloudValue)!!
val Activity.mNestedScrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.mNestedScrollView)!!
val Activity.mContinuityRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mContinuityRecyclerView)!!
val Activity.mNoviceRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mNoviceRecyclerView)!!
val Activity.mDailyRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mDailyRecyclerView)!!
val Activity.mGrowUpRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mGrowUpRecyclerView)!!
val Activity.mNovice: View get() = findViewById<View>(R.id.mNovice)!!
val Activity.mTask: View get() = findViewById<View>(R.id.mTask)!!
val Activity.mDailyTask: View get() = findViewById<View>(R.id.mDailyTask)!!
val Activity.mGrowUpTask: View get() = findViewById<View>(R.id.mGrowUpTask)!!
val Activity.mViewStub: ViewStub get() = findViewById<ViewStub>(R.id.mViewStub)!!
val Activity.mLlNovice: View get() = findViewById<View>(R.id.mLlNovice)!!
val Activity.mLlDaily: View get() = findViewById<View>(R.id.mLlDaily)!!
val Activity.mLlGrowUp: View get() = findViewById<View>(R.id.mLlGrowUp)!!
val Activity.mBtnNovice: View get() = findViewById<View>(R.id.mBtnNovice)!!
val Activity.mBtnDaily: View get() = findViewById<View>(R.id.mBtnDaily)!!
val Activity.mBtnGrowUp: View get() = findViewById<View>(R.id.mBtnGrowUp)!!
