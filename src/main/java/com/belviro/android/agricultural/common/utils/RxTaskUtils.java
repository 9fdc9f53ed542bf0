/*
 * Static helpers that wrap RxJava 2 pipelines. The caller's ObservableOnSubscribe runs on the io
 * scheduler, and its items reach the given Consumers on the Android main thread. Variants add a
 * millisecond delay, a map step, or the concatenation of two sources. The timer helpers emit one
 * Long after the delay and then run the action on the main thread or back on io. Every method is
 * void and does not return the subscription, so callers cannot cancel a pipeline once it has
 * started.
 */
package com.belviro.android.agricultural.common.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 说明 ：用Rxjava 完成一系列操作如网络延时，数据修饰等
 *
*/
public class RxTaskUtils {

    /**
     * 普通网络请求，返回T
     */
    public static void executeHttpRequest(ObservableOnSubscribe subscribe, Consumer onNext, Consumer onErr) {
        Observable.create(subscribe).subscribeOn(Schedulers.io())//决定在哪个线程对事件进行处理
                .observeOn(AndroidSchedulers.mainThread())//，指定观察者从哪个线程观察这个事件。
                .subscribe(onNext , onErr);
    }


    /**
     * 普通网络请求，返回T  加上delay
     */
    public static void executeHttpRequestWithDelay(int delay, ObservableOnSubscribe subscribe, Consumer onNext, Consumer onErr) {
        // delay sits right after create, so every item and the completion are held back by the
        // given milliseconds and emitted from the computation scheduler before observeOn hands
        // them to the main thread. With this overload, an error is not held back, so onErr can
        // fire without the delay.
        Observable.create(subscribe).delay(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                //决定在哪个线程对事件进行处理
                .observeOn(AndroidSchedulers.mainThread())//，指定观察者从哪个线程观察这个事件。
                .subscribe(onNext , onErr);
    }


    /**
     * 支持泛型的转换
     */
    public static <T,K> void  executeHttpRequestAndConvert(ObservableOnSubscribe<Object> subscribe, Function<Object,K> convert, Consumer<K> onNext, Consumer onErr) {
        // The map comes before observeOn, so convert runs on the io thread. Only its result is
        // handed to the main thread.
        Observable.create(subscribe).subscribeOn(Schedulers.io())//决定在哪个线程对事件进行处理
                .map(convert)
                .observeOn(AndroidSchedulers.mainThread())//，指定观察者从哪个线程观察这个事件。
                .subscribe(onNext , onErr);
    }

    /**
     * 依次执行两个网络请求，去重后回调
     */
    public static void executeMultiHttpReqAndConvert(ObservableOnSubscribe<Object> subscribe, ObservableOnSubscribe<Object> subscribe1, Consumer onNext, Consumer onErr) {
        // Each source gets its own subscribeOn, so each create body runs on io. concat subscribes
        // to subscribe1 only after subscribe completes, so a first source that never calls
        // onComplete keeps the second from ever starting.
        Observable<Object> tObservable = Observable.create(subscribe).subscribeOn(Schedulers.io());
        Observable<Object> tObservable1 = Observable.create(subscribe1).subscribeOn(Schedulers.io());
        // distinct remembers every item seen so far by equals and hashCode and drops repeats. An
        // item emitted by both sources therefore reaches onNext only once.
        Observable.concat(tObservable, tObservable1).distinct().
                observeOn(AndroidSchedulers.mainThread())//，指定观察者从哪个线程观察这个事件。
                .subscribe(onNext, onErr);
    }


    /**
     * 依次执行两个网络请求，带完成回调
     */
    public static <T> void executeMultiHttpReqAndConvert(ObservableOnSubscribe<Object> subscribe, ObservableOnSubscribe<Object> subscribe1, Consumer onNext, Consumer onErr, Action onComplete) {
        Observable<Object> tObservable = Observable.create(subscribe).subscribeOn(Schedulers.io());
        Observable<Object> tObservable1 = Observable.create(subscribe1).subscribeOn(Schedulers.io());
        // Without distinct, every item of both sources is delivered in order. onComplete runs
        // once, after the second source completes. An error from either source goes to onErr and
        // onComplete is skipped.
        Observable.concat(tObservable, tObservable1).
                observeOn(AndroidSchedulers.mainThread())//，指定观察者从哪个线程观察这个事件。
                .subscribe(onNext, onErr, onComplete);
    }



    /**
     * 无延时的操作
     */
    public static <T> void sendMainNoLP(Consumer consumer) {

        // Even with 0 ms, the timer emits 0L from its own scheduler, so the consumer runs in a
        // later main-thread message and not synchronously inside this call.
        Observable.timer(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                //决定在哪个线程对事件进行处理
                .observeOn(AndroidSchedulers.mainThread())//，指定观察者从哪个线程观察这个事件。
                .subscribe(consumer);

    }

    /**
     * 无延时的操作
     */
    public static <T> void sendMain(Consumer<Long> action) {
        // Same as delayMain with no delay; the consumer receives 0L on the main thread.
        delayMain(0, action);
    }

    /**
     * Same as delayAsync with no delay; the action runs on an io thread.
     */
    public static <T> void sendAnsyc(Consumer<Long> action) {
        delayAsync(0, action);
    }

    /**
     * 指定时间的操作
     */
    public static <T> void delayMain(int delay, Consumer<Long> action) {
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                //决定在哪个线程对事件进行处理
                .observeOn(AndroidSchedulers.mainThread())//，指定观察者从哪个线程观察这个事件。
                .subscribe(action);
    }

    /**
     * Same timer as delayMain, but observeOn is io, so the action runs on a background thread and
     * must not touch views.
     */
    public static <T> void delayAsync(int delay, Consumer<Long> action) {
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                //决定在哪个线程对事件进行处理
                .observeOn(Schedulers.io())
                .subscribe(action);
    }





}
