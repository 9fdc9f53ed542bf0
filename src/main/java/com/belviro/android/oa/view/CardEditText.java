/*
 * An EditText that regroups whatever is typed into blocks of four characters separated by single
 * spaces, then moves the cursor. On each change the watcher strips all spaces, rebuilds the string
 * and calls setText. That setText runs the watcher again at once, and the isRun flag makes that
 * nested call return early. lastContentLength holds the last formatted length, so the next change
 * can tell deletion from insertion, and setCursorIndex uses that answer with the change's start
 * offset.
 */
package com.belviro.android.oa.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 银行卡号输入框
 */

public class CardEditText extends EditText{

    /**
     * Length of the last formatted text; a new text no longer than this counts as a deletion.
     */
    int lastContentLength = 0;
    boolean isDelete = false;
    /**
     * True only while our own setText is running, so the nested onTextChanged skips reformatting.
     */
    private boolean isRun = false;
    private String inputStr = "";

    public CardEditText(Context context) {
        super(context);
        setBankCardTypeOn();
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBankCardTypeOn();
    }

    public CardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBankCardTypeOn();
    }

    public void setBankCardTypeOn(){
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is computed again in the nested call made by setText, so setCursorIndex
                // sees the formatted length compared with the previous formatted length.
                isDelete = s.length() <= lastContentLength;
                if (isRun) {
                    isRun = false;
                    return;
                }
                isRun = true;
                //每四位数字插入一空格
                inputStr = "";
                String newStr = s.toString().replace(" ", "");
                int i = 0;
                // Example: "12345" gives "1234 " in the loop and then "5", so "1234 5"; exactly
                // "1234" never enters the loop, so no space is added at the end.
                for (i = 0; (i + 4) < newStr.length(); i += 4) {
                    inputStr += newStr.substring(i, i + 4) + " ";
                }
                inputStr += newStr.substring(i, newStr.length());
                setText(inputStr);
                setCursorIndex(inputStr,start);
                lastContentLength = inputStr.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    private void setCursorIndex(CharSequence s,int start){
        int cursorIndex = 0;
        if(start == 0){
            if(isDelete){
            }else {
                cursorIndex = (start+1);
            }
        }else if(start == 4 || start == 9 || start == 14 || start == 19){
            if(isDelete){
                cursorIndex = start;
            }else {
                cursorIndex = start + 2;
            }
        }else{
             if(start % 5 == 0){
                if(isDelete){
                    //如果为true前一位
                    cursorIndex = start - 1;
                }else {
                    //如果为false，则前一位后移一位
                    cursorIndex = (start+1);
                }
            }else{
                if(isDelete){
                    cursorIndex = start;
                }else {
                    cursorIndex = start + 1;
                }
            }
        }
        setSelection(cursorIndex);
    }

    public boolean isDelete() {
        return isDelete;
    }

}
