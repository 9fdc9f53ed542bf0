/*
 * Shows reply notifications as list rows. Each MessageReplyVo supplies the replier's avatar, name,
 * time and text, the subject post it belongs to, a top comment and a list of replies. getView
 * recycles rows through a ViewHolder, rebinds the click listeners with initListener, and then
 * fills the row in process, which hides the optional parts before revealing those the data
 * supports. Reply lines are built as escaped HTML with user-name anchors, and processReplyView
 * replaces those anchors with TextViewURLSpan links that open the named user's home page. Topic
 * clicks cast the context to Activity, so the adapter needs an Activity context.
 */
package com.belviro.android.tradecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.tradecircle.activity.OthersHomeActivity;
import com.belviro.android.tradecircle.activity.TopicDetailActivity;
import com.belviro.android.tradecircle.entity.myArea.CircleSubject;
import com.belviro.android.tradecircle.entity.myArea.Comment;
import com.belviro.android.tradecircle.entity.myArea.CommentReply;
import com.belviro.android.tradecircle.entity.myArea.MessageReplyVo;
import com.belviro.android.tradecircle.utils.TradeDateUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 类描述: 我的消息-回复
 */
public class MyReplyMesAdapter extends BaseAdapter implements
        View.OnClickListener {

    private Context mContext;
    private List<MessageReplyVo> listMessageReplyVo ;

    public MyReplyMesAdapter(Context context,List<MessageReplyVo> lists) {
        this.mContext = context;
        this.listMessageReplyVo = lists;
    }


    public List<MessageReplyVo> getListMessageReplyVo() {
        return listMessageReplyVo;
    }


    /**
     * Swaps the backing list that getCount and getItem read; the list on screen refreshes only
     * after notifyDataSetChanged.
     */
    public void setListMessageReplyVo(List<MessageReplyVo> listMessageReplyVo) {
        this.listMessageReplyVo = listMessageReplyVo;
    }


    @Override
    public int getCount() {
        return listMessageReplyVo.size();
    }


    @Override
    public Object getItem(int position) {
        return listMessageReplyVo.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageReplyVo messageReplyVo = listMessageReplyVo.get(position);

        MyReplyMesAdapter.ViewHolder holder = null;
        // Inflates a row only when nothing is recycled, caching every child view in the row tag.
        if(convertView == null){
            convertView=  LayoutInflater.from(mContext).inflate(R.layout.message_item_reply_layout, null, false);
            holder=new ViewHolder();
            holder.replyHeadPic = (ImageView)convertView.findViewById(R.id.id_img);
            holder.replyName = (TextView)convertView.findViewById(R.id.replyName);
            holder.replyTime = (TextView)convertView.findViewById(R.id.replyTime);
            holder.replyContend = (TextView)convertView.findViewById(R.id.reply_content);
            holder.replyBt = (TextView)convertView.findViewById(R.id.replyBt);
            holder.subjectImg = (ImageView)convertView.findViewById(R.id.subjectImg);
            holder.subjectName = (TextView)convertView.findViewById(R.id.subjectName);
            holder.subjectName = (TextView)convertView.findViewById(R.id.subjectName);
            holder.subjectCotend = (TextView)convertView.findViewById(R.id.subjectContend);
            holder.fristReply = (TextView)convertView.findViewById(R.id.firstReply);
            holder.replyCheckAll = (TextView)convertView.findViewById(R.id.checkReply);
            holder.nextLastReply = (TextView)convertView.findViewById(R.id.nextToLastReply);
            holder.lastReply = (TextView)convertView.findViewById(R.id.lastReply);
            holder.subjectLayout = (RelativeLayout)convertView.findViewById(R.id.subjectLayout);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // 复用的布局也要绑定当前条目，否则点击会跳到旧条目的话题
        initListener(holder,messageReplyVo);
        process(messageReplyVo,holder);

        return convertView;
    }


    /**
     * Binds the current entry into new anonymous listeners. A View keeps only one click listener,
     * so the setOnClickListener(this) on subjectLayout is replaced at once by the listener that
     * opens the topic.
     */
    private void initListener(ViewHolder holder, final MessageReplyVo messageReplyVo) {

        holder.replyBt.setOnClickListener(this);

        holder.subjectLayout.setOnClickListener(this);
        holder.subjectLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                CircleSubject circleSubject =  messageReplyVo.getCircleSubject();
                // Opens the topic by the subject's id. It requires mContext to be an Activity and
                // the entry's subject to be non-null.
                TopicDetailActivity.startActivity((Activity)  mContext, circleSubject.getId());
            }
        });
        // The check-all link opens the same topic page as a tap on the subject card.
        holder.replyCheckAll.setOnClickListener(new android.view.View.OnClickListener() {
           public void onClick(View v) {
                    CircleSubject circleSubject =  messageReplyVo.getCircleSubject();
                    TopicDetailActivity.startActivity((Activity)  mContext, circleSubject.getId());
                }
       });
     }


    /**
     * Fills one row. The optional views are hidden first so a recycled row does not keep the
     * previous entry's state, then shown as the data allows; replyBt is never made visible again
     * here.
     */
    private void process(MessageReplyVo messageReplyVo,ViewHolder holder) {
        //处理布局默认信息
        holder.nextLastReply.setVisibility(View.GONE);
        holder.lastReply.setVisibility(View.GONE);
        holder.replyCheckAll.setVisibility(View.GONE);
        holder.subjectImg.setVisibility(View.GONE);
        holder.replyBt.setVisibility(View.GONE);

        Comment comment =  messageReplyVo.getComment();
        CircleSubject circleSubject =  messageReplyVo.getCircleSubject();
        List<CommentReply> listReply =  messageReplyVo.getLists();

        //图片加载器
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setFailureDrawableId(R.mipmap.pic_load_failue)
                .setConfig(Bitmap.Config.RGB_565)
                .setUseMemCache(true)
                .build();
        //赋值
        x.image().bind(holder.replyHeadPic,MyApplication.LOGIN_HOST+ messageReplyVo.getReplyHeadPic(), imageOptions);
        // The avatar path bound just before is prefixed with MyApplication.LOGIN_HOST, while the
        // subject image below is bound as given. Both use the same circular options.
        holder.replyName.setText( messageReplyVo.getReplyNickName());
        // The message time is shown as yyyy.MM.dd through TradeDateUtils.
        String createStr = TradeDateUtils.longToStr(messageReplyVo.getMsgtime(),"yyyy.MM.dd");
        holder.replyTime.setText(createStr);
        holder.replyContend.setText(messageReplyVo.getContend());

        // Only the first subject image is shown, and a null or empty list leaves the thumbnail
        // hidden. circleSubject must be non-null here.
        List<String> subjectImgs = circleSubject.getImages();
        if(subjectImgs !=null && !subjectImgs.isEmpty()) {
            holder.subjectImg.setVisibility(View.VISIBLE);
            x.image().bind(holder.subjectImg,subjectImgs.get(0), imageOptions);
        }
        holder.subjectName.setText(circleSubject.getUsername());
        holder.subjectCotend.setText(circleSubject.getContend());

        // The top comment always fills the first reply line, whatever the reply list holds.
        holder.fristReply.setText( getReplyStr(comment));
        processReplyView(holder.fristReply);

        // Extra reply lines depend on the list size. A size of 0 or 1 adds none, 2 shows index 1,
        // 3 shows indexes 1 and 2, and more than 3 shows the last two plus the check-all link
        // (size 5 shows indexes 3 and 4). Index 0 is never shown by this block.
        if(listReply !=null && !listReply.isEmpty()) {
            int size = listReply.size();
            if(size == 2) {
                holder.lastReply.setVisibility(View.VISIBLE);
                CommentReply commentReply = listReply.get(1);
                holder.lastReply.setText(getReplyStr(commentReply));
                processReplyView(holder.lastReply);
            }else if(size  == 3) {
                holder.nextLastReply.setVisibility(View.VISIBLE);
                CommentReply nextLast = listReply.get(1);
                holder.nextLastReply.setText(getReplyStr(nextLast));
                processReplyView(holder.nextLastReply);

                holder.lastReply.setVisibility(View.VISIBLE);
                CommentReply last = listReply.get(2);
                holder.lastReply.setText(getReplyStr(last));
                processReplyView(holder.lastReply);
            }else if(size > 3) {
                holder.replyCheckAll.setVisibility(View.VISIBLE);
                holder.nextLastReply.setVisibility(View.VISIBLE);
                CommentReply nextLast = listReply.get(size-2);
                holder.nextLastReply.setText(getReplyStr(nextLast));
                processReplyView(holder.nextLastReply);

                holder.lastReply.setVisibility(View.VISIBLE);
                CommentReply last = listReply.get(size-1);
                holder.lastReply.setText(getReplyStr(last));
                processReplyView(holder.lastReply);
            }
        }

    }

    /**
     * Builds "nickname content", with the nickname as an anchor whose href is the commentator's
     * user name. Each value is HTML-escaped so angle brackets in user text display as text, and
     * Html.fromHtml turns the anchor into a URLSpan carrying that name.
     */
    private Spanned getReplyStr(Comment comment) {
        StringBuffer sb = new StringBuffer();
        sb.append("<a style='text-decoration:none;' href='").append(htmlText(comment.getCommentator())).append("'>").append(htmlText(comment.getNickName())).append(" </a> ");
        sb.append(htmlText(comment.getContend()));
        return Html.fromHtml(sb.toString());
    }

    /**
     * Builds "replier 回复 replied-to:content", with both names as anchors whose hrefs are user
     * names, so each name becomes a separate link after processReplyView.
     */
    private Spanned getReplyStr(CommentReply commentReply) {
        StringBuffer sb = new StringBuffer();
        sb.append("<a style='text-decoration:none;' href='").append(htmlText(commentReply.getReplyname())).append("'>").append(htmlText(commentReply.getReplyNickName())).append(" </a>");
        sb.append("回复");
        sb.append("<a style='text-decoration:none;' href='").append(htmlText(commentReply.getBereplyname())).append("'>").append(htmlText(commentReply.getBereplyNickName())).append(" </a>");
        sb.append(":").append(htmlText(commentReply.getContend()));
        return Html.fromHtml(sb.toString());
    }

    /**
     * String.valueOf turns null into the text "null", so a missing field shows that word instead
     * of throwing. htmlEncode escapes characters such as <, >, & and quotes.
     */
    private static String htmlText(String s) {
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    /**
     * 处理回复跳转
     */
    private void processReplyView(TextView mTextView2) {
        //这句话，必须，运行之后，所有的url都变成超链接的形式
        mTextView2.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the movement method first makes the TextView store its text as a Spannable,
        // which the cast below relies on; it also lets ClickableSpan receive taps.
        CharSequence text = mTextView2.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) mTextView2.getText();
        URLSpan[] urlspan = spannable.getSpans(0, ends, URLSpan.class);
        // Copies the text, removes every span including any styling from fromHtml, and re-adds
        // only the link ranges as TextViewURLSpan. A tap then runs onClick below instead of the
        // URLSpan default of launching a URL intent.
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        stylesBuilder.clearSpans();// should clear old spans
        for (URLSpan url : urlspan) {
            MyReplyMesAdapter.TextViewURLSpan myURLSpan = new MyReplyMesAdapter.TextViewURLSpan(url.getURL());
            stylesBuilder.setSpan(myURLSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView2.setText(stylesBuilder);
    }


    /**
     * A link span whose payload is the user name taken from the anchor href.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            super();
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in blue_color without an underline.
            ds.setColor(mContext.getResources().getColor(R.color.blue_color));
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {
            // A tap on the current user's own name does nothing. Any other name opens
            // OthersHomeActivity with that name as the "userName" extra.
            if (NewApplication.instance.getCurrentUser().getName().equals(clickString)) {
                return;
            }
            Intent intent = new Intent(mContext, OthersHomeActivity.class);
            intent.putExtra("userName", clickString);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Cached child views of one reply row, filled once when the row is inflated.
     */
    public static class ViewHolder {
        public TextView     nextLastReply;
        public TextView     lastReply;
        public TextView     fristReply;
        public TextView     replyCheckAll;
        public TextView     replyBt;
        public RelativeLayout subjectLayout;
        public TextView     subjectName;
        public TextView     subjectCotend;
        public TextView     replyName;
        public TextView     replyTime;
        public ImageView    replyHeadPic;
        public TextView     replyContend;
        public ImageView      subjectImg;
    }

}
