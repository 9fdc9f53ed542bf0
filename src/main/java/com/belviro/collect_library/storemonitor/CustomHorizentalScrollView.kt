package com.belviro.collect_library.storemonitor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A day's time strip of a camera: one pixel per PX_SECONDS seconds of the day, recorded spans drawn
 * in colour. The fixed flag in the screen's middle (at timeMargin) marks the time shown; when the
 * user stops scrolling the listener gets the span under the flag (with playMills set to the offset
 * into it), or null for a gap. startPlay moves the strip along while a recording plays.
 */
class CustomHorizentalScrollView : HorizontalScrollView {

    /** Scroll states; a plain class so listeners may handle only the ones they need. */
    class ScrollType private constructor(val name: String) {
        companion object {
            @JvmField val IDLE = ScrollType("IDLE")
            @JvmField val TOUCH_SCROLL = ScrollType("TOUCH_SCROLL")
            @JvmField val FLING = ScrollType("FLING")
        }
    }

    interface ScrollViewListener {
        fun onScrollChanged(type: ScrollType, videoUrlSpan: TimeSpan?)
    }

    var mLisenter: ScrollViewListener? = null
    private var spans: List<TimeSpan> = emptyList()
    private var dayStart = 0L
    private var timeMargin = 0
    private var playingSpan: TimeSpan? = null
    private val strip: StripView
    private var idleCheckX = 0

    /** Reports IDLE once the strip has stayed put for 300 ms, so a fling is reported where it comes to rest. */
    private val idleCheck = object : Runnable {
        override fun run() {
            if (scrollX != idleCheckX) {
                idleCheckX = scrollX
                postDelayed(this, 300)
            } else {
                notifyIdle()
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isHorizontalScrollBarEnabled = false
        val ll = LinearLayout(context)
        strip = StripView(context)
        ll.addView(strip, LinearLayout.LayoutParams(SECONDS_OF_DAY / PX_SECONDS, LinearLayout.LayoutParams.MATCH_PARENT))
        addView(ll)
    }

    fun setSpans(spans: List<TimeSpan>) {
        this.spans = spans
        dayStart = spans.firstOrNull()?.let { dayOf(it.startDateStr) } ?: 0L
        strip.invalidate()
    }

    fun setTimeMargin(margin: Int) {
        timeMargin = margin
        (getChildAt(0) as LinearLayout).setPadding(margin, 0, margin, 0)
    }

    /** Moves the strip to currentPosition (ms) into the span being played. */
    fun startPlay(currentPosition: Long) {
        val span = playingSpan ?: return
        val secs = (parse(span.startDateStr) - dayStart) / 1000 + currentPosition / 1000
        scrollTo((secs / PX_SECONDS).toInt(), 0)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val r = super.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(idleCheck)
            idleCheckX = scrollX
            postDelayed(idleCheck, 300)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            mLisenter?.onScrollChanged(ScrollType.TOUCH_SCROLL, null)
        }
        return r
    }

    private fun notifyIdle() {
        val at = dayStart + scrollX.toLong() * PX_SECONDS * 1000
        val span = spans.firstOrNull { at >= parse(it.startDateStr) && at < parse(it.endDateStr) }
        span?.playMills = span?.let { at - parse(it.startDateStr) } ?: 0
        playingSpan = span
        mLisenter?.onScrollChanged(ScrollType.IDLE, span)
    }

    private inner class StripView(context: Context) : View(context) {
        private val paint = Paint().apply { color = Color.parseColor("#4A90E2") }
        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.parseColor("#E0E0E0"))
            for (s in spans) {
                val x0 = (parse(s.startDateStr) - dayStart) / 1000f / PX_SECONDS
                val x1 = (parse(s.endDateStr) - dayStart) / 1000f / PX_SECONDS
                canvas.drawRect(x0, 0f, x1, height.toFloat(), paint)
            }
        }
    }

    companion object {
        const val PX_SECONDS = 30
        const val SECONDS_OF_DAY = 24 * 3600
        private val FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        fun parse(s: String): Long = try { FORMAT.parse(s)?.time ?: 0L } catch (e: Exception) { 0L }

        fun dayOf(s: String): Long = parse(s.take(10) + " 00:00:00")
    }
}
