/*
 * Builds and places its cells in three steps: setUrlList copies the URLs and posts refresh,
 * refresh creates the RatioImageView children and sets mColumns, mRows and mSingleWidth, and
 * onMeasure and onLayout then size and place the children from those fields. Loading and taps are
 * left to the abstract displayImage, displayOneImage and onClickImage. The "+N" overlay is an
 * extra child that is tagged with the index of the cell it covers, so layout puts it on top of
 * that cell.
 */
package com.belviro.android.tradecircle.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine images in a 3-column grid (a 2x2 grid for four). One image is sized by the
 * subclass through displayOneImage. Without isShowAll the ninth cell shows "+N" for the images
 * beyond nine. A tap on a cell goes to onClickImage when clicks are enabled.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    protected Context mContext;
    /**
     * Gap in pixels, used in the cell-size formula and between rows and columns in layout.
     */
    private float mSpacing = 3;
    private int mColumns;
    private int mRows;
    /**
     * Side of one cell: half the width for one image, otherwise a third of the width less two
     * gaps; onMeasure sizes children from it.
     */
    private int mSingleWidth;
    private boolean mIsShowAll = false;
    private boolean mCanClick = true;
    /**
     * Never null: it starts empty and setUrlList always stores a new list.
     */
    private List<String> mUrlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        super(context);
        mContext = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setUrlList(List<String> urlList) {
        // A copy, so later changes to the caller's list have no effect until setUrlList is called
        // again.
        mUrlList = urlList == null ? new ArrayList<String>() : new ArrayList<>(urlList);
        requestLayout();
        // refresh runs later on the UI thread, not inside this call; if the view is still
        // unmeasured then, width() falls back to the screen width.
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Read only by refresh, so it takes effect at the next setUrlList.
     */
    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /**
     * onMeasure and onLayout read it at once, but mSingleWidth is only recomputed by refresh, so
     * set it before setUrlList.
     */
    public void setSpacing(float spacing) {
        mSpacing = spacing;
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    /**
     * Before the first measure the width is 0, so the screen width in pixels is used instead, with
     * no padding taken off.
     */
    private int width() {
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    private void refresh() {
        // Each call rebuilds every child, so the views of a previous list are dropped.
        removeAllViews();
        int size = mUrlList.size();
        if (size == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int parentWidth = width();
        if (size == 1) {
            mColumns = 1;
            mRows = 1;
            RatioImageView imageView = createImageView(0, mUrlList.get(0));
            addView(imageView);
            // The one image starts as a square of half the width, 540 for a 1080-pixel width;
            // displayOneImage may resize it through setOneImageLayoutParams.
            mSingleWidth = parentWidth / 2;
            setOneImageLayoutParams(imageView, mSingleWidth, mSingleWidth);
            // The subclass gets the full parentWidth to size against; returning true hands the
            // loading to displayImage.
            if (displayOneImage(imageView, mUrlList.get(0), parentWidth)) {
                displayImage(imageView, mUrlList.get(0));
            }
            return;
        }
        int shown = Math.min(size, MAX_COUNT);
        // Four images form a 2x2 block; every other count from 2 to 9 uses three columns.
        mColumns = shown == 4 ? 2 : 3;
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows, 9 give 3.
        mRows = (shown + mColumns - 1) / mColumns;
        // A third of the width less two gaps even in the 2x2 case: width 1080 and spacing 3 give
        // (1080 - 6) / 3 = 358.
        mSingleWidth = (int) ((parentWidth - mSpacing * 2) / 3);
        for (int i = 0; i < shown; i++) {
            RatioImageView imageView = createImageView(i, mUrlList.get(i));
            addView(imageView);
            displayImage(imageView, mUrlList.get(i));
            // Only at the ninth cell and only with more than nine URLs: 12 URLs show nine cells
            // with "+3" over the last.
            if (i == MAX_COUNT - 1 && size > MAX_COUNT && !mIsShowAll) {
                TextView more = new TextView(mContext);
                more.setText("+" + (size - MAX_COUNT));
                more.setTextColor(Color.WHITE);
                more.setTextSize(20);
                more.setGravity(Gravity.CENTER);
                more.setBackgroundColor(0x66000000);
                // The tag makes onLayout place the overlay at index 8 rather than at its child
                // index 9; added after the image, it is drawn above it.
                more.setTag(i);
                addView(more);
            }
        }
        // Children were added after the last measure, so another layout pass is requested.
        requestLayout();
    }

    private RatioImageView createImageView(final int i, final String url) {
        RatioImageView imageView = new RatioImageView(mContext);
        // The listener keeps the cell index and URL from build time but passes mUrlList as it is
        // at tap time.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so setCanClick also affects cells that are already built.
                if (mCanClick) {
                    onClickImage(i, url, mUrlList);
                }
            }
        });
        return imageView;
    }

    /** Sizes the single image of a one-image grid. */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        // Plain ViewGroup.LayoutParams, whose width and height onMeasure reads for the single
        // child.
        imageView.setLayoutParams(new LayoutParams(width, height));
        // Keeps mSingleWidth in step, so the fallback in onMeasure matches the size just set.
        mSingleWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width is taken as is, whatever the spec mode; only the height is worked out.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mUrlList.size() == 1 && getChildCount() > 0) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            // The child's own params win; a side that is 0, MATCH_PARENT or WRAP_CONTENT falls
            // back to mSingleWidth.
            int w = lp != null && lp.width > 0 ? lp.width : mSingleWidth;
            int h = lp != null && lp.height > 0 ? lp.height : mSingleWidth;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (mRows > 0) {
            // Until refresh has set mSingleWidth, the cell size comes from the width passed in.
            int cell = mSingleWidth > 0 ? mSingleWidth : (int) ((width - mSpacing * 2) / 3);
            for (int i = 0; i < getChildCount(); i++) {
                // Every child, the "+N" overlay included, is measured at the same square size.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // For 3 rows of 358 with spacing 3: 358 * 3 + 3 * 2 = 1080.
            height = (int) (cell * mRows + mSpacing * (mRows - 1));
        }
        // With no image and no rows the height is just the vertical padding.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Untagged children use their child index, which matches their cell index because the
            // one overlay is only ever added after the ninth and last image.
            int index = child.getTag() instanceof Integer ? (Integer) child.getTag() : i;
            // mColumns is 0 only before the first refresh; then every child is placed at the
            // top-left.
            int row = mColumns == 0 ? 0 : index / mColumns;
            int column = mColumns == 0 ? 0 : index % mColumns;
            // Steps by each child's measured size plus the gap, which lines up because all grid
            // cells share one size; in the 2x2 case index 3 lands at row 1, column 1.
            int left = (int) (getPaddingLeft() + column * (child.getMeasuredWidth() + mSpacing));
            int top = (int) (getPaddingTop() + row * (child.getMeasuredHeight() + mSpacing));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Shows a grid of one image; returns true to have it loaded by displayImage instead. */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    /**
     * Called for each cell of a grid of two or more, and for the single image when displayOneImage
     * returns true.
     */
    protected abstract void displayImage(RatioImageView imageView, String url);

    /**
     * position is the cell index, 0 to 8, or 0 for a single image; urlList is the grid's own copy
     * and may hold more than nine URLs.
     */
    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
