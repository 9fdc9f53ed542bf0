/*
 * Chat-record search screen: a text box, filled by typing or by VoiceSearchHelper's speech result,
 * posts each new trimmed search key as a sticky EbChatSearchEvent.OnSearchKeyChangeEvent on
 * EventBus, where the stacked ChatVoiceSearchLocalFragment pages pick it up. pageType records
 * which page is on top and decides whether a back arrow or a cancel button shows. lastSearchKey
 * holds the key last posted so repeats are dropped. The fragment calls onCheckMore, onSearchNet
 * and onBack to push or pop pages; new pages start with the current key, and popping restores the
 * key the popped page kept.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.hmt.EbChatSearchEvent;
import com.belviro.android.mallnew.VoiceSearchHelper;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天记录查找
 * @ClassName ChatVoiceSearchActivity
 */
public class ChatVoiceSearchActivity extends BaseActivity implements ChatVoiceSearchLocalFragment.OnNextActionLisenter {
    /**
     * 初始页面
     */
    public static final int PAGE_LOCAL = 1;
    /**
     * 网络搜索
     */
    public static final int PAGE_NET = 2;

    /**
     * 更多联系人
     */
    public static final int PAGE_LOCAL_FRIEND_MORE = 11;
    /**
     * 更多群组（本地）
     */
    public static final int PAGE_LOCAL_GROUP_MORE = 12;


    /**
     * 更多联系人
     */
    public static final int PAGE_NET_FRIEND_MORE = 21;

    /**
     * 更多群组（网络）
     */
    public static final int PAGE_NET_GROUP_MORE = 22;

    /**
     * Intent extra carrying the text shown as the search box hint.
     */
    public static final String KEY_TITLE = "search_title";

    /**
     * Last trimmed key posted; starting empty means blank or whitespace-only input posts nothing
     * until real text appears.
     */
    private String lastSearchKey = "";

    private int pageType = PAGE_LOCAL;

    @BindView(R.id.iv_back_to_local)
    ImageView mIvBack;
    @BindView(R.id.iv_cancel)
    TextView mIvCancel;
    @BindView(R.id.et_search_store)
    EditText mEtSearchStore;
    @BindView(R.id.iv_voice_search)
    ImageView mIvVoiceSearch;
    @BindView(R.id.iv_clear_et)
    ImageView mIvClearEt;
    @BindView(R.id.rl_search_bottom)
    RelativeLayout mRlSearchBottom;

    @BindColor(R.color.c4c93fd)
    int highlightColor;

    private VoiceSearchHelper mVoiceSearchHelper;

    private String searchTitle = "";

    public static void start(Context context, String searchTitle) {
        Intent starter = new Intent(context, ChatVoiceSearchActivity.class);
        starter.putExtra(KEY_TITLE, searchTitle);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_voice_search;
    }

