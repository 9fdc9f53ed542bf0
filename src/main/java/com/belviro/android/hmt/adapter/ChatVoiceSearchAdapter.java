/*
 * Renders voice-search results as a multi-type RecyclerView list: category header rows plus rows
 * for existing friends, other users, joined groups and unjoined groups. Full binds (convert) and
 * payload binds both go to notifyItem, which casts the entity by its item type, completes a
 * relative avatar path with a host, and passes names, avatar and search key to initCommen.
 * initCommen builds the row label through setSpecifiedText, which shortens long names, greys the
 * bracketed id and colours every case-insensitive match of the search key. Header rows expose a
 * see-more link, and the row buttons raise child-click events for the host to handle.
 */
package com.belviro.android.hmt.adapter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.entity.ChatSearchGroupsBean;
import com.belviro.android.hmt.entity.ChatSearchHeaderEntity;
import com.belviro.android.hmt.entity.ChatSearchUsersBean;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatVoiceSearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 分类标题
     */
    public static final int CATEGORY_HEADER = 0;

    /**
     * 已经是好友
     */
    public static final int CATEGORY_FRIEND = 1;

    /**
     * 非好友
     */
    public static final int CATEGORY_FRIEND_NET = 2;

    /**
     * 已经加入群
     */
    public static final int CATEGORY_GROUP = 3;

    /**
     * 未加入群
     */
    public static final int CATEGORY_GROUP_NET = 4;


    /**
     * The colours are read from application resources once in the constructor and reused on every
     * bind: highlightColor marks search-key matches and userIdColor the bracketed id.
     */
    private int textDarkColor; //黑色
    private int highlightColor; //高亮显示
    private int userIdColor; //id颜色

    /**
     * The header layout is registered for CATEGORY_HEADER, and one shared row layout serves the
     * other four types, so those rows differ only in the data and flags that notifyItem passes.
     */
    public ChatVoiceSearchAdapter() {
        super(null);
        addItemType(CATEGORY_HEADER, R.layout.item_chat_search_header_layout);
        addItemType(CATEGORY_FRIEND, R.layout.item_chat_search_layout);
        addItemType(CATEGORY_FRIEND_NET, R.layout.item_chat_search_layout);
        addItemType(CATEGORY_GROUP, R.layout.item_chat_search_layout);
        addItemType(CATEGORY_GROUP_NET, R.layout.item_chat_search_layout);

        Resources resources = NewApplication.instance.getResources();
        textDarkColor = resources.getColor(R.color.c222222);
        highlightColor = resources.getColor(R.color.c4c93fd);
        userIdColor = resources.getColor(R.color.c888888);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // A payload must be a MultiItemEntity. It replaces the list item for this bind, so a
            // caller can refresh one row by passing the updated entity to notifyItemChanged.
            MultiItemEntity item = (MultiItemEntity) payloads.get(0);
            notifyItem(holder, item);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        notifyItem(helper, item);
    }

    /**
     * 加载各个条目数据
     *
     * @param helper
     * @param item
     */
    private void notifyItem(BaseViewHolder helper, MultiItemEntity item) {

        // Each case casts to the entity class that matches its item type, so an entity must report
        // the type of its own class.
        switch (item.getItemType()) {
            case CATEGORY_FRIEND:
                ContactPersonFriend friendEntity = (ContactPersonFriend) item;
                String headerUrl = friendEntity.getImgUrl();
                // Paths without the http prefix are treated as relative and prefixed with the
                // login host; the two group cases use HMT_HOST instead.
                if (!headerUrl.startsWith(UrlTools.httpProtocol)) {
                    headerUrl = MyApplication.LOGIN_HOST + friendEntity.getImgUrl();
                }
                initCommen(helper, false, false, friendEntity.getMarkName(), friendEntity.getFriendName(), headerUrl, friendEntity.getSearchKey());
                break;
            case CATEGORY_FRIEND_NET:
                ChatSearchUsersBean usersBean = (ChatSearchUsersBean) item;
                String headerUrlNet = usersBean.getHeadPic();
                if (!headerUrlNet.startsWith(UrlTools.httpProtocol)) {
                    headerUrlNet = MyApplication.LOGIN_HOST + headerUrlNet;
                }
                // The add button shows only for users who are neither the logged-in user nor
                // already a friend.
                boolean show = !TextUtils.equals(NewApplication.instance.getLoginUserName(), usersBean.getUserName()) && !usersBean.isIfFriend();
                // Only this case passes true for ifAddFriend, so only these rows label the option
                // as adding a friend; every other row labels it as joining a group.
                initCommen(helper, true, show, usersBean.getMarkName(), usersBean.getUserName(), headerUrlNet, usersBean.getSearchKey());
                break;
            case CATEGORY_GROUP:
                CustomGroupEntivity groupEntivity = (CustomGroupEntivity) item;
                String headerUrl2 = groupEntivity.getPicURL();
                if (!headerUrl2.startsWith(UrlTools.httpProtocol)) {
                    headerUrl2 = MyApplication.HMT_HOST + headerUrl2;
                }
                // Groups show their name as the main text and the numeric group id inside the
                // brackets.
                initCommen(helper, false, false, groupEntivity.getGroupName(), String.valueOf(groupEntivity.getGroupId()), headerUrl2, groupEntivity.getSearchKey());
                break;
            case CATEGORY_GROUP_NET:
                ChatSearchGroupsBean groupsBean = (ChatSearchGroupsBean) item;
                String headPic = groupsBean.getHeadPic();
                if (!headPic.startsWith(UrlTools.httpProtocol)) {
                    headPic = MyApplication.HMT_HOST + headPic;
                }
                // Unjoined groups show the join button unless isIfJoin already reports membership.
                initCommen(helper, false, !groupsBean.isIfJoin(), groupsBean.getGroupName(), String.valueOf(groupsBean.getGroupId()), headPic, groupsBean.getSearchKey());
                break;
            case CATEGORY_HEADER:
                ChatSearchHeaderEntity headerEntity = (ChatSearchHeaderEntity) item;
                boolean bSeeMore = headerEntity.getChildSize() >= 5;
                // See-more appears only when the section has at least five children and the page
                // type is 11, 12, 21 or 22.
                boolean bShow = bSeeMore && (headerEntity.getPageType() == 12 || headerEntity.getPageType() == 11 ||
                        headerEntity.getPageType() == 22 || headerEntity.getPageType() == 21);
                helper.setText(R.id.tv_category_name, headerEntity.getCategoryName())
                        .setVisible(R.id.line_top, !headerEntity.isIfFirst())
                        .setVisible(R.id.tv_see_more, bShow)
                        .addOnClickListener(R.id.tv_see_more);
                break;
        }
    }

    /**
     * 初始化通用布局
     *
     * @param helper
     * @param ifAddFriend
     * @param showJoin
     * @param markName
     * @param userName
     * @param headPic
     * @param searchKey
     */
    private void initCommen(BaseViewHolder helper, boolean ifAddFriend, boolean showJoin, String markName, String userName, String headPic, String searchKey) {

        //设置文本
        SpannableStringBuilder builder = setSpecifiedText(!showJoin, markName, userName, searchKey);
        // setSpecifiedText receives !showJoin as ifShort, so the name gets the longer truncation
        // limit when the option button is hidden.
        helper.setText(R.id.tv_name_markname_userid, builder);
        helper.setText(R.id.tv_option, ifAddFriend ? "加好友" : "加入群");
        // The listener is registered on every bind, even when the button is hidden, so taps arrive
        // as child clicks carrying this row's position.
        helper.addOnClickListener(R.id.tv_option);

        TextView viewTv = helper.getView(R.id.tv_option);
        // Visibility is set on each bind because a recycled row keeps the previous row's state.
        viewTv.setVisibility(showJoin ? View.VISIBLE : View.GONE);

        //设置头像
        ImageView imageView = helper.getView(R.id.iv_header);
        GlideImageUtils.loadCircleImage(mContext, headPic, imageView);
    }

    /**
     * 搜索结果中，特定字符串变色
     */
    public SpannableStringBuilder setSpecifiedText(boolean ifShort, String markName, String userName, String specifiedText) {
        String[] listString = new String[]{specifiedText};
        String orginal = "";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Truncation applies only when the full "mark(user)" text exceeds 16 characters, and only
        // to markName; the user name is always kept whole. For example, "ABCDEFGHIJKL" with
        // "user1" gives 19 characters, so ifShort true yields "ABCDEFGHIJ...(user1)" and false
        // yields "ABCDE...(user1)".
        if (String.valueOf(markName + "(" + userName + ")").length() > 16) {
            int limitName = ifShort ? 10 : 5;
            stringBuilder.append(markName.length() > limitName ? markName.substring(0, limitName) + "..." : markName);
        } else {
            stringBuilder.append(markName);
        }
        stringBuilder.append("(");

        stringBuilder.append(userName);
        stringBuilder.append(")");
        // orginal holds the final text, so match offsets found in it line up with positions in
        // stringBuilder.
        orginal = stringBuilder.toString();

        ForegroundColorSpan useridSpan = new ForegroundColorSpan(userIdColor);
        // The grey span runs from the first "(" through the first ")" inclusive.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing when text is inserted at its edges.
        stringBuilder.setSpan(useridSpan, stringBuilder.toString().indexOf("("), stringBuilder.toString().indexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (int i = 0; i < listString.length; i++) {
            String wordReg = "";
            // 转义正则中的 * ( )
            if (listString[i].contains("*") || listString[i].contains("(") || listString[i].contains(")")) {
                String str = "";
                char[] chars = listString[i].toCharArray();
                for (int k = 0; k < chars.length; k++) {
                    if (chars[k] == '*' || chars[k] == '(' || chars[k] == ')') {
                        str = str + "\\" + String.valueOf(chars[k]);
                    } else {
                        str = str + String.valueOf(chars[k]);
                    }
                }
                listString[i] = str;
            }
            // Pattern.quote makes the whole search key literal and (?i) ignores case, so a key
            // such as "a*" matches only those two characters in any case.
            wordReg = "(?i)" + Pattern.quote(specifiedText);// 忽略大小写，按字面匹配
            Pattern pattern = Pattern.compile(wordReg);

            Matcher matcher = pattern.matcher(orginal);

            // Every non-overlapping match gets its own highlight span. For example, key "ab" in
            // "Abc(xab)" colours offsets 0 to 2 and 5 to 7.
            while (matcher.find()) {
                CharacterStyle keySpan = new ForegroundColorSpan(highlightColor);
                stringBuilder.setSpan(keySpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return stringBuilder;
    }
}
