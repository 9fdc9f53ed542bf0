/*
 * Shows the app's built-in chat backgrounds in a three-column grid, downloads the ones not yet on
 * the device, and saves the selected one for the conversation named by the unique id extra.
 * initDatas loads the list from the server, or from the local cache when offline. setUI marks the
 * current choice and fills ChatBgFromSystemAdapter, and mDownloadObserver copies each download
 * update into the matching grid entry. An entry with state 2 is not loaded and one with state 0 is
 * loaded; save stores only a loaded entry, while an entry reporting ifDefaultBg removes the stored
 * background instead. The observer is registered in initViews and removed in onDestroy.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.adapter.ChatBgFromSystemAdapter;
import com.belviro.android.hmt.entity.HmtChatBgDto;
import com.belviro.android.hmt.entity.HmtChatSystemBgsDto;
import com.belviro.android.hmt.im.presenter.ChatBgPresenter;
import com.belviro.android.hmt.task.DownloadChatBgManager;
import com.belviro.android.hmt.util.HmtChatBgDtoInstance;
import com.belviro.android.hmt.util.HmtChatSystemBgsDtoInstance;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 从系统默认背景设置聊天背景页面
 */
public class SetChatBgFromSystemActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.tv_right_round)
    TextView mTvRightRound;
    @BindView(R.id.rv_system_bgs)
    RecyclerView mRvSystemBgs;

    /**
     * Created in initViews, and onDestroy unregisters through it, so initViews must have run
     * before the screen is destroyed.
     */
    private DownloadChatBgManager mDownloadChatBgManager;
    private String mUniqueId;
    private String chatType="";

    public static void start(Context context, String uniqueId,String chatType) {
        Intent starter = new Intent(context, SetChatBgFromSystemActivity.class);
        starter.putExtra(SetChatBgActivity.EXTRA_KEY_UNIQUEID, uniqueId);
        starter.putExtra(SetChatBgActivity.EXTRA_KEY_CHAT_TYPE,chatType);
        context.startActivity(starter);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        mUniqueId = getIntent().getStringExtra(SetChatBgActivity.EXTRA_KEY_UNIQUEID);
        chatType=getIntent().getStringExtra(SetChatBgActivity.EXTRA_KEY_CHAT_TYPE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_chat_bg_from_system;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(R.string.hmt_bg_from_system);
        mSubmit.setVisibility(View.GONE);
        mTvRightRound.setVisibility(View.VISIBLE);
        mTvRightRound.setText(vn.soltarix.mediapicker.R.string.save);
        mTvRightRound.setBackgroundResource(R.drawable.background_radius_blue_big);
    }

    @Override
    protected void initViews() {
        initRecyclerView();
        mDownloadChatBgManager = new DownloadChatBgManager();
        mDownloadChatBgManager.registDownloadObserver(mDownloadObserver);
    }

    private ChatBgFromSystemAdapter mFromSystemAdapter;

    private void initRecyclerView() {
        mFromSystemAdapter = new ChatBgFromSystemAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        new CommonAdapterHelper.Builder(this).setRecyclerView(mRvSystemBgs, gridLayoutManager)
                .setAdapter(mFromSystemAdapter).build();
        mRvSystemBgs.addItemDecoration(new SpaceItemDecoration(3, 20, true));
        mFromSystemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tile position is the key for the 500 double-tap check, so repeated taps on
                // one tile are ignored but taps on different tiles are not.
                if(RxViewUtils.isFastDoubleClick(position,500)){
                    return;
                }

                HmtChatSystemBgsDto chatSystemBgsVo = mFromSystemAdapter.getData().get(position);
                // Only state 2 needs action. Offline, it shows the network error and returns
                // without selecting the tile. Online, it starts the download and falls through to
                // selection, so a tile can be selected while it is still downloading.
                switch (chatSystemBgsVo.getState()) {
                    case 2: //未加载
                        if (!CheckNetwork.isNetworkAvailable(SetChatBgFromSystemActivity.this)) {
                            ToastTools.show(getString(R.string.net_error));
                            return;
                        }
                        startDownloadChatBg(chatSystemBgsVo);
                }

                // Loaded and still-downloading tiles are selected alike; the state is checked
                // again when saving.
                updateAdapterSelectedUI(position);
            }
        });
    }

    private void startDownloadChatBg(HmtChatSystemBgsDto chatSystemBgsVo) {
        mDownloadChatBgManager.startDownload(chatSystemBgsVo);
    }

    private void changeChatBg(HmtChatSystemBgsDto chatSystemBgsVo) {
        // Any state other than 0 is ignored, so pressing save on a tile that is still downloading
        // stores nothing but still closes the screen.
        switch (chatSystemBgsVo.getState()) {
            case 0: //已加载
                // Stores the remote URL together with the downloaded file path; setUI later
                // matches on the remote URL to preselect this tile.
                HmtChatBgDto hmtChatBgsDto = new HmtChatBgDto(NewApplication.instance.getLoginUserName(), mUniqueId, chatSystemBgsVo.getRealUrl(), chatSystemBgsVo.getLocalUrl());
                HmtChatBgDtoInstance.INSTANCE.saveOrUpdate(hmtChatBgsDto, chatType.equals(SetChatBgActivity.PRIVATE),true);
                break;
        }
    }

    private void updateAdapterSelectedUI(int position) {
        mFromSystemAdapter.setCurrentSelect(position);
    }

    @Override
    protected void initDatas() {
        getChatBgs();
    }


    private void getChatBgs() {
        // Offline, the cached list is shown as it is, and an empty cache leaves the grid empty.
        if (!CheckNetwork.isNetworkAvailable(this)) {
            List<HmtChatSystemBgsDto> originDatas = HmtChatSystemBgsDtoInstance.INSTANCE.getAllSystemChatBg();
            if (originDatas==null||originDatas.size()==0) return;
            setUI(originDatas);
        } else {
            // The server request is started through RxTaskUtils.sendAnsyc rather than directly on
            // the calling thread.
            RxTaskUtils.sendAnsyc(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    ChatBgPresenter.getSystemChatBgs(new ListResponseListener<HmtChatSystemBgsDto>() {
                        @Override
                        public void onSuccess(List<HmtChatSystemBgsDto> result) {
                            List<HmtChatSystemBgsDto> originDatas = new ArrayList<>();
                            // An extra entry built with (false, true) is placed first, ahead of
                            // the server's list, and is stored together with it.
                            HmtChatSystemBgsDto hmtChatSystemBgsDto = new HmtChatSystemBgsDto(false, true);
                            originDatas.add(hmtChatSystemBgsDto);
                            originDatas.addAll(result);
                            HmtChatSystemBgsDtoInstance.INSTANCE.saveOrUpdate(originDatas);
                            if (originDatas.size()==0) return;

                            // Each record from this local query is found in the fresh list with
                            // indexOf, which relies on HmtChatSystemBgsDto's equals. A match is
                            // set to state 0 and given the stored file path, so tapping it does
                            // not start a new download.
                            List<HmtChatSystemBgsDto> localAllSystemBgs = HmtChatSystemBgsDtoInstance.INSTANCE.getAllUnloadedSystemBgs();
                            HmtChatSystemBgsDto localSystemBg;
                            if (localAllSystemBgs!=null&&localAllSystemBgs.size()!=0){
                                for (int i = 0; i < localAllSystemBgs.size(); i++) {
                                    localSystemBg=localAllSystemBgs.get(i);
                                    int index = originDatas.indexOf(localSystemBg);
                                    if (index>=0){
                                        HmtChatSystemBgsDto adapterChatBg = originDatas.get(index);
                                        adapterChatBg.setState(0);
                                        adapterChatBg.setLocalUrl(localSystemBg.getLocalUrl());
                                    }
                                }
                            }
                            setUI(originDatas);
                        }

                        @Override
                        public void onFail(Object object) {
                            // On failure the last stored list is shown, if there is one.
                            List<HmtChatSystemBgsDto> cachedDatas = HmtChatSystemBgsDtoInstance.INSTANCE.getAllSystemChatBg();
                            if (cachedDatas!=null&&cachedDatas.size()!=0) setUI(cachedDatas);
                        }
                    });
                }
            });
        }
    }

    private void setUI(List<HmtChatSystemBgsDto> originDatas){
        // A background already saved for this conversation takes priority: the first entry whose
        // remote URL equals its custom URL is selected and given the saved local path.
        // TextUtils.equals treats two nulls as equal, so a null custom URL matches an entry with a
        // null remote URL.
        HmtChatBgDto hmtChatBgDto = HmtChatBgDtoInstance.INSTANCE.getCustomBgByUniqueId(mUniqueId);
        if (hmtChatBgDto!=null){
            HmtChatSystemBgsDto adatperSystemBg;
            for (int i = 0; i < originDatas.size(); i++) {
                adatperSystemBg=originDatas.get(i);
                if (TextUtils.equals(adatperSystemBg.getRealUrl(), hmtChatBgDto.getCustomUrl())){
                    adatperSystemBg.setLocalUrl(hmtChatBgDto.getCustomLocalUrl());
                    adatperSystemBg.setIfSelected(true);
                    break;
                }
            }
        }else if (-1==mFromSystemAdapter.getSelectedPos()){
            originDatas.get(0).setIfSelected(true);
        }

        // Whichever path called setUI, the adapter's data is replaced through
        // RxTaskUtils.sendMain.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mFromSystemAdapter.setNewData(originDatas);
            }
        });
    }

    DownloadChatBgManager.DownloadObserver mDownloadObserver = new DownloadChatBgManager.DownloadObserver() {
        @Override
        public void onDownloadNotify(HmtChatSystemBgsDto systemBgsDto) {
            // Matches the download to a grid entry by equals; a download for an entry that is not
            // in the adapter's data is ignored.
            int index = mFromSystemAdapter.getData().indexOf(systemBgsDto);
            if (index>=0){
                HmtChatSystemBgsDto adapterSystemBg = mFromSystemAdapter.getData().get(index);
                // The index and the entry are captured now and used after the 100 delay, so the
                // update assumes the adapter's list keeps its order in between.
                RxTaskUtils.delayMain(100, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        adapterSystemBg.setProgress(systemBgsDto.getProgress());
                        adapterSystemBg.setLocalUrl(systemBgsDto.getLocalUrl());
                        adapterSystemBg.setState(systemBgsDto.getState());
                        adapterSystemBg.setRefreshImg(true);
                        // The entry is written back and its tile refreshed with the entry itself
                        // as the payload.
                        mFromSystemAdapter.getData().set(index,adapterSystemBg);
                        mFromSystemAdapter.notifyItemChanged(index,adapterSystemBg);
                        // Only a finished download (state 0) is written to the local store, so
                        // progress updates stay in memory.
                        if (systemBgsDto.getState()==0){
                            HmtChatSystemBgsDtoInstance.INSTANCE.update(systemBgsDto);
                        }
                    }
                });
            }
        }
    };
    @OnClick({R.id.iv_back, R.id.tv_right_round})
    public void onViewClicked(View view) {
        if (RxViewUtils.isFastDoubleClick(view.getId(),500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_right_round:
                // With nothing selected, save simply closes the screen.
                HmtChatSystemBgsDto selectedBg = mFromSystemAdapter.getSelectedBg();
                if (selectedBg!=null){
                    // Choosing the default removes this conversation's stored background and posts
                    // a sticky event with null, so a subscriber that registers later still
                    // receives the change.
                    if (selectedBg.ifDefaultBg()){
                        HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(mUniqueId);
                        EventBus.getDefault().postSticky(new EBMsgEvent.OnChangeChatBgEvent(null));
                    }else{
                        changeChatBg(selectedBg);
                    }
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the observer so that download callbacks no longer reach this screen's adapter
        // after it is destroyed.
        mDownloadChatBgManager.unregistDownloadObserver();
        super.onDestroy();
    }
}
