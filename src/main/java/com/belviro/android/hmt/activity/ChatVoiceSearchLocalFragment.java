/*
 * Shows chat search results for one search key in a list, taking the page type and key from the
 * fragment arguments. ChatSearchPresenter.search fetches a page of mixed items: contacts, users,
 * groups and section headers. The adapter then shows them, or an empty view when there are none.
 * Taps are routed by item type to chat, profile, group-detail, add-friend or join-group screens.
 * The "see more", "search network" and back actions go to the hosting activity through
 * OnNextActionLisenter. A key-change event from EventBus replaces mSearchKey and reruns the search
 * from page one, while mEnterSearchKey keeps the key the fragment was created with.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.com.belviro.R;
import com.belviro.android.hmt.EbChatSearchEvent;
import com.belviro.android.hmt.adapter.ChatVoiceSearchAdapter;
import com.belviro.android.hmt.entity.ChatSearchGroupsBean;
import com.belviro.android.hmt.entity.ChatSearchHeaderEntity;
import com.belviro.android.hmt.entity.ChatSearchUsersBean;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.presenter.ChatSearchPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音搜索 本地搜索
 */
public class ChatVoiceSearchLocalFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in initview.
     */
    public static final String KEY_PAGETYPE= "pageType";
    public static final String KEY_SEARCHKEY= "searchKey";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Colour applied to the quoted search key in the type-1 empty hint.
     */
    @BindColor(R.color.c4c93fd)
    int highlightColor;
    /**
     * Text the helper shows for an empty result on any page type other than 1.
     */
    @BindString(R.string.chat_search_empty)
    String searchEmpty;

    /**
     * Wraps the recycler view and owns its loading, no-data and "next" click views.
     */
    private CommonAdapterHelper mHelper;
    private ChatVoiceSearchAdapter mSearchAdapter;
    /**
     * Set in onAttach; a host that does not implement the interface makes attach throw.
     */
    private OnNextActionLisenter mLisenter;

    /**
     * Keeps the key the fragment was created with, returned by getOldSearchKey, while mSearchKey
     * follows key-change events.
     */
    private String mEnterSearchKey = "";
    private String mSearchKey = "";
    /**
     * Decides the page size, whether a loading state shows on refresh, and which empty view
     * appears.
     */
    private int mPageType = 1;

    @Override
    protected int setLayout() {
        return R.layout.fragment_chat_voice_search;
    }

    /**
     * initview reads getArguments() without a null check, so instances should be created here so
     * the bundle exists.
     */
    public static ChatVoiceSearchLocalFragment newInstance(int pageType,String searchKey) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGETYPE,pageType);
        args.putString(KEY_SEARCHKEY,searchKey);
        ChatVoiceSearchLocalFragment fragment = new ChatVoiceSearchLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNextActionLisenter) {
            mLisenter = (OnNextActionLisenter) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnNextActionLisenter");
        }
    }

    @Override
    public void initview() {
        // Falls back to type 1 when the argument is absent; a null key is handled later as an
        // empty key by getListDatas.
        mPageType = getArguments().getInt(KEY_PAGETYPE,1);
        mEnterSearchKey = mSearchKey = getArguments().getString(KEY_SEARCHKEY);
        // Page settings must exist before initData issues the first search.
        initPage();
        initRv();
    }

    @Override
    public void initData() {
        // Pull-to-refresh and load-more are both turned off, so the list changes only through
        // getListDatas.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(false);
        getListDatas(true);
    }

    /**
     * Types 1 and 2 request 5 results per page and every other type requests 30; all start at page
     * 1.
     */
    private void initPage() {
        if (mPageType == 1 || mPageType == 2) {
            pageNo = 1;
            pageSize = 5;
        }else {
            pageNo = 1;
            pageSize = 30;
        }
    }

    private void initRv() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSearchAdapter = new ChatVoiceSearchAdapter();
        // The empty layout's tv_search view is registered as the "next" click, which the listener
        // below forwards to the host.
        mHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRecyclerView, mLinearLayoutManager)
                .setAdapter(mSearchAdapter)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .setNoDataView(R.layout.empty_chat_search_layout)
                .setNoDataTextStr(searchEmpty)
                .setHasNextClick(true, R.id.tv_search)
                .build();
        mHelper.setOnClickNextListenter(new CommonAdapterHelper.OnClickNextListenter() {
            @Override
            public void onClickNext() {
                if (mLisenter != null) {
                    mLisenter.onSearchNet();
                }
            }
        });

        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A repeated tap, as judged by RxViewUtils.isFastDoubleClick with a 500 ms window,
                // is ignored.
                if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                MultiItemEntity mutilItemBean = mSearchAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_option: {
                        // Item type 2 (a user) starts add-friend with its user name, and type 4 (a
                        // group) starts a join request; other types do nothing.
                        if (2==mutilItemBean.getItemType()){
                            //添加好友
                            ChatSearchUsersBean bean = (ChatSearchUsersBean) mutilItemBean;
                            addFriend(bean.getUserName());
                        }else if (4==mutilItemBean.getItemType()){
                            //加群
                            ChatSearchGroupsBean chatSearchGroup = (ChatSearchGroupsBean) mutilItemBean;
                            jumpToApplyforJoin(chatSearchGroup.getGroupId());
                        }
                        break;
                    }
                    case R.id.tv_see_more: {
                        // The cast assumes only header items carry tv_see_more; the header's own
                        // page type tells the host which fuller list to open.
                        ChatSearchHeaderEntity headerEntity = (ChatSearchHeaderEntity)mutilItemBean;
                        if (mLisenter != null) {
                            mLisenter.onCheckMore(headerEntity.getPageType());
                        }
                        break;
                    }
                }
            }
        });

        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                MultiItemEntity mutilItemBean = mSearchAdapter.getData().get(position);
                // Type 1 opens a contact chat, 2 a member profile, 3 a group chat and 4 a group
                // detail screen; any other type, such as a header, is ignored.
                switch (mutilItemBean.getItemType()) {
                    case 1:
                        //联系人
                        ContactPersonFriend contactPersonFriend = (ContactPersonFriend) mutilItemBean;
                        friendJump(contactPersonFriend);
                        break;
                    case 2:
                        //联系人
                        ChatSearchUsersBean chatSearchUsersBean = (ChatSearchUsersBean) mutilItemBean;
                        ItemClickUtils.INSTANCE.showGroupMemberDetail(getActivity(), chatSearchUsersBean.getUserName());
                        break;
                    case 3:
                        //群聊
                        CustomGroupEntivity customGroupEntivity = (CustomGroupEntivity) mutilItemBean;
                        groupJump(customGroupEntivity);
                        break;
                    case 4:
                        ChatSearchGroupsBean chatSearchGroups = (ChatSearchGroupsBean) mutilItemBean;
                        GroupDetailActivity.start(getActivity(), chatSearchGroups.getGroupId());
                        break;

                }
            }
        });
    }

    //加群
    private void jumpToApplyforJoin(Integer groupId) {
        Intent intent2 = new Intent(getActivity(), ApplyJoinGroupActivity.class);
        intent2.putExtra("groupId", groupId);
        startActivity(intent2);
    }

    /*
     * 添加好友
     * */
    public void addFriend(String userId) {
        // Does nothing when the activity is gone or finishing, or when isSupportVisible reports
        // the fragment hidden.
        if (getActivity() == null || getActivity().isFinishing() || !isSupportVisible()) {
            return;
        }
        Intent intent = new Intent(getActivity(), AddFriendActivity.class);
        // The user name from the search item travels under the "user" extra.
        intent.putExtra("user", userId);
        startActivity(intent);
    }

    private void friendJump(ContactPersonFriend contactPersonFriend) {
        Intent i = new Intent(getActivity(), ChatActivityNew.class);
        // ChatActivityNew gets a "contact" type marker plus the contact object itself.
        i.putExtra("type", "contact");
        i.putExtra("contactPerson", contactPersonFriend);
        startActivity(i);
    }

    private void groupJump(CustomGroupEntivity customGroupEntivity) {
        Intent i = new Intent(getActivity(), ChatActivityNew.class);
        // Group chats are opened by the enum constant's name together with the group's picture,
        // name and id.
        i.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
        i.putExtra("groupPic", customGroupEntivity.getPicURL());
        i.putExtra("groupName", customGroupEntivity.getGroupName());
        i.putExtra("groupId", customGroupEntivity.getGroupId());
        startActivity(i);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        // No request is made while the fragment is not visible.
        if (!isVisible()) {
            return;
        }
        // A null or empty key clears the list and installs a blank View as the empty view, so no
        // "no results" hint appears.
        if (TextUtils.isEmpty(mSearchKey)) {
            mSearchAdapter.setNewData(null);
            mSearchAdapter.setEmptyView(new View(getActivity()));
            return;
        }
        // A refresh clears the list and restarts at page 1; only types 2, 21 and 22 show the
        // helper's loading state.
        if (isRefresh) {
            mSearchAdapter.setNewData(null);
            if (mPageType == 2 || mPageType == 21 || mPageType == 22) {
                mHelper.loading();
            }
            pageNo = 1;
        }

        ChatSearchPresenter.search(mSearchKey, mPageType, pageNo, pageSize, new ListResponseListener<MultiItemEntity>() {
            @Override
            public void onSuccess(List<MultiItemEntity> mData) {
                // Results that arrive after the activity has gone or is finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The base fragment's refreshResult is told of success before the list changes.
                refreshResult(true, mData);
                // Load-more stays off for the preview types 1 and 2 after every result.
                if (mPageType == 1 || mPageType == 2)
                    mSmartRefresh.setEnableLoadMore(false);
                // An empty page shows the empty state only on refresh; an empty later page leaves
                // the current list as it is.
                if (mData.isEmpty()) {
                    if (isRefresh) {
                        setEmpty();
                    }
                } else {
                    // A refresh replaces the adapter data, while a later page is appended.
                    if (isRefresh) {
                        mSearchAdapter.setNewData(mData);
                    } else {
                        mSearchAdapter.addData(mData);
                    }

                }
            }

            @Override
            public void onFail(Object object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // On failure the empty state appears only for a refresh, so an existing list stays
                // after a failed later page.
                refreshResult(false, null);
                if (isRefresh) {
                    setEmpty();

                }
            }

        });
    }

    private void setEmpty() {
        // The type-1 hint colours the text between the first and last double quote, so the
        // formatted chat_search_more string needs a pair of quotes. For example, a hint of `no
        // "abc" here` colours the span from just after the first quote up to the last one, which
        // is abc.
        if (mPageType == 1 ) {
            TextView mTvHint = (TextView) mHelper.getEmptyDataView().findViewById(R.id.tv_empty);
            String hintStr = String.format(getString(R.string.chat_search_more), mSearchKey);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(hintStr);
            builder.setSpan(new ForegroundColorSpan(highlightColor),
                    hintStr.indexOf("\"") + 1,
                    hintStr.lastIndexOf("\""),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvHint.setText(builder);
            mHelper.noData();
        } else {
            // Other types fall back to the helper's plain no-data text, which is searchEmpty.
            mHelper.noDataText();
        }
    }

    /**
     * Flags read by BaseFragment for its SmartRefresh setup; initData still switches off both
     * refresh and load-more on mSmartRefresh.
     */
    @Override
    public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartRefresh() {
        return false;
    }

    @Override
    public boolean useSmartLoadMore() {
        return true;
    }

    /**
     * Registers the fragment with EventBus so OnSearchKeyChangeEvent receives key changes.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Runs on the main thread and is not sticky, so only keys posted while registered arrive; each
     * one restarts the search from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void OnSearchKeyChangeEvent(EbChatSearchEvent.OnSearchKeyChangeEvent event) {
        mSearchKey = event.getSearchKey();
        getListDatas(true);
    }

    public int getPageType() {
        return mPageType;
    }

    public String getOldSearchKey() {
        return mEnterSearchKey;
    }

    /**
     * Callbacks the host activity must supply; onAttach enforces this.
     */
    public interface OnNextActionLisenter {
        void onCheckMore(int pageType);

        void onSearchNet();
        void onBack();

    }

    @Override
    public boolean onBackPressedSupport() {
        // The back press is always reported as consumed; the host's onBack decides what happens
        // next.
        if (mLisenter != null) {
            mLisenter.onBack();
        }
        return true;
    }


}
