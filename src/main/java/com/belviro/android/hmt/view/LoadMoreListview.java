/*
 * ListView that appends an inflated footer and acts as its own scroll listener. When scrolling
 * goes idle or flings with the last row in view, it shows a toast and, three seconds later on a
 * timer thread, removes the footer through the UI thread. The context passed in must be an
 * Activity, because that removal casts it.
 */
package com.belviro.android.hmt.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.belviro.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadMoreListview extends ListView implements
		AbsListView.OnScrollListener {
	private Context context;
	private View footView;

	public LoadMoreListview(Context context) {
		super(context);
		this.context = context;
		initFootView(context);
	}

	public LoadMoreListview(Context context, AttributeSet atts) {
		super(context, atts);
		this.context = context;
		initFootView( context);
	}

	public void initFootView(Context context) {
		 footView = View
				.inflate(context, R.layout.refresh_header, null);
		this.addFooterView(footView);
		this.setOnScrollListener(this);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) {

			Log.i("llllllll", "" + getLastVisiblePosition());
			// 如果到底部
			if (getLastVisiblePosition() == (getCount() - 1)) {

				Toast.makeText(context, "daodil ", Toast.LENGTH_SHORT).show();
				final Timer timer = new Timer();  
				timer.schedule(new TimerTask() {  
				            public void run() {  
				               ((Activity)context).runOnUiThread(new Runnable() {  // UI thread  
				                    @Override  
				                    public void run() {  
				                       LoadMoreListview.this.removeFooterView(footView);  
				                    }  
				                }); 
				               // Cancelling ends the Timer's background thread after its single
				               // run.
				               timer.cancel();
				            }  
				        }, 3000); 

			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
