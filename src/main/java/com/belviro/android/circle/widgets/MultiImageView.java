/*
 * Lays out a post's picture URLs as square ImageViews once the available width is known. Either a
 * posted runnable or the first measure provides the width. initView then builds one large cell, or
 * rows of cells inside nested horizontal LinearLayouts. Glide loads each URL, and each view
 * reports its index when clicked.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post: one picture at two thirds of the width, otherwise rows of three
 * (two for four pictures) square cells. A tap reports the picture's index.
 */
public class MultiImageView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int GAP_DP = 4;

    private List<String> imagesList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Zero until a width is found; once set it is kept, and later lists are laid out at once with
     * it.
     */
    private int maxWidth;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<String> lists) {
        // The list is copied, so later changes to the caller's list do not affect the views.
        imagesList = lists == null ? new ArrayList<String>() : new ArrayList<>(lists);
        if (maxWidth > 0) {
            initView();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    // After the post, the view's own width is used, or the screen width if the
                    // view still has none.
                    maxWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                    initView();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure with a known width sets maxWidth without padding and builds the views
        // if a list is waiting and none were built.
        if (maxWidth == 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0) {
                maxWidth = width - getPaddingLeft() - getPaddingRight();
                if (!imagesList.isEmpty() && getChildCount() == 0) {
                    initView();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        // Old views are removed first, so calling this more than once only rebuilds.
        removeAllViews();
        if (imagesList.isEmpty() || maxWidth <= 0) {
            return;
        }
        int gap = Math.round(GAP_DP * getResources().getDisplayMetrics().density);
        if (imagesList.size() == 1) {
            // A single picture is a square of two thirds of the width, for example 600px for a
            // width of 900px.
            int size = maxWidth * 2 / 3;
            addView(createImageView(0, size));
            return;
        }
        // Four pictures form a 2x2 grid, and any other count fills rows of three. The cell is
        // always a third of the width minus two gaps, so 900px at density 3 gives a 12px gap and a
        // 292px cell.
        int columns = imagesList.size() == 4 ? 2 : 3;
        int cell = (maxWidth - gap * 2) / 3;
        LinearLayout row = null;
        for (int i = 0; i < imagesList.size(); i++) {
            // A new row starts at every multiple of the column count, and every row but the first
            // has a top gap. For example, five pictures make rows of three and two.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            ImageView imageView = createImageView(i, cell);
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            // Every cell except the first in a row gets a left gap.
            if (i % columns > 0) params.leftMargin = gap;
            row.addView(imageView, params);
        }
    }

    private ImageView createImageView(final int position, int size) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // These LinearLayout params are read back in initView and passed to the row, so cells keep
        // their square size.
        imageView.setLayoutParams(new LayoutParams(size, size));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Each cell loads the URL at its own index.
        Glide.with(getContext()).load(imagesList.get(position)).into(imageView);
        return imageView;
    }
}
