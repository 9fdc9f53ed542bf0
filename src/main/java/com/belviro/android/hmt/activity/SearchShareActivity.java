/*
 * Searches friends and groups by the typed text and shares content to a chosen result, either at
 * once for a single pick or by collecting several picks in the base class selection maps. Each
 * text change calls search, which empties the list on blank input or otherwise asks the server
 * through CallUtils. update takes a result list, runs on the UI thread, reorders it against the
 * list held by ShareToChooseActivity and hands it to changeList. Item clicks either toggle a
 * multi-select row through processAddSelet and processRemoveSelet or build a RevisionEntity and
 * start ShareTools.shareToRevision, whose success is routed in sucessTo to a private, area-group
 * or custom-group share. The base class mode switches setSingleSelected, setMutipleSelected and
 * setShareSend are overridden to re-flag every loaded result.
 */
package com.belviro.android.hmt.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.ShareToInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.RevisionEntity;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.adapter.ShareSearchAdaper;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.ShareEntity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.hmt.vo.SearchVo;
import com.belviro.hmt.vo.SeletedEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchShareActivity extends ShareActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher,ShareToInterface{
    
    /**
     * Static handle to the open screen, set in onCreate and cleared again in finish.
     */
    public static SearchShareActivity instance;
    private AutoCompleteTextView searc_editor;
    private ImageView editor_clear;
    private TextView tv_cancel;
    private ShareSearchAdaper shareSearchAdaper;
    private ListView result_listView;
    /**
     * Results currently shown, replaced wholesale by changeList and re-flagged by the mode
     * setters; it starts as an empty list so those loops have something to iterate before the
     * first search.
     */
    private List<SearchVo> searchModels = new ArrayList<>();
    /**
     * Last non-blank query, kept so update can pass it to the adapter when the server reply
     * arrives later.
     */
    private String currentSearchVal = "";
  
  
    /**
     * Share payload read from the "transferObj" extra in initData and passed unchanged to
     * ShareTools.shareToRevision.
     */
    public ShareTools.ShareUrlModel model;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_share_search);
        
        // initView must run first, because initData attaches the adapter to result_listView and
        // focuses the editor that initView looks up.
        initView();
        initData();
    }
    
    @Override
    public void processAddSelet(SeletedEntity seletedEntity) {
        // The base class handles the add first; this override only acts for multi-select SearchVo
        // entries and builds its own ShareEntity for them.
        super.processAddSelet(seletedEntity);
        if(seletedEntity.isMultipleSeleted() && seletedEntity instanceof SearchVo) {
            SearchVo sourceEntity = (SearchVo) seletedEntity;
            // Both selection maps are counted together; with a limit of 9, for example, a combined
            // size of 10 shows the limit toast and nothing is added.
            if(contactPersonFriendMap.size() + groupEntivityMap.size() > MAX_SIZE) {
                ToastTools.show(this,"最大不能超过"+MAX_SIZE);
            }else {   
                
                // Wraps the result in a ShareEntity keyed by id and type and keeps the original as
                // source entity, so the selection can be traced back to its row.
                ShareEntity entity = new ShareEntity(sourceEntity.getName(), sourceEntity.getId(), sourceEntity.getType());
                entity.setHeadPic(sourceEntity.getImageUrl());
                entity.setSourceEntity(seletedEntity);
                    
                addSeleted(entity);
                
                if(shareSearchAdaper != null) {
                    shareSearchAdaper.notifyDataSetChanged();
                }
                
                // Once something is picked the cancel label changes to confirm; processRemoveSelet
                // switches it back when no row remains flagged.
                tv_cancel.setText("确定");
            }
        }
    }
    
    @Override
    public void processRemoveSelet(SeletedEntity seletedEntity) {
        super.processRemoveSelet(seletedEntity);
        // Becomes true if any loaded row still carries the multi-select flag after the removal.
        boolean needConifrm = false;
        for(SearchVo searchVo : searchModels) {
            String mark = searchVo.getId();
            String type = searchVo.getType();
            // A row matches only when both id and type agree, the same pair changeList stores as
            // select mark and select type, so equal ids of different types are kept apart.
            if(mark.equals(seletedEntity.getSelectMark()) && type.equals(seletedEntity.getSelectType())) {
                searchVo.setIsMultipleSeleted(false);
            }
            if(searchVo.isMultipleSeleted()) {
                needConifrm = true;
            }
        }
        if(shareSearchAdaper != null) {
            shareSearchAdaper.notifyDataSetChanged();
        }
        
        if(needConifrm) {
            tv_cancel.setText("确定");
        }else {
            tv_cancel.setText("取消");
        }
    }
    
    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        searc_editor = (AutoCompleteTextView) findViewById(R.id.searc_editor);
        editor_clear = (ImageView) findViewById(R.id.editor_clear);
        result_listView = (ListView) findViewById(R.id.result_listView);
        
        onView = result_listView;
        
        editor_clear.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        result_listView.setOnItemClickListener(this);
        searc_editor.addTextChangedListener(this);
        
        initHasSeletedView();
    }
    
    public void initData() {
        model = (ShareTools.ShareUrlModel) getIntent().getSerializableExtra("transferObj");
        // The adapter starts empty; changeList does not call setLists itself, and only the mode
        // setters below hand searchModels to the adapter.
        shareSearchAdaper = new ShareSearchAdaper(this, new ArrayList<SearchVo>());
        shareSearchAdaper.setSearchVal("");
        result_listView.setAdapter(shareSearchAdaper);
        
        searc_editor.setFocusable(true);
        searc_editor.setFocusableInTouchMode(true);
        searc_editor.requestFocus();
        searc_editor.requestFocusFromTouch();
    }
    
    /**
     * Copies each result's id and type into its select mark and select type, then stores the list
     * and lets the base class initSeletedView refresh the display.
     */
    public void changeList(List<SearchVo> list,String SearchVal) {
        for(SearchVo searchVo : list) {
            searchVo.setSelectMark(searchVo.getId());
            searchVo.setSelectType(searchVo.getType());
        }
        
        searchModels = list;
        
        shareSearchAdaper.setSearchVal(SearchVal);
        initSeletedView();
    }
    
    private void search(String word) {
        List<SearchVo> lists = new ArrayList<>();
        // Blank or whitespace-only input hides the clear icon and empties the list without a
        // server call; for example "  " trims to "" and takes this branch.
        if (word == null || "".equals(word.trim())) {
            editor_clear.setVisibility(View.GONE);
            changeList(lists, "");
        } else {
            // The raw, untrimmed word is stored for update to pass on to the adapter.
            currentSearchVal = word;
            searchByNet(word);
        }
    }
    
    public void searchByNet(String word) {
        // Calls the server action searchFriendAndGroup with the word as its single String
        // argument, passing this activity as the callback target.
        CallUtils.sendClient("userAction", "searchFriendAndGroup",
                new Class[]{String.class}, new Object[] { word }, this);
    }
    
    public void update(List<SearchVo> lists){
        // Views may only be touched on the UI thread, so the whole refresh is posted there.
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                editor_clear.setVisibility(View.VISIBLE);
                List<SearchVo> list = getFromLocalData();
                if (list != null) {
                    // move results that are also known locally to the end
                    for (SearchVo searchVo : list) {
                        // contains and remove rely on SearchVo equality; with server results [A,
                        // B, C] and local list [A], A ends up last, giving [B, C, A].
                        if(lists.contains(searchVo)){
                            lists.remove(searchVo);
                            lists.add(searchVo);
                        }
                    }
                }
                changeList(lists,currentSearchVal);
            }
        });
    }
    
    private List<SearchVo> getFromLocalData() {
        List<SearchVo> list = null;
        // Both the static reference and the object it yields must be present; otherwise null is
        // returned and update skips the reordering.
        if(ShareToChooseActivity.instance != null && ShareToChooseActivity.instance.get() != null) {
            list = ShareToChooseActivity.instance.get().getSearchModels();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.editor_clear:
            // Setting empty text fires afterTextChanged, which runs search on the blank text and
            // so also empties the list.
            searc_editor.setText("");
            break;
        case R.id.tv_cancel:
            // Closes the screen whether the label currently reads cancel or confirm.
            finish();
            break;

        default:
            break;
        }
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter's own list, which is the one shown, rather than from
        // searchModels.
        SearchVo entity = shareSearchAdaper.getLists().get(position);
        
        // In multi-select mode a click toggles the row; otherwise the share goes out at once to
        // this single target.
        if(entity.isMultiple()) {
            if(!entity.isMultipleSeleted()) {
                processAddSelet(entity);
            }else {
                processRemoveSelet(entity);
            }
        }else {
         
            List<RevisionEntity> reList = new ArrayList<>();
            RevisionEntity revisionEntity = new RevisionEntity();
            // Picks the fallback icon by type; private chats and custom groups also get an icon
            // URL, prefixed with the login host or the group host when the stored path does not
            // start with the HTTP prefix, while area groups get only the local icon.
            if(entity.getType().equals(EnumLocalMessageType.MESSAGE_PRIVATE.name())) {
                revisionEntity.setSelectIconId(R.mipmap.head_default);
                if(!entity.getImageUrl().startsWith(UrlTools.httpProtocol)) {
                    revisionEntity.setSelectIconUrl(MyApplication.LOGIN_HOST + entity.getImageUrl());
                }else {
                    revisionEntity.setSelectIconUrl(entity.getImageUrl());
                }
            }else if(entity.getType().equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                revisionEntity.setSelectIconId(R.mipmap.group_message);
            }else if(entity.getType().equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
                revisionEntity.setSelectIconId(R.mipmap.custom_group);
                if(!entity.getImageUrl().startsWith(UrlTools.httpProtocol)) {
                    revisionEntity.setSelectIconUrl(MyApplication.HMT_HOST + entity.getImageUrl());
                }else {
                    revisionEntity.setSelectIconUrl(entity.getImageUrl());
                }
            }
            revisionEntity.setSelectName(entity.getName());
            reList.add(revisionEntity);
            
            // This activity is passed as the ShareToInterface listener together with the entity;
            // sucessTo casts its argument back to SearchVo.
            ShareTools.shareToRevision(this, result_listView, model, this, reList,entity);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including clearing, runs search, so each non-blank edit sends its own
        // request.
        search(searc_editor.getText().toString());
    }
    
    @Override
    protected void setSingleSelected() {
        super.setSingleSelected();
        // Clears the multi-select flag on every row before giving the adapter the current list.
        for(SearchVo searchVo : searchModels) {
            searchVo.setIsMultiple(false);
        }
        
        if(shareSearchAdaper != null) {
            shareSearchAdaper.setLists(searchModels);
            shareSearchAdaper.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void setMutipleSelected() {
        super.setMutipleSelected();
        
        // Re-derives each row's checked state from the base class maps by id: private chats are
        // looked up in contactPersonFriendMap, every other type in groupEntivityMap.
        if(searchModels != null && !searchModels.isEmpty()) {
            for(SearchVo searchVo : searchModels) {
                searchVo.setIsMultiple(true);
                if(searchVo.getType().equals(EnumLocalMessageType.MESSAGE_PRIVATE.name())) {
                    String mark = searchVo.getId();
                    if(contactPersonFriendMap.containsKey(mark)) {
                        searchVo.setIsMultipleSeleted(true);
                    }else {
                        searchVo.setIsMultipleSeleted(false);
                    }
                }else {
                    String mark = searchVo.getId();
                    if(groupEntivityMap.containsKey(mark)) {
                        searchVo.setIsMultipleSeleted(true);
                    }else {
                        searchVo.setIsMultipleSeleted(false);
                    }
                }
            }
        }
        
        if(shareSearchAdaper != null) {
            shareSearchAdaper.setLists(searchModels);
            shareSearchAdaper.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void setShareSend() {
        super.setShareSend();
        // Same re-flagging as setMutipleSelected, done after the base class change to send mode.
        if(searchModels != null && !searchModels.isEmpty()) {
            for(SearchVo searchVo : searchModels) {
                searchVo.setIsMultiple(true);
                if(searchVo.getType().equals(EnumLocalMessageType.MESSAGE_PRIVATE.name())) {
                    String mark = searchVo.getId();
                    if(contactPersonFriendMap.containsKey(mark)) {
                        searchVo.setIsMultipleSeleted(true);
                    }else {
                        searchVo.setIsMultipleSeleted(false);
                    }
                }else {
                    String mark = searchVo.getId();
                    if(groupEntivityMap.containsKey(mark)) {
                        searchVo.setIsMultipleSeleted(true);
                    }else {
                        searchVo.setIsMultipleSeleted(false);
                    }
                }
            }
        }
        
        if(shareSearchAdaper != null) {
            shareSearchAdaper.setLists(searchModels);
            shareSearchAdaper.notifyDataSetChanged();
        }
    }
    
    @Override
    public void sucessTo(Object transForObj) {
        // The argument is cast to SearchVo; a type outside the three known ones leads to no share.
        SearchVo entity = (SearchVo) transForObj;
        
        if(entity.getType().equals(EnumLocalMessageType.MESSAGE_PRIVATE.name())) {
            jumpToPrivateChat(entity);
        }else if(entity.getType().equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
            jumpToAreaGroupChat(entity);
        }else if(entity.getType().equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
            jumpToCustomGroup(entity);
        }
    }
    
    @Override
    public void cancel() {
    }
    
    private void jumpToPrivateChat(SearchVo model) {
        // Builds a friend record from image URL, name and id for the base class private share.
        ContactPersonFriend person = new ContactPersonFriend(model.getImageUrl(), model.getName(), model.getId());
        shareToPrivateChat(person);
    }
    
    private void jumpToAreaGroupChat(SearchVo model) {
        GroupEntivity group = new GroupEntivity();
        group.setGroupName(model.getName());
        group.setGroupId(model.getId());
        // Area groups carry no picture, unlike the custom group built below.
        group.setGroupType(EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
        shareToGroup(group);
    }
    
    private void jumpToCustomGroup(SearchVo model) {
        GroupEntivity group = new GroupEntivity();
        group.setGroupName(model.getName());
        group.setGroupId(model.getId());
        group.setGroupType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
        group.setGroupPic(model.getImageUrl());
        shareToGroup(group);
    }
    
    @Override
    public void finish() {
        super.finish();
        // Cleared after the base finish so the static handle no longer points at a closing screen.
        instance = null;
    }

}
