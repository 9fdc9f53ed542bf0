/*
 * Builds one text of comma-separated names, each covered by its own clickable span that reports
 * its PraiseCircleEntity.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.spannable.SpannableClickable;

import java.util.List;

/** The names of those who liked a post, comma separated; each name is clickable. */
public class PraiseListView extends AppCompatTextView {

    public interface OnItemClickListener {
        void onClick(PraiseCircleEntity entity);
    }

    private static final int NAME_COLOR = Color.parseColor("#576B95");

    /**
     * The list is kept as given; a null list shows empty text.
     */
    private List<PraiseCircleEntity> datas;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<PraiseCircleEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<PraiseCircleEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                final PraiseCircleEntity entity = datas.get(i);
                if (i > 0) builder.append(", ");
                // The nickname is used when present, otherwise the user name converted with
                // String.valueOf.
                String name = TextUtils.isEmpty(entity.getCirclePraiseNickName())
                        ? String.valueOf(entity.getCirclePraiseUserName()) : entity.getCirclePraiseNickName();
                // Each span covers only the name and not the separator before it. For example,
                // names "A" and "Bob" give "A, Bob" with spans at 0–1 and 3–6.
                int start = builder.length();
                builder.append(name);
                builder.setSpan(new SpannableClickable(NAME_COLOR) {
                    @Override
                    public void onClick(View widget) {
                        if (onItemClickListener != null) onItemClickListener.onClick(entity);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
        // The movement method is what delivers taps to the name spans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
