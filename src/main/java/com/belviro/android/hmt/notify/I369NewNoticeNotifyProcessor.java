/*
 * Processes mall notices of type I369_NEW. It supplies the title, preview text, newest type and
 * icon for the conversation list. It keeps no history and returns no chat entity. A notice that
 * carries a MallNoticeVo is posted on the default EventBus, and a new order (type ORDER at step 1)
 * also plays the bundled notice sound.
 */
package com.belviro.android.hmt.notify;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.hmt.activity.MallNoticeActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.I369NewMessage;
import com.belviro.android.hmt.entity.MallNoticeVo;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.vo.SuperMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class I369NewNoticeNotifyProcessor extends AbstractOtherMessageNotifyProcessor {

	private Gson gson = GsonUtils.getBasicGson();

	@Override
	public String getContend(SuperMessage message) {
		I369NewMessage i369NewMessage = (I369NewMessage) message;
		// The preview text comes straight from the message itself.
		return i369NewMessage.getNewestContend();
	}

	@Override
	public String[] getTypes() {
		return new String[] { EnumMessageType.I369_NEW.name() };
	}


	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return I369NewMessage.class;
	}


	@Override
	protected String doGetTitle() {
		return "369商城";
	}

	@Override
	public String getNewestType() {
		return EnumNewestType.I369_NEW.name();
	}

	@Override
	public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
		// The icon is a drawable resource id turned into a string, not a picture URL.
		return String.valueOf(R.mipmap.i369_new_icon);
	}

    @Override
    public void saveOrUpdateMessages(List<? extends SuperMessage> messages) {
	  //不改变历史
    }

	@Override
	public boolean ifActivityShow(SuperMessage message) {
		// True only while MallNoticeActivity is the top activity.
		return TopActivityUtils.isTopActivy(NewApplication.instance, MallNoticeActivity.class.getName());
	}

	@Override
	protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
		I369NewMessage i369NewMessage = (I369NewMessage) message;
		MallNoticeVo mallNoticeVo = i369NewMessage.getMallNoticeVo();
		// A notice without a payload is dropped, and nothing is posted.
		if (mallNoticeVo == null) {
            return null;
        }
		// For example, ORDER at step 1 plays the sound, ORDER at step 2 does not, and other types
		// never do.
		if ("ORDER".equals(mallNoticeVo.getMessageType()) && 1 == mallNoticeVo.getOrderStep()) {
			playAudio(mallNoticeVo);
		}

		// Subscribers to MallNoticeVo receive the notice, whether or not the sound was played.
		EventBus.getDefault().post(mallNoticeVo);
		//不让其生成客服对话
		return null;
	}

	private void playAudio(MallNoticeVo mallNoticeVo) {
		if(mallNoticeVo.getOrderStep() == 0 || 1 == mallNoticeVo.getOrderStep()){
			// Builds an android.resource URI to the raw notice sound in this app's own package.
			Uri notifyUri = Uri.parse("android.resource://" + NewApplication.instance.getPackageName() + "/" + R.raw.notice);
			Ringtone mRingtone =  RingtoneManager.getRingtone(NewApplication.instance, notifyUri);
			mRingtone.play();
		}
	}

}
