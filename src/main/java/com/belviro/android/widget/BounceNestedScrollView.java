/*
 * A NestedScrollView that, once scrolled to the very bottom, lets an upward drag lift its first
 * child by two thirds of each finger move, up to a sixth of its own height. On release it animates
 * the child back, restores its layout and may call Callback.pullUp. Every move also reports the
 * raw vertical delta to each registered OnScrollListener. mRect holds the child's resting bounds
 * during a pull and is empty otherwise.
 */
package com.belviro.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

public class BounceNestedScrollView extends NestedScrollView {
	private Rect mRect = new Rect();
	private View mView;
	private int lastMoveY;
	private Callback mCallback;
	private boolean isCalled;

	/**
	 * Makes the first move of a gesture count as zero offset, since lastMoveY still holds the
	 * previous gesture's position.
	 */
	private boolean isFirst = true;

	private int maxPullDistance;

	private ArrayList<OnScrollListener> mLisenterList = new ArrayList<OnScrollListener>();

	public BounceNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			mView = getChildAt(0);
		}

		super.onFinishInflate();
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Recomputed on every touch event; a 600 px tall view gives 100.
		maxPullDistance = getHeight() / 6;
		Log.e("test", "maxPullDistance:" + maxPullDistance);
		if (null != mView) {
			commonOnTouch(ev);
		}
		return super.onTouchEvent(ev);
	}

	private void commonOnTouch(MotionEvent ev) {
		int action = ev.getAction();

		int currentY = (int) ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mRect.isEmpty()) {
				resetPosition();
			}
			isFirst = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = currentY - lastMoveY;

			// Listeners get the delta before it is zeroed for the first move, and whether or not
			// the child is being pulled.
			for (OnScrollListener mlisenter : mLisenterList) {
				if(mlisenter != null){
					mlisenter.onScroll(deltaY);
				}
			}

			if(isFirst){
				deltaY = 0;
				isFirst=false;
			}

			lastMoveY = currentY;

			if (isNeedMove()) {
				// The resting bounds are saved once per drag; ACTION_UP or ACTION_CANCEL resets only
				// when they are set.
				if (mRect.isEmpty()) {
					mRect.set(mView.getLeft(), mView.getTop(), mView.getRight(),
							mView.getBottom());
					Log.e("test",
							"移动前(" + mView.getLeft() + "," + mView.getTop()
									+ ");" + "(" + mView.getRight() + ","
									+ mView.getBottom() + ")");
				}

				// Despite its name, this is the child's new bottom edge; a delta of -30 moves it
				// by -20.
				int top = mView.getBottom() + (deltaY * 2 / 3);
				// Only upward moves apply, and only while the total lift stays within the limit:
				// with max 100, resting bottom 1000, bottom 930 and delta -30, the new bottom 910
				// gives 90, so the child moves.
				if(deltaY < 0 && mRect.bottom - top <= maxPullDistance){
					mView.layout(mView.getLeft(), mView.getTop() + (deltaY * 2 / 3),
							mView.getRight(), top);
					Log.e("test",
							"移动后(" + mView.getLeft() + "," + mView.getTop() + ");"
									+ "(" + mView.getRight() + ","
									+ mView.getBottom() + ")");
				}
			}

			break;
		}
	}

	private void shouldCallBack() {
		if (mCallback != null && !isCalled) {
			isCalled = true;
			mCallback.pullUp();
		}
	}

	private void resetPosition() {
		TranslateAnimation ta = new TranslateAnimation(0, 0, mView.getTop(),
				mRect.top);
		ta.setDuration(200);
		ta.setFillAfter(true);
		mView.startAnimation(ta);


		// How far the child was lifted above its resting bottom.
		int pullDistance = mRect.bottom - mView.getBottom();
		// Fires only if the lift is at most the limit and within 100 px of it; with max 150, a 40
		// px lift gives 110 and no callback.
		boolean isShouldCallback = maxPullDistance - pullDistance >= 0 && maxPullDistance -pullDistance <= 100;


		mView.layout(mRect.left, mRect.top, mRect.right, mRect.bottom);
		mRect.setEmpty();

		if(isShouldCallback){
			shouldCallBack();
		}

		isFirst = true;
		// Lets the next release fire pullUp again; isCalled limits it to once per release.
		isCalled = false;

	}

	
	/**
	 * True only when scrollY is exactly the child's measured height minus this view's height, that
	 * is, scrolled to the bottom.
	 */
	public boolean isNeedMove() {
		int offset = mView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();

		return scrollY == offset;
	}

	public interface Callback {
		void pullDown();

		void pullUp();
	}

	public interface OnScrollListener{
		void onScroll(int dy);
	}

	public void setCallBack(Callback callback) {
		mCallback = callback;
	}


	/**
	 * Null and already-added listeners are ignored.
	 */
	public void addOnScrollListener(OnScrollListener mlisenter){
		if(mlisenter!=null && !mLisenterList.contains(mlisenter)){
			mLisenterList.add(mlisenter);
		}
	}
	

}
