/*
 * A ListView with a pull-to-refresh header. The header is hidden by a negative top padding equal
 * to its measured height. onTouchEvent measures the drag from startY and moves the header by
 * changing that padding. The state moves between pull and release as the header clears the top,
 * and lifting in the release state switches to refreshing and calls the listener through
 * refreshState. Until the caller invokes onRefreshComplete, moves are ignored and the header stays
 * shown.
 */
package com.belviro.android.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.belviro.R;

public class OnRefreshListview extends ListView {

    private static final int STATE_PULL_REFRESH = 0;//下拉刷新
    private static final int STATE_RELEASE_REFRESH = 1;//松开刷新
    private static final int STATE_REFRESHING = 2;//正在刷新
    private View headerView;//刷新指定布局
    /**
     * -1 means no start point is recorded; ACTION_MOVE sets it if this view did not receive the
     * ACTION_DOWN.
     */
    private int startY = -1;//起始值y坐标
    private int mCurrrentState = STATE_PULL_REFRESH;//当前状态

    private TextView textView;//下拉刷新,松开刷新,正在刷新
    private int mHeaderViewHeight;//刷新布局高度

    public OnRefreshListview(Context context) {
        super(context);
        initHeaderView();
    }

    public OnRefreshListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderView();
    }

    public OnRefreshListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderView();
    }

    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.refresh_header, null);
        textView = (TextView) headerView.findViewById(R.id.headview_tv);
        addHeaderView(headerView);

        // measure(0, 0) passes UNSPECIFIED specs, which gives the header's natural height before
        // any layout pass.
        headerView.measure(0, 0);//测量刷新布局,以获取其高度
        mHeaderViewHeight = headerView.getMeasuredHeight();
        // Pushes the header fully above the list top; for example, a height of 120 gives a top
        // padding of -120.
        headerView.setPadding(0, -mHeaderViewHeight, 0, 0);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves fall through to normal ListView handling, so the header
                // stays fully shown.
                if(mCurrrentState==STATE_REFRESHING){
                    break;
                }
                if(startY==-1){
                    startY = (int) ev.getRawY();
                }
                int endY = (int) ev.getRawY();
                int dy = endY - startY;
                // Only downward drags made while position 0, the header, is the first visible item
                // move the header.
                if(dy>0 && getFirstVisiblePosition()==0) {//向下滑,计算偏移量
                    // The drag must exceed the header height before the padding turns positive,
                    // and the divide by 4 damps the pull. With a height of 120, a drag of 200
                    // gives (200-120)/4 = 20, so the state becomes release. A drag of 100 gives
                    // -5, which means pull. A drag of 121 to 123 gives 0, which leaves the state
                    // unchanged.
                    int padding = (dy - mHeaderViewHeight) / 4;
                    headerView.setPadding(0, padding, 0, 0);
                    // The state checks make refreshState, and its text update, run only when the
                    // state actually changes rather than on every move.
                    if(padding>0 && mCurrrentState!=STATE_RELEASE_REFRESH){//变成松开刷新
                        mCurrrentState = STATE_RELEASE_REFRESH;
                        refreshState();
                    }else if(padding<0 && mCurrrentState!=STATE_PULL_REFRESH){
                        mCurrrentState = STATE_PULL_REFRESH;
                        refreshState();
                    }
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;//表示事件已经被处理不需要派发给其他层级
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cleared so that the next gesture records a fresh start point.
                startY=-1;
                // Only a release past the threshold starts a refresh; a top padding of 0 then
                // shows the whole header.
                if(mCurrrentState == STATE_RELEASE_REFRESH){//说明是完全显示刷新布局
                    mCurrrentState = STATE_REFRESHING;//改变状态为正在刷新
                    headerView.setPadding(0,0,0,0);//显示
                    refreshState();
                }else if(mCurrrentState==STATE_PULL_REFRESH){
                    // A short pull snaps the header back out of sight; in the refreshing state the
                    // header is left as it is.
                    headerView.setPadding(0,-mHeaderViewHeight,0,0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    //根据状态更新下拉刷新界面
    private void refreshState() {
        switch (mCurrrentState){
            case STATE_PULL_REFRESH:
                textView.setText("下拉刷新");
                break;
            case STATE_RELEASE_REFRESH:
                textView.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                textView.setText("正在刷新");
                // This runs only on the change into refreshing, which happens once per release,
                // because moves are ignored until onRefreshComplete.
                if(mListener!=null){//通知调用者执行onRefresh()方法
                    mListener.onRefresh();
                }
                break;
            default:
                break;
        }
    }

    //提供方法供调用者刷新完毕调用和同步状态
    public void onRefreshComplete(){
        //调到下拉刷新
        mCurrrentState = STATE_PULL_REFRESH;
        // This hides the header again, re-arms pulling and resets the header text.
        refreshState();
        headerView.setPadding(0,-mHeaderViewHeight,0,0);
    }

    //对外提供刷新数据的监听
    OnRefreshListener mListener;

    /**
     * If no listener is set, a release still enters the refreshing state and stays there until
     * onRefreshComplete is called.
     */
    public void setRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    //定义接口
    public interface OnRefreshListener{
        public void onRefresh();
    }

}
