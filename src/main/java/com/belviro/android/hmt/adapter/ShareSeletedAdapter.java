/*
 * GalleryAdapter subclass that shows the chosen share targets (ShareEntity) as text labels.
 * Tapping a label hands the entity's source object to ShareActivity.processRemoveSelet, which
 * takes it out of the selection.
 */
package com.belviro.android.hmt.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ShareEntity;
import com.belviro.android.mall.adapter.GalleryAdapter;

import java.util.List;

public class ShareSeletedAdapter extends GalleryAdapter{

    /**
     * Kept as the concrete ShareActivity so the click handler can call processRemoveSelet.
     */
    private ShareActivity shareActivity;

    public ShareSeletedAdapter(ShareActivity context, List list) {
        super(context, list);
        this.shareActivity = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and list come from GalleryAdapter.
        View v = View.inflate(context, R.layout.share_seleted_item, null);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.textView = (TextView) v.findViewById(R.id.textview);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base binding runs first, and this method then sets the label text and click handler.
        super.onBindViewHolder(holder, position);
        final ShareEntity shareEntity = (ShareEntity) list.get(position);

        if(shareEntity == null)
            return;
        // When DeviceTools.ifDevice accepts the mark, only the name is shown. Otherwise the mark
        // is added in parentheses and colored black. For name "Ann" and mark "x": "Ann(x)", index
        // 3, span [3,6). indexOf finds the first "(x)", so a name that already contains it gets
        // its span from that earlier point.
        if(DeviceTools.ifDevice(shareEntity.getMark())) {
            String name = shareEntity.getName();
            holder.textView.setText(name);
        } else {
            String name = shareEntity.getName() + "("+shareEntity.getMark()+")";
            int index = name.indexOf("("+shareEntity.getMark()+")");
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
            builder.setSpan(redSpan, index, name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView.setText(builder);
        }
        // The listener is set again on each bind and captures this row's entity, so a recycled
        // holder acts on its current item.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareActivity.processRemoveSelet(shareEntity.getSourceEntity());
            }
        });
    }

    /**
     * Colors each non-overlapping match of searchVal red. lastEnd moves positions in the shrinking
     * suffix back to builder offsets, and the recursion stops when no match is left.
     */
    private void setBuilderColor(SpannableStringBuilder builder, String title, String searchVal, int lastEnd) {
        if(searchVal==null)
            return;
        int start = title.indexOf(searchVal);
        if(start>-1) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, (lastEnd+start), (lastEnd+start)+searchVal.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String tmp = title.substring(start+searchVal.length());
            setBuilderColor(builder, tmp, searchVal, lastEnd+start+searchVal.length());
        }
    }
}
