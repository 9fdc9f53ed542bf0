/*
 * Animates a snapshot of a view, or a given bitmap, across the activity window. The snapshot moves
 * linearly in x and along a quadratic Bezier curve in y from a start point to an end point. The
 * constructor adds an overlay View carrying the bitmap to the decor view and prepares a
 * ValueAnimator whose BezierEvaluator computes each position, and start() runs it. When the
 * evaluator reaches t equal to 1, it notifies the listener, removes the overlay and recycles the
 * bitmap, so nothing is left on screen after one run.
 */
package com.belviro.android.common;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class BesselCircle {
    private Context mContext;
    private View mView;
    private PointF mStart,mEnd,mMid;
    private ValueAnimator valueAnimator;
    private int width;
    private int height;
    private int mDefaultDuration=1000;
    private int mRepeatCount=0;
    private Bitmap bitmap;
    private onEndAnimationListener mEndAnimationListener;

    /**
     * The default control point is (end.x/3, -200), above the top of the window, so the path arcs
     * upward. Only its y enters the curve. The duration is 1000 ms.
     */
    public BesselCircle(Context context, Bitmap bitmap, PointF start, PointF end) {
        this(context,bitmap,start,new PointF(end.x/3,-200),end,1000,null);
    }

    public BesselCircle(Context context, View view, PointF start, PointF end) {
        this(context,view,start,new PointF(end.x/3,-200),end,1000,null);
    }



    /**
     * The context must be an Activity or initView throws. A View is snapshotted, while a Bitmap is
     * copied as an immutable ARGB_8888 bitmap, so the recycle at the end does not touch the
     * caller's bitmap. Any other type skips initView entirely.
     */
    public BesselCircle(Context context,Object o, PointF start, PointF mid, PointF end,int defaultDuration,onEndAnimationListener mEndAnimationListener){
        this.mContext=context;
        this.mStart = start;
        this.mEnd=end;
        this.mMid=mid;
        this.mDefaultDuration=defaultDuration;
        this.mEndAnimationListener=mEndAnimationListener;
        if (o instanceof View){
            initView((View) o);
        }
        if (o instanceof Bitmap){
            bitmap= ((Bitmap) o).copy(Bitmap.Config.ARGB_8888,false);
            initView(null);
        }
        initValueAnimator();
    }

    public BesselCircle setOnEndAnimationListener(onEndAnimationListener listener){
        this.mEndAnimationListener=listener;
        return this;
    }

    /**
     * The view is drawn into a bitmap of its current size, so it must already be laid out. A 0
     * width or height makes Bitmap.createBitmap throw.
     */
    private void initView(View view) {
        Activity activity;
        if (mContext instanceof Activity){
            activity = (Activity) mContext;
        }else {
            throw new NullPointerException("context must be activity");
        }
        ViewGroup rootView= (ViewGroup) activity.getWindow().getDecorView();
        if (bitmap==null&&view!=null){
            bitmap= Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
            width=view.getWidth();
            height=view.getHeight();
            Log.d("BesselCircle",view.getWidth()+" , " +view.getHeight());
            Canvas canvas=new Canvas(bitmap);
            view.draw(canvas);
        }
        if (bitmap!=null) {
            width=bitmap.getWidth();
            height=bitmap.getHeight();
        }
        mView=new View(mContext);
        // The overlay is sized to the bitmap and sits at the decor view's origin until the first
        // animation update moves it.
        mView.setLayoutParams(new ViewGroup.LayoutParams(width,height));
        mView.setBackground(new BitmapDrawable(null,bitmap));
        rootView.addView(mView);
    }


    public BesselCircle setRepeatCount(int repeatCount){
        this.mRepeatCount=repeatCount;
        return this;
    }
    /**
     * Runs from the constructor. Start and end are copied into new PointF objects, so later
     * changes to those points do not alter the path. Each update sets absolute X and Y inside the
     * decor view.
     */
    public void initValueAnimator() {
        valueAnimator=new ValueAnimator();
        valueAnimator.setObjectValues(new PointF(mStart.x,mStart.y),new PointF(mEnd.x,mEnd.y));
        valueAnimator.setEvaluator(new BezierEvaluator());
        valueAnimator.setDuration(mDefaultDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                PointF pointf= (PointF) animation.getAnimatedValue();
                mView.setX(pointf.x);
                mView.setY(pointf.y);
            }
        });
        valueAnimator.setRepeatCount(mRepeatCount);
    }

    public void start(){
        valueAnimator.start();
    }
    public  void show(){

    }
      /**
       * Example: start (0,1000), control y -200, end (900,1000), t 0.5 gives u 0.5, x 450 and y
       * 0.25*1000 + 2*0.5*0.5*(-200) + 0.25*1000 = 400, the peak of the arc.
       */
      class BezierEvaluator implements TypeEvaluator<PointF> {
        @Override
        public PointF evaluate(float t, PointF p0, PointF p2) {

            float u = 1-t;

            //结果
            PointF result = new PointF();

            PointF p1 = new PointF();
            p1.set(mMid.x,mMid.y);
            PointF p3 = new PointF();
            p3.set(p2.x,p2.y);

            // x 线性移动，y 按二次贝塞尔曲线移动
            result.x = p0.x + (p3.x - p0.x) * t;
            result.y = u * u * p0.y + 2 * t * u * p1.y + t * t * p3.y;

            //动画结束时
            if(t == 1f) {
                if (mEndAnimationListener != null) {
                    mEndAnimationListener.onEndAnimationListener();
                }
                if (mView != null && mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                if (bitmap!=null&&!bitmap.isRecycled()){
                    bitmap.recycle();
                    bitmap=null;
                }
            }

            return result;
        }
    }

    public  interface onEndAnimationListener{
        void onEndAnimationListener();
    }
}
