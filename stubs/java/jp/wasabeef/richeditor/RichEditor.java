/*
 * Small working replacement for the app's fork of wasabeef's RichEditor: a WebView showing an
 * editable HTML page (a contenteditable div). The HTML content is kept in a Java field: setHtml
 * replaces it, the insert* methods append their element to it (this editor does not track the
 * caret, so inserts go at the end), and getHtml/getNewHtml return it. Edits typed into the page
 * come back through a JavaScript bridge and update the field (firing OnTextChangeListener); a
 * click on an image/video/audio in the page calls OnOperationListener. getNewHtml hands the HTML
 * to OnShouldUnAbleStateListener; isFocus("image_cmd"/"video_cmd"/"voice_cmd") asks the
 * OnOperationListener to pick an image/video/voice. Formatting commands run document.execCommand
 * in the page.
 */
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.Locale;

public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    /** Receives the HTML asked for by getNewHtml(). */
    public interface OnShouldUnAbleStateListener {
        void onShouldUnAbleListener(String html);
    }

    /** Media clicks in the page and the picker requests of isFocus(cmd). */
    public interface OnOperationListener {
        void onPlayVideo(String url);

        void onShowBigImg(String url);

        void onPlayVoice(String url);

        void onSelectVideo();

        void onSelectImage();

        void onSelectVoice();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected String mContents = "";
    private boolean isReady = false;
    private OnTextChangeListener mTextChangeListener;
    private AfterInitialLoadListener mLoadListener;
    private OnShouldUnAbleStateListener mShouldUnAbleStateListener;
    private OnOperationListener mOperationListener;
    private String placeholder = "";
    private int fontSizePx = 0;
    private int fontColor = Color.BLACK;
    private int bgColor = Color.TRANSPARENT;
    private final int[] padding = new int[4];

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // Page callbacks arrive through this JavaScript interface. The library instead reads them
        // from its callback and state URLs in shouldOverrideUrlLoading.
        addJavascriptInterface(new Bridge(), "REBridge");
        setWebViewClient(new EditorWebViewClient());
        render();
    }

    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            boolean first = !isReady;
            isReady = true;
            // Here, only the first finished load reaches AfterInitialLoadListener. The library
            // calls it on every finished load, passing isReady true only for its own setup page.
            if (first && mLoadListener != null) {
                mLoadListener.onAfterInitialLoad(true);
            }
        }
    }

    /** Calls from the page's script (on the WebView's JavaScript thread). */
    protected class Bridge {
        @JavascriptInterface
        public void onChange(final String html) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mContents = html == null ? "" : html;
                    fireTextChange();
                }
            });
        }

        @JavascriptInterface
        public void onMediaClick(String tag, String src) {
            if (mOperationListener == null) return;
            if ("IMG".equalsIgnoreCase(tag)) mOperationListener.onShowBigImg(src);
            else if ("VIDEO".equalsIgnoreCase(tag)) mOperationListener.onPlayVideo(src);
            else if ("AUDIO".equalsIgnoreCase(tag)) mOperationListener.onPlayVoice(src);
        }

        @JavascriptInterface
        public void onStyleState(String state) {
            RichEditor.this.onStyleState(state);
        }

        @JavascriptInterface
        public void onLinkClick(String url, String title, double screenX, double screenY) {
            RichEditor.this.onLinkClick(url, title, screenX, screenY);
        }
    }

    /** Style state of the caret, reported by the page; used by NewRichEditor. */
    protected void onStyleState(String state) {
    }

    /** A link in the page was clicked; used by NewRichEditor. */
    protected void onLinkClick(String url, String title, double screenX, double screenY) {
    }

    // ---- page ----

    private static String color(int c) {
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c) / 255f);
    }

    /** (Re)loads the editor page with the current contents and look. */
    protected void render() {
        StringBuilder css = new StringBuilder();
        css.append("html,body{margin:0;padding:0;background:").append(color(bgColor)).append(";}");
        css.append("#editor{outline:0;min-height:100%;word-wrap:break-word;color:").append(color(fontColor)).append(';');
        if (fontSizePx > 0) css.append("font-size:").append(fontSizePx).append("px;");
        css.append("padding:").append(padding[1]).append("px ").append(padding[2]).append("px ")
                .append(padding[3]).append("px ").append(padding[0]).append("px;}");
        css.append("#editor img,#editor video{max-width:100%;}");
        css.append("#editor:empty:before{content:attr(placeholder);color:#9e9e9e;}");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
                + "<style>" + css + "</style></head><body>"
                + "<div id=\"editor\" contenteditable=\"true\" placeholder=\"" + TextUtils.htmlEncode(placeholder) + "\">"
                + mContents + "</div><script>"
                + "var ed=document.getElementById('editor');"
                + "ed.addEventListener('input',function(){REBridge.onChange(ed.innerHTML);});"
                + "ed.addEventListener('click',function(e){var t=e.target;"
                + "if(t.tagName=='IMG'||t.tagName=='VIDEO'||t.tagName=='AUDIO'){REBridge.onMediaClick(t.tagName,t.getAttribute('src')||'');}"
                + "if(t.tagName=='A'){e.preventDefault();REBridge.onLinkClick(t.getAttribute('href')||'',t.textContent,e.screenX,e.screenY);}"
                + "REBridge.onStyleState(JSON.stringify({bold:document.queryCommandState('bold'),"
                + "italic:document.queryCommandState('italic'),underline:document.queryCommandState('underline')}));});"
                + "</script></body></html>";
        // The page is built inline and loaded as data. The library loads its editor.html asset and
        // drives it through its RE script object, whereas here every render reloads the whole
        // page.
        loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }

    /** Runs a command in the page; formatting of the selection lives only in the page until it reports back. */
    protected void exec(String script) {
        evaluateJavascript(script + ";REBridge.onChange(document.getElementById('editor').innerHTML);", null);
    }

    protected void fireTextChange() {
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(mContents);
        }
    }

    /** Appends an HTML fragment to the contents, shows it and reports the change. */
    protected void append(String fragment) {
        mContents = (mContents == null ? "" : mContents) + fragment;
        render();
        fireTextChange();
    }

    protected static String attr(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    protected static String js(String value) {
        return JSONObject.quote(value == null ? "" : value);
    }

    // ---- listeners ----

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        mLoadListener = listener;
    }

    public void setOnShouldUnAbleStateListener(OnShouldUnAbleStateListener listener) {
        mShouldUnAbleStateListener = listener;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        mOperationListener = listener;
    }

    // ---- contents ----

    public void setHtml(String contents) {
        // This reloads the page with the new contents. The library puts the HTML into the already
        // loaded page by script.
        mContents = contents == null ? "" : contents;
        render();
    }

    public String getHtml() {
        return mContents;
    }

    /** Hands the current HTML to the OnShouldUnAbleStateListener (on the main thread). */
    public void getNewHtml() {
        final String html = mContents;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mShouldUnAbleStateListener != null) {
                    mShouldUnAbleStateListener.onShouldUnAbleListener(html);
                }
            }
        });
    }

    /** Asks the OnOperationListener for the picker named by cmd: "image_cmd", "video_cmd" or "voice_cmd". */
    public void isFocus(final String cmd) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOperationListener == null || cmd == null) return;
                if (cmd.startsWith("image")) mOperationListener.onSelectImage();
                else if (cmd.startsWith("video")) mOperationListener.onSelectVideo();
                else if (cmd.startsWith("voice")) mOperationListener.onSelectVoice();
            }
        });
    }

    public void insertImage(String url, String alt) {
        // The library inserts at the caret through its page script. Here the fragment is appended
        // and the page is reloaded.
        append("<img src=\"" + attr(url) + "\" alt=\"" + attr(alt) + "\"/><br/>");
    }

    public void insertImage(String url, String alt, String width, String height) {
        append("<img src=\"" + attr(url) + "\" alt=\"" + attr(alt) + "\" width=\"" + attr(width)
                + "\" height=\"" + attr(height) + "\"/><br/>");
    }

    /** An uploaded image: the network URL is what the content keeps; localUrl is the file it came from. */
    public void insertSourceImage(String url, String localUrl, String alt) {
        append("<img src=\"" + attr(url) + "\" data-local=\"" + attr(localUrl) + "\" alt=\"" + attr(alt) + "\"/><br/>");
    }

    public void insertVideo(String posterUrl, String localUrl, String videoUrl) {
        append("<video src=\"" + attr(videoUrl) + "\" poster=\"" + attr(posterUrl) + "\" data-local=\"" + attr(localUrl)
                + "\" controls=\"controls\"></video><br/>");
    }

    public void insertVoice(String url, String localUrl) {
        append("<audio src=\"" + attr(url) + "\" data-local=\"" + attr(localUrl) + "\" controls=\"controls\"></audio><br/>");
    }

    /** An emoticon image inline with the text. */
    public void insertExpress(String url) {
        append("<img class=\"express\" src=\"" + attr(url) + "\"/>");
    }

    public void insertLink(String href, String title) {
        append("<a href=\"" + attr(href) + "\">" + TextUtils.htmlEncode(TextUtils.isEmpty(title) ? href : title) + "</a>");
    }

    public void insertLink(String href, String title, String target) {
        append("<a href=\"" + attr(href) + "\" target=\"" + attr(target) + "\">"
                + TextUtils.htmlEncode(TextUtils.isEmpty(title) ? href : title) + "</a>");
    }

    // ---- look ----

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder == null ? "" : placeholder;
        render();
    }

    /**
     * Each look setter (font size, font colour, background, padding) rebuilds and reloads the page
     * here, which drops the caret, focus and the page's undo history. The library applies these on
     * the live page by script.
     */
    public void setEditorFontSize(int px) {
        fontSizePx = px;
        render();
    }

    public void setEditorFontColor(int color) {
        fontColor = color;
        render();
    }

    public void setEditorBackgroundColor(int color) {
        bgColor = color;
        render();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (padding == null) {
            return;
        }
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        render();
    }

    public void focusEditor() {
        requestFocus();
        evaluateJavascript("document.getElementById('editor').focus()", null);
    }

    public void clearFocusEditor() {
        evaluateJavascript("document.getElementById('editor').blur()", null);
    }

    // ---- formatting of the selection (in the page) ----

    public void setBold() {
        exec("document.execCommand('bold',false,null)");
    }

    public void setItalic() {
        exec("document.execCommand('italic',false,null)");
    }

    public void setUnderline() {
        exec("document.execCommand('underline',false,null)");
    }

    public void setStrikeThrough() {
        exec("document.execCommand('strikeThrough',false,null)");
    }

    public void setNormal() {
        exec("document.execCommand('formatBlock',false,'<p>');document.execCommand('removeFormat',false,null)");
    }

    public void setHeading(int heading) {
        exec("document.execCommand('formatBlock',false,'<h" + heading + ">')");
    }

    /** The selection's size, 1 to 7 (HTML's font sizes). */
    public void setFontSize(int fontSize) {
        exec("document.execCommand('fontSize',false,'" + fontSize + "')");
    }

    public void setTextColor(int color) {
        exec("document.execCommand('styleWithCSS',false,true);document.execCommand('foreColor',false," + js(color(color)) + ")");
    }

    public void setTextBackgroundColor(int color) {
        exec("document.execCommand('styleWithCSS',false,true);document.execCommand('hiliteColor',false," + js(color(color)) + ")");
    }

    public void setAlignLeft() {
        exec("document.execCommand('justifyLeft',false,null)");
    }

    public void setAlignCenter() {
        exec("document.execCommand('justifyCenter',false,null)");
    }

    public void setAlignRight() {
        exec("document.execCommand('justifyRight',false,null)");
    }

    public void setBullets() {
        exec("document.execCommand('insertUnorderedList',false,null)");
    }

    public void setNumbers() {
        exec("document.execCommand('insertOrderedList',false,null)");
    }

    public void undo() {
        exec("document.execCommand('undo',false,null)");
    }

    public void redo() {
        exec("document.execCommand('redo',false,null)");
    }
}
