// Stand-in for the iFlytek MSC result bean com.iflytek.cloud.RecognizerResult (the JSON text).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
