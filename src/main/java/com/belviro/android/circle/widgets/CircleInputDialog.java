/*
 * Shows a comment input dialog with a text field, a send button and a paged emoji panel. The
 * constructor sets up the layout, the listeners and the emoji pages. showDialog stores the target
 * id and hint and opens the dialog. onClick switches between keyboard and emoji panel, or passes
 * the text to the CommentLisner and resets the state. Every dismissal posts an InputDialogDismiss
 * event on the default EventBus and clears the text, the reply name and the panel. The showOrhide
 * flag keeps the emoji icon's toggle in step with the visible input.
 */
package com.belviro.android.circle.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.circle.event.InputDialogDismiss;
import com.belviro.android.common.view.EmotionEditTextView;
import com.belviro.android.hmt.adapter.FaceGVAdapter;
import com.belviro.android.hmt.adapter.FaceVPAdapter;
import com.belviro.android.hmt.util.AssestEmotionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

/**
 * 圈子里面封装的输入dialog
 */
public class CircleInputDialog extends Dialog implements View.OnClickListener{

    private RelativeLayout relativeLayout;
    private LinearLayout mFaceContainer;
    private TextView mSend;
    private ImageView mExpression;
    private EmotionEditTextView mEditText;
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    /**
     * Face file names loaded from assets; each panel page shows a slice of this list.
     */
    private List<String> staticFacesList;
    private List<View> views = new ArrayList<View>();
    private CommentLisner commentLisner;
    /**
     * Set only when showDialog gets a non-empty name and reset to null on clearing, so the
     * listener receives null for a plain comment.
     */
    private String replyName;
    private int subjectId;   //评论的id

    /**
     * With 8 columns and 3 rows a page has 24 cells: 23 hold faces and the last one holds the
     * delete icon.
     */
    private int columns = 8;//八列
    private int rows = 3;//三行
    /**
     * True means the next tap on the emoji icon opens the panel; false means it returns to the
     * keyboard.
     */
    private boolean showOrhide=true; // show  true hide false

    /**
     * Without a listener, pressing send does nothing and the text stays.
     */
    public void setCommentLisner(CommentLisner commentLisner) {
        this.commentLisner = commentLisner;
    }

