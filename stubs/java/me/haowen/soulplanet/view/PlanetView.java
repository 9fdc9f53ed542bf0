// Small working replacement for the SoulPlanet module's me.haowen.soulplanet.view.PlanetView: a
// coloured star dot with its sign (label) text under it.
package me.haowen.soulplanet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PlanetView extends View {
    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String sign = "";
    private boolean hasShadow;
    private int matchColor = Color.WHITE;

    public PlanetView(Context context) {
        this(context, null);
    }

    public PlanetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        starPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private static int opaque(int color) {
        return (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
    }

    public void setSign(String sign) {
        this.sign = sign == null ? "" : sign;
        invalidate();
    }

    public String getSign() {
        return sign;
    }

    public void setStarColor(int color) {
        starPaint.setColor(opaque(color));
        invalidate();
    }

    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }

    public void setMatchColor(int color) {
        matchColor = opaque(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 4f;
        canvas.drawCircle(w / 2f, r + 1, r, starPaint);
        if (hasShadow) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(matchColor);
            canvas.drawCircle(w / 2f, r + 1, r, ring);
        }
        canvas.drawText(sign, w / 2f, h - textPaint.descent(), textPaint);
    }
}
