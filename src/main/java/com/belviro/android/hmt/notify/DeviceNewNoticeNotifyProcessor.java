/*
 * Handles device notices of the DEVICE_MSG type. It supplies the list content from the message's
 * newest content, along with a fixed title, a fixed head picture and the message class for that
 * type. An arriving notice is not stored as a chat entity. Its DeviceVo is posted on the default
 * EventBus and null is returned.
 */
package com.belviro.android.hmt.notify;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.DeviceNewMessage;
import com.belviro.android.hmt.entity.DeviceVo;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.storemonitor.StoreDeviceWarnsActivity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.vo.SuperMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：商户设备新的通知
 */
public class DeviceNewNoticeNotifyProcessor extends AbstractOtherMessageNotifyProcessor {

	private Gson gson = GsonUtils.getBasicGson();
	
	@Override
	public String getContend(SuperMessage message) {
		
		// The cast assumes the message is a DeviceNewMessage, the class named by
		// getSongNetMessageClass; any other class throws ClassCastException.
		DeviceNewMessage deviceNewMessage = (DeviceNewMessage) message;
		
		return deviceNewMessage.getNewestContent();
	}

	@Override
	public String[] getTypes() {
		return new String[] { EnumMessageType.DEVICE_MSG.name() };
	}

	@Override
	protected String doGetTitle() {
		return "设备通知";
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return DeviceNewMessage.class;
	}

	@Override
	public String getNewestType() {
		return EnumNewestType.DEVICE_MSG.name();
	}

  @Override
  public String getNewestHeadPic(NewestLocalMessageEntity entity) {
    // The head picture is passed as a drawable resource id converted to its decimal string.
    return String.valueOf(R.mipmap.ic_hd_notice);
  }

	/**
	 * Overriding with an empty body means device notices are never persisted through this path.
	 */
	@Override
	public void saveOrUpdateMessages(List<? extends SuperMessage> messages) {
		//不进行消息配置
	}
	
	@Override
	public boolean ifActivityShow(SuperMessage message) {
		// Returns true only while StoreDeviceWarnsActivity is the top activity of the application
		// instance.
		return TopActivityUtils.isTopActivy(NewApplication.instance, StoreDeviceWarnsActivity.class.getName());
	}

	@Override
	protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {

		DeviceNewMessage deviceNewMessage = (DeviceNewMessage) message;
		DeviceVo deviceVo = deviceNewMessage.getDeviceVo();
		// The DeviceVo itself is the event object, so subscribers must listen for the DeviceVo
		// type, not a wrapper event.
		EventBus.getDefault().post(deviceVo);

		// No ChatEntity is created for device notices, so null is returned.
		return null;
	}
}
