/*
 * Small working replacement for the app's NewRichEditor (a RichEditor variant with a style
 * toolbar): adds raw HTML and link inserts, list formatting, link removal, and the
 * OnClickGetStyleStateListener that hears the caret's style state and link clicks from the
 * page. Contents are kept as in RichEditor.
 */
package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;

public class NewRichEditor extends RichEditor {

    public interface OnClickGetStyleStateListener {
        /** JSON of the style at the caret, e.g. {"bold":true,"italic":false,"underline":false}. */
        void onClickGetStyleState(String style);

        void showLinkPop(String url, String title, double screenX, double screenY);

        void hidePop();
    }

    private OnClickGetStyleStateListener styleStateListener;

    public NewRichEditor(Context context) {
        super(context);
    }

    public NewRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickGetStyleStateListener(OnClickGetStyleStateListener listener) {
        this.styleStateListener = listener;
    }

    @Override
    protected void onStyleState(String state) {
        if (styleStateListener != null) {
            styleStateListener.onClickGetStyleState(state);
        }
    }

    @Override
    protected void onLinkClick(String url, String title, double screenX, double screenY) {
        if (styleStateListener != null) {
            styleStateListener.showLinkPop(url, title, screenX, screenY);
        }
    }

    /** Appends an HTML fragment as given. */
    public void insert(String html) {
        append(html == null ? "" : html);
    }

    /** A link with its description as the text. */
    public void insertLinkImg(String linkAddress, String linkDesc) {
        insertLink(linkAddress, linkDesc);
    }

    /** Removes the link at the selection in the page. */
    public void deleteLink() {
        exec("document.execCommand('unlink',false,null)");
    }

    public void setItemNumber() {
        setNumbers();
    }

    public void setItemDot() {
        setBullets();
    }
}
