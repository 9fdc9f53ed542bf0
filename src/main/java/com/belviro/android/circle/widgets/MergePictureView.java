/*
 * Builds a square collage from a list of image strings, placing one to four ImageViews inside
 * nested horizontal and vertical LinearLayouts. setImagesList stores the list, rebuilds the four
 * LayoutParams from the static MAX_WIDTH and then recreates the children. onMeasure fills
 * MAX_WIDTH from the first width spec that yields a nonzero size and calls setImagesList again, so
 * children first built at width 0 get real sizes. Because MAX_WIDTH is static, every instance in
 * the process shares the first width measured. Images are loaded through ImageLoadUtil and cropped
 * to fill their cells.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belviro.android.common.util.DiPUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 将最多4张图片拼合显示
 */
public class MergePictureView extends LinearLayout {
    /**
     * Replaced by reference in setImagesList, not copied. Only the first four entries are ever
     * shown, and an empty list leaves the view with no children.
     */
    private List<String> imagesList = new ArrayList<>();
    private LinearLayout.LayoutParams onePicPara;//1个图片时的参数
    private LinearLayout.LayoutParams twoPicPara;//半宽半高
    /**
     * Used for both columns in the two-image case, and for the left image and the right column in
     * the three-image case.
     */
    private LinearLayout.LayoutParams threePicPare;//半宽全高
    private LinearLayout.LayoutParams fourPicPare;//4个图片时每一行的参数
    /**
     * One dip in pixels. Only the inner edge of each cell gets this padding, so two neighbouring
     * images are separated by twice this value and the outer edges get none.
     */
    private int pxImagePadding;

    //控件宽度
    public static int MAX_WIDTH = 0;

    public MergePictureView(Context context) {
        super(context);
        pxImagePadding = DiPUtils.dip2px(getContext(), 1);
    }

