/*
 * Activity with no layout that, on creation, passes the first character of ",012", a comma, to
 * CharacterParser.getSelling, discards the result, and logs an empty message.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.belviro.android.hmt.tool.CharacterParser;

public class Test extends Activity {
    private CharacterParser characterParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        characterParser = new CharacterParser();
        String xmsf = ",012".substring(0, 1);
        characterParser.getSelling(xmsf);
        Log.i("", "");

    }
}
