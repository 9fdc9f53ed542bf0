/*
 * Reformats the text on every change into groups of four characters separated by spaces, then
 * places the cursor from the edit position. The watcher keeps the previous formatted length so it
 * can tell deleting from typing. A formatting flag skips the change event that its own setText
 * causes.
 */
package com.belviro.paylibrary.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Groups the digits in fours with spaces while typing. Every constructor installs the formatter.
 */
public class HmCardEditText extends EditText {

    int previousLength = 0;
    boolean deleting = false;

    public HmCardEditText(Context context) {
        super(context);
        addTextWatcher();
    }

    public void addTextWatcher(){
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A length equal to or shorter than the last formatted text counts as a deletion.
                if(s.length() <= previousLength){//减少文字监测
                    deleting = true;
                }else{
                    deleting = false;
                }

                // The setText below re-enters this method, and the flag makes that nested call
                // return early, after it has already recomputed deleting from the formatted text.
                if(formatting){
                    formatting = false;
                    return;
                }
                formatting = true;
                formattedText = "";

                String cardnbr = s.toString().replace(" ", "");//去空格

                int i = 0;
                // A space follows each full group only while more characters remain: 12345 becomes
                // 1234 5, but 1234 stays without a trailing space.
                for(i = 0;i+4<cardnbr.length();i+=4){
                    formattedText = formattedText + cardnbr.substring(i, i+4) + " ";
                }

                formattedText = formattedText + cardnbr.substring(i, cardnbr.length());
                setText(formattedText);

                moveCursor(formattedText, start);//重新设置光标位置

                previousLength = formattedText.length();
            }


        });

    }

    private boolean formatting = false;
    private String formattedText = "";
    private void moveCursor(CharSequence text, int start) {
        int endIndex = 0;
        if (start == 0) {
            //开头处
            endIndex = deleting ? 0 : 1;
        } else {
            // These are the indices where a separating space falls, since each group takes five
            // characters with its space. Typing here jumps past the new space: typing 5 at start 4
            // after 1234 gives 1234 5 with the cursor at 6.
            if (start == 4 || start == 9 || start == 14 || start == 19) {
                //空格位置
                endIndex = deleting ? start : start + 2;
            } else {
                //非空格位置
                if (start%5 != 0) {
                    endIndex = deleting ? start : start + 1;

                } else {
                    endIndex = deleting ? start - 1 : start + 1;
                }
            }
        }

        setSelection(endIndex);
    }


    public HmCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextWatcher();
    }

    public HmCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextWatcher();
    }

}