    public MergePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxImagePadding = DiPUtils.dip2px(getContext(), 1);
    }

    public MergePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pxImagePadding = DiPUtils.dip2px(getContext(), 1);
    }

    /**
     * May be called before the first measure. The children are then built with 0-sized params and
     * rebuilt once onMeasure has a width.
     */
    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
        initImageLayoutParams();
        initView();
    }

    /**
     * With MAX_WIDTH 600 this gives a 600x600 single picture, 300x300 half cells, 300x600
     * half-width columns and 600x300 full-width rows. Integer division drops an odd pixel, so 601
     * gives 300.
     */
    private void initImageLayoutParams() {
        onePicPara = new LinearLayout.LayoutParams(MAX_WIDTH, MAX_WIDTH);
        twoPicPara = new LinearLayout.LayoutParams(MAX_WIDTH / 2, MAX_WIDTH / 2);
        threePicPare = new LinearLayout.LayoutParams(MAX_WIDTH / 2, MAX_WIDTH );
        fourPicPare = new LinearLayout.LayoutParams(MAX_WIDTH, MAX_WIDTH / 2);
    }

    /**
     * Clears and rebuilds all children on every call, choosing the layout by list size: one full
     * square, two side-by-side columns, three as a left column plus a right column of two stacked
     * cells, or four or more as two rows of two.
     */
    private void initView() {
        // Reset on each call because the four-image branch switches this view to vertical.
        this.setOrientation(LinearLayout.HORIZONTAL);
        removeAllViews();
        if (imagesList.size() == 1) {
            ImageView iv_image = new ImageView(getContext());
            iv_image.setLayoutParams(onePicPara);
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0),iv_image);
            this.addView(iv_image);
        } else if (imagesList.size() == 2) {
            ImageView iv_image = new ImageView(getContext());
            iv_image.setLayoutParams(threePicPare);
            iv_image.setPadding(0,0,pxImagePadding,0);
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0),iv_image);
            this.addView(iv_image);
            ImageView iv_image2 = new ImageView(getContext());
            iv_image2.setLayoutParams(threePicPare);
            iv_image2.setPadding(pxImagePadding,0,0,0);
            iv_image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(1),iv_image2);
            this.addView(iv_image2);
        } else if (imagesList.size() == 3) {

            ImageView iv_image = new ImageView(getContext());
            iv_image.setLayoutParams(threePicPare);
            iv_image.setPadding(0,0,pxImagePadding,0);
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0), iv_image);
            this.addView(iv_image);

            // Wraps two half cells so that together they match the full height of the left image.
            LinearLayout rightllContainer = new LinearLayout(getContext());
            rightllContainer.setOrientation(VERTICAL);
            rightllContainer.setLayoutParams(threePicPare);
            rightllContainer.setPadding(pxImagePadding,0,0,0);
            ImageView iv_image2 = new ImageView(getContext());
            iv_image2.setLayoutParams(twoPicPara);
            iv_image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_image2.setPadding(0,0,0,pxImagePadding);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(1),iv_image2);
            rightllContainer.addView(iv_image2);
            ImageView iv_image3 = new ImageView(getContext());
            iv_image3.setLayoutParams(twoPicPara);
            iv_image3.setPadding(0,pxImagePadding,0,0);
            iv_image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(2),iv_image3);
            rightllContainer.addView(iv_image3);
            this.addView(rightllContainer);

        } else if (imagesList.size() > 3) {
            // Vertical so that the two row containers stack one above the other.
            this.setOrientation(LinearLayout.VERTICAL);

            //上面两张
            LinearLayout topLayout = new LinearLayout(getContext());
            topLayout.setOrientation(LinearLayout.HORIZONTAL);
            topLayout.setPadding(0, 0, 0, pxImagePadding);
            topLayout.setLayoutParams(fourPicPare);

            ImageView iv_image1 = new ImageView(getContext());
            iv_image1.setLayoutParams(twoPicPara);
            iv_image1.setPadding(0, 0, pxImagePadding, 0);
            iv_image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0), iv_image1);
            topLayout.addView(iv_image1);
            ImageView iv_image2 = new ImageView(getContext());
            iv_image2.setLayoutParams(twoPicPara);
            iv_image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_image2.setPadding(pxImagePadding, 0, 0, 0);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(1),iv_image2);
            topLayout.addView(iv_image2);
            this.addView(topLayout);

            //下面两张
            LinearLayout bottomLayout = new LinearLayout(getContext());
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            bottomLayout.setLayoutParams(fourPicPare);
            bottomLayout.setPadding(0, pxImagePadding, 0, 0);

            ImageView iv_image3 = new ImageView(getContext());
            iv_image3.setLayoutParams(twoPicPara);
            iv_image3.setPadding(0, 0, pxImagePadding, 0);
            iv_image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(2), iv_image3);
            bottomLayout.addView(iv_image3);
            ImageView iv_image4 = new ImageView(getContext());
            iv_image4.setLayoutParams(twoPicPara);
            iv_image4.setPadding(pxImagePadding, 0, 0, 0);
            iv_image4.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(3),iv_image4);
            bottomLayout.addView(iv_image4);
            this.addView(bottomLayout);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The rebuild happens only while the shared width is still unknown, and it runs before
        // super.onMeasure so the new children are the ones measured.
        if (MAX_WIDTH == 0) {
            int widthMeasureSpeCurrent = widthMeasureSpec;
            MAX_WIDTH = measureWidth(widthMeasureSpeCurrent);
            // Skipped for an empty list, since no children would be built.
            if (imagesList != null && imagesList.size() > 0) {
                setImagesList(imagesList);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * EXACTLY, which covers match_parent or a fixed size, returns the spec size. UNSPECIFIED keeps
     * the initial 0, which leaves MAX_WIDTH at 0 so the next measure pass tries again.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {// match_parent , accurate
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {// wrap_content
            result = Math.min(result, specSize);
        }
        return result;
    }
}
