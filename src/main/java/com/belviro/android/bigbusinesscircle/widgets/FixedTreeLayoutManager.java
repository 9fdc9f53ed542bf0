/*
 * Places a RecyclerView's items at twenty fixed tree positions scaled to the screen width, with no
 * scrolling. The constructor builds the slot list once through circle and getTreePoints.
 * onLayoutChildren then binds each visible adapter position to the slot with the same index, sizes
 * the view to that slot's rectangle, and hands off to fillLayout, which adds and positions the
 * bound views. The slots hold the bound view between these two steps, so fillLayout must run after
 * the binding loop in the same pass. Positions at or beyond the slot count are never placed.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FixedTreeLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = FixedTreeLayoutManager.class.getSimpleName();
    final FixedTreeLayoutManager self = this;
    /**
     * One slot per adapter position, in index order. The list is assigned only in the constructor,
     * using the screen width at that moment.
     */
    private List<TreeApple> mTreeApples = new ArrayList<>();
    public FixedTreeLayoutManager(boolean flag) {
        // Lets the RecyclerView take its size from this layout when its own size is wrap_content.
        setAutoMeasureEnabled(true);
        int itemWidth = ScreenUtils.getScreenWidth();
        mTreeApples = circle(itemWidth,flag);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d(TAG, "onLayoutChildren");
        // Removes every current child so the pass starts empty; the views come back from the
        // recycler below.
        removeAllViews();
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass with no attached children returns before any binding; fillLayout skips
        // pre-layout in any case.
        if (getChildCount() == 0 && state.isPreLayout()){
            return;
        }
        detachAndScrapAttachedViews(recycler);
        for(int i = 0; i<getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // GONE views are not sized, and their slot's view is cleared below, so fillLayout
            // skips that slot.
            if(View.GONE != child.getVisibility()){
                measureChildWithMargins(child, 0, 0);
                int mIndex = i;
                if(mIndex < mTreeApples.size()) {
                    TreeApple circleItem = mTreeApples.get(mIndex);
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    // Forces the view to the slot size, rounded up. For example, on a
                    // 1080-pixel-wide screen scale is 2.88, so the first slot's 38.5-unit side
                    // becomes 110.88 and the view gets 111 pixels.
                    lp.width = (int) Math.ceil(circleItem.getRect().width());
                    lp.height = (int) Math.ceil(circleItem.getRect().height());
                    child.setLayoutParams(lp);
                    // fillLayout reads the view back from the slot, not from the recycler.
                    circleItem.setView(child);
                }
            } else if (i < mTreeApples.size()) {
                mTreeApples.get(i).setView(null);
            }
        }
        fillLayout(recycler, state);

    }
    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++){
            // items beyond the fixed tree positions are not laid out
            if(i <= mTreeApples.size()-1) {
                TreeApple circleItem = mTreeApples.get(i);
                View view = circleItem.getView();
                if (view == null) {
                    continue;
                }
                measureChildWithMargins(view, 0, 0);
                // The view was scrapped or newly obtained in onLayoutChildren, so it must be added
                // again before it can be laid out.
                addView(view);
                RectF recF = circleItem.getRect();
                // Each edge is rounded up on its own. At scale 2.88 the first slot's left of 63.36
                // becomes 64, and its right of 63.36 + 110.88 = 174.24 becomes 175.
                layoutDecoratedWithMargins(view,
                        (int) Math.ceil(recF.left),
                        (int) Math.ceil(recF.top),
                        (int) Math.ceil(recF.right),
                        (int) Math.ceil(recF.bottom));
            }
        }

    }
    /** 计算树结构的位置 */
    private List<TreeApple> circle(int itemWidth, boolean flag){
        return getTreePoints(itemWidth, flag);
    }
    public List<TreeApple> getTreePoints(int itemWidth, boolean flag) {

        // Coordinates are in a 375-unit-wide design and are multiplied by the screen-width ratio.
        // flag picks one of two top values per slot; the left edge and the size stay the same.
        float scale = itemWidth/375.0f;
        List<TreeApple> mTreeApples = new ArrayList<>();
        TreeApple mTreeApple;
        // The order of slots here is the adapter position order. The last two arguments are the
        // slot's width and height, and the rectangle is left and top plus those sizes.
        mTreeApple = new TreeApple(22*scale,  (flag?192.5f*scale:70.5f*scale), 314*scale,192.5f*scale, 77f/2*scale, 77f/2*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(9*scale, (flag?134.f:133.f)*scale, 332*scale, 134.f*scale,34.2f*scale, 34.2f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(58*scale, (flag?148.5f:117.f)*scale, 281*scale,148.5f*scale, 35.9f*scale, 35.9f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(64f*scale, (flag?188.f:68.f)*scale, 265.5f*scale, 188.f*scale, 45.3f*scale, 45.3f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(82*scale, (flag?97.f:159.f)*scale, 247.5f*scale, 97.f*scale, 45.3f*scale, 45.3f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(84.f*scale, (flag?239.f:26.5f)*scale, 255*scale, 239.f*scale, 35.9f*scale, 35.9f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(104.5f*scale, (flag?145.f:122.f)*scale, 236.5f*scale, 145.f*scale, 34.2f*scale, 34.2f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(114*scale, (flag?201.f:57.5f)*scale, 218.5f*scale, 201.f*scale, 42.7f*scale, 42.7f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(143.5f*scale, (flag?239.5f:27.5f)*scale, 197.5f*scale, 239.5f*scale, 34.2f*scale, 34.2f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(152.f*scale, (flag?173.5f:82.5f)*scale, 177.5f*scale, 173.5f*scale, 45.3f*scale, 45.3f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(172.5f*scale, (flag?135.f:127.f)*scale, 163.f*scale, 135.f*scale, 39.3f*scale, 39.3f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(179.5f*scale, (flag?217.f:39.f)*scale, 150*scale, 217.f*scale, 45.3f*scale, 45.3f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(227.5f*scale, (flag?164.5f:98.5f)*scale, 109f*scale, 164.5f*scale, 38.4f*scale, 38.4f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(223.f*scale, (flag?116.5f:146.5f)*scale, 113.5f*scale, 116.5f*scale, 77f/2*scale, 77f/2*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(264.5f*scale, (flag?232.5f:33.f)*scale, 74.5f*scale, 232.5f*scale,35.9f*scale, 35.9f*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(251.f*scale, (flag?198.f:70.f)*scale, 90.5f*scale, 198.f*scale, 66.6f/2*scale, 66.6f/2*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(263.5f*scale, (flag?147.f:121.f)*scale, 78*scale, 147.f*scale, 66.6f/2*scale, 66.6f/2*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(287.5f*scale, (flag?187.f:57.f)*scale, 30.5f*scale, 187.f*scale, 114.6f/2*scale, 114.6f/2*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(292*scale, (flag?102.5f:153.f)*scale, 37.5f*scale, 102.5f*scale, 92f/2*scale, 92f/2*scale);
        mTreeApples.add(mTreeApple);

        mTreeApple = new TreeApple(328.5f*scale, (flag?149.5f:118.5f)*scale, 13*scale, 149.5f*scale, 66.6f/2*scale, 66.6f/2*scale);
        mTreeApples.add(mTreeApple);

        return mTreeApples;
    }
    /**
     * One slot: a rectangle in layout pixels plus the view bound to it, or null once its adapter
     * position turns out GONE.
     */
    public class TreeApple {
        public double width;
        public double height;
        public View view;
        RectF rectIn;

        public TreeApple(float left, float top, float rigth, float bottom, float width, float height) {
            rectIn = new RectF();
            rectIn.left = left;
            rectIn.top = top;
            rectIn.right = left+width;
            rectIn.bottom = top+height;
            // width and height copy the rectangle size at construction; setWidth and setHeight
            // change only these fields, not rectIn.
            this.width = width;
            this.height = height;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public RectF getRect(){
            return rectIn;
        }
    };
}
