/*
 * Sets the spacing around each item in the agricultural home grid, choosing gaps from the item
 * type that AgriMainAdapter assigns. It also tells the base decoration which item type is the
 * pinned header and which types are its children.
 */
package com.belviro.android.agricultural.index.adapter;

import android.graphics.Rect;

import org.xutils.common.util.LogUtil;

public class AgriItemDecoration extends BaseSpaceDecoration {

    @Override
    public void getItemOffsets(Rect outRect, int position, int itemType, boolean firstColumn, boolean lastColumn) {
        int space = 4;
        int side = 10;
        if (itemType == AgriMainAdapter.ITEM_CATEGORY) {
            // Category cells alternate. Odd positions such as 1, 3 and 5 get a 4 px right gap, and
            // even positions get none. Every category cell has a 4 px bottom gap.
            if (position == 1 || (position - 1) % 2 == 0) {
                outRect.left = 0;
                outRect.right = space;
                outRect.bottom = space;
                outRect.top = 0;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = space;
                outRect.top = 0;
            }

        } else if (itemType == AgriMainAdapter.ITEM_BRAND) {
            // Brand cells use side = 10. The first column gets 20 on the left, the last column
            // gets 20 on the right, and middle columns get 10 on each side. All brand cells have a
            // 10 bottom gap.
            if (firstColumn) {
                outRect.left = 2 * side;
                outRect.right = 0;

            } else if (lastColumn) {
                outRect.left = 0;
                outRect.right = side * 2;
            } else {
                outRect.left = side;
                outRect.right = side;
            }
            outRect.bottom = side;
            outRect.top = 0;
            // Logs the chosen offsets at error level on every call for a brand cell.
            LogUtil.e("position---" + position + ",left---" + outRect.left + ",right---" + outRect.right);

        } else if (itemType == AgriMainAdapter.ITEM_HELP_POOR) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 4 * space;
            outRect.top = 0;
        } else if (itemType == AgriMainAdapter.ITEM_DISTANCE) {
            outRect.left = 24;
            outRect.right = 24;
            outRect.bottom = 4 * space;
            outRect.top = 0;
        }
    }

    @Override
    public boolean isPinnedHeaderType(int itemType) {
        return itemType == AgriMainAdapter.ITEM_TOP_VIEW;
    }

    @Override
    public boolean isPinnedChildType(int itemType) {
        return itemType == AgriMainAdapter.ITEM_CATEGORY || itemType == AgriMainAdapter.ITEM_BRAND
                || itemType == AgriMainAdapter.ITEM_HELP_POOR || itemType == AgriMainAdapter.ITEM_DISTANCE;
    }
}
