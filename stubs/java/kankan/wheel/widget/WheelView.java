/*
 * Small working replacement for the Android Wheel widget (kankan.wheel.widget, a local module not served here),
 * written from the app's calls: a vertical column showing the current item of its adapter in the middle with
 * its neighbours above and below. Dragging up or down moves the current item one step per item height;
 * scrolling and changing listeners are told as the original does.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private float lastY;
    private float dragRemainder;
    private boolean scrolling;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * Counts below 1 are raised to 1 in this stub, while the library's setVisibleItems stores the
     * count as given.
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * The animated flag is ignored in this stub: it jumps to the item at once and notifies
     * changing listeners once, unlike the library's WheelView, which scrolls there with an
     * animation when animated is true.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            rebuild();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) listener.onChanged(this, oldValue, newValue);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /** Fills the column with the items around the current one. */
    private void rebuild() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) old.add(getChildAt(i));
        removeAllViews();
        if (viewAdapter == null) return;
        int count = viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic && count > 0) index = ((index % count) + count) % count;
            View cached = old.isEmpty() ? null : old.remove(0);
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, cached, this) : viewAdapter.getEmptyItem(cached, this);
            if (item == null) {
                item = new View(getContext());
                item.setMinimumHeight(itemHeightGuess());
            }
            if (item.getParent() instanceof LinearLayout) ((LinearLayout) item.getParent()).removeView(item);
            item.setAlpha(i == 0 ? 1f : 0.5f);
            addView(item);
        }
    }

    private int itemHeightGuess() {
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    private int itemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) return getChildAt(0).getHeight();
        return itemHeightGuess();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getChildCount() / 2;
        if (getChildCount() > 0) {
            View mid = getChildAt(center);
            canvas.drawLine(0, mid.getTop(), getWidth(), mid.getTop(), linePaint);
            canvas.drawLine(0, mid.getBottom(), getWidth(), mid.getBottom(), linePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragRemainder = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingStarted(this);
                }
                // Unlike the library's wheel, which scrolls by pixel offset and flings on release,
                // this stub moves in whole items: each full item height of drag changes the
                // current item by one, the rest carries over to the next move, and a release adds
                // no fling.
                dragRemainder += event.getY() - lastY;
                lastY = event.getY();
                int step = itemHeight();
                while (dragRemainder >= step) {
                    dragRemainder -= step;
                    setCurrentItem(currentItem - 1);
                }
                while (dragRemainder <= -step) {
                    dragRemainder += step;
                    setCurrentItem(currentItem + 1);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scrolling && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle moves one step that way.
                    int center = getHeight() / 2;
                    int half = itemHeight() / 2;
                    if (event.getY() < center - half) setCurrentItem(currentItem - 1);
                    else if (event.getY() > center + half) setCurrentItem(currentItem + 1);
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingStarted(this);
                }
                scrolling = false;
                for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingFinished(this);
                break;
        }
        return true;
    }
}
