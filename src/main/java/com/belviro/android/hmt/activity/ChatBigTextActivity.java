/*
 * Shows a chat message's text full-screen: the text in the intent extra "content" has its emotion
 * markup turned into spans by ChatUtils.handleTextEmotion, then is made scrollable and selectable
 * in a TextView. Taps routed to onClick and the back key both close the screen through finishThis.
 */
package com.belviro.android.hmt.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.helper.SelectableTextHelper;
import com.belviro.android.hmt.util.ChatUtils;

/**
 * 浏览大文本
 **/
public class ChatBigTextActivity extends BaseActivity {


    @BindView(R.id.activity_chat_big_text)
    RelativeLayout rlAll;
    @BindView(R.id.tv_big_text)
    TextView tvBigText;

    private SelectableTextHelper mTextHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_big_text);
        ButterKnife.bind(this);
        initView();
        // Built after initView so the helper wraps the TextView once its spanned text is already
        // set.
        mTextHelper = new SelectableTextHelper.Builder(tvBigText).build();
    }


    private void initView() {
        tvBigText = findViewById(R.id.tv_big_text);
        rlAll = findViewById(R.id.activity_chat_big_text);
        String content = getIntent().getStringExtra("content");
        SpannableStringBuilder dynamicSpanning = ChatUtils.handleTextEmotion(content, this);
        tvBigText.setText(dynamicSpanning);
        tvBigText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Drags are consumed on release: a move of more than 50 px on either axis since the press
        // returns true, so the TextView never sees that up event. For example, down at (10, 10)
        // and up at (12, 75) gives dy 65 and is swallowed, while a still tap returns false and
        // goes on to the TextView.
        tvBigText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    xOld = event.getX();
                    yOld = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(xOld - event.getX()) > 50 || Math.abs(yOld - event.getY()) > 50) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Press coordinates kept between the ACTION_DOWN and ACTION_UP calls of the touch listener.
     */
    private float xOld;
    private float yOld;

    @OnClick({R.id.rl_all, R.id.iv_back})
    @Override
    public void onClick(View v) {
        finishThis();
    }

    @Override
    public void onBackPressed() {
        finishThis();
    }

    private void finishThis() {
        if (!isFinishing()) {
            finish();
        }
    }

}
