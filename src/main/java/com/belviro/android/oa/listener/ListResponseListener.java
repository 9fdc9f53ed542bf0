package com.belviro.android.oa.listener;

import java.util.List;

/**
 * Success callback with a parsed list. Error callbacks come from ErrorLisenter.
 */
public interface ListResponseListener<T> extends ErrorLisenter {
    void onSuccess(List<T> result);
}
