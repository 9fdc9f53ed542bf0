/*
 * List adapter for search results on the share screen. Each SearchVo row shows an avatar picked
 * from its type string, an optional multi-select marker, and its title and content with every
 * match of the current search text in red. The search text is read from searchVal each time a row
 * is bound, so a new value set through setSearchVal only shows on rows bound after it.
 * getImageOptions gives the circular, fading-in load settings used for private-chat avatars.
 */
package com.belviro.android.hmt.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.activity.SearchShareActivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.hmt.vo.SearchVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShareSearchAdaper extends BaseAdapter {

    private SearchShareActivity context;
    /**
     * The constructor turns a null list into an empty one so getCount returns 0, but setLists
     * stores whatever it is given without that check.
     */
    private List<SearchVo> lists;
    /**
     * Text to highlight in titles and contents; null or empty turns highlighting off.
     */
    private String searchVal;

    public ShareSearchAdaper(SearchShareActivity context, List<SearchVo> lists) {
        this.context = context;
        if (lists == null) {
            this.lists = new ArrayList<>();
        } else {
            this.lists = lists;
        }

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchVo model = lists.get(position);

        if (model == null)
            return null;
        ViewHolder viewHolder = null;
        // A view is inflated and its child views looked up only once; a recycled view brings its
        // ViewHolder back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_search, null);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.contactIcon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.contactname);
            viewHolder.contend = (TextView) convertView.findViewById(R.id.contacthistroy);
            viewHolder.mutipleRadio = (ImageView) convertView.findViewById(R.id.multiple_radio);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            convertView.setTag(viewHolder);
        }

        // The type string is compared with enum constant names, so it must not be null. Private
        // chats load a remote avatar from LOGIN_HOST plus the relative image url, and the two
        // group kinds use bundled icons.
        if (model.getType().equals(EnumLocalMessageType.MESSAGE_PRIVATE.name())) {
            x.image().bind(viewHolder.headPic, MyApplication.LOGIN_HOST + model.getImageUrl(), getImageOptions());
        } else if (model.getType().equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
            viewHolder.headPic.setImageResource(R.mipmap.group_message);
        } else if (model.getType().equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
            viewHolder.headPic.setImageResource(R.mipmap.custom_group);
        }

        // Rows in multi-select mode show a selected or unselected marker; other rows set it to
        // GONE so a recycled view does not keep a marker from an earlier row.
        if (model.isMultiple()) {
            if (model.isMultipleSeleted())
                viewHolder.mutipleRadio.setImageResource(R.mipmap.blue_selected);
            else
                viewHolder.mutipleRadio.setImageResource(R.mipmap.blue_no_selected);
            viewHolder.mutipleRadio.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mutipleRadio.setVisibility(View.GONE);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(model.getTitle());
        setBuilderColor(builder, model.getTitle(), 0);
        viewHolder.title.setText(builder);

        // A null content is replaced with "" in the model itself, so the builder and the indexOf
        // search below always get a string.
        if (model.getContend() == null)
            model.setContend("");

        SpannableStringBuilder builder2 = new SpannableStringBuilder(model.getContend());
        setBuilderColor(builder2, model.getContend(), 0);
        viewHolder.contend.setText(builder2);
        return convertView;
    }

    /**
     * Colors each non-overlapping match red by searching the rest of the text after a match again,
     * with lastEnd moving suffix positions back to builder offsets. For "abab" and "ab": span
     * [0,2), then tmp "ab" with lastEnd 2 gives span [2,4), then tmp "" has no match and the
     * recursion stops. "aaa" with "aa" gets a single span [0,2).
     */
    private void setBuilderColor(SpannableStringBuilder builder, String title, int lastEnd) {
        if (searchVal == null || searchVal.isEmpty())
            return;
        int start = title.indexOf(searchVal);
        if (start > -1) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, (lastEnd + start), (lastEnd + start) + searchVal.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String tmp = title.substring(start + searchVal.length());
            setBuilderColor(builder, tmp, lastEnd + start + searchVal.length());
        }
    }

    class ViewHolder {
        private ImageView headPic;
        private TextView title, contend;
        private ImageView mutipleRadio;
    }

    /**
     * Serializable holder of id, content, title, image url, type and name strings, with a plain
     * getter and setter for each.
     */
    public static class SearchModel implements Serializable {
        private String id;
        private String contend;
        private String title;
        private String imageUrl;
        private String type;
        private String name;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getContend() {
            return contend;
        }

        public void setContend(String contend) {
            this.contend = contend;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<SearchVo> getLists() {
        return lists;
    }

    public void setLists(List<SearchVo> lists) {
        // Replaces the list reference without a null check and without refreshing the view.
        this.lists = lists;
    }

    public String getSearchVal() {
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    /**
     * Builds new options on each call: center crop, circular shape, the same drawable while
     * loading and on failure, and an alpha fade from 0.1 to 1.0 over 300 ms.
     */
    public ImageOptions getImageOptions() {
        // 渐显
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(300);
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).
                setFailureDrawableId(R.mipmap.default_info_item1).
                setLoadingDrawableId(R.mipmap.default_info_item1).
                setCircular(true).
                setAnimation(aa).
                setConfig(null).
                build();

        return imageOptions;
    }
}
