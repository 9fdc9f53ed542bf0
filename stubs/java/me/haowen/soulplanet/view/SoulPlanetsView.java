// Small working replacement for the SoulPlanet module's me.haowen.soulplanet.view.SoulPlanetsView:
// places the adapter's views on a sphere (evenly spread points, projected to the view, farther ones
// smaller and fainter) and reports taps on them. The sphere does not spin.
package me.haowen.soulplanet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.haowen.soulplanet.adapter.PlanetAdapter;

public class SoulPlanetsView extends ViewGroup {

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private PlanetAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private int barHeight;
    private int screenHeight;

    public SoulPlanetsView(Context context) {
        super(context);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenAndBarHeight(int barHeight, int screenHeight) {
        this.barHeight = barHeight;
        this.screenHeight = screenHeight;
        requestLayout();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setAdapter(PlanetAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataSetChangeListener(new PlanetAdapter.OnDataSetChangeListener() {
            @Override
            public void onChange() {
                rebuild();
            }
        });
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(getContext(), i, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onItemClick(SoulPlanetsView.this, child, position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = screenHeight > barHeight ? screenHeight - barHeight : width;
        }
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        double golden = Math.PI * (3 - Math.sqrt(5));
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            double y = n == 1 ? 0 : 1 - 2.0 * i / (n - 1);
            double ring = Math.sqrt(Math.max(0, 1 - y * y));
            double theta = golden * i;
            double x = Math.cos(theta) * ring;
            double z = Math.sin(theta) * ring;
            float depth = (float) ((z + 2) / 3);
            child.setScaleX(depth);
            child.setScaleY(depth);
            child.setAlpha(0.4f + 0.6f * depth);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int px = (int) (cx + x * radius - w / 2f);
            int py = (int) (cy + y * radius - h / 2f);
            child.layout(px, py, px + w, py + h);
        }
    }
}
