package com.belviro.android.oa.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.oa.listener.StringResponseListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.concurrent.TimeUnit;

/**
 * View helpers on RxBinding: throttled clicks, repeat-click checks, countdown/count-up timers,
 * debounced text changes and enable/visible switches.
 */
public class RxViewUtils {

    private static final long THROTTLE_MILLIS = 1000;
    private static final long TEXT_DEBOUNCE_MILLIS = 500;

    private static long lastClickTime;
    private static int lastClickId = -1;
    private static long lastIdClickTime;

    /**
     * Only the first click in each 1000 ms window reaches the consumer.
     */
    public static Disposable aviodDoubleClick(View view, Consumer<Object> consumer) {
        return RxView.clicks(view)
                .throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS)
                .subscribe(consumer);
    }

    /**
     * True when called again within interval ms of the last accepted call; a repeat is not
     * recorded, so the window runs from the accepted click.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Like isFastDoubleClick(interval), but only a repeat on the same id (view id or position)
     * counts; another id is accepted at once.
     */
    public static synchronized boolean isFastDoubleClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        if (id == lastClickId && lastIdClickTime != 0 && now - lastIdClickTime < interval) {
            return true;
        }
        lastClickId = id;
        lastIdClickTime = now;
        return false;
    }

    public static boolean isDoubleClick(long interval) {
        return isFastDoubleClick(interval);
    }

    /**
     * Counts down from seconds to 0, one value a second on the main thread (the first at once),
     * then runs onComplete. Dispose the result to stop early.
     */
    public static Disposable countDown(final int seconds, final Consumer<Long> consumer, final Action onComplete) {
        return Flowable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, onComplete);
    }

    /**
     * Emits the seconds elapsed (1, 2, 3...) on the main thread until disposed.
     */
    public static Disposable countUp(final Consumer<Long> consumer) {
        return Flowable.interval(1, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Hands the text to listener 500 ms after the user stops typing (the current text first).
     */
    public static Disposable textChange(EditText editText, final StringResponseListener listener) {
        return RxTextView.textChanges(editText)
                .debounce(TEXT_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString().trim();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        listener.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onFail(throwable.getMessage());
                    }
                });
    }

    /**
     * target is enabled only while all four fields are non-empty.
     */
    public static Disposable combineLatest(EditText editText1, EditText editText2, EditText editText3,
                                           EditText editText4, final View target) {
        return Observable.combineLatest(RxTextView.textChanges(editText1), RxTextView.textChanges(editText2),
                RxTextView.textChanges(editText3), RxTextView.textChanges(editText4),
                new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence t1, CharSequence t2, CharSequence t3, CharSequence t4) throws Exception {
                        return !TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2) && !TextUtils.isEmpty(t3) && !TextUtils.isEmpty(t4);
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enabled) throws Exception {
                target.setEnabled(enabled);
            }
        });
    }

    public static void enable(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public static void visible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
