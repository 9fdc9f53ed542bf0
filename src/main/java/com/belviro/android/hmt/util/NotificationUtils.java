/*
 * Builds and posts system notifications for incoming chat messages, and renders emoticon tokens as
 * inline images. OnlineNotify first filters a message out in several cases: the user's own
 * messages, one device manufacturer, shielded groups that do not @ the current user, and shielded
 * group red packets. It then picks a ticker text by message type and, for a single sender, asks
 * getMsgIntent for a tap target that opens the chat screen. notification posts a plain
 * unread-count notice. Both posting paths use notification id 1, so each post replaces whatever
 * this class showed before.
 */
package com.belviro.android.hmt.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.RemoteViews;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.domain.ChatMessage;
import com.belviro.hmt.domain.FileGroupMessage;
import com.belviro.hmt.domain.FilePrivateMessage;
import com.belviro.hmt.domain.GroupMessage;
import com.belviro.hmt.domain.MapGroupMessage;
import com.belviro.hmt.domain.MapPrivateMessage;
import com.belviro.hmt.domain.NewsMessage;
import com.belviro.hmt.domain.PicGroupMessage;
import com.belviro.hmt.domain.PicUploadMessage;
import com.belviro.hmt.domain.RecoderVoiceMessage;
import com.belviro.hmt.domain.RedPacketsMessage;
import com.belviro.hmt.domain.RefundNotice;
import com.belviro.hmt.domain.ShareGroupMessage;
import com.belviro.hmt.domain.SharePrivateMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.domain.TransferAccountMessage;
import com.belviro.hmt.domain.VideoGroupMessage;
import com.belviro.hmt.domain.VideoPrivateMessage;
import com.belviro.hmt.domain.VoiceGroupMessage;
import com.belviro.hmt.domain.WorkNotice;
import com.belviro.hmt.vo.SuperMessage;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationUtils {

	 /**
	  * Posts an auto-cancelling notice whose text embeds msgNum, e.g. 3 gives "你有3条消息未读", and
	  * whose tap opens HomeActivity with extra page 0. A null context returns before anything is
	  * built.
	  */
	 public static void  notification(Context context,int msgNum) { 

		if(context==null){
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("page", 0);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.hmt_notification_content);
		rv.setTextViewText(R.id.tv_content, "你有" + msgNum + "条消息未读");
		SimpleDateFormat simTime = new SimpleDateFormat("hh:mm");
		String time = simTime.format(new Date());
		rv.setTextViewText(R.id.tv_time, time);
		Notification notify = new Notification.Builder(context)
				.setSmallIcon(R.mipmap.hudie_notify)
				.setTicker("你有" + msgNum + "条消息未读")
				.setContentTitle("蝴蝶云")
				.setContentText("你有" + msgNum + "条消息未读")
				.setContentIntent(pendingIntent)
				.setWhen(System.currentTimeMillis())

				.getNotification();

		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;

		// Posting happens only when TopActivityUtils.isTopActivy returns true for MainActivity;
		// otherwise the built notification is dropped.
		if(TopActivityUtils.isTopActivy(context, MainActivity.class.getName())){
			manager.notify(1, notify);
		}
	}


	/**
	 * Uppercases Build.MANUFACTURER so the comparison ignores letter case; a true result makes
	 * OnlineNotify return before any notification is built.
	 */
	private static boolean isShield(){
		String customerModel= Build.MANUFACTURER;
		customerModel = customerModel.toUpperCase();
		//小米设备不发送通知
		if("XIAOMI".equals(customerModel)){
			//MIUI
			return true;
		}
		return false;
	}

	/**
	 * msgNum and jsMsgNum feed only the multi-sender summary text. isSinPerson chooses between
	 * that summary with a HomeActivity tap target and a per-message text with a chat tap target.
	 * The filtering steps run outside the try block, so an exception there, such as from a null
	 * username, reaches the caller. Failures while building or posting are printed and swallowed.
	 */
	public static void OnlineNotify(Context context, int msgNum, int jsMsgNum, SuperMessage superMessage, boolean isSinPerson) {

		 //自己发出的消息不通知（新闻和工作通知除外）
		 boolean isPublishCompanyOrNews = superMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid());
		 if(isPublishCompanyOrNews && (!(superMessage instanceof NewsMessage)) && (!(superMessage instanceof WorkNotice))){
			 return;
		 }

		 if(isShield()){
		 	return;
		 }

		 //如果是群组消息  群被屏蔽且没有@我时不需要通知
		 if(superMessage instanceof SuperGroupMessage) {
			 SuperGroupMessage groupMessage = (SuperGroupMessage)superMessage;
			 String groupId;
			 // Area group messages may carry no group id, so the area value is used as the shield
			 // key; getMsgIntent applies the same fallback.
			 if(StringUtils.isEmpty(groupMessage.getGroupid())){
			 	groupId = groupMessage.getArea();
			 }else{
				 groupId = groupMessage.getGroupid();
			 }
			 List<String> atUserNames = groupMessage.getAtUserNames();
			 boolean hasAtMe = false;
			 // Only an exact match of the current user id counts as a mention; a null list means
			 // no mention.
			 if(atUserNames != null && atUserNames.contains(NewApplication.instance.getHmtUser().getUserid())){
				 hasAtMe = true;
			 }
			 //屏蔽的群消息
			 if(GroupShieldTools.isGroupShielded(groupId) && !hasAtMe)return;
		 }

		 //如果是群红包
		 if(superMessage instanceof RedPacketsMessage) {
			 RedPacketsMessage redPacketsMessage = (RedPacketsMessage)superMessage;
			 String groupId = redPacketsMessage.getGrouparea();
			 //如果是群红包
			 if(groupId != null){
				 if(GroupShieldTools.isGroupShielded(groupId))return;
			 }
		 }

		 SharedPreferences sharedPreferences = context.getSharedPreferences("notifySetting", Context.MODE_PRIVATE);
		 // The setting is stored under the user id in the notifySetting preferences and defaults
		 // to true when absent. It controls only sound and vibration below, not whether anything
		 // is posted.
		 boolean hasMessageSetting = sharedPreferences.getBoolean(NewApplication.instance.getHmtUser().getUserid(), true);

		 try{
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("page", 0);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

			String ticker = "";

			// Each instanceof check is independent and reassigns ticker on a match, so for a
			// message of several listed types the last matching branch wins. A message matching
			// none keeps the empty ticker. Chat and group text go through
			// SystemEmotionUtils.emotions2String so emoticon codes become plain text.
			if(superMessage instanceof ChatMessage){
				String privateMess = SystemEmotionUtils.emotions2String(((ChatMessage) superMessage).getContend(), context);
				ticker = superMessage.getMarkName() + ":" + privateMess;
			}
			if(superMessage instanceof AddFriendNewMessage) {
				AddFriendNewMessage addFriendNewMessage = (AddFriendNewMessage)superMessage;
				ticker = superMessage.getUsername() + "发来好友验证消息";
			}
			if(superMessage instanceof RefundNotice) {
				ticker = "您有退款通知";
			}
			if(superMessage instanceof GroupMessage){
				String contend = SystemEmotionUtils.emotions2String(((GroupMessage)superMessage).getContend(), context);
				ticker =((GroupMessage)superMessage).getGroupName() + "(" + superMessage.getUsername() + ")：" + contend;
			}
			if(superMessage instanceof RecoderVoiceMessage){
				ticker = superMessage.getUsername() + ":" + "[语音消息]";
			}
			if(superMessage instanceof SharePrivateMessage){
				ticker = superMessage.getUsername() + ":" + "[分享]" + ((SharePrivateMessage) superMessage).getTitle();
			}
			if(superMessage instanceof ShareGroupMessage){
				ShareGroupMessage shareGroupMessage = (ShareGroupMessage)superMessage;
				ticker = shareGroupMessage.getGroupName() + "("+shareGroupMessage.getUsername() + ")"+":" + "[分享]" + shareGroupMessage.getTitle();
			}
			if(superMessage instanceof VideoPrivateMessage){
				ticker = superMessage.getUsername() + ":" +"[视频消息]";
			}
			if(superMessage instanceof VideoGroupMessage){
				VideoGroupMessage videoGroupMessage = (VideoGroupMessage)superMessage;
				ticker = videoGroupMessage.getGroupName() + "("+videoGroupMessage.getUsername() + ")"+":" + "[视频消息]";
			}
			if(superMessage instanceof VoiceGroupMessage){
				VoiceGroupMessage voiceGroupMessage = (VoiceGroupMessage)superMessage;
				ticker = voiceGroupMessage.getGroupName() + "("+voiceGroupMessage.getUsername() + ")"+":" + "[语音消息]";
			}
			if(superMessage instanceof FilePrivateMessage){
				ticker = superMessage.getUsername() + ":" +"[文件消息]";
			}
			if(superMessage instanceof FileGroupMessage){
				FileGroupMessage fileGroupMessage = (FileGroupMessage)superMessage;
				ticker = fileGroupMessage.getGroupName() + "("+fileGroupMessage.getUsername() + ")"+":" + "[文件消息]";
			}
			if(superMessage instanceof PicGroupMessage){
				PicGroupMessage picGroupMessage = (PicGroupMessage)superMessage;
				ticker = picGroupMessage.getGroupName() + "("+picGroupMessage.getUsername() + ")"+":"+"[图片消息]";
			}
			if(superMessage instanceof PicUploadMessage){
				ticker = superMessage.getUsername() + ":" + "[图片消息]";
			}
			if(superMessage instanceof RecoderVoiceMessage){
				ticker = superMessage.getUsername() + ":" + "[语音消息]";
			}
			if(superMessage instanceof RedPacketsMessage){
			 	RedPacketsMessage redPacketsMessage = (RedPacketsMessage)superMessage;
				 // A SELF_SEND packet reads as from a person. Any other send type is prefixed with
				 // the group area name, e.g. name A and user u give "A(u):[红包]".
				 if(redPacketsMessage.getSendtype() == EnumSendtype.SELF_SEND){
					 ticker = redPacketsMessage.getUsername() + ":" + "[红包]";
				 }else{
					 ticker = redPacketsMessage.getGroupareaname() + "(" + redPacketsMessage.getUsername() + ")"+":"+ "[红包]";
				 }
			}
			 if(superMessage instanceof MapPrivateMessage){
				 ticker = superMessage.getUsername() + ":" + "[位置]";
			 }
			 if(superMessage instanceof MapGroupMessage){
				 MapGroupMessage mapGroupMessage = (MapGroupMessage)superMessage;
				 ticker = mapGroupMessage.getGroupName() + "("+mapGroupMessage.getUsername() + ")"+":" + "[位置]";
			 }
			if(superMessage instanceof NewsMessage){
				NewsMessage newsMessage = (NewsMessage)superMessage;
				ticker = newsMessage.getContent();
			}
			if(superMessage instanceof WorkNotice){
				WorkNotice workNotice = (WorkNotice)superMessage;
				String tileName = workNotice.getContend();
				ticker = workNotice.getContend();
			}
			if(superMessage instanceof TransferAccountMessage){
				TransferAccountMessage transferAccountMessage = (TransferAccountMessage)superMessage;
				// Only these two transfer types set a text; any other type keeps the earlier
				// value.
				if(EnumMessageType.SEND_TRANSFER_ACCOUNT.equals(transferAccountMessage.getType())) {
					ticker = "收到了一笔转账";
				}else if(EnumMessageType.RECEIVE_TRANSFER_ACCOUNT.equals(transferAccountMessage.getType())) {
					ticker = "朋友已收取转账";
				}
			}
			String contentTitle = "蝴蝶云";
			String contentText = ticker;
			// With several senders the text becomes a summary, e.g. jsMsgNum 2 and msgNum 5 give
			// "有2个联系人给你发来5条消息", while the ticker still shows the latest message.
			if(!isSinPerson)contentText = "有"+jsMsgNum+"个联系人给你发来"+msgNum+"条消息";
			if(isSinPerson){
				// getMsgIntent returns null for types it does not handle, such as news messages,
				// and then the HomeActivity intent is kept. FLAG_UPDATE_CURRENT makes these extras
				// replace those of an existing PendingIntent with request code 0.
				Intent chatIntent = getMsgIntent(superMessage,context);
				if(chatIntent != null)pendingIntent = PendingIntent.getActivity(context, 0, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			Notification notify = new Notification.Builder(context)
					.setSmallIcon(R.mipmap.hudie_notify)
					.setTicker(ticker)
					.setContentTitle(contentTitle)
					.setContentText(contentText)
					.setContentIntent(pendingIntent)
					.setWhen(System.currentTimeMillis())
					.build();
			// The pattern is in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
			long[] array = {0,100,200,300};
			if(hasMessageSetting){
				notify.vibrate = array;
				Uri uri= Uri.parse("android.resource://" +context.getPackageName() + "/2131755013");
				notify.sound =uri;
			}
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			manager.notify(1, notify);
		 }catch(Exception e){
			 e.printStackTrace();
		 }

		}

	 /**
	  * Returns the Intent that opens ChatActivityNew for the message's conversation, or null when
	  * the message is none of the private, group or red-packet types. The groupId extra is an int
	  * for custom groups and a String for area groups, so the receiving screen must read it by
	  * type.
	  */
	 public static Intent getMsgIntent(SuperMessage superMessage,Context context) {
		 Intent chatIntent = null;
		 if(superMessage instanceof SuperPrivateMessage){
			 SuperPrivateMessage chatMessage = (SuperPrivateMessage)superMessage;
			 chatIntent = new Intent(context,ChatActivityNew.class);
			 ContactPersonFriend contactPersonFriend = new ContactPersonFriend(chatMessage.getHeadPic(),chatMessage.getMarkName(),chatMessage.getUsername());
			 chatIntent.putExtra("contactPerson", contactPersonFriend);
		 }

		 if(superMessage instanceof SuperGroupMessage) {
			 chatIntent = new Intent(context,ChatActivityNew.class);
			 SuperGroupMessage groupMessage = (SuperGroupMessage)superMessage;
			 // Any type outside these six area-group types is handled as a custom group, whose id
			 // must parse as an int. A non-numeric id throws NumberFormatException, which
			 // OnlineNotify catches, so no notification is posted.
			 if(groupMessage.getType() != EnumMessageType.AREA_GROUP_CHAT && groupMessage.getType() != EnumMessageType.SEND_AREA_GROUP_FILE &&
					 groupMessage.getType() != EnumMessageType.SEND_AREA_GROUP_PIC && groupMessage.getType() != EnumMessageType.SEND_AREA_GROUP_VOICE &&
					 groupMessage.getType() != EnumMessageType.SEND_AREA_GROUP_VIDEO && groupMessage.getType() != EnumMessageType.SEND_AREA_GROUP_SHARE){
				 chatIntent.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
				 chatIntent.putExtra("groupName", groupMessage.getGroupName());
				 chatIntent.putExtra("groupId", Integer.parseInt(groupMessage.getGroupid()));
				 chatIntent.putExtra("groupPic", groupMessage.getHeadPic());
			 } else{
				 chatIntent.putExtra("groupType", EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
				 boolean isNeedJoin = false;
				 AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
				 chatIntent.putExtra("areaCrowd", areaCrowd);
				 String areaGroupId = StringUtils.isEmpty(groupMessage.getGroupid()) ? groupMessage.getArea() : groupMessage.getGroupid();
				 // isNeedJoin is true only when the user has an area crowd whose arealayer equals
				 // this group id. A null crowd leaves it false, and the null is still put as the
				 // areaCrowd extra.
				 if(areaCrowd != null)isNeedJoin = areaCrowd.getArealayer().equals(areaGroupId);
				 chatIntent.putExtra("isNeedJoin", isNeedJoin);
				 chatIntent.putExtra("groupName", groupMessage.getGroupName());
				 chatIntent.putExtra("groupId", areaGroupId);
			 }
		 }

		 // This check runs last, so if a red packet also matches an earlier type, the intent built
		 // here replaces that one. GROUP_SEND opens an area group keyed by grouparea; other
		 // non-self types open a custom group and parse grouparea as an int.
		 if(superMessage instanceof RedPacketsMessage) {
			 RedPacketsMessage redPacketsMessage = (RedPacketsMessage)superMessage;
			 if (redPacketsMessage.getSendtype() == EnumSendtype.SELF_SEND) {
				 chatIntent = new Intent(context, ChatActivityNew.class);
				 ContactPersonFriend contactPersonFriend = new ContactPersonFriend(redPacketsMessage.getHeadPic(), redPacketsMessage.getMarkName(), redPacketsMessage.getUsername());
				 chatIntent.putExtra("contactPerson", contactPersonFriend);
			 } else {
				 chatIntent = new Intent(context,ChatActivityNew.class);
				 if(redPacketsMessage.getSendtype() == EnumSendtype.GROUP_SEND){
					 chatIntent.putExtra("groupType", EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
					 boolean isNeedJoin = false;
					 AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
					 chatIntent.putExtra("areaCrowd",areaCrowd);
					 if(areaCrowd != null)isNeedJoin = areaCrowd.getArealayer().equals(redPacketsMessage.getGrouparea());
					 chatIntent.putExtra("isNeedJoin", isNeedJoin);
					 chatIntent.putExtra("groupName", redPacketsMessage.getGroupareaname());
					 chatIntent.putExtra("groupId", redPacketsMessage.getGrouparea());
				 }else{
					 chatIntent.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
					 chatIntent.putExtra("groupName", redPacketsMessage.getGroupareaname());
					 chatIntent.putExtra("groupId", Integer.parseInt(redPacketsMessage.getGrouparea()));
					 chatIntent.putExtra("groupPic", redPacketsMessage.getHeadPic());
				 }
			 }
		 }

		 // Every non-null intent is marked as launched from a notification.
		 if(chatIntent != null)chatIntent.putExtra("isMessageNotify", true);
		 return chatIntent;
	 }
	 
	    /**
	     * For each token such as "#[ex3]#", the text between "#[" and "]#" (here ex3) names the
	     * asset face/png/ex3.png, and an ImageSpan covers exactly the token. In "hi#[ex3]#" the
	     * span runs from offset 2 to 9. The characters themselves stay, so the text length is
	     * unchanged.
	     */
	    public static SpannableStringBuilder imageToText(String mMessage){

	        SpannableStringBuilder sb=new SpannableStringBuilder(mMessage);
	        //正则匹配条件

	        String regex = "\\#\\[ex\\d+\\]\\#";
	        Pattern p = Pattern.compile(regex);
	        Matcher m=p.matcher(mMessage);

	        while (m.find()) {
	            //#[ex1234]#
	            String tempText=m.group();
	            String replaceConted=tempText.substring(tempText.indexOf("#[")+2, tempText.indexOf("]#"));
	            
	            String png="face/png/"+replaceConted+".png";
	            Bitmap bitmap;
	            try {
	            	try (InputStream in = NewApplication.instance.getAssets().open(png)) {
	            		bitmap=BitmapFactory.decodeStream(in);
	            	}
					sb.setSpan(new ImageSpan(NewApplication.instance,bitmap), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e) {
					// A missing asset throws IOException, which leaves that token as plain text;
					// later tokens are still processed.
					e.printStackTrace();
				}
	        }
	        return sb;

	    }



}