    public CircleInputDialog(Activity context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.circle_input_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Clean-up runs here so that the back key, an outside tap and a background tap all reset
        // the input.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new InputDialogDismiss());
                clearDilaog();
            }
        });
        relativeLayout = (RelativeLayout) findViewById(R.id.circle_input);
        mFaceContainer= (LinearLayout) findViewById(R.id.chat_custom_expre_container);
        mSend= (TextView) findViewById(R.id.circle_send);
        mViewPager= (ViewPager) findViewById(R.id.custom_viewpager);
        mDotsLayout= (LinearLayout) findViewById(R.id.custom_dots_container);
        mExpression= (ImageView) findViewById(R.id.circle_emotion);
        mEditText = (EmotionEditTextView) findViewById(R.id.circle_edit);
        mExpression.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mSend.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        // The face list must be loaded before initViewPager, which sizes the pages from it.
        staticFacesList = AssestEmotionUtils.getAssestList(context);
        initViewPager();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                    mDotsLayout.getChildAt(i).setSelected(false);
                }
                // One dot is added per page in page order, so the page position is also the dot
                // index.
                mDotsLayout.getChildAt(position).setSelected(true);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if(TextUtils.isEmpty(content)){
                    mSend.setEnabled(false);
                }else {
                    mSend.setEnabled(true);
                }
            }
        });
    }

    /**
     * Only true changes the send background; false keeps the current one.
     */
    public void setSetSendColor(boolean setSendColor){
          if(setSendColor)
              mSend.setBackground(getContext().getResources().getDrawable(R.drawable.selector_c61f46_transparent));

    }
    /**
     * Opening hides the keyboard and shows the panel after a 100 ms delay. Closing hides the panel
     * at once and brings the keyboard back. Each direction also swaps the icon image.
     */
    private void showOrhideEnmtio(boolean isShow){
        if(isShow){
            hideSoftInputViewNew();
            RxTaskUtils.delayMain(100, new Consumer< Long >() {
                @Override
                public void accept( Long aLong ) throws Exception {
                    mFaceContainer.setVisibility(View.VISIBLE);
                    mExpression.setImageResource(R.mipmap.text_none);
                }
            });

        }else {
            mExpression.setImageResource(R.mipmap.emotion_none);
            mFaceContainer.setVisibility(View.GONE);
            showSoftInput(mEditText);
        }


    }

    /**
     * id is stored as the subject passed back on send. With an empty name the default hint is
     * shown and replyName keeps its cleared value. Otherwise the hint is built from remark, not
     * from name. Before showing, the window is set to resize for the keyboard and always show it.
     */
    public void showDialog(String name ,  String remark, int id){
        subjectId=id;
        if(TextUtils.isEmpty(name)){
            mEditText.setHint("我来说几句");
        }else {
            replyName=name;
            mEditText.setHint("回复"+remark);

        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        show();
    }
    public void dimissDialog(){
        hideSoftInputViewNew();
        dismiss();
    }

    /**
     * Returns the input to its first state: empty text, no reply target, panel hidden, and the
     * toggle set to open the panel next.
     */
    private void clearDilaog(){
        mEditText.setText("");
        replyName = null;
        mFaceContainer.setVisibility(View.GONE);
        mExpression.setImageResource(R.mipmap.emotion_none);
        showOrhide=true;
        dismiss();
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           // A tap on the root layout that no child handles closes the dialog, and the dismiss
           // listener then runs the clean-up.
           case R.id.circle_input:
               dismiss();
               break;
           case R.id.circle_emotion:
               if(showOrhide){
                   showOrhideEnmtio(true);
                   showOrhide=false;
               }else {
                   showOrhideEnmtio(false);
                   showOrhide=true;
               }
             break;
           case R.id.circle_edit:
               // Hides the panel and resets the toggle, so the next emoji tap opens the panel
               // again.
               mFaceContainer.setVisibility(View.GONE);
               mExpression.setImageResource(R.mipmap.emotion_none);
               showOrhide=true;
               break;
           case R.id.circle_send:
               if(commentLisner!=null){
                   // The untrimmed text is sent, even though the send button check uses the
                   // trimmed text.
                   commentLisner.sendComment(subjectId,replyName,mEditText.getText().toString());
                   clearDilaog();
               }
             break;
       }
    }


    /**
     * Builds one grid page and one 6 dp dot per page; selecting dot 0 requires at least one face.
     */
    private void initViewPager() {
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(6), DensityUtil.dip2px(6));
            mDotsLayout.addView(dotsItem(i), params);
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);//表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        /**
         * 注：因为每一页末尾都有一个负责删除的按钮，所以每一页只显示columns*rows-1个表情
         * 每一页的表情 follow 页面
         */
        List<String> subList = new ArrayList<String>();
        // Page p takes faces from 23·p up to 23·(p+1), capped at the list size; with 50 faces,
        // page 2 takes indices 46 to 49, which is four faces followed by the delete icon.
        subList.addAll(staticFacesList
                .subList((columns * rows - 1) * position,
                        (columns * rows - 1) * (position + 1) > staticFacesList.size() ? staticFacesList
                                .size() : (columns * rows - 1)
                                * (position + 1)));
        /**
         * 末尾添加删除图标
         */
        subList.add("emotion_del_normal.png");
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, getContext());
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // The face file name is read from the second child of the clicked item view;
                    // empty text becomes an empty string.
                    String png = ((TextUtils.isEmpty(((TextView) ((LinearLayout) view).getChildAt(1)).getText())) ? "" :
                            ((TextView) ((LinearLayout) view).getChildAt(1)).getText()).toString();
                    if (!png.contains("emotion_del_normal")) {// 如果不是删除图标
                        SpannableStringBuilder face = AssestEmotionUtils.getFace(png, getContext());
                        // 首先获取光标起始位置，和结束为止
                        int iCursorStart = Selection.getSelectionStart(mEditText.getText());
                        int iCursorEnd = Selection.getSelectionEnd(mEditText.getText());
                        // Any selection is removed first so that the face replaces it, then the
                        // face is inserted at the caret.
                        if (iCursorStart != iCursorEnd) {
                            //如果两者不等，起码有东西被选中了，我们就要替换它，先清除
                            mEditText.getText().replace(iCursorStart, iCursorEnd, "");
                        }
                        int iCursor = Selection.getSelectionEnd(mEditText.getText());
                        mEditText.getText().insert(iCursor, face);
                    } else {// 如果是删除图标
                        if (mEditText.getText().length() != 0) {
                            int iCursorEnd = Selection.getSelectionEnd(mEditText.getText());
                            int iCursorStart = Selection.getSelectionStart(mEditText.getText());
                            if (iCursorEnd > 0) {
                                // With a caret and no selection, a whole face token before the
                                // caret is deleted at once if isDeletePng finds one, otherwise a
                                // single character; a selection is deleted whole.
                                if (iCursorEnd == iCursorStart) {
                                    if (isDeletePng(iCursorEnd)) {
                                        String st = "#[ex00]#";
                                        mEditText.getText().delete(
                                                iCursorEnd - st.length(),
                                                iCursorEnd);
                                    } else {
                                        mEditText.getText().delete(iCursorEnd - 1,
                                                iCursorEnd);
                                    }
                                } else {
                                    mEditText.getText().delete(iCursorStart, iCursorEnd);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridview;
    }

    /**
     * Only the 8 characters before the cursor (the length of "#[ex00]#") are tested against the
     * token pattern, so only tokens with exactly two digits match; with fewer than 8 characters
     * the result is false.
     */
    private boolean isDeletePng(int cursor) {
        String st = "#[ex00]#";
        String content = mEditText.getText().toString().substring(0, cursor);
        if (content.length() >= st.length()) {
            String checkStr = content.substring(content.length() - st.length(), content.length());
            String regex = "\\#\\[ex\\d+\\]\\#";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(checkStr);
            return m.matches();
        }
        return false;
    }

    /**
     * Ceiling division by 23 faces per page: 46 faces give 2 pages, 47 give 3, and an empty list
     * gives 0.
     */
    private int getPagerCount() {
        int count = staticFacesList.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
                : count / (columns * rows - 1) + 1;
    }

    private ImageView dotsItem(int position) {
        LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        iv.setId(position);
        return iv;
    }

    /**
     * Sets the window to keep the keyboard hidden and hides it from the focused view; with no
     * focused view, only the mode changes.
     */
    private void hideSoftInputViewNew() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Makes the field focusable and focused before asking the input method manager to show the
     * keyboard for it.
     */
    public static void showSoftInput(EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }


    /**
     * Receives the subject id, the reply name (null for a plain comment) and the untrimmed text
     * when send is pressed.
     */
    public interface CommentLisner {
        void sendComment(int subjectId, String replyName, String msg);
    }
}
