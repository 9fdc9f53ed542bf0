package com.belviro.android.oa.listener;

/**
 * Success callback with one parsed result. Error callbacks come from ErrorLisenter.
 */
public interface BeanResponseListener<T> extends ErrorLisenter {
    void onSuccess(T t);
}
