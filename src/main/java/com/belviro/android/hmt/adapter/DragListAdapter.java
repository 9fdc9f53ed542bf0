/*
 * Backs an editable list of FriendGroup rows for the EditGroup screen, with drag reordering,
 * renaming and deleting. The setters supply the hidden row, row height and drag direction, which
 * getView uses to hide the dragged row and slide its neighbours. exchange and exchangeCopy move an
 * item within list or within the mCopyList snapshot; copyList takes that snapshot and pastList
 * writes it back into list. Tapping a name or the delete icon opens a dimmed popup whose confirm
 * button sends a serverUpdate or serverDelete Call through CallUtils.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.EditGroup;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumGroupStatus;
import com.belviro.hmt.domain.FriendGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DragListAdapter extends BaseAdapter {
	private Context context;
	private EditGroup editGroup;
	public List<FriendGroup> list;
	/**
	 * Set to the most recently constructed instance, which gives static access to it.
	 */
	public static  DragListAdapter dragListAdapter;
	private PopupWindow popupWindow;
	private String addName;

	 public DragListAdapter(Context context, List<FriendGroup> list) {
		super();
		this.list = list;
		this.context = context;
		dragListAdapter=this;
		editGroup=new EditGroup();
	}
	
	 /**
	  * Index of the row hidden as the drag placeholder; INVALID_POSITION means no row is hidden.
	  */
	 private int mInvisilePosition=AdapterView.INVALID_POSITION;
	 private boolean isChanged=true;
	 private boolean mShowItem=false;
	 /**
	  * Row height in pixels, used as the shift distance for the neighbour animations.
	  */
	 private int mHeight;
	 /** 拖动时，手指在item的上半部分还是下半部分，是否一样 */
	 private boolean isSameDragDirection=true;
	 /** 上一次拖动方向的标记，-1 表示没有 */
	 private int mLastFlag=-1;
	 private int mDragPosition=-1;
	 
	 public void showDropItem(boolean show){
		 mShowItem=show;
	 }
	 
	 public void setInvisiblePosition(int position){
		 mInvisilePosition=position;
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
		return list.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 

		// A fresh row is inflated on every call and convertView is not reused, so hiding and
		// animations set on one row never carry over to another position.
		convertView=LayoutInflater.from(context).inflate(R.layout.edit_group_item, null);
		TextView group=(TextView) convertView.findViewById(R.id.group_name);
		ImageView deleteIcon=(ImageView) convertView.findViewById(R.id.delete_icon);
		 
		group.setText(list.get(position).getName().toString());
		
		group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  popupWindow(position,v);
			  
			}
		});
		
		deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 deletePopupWindow(position,v);
			}
		});
		
		if(isChanged){
			//将要移动的item将其隐藏起来
			if(position==mInvisilePosition){
			 
					// Shows EditGroup's static OK button whenever the hidden row is rendered.
					EditGroup.mOK.setVisibility(View.VISIBLE);
			 
				//不要求显示拖动项时，将其隐藏
				if(!mShowItem){
				// Background colour 0 is fully transparent, so with the icon and name invisible
				// the row reads as an empty slot of the same height.
				convertView.findViewById(R.id.drag_item_layout).setBackgroundColor(0);
				convertView.findViewById(R.id.group_icon).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.group_name).setVisibility(View.INVISIBLE);
			}
			}
				
			// 根据拖动方向标记为其余项播放位移动画
			if(mLastFlag!=-1){
				
				// Flag 1 slides the rows after the hidden one up by mHeight. For example, with row
				// 2 hidden and mHeight 120, row 3 animates from 0 to -120 and fills the gap.
				if(mLastFlag==1){
					 int top=position>mInvisilePosition?-mHeight:0;
					 if(position>mInvisilePosition){
						 Animation animation=getFromSelfAnimation(0, top);
						 convertView.startAnimation(animation);
					 }
				}else if(mLastFlag==0){
					// Flag 0 mirrors flag 1: the rows before the hidden one slide down by mHeight,
					// so with row 2 hidden, rows 0 and 1 move to +mHeight.
					int lastPos = position < mInvisilePosition ? mHeight : 0;
					if (position < mInvisilePosition) {
						Animation animation = getFromSelfAnimation(0, lastPos);
						convertView.startAnimation(animation);
					}
				}
				
			}
			
		}
		
		
		
		
		return convertView;
	}
	
	
	 /**
	  * Moves the dragged item by inserting it at the drop index first and then removing the old
	  * copy; the offset on insert or remove keeps the indices valid. With [A,B,C,D], exchange(1,3)
	  * adds B at 4 to give [A,B,C,D,B], then removes index 1 to give [A,C,D,B]. exchange(3,1) adds
	  * D at 1 to give [A,D,B,C,D], then removes index 4 to give [A,D,B,C].
	  */
	 public void exchange(int dragPostion,int dropPostion){
		 Object dragObject=getItem(dragPostion);
		 if(dragPostion<dropPostion){
			 list.add(dropPostion+1, (FriendGroup) dragObject);
			 list.remove(dragPostion);
		 }else {
			list.add(dropPostion, (FriendGroup) dragObject);
			list.remove(dragPostion+1);	
		}
		 isChanged=true;
	 }

	/**
	 * Makes the same insert-then-remove move as exchange, but on the mCopyList snapshot, so list
	 * stays untouched until pastList.
	 */
	public void exchangeCopy(int dragPostion,int dropPostion){
		Object dragObject=getCopyItem(dragPostion);
		if(dragPostion<dropPostion){
			mCopyList.add(dropPostion+1, (FriendGroup) dragObject);
			mCopyList.remove(dragPostion);
		}else {
			mCopyList.add(dropPostion, (FriendGroup) dragObject);
			mCopyList.remove(dragPostion+1);
		}
		isChanged=true;
	}

	public Object  getCopyItem(int position){
		return mCopyList.get(position);
	}
	
	 private ArrayList<FriendGroup> mCopyList=new ArrayList<FriendGroup>();
	/**
	 * Replaces the element at postion with obj, and the list size stays the same.
	 */
	public void addDragItem(int postion, Object obj){
		 list.remove(postion);
		 list.add(postion, (FriendGroup) obj);
	 }
	
	 
	 /**
	  * Snapshots list into mCopyList. The group objects are shared, not duplicated, so an edit to
	  * a group shows in both lists.
	  */
	 public void copyList(){
		 mCopyList.clear();
		 for (FriendGroup group: list) {
			 mCopyList.add(group);
					
		}
	 }
	 /**
	  * Overwrites list in place with the snapshot's order, so every holder of the same list object
	  * sees the new order.
	  */
	 public void pastList(){
		 list.clear();
		 for (FriendGroup group : mCopyList) {
			 list.add(group);
		}
	 }
	
	public void setIsSameDragDirection(boolean isSameDrag){
		isSameDragDirection=isSameDrag;
	}
	
	 public void setLastFlag(int lastFlag){
		 mLastFlag=lastFlag;
	 }
	 
	 public void setHeight(int height){
		 mHeight=height;
	 }
	 public void setCurrentDragPosition(int position){
		 mDragPosition=position;
	 }
	 
	 /** 将项平移 (x, y) 并停留在终点的动画效果 */
		private Animation getFromSelfAnimation(int x, int y) {
			// Offsets are absolute pixels from the view's own place. Fill-after keeps the row at
			// its end point once the 100 ms run ends.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, x,
					Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, y);
			translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(100);
			// This later setter replaces the accelerate-decelerate interpolator set above, so the
			// motion only accelerates.
			translateAnimation.setInterpolator(new AccelerateInterpolator());
			return translateAnimation;
		}

	/**
	 * Asks for confirmation before deleting the group at position. The context must be the
	 * EditGroup activity, because it is cast to that type to dim its window.
	 */
	public void deletePopupWindow(final int position,View v){
		 View contentView=LayoutInflater.from(context) .inflate(R.layout.delete_group_popupwindow_layout, null);
		 ((TextView) contentView.findViewById(R.id.delete_group_text)).setText("确定删除分组“" + list.get(position).getName() + "”吗？");
		 popupWindow=new PopupWindow(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		 popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 final LayoutParams params=((EditGroup) context).getWindow().getAttributes();
		 // Dims the activity window to alpha 0.6 while the popup shows. The dismiss listener
		 // restores 1.0, whichever way the popup is closed.
		 params.alpha=0.6f;
		 ((EditGroup) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 ((EditGroup) context).getWindow().setAttributes(params);
		 popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha=1.0f;
				((EditGroup) context).getWindow().setAttributes(params);
			}
		});
		 Button submit=(Button) contentView.findViewById(R.id.submit);
		 submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group id is recorded on EditGroup before the status check, so it is set even
				// when a system group is refused.
				EditGroup.editGroup.groupId=list.get(position).getId();
				// DISDELETEBLE marks a system group, which is refused here, and no request is
				// sent.
				if(list.get(position).getStatus()==EnumGroupStatus.DISDELETEBLE){
					Toast.makeText(context, "抱歉、系统分组不能删除！", Toast.LENGTH_SHORT).show();
					popupWindow.dismiss();
				}else{
					// Sends a serverDelete request with the group id and session ticket; the local
					// list is not changed here.
					CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "FriendGroupAction",
							"serverDelete", new Class[] { Integer.class },
							new Object[] { list.get(position).getId() }, NewApplication.instance.getTicketKey()), false);
					popupWindow.dismiss();
				}
			}
		});
		 Button cancel=(Button) contentView.findViewById(R.id.cancel);
		 cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		 popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	  
	 /**
	  * Opens a rename popup prefilled with the current name, with the same window dimming and
	  * restore as the delete popup.
	  */
	 private void popupWindow(final int position,View v){
		 View contentView=LayoutInflater.from(context) .inflate(R.layout.rename_popup_layout, null);
		 final EditText mGroupName=(EditText) contentView.findViewById(R.id.name_group);
		 mGroupName.setText(list.get(position).getName());
		 popupWindow=new PopupWindow(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		 popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 final LayoutParams params=((EditGroup) context).getWindow().getAttributes();
		 params.alpha=0.6f;
		 ((EditGroup) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 ((EditGroup) context).getWindow().setAttributes(params);
		 popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha=1.0f;
				((EditGroup) context).getWindow().setAttributes(params);
			}
		});
		 Button submit=(Button) contentView.findViewById(R.id.submit);
		 submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addName=mGroupName.getText().toString();
				// The two fixed system group names are rejected only when they also carry
				// DISDELETEBLE status, so a user group with either name can still be renamed.
				if(("陌生人".equals(list.get(position).getName())&&list.get(position).getStatus()==EnumGroupStatus.DISDELETEBLE)||("我的好友".equals(list.get(position).getName())&&list.get(position).getStatus()==EnumGroupStatus.DISDELETEBLE)){
					Toast.makeText(context, "抱歉，系统分组不能重命名！", Toast.LENGTH_SHORT).show();
				}else if(addName!=null&&!"".equals(addName)){
					// Accepts one or more characters, each a CJK ideograph from U+4E00 to U+9FA5,
					// an ASCII letter or a digit. The pattern is anchored at both ends, so a space
					// or punctuation anywhere fails.
					Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$",Pattern.CASE_INSENSITIVE|Pattern.UNICODE_CASE);
					Matcher m = p.matcher(addName); 
					if(m.find()){
						if(addName!=null){
						 mGroupName.setText(addName);
						// The new name goes into EditGroup's shared fields and into the list item
						// before the serverUpdate request, so the local item already carries it
						// when the request is sent.
						EditGroup.editGroup.groupName=mGroupName.getText().toString();
						list.get(position).setName(EditGroup.editGroup.groupName);
						EditGroup.editGroup.renameFriendGoup=list.get(position);
						CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "FriendGroupAction",
								"serverUpdate", new Class[] { FriendGroup.class },
								new Object[] { list.get(position) }, NewApplication.instance.getTicketKey()), false);
						popupWindow.dismiss();
						}else{
							Toast.makeText(context, "分组名不能为空！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(context, "请输入合法字符，组名只能由数字、汉字和字母组成", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, "添加分组失败，分组名不能为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		 Button cancel=(Button) contentView.findViewById(R.id.cancel);
		 cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		 	popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	 }


	 /**
	  * Rebinds all rows. This is needed after exchange, pastList or setList, because those change
	  * the data without notifying.
	  */
	 public void refrash(){
		 notifyDataSetChanged();
	 }

	public void setList(List<FriendGroup> list) {
		this.list = list;
	}
}
