/*
 * Clips the layout and all its children to the largest circle centred in its measured bounds.
 * onMeasure rebuilds the circular path after every measure pass, and draw clips the canvas to that
 * path before drawing. The clip therefore follows the most recent measurement. Every constructor
 * routes through init, which creates the path and centre point.
 */
package com.belviro.android.hmt.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class CircleConstraintLayout : ConstraintLayout {

    var mCirclePath: Path? = null
    private var widthSize = 0
    private var heightSize = 0
    private var centerPoint: Point? = null
    private var radius = 0f

    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs, defStyleAttr, defStyleRes)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The attributes and style arguments are not read, and no styled attributes exist.
        mCirclePath = Path()
        centerPoint = Point()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = measuredWidth
        val heightSize = measuredHeight
        centerPoint?.apply {
            // For a 300x200 measured size the centre is (150, 100) and the radius is 100.
            x = widthSize shr 1
            y = heightSize shr 1
            // The smaller half-dimension is used so the circle fits inside both sides. The shift
            // floors odd sizes, so a width of 301 gives x = 150.
            radius = (if (x > y) y else x).toFloat()
        }
        if (mCirclePath != null) {
            mCirclePath!!.reset()
            // The circle is centred at centerPoint. For 300x200 it spans x 50..250.
            mCirclePath!!.addCircle(
                centerPoint!!.x.toFloat(),
                centerPoint!!.y.toFloat(),
                radius,
                Path.Direction.CCW
            )
        }
        // The sizes measured by super are kept.
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun draw(canvas: Canvas) {
        if (mCirclePath != null) {
            // From API 26 the single-argument clipPath intersects with the current clip. Below it,
            // Region.Op.REPLACE sets the clip to the circle alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(mCirclePath!!)
            } else {
                canvas.clipPath(mCirclePath!!, Region.Op.REPLACE)
            }
        }
        // Clipping first means the background, content and children are all drawn only inside the
        // circle.
        super.draw(canvas)
    }
}
