/*
 * Shows a post's comments as one TextView per comment, rebuilt from the data list whenever it
 * changes. Each line is a SpannableStringBuilder with clickable name spans and the comment text
 * with its faces. The movement method makes the names clickable, while the view's own click and
 * long-click listeners report the line's position.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.spannable.SpannableClickable;
import com.belviro.android.hmt.gif.AnimatedGifDrawable;
import com.belviro.android.hmt.util.ChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments under a post, one line each: "name: text" or "name 回复 other: text". Names are
 * clickable (OnCommetNameListener gets the user name); a tap or long press on a line reports its
 * position.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    public interface OnCommetNameListener {
        void onCommetNameClick(String loginUserName);
    }

    private static final int NAME_COLOR = Color.parseColor("#576B95");

    /**
     * The list is kept as given and returned by getDatas, so a caller can change it and then call
     * notifyDataSetChanged to redraw the lines.
     */
    private List<CommentCircleEntity> mDatas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnCommetNameListener onCommetNameListener;
    /** Face caches for the comment texts (#[exNN]# shown as its face, as the notice rows do). */
    private final Map<String, AnimatedGifDrawable> animatedGifDrawableMap = new HashMap<>();
    private final Map<String, Bitmap> staticDrawableMap = new HashMap<>();

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnCommetNameListener(OnCommetNameListener listener) {
        this.onCommetNameListener = listener;
    }

    public List<CommentCircleEntity> getDatas() {
        return mDatas;
    }

    public void setDatas(List<CommentCircleEntity> datas) {
        // A null list becomes empty, which removes every line.
        mDatas = datas == null ? new ArrayList<CommentCircleEntity>() : datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every line is discarded and built again, so each row's listeners capture the current
        // position.
        removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            addView(getView(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View getView(final int position) {
        CommentCircleEntity entity = mDatas.get(position);
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        // Padding of 2dp at the top and bottom of each line, for example 6px at density 3.
        int pad = Math.round(2 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, pad, 0, pad);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(nameSpan(entity.getCircleCommentNickName(), entity.getCircleCommentUserName()));
        // The reply part and its second clickable name are added only when a reply user is set;
        // otherwise the line is "name: text".
        if (!TextUtils.isEmpty(entity.getReplyUser())) {
            builder.append(" 回复 ");
            builder.append(nameSpan(entity.getCircleReplyNickName(), entity.getReplyUser()));
        }
        builder.append(": ");
        // The same two face maps are passed for every line and every rebuild.
        builder.append(ChatUtils.handleTextEmotionLittle(entity.getCircleCommentContent(), getContext(), animatedGifDrawableMap, staticDrawableMap));
        textView.setText(builder);
        // Without a movement method, the name spans would not receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that went to a name keeps that name selected; the name listener already has it.
                if (((TextView) v).getSelectionStart() != -1) return;
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, v);
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false without a listener leaves the long press unconsumed; returning
                // true stops it from also counting as a click.
                if (onItemLongClickListener == null) return false;
                onItemLongClickListener.onItemLongClick(position, v);
                return true;
            }
        });
        return textView;
    }

    private CharSequence nameSpan(String nickName, final String userName) {
        // The nickname is shown if present, then the user name, then an empty string; the span
        // covers the whole shown text.
        String shown = TextUtils.isEmpty(nickName) ? (userName == null ? "" : userName) : nickName;
        SpannableStringBuilder name = new SpannableStringBuilder(shown);
        name.setSpan(new SpannableClickable(NAME_COLOR) {
            @Override
            public void onClick(View widget) {
                // The click is dropped when there is no listener or no user name to report.
                if (onCommetNameListener != null && userName != null) {
                    onCommetNameListener.onCommetNameClick(userName);
                }
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name;
    }
}
