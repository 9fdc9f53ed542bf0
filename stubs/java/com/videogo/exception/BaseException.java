// Stand-in for the Ezviz EZOpenSDK exception com.videogo.exception.BaseException: carries an
// error code and an ErrorInfo (getObject) like the SDK's calls report.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {
    private final int errorCode;
    private final Object object;

    public BaseException(String message, int errorCode) {
        this(message, errorCode, new ErrorInfo(errorCode, message));
    }

    public BaseException(String message, int errorCode, Object object) {
        super(message);
        this.errorCode = errorCode;
        this.object = object;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getObject() {
        return object;
    }
}
