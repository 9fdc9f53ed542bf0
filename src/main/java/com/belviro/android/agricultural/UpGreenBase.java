/*
 * An event that carries the classification code of a just-released item from the release screen to
 * the web screen, which reloads its page with that code.
 */
package com.belviro.android.agricultural;

public class UpGreenBase {

    private String classifyCode;

    public UpGreenBase(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }
}
