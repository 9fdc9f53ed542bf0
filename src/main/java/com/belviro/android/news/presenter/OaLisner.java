/*
 * A single-method callback that signals OA success without data.
 */
package com.belviro.android.news.presenter;

public interface OaLisner {
    void oaSuccess();
}
