/*
 * Contract for share actions, each taking a string selector and an untyped parameter object.
 */
package com.belviro.android.common.Interface;

public interface ShareOperationInterface {
    void process(String typeSns,Object params) ;
    void processMore(String action,Object params) ;
    void processSms(String action,Object param);
}
