/*
 * Paints a translucent black mask over the whole view except a centred rectangle, strokes that
 * rectangle in white, and reports its bounds as whole pixels. The rectangle is recomputed on every
 * size change, top offset change or ratio and width share change, so the crop getters always match
 * the last layout. Before the first onSizeChanged the width and height are 0, so the frame has
 * zero size.
 */
package com.belviro.kotlin.buscard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Darkens the camera preview outside a centred frame the card should fill; the frame's bounds (in
 * this view's pixels) are what the shot is cropped to.
 */
class RectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    /**
     * Pixels added to the frame's vertically centred top; a negative value moves the frame up, and
     * the left edge stays centred.
     */
    private var topOffset = 0
    private var ratioW = 4
    private var ratioH = 3
    private var percent = 0.8f
    private val frame = RectF()
    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    fun setTopOffset(offset: Int) {
        topOffset = offset
        computeFrame()
        invalidate()
    }

    /** The frame is ratioW:ratioH and percent of the view's width wide. */
    fun setRatioAndPercentOfScreen(ratioW: Int, ratioH: Int, percent: Float) {
        this.ratioW = ratioW
        this.ratioH = ratioH
        this.percent = percent
        computeFrame()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeFrame()
    }

    private fun computeFrame() {
        val fw = width * percent
        // Example: width 1000, percent 0.8 and ratio 4:3 give fw 800 and fh 600; in a 1000x1800
        // view with offset 0 the frame runs left 100, top 600, right 900, bottom 1200. A ratioW of
        // 0 makes the float height infinite or NaN.
        val fh = fw * ratioH / ratioW
        val left = (width - fw) / 2
        val top = (height - fh) / 2 + topOffset
        frame.set(left, top, left + fw, top + fh)
    }

    /**
     * Each crop getter truncates toward zero, so an edge at 100.7 reports 100.
     */
    fun getCropLeft(): Int = frame.left.toInt()
    fun getCropTop(): Int = frame.top.toInt()
    fun getCropWidth(): Int = frame.width().toInt()
    fun getCropHeight(): Int = frame.height().toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path().apply {
            // With EVEN_ODD, the area inside both rectangles (the frame) counts as outside the
            // path, so the mask fills only around the frame and leaves a clear hole.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(frame, Path.Direction.CW)
        }
        canvas.drawPath(path, maskPaint)
        canvas.drawRect(frame, linePaint)
    }
}
