/*
 * Plays a notification sound together with a short vibration, unless the user's sound setting is
 * off. Callers can pass the id of an audio resource in the package; otherwise the default
 * notification ringtone is used. onHandleIntent starts both the vibration and the sound, then
 * blocks until they finish. onDestroy cancels the vibration and stops any sound still playing.
 */
package com.belviro.android.hmt.service;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.util.ShareprefrenceUtils;

public class VibratorAndRingtoneService extends IntentServiceCompatO {
	private Vibrator mVibrator;
	private Ringtone mRingtone;
	/**
	 * The Intent extra key that carries the audio resource id.
	 */
	public static final String audio_key = "audioKey";

	public VibratorAndRingtoneService() {
		super("VibratorAndRingtoneService");
	}

	/**
	 * 启动本服务方法 带声音
	 */
	public static void startService(Context context) {
		// The sound setting is checked before the Intent is built, so when sound is off neither
		// sound nor vibration happens.
		if (!ShareprefrenceUtils.isSoundOpen(context)){
			return;
		}
		Intent intent = new Intent(context, VibratorAndRingtoneService.class);
		startService(context, intent);
	}

	public static void startService(Context context, Integer audio) {
		if (!ShareprefrenceUtils.isSoundOpen(context)){
			return;
		}
		Intent intent = new Intent(context, VibratorAndRingtoneService.class);
		// A null audio leaves the extra absent, so the handler reads 0 and plays the default
		// notification sound.
		if (audio != null) {
			intent.putExtra(audio_key, audio.intValue());
		}
		startService(context, intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A value of 0, including a missing extra, selects the default notification ringtone.
		int audioInt = intent.getIntExtra(audio_key,0);
		Uri notifyUri;
		if (audioInt == 0) {
			notifyUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
		} else {
			notifyUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + audioInt);
		}
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mRingtone = RingtoneManager.getRingtone(this, notifyUri);
		notifyVibrator();
		notifyRing();
		// Stay in the handler until the vibration pattern (600 ms in total) and the sound have
		// finished, because onDestroy stops both.
		try {
			Thread.sleep(600);
			while (mRingtone != null && mRingtone.isPlaying()) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * 标识当前服务ID
	 */
	@Override
	public void setId() {
		id = ServiceIdConst.serviceIds.get(VibratorAndRingtoneService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * 触发振动
	 */
	protected void notifyVibrator() {
		try {
			if (mVibrator != null) {
				// The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms and vibrates 300 ms, for
				// 600 ms in total; -1 means the pattern plays once without repeating.
				long[] pattern = {0, 100, 200, 300};
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
					VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, -1);
					mVibrator.vibrate(vibrationEffect);
				}else {
					// Before Android O, the device vibrates once for 300 ms instead of playing the
					// pattern.
					mVibrator.vibrate(300);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 触发声音响提醒
	 */
	protected void notifyRing() {
		try {
			if (mRingtone != null) {
				mRingtone.play();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both objects are null-checked because onHandleIntent sets them only if it has run.
		if (mVibrator != null) {
			mVibrator.cancel();
		}
		if (mRingtone != null) {
			if (mRingtone.isPlaying()){
				mRingtone.stop();
			}
		}
	}
}
