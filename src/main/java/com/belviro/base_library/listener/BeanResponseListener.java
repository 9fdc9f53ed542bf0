package com.belviro.base_library.listener;

/**
 * Result of a request for one object: override what is needed.
 */
public class BeanResponseListener<T> {

    public void onSuccess(T result) {
    }

    public void onFail(Object object) {
    }
}
