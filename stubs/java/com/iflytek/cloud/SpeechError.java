// Stand-in for the iFlytek MSC error com.iflytek.cloud.SpeechError: an error code and its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** Code the stand-in reports: the speech service cannot be reached (there is none here). */
    public static final int ERROR_NOT_AVAILABLE = 20001;

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (" + errorCode + ")" : description;
    }
}
