/*
 * Abstract base screen for picking the chats that forwarded or shared content goes to, and for
 * sending that content to them. The payload arrives as a ShareTools.ShareUrlModel intent extra,
 * and its type string ("forward", "share", "text", "pic", "card", "personalCard", "file") picks
 * which helper does the sending. Chosen targets are kept in static maps keyed by friend name or
 * group id, and success callbacks take entries out of those maps. When both maps are empty the
 * progress dialog is hidden and ShareTools.shareFinish() runs. The static shareStatus moves
 * between single, multiple and send modes, and it drives the toggle button text and whether the
 * selected strip is shown.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.Interface.ShareToInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.RevisionEntity;
import com.belviro.android.common.event.CertificationEvent;
import com.belviro.android.common.tool.FileShareMessageTools;
import com.belviro.android.common.tool.ForwardCardTools;
import com.belviro.android.common.tool.ForwardPersonalCardTools;
import com.belviro.android.common.tool.ForwardTools;
import com.belviro.android.common.tool.PicMessageTools;
import com.belviro.android.common.tool.RevisionTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.TextMessageTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.hmt.adapter.ShareSeletedAdapter;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.ShareEntity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.tool.ShareSuccessPopUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SeletedEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

/**
 * 转发,分享选择转发对象Activity
 */
public abstract class ShareActivity extends BaseActivity implements ShareToInterface {

    //单选
    public static final Integer SHARE_STATUS_SINGLE = 0;
    
    //多选的状态 
    public static final Integer SHARE_STATUS_MULTIPLE = 1;
    //发送的状态
    public static final Integer SHARE_STATUS_SEND = 2;

    /**
     * Cap on the combined size of the two target maps, checked in processAddSelet.
     */
    public static final Integer MAX_SIZE = 20;

    /**
     * Points at the activity that has a send in progress; it is set when a send starts and set
     * back to null on every completion path below.
     */
    public static ShareActivity sendInstance;

    /**
     * Pending send targets, shared by all instances: friends keyed by friend name and groups keyed
     * by group id. Entries go in on selection or dispatch and come out on success, so an empty
     * pair of maps means every send has completed.
     */
    public static Map<String, ContactPersonFriend> contactPersonFriendMap = new ConcurrentHashMap<String, ContactPersonFriend>();
    public static Map<String, GroupEntivity> groupEntivityMap = new ConcurrentHashMap<String, GroupEntivity>();
    /**
     * Per-target leave comment, copied from ShareTools.LeaveComments by the initXxxLeaveCommonts
     * methods for every key in the matching target map.
     */
    public static Map<String, String> groupLeaveComments = new ConcurrentHashMap<String, String>();
    public static Map<String, String> privateLeaveComments = new ConcurrentHashMap<String, String>();

 	//分享时使用 
    protected ShareTools.ShareUrlModel model;
    //发送的静态 seletedList
    protected static List<ShareEntity> lists = new ArrayList<ShareEntity>();
    //分享多张图片使用
    protected Boolean ifMutiImageSend;
    //已选Container
    protected RelativeLayout hasSelectedContainer; 
    protected TextView multipleChangeButton; 
    protected RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    protected ShareSeletedAdapter shareSeletedAdapter;
    
    protected DbManager dm;  

    protected View onView; 
    
    /**
     * Holds one of the three SHARE_STATUS_* values; comparisons against the Integer constants
     * unbox them, so == compares values.
     */
    public static int shareStatus = 0 ; 
     
	private List<String> currentGroupIds = new ArrayList<String>();
	
