/*
 * Binds conversation entries to ListView rows for a message list, where each row shows an avatar,
 * a name, a shortened time, an unread badge or a multi-select radio, a shielded-group marker and a
 * styled preview line. The adapter keeps its own copy of the entries, which setList replaces as a
 * whole, and getView reuses rows through a ViewHolder stored as the row tag. findRedText builds
 * the preview by placing colored tags (mention, muted count, transfer, draft) in front of the
 * content, then swaps emotion placeholders for images from SystemEmotionUtils. emotionClear frees
 * the two image caches and sets them to null, so it has to be the last call that uses them.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.circle.utils.DateUtils;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.hmt.entity.DraftEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.gif.AnimatedGifDrawable;
import com.belviro.android.hmt.util.AtDBUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.hmt.util.SystemEmotionUtils;
import com.belviro.android.hmt.util.TransferDBUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.enums.EnumNewestType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter {

    /**
     * Caches of animated and static emotion images keyed by string; emotionClear stops or recycles
     * whatever they hold and then sets both fields to null.
     */
    private Map<String, AnimatedGifDrawable> animatedGifDrawableMap = new HashMap<>();
    private Map<String, Bitmap> staticDrawableMap = new HashMap<>();
    /**
     * Adapter-owned copy of the entries: the constructor and setList copy into it instead of
     * keeping the caller's list, so later changes to the caller's list only show after another
     * setList.
     */
    private List<NewestLocalMessageEntity> list = new ArrayList<>();
    private Context context;

    /**
     * A null list leaves the adapter empty; context is assigned after the copy, but nothing in the
     * constructor reads it.
     */
    public MessageAdapter(List<NewestLocalMessageEntity> list, Context context) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
        this.context = context;
    }

    /**
     * Replaces every entry and refreshes the view; null is ignored and the current entries stay.
     */
    public void setList(List<NewestLocalMessageEntity> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live internal list, so edits made through it change what the adapter shows once
     * the view is refreshed.
     */
    public List<NewestLocalMessageEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_msgs_center, null);
            viewHolder.rlMessageParent = (RelativeLayout) convertView.findViewById(R.id.rl_message_parent);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.contactIcon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.contactname);
            viewHolder.time = (TextView) convertView.findViewById(R.id.contacttime);
            viewHolder.histroy = (TextView) convertView.findViewById(R.id.contacthistroy);
            viewHolder.count = (TextView) convertView.findViewById(R.id.contactcount);
            viewHolder.mutipleRadio = (ImageView) convertView.findViewById(R.id.multiple_radio);
            viewHolder.ivRedPoint = (ImageView) convertView.findViewById(R.id.iv_red_icon);
            viewHolder.ivNodisturb = (ImageView) convertView.findViewById(R.id.iv_no_disturb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() != 0 && list.get(position)!=null) {

            final NewestLocalMessageEntity messageEntity = list.get(position);

            //set item background
            if (messageEntity.getWhetherTop()){
                viewHolder.rlMessageParent.setBackground(context.getResources().getDrawable(R.drawable.message_lv_set_top));
            }else {
                viewHolder.rlMessageParent.setBackground(context.getResources().getDrawable(R.drawable.lv_item_selector));
            }

            // In multi-select mode the radio takes the place of the unread badge, showing the
            // entry's selected state.
            if (messageEntity.isMultiple()) {
                if (messageEntity.isMultipleSeleted()) {
                    viewHolder.mutipleRadio.setImageResource(R.mipmap.blue_selected);
                } else {
                    viewHolder.mutipleRadio.setImageResource(R.mipmap.blue_no_selected);
                }
                viewHolder.mutipleRadio.setVisibility(View.VISIBLE);
                viewHolder.count.setVisibility(View.GONE);
            } else {
                viewHolder.mutipleRadio.setVisibility(View.GONE);
                viewHolder.count.setVisibility(View.VISIBLE);
                // Badge rule: 0 or less hides it, 1 to 99 shows the number, and larger counts show
                // "99+" (150 gives "99+").
                if (messageEntity.getCount() > 0) {
                    viewHolder.count.setVisibility(View.VISIBLE);
                    if (messageEntity.getCount() <= 99) {
                        viewHolder.count.setText("" + messageEntity.getCount());
                    } else {
                        viewHolder.count.setText("99+");
                    }
                } else {
                    viewHolder.count.setVisibility(View.GONE);
                }
            }

            // Shielded groups override the badge chosen above: the count is hidden, the no-disturb
            // icon is shown, and unread messages show only as a red dot (count 3 shows it, 0 hides
            // it); findRedText then puts the number in the preview line instead.
            if (NewestLocalEventUtils.isGroupShielded(messageEntity)) {
                viewHolder.count.setVisibility(View.GONE);
                viewHolder.ivNodisturb.setVisibility(View.VISIBLE);
                if (messageEntity.getCount() > 0) {
                    viewHolder.ivRedPoint.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivRedPoint.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivNodisturb.setVisibility(View.GONE);
                viewHolder.ivRedPoint.setVisibility(View.GONE);
            }

            // head_default serves as the placeholder when headPic is not a number.
            loadHeadPic(messageEntity.getHeadPic(), R.mipmap.head_default, viewHolder);

            String dateTime = messageEntity.getTime();

            // Times are stored as "yyyy-MM-dd HH:mm:ss" text and shortened by
            // DateUtils.getShortTimes; if parsing fails, the raw string is shown unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(dateTime);
                String shortTime = DateUtils.getShortTimes(date);
                viewHolder.time.setText(shortTime);
            } catch (ParseException e) {
                e.printStackTrace();
                viewHolder.time.setText(dateTime);
            }

            viewHolder.name.setText(messageEntity.getMarkName());
            viewHolder.histroy.setText(findRedText(messageEntity, messageEntity.getDraftEntity()));

        } else {
            return null;
        }
        return convertView;
    }


    /**
     * A headPic string that NumberUtils accepts as a number is parsed and passed to the int
     * overload; anything else is loaded as an image location, with key as the placeholder.
     */
    private void loadHeadPic(String headPic, int key, ViewHolder viewHolder) {
        if (NumberUtils.isNumber(headPic)) {
            Integer headPicMip = Integer.parseInt(headPic);
            loadHeadPic(headPicMip, viewHolder);
        } else {
            ImageLoadUtil.INSTANCE.loadCircle(context, headPic, viewHolder.headPic, key);
        }
    }


    /**
     * Passes the same int as both the image source and the placeholder.
     */
    private void loadHeadPic(int key, ViewHolder viewHolder) {
        ImageLoadUtil.INSTANCE.loadCircle(context, key, viewHolder.headPic, key);
    }

    /**
     * Builds the preview in order: at most one of the mention tag or the shielded unread count,
     * then an optional transfer tag, then either the draft, the "未知消息" fallback, the content with
     * its sender prefix removed, or the raw content. Only the [有人@我], [转账] and [草稿] tags are
     * colored with BG_COLOR; the count prefix stays plain.
     */
    private SpannableStringBuilder findRedText(NewestLocalMessageEntity messageEntity, DraftEntity draftEntity) {
        final int BG_COLOR = Color.parseColor("#c91414");

        String content = messageEntity.getContent();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The mention tag needs all three of group type, the entry's at flag and an @ record for
        // the group in AtDBUtils; failing that, a shielded group with unread messages gets a plain
        // count such as "[5条]".
        if (messageEntity.getEnumNewestType().equals(EnumNewestType.GROUP.name()) && messageEntity.isIfAt() && AtDBUtils.isHasAt(messageEntity.getGroupId())) {
            int start = sb.length();
            sb.append("[有人@我]");
            sb.setSpan(new ForegroundColorSpan(BG_COLOR), start, start + "[有人@我]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (NewestLocalEventUtils.isGroupShielded(messageEntity) && messageEntity.getCount() > 0) {
            sb.append("[" + messageEntity.getCount() + "条]");
        }

        // The transfer tag appears when the entry is flagged or TransferDBUtils holds a transfer
        // for the friend; if the content already starts with "[转账]", every occurrence of that text
        // is removed so the tag is not shown twice.
        if (messageEntity.isIfTransferAccount()
                || TransferDBUtils.isHasTransfer(messageEntity.getFriendName())) {
            String transferText = "[转账]";
            int start = sb.length();
            sb.append(transferText);
            sb.setSpan(new ForegroundColorSpan(BG_COLOR), start, start + transferText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (content != null && content.startsWith(transferText)) {
                content = content.replace(transferText, "");
            }
        }

        // A draft replaces the received content entirely: the preview shows [草稿] followed by the
        // draft text.
        if (draftEntity != null) {
            int start = sb.length();
            sb.append("[草稿]" + draftEntity.getContent());
            sb.setSpan(new ForegroundColorSpan(BG_COLOR), start, start + "[草稿]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (content == null) {
            sb.append("未知消息");
        } else if (!messageEntity.isIfAt() && !content.contains("@") && content.startsWith(messageEntity.getUserName())) {
            int endIndex = content.indexOf(";");
            if (endIndex != -1) {
                String substring1 = content.substring(0, endIndex);
                if (substring1.length() == messageEntity.getUserName().length()) {
                    String substring = content.substring(messageEntity.getUserName().length() + 1, content.length());
                    sb.append(substring);
                } else {
                    sb.append(content);
                }
            } else {
                sb.append(content);
            }
        } else {
            sb.append(content);
        }

        //表情占位符的处理 #[ex00]#
        if (content != null) {
            // A placeholder is exactly 8 characters (#[ex, two digits, ]#), which is why the
            // replacement below spans start to start + 8.
            String regex = "\\#\\[ex\\d{2}\\]\\#";
            Pattern p = Pattern.compile(regex);
            // Matches come from content and are then located in sb with indexOf; since a replaced
            // token no longer appears in sb, repeated tokens are found one after another. A token
            // that is missing from sb, as in a draft preview whose text lacks it, gives start -1
            // and is skipped.
            Matcher m = p.matcher(content);
            while (m.find()) {
                String tempText = m.group();
                // A match always begins with "#[", so this substring is the whole token.
                String replaceConted = tempText.substring(tempText.indexOf("#["));
                String png = SystemEmotionUtils.getStringFromEmotion(replaceConted, context);
                int start = sb.toString().indexOf(tempText);
                if (png != null && start >= 0 && start + 8 <= sb.length()) {
                    sb.replace(start, start + 8, png);
                }
            }
        }


        return sb;
    }

    /**
     * Clears every animated GIF drawable and recycles each bitmap not yet recycled, then empties
     * both caches and sets them to null; a later call returns at the first null check.
     */
    public void emotionClear() {
        if (animatedGifDrawableMap == null) {
            return;
        }
        for (Map.Entry<String, AnimatedGifDrawable> entry : animatedGifDrawableMap.entrySet()) {
            AnimatedGifDrawable animatedGifDrawable = entry.getValue();
            animatedGifDrawable.clear();
        }

        if (staticDrawableMap == null) {
            return;
        }
        for (Map.Entry<String, Bitmap> entry : staticDrawableMap.entrySet()) {
            Bitmap bitmap = entry.getValue();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }


        animatedGifDrawableMap.clear();
        staticDrawableMap.clear();
        animatedGifDrawableMap = null;
        staticDrawableMap = null;
    }

    /**
     * Row child views found once at inflation; histroy holds the preview line and count holds the
     * unread badge.
     */
    class ViewHolder {
        private RelativeLayout rlMessageParent;
        private ImageView headPic,mutipleRadio, ivRedPoint,ivNodisturb;
        private TextView name, time, histroy, count;
    }
}
