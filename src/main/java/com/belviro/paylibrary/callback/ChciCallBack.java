/*
 * Single-method callback that delivers an integer state on success.
 */
package com.belviro.paylibrary.callback;

public interface ChciCallBack {
    void chciSuccess(int state);
}
