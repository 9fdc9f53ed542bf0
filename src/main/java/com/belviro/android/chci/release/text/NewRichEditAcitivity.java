/*
 * Edits rich text in a NewRichEditor, optionally prefilled with existing HTML, and posts the final
 * HTML through EventBus. Toolbar clicks open style pops from TextStylePopUtils, and the chosen
 * option comes back through onChangeStyle to be applied to the editor. The editor reports the
 * style at the caret as JSON through onClickGetStyleState, which updates the pop state and the
 * toolbar icons. Links are added or edited through InsertLinkActivity and inserted in
 * onActivityResult, and a tap on a link opens LinkPopUtils. Editor callbacks run their view work
 * through RxTaskUtils.sendMain.
 */
package com.belviro.android.chci.release.text;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.event.REReleaseEvent;
import com.belviro.android.chci.release.text.callback.OnChangeStyleCallback;
import com.belviro.android.chci.release.text.callback.OnLinkPopClickLisenter;
import com.belviro.android.chci.terminal.view.BaseActivity;

import io.reactivex.functions.Consumer;

import jp.wasabeef.richeditor.NewRichEditor;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 富文本编辑
 */
public class NewRichEditAcitivity extends BaseActivity implements OnChangeStyleCallback,NewRichEditor.OnClickGetStyleStateListener {

    /**
     * One request code serves both adding and editing a link, so onActivityResult handles both the
     * same way, by inserting the returned link.
     */
    public static final int REQUEST_LINK = 11;

