/*
 * Lays out RecyclerView items at random, each item sized to the bounding square of a circle that
 * overlaps no other circle inside the padded area. Each onLayoutChildren pass clears all views,
 * reads the size and padding, and draws up to 20 new circles through circle. It then resizes each
 * visible item to its square, and fillLayout attaches the item and positions it offset by the
 * padding. Positions are redrawn on every layout pass. Items whose index has no circle are not
 * laid out.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TreeLayoutManager extends RecyclerView.LayoutManager {

    private static final String TAG = TreeLayoutManager.class.getSimpleName();
    final TreeLayoutManager self = this;
    /**
     * 横向整个布局的大小
     */
    protected int width;
    /**
     * 纵向整个布局的大小
     */
    protected int height;

    /**
     * 私有属性
     */
    private int left;
    private int right;
    private int top;
    private int bottom;

    /**
     * 实际的减去padding占用的布局宽高
     */
    private int maxCount;  // 随机尝试的次数
    /**
     * Width and height of the area inside the padding. circle checks every square against these
     * fields.
     */
    private int usedMaxWidth;
    private int usedMaxHeight;

    private int circleCount = 0; // 当前已经切了几个
    /**
     * Index i holds the square for adapter position i.
     */
    private List<TreeApple> mTreeApples = new ArrayList<>();


    public TreeLayoutManager() {
        //开启这个属性，会继续调用 onMesure，测量宽高
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // The width and height are replaced by the square's size in onLayoutChildren.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d(TAG, "onLayoutChildren");

        /* 清除之前切分的记录 */
        mTreeApples.clear();
        removeAllViews();
        //如果 RecyclerView 没有任何内容，直接返回，进行清空操作
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        //如果RecyclerView的内容不为空，并且子View数量为 0，并且是复用预测布局，那么直接返回
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }


        //将所有的附属的View,放入一个废弃的缓存中（这里面保存的内容不会重新走流程，就是直接将自己注册进去，所以只是缓存）
        detachAndScrapAttachedViews(recycler);

        // For the same reason, this branch runs on every pass, so size and padding are read again
        // each time.
        if (getChildCount() == 0) {//第一次布局走这里
            width = getWidth();
            height = getHeight();
            left = getPaddingLeft();
            right = getPaddingRight();
            top = getPaddingTop();
            bottom = getPaddingBottom();

            //计算Padding值，实际占用的布局宽高
            usedMaxWidth = width - left - right;
            usedMaxHeight = height - top - bottom;
        }

        // Example: a 1000 px usable width gives 50, so circle draws radii from 45 up to just under
        // 51 and the squares are about 90 to 102 px wide.
        int usedMaxRandRadius = usedMaxWidth / 20;

        mTreeApples = circle(usedMaxWidth, usedMaxHeight, usedMaxRandRadius - 5, usedMaxRandRadius, 20);

        // 遍历所有的Item
        for (int i = 0; i < getItemCount(); i++) {
            Log.d(TAG, "index:" + i);
            View childView = recycler.getViewForPosition(i);
            // A GONE item keeps its index but gets no view, so its square stays empty and
            // fillLayout skips it.
            if (View.GONE == childView.getVisibility()) {
                continue;
            }

            // Items beyond the number of circles found get no square and are not laid out.
            if (i > mTreeApples.size() - 1) continue;

            //将View进行测量
            measureChildWithMargins(childView, 0, 0);

            int childWidth = getDecoratedMeasuredWidth(childView);
            int childHeight = getDecoratedMeasuredHeight(childView);
            Log.e("childView", "width:" + childWidth + ",height" + childHeight);

            TreeApple treeApple = mTreeApples.get(i);

            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            // Setting the layout params to the square's exact size makes measureChildWithMargins
            // in fillLayout measure the item to that square.
            layoutParams.width = treeApple.getRect().width();
            layoutParams.height = treeApple.getRect().height();
            childView.setLayoutParams(layoutParams);

            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();
            Log.e("setLayoutParams", "width:" + childWidth + ",height" + childHeight);

            treeApple.setView(childView);

        }

        //按切分好的位置摆放子View
        fillLayout(recycler, state);

    }

    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //如果RecyclerView没有任何内容，直接返回不布局
        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }

        for (int i = 0; i < getItemCount(); i++) {
            if (i > mTreeApples.size() - 1) break;

            TreeApple treeApple = mTreeApples.get(i);
            View view = treeApple.getView();
            // The view is null for GONE items, which never received one.
            if (view == null) continue;

            //将View进行测量
            measureChildWithMargins(view, 0, 0);

            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            Log.e("fillLayout", "width:" + childWidth + ",height" + childHeight);

            addView(view);
            Rect rect = treeApple.getRect();
            // The rect is relative to the padded area, so the padding is added back; for a left
            // padding of 16, rect.left = 30 places the view at x = 46.
            this.layoutDecoratedWithMargins(view, rect.left + left, rect.top + top, rect.right + left, rect.bottom + top);
        }
    }

    /**
     * Draws a random center and radius, and keeps the circle if its square fits and it overlaps no
     * kept circle. Tries are capped at 20000, including those for the first circle.
     */
    private List<TreeApple> circle(int maxWidth, int maxHeight, int minR, int maxR, int count) {
        Log.e("apple", "MaxR:" + maxR + "，minR:" + minR + ",width" + maxWidth + ",height" + maxHeight);
        List<TreeApple> appleList = new ArrayList<>();
        maxCount = 0;
        circleCount = 0;
        while (true) {
            maxCount++;
            // The centre can fall anywhere in the area; the bounds checks below reject squares
            // that stick out.
            double pointX = Math.random() * maxWidth;
            double pointY = Math.random() * maxHeight;
            // The radius ranges from minR up to, but not including, maxR + 1.
            double pointR = Math.random() * (maxR - minR + 1) + minR;

            if (circleCount != 0) {
                int judge = 0;
                for (int i = 0; i < appleList.size(); i++) {
                    TreeApple tempApple = appleList.get(i);
                    // A negative value means the centres are closer than the sum of the radii, so
                    // the circles overlap. With radii 45 and 50, centres 100 apart give 10000 -
                    // 9025 = 975 and are kept, while centres 90 apart give 8100 - 9025 < 0 and are
                    // rejected. Circles that exactly touch are kept.
                    double temp = (Math.pow(Math.abs(pointX - tempApple.pointX), 2)
                            + Math.pow(Math.abs(pointY - tempApple.pointY), 2)
                            - Math.pow(Math.abs(tempApple.pointR + pointR), 2));
                    if (temp < 0) {
                        judge++;
                        break;
                    }
                }

                if (judge == 0) {     //不相切或者相交，可以画圆

                    Rect rect = new Rect();
                    // Rounding every edge up keeps the four edges consistent with one another.
                    rect.set((int) Math.ceil(pointX - pointR),
                            (int) Math.ceil(pointY - pointR),
                            (int) Math.ceil(pointX + pointR),
                            (int) Math.ceil(pointY + pointR));

                    // 移除 边界上的切点
                    if (rect.left < 0) continue;
                    if (rect.top < 0) continue;
                    if (rect.right > usedMaxWidth) continue;
                    if (rect.bottom > usedMaxHeight) continue;


                    TreeApple treeApple = new TreeApple(rect, pointX, pointY, pointR);
                    appleList.add(treeApple);
                    Log.e("apple", "R:" + pointR + "，Rect:" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);

                    circleCount++;
                }

                // Stops when count circles are kept or once more than 20000 draws have been made,
                // returning however many circles fit.
                if (circleCount != count && maxCount <= 20000) continue;

                Log.e("maxCount", "appleSize:" + appleList.size() +
                        ",maxCount:" + maxCount);

                return appleList;

            } else {
                //点集合为0，
                if (maxCount > 20000) return appleList;
                Rect rect = new Rect();
                rect.set((int) Math.ceil(pointX - pointR),
                        (int) Math.ceil(pointY - pointR),
                        (int) Math.ceil(pointX + pointR),
                        (int) Math.ceil(pointY + pointR));

                // 移除 边界上的切点
                if (rect.left < 0) continue;
                if (rect.top < 0) continue;
                if (rect.right > usedMaxWidth) continue;
                if (rect.bottom > usedMaxHeight) continue;

                TreeApple treeApple = new TreeApple(rect, pointX, pointY, pointR);
                appleList.add(treeApple);
                circleCount++;
                Log.e("apple", "R:" + pointR + "，Rect:" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);
            }
        }
    }

    /**
     * Inner (non-static) class pairing one circle's centre, radius and bounding square with the
     * item view placed in that square.
     */
    public class TreeApple {

        Rect rect;
        public double pointX;
        public double pointY;
        public double pointR;

        public View view;

        public TreeApple(Rect rect, double x, double y, double r) {
            this.rect = rect;
            this.pointX = x;
            this.pointY = y;
            this.pointR = r;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
