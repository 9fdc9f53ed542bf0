/*
 * A chat bubble row configured from XML attributes. It inflates one shared layout that holds a
 * send block, a receive block and a time bar, reads the ChatViewGroup styleable, and shows one
 * block chosen by a chat type value of 0 or 1. The chosen block supplies the icon, the container
 * for an extra content layout and, for receives, the nick name. Those views are kept in fields so
 * that the public setters and getChatIcon can reach them after construction. A flag set from
 * outside decides whether this group takes touch events away from its children.
 */
package com.belviro.android.hmt.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.com.belviro.R;

public class ChatViewGroup extends RelativeLayout {

    /**
     * Read from styleable index 1 with default 0. A value of 0 picks the send block and 1 picks
     * the receive block; any other value fills neither block's fields, so mChatIcon, mFrameLayout
     * and mNickName stay null.
     */
    private int mChatType;
    /**
     * mNickName is looked up only in the receive path, so on a send view it stays null and
     * setNickName does nothing.
     */
    private TextView mChatTime,mNickName;
    private ImageView mChatIcon;
    private View baseView,mChildView;
    private RelativeLayout mFrameLayout;
    private RelativeLayout mRlChatTime;
    private ProgressBar mPbSending;

    public ChatViewGroup(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ChatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ChatViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, 0);
    }

    public ChatViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, 0);
    }

    /**
     * Every constructor passes 0 here, so the defStyleAttr and defStyleRes given to a constructor
     * reach only the superclass and are not used for the styleable read below.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle_Attr) {

        // With a non-null root, inflate attaches the layout and returns the root, so baseView is
        // this group and the setId call names this view when it has no id of its own.
        baseView = View.inflate(context, R.layout.layout_chat_viewgroup, this);
        if (baseView.getId() == NO_ID) {
            baseView.setId(R.id.chat_content_view);
        }
        mRlChatTime= (RelativeLayout) baseView.findViewById(R.id.rl_chat_time);
        mChatTime= (TextView) baseView.findViewById(R.id.chat_time);
        ConstraintLayout clReceive= (ConstraintLayout) baseView.findViewById(R.id.cl_receive);
        ConstraintLayout clSend= (ConstraintLayout) baseView.findViewById(R.id.cl_send);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatViewGroup, defStyle_Attr, 0);
        mChatType = ta.getInt(1, 0);
        // Index 0 holds the time text; an empty or missing value hides both the time text and its
        // bar.
        String mChatTimeStr = ta.getString(0);
        setChatTime(mChatTimeStr,!TextUtils.isEmpty(mChatTimeStr)?true:false);

        if (mChatType == 0) {
            setSendView(context,baseView,ta);
            clSend.setVisibility(VISIBLE);
            clReceive.setVisibility(GONE);
        }else if (mChatType == 1){
            setReceiveView(context,baseView,ta);
            clSend.setVisibility(GONE);
            clReceive.setVisibility(VISIBLE);
        }

        // Recycled only after the send or receive helper has read its indices from ta, so any new
        // read from ta must come before this line.
        ta.recycle();
    }

    private void setReceiveView(Context context, View baseView, TypedArray ta) {
        mChatIcon = (ImageView) baseView.findViewById(R.id.receive_chat_icon);
        mNickName = (TextView) baseView.findViewById(R.id.receive_nick_name);
        mFrameLayout = (RelativeLayout) baseView.findViewById(R.id.receive_fl_container);
        String mNickNameStr=ta.getString(5);
        String mChatIconName = ta.getString(3);
        // Both ids default to -1 when the attribute is absent; index 4 is a layout inflated into
        // the container and index 2 is a background resource.
        int mChildViewId = ta.getResourceId(4, -1);
        int mChatFrame = ta.getResourceId(2, -1);


        mNickName.setText(mNickNameStr);
        mNickName.setVisibility(TextUtils.isEmpty(mNickNameStr) ? GONE : VISIBLE);

        // A name containing mipmap is looked up as a mipmap and any other name as a drawable, so
        // for example ic_head resolves as drawable ic_head in the app package.
        if (!TextUtils.isEmpty(mChatIconName)) {
            //对mChatIconName进行逻辑处理，反射出对应的id
            //此句代码反射后，有可能存在该资源id不存在，则错误id为0
            int headId = getResources().getIdentifier(mChatIconName, mChatIconName.contains("mipmap") ? "mipmap" : "drawable", context.getPackageName());
            mChatIcon.setImageResource(headId);
        }

        if (mChildViewId != -1) {
            // View.inflate with a non-null root attaches the layout to mFrameLayout and returns
            // that root, so mChildView, the child_view_wrap id and the frame background below all
            // land on the container rather than on the inflated layout itself.
            mChildView = inflate(context, mChildViewId, mFrameLayout);
            mChildView.setId(R.id.child_view_wrap);
        }

        // The frame is applied to mChildView, which is set only by the inflate above, so without
        // the child layout attribute the frame is not applied.
        if (mChatFrame != -1 && mChildView != null) {
            mChildView.setBackgroundResource(mChatFrame);
        }
    }

    /**
     * 发送的view
     */
    private void setSendView(Context context, View baseView, TypedArray ta) {
        // The send block has no nick name view; mPbSending is looked up only here, so it stays
        // null for receive views.
        mChatIcon = (ImageView) baseView.findViewById(R.id.send_chat_icon);
        mFrameLayout = (RelativeLayout) baseView.findViewById(R.id.send_fl_container);
        mPbSending = (ProgressBar) baseView.findViewById(R.id.pb_sending);
        // The send path reads indices 7, 8 and 6 for icon name, child layout and frame, matching
        // indices 3, 4 and 2 in the receive path.
        String mChatIconName = ta.getString(7);
        int mChildViewId = ta.getResourceId(8, -1);
        int mChatFrame = ta.getResourceId(6, -1);


        if (!TextUtils.isEmpty(mChatIconName)) {
            //对mChatIconName进行逻辑处理，反射出对应的id
            //此句代码反射后，有可能存在该资源id不存在，则错误id为0
            int headId = getResources().getIdentifier(mChatIconName, mChatIconName.contains("mipmap") ? "mipmap" : "drawable", context.getPackageName());
            mChatIcon.setImageResource(headId);
        }

        if (mChildViewId != -1) {
            mChildView = inflate(context, mChildViewId, mFrameLayout);
            mChildView.setId(R.id.child_view_wrap);
        }

        if (mChatFrame != -1) {
            mChildView.setBackgroundResource(mChatFrame);
        }

    }

    public ImageView getChatIcon() {
        return mChatIcon;
    }
    /**
     * Affects receive views only, since mNickName is null otherwise; text and visibility are set
     * independently, so passing false hides even non-empty text.
     */
    public void setNickName(String NickName,boolean isShow) {

        if(mNickName!=null) {
            mNickName.setText(NickName);
            mNickName.setVisibility(isShow?VISIBLE:GONE);
        }
    }

    /**
     * initView calls this with visibility derived from whether the text is empty, while later
     * callers choose visibility themselves; the time bar is shown or hidden together with the
     * text.
     */
    public void setChatTime(String ChatTime,boolean isShow) {
        if(mChatTime!=null) {
            mChatTime.setText(ChatTime);
            mChatTime.setVisibility(isShow?VISIBLE:GONE);
            mRlChatTime.setVisibility(isShow?VISIBLE:GONE);
        }

    }

    boolean isChatViewGroupClick = false;

    public boolean isChatViewGroupClick() {
        return isChatViewGroupClick;
    }

    public void setChatViewGroupClick(boolean chatViewGroupClick) {
        isChatViewGroupClick = chatViewGroupClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true takes the whole gesture from the children, so touches on the icon or
        // inner content go to this group's own touch handling; false keeps normal dispatch to the
        // children.
        return isChatViewGroupClick();
    }
}
