package com.belviro.android.hmt.Interface;

import java.util.List;

/**
 * Result of a list request: the parsed items, or a failure.
 */
public interface ListResponseListener<T> {

    void onSuccess(List<T> result);

    void onFail();
}