	private List<String> currentPrivateNames = new ArrayList<String>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		dm = Dbutils.getInstance().getDM();
		model = (ShareTools.ShareUrlModel) this.getIntent().getSerializableExtra("transferObj");
		ifMutiImageSend = (Boolean) getIntent().getSerializableExtra("ifMutiImageSend");
		EventBusUtils.getInstance().register(this);
	}

    /**
     * Must run after the subclass sets its layout and before onResume, since initSeletedView uses
     * hasSelectedContainer without a null check. getManager() also stores the layout manager that
     * addSeleted later uses for scrolling.
     */
    protected void initHasSeletedView(){
    //已选Container
    hasSelectedContainer = (RelativeLayout) findViewById(R.id.has_selected_share);
    //已选List
    recyclerView = (RecyclerView) findViewById(R.id.selected_item);
    recyclerView.setLayoutManager(getManager());
    //多选＋变单选（发送）按钮
    multipleChangeButton = (TextView) findViewById(R.id.multiple_change_button);
    	//隐藏多选的按钮
	    if(ifMutiImageSend!=null){ 
	    	// For a multi-image send the toggle is hidden and the mode is not re-applied, so the
	    	// button can never switch into multiple selection.
	    	if(ifMutiImageSend){
	    		hideMultiButton();
	    		return;
	    	}
	    }
	    initSeletedView();
    }
    

    protected void hideMultiButton(){
    	if(multipleChangeButton!=null){
    		multipleChangeButton.setVisibility(View.INVISIBLE);
    	}
    }
    

    /**
     * Send mode relabels the toggle button; tapping it then opens the confirmation flow in
     * clickMultiButtton. The adapter is created lazily on the shared static list, so later changes
     * to lists only need notifyDataSetChanged.
     */
    protected void setShareSend(){
        shareStatus = SHARE_STATUS_SEND;
        if(multipleChangeButton!=null){
            multipleChangeButton.setText("发送");
        }
        if(shareSeletedAdapter!=null){
        	shareSeletedAdapter.notifyDataSetChanged();
        }else {
			shareSeletedAdapter = new ShareSeletedAdapter(this, lists);
			recyclerView.setAdapter(shareSeletedAdapter);
		}
    }
    
    /**
     * Single mode: picking a chat sends to it right away through shareToPrivateChat or
     * shareToGroup instead of collecting it in the strip.
     */
    protected void setSingleSelected(){
        shareStatus = SHARE_STATUS_SINGLE;
        if(multipleChangeButton!=null){ 
            multipleChangeButton.setText("多选");
        }
    }

    /**
     * Builds the adapter if needed before switching the mode, so the strip has content once the
     * container becomes visible.
     */
    protected void setMutipleSelected(){ 
		if (shareSeletedAdapter != null) {
			shareSeletedAdapter.notifyDataSetChanged();
		} else {
			shareSeletedAdapter = new ShareSeletedAdapter(this, lists);
			recyclerView.setAdapter(shareSeletedAdapter);
		}
    	
        shareStatus = SHARE_STATUS_MULTIPLE;
        if(multipleChangeButton!=null){
            multipleChangeButton.setText("单选");
        }
    }


    /**
     * Does nothing until initHasSeletedView has found the RecyclerView. Each call appends to the
     * static list, registers the target in the maps through addChat, and moves to send mode,
     * because there is now something to send.
     */
    public void addSeleted(ShareEntity shareEntity){
        if(recyclerView==null){
            return;
        } 
        if(shareSeletedAdapter==null){
        	lists.add(shareEntity);
			shareSeletedAdapter = new ShareSeletedAdapter(this, lists);
			recyclerView.setAdapter(shareSeletedAdapter);  
        }else {
        	lists.add(shareEntity);
			shareSeletedAdapter.notifyDataSetChanged();
		}  
        addChat(shareEntity);
        setShareSend();  
        // Scrolls toward the end of the horizontal strip so the chat just added is in view.
        recyclerView.smoothScrollToPosition(linearLayoutManager.getItemCount());
    }
    
    //删除已选
    //mark 标识 
    //type 类型
    public void removeSeleted(String mark, String type){
        if(recyclerView==null || shareSeletedAdapter==null){
            return;
        }
        // Uses the iterator's own remove so entries can be dropped while walking the list; every
        // entry whose mark and type both match is removed, including duplicates, and each one is
        // also cleared from the target maps.
        for (Iterator<ShareEntity> iterator = lists.iterator(); iterator.hasNext();) {
        	ShareEntity shareEntity = iterator.next(); 
			if(shareEntity.getMark().equals(mark) && shareEntity.getType().equals(type)){
				iterator.remove();
	          	removeChat(shareEntity.getMark(), shareEntity.getType());
			}
		}
        shareSeletedAdapter.notifyDataSetChanged();
        // Once the last selection is gone, the button falls back from "发送" to the
        // multiple-selection label, because there is nothing left to send.
        if(lists.isEmpty()){
            setMutipleSelected();
        }
    }
    

    /**
     * Acts as a small state machine: multiple goes to single and hides the strip, single goes to
     * multiple and shows it, and send builds the confirmation list and hands it to
     * ShareTools.shareToRevision.
     */
    protected void clickMultiButtton(){  
    	if(shareStatus==SHARE_STATUS_MULTIPLE){
    			hasSelectedContainer.setVisibility(View.GONE);
	    		setSingleSelected();
    	}else if(shareStatus==SHARE_STATUS_SINGLE){
    			hasSelectedContainer.setVisibility(View.VISIBLE);
    			setMutipleSelected();
    	}else if(shareStatus==SHARE_STATUS_SEND){
    		List<RevisionEntity> list = new ArrayList<RevisionEntity>();
    		try{
    			for (int i = 0 ; i < lists.size(); i++) {
        			RevisionEntity revisionEntity = new RevisionEntity();
        			// Picks an icon for each selected target: device marks get the PC icon, other
        			// private chats get the default head, area groups a fixed group icon, and
        			// custom groups the custom icon.
        			if(lists.get(i).getType().equals(EnumLocalMessageType.MESSAGE_PRIVATE.name())){
    					if(DeviceTools.ifDevice(lists.get(i).getMark())){
    						revisionEntity.setSelectIconId(R.drawable.device_pc_icon);
    					}else {
        					revisionEntity.setSelectIconId(R.mipmap.head_default);
        					// A relative head picture path is made absolute with the host; for
        					// example "/img/a.png" becomes MyApplication.LOGIN_HOST +
        					// "/img/a.png", while a value that starts with UrlTools.httpProtocol
        					// is kept as it is.
        					if(!lists.get(i).getHeadPic().startsWith(UrlTools.httpProtocol)){
        						revisionEntity.setSelectIconUrl(MyApplication.LOGIN_HOST+lists.get(i).getHeadPic());
        					}else {
        						revisionEntity.setSelectIconUrl(lists.get(i).getHeadPic());
        					}
    					}
        			}else if(lists.get(i).getType().equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())){
        				revisionEntity.setSelectIconId(R.mipmap.group_message);
        			}else if(lists.get(i).getType().equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())){
        				revisionEntity.setSelectIconId(R.mipmap.custom_group);
        				if(!lists.get(i).getHeadPic().startsWith(UrlTools.httpProtocol)){
        					// Custom group pictures use MyApplication.HMT_HOST as their prefix,
        					// not the login host used for private heads.
        					revisionEntity.setSelectIconUrl(MyApplication.HMT_HOST+lists.get(i).getHeadPic());
    					} else {
    						revisionEntity.setSelectIconUrl(lists.get(i).getHeadPic());
    					}
        			}
        			revisionEntity.setSelectName(lists.get(i).getName());  
        			list.add(revisionEntity);
    			}
    		} catch (Exception e) {
			}
    		// An exception inside the loop ends it early, so the confirmation dialog gets only the
    		// entries built up to that point.
    		ShareTools.shareToRevision(this, onView, this.model, this, list,null);
    		
    	}  
    }
    
    
    
    /**
     * Re-applies the stored static mode to the views; onResume calls it so a returning screen
     * shows the current mode.
     */
    protected void initSeletedView(){ 
    	if(shareStatus==SHARE_STATUS_MULTIPLE){
    		hasSelectedContainer.setVisibility(View.VISIBLE);
    		setMutipleSelected();
    	}else if (shareStatus==SHARE_STATUS_SINGLE) {
			hasSelectedContainer.setVisibility(View.GONE);
			setSingleSelected();
		}else if (shareStatus == SHARE_STATUS_SEND) {
			hasSelectedContainer.setVisibility(View.VISIBLE);
			setShareSend();
		}
    }

    
    
    @Override
    protected void onDestroy() { 
    	// The dialog is dismissed and cleared before unregistering, so no dialog stays attached to
    	// a destroyed activity.
    	if(sfProgrssDialog!=null){
			sfProgrssDialog.hideCustomProgressDialog();
			sfProgrssDialog=null;
		}
    	EventBusUtils.getInstance().unRegister(this);
    	super.onDestroy();
    }
    
    
    @Override
    public void sucessTo(Object transForObj) {

    }

    @Override 
    public void cancel() { 
    }
    
   	public static final String MESSAGE_GROUP = "GROUP"; 
    public static final String MESSAGE_PRIVATE= "PRIVATE";
    
    /**
     * Callback after a card send. It removes the finished target, using "GROUP" and "PRIVATE" as
     * the type keys. Unless this is a forward, the screen closes with a toast once the send was
     * single-target or both maps are empty.
     */
    public void sendFriendCardSuccess(String type,String mark){
	  	   if (MESSAGE_GROUP.equals(type)) {
	 			groupEntivityMap.remove(mark);
	 		}else if (MESSAGE_PRIVATE.equals(type)) {
	 			contactPersonFriendMap.remove(mark); 
	 		} 
	  	   if(this.model != null && !"forward".equals( this.model.getType())
	  			   && (shareStatus == SHARE_STATUS_SINGLE
	  			   || (groupEntivityMap.isEmpty() && contactPersonFriendMap.isEmpty()))){
	  		   // The closing steps run through RxTaskUtils.sendMain because they touch the dialog
	  		   // and finish the activity.
	  		   RxTaskUtils.sendMain(new Consumer<Long>() { 
   					@Override
   					public void accept(Long aLong) throws Exception {
   			  			   if(sfProgrssDialog!=null){ 
   							   sfProgrssDialog.hideCustomProgressDialog();
   						   }
   			  			 sendInstance = null; 
   			  			 ToastTools.showShort("推荐成功");
   						 finish();
   						 ShareTools.shareFinish();
   					}
   			  });
	  	   }
    }
    
    /**
     * Callback after a share. An exhibition invite closes at once, whatever targets are left.
     * Otherwise, in single mode or once both maps are empty, a popup on the UI thread asks whether
     * to finish or to go to HomeActivity. Forwards never reach either branch here.
     */
    public void shareSucess(String type, String mark) {
        if (MESSAGE_GROUP.equals(type)) {
			groupEntivityMap.remove(mark);
		}else if (MESSAGE_PRIVATE.equals(type)) {
			contactPersonFriendMap.remove(mark); 
		}
		if(this.model != null && !"forward".equals( this.model.getType())){
			  if("EXHIBITION".equals(this.model.getShareType())){
				  ToastUtils.showShort("邀请展商成功");
				  finish();
				  ShareTools.shareFinish();
				  return;
			  } else if (shareStatus == SHARE_STATUS_SINGLE
					  || (groupEntivityMap.isEmpty() && contactPersonFriendMap.isEmpty())) {
				  runOnUiThread(new Runnable() {
					  @Override
					  public void run() {
						  if(sfProgrssDialog!=null){
							  sfProgrssDialog.hideCustomProgressDialog();
						  }
						  sendInstance = null;
						  ShareSuccessPopUtils.show(ShareActivity.this, onView, "留在云说", new ShareSuccessPopUtils.ShareClickListener() {
							  @Override
							  public void returnListener() {
								  //留在原页面的逻辑
								  finish();
								  ShareTools.shareFinish();
							  }

							  @Override
							  public void stayListener() {
								  //回到homepage界面
								  ShareTools.shareFinish();
								  Intent intent = new Intent(ShareActivity.this, HomeActivity.class);
								  startActivity(intent);
							  }
						  });
					  }
				  });
			  }
		}
    }
    
    @Override
    public void onBackPressed() {
		// finish() and ShareTools.shareFinish() run before the default back handling.
		finish();
		ShareTools.shareFinish();
		super.onBackPressed();
    }
    
	public void forwardSucess(final SuperGroupMessage branchMessage) { 
		// This removal runs inside the runnable on the UI thread, just before the emptiness
		// check, so each callback sees its own removal in turn.
			runOnUiThread(new Runnable() { 
				@Override
				public void run() {
					groupEntivityMap.remove(branchMessage.getGroupid());  
					ForwardTools.sendLocalMessage(branchMessage);
					messageSendTOGroup(branchMessage);
					if(groupEntivityMap.isEmpty() && contactPersonFriendMap.isEmpty() ){
						sendInstance = null;
						if(sfProgrssDialog!=null){
							sfProgrssDialog.hideCustomProgressDialog();
						}
						ToastTools.show(ShareActivity.this, "发送成功");
						ShareTools.shareFinish();
					}
				}
			});
	}  

	/**
	 * Batch version for group forwards. Each message removes its group, writes the local copy and
	 * refreshes the recent group entry. OnMultiSelectedSuccessEvent is posted only when every
	 * target of both kinds is done, and an empty batch does nothing.
	 */
	public void forwardGroupSucess(final List<SuperGroupMessage> branchMessages  ) { 
			runOnUiThread(new Runnable() { 
				@Override
				public void run() {
					if(!branchMessages.isEmpty()){
						for (SuperGroupMessage branchMessage : branchMessages) {
							groupEntivityMap.remove(branchMessage.getGroupid());
							ForwardTools.sendLocalMessage(branchMessage);
							messageSendTOGroup(branchMessage); 
						}
						if(groupEntivityMap.isEmpty() && contactPersonFriendMap.isEmpty() ){
							sendInstance = null;
							if(sfProgrssDialog!=null){
								sfProgrssDialog.hideCustomProgressDialog();
							}
							ToastTools.show(ShareActivity.this, "发送成功");
							ShareTools.shareFinish();
							EventBus.getDefault().post(new SendMessageEvent.OnMultiSelectedSuccessEvent());
						}
					}
				}
			});
	}  
	
	/**
	 * Updates the recent-chat entry for the group by id, name and head picture.
	 */
	public void messageSendTOGroup(SuperGroupMessage branchMessage){
	    RevisionTools.getInstance().sendGroupMessage(
	    		branchMessage.getGroupid(), branchMessage.getGroupName(), branchMessage.getGroupHeadPic());
	}
	
	
	/**
	 * The removed friend entry is reused to build the local message, so the value passed is null
	 * if that friend was never registered in the map.
	 */
	public void forwardSucess(final SuperPrivateMessage branchMessage  ) { 
		runOnUiThread(new Runnable() { 
			@Override
			public void run() { 
		  		ContactPersonFriend contactPersonFriend = contactPersonFriendMap.remove(branchMessage.getFriendname());
				ForwardTools.sendLocalMessage(branchMessage,contactPersonFriend);
				messageSendTOPrivate(branchMessage);
				if(groupEntivityMap.isEmpty() && contactPersonFriendMap.isEmpty() ){
					sendInstance = null;
					if(sfProgrssDialog!=null){
						sfProgrssDialog.hideCustomProgressDialog();
					}
					ToastTools.show(ShareActivity.this, "发送成功");
					ShareTools.shareFinish();
				}
			}
		});
	}
	
	/**
	 * The first pass only reads the map, so every message in the batch can still find its friend
	 * entry, even when two messages share a friend name; all removals happen after every local
	 * message has been written.
	 */
	public void forwardPrivateSucess(final List<SuperPrivateMessage> branchMessages ) {
		runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				if(!branchMessages.isEmpty()){
					for (SuperPrivateMessage branchMessage : branchMessages) {
						ContactPersonFriend contactPersonFriend = contactPersonFriendMap.get(branchMessage.getFriendname());
						ForwardTools.sendLocalMessage(branchMessage,contactPersonFriend);
						messageSendTOPrivate(branchMessage);
					}
					for (SuperPrivateMessage branchMessage : branchMessages) {
						contactPersonFriendMap.remove(branchMessage.getFriendname());
					}
					if(groupEntivityMap.isEmpty() && contactPersonFriendMap.isEmpty() ){
						sendInstance = null;
						if(sfProgrssDialog!=null){
							sfProgrssDialog.hideCustomProgressDialog();
						}
						ToastTools.show(ShareActivity.this, "发送成功");
						ShareTools.shareFinish();
						EventBus.getDefault().post(new SendMessageEvent.OnMultiSelectedSuccessEvent());
					}
				}
			}
		});
	}
	
 
	/**
	 * Private counterpart of messageSendTOGroup, keyed by friend name, with the mark name and head
	 * picture.
	 */
	public void messageSendTOPrivate(SuperPrivateMessage branchMessage){
	    RevisionTools.getInstance().sendPrivateMessage( branchMessage.getFriendname(), branchMessage.getMarkName(), branchMessage.getHeadPic() );
	}
   
    /**
     * Sends to one friend right away. The entry goes into the map before dispatch, so its success
     * callback can remove it and the emptiness check works. A type matching no branch sends
     * nothing but still leaves the entry and sets sendInstance.
     */
    public void shareToPrivateChat(ContactPersonFriend contactPersonFriend) { 
       contactPersonFriendMap.put(contactPersonFriend.getFriendName(), contactPersonFriend);
       initPrivateLeaveCommonts();
       // Casts such as (String) and (ChatEntity) depend on the model type: text and file carry a
       // path or text string, and card and personalCard carry a ChatEntity.
       if("forward".equals( this.model.getType())){ 
    	    ForwardTools.sendPrivateForward(this, contactPersonFriend, this.model.getDetailModel()) ;
	   }else if("share".equals( this.model.getType())){
		   ShareTools.sendPriateShareMessage(this, this.model, contactPersonFriend);
	   } else  if("text".equals( this.model.getType())){
		   TextMessageTools.sendPrivateMessage(this,(String) this.model.getDetailModel(), contactPersonFriend);
	   }else  if("pic".equals( this.model.getType())){
		   //发送单张图片
		   Object o = this.model.getDetailModel(); 
		   if(o instanceof String){
			   PicMessageTools.sendPrivateMessageWithLoading(this, (String)this.model.getDetailModel(), contactPersonFriend);
		   }else if (o instanceof List) {
			   //发送多张图片
			   List<String> urlList = (List<String>) o;
			   // Several images are sent one message per URL, after a single sendMessageInit call
			   // for the batch.
			   PicMessageTools.sendMessageInit(this);
				for (String string : urlList) {
					PicMessageTools.sendPrivateMessage(string,contactPersonFriend);
				}
		   }  
	   }else  if("card".equals( this.model.getType())){
		   ForwardCardTools.sendPrivateForward(contactPersonFriend, (ChatEntity) this.model.getDetailModel());
	   }else  if("personalCard".equals( this.model.getType())){
		   ForwardPersonalCardTools.sendPrivatePersonalForward(contactPersonFriend, (ChatEntity) this.model.getDetailModel());
	   }else  if("file".equals( this.model.getType())){
		   String filePath = (String) this.model.getDetailModel();
		   FileShareMessageTools.sendPrivateMessageWithLoading(this, filePath, contactPersonFriend);
	   }
       sendInstance = this;
    }
    

    /**
     * Group counterpart of shareToPrivateChat with the same ordering: register the group, copy the
     * leave comment, dispatch by type, then set sendInstance. For "file" a detail model that is
     * not a String sends nothing.
     */
    public void shareToGroup(GroupEntivity groupEntivity) { 
        groupEntivityMap.put(groupEntivity.getGroupId(), groupEntivity);
        initGroupLeaveCommonts();
        if("forward".equals( this.model.getType())){
			ForwardTools.sendGroupForward(this, groupEntivity, this.model.getDetailModel()) ;
        }else if("share".equals( this.model.getType())){
			ShareTools.sendGroupShareMessage(this, this.model, groupEntivity);
        } else  if("text".equals( this.model.getType())){
			TextMessageTools.sendGroupMessage(this,(String) this.model.getDetailModel(), groupEntivity);
        }else if("pic".equals( this.model.getType())){
        	//发送图片 
        	Object o = this.model.getDetailModel(); 
        	if(o instanceof String){
        		PicMessageTools.sendGroupMessageWithLoading(this, (String)this.model.getDetailModel(), groupEntivity);
        		
        	}else if (o instanceof List) {
        		//发送多张图片
   			   List<String> urlList = (List<String>) o;
   			   PicMessageTools.sendMessageInit(this); //发送多张图片初始化
   				for (String string : urlList) {
   					PicMessageTools.sendGroupMessage(string, groupEntivity);
   				}
   		   }  
        }else  if("card".equals( this.model.getType())){
				ForwardCardTools.sendGroupForward(groupEntivity, (ChatEntity) this.model.getDetailModel());
		 }else  if("personalCard".equals( this.model.getType())){
				ForwardPersonalCardTools.sendGroupPersonalForward(groupEntivity, (ChatEntity) this.model.getDetailModel());
		 }else  if("file".equals( this.model.getType())){
			  Object o =this.model.getDetailModel();
			  if (o instanceof String) {
				  FileShareMessageTools.sendGroupMessageWithLoading(this, (String) o, groupEntivity);
			  }
		 }
        sendInstance = this; 
    }
    //已选列表横向排列
    public LinearLayoutManager getManager() {
   	 // Makes a new horizontal manager on each call and keeps it in the field, so the field always
   	 // holds the manager most recently given out.
   	 linearLayoutManager = new LinearLayoutManager(this);
   	 linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
   	 return linearLayoutManager;
    }
    
    /**
     * Only marks the entity; the maps are filled by addSeleted. With 19 targets already chosen the
     * check 19 < 20 passes; with 20 it fails and a toast shows the limit.
     */
    protected void processAddSelet(SeletedEntity entity) { 
        if ( (contactPersonFriendMap.size() + groupEntivityMap.size()) < MAX_SIZE) {
        	entity.setIsMultipleSeleted(true);
        } else {
            ToastTools.show(this, "最大不能超过" + MAX_SIZE);
        }
    }


    /**
     * Clears the mark first, then removes every matching entry from the strip and the maps.
     */
    public void processRemoveSelet(SeletedEntity entity) {  
        entity.setIsMultipleSeleted(false);
        removeSeleted(entity.getSelectMark(),entity.getSelectType());
    }


    /**
     * Turns a strip entry into a send target; for groups the mark becomes the group id key. Area
     * groups store no picture, custom groups copy the head picture, and other types add nothing.
     */
    public void addChat(ShareEntity shareEntity){
       if( EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(shareEntity.getType())){ 
           ContactPersonFriend contactPersonFriend = new ContactPersonFriend(shareEntity.getHeadPic(),
           shareEntity.getName(),
           shareEntity.getMark());
           contactPersonFriend.setPosition("1");
           contactPersonFriendMap.put(contactPersonFriend.getFriendName(), contactPersonFriend);
       }else if(EnumLocalMessageType.MESSAGE_AREA_GROUP.name().equals(shareEntity.getType())){

           GroupEntivity groupEntivity = new GroupEntivity();
           groupEntivity.setGroupName(shareEntity.getName());
           groupEntivity.setGroupId(shareEntity.getMark());
           groupEntivity.setGroupType(EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
           groupEntivityMap.put(groupEntivity.getGroupId(), groupEntivity);
       }else if(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name().equals(shareEntity.getType())){ 
           GroupEntivity groupEntivity = new GroupEntivity();
           groupEntivity.setGroupName(shareEntity.getName());
           groupEntivity.setGroupId(shareEntity.getMark()); 
           groupEntivity.setGroupType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
           groupEntivity.setGroupPic(shareEntity.getHeadPic());
           groupEntivityMap.put(groupEntivity.getGroupId(), groupEntivity);
       } 
   }
   
   /**
    * Reverses addChat using the same mark key; area and custom groups share one map, so both
    * remove from it.
    */
   public void removeChat(String mark,String type) { 
       if(EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(type)){ 
    	   contactPersonFriendMap.remove(mark);
       }else if(EnumLocalMessageType.MESSAGE_AREA_GROUP.name().equals(type)){
    	   groupEntivityMap.remove(mark);
       }else if(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name().equals(type)){ 
    	   groupEntivityMap.remove(mark); 
       } 
   } 

	/**
	 * Runs the multi-target send. The progress dialog and sendInstance are set first so callbacks
	 * can close them, then friends are sent to as one batch and groups as another, each from its
	 * map's values. The maps are emptied later by the success callbacks, not here.
	 */
	public void sendMutipleShare() {  
		
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
		sfProgrssDialog.showCustomProgrssDialog("");
		sendInstance = this;
		
		if ("pic".equals(ShareActivity.this.model.getType())) {

			// 处理图片
			String gifStr = (String)this.model.getDetailModel();
			// The extension is the text after the last dot, so "a/b.GIF" yields "GIF" and the
			// image skips recompression; a path with no dot compares the whole string.
			if ("gif".equals(gifStr.substring(gifStr.lastIndexOf(".")+1,gifStr.length()))
					||"GIF".equals(gifStr.substring(gifStr.lastIndexOf(".")+1,gifStr.length()))){
				//如果是gif表情  跳过创建压缩路径继续
				this.model.setDetailModel(gifStr);
			}else{
				// Other images are decoded and written again under the cache directory in
				// .hongmeng/real, and the bitmap is recycled once saved. The model's detail is
				// replaced with the new path, so every later send from this model uses the copy.
				String realDirectoryName  = SdcardTool.getDiskCacheDir(this);
				SdcardTool.checkCacheDirectory(realDirectoryName+"/" + ".hongmeng/" + "real/");
				String realPath = realDirectoryName + "/" + ".hongmeng/" + "real";
				Bitmap bitmap = BitmapUtils.createBitmap((String) this.model.getDetailModel());
				String realPicPicPath = BitmapUtils.saveBitmap(bitmap, realPath);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				this.model.setDetailModel(realPicPicPath);
			}

		}

		

		// Leave comments are copied before dispatch so the senders can find a comment for every
		// friend key.
		if (!contactPersonFriendMap.isEmpty()) {
			initPrivateLeaveCommonts();
			if ("forward".equals(this.model.getType())) {
				ForwardTools.sendPrivateForwards(this, contactPersonFriendMap.values(),
						this.model.getDetailModel());
			} else if ("share".equals(this.model.getType())) {
				ShareTools.sendPriateShareMessages(this.model, contactPersonFriendMap.values());
			} else if ("text".equals(this.model.getType())) {
				TextMessageTools.sendPriateMessages((String)this.model.getDetailModel(), contactPersonFriendMap.values());
			} else if ("pic".equals(this.model.getType())) {
						PicMessageTools.sendPriateMessages((String) this.model.getDetailModel(),contactPersonFriendMap.values());
			}else if("card".equals( this.model.getType())){
					ForwardCardTools.sendPriateMessages(contactPersonFriendMap.values(),
						(ChatEntity) this.model.getDetailModel());
			}else if("personalCard".equals( this.model.getType())){
					ForwardPersonalCardTools.sendPrivatePersonalMessages(contactPersonFriendMap.values(),
						(ChatEntity) this.model.getDetailModel());
			}else  if("file".equals( this.model.getType())){
				  String filePath = (String) this.model.getDetailModel();
				  FileShareMessageTools.sendPriateMessages(filePath, contactPersonFriendMap.values());
			 }
		}
		

		if (!groupEntivityMap.isEmpty()) {
			initGroupLeaveCommonts();
			if ("forward".equals(this.model.getType())) {
				ForwardTools.sendGroupForwards(this, groupEntivityMap.values(), this.model.getDetailModel());
			} else if ("share".equals(this.model.getType())) {
				ShareTools.sendGroupShareMessages(this.model, groupEntivityMap.values());
			} else if ("text".equals(this.model.getType())) {
				TextMessageTools.sendGroupMessages((String)this.model.getDetailModel(), groupEntivityMap.values());
			} else if ("pic".equals(this.model.getType())) {
					PicMessageTools.sendGroupMessages((String) this.model.getDetailModel(),
							groupEntivityMap.values());
			}else if("card".equals( this.model.getType())){
			ForwardCardTools.sendGroupForwards(this, groupEntivityMap.values(),
					 (ChatEntity) this.model.getDetailModel());
			}else if("personalCard".equals( this.model.getType())){
			ForwardPersonalCardTools.sendGroupPersonalForwards(this, groupEntivityMap.values(),
					 (ChatEntity) this.model.getDetailModel());
			} else if ("file".equals(this.model.getType())) {
					String filePath = (String) this.model.getDetailModel();
					FileShareMessageTools.sendGroupMessages(filePath, groupEntivityMap.values());
			}
		}

	}
   
   /**
    * Copies the current leave comment to every group key now in the map; with an empty comment
    * nothing is written and earlier entries stay.
    */
   private void initGroupLeaveCommonts(){ 
	   if(StringUtils.isNotEmpty(ShareTools.LeaveComments)){
    	   for(String key:groupEntivityMap.keySet()){
    		   groupLeaveComments.put(key, ShareTools.LeaveComments);
    	   }
       }
   }
   
   /**
    * Same copy for friend keys, run before private sends.
    */
   private void initPrivateLeaveCommonts(){
	   if(StringUtils.isNotEmpty(ShareTools.LeaveComments)){
			for(String key:contactPersonFriendMap.keySet()){
				privateLeaveComments.put(key, ShareTools.LeaveComments);
			}
	   }
   } 
   
	@Override
	public void onResume() {
		super.onResume();
		initSeletedView();
	}
	
	/**
	 * Delivered on the main thread while registered between onCreate and onDestroy; it closes the
	 * loading popup.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationEvent(CertificationEvent.NeedEvent event){
	    hindLoadingPop();
    }

}
