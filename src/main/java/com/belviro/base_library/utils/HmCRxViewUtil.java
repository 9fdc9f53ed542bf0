/*
 * All click checks share one static last key and last time across every caller, guarded by
 * synchronized. textChange gives each EditText its own subject, which emits the latest text on the
 * main thread.
 */
package com.belviro.base_library.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belviro.base_library.listener.StringResponseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * Click debouncing by view id or list position, and search-as-you-type (the text once typing
 * has paused for 500 ms).
 */
public class HmCRxViewUtil {

    private static long lastClickTime;
    /**
     * Starts at Integer.MIN_VALUE with a last time of 0, so the first click is never a repeat.
     */
    private static int lastKey = Integer.MIN_VALUE;

    /** True when the same id/position was clicked again within the interval. */
    public static synchronized boolean isFastDoubleClick(int key, long intervalMs) {
        long now = System.currentTimeMillis();
        // Example: key 7 at t=0 returns false, key 7 at t=300 returns true, and key 7 at t=900
        // returns false, since 600 ms passed since the last click. A different key in between
        // breaks the pair.
        boolean fast = key == lastKey && now - lastClickTime < intervalMs;
        lastKey = key;
        // The time is recorded even for a rejected click, so taps every 400 ms stay blocked.
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick(int key) {
        return isFastDoubleClick(key, 500L);
    }

    /** True when any click came within 500 ms of the previous one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500L;
        lastClickTime = now;
        // Clearing the key stops the next keyed click from pairing with this one, unless that key
        // is Integer.MIN_VALUE.
        lastKey = Integer.MIN_VALUE;
        return fast;
    }

    public static boolean isDoubleClick(int key) {
        return isFastDoubleClick(key, 500L);
    }

    public static void textChange(EditText editText, final StringResponseListener listener) {
        final PublishSubject<String> subject = PublishSubject.create();
        // debounce runs on RxJava's computation scheduler, so observeOn brings the text back to
        // the main thread for listener.onSuccess.
        subject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, Throwable::printStackTrace);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing included, feeds the subject; only the text left after 500
                // ms without edits is delivered, and it may be empty.
                subject.onNext(s.toString());
            }
        });
    }
}
