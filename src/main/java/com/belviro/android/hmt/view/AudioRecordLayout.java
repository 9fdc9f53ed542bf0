/*
 * A RelativeLayout that runs a press-and-hold voice recorder: pressing the center record image
 * starts recording through a handler message, dragging over the side play or delete children
 * changes the hint and scales those children, and lifting the finger completes, cancels, enters
 * audition or toggles playback. Progress is held in the Status field plus handler messages:
 * UPDATETIME adds 1000 ms per second of recording up to 60 s, PLAY_UPDATE counts playback seconds,
 * and START_AUDIO begins recording only if the finger is still down. onFinishInflate must run
 * before any touch, because it binds the children by index and id. Results reach an
 * onRecordStatusListener.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.audioUtil.ExtAudioRecorder;
import com.belviro.android.common.audioUtil.MediaManager;
import com.belviro.tools.FileTools;

// 录音视图布局
public class AudioRecordLayout extends RelativeLayout {

	/**
	 * Tick message; each delivery while recording adds 1000 ms to currentTime and reposts itself
	 * one second later.
	 */
	private static final int UPDATETIME = 0;

	/**
	 * Playback counter message; while LET_AUDIO_STOP is false it shows the elapsed seconds in the
	 * hint and reposts itself every second.
	 */
	private static final int PLAY_UPDATE = 1;

	/**
	 * Restores the play icon on the record image after playback completes.
	 */
	private static final int UPDATE_IMA = 2;

	/**
	 * Posted on touch down; the handler calls startAudio only if isUp is still false, otherwise it
	 * reports the press as too short.
	 */
	private static final int START_AUDIO = 3;
	// 播放和删除的宽高以及中心点坐标
	private int auditionBtnWidth, auditionBtnHeight, delteBtnWidth, delteBtnHeight;

	// 绘制的贝塞尔曲线的起点终点控制点
	private float currenY,currenX,moveToX,moveToY,quadCenterX,quadCenterY,quadToX,quadToY, auditionY, auditionX, deleteY, deleteX;

	// 中心和试听,中心到删除的两段距离
	private double distance1, distance2;

	/**
	 * Set when the 60 s limit ends a recording on its own, so the ACTION_UP that follows skips
	 * upChange.
	 */
	private boolean isFinish;//录音是否完成

	// 中心录音钮,时间文件,中心提示,左右两波动图
	private ImageView imgbtn_record;

	private TextView tv_hintText, tv_time;

	private FluctuateView mFluctuateView1, mFluctuateView2;

	// 操作过程中,余试听和删除图片移动的状态
	private static final int MOVE_NORMAL = 0;

	private static final int MOVE_PLAY_ON = 1;

	private static final int MOVE_DELETE_ON = 2;

	// 试听按钮
	private AuditionButton mAuditionBtn; 
	/**
	 * Written as a side effect of containPlayView and containDeleteView; onDraw switches on it. In
	 * moveChange the delete test runs first and the play test only if it fails, so the later call
	 * decides the value.
	 */
	private int moveState = MOVE_NORMAL;

	// 录音删除按钮
	private AuditionButton mDeleteVoiceBtn;

	// 是否需要计算中心坐标和初始距离
	private boolean isflag = true;

	//录音状态 默认为准备录音
	public RecordStatus Status = RecordStatus.PREPARE_RECOIRD;

	// 录音人声目录
	private String dir;

	// 录音文件路径
	private static String currentFilePath = "";

	/**
	 * Static toggle for playback: toAudio starts playback only when it is true and nothing is
	 * playing, and PLAY_UPDATE stops counting when it is true.
	 */
	private static Boolean LET_AUDIO_STOP = false;

	/**
	 * Grows in steps of 1000, so it always holds whole seconds expressed in milliseconds.
	 */
	public int currentTime;// 当前录音长度，由于是毫秒数，如秒则除以1000

	/**
	 * Seconds counted during playback, compared against currentTime / 1000 to end the counter.
	 */
	public int playTime = 0;

	private ExtAudioRecorder mExtAudioRecorder;

	//监听入口函数
	private onRecordStatusListener mOnRecordStatusListener;




	//上下文
	private Context mContext;
	
	
	
	public void setOnRecordStatusListener(onRecordStatusListener mOnRecordStatusListener) {
		this.mOnRecordStatusListener = mOnRecordStatusListener;
	}

	/**
	 * Each constructor runs init so the recording directory exists before any recording starts.
	 */
	public AudioRecordLayout(Context context) {
		super(context);
		init(context);
	}

	public AudioRecordLayout(Context context, AttributeSet attrs) {

		super(context, attrs);

		init(context);
	}

	public AudioRecordLayout(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * 创建录音目录
	 */
	private void init(Context cx) {
		mContext = cx;
		// A hidden folder at the root of external storage; ExtAudioRecorder.recordChat writes into
		// it.
		dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hmt_recorder_audios/";
		FileTools.createFolder(dir);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children at index 1 and 2 must be AuditionButton instances (play, then delete), so
		// reordering the layout XML breaks this cast.
		mAuditionBtn = (AuditionButton) getChildAt(1);
		mDeleteVoiceBtn = (AuditionButton) getChildAt(2);
		tv_hintText = (TextView) findViewById(R.id.tv_hint_recoder);
		imgbtn_record = (ImageView) findViewById(R.id.imgbtn_record);
		mFluctuateView1 = (FluctuateView) findViewById(R.id.fluctuate_recoder_left);
		mFluctuateView2 = (FluctuateView) findViewById(R.id.fluctuate_recoder_right);
		tv_time = (TextView) findViewById(R.id.tv_time_recoder);
		// Widths and heights are still zero during inflation, so they are read later from global
		// layout callbacks.
		onMeasureWidthAndHeight();
	}

	/**
	 * 获取删除和试听控件的宽高
	 */
	public void onMeasureWidthAndHeight() {
		ViewTreeObserver vto = mDeleteVoiceBtn.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Each listener removes itself first so the sizes are read only once, after the
				// first layout pass.
				mDeleteVoiceBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				delteBtnWidth = mDeleteVoiceBtn.getWidth();
				delteBtnHeight = mDeleteVoiceBtn.getHeight();
			}
		});
		ViewTreeObserver vto1 = mAuditionBtn.getViewTreeObserver();
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mAuditionBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				auditionBtnWidth = mAuditionBtn.getWidth();
				auditionBtnHeight = mAuditionBtn.getHeight();
			}
		});
	}

	/**
	 * 确定布局的中心坐标
	 */
	public void onCenterCoordinates() {
		// Centers are the top-left position plus half the measured size, with integer division: a
		// button at x=100 with width 61 gives a center at 130. It needs the sizes from
		// onMeasureWidthAndHeight.
		auditionX = mAuditionBtn.getX() + auditionBtnWidth / 2;
		auditionY = mAuditionBtn.getY() + auditionBtnHeight / 2;
		deleteX = mDeleteVoiceBtn.getX() + delteBtnWidth / 2;
		deleteY = mDeleteVoiceBtn.getY() + delteBtnHeight / 2;
		//绘制一条线从 左端到右端
		moveToX = mAuditionBtn.getX() + mAuditionBtn.getWidth() / 2;//起点
		moveToY = mAuditionBtn.getY() + mAuditionBtn.getHeight() / 2;
		quadCenterX = imgbtn_record.getX() + imgbtn_record.getWidth() / 2;//控制点
		// The control point sits at the bottom edge of the record image, not at its center, so the
		// quadratic curve sags below it.
		quadCenterY = imgbtn_record.getY() + imgbtn_record.getHeight();
		quadToX = mDeleteVoiceBtn.getX() + mDeleteVoiceBtn.getWidth() / 2;//终点
		quadToY = mDeleteVoiceBtn.getY() + mDeleteVoiceBtn.getHeight() / 2;
	}

	/**
	 * Returns true for every event so this layout keeps the whole gesture; any exception is
	 * printed and the event is still consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// 获取触屏点坐标
			currenX = event.getX();
			currenY = event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isFinish = false;
					downChange();
					break;
				case MotionEvent.ACTION_MOVE:
					moveChange();
					break;
				case MotionEvent.ACTION_UP:
					// After an automatic stop at 60 s the lift is ignored, so the finished clip is
					// not cancelled or sent a second time.
					if(!isFinish)
						upChange();
					break;
				case MotionEvent.ACTION_CANCEL:
					resetView();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * touch down the change for view
	 */
	private long startTimes = 0; //第一次点击时间
	private boolean isUp = false;//是否放手
	private void downChange() {
		long nowTime = System.currentTimeMillis();
		if(nowTime - startTimes < 1000){
			//如果这次点击需要大于1秒
			return;
		}
		this.isUp = false;
		startTimes = nowTime;
		MediaManager.stopPlayMedia();
		// 重置试听和删除
		resetAudioAndDelteBtn();
		// In the audition state a press only stops media and resets the side buttons, and the lift
		// then toggles playback; in other states recording starts only when the press lands on the
		// record image.
		if (Status != RecordStatus.STATUE_AUDIO)
			if (this.containRecordBtn()) {
				if (mOnRecordStatusListener != null) {
					mOnRecordStatusListener.onRecordStart();
				}
				Log.e("downChange", "dalayed start Audio");
				// Sent without delay, so startAudio runs on a later pass of the looper; if
				// ACTION_UP arrives first, upChange removes the message.
				mHandler.sendEmptyMessage(START_AUDIO);
			}
	}

	/**
	 * 开始记录音频
	 */
	private void startAudio(){
		// 如果手指松开了，就返回
		if (this.isUp) {
			return;
		}
		// Status must be STARTE_RECORD before updateButton so it takes the recording branch and
		// shows the side buttons and waves.
		this.Status = RecordStatus.STARTE_RECORD;// 开始录音
		mExtAudioRecorder = ExtAudioRecorder.getInstanse();
		ExtAudioRecorder.recordChat(dir);// 开始录音到目录
		updateButton();
		tv_time.setText("00:00");// 重置时间
		// The first tick is one second out, so the clock shows 00:01 after one second of holding.
		mHandler.sendEmptyMessageDelayed(UPDATETIME, 1000);
		if (isflag) {
			this.onCenterCoordinates();// 确定布局的中心坐标
			// Both reference distances are measured from the touch-down point, so moveChange's
			// ratios start at 1. For example, if distance1 is 200 and the finger is now 100 from
			// the play center, the play button gets 0.5.
			distance1 = getCoordinateDistance(auditionX, auditionY, currenX, currenY);
			distance2 = getCoordinateDistance(currenX, currenY, deleteX, deleteY);
			isflag = false;
		}
	}

	/**
	 * touch move the change for view
	 */
	private void moveChange() {
		// Drag feedback applies only while recording; in the other states moves are ignored.
		if (Status == RecordStatus.STARTE_RECORD) {
			if (this.containDeleteView()) {
				tv_hintText.setVisibility(View.VISIBLE);
				hideTimeLayout();
				tv_hintText.setText("松开取消发送");
			} else if (this.containPlayView()) {
				tv_hintText.setVisibility(View.VISIBLE);
				hideTimeLayout();
				tv_hintText.setText("松开试听");
			} else {
				tv_hintText.setVisibility(View.GONE);
				showTimeLayout();
				tv_time.setText(showTimeCount(currentTime));
			}
			double distance = getCoordinateDistance(auditionX, auditionY, currenX, currenY);
			mAuditionBtn.setDistance(distance / distance1);
			// This local variable shadows the field distance1; the divisor distance2 is the field
			// captured at touch down.
			double distance1 = getCoordinateDistance(currenX, currenY, deleteX, deleteY);

			mDeleteVoiceBtn.setDistance(distance1 / distance2);
		}
	}

	/**
	 * 获取录音文件路径
	 * @return
	 */
	public String getFilePath(){
		return currentFilePath;
	}

	/**
	 * touch up the change for view
	 */
	private void upChange() {
		// isUp is set first so a START_AUDIO that is already running, or a later one, does not
		// start recording after the finger is lifted.
		this.isUp = true;
		mHandler.removeMessages(START_AUDIO);
		if (mExtAudioRecorder != null) {
			currentFilePath = mExtAudioRecorder.getCurrentFilePath();
		}
		// In the audition state only a lift on the record image matters: recording is stopped and
		// LET_AUDIO_STOP is forced true, so toAudio plays unless the recorder reports it is
		// already playing, in which case it stops.
		if (Status == RecordStatus.STATUE_AUDIO) {
			if (this.containRecordBtn()) {
				ExtAudioRecorder.stopRecord();
				LET_AUDIO_STOP = true;
				toAudio();
			}

		} else if (this.containDeleteView()) {
			Status = RecordStatus.CANCLE_RECORD;
			if (mOnRecordStatusListener != null) {
				mOnRecordStatusListener.onRecordCancle();
			}
			if (mExtAudioRecorder != null) {
				mExtAudioRecorder.cancel();
			}
			resetTime();
		} else if (this.containPlayView()) {
			// 若大于1秒，则进入试听状态
			if (currentTime > 1000) {
				Status = RecordStatus.STATUE_AUDIO;
				imgbtn_record.setImageResource(R.mipmap.recoder_circle_play);
				this.updateButton();
				if (mOnRecordStatusListener != null) {
					mOnRecordStatusListener.onAudition(currentTime / 1000, currentFilePath);
				}
			} else {
				// Too short is reported only if recording had really started; a lift during
				// PREPARE_RECOIRD only resets.
				if (Status == RecordStatus.STARTE_RECORD) {
					//录音时间太短
					if(mOnRecordStatusListener != null){
						mOnRecordStatusListener.onTimeTooShort();
					}
				}
				Status = RecordStatus.PREPARE_RECOIRD;
				this.resetTime();
			}
		} else if (this.containRecordBtn()) {
			ExtAudioRecorder.stopRecord();
			//完成录音状态
			audioSendOrShort();
		} else {
			Status = RecordStatus.CANCLE_RECORD;
			if (mOnRecordStatusListener != null) {
				mOnRecordStatusListener.onRecordCancle();
			}
			if (mExtAudioRecorder != null) {
				mExtAudioRecorder.cancel();
			}
			this.resetTime();
		}
		// Runs after every branch so the visuals match the new Status.
		this.updateButton();
		// 释放控件焦点
		mAuditionBtn.setSelected(false);
		mDeleteVoiceBtn.setSelected(false);
	}

	//停止播放
	public void stopPlay() {
		mExtAudioRecorder.stopPlay();
	}

	/**
	 * 隐藏时间布局
	 */
	public void hideTimeLayout() {
		tv_time.setVisibility(View.GONE);
		mFluctuateView1.setVisibility(View.GONE);
		mFluctuateView2.setVisibility(View.GONE);
	}

	/**
	 *  触摸取消时，执行重置view操作
	 */
	public void resetView() {
		// Called on ACTION_CANCEL; resetTime cancels the remaining UPDATETIME message, so no
		// pending message of any of the four kinds survives.
		ExtAudioRecorder.stopRecord();
		this.Status = RecordStatus.PREPARE_RECOIRD;
		mHandler.removeMessages(PLAY_UPDATE);
		mHandler.removeMessages(UPDATE_IMA);
		mHandler.removeMessages(START_AUDIO);
		resetTime();
		updateButton();
		stopPlay();
	}

	//显示时间布局
	public void showTimeLayout() {
		tv_time.setVisibility(View.VISIBLE);
		mFluctuateView1.setVisibility(View.VISIBLE);
		mFluctuateView2.setVisibility(View.VISIBLE);
	}

	//重置时间
	public void resetTime() {
		// Stops the tick chain and zeroes the length; the hint text, not tv_time, is set back to
		// 00:00.
		mHandler.removeMessages(UPDATETIME);
		tv_hintText.setText("00:00");
		currentTime = 0;
	}

	//获取当前录音时间
	public int getCurrentTime() {
		// Whole seconds, truncated: 2500 would give 2.
		return currentTime / 1000;
	}

	/**
	 * 根据录音状态更新按钮显示
	 */
	public void updateButton() {
		// Three displays: recording shows the side buttons, time and waves; idle or cancelled
		// restores the microphone image and hides everything else; the audition state shows the
		// clip length in the hint and hides the side buttons. setDistance(1) returns the side
		// buttons to their starting scale.
		if (Status == RecordStatus.STARTE_RECORD) {
			mAuditionBtn.setVisibility(View.VISIBLE);
			mDeleteVoiceBtn.setVisibility(View.VISIBLE);
			mDeleteVoiceBtn.setClickable(true);
			mAuditionBtn.setClickable(true);
			showTimeLayout();
			mFluctuateView1.start();
			mFluctuateView2.start();
			tv_hintText.setVisibility(View.GONE);
		} else if (Status == RecordStatus.PREPARE_RECOIRD || Status == RecordStatus.CANCLE_RECORD) {
			//设置录音按钮的显示
			imgbtn_record.setImageResource(R.mipmap.recoder_circle);
			Log.e("布局外点击的改变", "111111111111111111111111111");
			tv_hintText.setVisibility(View.VISIBLE);
			tv_hintText.setText("按住说话");
			mAuditionBtn.setDistance(1);
			mAuditionBtn.setVisibility(View.GONE);
			mAuditionBtn.setClickable(false);
			mDeleteVoiceBtn.setDistance(1);
			mDeleteVoiceBtn.setVisibility(View.GONE);
			mDeleteVoiceBtn.setClickable(false);
			mFluctuateView1.stop();
			mFluctuateView2.stop();
			hideTimeLayout();
		} else {
			tv_hintText.setVisibility(View.VISIBLE);
			tv_hintText.setText(showTimeCount(currentTime));
			mAuditionBtn.setDistance(1);
			mAuditionBtn.setVisibility(View.GONE);
			mAuditionBtn.setClickable(false);
			mDeleteVoiceBtn.setDistance(1);
			mDeleteVoiceBtn.setVisibility(View.GONE);
			mDeleteVoiceBtn.setClickable(false);
			mFluctuateView1.start();
			mFluctuateView2.start();
			hideTimeLayout();
		}
	}

	/**
	 * 转换到播放的操作
	 */
	private void toAudio() {
		Log.e("toAudio", "PLAY_UPDATE : isStop:" + LET_AUDIO_STOP);
		// Toggle: when LET_AUDIO_STOP is true and nothing is playing, playback starts from 0 s;
		// otherwise playback is stopped.
		if (LET_AUDIO_STOP && !mExtAudioRecorder.isAudioPlaying()) {
			LET_AUDIO_STOP = false;
			playTime = 0;
			mHandler.removeMessages(PLAY_UPDATE);
			mExtAudioRecorder.playRecod();
			Log.e("toAudio", "playRecod!!!!!");
			if (mOnRecordStatusListener != null) {
				mOnRecordStatusListener.onAudioPlaying();
			}
			imgbtn_record.setImageResource(R.mipmap.recoder_stop);
			tv_hintText.setText("00:00");
			mHandler.sendEmptyMessage(PLAY_UPDATE);
			// On completion, PLAY_UPDATE is posted with LET_AUDIO_STOP true, so the handler stops
			// the player and shows the full length, and UPDATE_IMA restores the play icon.
			mExtAudioRecorder.setListener(new ExtAudioRecorder.PlayCompletListener() {
				@Override
				public void onPlayComplet() {
					mHandler.sendEmptyMessage(UPDATE_IMA);
					LET_AUDIO_STOP = true;
					mHandler.sendEmptyMessage(PLAY_UPDATE);
					mExtAudioRecorder.stopPlay();
					if(mOnRecordStatusListener != null){
						mOnRecordStatusListener.OnAudioStop();
					}
				}
			});
		} else {
			mExtAudioRecorder.stopPlay();
			playTime = 0;
			LET_AUDIO_STOP = true;
			mHandler.removeMessages(PLAY_UPDATE);
			imgbtn_record.setImageResource(R.mipmap.recoder_circle_play);
            // With LET_AUDIO_STOP true, this PLAY_UPDATE goes to the handler's stop branch, which
            // puts the full clip length back in the hint.
            mHandler.sendEmptyMessage(PLAY_UPDATE);
            if(mOnRecordStatusListener != null){
				mOnRecordStatusListener.OnAudioStop();
			}
		}
	}

	/**
	 * 完成录音，根据录音时间判断点击发送或者录音长度太短(1秒)提示前台
	 */
	private void audioSendOrShort() {
		// A lift on the record image during recording sends the clip if it is longer than 1000 ms,
		// or reports it as too short; either way the view returns to idle.
		if (Status == RecordStatus.STARTE_RECORD) {
			mExtAudioRecorder.stopPlay();
			if (mOnRecordStatusListener!=null) {
				if(currentTime > 1000){
					mOnRecordStatusListener.onRecordComplete(currentTime/1000, currentFilePath);
				}else{
					mOnRecordStatusListener.onTimeTooShort();
				}
			}
			Status = RecordStatus.PREPARE_RECOIRD;
			resetTime();
		} else if (Status == RecordStatus.PREPARE_RECOIRD) {
			mExtAudioRecorder.cancel();
			resetTime();
			this.updateButton();
		}
	}

	/**
	 * 重置试听和删除按钮
	 */
	private void resetAudioAndDelteBtn() {
		// Puts both side buttons back to their unfocused icons so a new press starts from a
		// neutral look.
		mDeleteVoiceBtn.setImageResource(R.mipmap.recoder_del);
		mAuditionBtn.setImageResource(R.mipmap.recoder_play);
		mDeleteVoiceBtn.setIsFocurse(false);
		mAuditionBtn.setIsFocurse(false);
		mDeleteVoiceBtn.invalidate();
		mAuditionBtn.invalidate();
	}

	/**
	 * 获取两点间的距离
	 *
	 * @param x1
	 *            view1的x坐标
	 * @param y1
	 *            view1的y坐标
	 * @param x2
	 *            view2的x坐标
	 * @param y2
	 *            view2的y坐标
	 * @return
	 */
	public double getCoordinateDistance(float x1, float y1, float x2, float y2) {
		// Euclidean distance; for example, (0,0) and (3,4) give 5.
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * 是否包含住中心录制按钮
	 *
	 * @return
	 */
	public boolean containRecordBtn() {
		// Strict comparisons, so a touch exactly on an edge counts as outside. getX is relative to
		// the view's parent and event coordinates are relative to this layout, so the test lines
		// up when the view is a direct child.
		if (imgbtn_record.getX() < currenX && imgbtn_record.getX() + imgbtn_record.getWidth() > currenX
				&& imgbtn_record.getY() < currenY && imgbtn_record.getY() + imgbtn_record.getHeight() > currenY) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否包含住试听按钮
	 *
	 * @return
	 */
	public boolean containPlayView() {
		// Besides testing, it sets the hint, icon, focus and moveState, so each call during a drag
		// also updates the play button's appearance.
		if (mAuditionBtn.getX() < currenX && mAuditionBtn.getX() + mAuditionBtn.getWidth() > currenX
				&& mAuditionBtn.getY() < currenY && mAuditionBtn.getY() + mAuditionBtn.getHeight() > currenY) {
			tv_hintText.setText("松手试听");
			mAuditionBtn.setImageResource(R.mipmap.recoder_play_on);
			mAuditionBtn.invalidate();
			mAuditionBtn.setIsFocurse(true);
			moveState = MOVE_PLAY_ON;
			return true;
		} else {
			mAuditionBtn.setIsFocurse(false);
			mAuditionBtn.setImageResource(R.mipmap.recoder_play);
			moveState = MOVE_NORMAL;
			return false;
		}
	}

	/**
	 * 是否包含住删除区域
	 *
	 * @return
	 */
	public boolean containDeleteView() {
		// Same hit test as the play button, updating the delete icon, focus and moveState as a
		// side effect.
		if (mDeleteVoiceBtn.getX() < currenX && mDeleteVoiceBtn.getX() + mDeleteVoiceBtn.getWidth() > currenX
				&& mDeleteVoiceBtn.getY() < currenY && mDeleteVoiceBtn.getY() + mDeleteVoiceBtn.getHeight() > currenY) {
			mDeleteVoiceBtn.setImageResource(R.mipmap.recoder_del_on);
			mDeleteVoiceBtn.invalidate();
			mDeleteVoiceBtn.setIsFocurse(true);
			moveState = MOVE_DELETE_ON;
			return true;
		} else {
			mDeleteVoiceBtn.setIsFocurse(false);
			mDeleteVoiceBtn.setImageResource(R.mipmap.recoder_del);
			moveState = MOVE_NORMAL;
			return false;
		}
	}

	public String showTimeCount(long time) {
		// 360000000 ms is 100 hours; at or above it a fixed three-part string is returned.
		if (time >= 360000000) {
			return "00:00:00";
		}
		String timeCount = "";
		// Hours are computed only to subtract them; the result holds minutes and seconds alone.
		// For example, 75000 gives minuec 1 and secc 15, so "01:15".
		long hourc = time / 3600000;
		String hour = "0" + hourc;
		// Prefixing "0" and keeping the last two characters pads a single digit: 7 becomes "07",
		// and 12 becomes "012", then "12".
		hour = hour.substring(hour.length() - 2, hour.length());
		long minuec = (time - hourc * 3600000) / (60000);
		String minue = "0" + minuec;
		minue = minue.substring(minue.length() - 2, minue.length());
		long secc = (time - hourc * 3600000 - minuec * 60000) / 1000;
		String sec = "0" + secc;
		sec = sec.substring(sec.length() - 2, sec.length());
		timeCount += minue + ":";
		timeCount += sec;
		return timeCount;
	}

	/**
	 * 代码绘制贝塞尔曲线
	 *
	 * @see View#onDraw
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		mPaint.setColor(Color.GRAY);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);

		// 贝塞尔曲线
		Path mPath = new Path();
		// 画贝赛尔曲线
		float pathX1 = 0;
		float pathX2 = 0;
		float pathY1 = 0;
		float pathY2 = 0;
		switch (this.moveState) {
		case MOVE_NORMAL:
			pathX1 = moveToX + mAuditionBtn.getRadius() - 2 + mAuditionBtn.getExpandValue();
			pathY1 = moveToY + 2 + mAuditionBtn.getExpandValue();
			pathX2 = quadToX - mDeleteVoiceBtn.getRadius() + 2 - mDeleteVoiceBtn.getExpandValue();
			pathY2 = quadToY + 2 + mDeleteVoiceBtn.getExpandValue();
			break;
		case MOVE_PLAY_ON:
			pathX1 = moveToX + mAuditionBtn.getDrawable().getBounds().width() / 2 - 6;
			pathY1 = moveToY + 10;
			pathX2 = quadToX - mDeleteVoiceBtn.getRadius() + 2 - mDeleteVoiceBtn.getExpandValue();
			pathY2 = quadToY + 2 + mDeleteVoiceBtn.getExpandValue();
			break;
		case MOVE_DELETE_ON:
			pathX1 = moveToX + mAuditionBtn.getRadius() - 2 + mAuditionBtn.getExpandValue();
			pathY1 = moveToY + 2 + mAuditionBtn.getExpandValue();
			pathX2 = quadToX - mDeleteVoiceBtn.getDrawable().getBounds().width() / 2 + 5;
			pathY2 = quadToY + 8;
			break;
		default:
			break;
		}
		// The curve runs from the play center, bends toward the control point below the record
		// image, and ends at the delete center; it is drawn only while recording.
		mPath.moveTo(moveToX, moveToY);
		mPath.quadTo(quadCenterX, quadCenterY, quadToX, quadToY);
		if (Status == RecordStatus.STARTE_RECORD) {
			canvas.drawPath(mPath, mPaint);
		}
		return;
	}

	/**
	 * 录音的状态
	 */
	public enum RecordStatus {
		/**
		 * PREPARE_RECOIRD is idle, STARTE_RECORD is recording, CANCLE_RECORD follows a discard,
		 * and STATUE_AUDIO holds a finished clip for audition playback.
		 */
		PREPARE_RECOIRD, STARTE_RECORD, CANCLE_RECORD, STATUE_AUDIO
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the view, so every
	 * message here runs on that thread alongside the touch events.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 录制的实时时间
			case UPDATETIME:
				if (Status == RecordStatus.STARTE_RECORD) {
					currentTime += 1000;
					// The 60th tick reaches 60000 and finishes the recording automatically,
					// reporting 60 s with the recorder's current path.
					if(currentTime >= 60000){
						isFinish = true;
						ExtAudioRecorder.stopRecord();
						if (mOnRecordStatusListener!=null) {
							mOnRecordStatusListener.onRecordComplete(currentTime/1000, mExtAudioRecorder.getCurrentFilePath());
						}
						Status = RecordStatus.PREPARE_RECOIRD;
						resetTime();
						updateButton();
						resetAudioAndDelteBtn();
					}else{
						tv_time.setText(showTimeCount(currentTime));
						mHandler.sendEmptyMessageDelayed(UPDATETIME, 1000);
					}
				}
				break;
			// 播放语音
			case PLAY_UPDATE:
				Log.e("mhandler", "PLAY_UPDATE : isStop:" + LET_AUDIO_STOP);
				// Clears any queued duplicate so only one counter chain runs.
				mHandler.removeMessages(PLAY_UPDATE);
				if (!LET_AUDIO_STOP) {
					tv_hintText.setText(showTimeCount(playTime * 1000));
					playTime++;
					// With currentTime 5000, the hint shows 00:00 through 00:05; then playTime
					// becomes 6, the counter resets and the player is stopped.
					if (playTime <= (currentTime / 1000)) {
						mHandler.sendEmptyMessageDelayed(PLAY_UPDATE, 1000);
					} else {
						playTime = 0;
						// 试听录音完毕后重置
						imgbtn_record.setImageResource(R.mipmap.recoder_circle_play);
						mExtAudioRecorder.stopPlay();
					}
				} else {
					// 停止播放
					mExtAudioRecorder.stopPlay();
					tv_hintText.setText(showTimeCount(currentTime));
					Log.e("mhandler", "Stop:    " + LET_AUDIO_STOP);
				}
				break;
			// 恢复播放图标
			case UPDATE_IMA:
				imgbtn_record.setImageResource(R.mipmap.recoder_circle_play);
				break;
			// 开始录音
			case START_AUDIO:
				// Drops any duplicate START_AUDIO so recording starts at most once per press.
				mHandler.removeMessages(START_AUDIO);
				Log.e("handleTextEmotion", "isUp:" + isUp);
				if(!isUp){
					startAudio();
				}else{
					Log.e("handleTextEmotion", "onTimeTooShort:");
					if (mOnRecordStatusListener != null) {
						mOnRecordStatusListener.onTimeTooShort();
					}
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 监听录制时的点击事件
	 */
	public interface onRecordStatusListener{

		void onTimeTooShort();

		void onRecordCancle();

		void onRecordStart();

		void  onAudition(float time , String filePath);

		void  onAudioPlaying();

		void  OnAudioStop();

		void  onRecordComplete(float time , String filePath);

	}

}
