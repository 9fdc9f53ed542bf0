// Stand-in for the Ezviz EZOpenSDK exception com.videogo.exception.InnerException (local errors,
// e.g. while saving a capture).
package com.videogo.exception;

public class InnerException extends BaseException {
    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
