/*
 * Shows system notices in a RecyclerView, one row per SystemNoticeHtml. For each notice type it
 * chooses which bottom controls appear and what the receive button does. onBindViewHolder fills
 * the text through setClickAble, then puts the bottom bar into one of the states set by hideAll,
 * showJump or showShowAll (the last through showAll), and wires the click listeners. The
 * expand/collapse state is kept in each SystemNoticeHtml's showAll flag, so it survives view
 * recycling. The read state is kept in SystemExamineNotice and changes only after setRead's server
 * call succeeds.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.circle.utils.UrlUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.hmt.LinkMovementMethodOverride;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.news.activity.GoldCardWebActivity;
import com.belviro.android.news.activity.SystemExamineWebActivity;
import com.belviro.android.oa.entity.SystemNoticeHtml;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SystemAreaNotice;
import com.belviro.hmt.domain.SystemExamineNotice;
import com.belviro.hmt.domain.SystemNotice;
import com.belviro.hmt.domain.SystemPrizeNotice;
import com.belviro.kotlin.sign_in.SignInActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.Viewholder> {

    /**
     * Held by reference, not copied. The constructor and setData share it with the caller, so
     * items added here also show up in the caller's list.
     */
    private List<SystemNoticeHtml> list;
    private Context context;
    /**
     * Optional. Without it, jump clicks do nothing, and expand clicks still toggle the row but
     * report nothing.
     */
    private OnItemChildClickListener mOnItemChildClickListener;

    public SystemNoticeAdapter(Context context, List<SystemNoticeHtml> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Prepends a batch. If the current list is non-empty, the new items go in at index 0 of it;
     * otherwise the argument becomes the list. In both cases list.size() rows are announced as
     * inserted at the top, so 5 old and 3 new items notifies positions 0 to 2. The argument must
     * not be null.
     */
    public void setData(List<SystemNoticeHtml> list) {
        if (this.list != null && this.list.size() > 0) {
            this.list.addAll(0, list);
        } else {
            this.list = list;
        }
        notifyItemRangeInserted(0, list.size());
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemChildClickListener onItemClickListener) {
        this.mOnItemChildClickListener = onItemClickListener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_system_notice, parent, false);
        return new Viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Each case below resets the content's ellipsize and max lines and sets the bottom bar,
        // because a recycled holder keeps whatever the previous notice left there.
        SystemNoticeHtml systemNoticeHtml = list.get(position);
        SystemNotice systemNotice = systemNoticeHtml.getSystemNotice();
        EnumMessageType type = systemNotice.getType();
        setClickAble(holder.tvContent, systemNoticeHtml.getContend().toString());
        holder.tvTime.setText(DateUtils.getDateFormDate(systemNotice.getTime()));
        holder.tvTitle.setText(systemNotice.getTitle());
        // The type must not be null, since switching on a null enum throws. A type without a case
        // leaves the row's visibility as the previous bind left it.
        switch (type) {
            case MESSAGE_SYSTEM_NOTICE:
                holder.tvReceive.setVisibility(View.GONE);
                holder.readState.setVisibility(View.GONE);
                hideAll(holder);
                holder.tvContent.setEllipsize(null);
                holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                break;
            case MESSAGE_SYSTEM_AREA_NOTICE:
                holder.tvReceive.setVisibility(View.GONE);
                holder.readState.setVisibility(View.GONE);
                SystemAreaNotice systemAreaNotice = (SystemAreaNotice) systemNotice;
                String linkUrl = systemAreaNotice.getLinkUrl();
                holder.tvContent.setEllipsize(null);
                holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                // Without a link the row may offer expand/collapse; with a link it shows the jump
                // control instead.
                if (StringUtils.isEmpty(linkUrl)) {
                    // The line count is known only after the TextView has been laid out with the
                    // unlimited max lines set just above, so the check runs in a posted task.
                    holder.tvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean showAll = systemNoticeHtml.isShowAll();
                            holder.rlShowAll.setSelected(showAll);
                            // A stored flag of false means the row is not expanded. Content of
                            // more than 3 lines, say 5, is collapsed to 3 with an ellipsis and the
                            // toggle is shown; 3 lines or fewer hides the bar. A flag of true
                            // keeps the row at full length with the toggle shown.
                            if (!showAll) {
                                boolean showAll2 = true;
                                int lineCount = holder.tvContent.getLineCount();
                                //行数
                                if (lineCount <= 3) {
                                    showAll2 = false;
                                }
                                if (showAll2) {
                                    showAll(showAll2, holder);
                                } else {
                                    hideAll(holder);
                                }
                            } else {
                                showAll(!showAll, holder);
                            }
                        }
                    });
                } else {
                    showJump(holder);
                }
                holder.tvContent.setOnTouchListener(new LinkMovementMethodOverride());
                break;
            case MESSAGE_SYSTEM_EXAMINE_NOTICE:
                // 进度通知需要的view
                SystemExamineNotice systemExamineNotice = (SystemExamineNotice) systemNotice;
                holder.tvReceive.setText(systemExamineNotice.getLinkName());
                Boolean hasRead = systemExamineNotice.getHasRead();
                // hasRead must not be null, because it is unboxed here.
                if (hasRead) {
                    holder.readState.setText("已读");
                    holder.readState.setBackgroundResource(R.drawable.round_bg_gray_small);
                } else {
                    holder.readState.setText("未读");
                    holder.readState.setBackgroundResource(R.drawable.round_bg_red_small);
                }
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.readState.setVisibility(View.VISIBLE);
                hideAll(holder);
                holder.tvContent.setEllipsize(null);
                holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                break;
            case MESSAGE_SYSTEM_PRIZE_NOTICE:
                // 领取奖励显示的view
                holder.tvReceive.setText("领取");
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.readState.setVisibility(View.GONE);
                hideAll(holder);
                holder.tvContent.setEllipsize(null);
                holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                break;
            case MESSAGE_SYSTEM_HONG_LI_NOTICE:
            case MESSAGE_SYSTEM_BUSSINIESS_NOTICE:
                holder.tvReceive.setVisibility(View.GONE);
                holder.readState.setVisibility(View.GONE);
                showJump(holder);
                holder.tvContent.setEllipsize(null);
                holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                break;
            case MESSAGE_SYSTEM_TASK_NOTICE:
                holder.tvReceive.setText("去签到");
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.readState.setVisibility(View.GONE);
                hideAll(holder);
                holder.tvContent.setEllipsize(null);
                holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                break;
        }
        // 定义接收 和 领取 逻辑
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校审通知进入流程
                if (systemNotice.getType() == EnumMessageType.MESSAGE_SYSTEM_EXAMINE_NOTICE) {
                    SystemExamineNotice systemExamineNotice = (SystemExamineNotice) systemNotice;
                    // openSystemUrl reports whether it handled the link itself. Only when it did
                    // not is the link opened in SystemExamineWebActivity.
                    boolean isHmUrl = SystemNoticeUrlTools.openSystemUrl(context, systemExamineNotice.getLinkUrl(), false);
                    if (!isHmUrl) {
                        SystemExamineWebActivity.start(context, systemExamineNotice.getLinkUrl());
                    }
                    // 设置已读
                    if (!systemExamineNotice.getHasRead()) {
                        setRead(systemExamineNotice);
                    }
                } else if (systemNotice.getType() == EnumMessageType.MESSAGE_SYSTEM_TASK_NOTICE) {
                    SignInActivity.Companion.start(context);
                } else {
                    SystemPrizeNotice systemPrizeNotice = (SystemPrizeNotice) systemNotice;
                    GoldCardWebActivity.start(context, systemPrizeNotice.getPrizeId(), 2);
                }
            }
        });
        holder.tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(holder.tvJump, systemNotice, position);
                }
            }
        });
        holder.rlShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before it is toggled. If it was false (collapsed),
                // showAll(false) expands the text to full length; if it was true (expanded),
                // showAll(true) collapses it to 3 lines. setSelected mirrors the new flag.
                boolean showAll = systemNoticeHtml.isShowAll();
                holder.rlShowAll.setSelected(!showAll);
                systemNoticeHtml.setShowAll(!showAll);
                showAll(showAll, holder);
                setClickAble(holder.tvContent, systemNoticeHtml.getContend().toString());
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(holder.rlShowAll, systemNotice, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The argument means "collapse". True limits the content to 3 lines ending in an ellipsis and
     * labels the toggle with exp_content; false lifts the limit and uses elli_content. In both
     * cases the bar shows the toggle and hides the jump control.
     */
    private void showAll(boolean showAll, Viewholder holder) {
        showShowAll(holder);
        holder.tvShowAll.setText(context.getString(showAll ? R.string.exp_content : R.string.elli_content));
        if (showAll) {
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvContent.setMaxLines(3);
        } else {
            holder.tvContent.setEllipsize(null);
            holder.tvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * These helpers set the bottom bar to one of three states. This one hides everything,
     * including rlShowAll; showJump shows only the jump control; showShowAll shows only the
     * toggle.
     */
    private void hideAll(Viewholder holder) {
        holder.rlShowAll.setVisibility(View.GONE);
        holder.tvShowAll.setVisibility(View.GONE);
        holder.tvJump.setVisibility(View.GONE);
    }

    private void showJump(Viewholder holder) {
        holder.rlShowAll.setVisibility(View.VISIBLE);
        holder.tvShowAll.setVisibility(View.GONE);
        holder.tvJump.setVisibility(View.VISIBLE);
    }

    private void showShowAll(Viewholder holder) {
        holder.rlShowAll.setVisibility(View.VISIBLE);
        holder.tvShowAll.setVisibility(View.VISIBLE);
        holder.tvJump.setVisibility(View.GONE);
    }

    private void setRead(SystemExamineNotice systemExamineNotice) {
        // Asks the server to mark one examine notice as read, identified by its id and the enum
        // name of its type, both sent in a string map.
        String url = MyApplication.HMT_HOST + "/system_notice/updateHasRead.do";
        Map<String, String> map = new HashMap<>();
        map.put("subId", systemExamineNotice.getId().toString());
        map.put("messageType", systemExamineNotice.getType().name());
        HttpManager.getInstance().post(url, map, new BaseCallBack<BaseResult>() {

            @Override
            public void onFailure(int status, Exception e) {

            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                // A state of 0 counts as success: the flag is set locally and the whole list
                // rebinds, so the badge switches to the gray read style. Other results and
                // failures change nothing, so the notice stays unread and the next tap on
                // tvReceive sends the request again.
                if (baseResult.getState() == 0) {
                    systemExamineNotice.setHasRead(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, from the item_system_notice
     * row inflated in onCreateViewHolder.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tvReceive)
        TextView tvReceive;
        @BindView(R.id.readState)
        TextView readState;
        @BindView(R.id.rl_bottom_show_all)
        RelativeLayout rlShowAll;
        @BindView(R.id.tv_show_all)
        TextView tvShowAll;
        @BindView(R.id.tv_bottom_jump)
        TextView tvJump;

        public Viewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Rebuilds the content text in order: links first become styled spans in color c0b917e, then
     * emotion handling runs on that result with two new empty maps, and the output replaces the
     * TextView's text.
     */
    private void setClickAble(TextView contendView, String contendHtml) {
        //对内容包含http 设置点击事件
        SpannableStringBuilder url = UrlUtils.formatUrlString(contendHtml.toString(), R.color.c0b917e, true);
        //表情转译
        SpannableStringBuilder content = ChatUtils.handleTextEmotion(contendView, url, context, new HashMap<>(), new HashMap<>());
        contendView.setText(content);
    }

    /**
     * Adds a ClickableSpan with exactly the range and flags of the given URLSpan. The URLSpan
     * itself stays in the builder.
     */
    private void setLinkClickable(SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
            }

        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Works on a copy of the spanned text and gives every URLSpan in it a matching ClickableSpan
     * through setLinkClickable, so the input is left unchanged.
     */
    private CharSequence getClickableHtml(Spanned html) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }

        return clickableHtmlBuilder;
    }


    /**
     * view is the clicked tvJump or rlShowAll; for tvJump position is the one captured when the
     * row was bound, for rlShowAll it is the adapter position at click time.
     */
    public interface OnItemChildClickListener {
        public void onItemChildClick(View view, SystemNotice systemNotice, int position);
    }
}