    @Override
    protected void initViews() {
        mVoiceSearchHelper = new VoiceSearchHelper(this);
        mVoiceSearchHelper.setCallBack(new VoiceSearchHelper.CallBack() {

            @Override
            public void onPopDismiss() {
                // Closing the listening popup brings the keyboard back and flips the voice icon
                // and bottom bar back, undoing the toggle made in show().
                BaseActivity.showSoftInput(mEtSearchStore);
                setSearchUI();
            }

            @Override
            public void onResult(String result) {
                // The result goes through the same text-change path as typing, which posts the
                // key.
                mEtSearchStore.setText(result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVoiceSearchHelper != null) {
            mVoiceSearchHelper.release();
            mVoiceSearchHelper.setCallBack(null);
        }
    }

    private void setSearchUI() {
        // Toggles rather than sets: both views take the opposite of the icon's current state, so
        // calls must alternate between show() and popup dismissal to stay in step.
        int visible = mIvVoiceSearch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mIvVoiceSearch.setVisibility(visible);
        mRlSearchBottom.setVisibility(visible);
    }

    @Override
    protected void initDatas() {
        searchTitle = getIntent().getStringExtra(KEY_TITLE);
        mEtSearchStore.setHint(searchTitle);
        changePageUI();
        InputFilter[] filters = {EmojiFilters.getFilters(this)};
        mEtSearchStore.setFilters(filters);
        loadRootFragment(R.id.fl_container, ChatVoiceSearchLocalFragment.newInstance(PAGE_LOCAL, ""));
        // Each text change keeps the cursor at the end and drops a key that equals the last one
        // after trimming. Otherwise the key is posted sticky, so a page added later still receives
        // the latest key. For example, with "ab" posted, typing "ab " returns early, and clearing
        // to "" posts "" and hides the clear icon.
        RxViewUtils.textChange(mEtSearchStore, new StringResponseListener() {
            @Override
            public void onSuccess(String searchKey) {
                final int length = searchKey.length();

                if (length > 0) {
                    mEtSearchStore.setSelection(length);
                }

                final String trimmedKey = searchKey.trim();
                if (TextUtils.equals(lastSearchKey, trimmedKey)) {
                    return;
                }
                //过滤前后的空格
                EventBus.getDefault().postSticky(new EbChatSearchEvent.OnSearchKeyChangeEvent(trimmedKey));
                lastSearchKey = trimmedKey;
                mIvClearEt.setVisibility(TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(Object object) {

            }
        });

        mEtSearchStore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key re-posts the untrimmed text even if unchanged, without
                // updating lastSearchKey; returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().postSticky(new EbChatSearchEvent.OnSearchKeyChangeEvent(mEtSearchStore.getText().toString()));
                }
                return true;
            }
        });
    }


    @OnClick({R.id.iv_voice_search, R.id.tv_voice_search, R.id.iv_back_to_local
            , R.id.iv_cancel, R.id.iv_clear_et})
    public void onViewClicked(View view) {
        //防止重复点击
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500L)) return;
        // The voice icon and its label both open listening; clearing the box goes through the
        // text-change listener, which posts the empty key.
        switch (view.getId()) {
            case R.id.iv_voice_search:
            case R.id.tv_voice_search:
                show();
                break;
            case R.id.iv_back_to_local:
                onBack();
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_clear_et:
                mEtSearchStore.setText("");
                break;
        }
    }

    private void changePageUI() {
        //这里是初始页，显示取消
        boolean isCancel = this.pageType == PAGE_LOCAL;
        RxViewUtils.visible(mIvBack, !isCancel);
        RxViewUtils.visible(mIvCancel, isCancel);
    }

    private void show() {
        mVoiceSearchHelper.showListening(mRlSearchBottom);
        setSearchUI();
    }

    @Override
    public void onCheckMore(int pageType) {
        // pageType is set before changePageUI, and the new page is created with the current
        // lastSearchKey, so the pushed page starts on the same key.
        this.pageType = pageType;
        changePageUI();
        start(ChatVoiceSearchLocalFragment.newInstance(this.pageType, lastSearchKey));
    }

    @Override
    public void onSearchNet() {
        this.pageType = PAGE_NET;
        changePageUI();
        start(ChatVoiceSearchLocalFragment.newInstance(this.pageType, lastSearchKey));
    }

    @Override
    public void onBack() {
        // The cast relies on every page added here being a ChatVoiceSearchLocalFragment. On the
        // initial page the screen finishes; otherwise the top page is popped, and its saved key is
        // still read from the held object.
        final ChatVoiceSearchLocalFragment searchFragment = (ChatVoiceSearchLocalFragment) getTopFragment();
        if (searchFragment.getPageType() == PAGE_LOCAL) {
            finish();
        } else {
            searchFragment.pop();
        }
        final String oldSearchKey = searchFragment.getOldSearchKey();
        // After 300 ms on the main thread, the new top page, if any, sets pageType and the header.
        // A non-empty saved key that differs from lastSearchKey is re-posted and put back in the
        // box.
        RxTaskUtils.delayMain(300, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                final ChatVoiceSearchLocalFragment newTopFragment = (ChatVoiceSearchLocalFragment) getTopFragment();
                if (newTopFragment == null) return;
                pageType = newTopFragment.getPageType();
                changePageUI();
                //恢复搜索key
                if (!TextUtils.isEmpty(oldSearchKey) && !TextUtils.equals(lastSearchKey, oldSearchKey)) {
                    // lastSearchKey is updated before setText, so the text-change listener sees an
                    // equal key and does not post it again. For example, going back to a page that
                    // saved "ab" while the box holds "abc" posts "ab" once.
                    lastSearchKey = oldSearchKey;
                    EventBus.getDefault().postSticky(new EbChatSearchEvent.OnSearchKeyChangeEvent(oldSearchKey));
                    mIvClearEt.setVisibility(View.VISIBLE);
                    mEtSearchStore.setText(oldSearchKey);
                }
            }
        });
    }
}
