/*
 * Lays out up to three image thumbnails in a horizontal row from a list of image addresses. A
 * single image keeps its aspect ratio and is capped at 180 dp tall. Two or three images become
 * squares one third of the row width. With more than three, the first two are shown and the third
 * is covered by a dark layer showing a "+N" count. The row width is learned in the first onMeasure
 * that receives an EXACTLY width, and that measure rebuilds the children so the squares get a real
 * size. Taps on the three positions go to onClickOne, onClickTwo and onClickThree.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviro.android.common.util.DiPUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class SuperThreeImageView extends LinearLayout {

    private List<String> imagesList = new ArrayList<>();
    /**
     * Static, so the first width found by any instance is shared by every later instance. The
     * value stays 0 until a measure pass in EXACTLY mode records it, and twoPicPara is derived
     * from it.
     */
    private static int MAX_WIDTH = 0;
    private LayoutParams onePicPara;
    private LayoutParams twoPicPara;
    private LayoutParams morePicPara;
    /**
     * The padding sits inside each square image view, so it narrows the image rather than widening
     * the row.
     */
    private int pxImagePadding = DiPUtils.dip2px(getContext(), 4); // 图片间的间距
    private SuperThreeOnClickListener listener;

    public SuperThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperThreeImageView(Context context) {
        super(context);
    }

    public SuperThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SuperThreeOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and rebuilds the layout params and children on every call. If the width is
     * not known yet, the squares are 0 x 0 until onMeasure calls this method again. An empty list
     * leaves the row empty.
     */
    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
        initImageLayoutParams();
        initView();
    }

    /**
     * 初始化图片LayoutParams
     */
    private void initImageLayoutParams() {
        // 单张图布局参数
        onePicPara = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer division, so a 1080 px row gives 360 x 360 squares and a 1000 px row gives 333 x
        // 333.
        twoPicPara = new LayoutParams(MAX_WIDTH / 3 , MAX_WIDTH / 3);

        // 多张图的布局参数
        morePicPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // Clears earlier children so that repeated calls do not stack rows.
        removeAllViews();

        if (imagesList.size() == 1) {
            ImageView iv = new ImageView(getContext());
            iv.setAdjustViewBounds(true); // 调整大小 为了保持长宽比例
            // With adjustViewBounds set, the width follows the image's aspect ratio once the 180
            // dp height cap applies.
            iv.setMaxHeight(DiPUtils.Dp2Px(getContext(), 180));
            iv.setLayoutParams(onePicPara);
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0), iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv);

        }else if (imagesList.size() == 2) {
            ImageView iv1 = new ImageView(getContext());
            iv1.setLayoutParams(twoPicPara);
            // Only the first square gets right padding, and the second none, so there is a single
            // gap between the two images.
            iv1.setPadding(0, 0, pxImagePadding, 0);
            iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0), iv1);
            iv1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv1);

            ImageView iv2 = new ImageView(getContext());
            iv2.setLayoutParams(twoPicPara);
            iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(1), iv2);
            iv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickTwo();
                    }
                }
            });
            addView(iv2);
        }else if (imagesList.size() == 3) {
            ImageView iv1 = new ImageView(getContext());
            iv1.setLayoutParams(twoPicPara);
            iv1.setPadding(0, 0, pxImagePadding, 0);
            iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0), iv1);
            iv1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv1);

            ImageView iv2 = new ImageView(getContext());
            iv2.setLayoutParams(twoPicPara);
            iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(1), iv2);
            iv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickTwo();
                    }
                }
            });
            addView(iv2);

            ImageView iv3 = new ImageView(getContext());
            iv3.setLayoutParams(twoPicPara);
            // The middle square has no padding, so the third square's left padding forms the
            // second gap.
            iv3.setPadding(pxImagePadding, 0, 0, 0);
            iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(2), iv3);
            iv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickThree();
                    }
                }
            });
            addView(iv3);

        } else if(imagesList.size() > 3){
            ImageView iv1 = new ImageView(getContext());
            iv1.setLayoutParams(twoPicPara);
            iv1.setPadding(0, 0, pxImagePadding, 0);
            iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(0), iv1);
            iv1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv1);

            ImageView iv2 = new ImageView(getContext());
            iv2.setLayoutParams(twoPicPara);
            iv2.setPadding(0, 0, pxImagePadding, 0);
            iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(1), iv2);
            iv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickTwo();
                    }
                }
            });
            addView(iv2);

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            // This container takes the third square's size. The image, the dark layer and the
            // count text fill it in that order, so each later child is drawn over the earlier
            // ones.
            relativeLayout.setLayoutParams(twoPicPara);

            ImageView iv3 = new ImageView(getContext());
            iv3.setLayoutParams(morePicPara);
            iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.INSTANCE.load(getContext(), imagesList.get(2), iv3);
            iv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickThree();
                    }
                }
            });
            relativeLayout.addView(iv3);

            View baseVeiw = new View(getContext());
            baseVeiw.setLayoutParams(morePicPara);
            baseVeiw.setBackgroundColor(Color.parseColor("#99000000"));
            relativeLayout.addView(baseVeiw);

            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(morePicPara);
            // The plain setTextSize(float) call takes the value in sp.
            textView.setTextSize(18);
            // N is the number of images not shown, so seven images display "+4".
            textView.setText("+" + (imagesList.size() - 3));
            textView.setTextColor(Color.WHITE);
            relativeLayout.addView(textView);

            addView(relativeLayout);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取最大宽度，只需要算一次
        if (MAX_WIDTH == 0) {
            int width = measureWidth(widthMeasureSpec);
             MAX_WIDTH = width;
            if (!imagesList.isEmpty()) {
                // Rebuilds the children now that twoPicPara can use the recorded width.
                setImagesList(imagesList);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据测量模式取出宽度，只有 EXACTLY 时返回测量值
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                // Because result is still 0 at this point, Math.min returns 0 for any non-negative
                // size, so AT_MOST also yields 0.
                result = Math.min(result, size);
                break;
        }
        return result;
    }

    /**
     * The third callback also fires for the image under the "+N" count.
     */
    public interface SuperThreeOnClickListener {
        void onClickOne();
        void onClickTwo();
        void onClickThree();
    }

}
