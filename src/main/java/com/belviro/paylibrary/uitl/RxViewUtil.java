/*
 * RxJava and RxBinding helpers for throttling clicks, enabling a view only while input fields are
 * non-empty, and running a per-second countdown on the main thread. Only countdown returns its
 * Disposable to the caller.
 */
package com.belviro.paylibrary.uitl;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.util.concurrent.TimeUnit;

public class RxViewUtil {
	public static void bindThrottledClick(View view, Consumer consumer) {
		// throttleFirst passes the first click and then ignores further clicks for the next 1000
		// ms.
		RxView.clicks(view)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(consumer);
	}

	public static void bindEnabledWhenNotEmpty(EditText editText, final View targetView) {
		// textChanges emits the current text as soon as it is subscribed, so the target's enabled
		// state is set immediately, not only after the first edit.
		RxTextView.textChanges(editText).forEach(new Consumer<CharSequence>() {
			@Override
			public void accept(CharSequence text) throws Exception {
				RxView.enabled(targetView).accept(!TextUtils.isEmpty(text));
			}
		});
	}

	public static void bindEnabledWhenBothNotEmpty(EditText editText1, EditText editText2,
												   final View targetView) {
		// combineLatest emits only once each source has emitted, then on every change to either
		// source. Because each textChanges emits its initial text, the first value arrives on
		// subscription.
		Observable<Boolean> observable = Observable.combineLatest(RxTextView.textChanges(editText1),
				RxTextView.textChanges(editText2), new BiFunction<CharSequence, CharSequence, Boolean>() {
					@Override
					public Boolean apply(CharSequence text1, CharSequence text2) throws Exception {
						return !TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2);
					}
				});
		observable.subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean enabled) throws Exception {
				RxView.enabled(targetView).accept(enabled);
			}
		});
	}

	public static void bindEnabledWhenAllNotEmpty(EditText editText1, EditText editText2, EditText editText3,
												  EditText editText4, final View targetView) {


		// The same rule extends to four fields: the target is enabled only while none of them is
		// empty.
		Disposable disposable = Observable.combineLatest(RxTextView.textChanges(editText1), RxTextView.textChanges(editText2),
				RxTextView.textChanges(editText3), RxTextView.textChanges(editText4), new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
					@Override
					public Boolean apply(CharSequence text1, CharSequence text2, CharSequence text3, CharSequence text4) throws Exception {
						return !TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2) && !TextUtils.isEmpty(text3) && !TextUtils.isEmpty(text4);
					}
				}).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean enabled) throws Exception {
				RxView.enabled(targetView).accept(enabled);
			}
		});
	}


    /**
     * 执行倒数计时
     *
     * @param customerTime 倒数计数，单位：秒
     * @param consumer     数字递减事件
     * @param onComplete   倒计时结束
     */
	public static Disposable countdown(final int customerTime, final Consumer<Long> consumer, final Action onComplete) {


		// intervalRange emits 0 through customerTime, the first value at once and the rest one
		// second apart. The consumer receives customerTime minus that value, so customerTime 3
		// yields 3, 2, 1, 0, followed by onComplete. observeOn runs both callbacks on the main
		// thread.
		Disposable subscribe = Flowable.intervalRange(0, customerTime + 1, 0, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						consumer.accept(customerTime - aLong);
					}
				})
				.doOnComplete(new Action() {
					@Override
					public void run() throws Exception {
						onComplete.run();
					}
				})
				.subscribe();


		return subscribe;

	}
}
