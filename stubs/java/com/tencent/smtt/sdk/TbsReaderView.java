// Stand-in for the Tencent X5 (TBS) document viewer com.tencent.smtt.sdk.TbsReaderView. The X5 reader
// engine is not available here: preOpen answers false for every format and the view only shows a
// "preview not available" note.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final ReaderCallback callback;
    private final TextView note;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        note = new TextView(context);
        note.setGravity(Gravity.CENTER);
        note.setText("文件预览不可用");
        addView(note, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a file of this extension can be opened: never, without the X5 engine. */
    public boolean preOpen(String fileExt, boolean download) {
        return false;
    }

    public void openFile(Bundle params) {
    }

    public void onStop() {
    }
}
