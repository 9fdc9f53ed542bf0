/*
 * Clips everything the image view draws, background included, to the overlap of a full-width band
 * along the top edge and a circle, so only a curved strip at the top stays visible. Each onMeasure
 * rebuilds both paths from the measured size, and draw applies them before the superclass draws,
 * so a measure pass must come before the first useful draw.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 将图片裁剪为以较短边一半为半径的圆与顶部条形区域（高为半径的一半）的交集
 */
public class ArcImageView extends AppCompatImageView {

    /**
     * Half of the shorter measured side; it is the circle's radius and, halved again, the band's
     * height.
     */
    private int radius;
    private Path clipPath;
    private Path clipCircle;
    private Point centerPoint;
    Paint paintArc;

    public ArcImageView(Context context) {
        super(context);
        init();
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        clipPath = new Path();
        clipCircle = new Path();
        centerPoint = new Point();
        paintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintArc.setAntiAlias(true);
        paintArc.setColor(Color.RED);
        paintArc.setStrokeWidth(3);
        paintArc.setStyle(Paint.Style.FILL);
        paintArc.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        centerPoint.x = w >> 1;
        centerPoint.y = h >> 1;
        // For example, w=400 and h=300 give centre (200,150), radius 150, a band from y=0 to y=75
        // and a circle centred at (150,150).
        radius = centerPoint.x > centerPoint.y ? centerPoint.y : centerPoint.x;
        Log.e("CameraPreview", "onMeasure: "+centerPoint.toString() );
        clipPath.reset();
        // Integer division, so an odd radius such as 75 gives a band 37 pixels tall.
        clipPath.addRect(new RectF(0, 0, w, radius/2), Path.Direction.CCW);
        clipCircle.reset();
        // The circle is centred at (radius, radius), not at centerPoint, so it touches the left
        // and top edges and sits at the left in a view wider than tall.
        clipCircle.addCircle(radius, radius, radius, Path.Direction.CCW);
        setMeasuredDimension(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Both branches intersect the current clip with the band and then the circle, so the order
        // of the two calls does not change the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            canvas.clipPath(clipPath);
            canvas.clipPath(clipCircle);
        }else {
            canvas.clipPath(clipPath);
            canvas.clipPath(clipCircle, Region.Op.INTERSECT);
        }
        // Clipping comes first so that the superclass's background and image drawing both stay
        // inside the strip.
        super.draw(canvas);
    }
}
