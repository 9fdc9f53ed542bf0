// Stand-in for the Ezviz EZOpenSDK class com.videogo.errorlayer.ErrorInfo (the native SDK is not
// available here): the error code and description the SDK hands to callers.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;
    public String moduleCode;
    public String sulution;

    public ErrorInfo() {
    }

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", description=" + description + "}";
    }
}