    @BindView(R.id.submit)
    TextView mSubmit;
    /**
     * Set from the launching intent. It decides whether initDatas loads the passed HTML, and it is
     * sent along with the HTML on submit.
     */
    public boolean ifModify = false;
    @BindView(R.id.editor)
    NewRichEditor mEditor;
    @BindView(R.id.typeface)
    ImageButton mTypeface;
    @BindView(R.id.textSize)
    ImageButton mTextSize;
    @BindView(R.id.align)
    ImageButton mAlign;
    @BindView(R.id.itemNumber)
    ImageButton mItemNumber;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_line1)
    View line;
    @BindView(R.id.pop)
    View pop;

    /**
     * Editor's on-screen position, filled in by the global layout listener; editorTop holds half
     * of the on-screen y.
     */
    public int editorTop = 0;
    public int editorLeft = 0;


    public static void start(Context context){
        Intent starter = new Intent(context,NewRichEditAcitivity.class);
        context.startActivity(starter);
    }

    /**
     * The HTML is loaded only when ifModify is true; otherwise richText is carried but ignored.
     */
    public static void start(Context context,String richText,boolean ifModify){
        Intent starter = new Intent(context,NewRichEditAcitivity.class);
        starter.putExtra("richText",richText);
        starter.putExtra("ifModify",ifModify);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_rich_edit;
    }

    @Override
    protected void initViews() {

        mEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes keep recomputing while editorTop is still 0. The first non-zero
                // value then stays fixed for later layouts.
                if(editorTop!=0) return;
                int [] location = new int[2];
                mEditor.getLocationOnScreen(location);
                editorLeft = location[0];
                editorTop = location[1]/2;
                Log.e("Editor","editorLeft:"+editorLeft+",editorTop:"+editorTop);
            }
        });

        // The keyboard opens only after the editor's initial load callback, whatever isReady
        // reports.
        mEditor.setOnInitialLoadListener(new NewRichEditor.AfterInitialLoadListener() {
            @Override
            public void onAfterInitialLoad(boolean isReady) {
                showSoftInput(mEditor);
            }
        });
    }

    @Override
    protected void initDatas() {
        mEditor.setOnClickGetStyleStateListener(this);
        String richText = getIntent().getStringExtra("richText");
        ifModify = getIntent().getBooleanExtra("ifModify",false);
        // Without ifModify, setHtml is never called, so any richText extra has no effect.
        if(ifModify){
            mEditor.setHtml(richText);
        }

    }



    @OnClick({R.id.back, R.id.submit,R.id.typeface, R.id.textSize, R.id.align,R.id.itemNumber,R.id.textColor,R.id.link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.submit:
                // A null result from the editor is sent as an empty string, so the posted event
                // never carries null HTML.
                String html = mEditor.getHtml();
                if (html == null) {
                    html = "";
                }
                Log.e("html", html);

                // The event is posted before the screen closes and carries ifModify alongside the
                // HTML.
                EventBus.getDefault().post(new REReleaseEvent.RichTextEvent(ifModify,html));
                back();
                break;

            // Each style button passes its group number, 0 to 4, to TextStylePopUtils; these are
            // the same numbers onChangeStyle switches on as fatherStyle.
            case R.id.typeface://0
                TextStylePopUtils.INSTANCE.initPop(this,0,view,this);

                break;
            case R.id.textSize://1
                TextStylePopUtils.INSTANCE.initPop(this,1,view,this);
                break;
            case R.id.align://2
                TextStylePopUtils.INSTANCE.initPop(this,2,view,this);

                break;
            case R.id.itemNumber://3
                TextStylePopUtils.INSTANCE.initPop(this,3,view,this);
                break;
            case R.id.textColor://4
                TextStylePopUtils.INSTANCE.initPop(this,4,view,this);
                break;
            // The new link is not inserted here; it arrives later in onActivityResult under
            // REQUEST_LINK.
            case R.id.link:
                InsertLinkActivity.start(this,REQUEST_LINK);

                break;
            default:
                break;
        }
    }

    /**
     * Closes any open style pop before finishing. hidePop also queues a line break insertion into
     * the editor.
     */
    private void back() {
        hidePop();
        finish();
    }

    /**
     * Applies a pop choice to the editor. fatherStyle selects the group and childStyle the option
     * within it. Group 4 reads a color resource id instead, and values outside the listed cases
     * are ignored.
     */
    @Override
    public void onChangeStyle(TextPopVo textPopVo) {

        int fatherStyle = textPopVo.getFatherStyle();
        switch (fatherStyle){
            case 0://字体
                // Typeface options 1, 2 and 4 call setBold, setItalic and setUnderline.
                int childStyle = textPopVo.getChildStyle();
                switch (childStyle){
                    case 1:
                        mEditor.setBold();
                        break;
                    case 2:
                        mEditor.setItalic();
                        break;
                    case 3:
                        break;
                    case 4:
                        mEditor.setUnderline();
                        break;
                }
                break;
            case 1://字号
                childStyle = textPopVo.getChildStyle();
                switch (childStyle){
                    // Options 0, 1 and 2 set the selection's font size 2, 4 and 6.
                    case 0:
                        mEditor.setFontSize(2);
                        break;
                    case 1:
                        mEditor.setFontSize(4);
                        break;
                    case 2:
                        mEditor.setFontSize(6);
                        break;
                }
                break;
            // Alignment options 0, 1 and 2 map to left, center and right.
            case 2://排版
                childStyle = textPopVo.getChildStyle();
                switch (childStyle){
                    case 0:
                        mEditor.setAlignLeft();
                        break;
                    case 1:
                        mEditor.setAlignCenter();
                        break;
                    case 2:
                        mEditor.setAlignRight();
                        break;
                }
                break;
            // List option 0 calls setItemNumber and option 1 calls setItemDot.
            case 3://序列
                childStyle = textPopVo.getChildStyle();
                switch (childStyle){
                    case 0:
                        mEditor.setItemNumber();
                        break;
                    case 1:
                        mEditor.setItemDot();
                        break;
                }
                break;
            // The resource id is resolved through the activity's resources to a packed color value
            // before it reaches the editor.
            case 4:
                int colorId = textPopVo.getColorId();
                mEditor.setTextColor(getResources().getColor(colorId));
                break;
        }

    }

    /**
     * Also runs on each Enter key press and on leaving the screen. Besides closing the style pop,
     * it queues mEditor.insert of a <br/> tag through RxTaskUtils.sendMain.
     */
    @Override
    public void hidePop() {
        TextStylePopUtils.INSTANCE.dismiss();
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mEditor.insert("<br/>");
            }
        });
    }

    /**
     * Enter still gets default handling after the pop is closed, since the superclass result is
     * returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            hidePop();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The coordinates are cut to int and passed to LinkPopUtils as drop-down offsets below the
     * divider view line, not as absolute screen positions.
     */
    @Override
    public void showLinkPop(final String url, final String title, final double screenX, final double screenY) {

        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Log.e("screenX",""+screenX);
                Log.e("screenY",""+screenY);
                LinkPopUtils.INSTANCE.initPop(NewRichEditAcitivity.this, line, (int) screenX, (int) screenY, new OnLinkPopClickLisenter() {
                    @Override
                    public void onEditClick() {
                        // Editing reopens InsertLinkActivity without the current link. The
                        // returned link is then inserted through onActivityResult, the same as a
                        // new one.
                        InsertLinkActivity.start(NewRichEditAcitivity.this,REQUEST_LINK);
                    }

                    @Override
                    public void onDelete() {
                        // Deleting needs no new screen; the editor removes the link itself.
                        mEditor.deleteLink();
                    }
                });
            }
        });
    }

    /**
     * style is JSON parsed by Gson into TextBottomStyleState. The whole state goes to the pop
     * helper, and four toolbar buttons each get the icon TextStyleState.changeStyle chooses for
     * groups 0 to 3. Text color gets no icon update here.
     */
    @Override
    public void onClickGetStyleState(final String style) {

        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Gson gson = new Gson();
                TextBottomStyleState bottomStyleState = gson.fromJson(style, TextBottomStyleState.class);
                TextStylePopUtils.INSTANCE.setBottomStyle(bottomStyleState);
                int typeFace = TextStyleState.changeStyle(0, bottomStyleState.getTypeface());
                mTypeface.setImageResource(typeFace);

                int textSize = TextStyleState.changeStyle(1, bottomStyleState.getTextsize());
                mTextSize.setImageResource(textSize);

                int align = TextStyleState.changeStyle(2, bottomStyleState.getAlign());
                mAlign.setImageResource(align);

                int itemNumber = TextStyleState.changeStyle(3, bottomStyleState.getItemnumber());
                mItemNumber.setImageResource(itemNumber);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled InsertLinkActivity returns without RESULT_OK, so nothing is inserted in that
        // case.
        if(requestCode == REQUEST_LINK && resultCode == RESULT_OK){
            String linkAddress = data.getStringExtra("linkAddress");
            String linkDesc = data.getStringExtra("linkDesc");
            mEditor.insertLinkImg(linkAddress,linkDesc);
        }
    }
}
