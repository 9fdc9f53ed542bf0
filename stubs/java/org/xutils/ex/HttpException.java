/*
 * Small working replacement for xUtils3's org.xutils.ex.HttpException: handed to onError when the
 * server answers with a status code of 300 or more; carries the code, message and response body.
 */
package org.xutils.ex;

public class HttpException extends BaseException {
    private int code;
    private String errorCode;
    private String customMessage;
    private String result;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode == null ? String.valueOf(code) : errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.customMessage = message;
    }

    @Override
    public String getMessage() {
        if (customMessage != null && customMessage.length() > 0) {
            return customMessage;
        }
        return super.getMessage();
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "errorCode: " + getErrorCode() + ", msg: " + getMessage() + ", result: " + result;
    }
}
