/*
 * Gathers six payment-related message types (QR pay, refund, withdrawal, recharge, shop pay and
 * shop refund) under one notice processor with a fixed title and head picture. The list content is
 * built by converting the notice to a Newest through NewestTools and taking its contend. Arriving
 * notices are not turned into chat entities. They are wrapped in an
 * EBChatMsgEvent.NewestFirstNotifyEvent, posted on the default EventBus, and null is returned.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.FirstCloudyPayNotice;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.NewestTools;

import org.greenrobot.eventbus.EventBus;

/**
 * 首云支付通知到通知之中
 *
 */
public class FirstCloudyPayNoticeNotifyProcessor extends AbstractOtherMessageNotifyProcessor {
	
	@Override
	public String getContend(SuperMessage message) {
		
		FirstCloudyPayNotice firstCloudyPayNotice = (FirstCloudyPayNotice) message;
		
		// The content is not read straight from the notice; NewestTools builds the same Newest
		// form used for the newest list, so both show identical text.
		Newest newest = NewestTools.create(firstCloudyPayNotice);
		
		return newest.getContend();
	}

	@Override
	public String[] getTypes() {
		// All six types share this processor, so each is cast to FirstCloudyPayNotice in
		// getContend and saveAndUpdateMessageUI.
		return new String[]{EnumMessageType.MESSAGE_QR_PAY_NOTICE.name(), EnumMessageType.REFUND_NOTICE.name(),
                EnumMessageType.MESSAGE_WITHDRAWS_NOTICE.name(),EnumMessageType.MESSAGE_RECHARGE_NOTICE.name(),EnumMessageType.MESSAGE_SHOP_PAY_NOTICE.name(),EnumMessageType.MESSAGE_SHOP_REFUND_NOTICE.name()};
	}

	@Override
	protected String doGetTitle() {
		return "首云支付";
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return FirstCloudyPayNotice.class;
	}

	@Override
	public String getNewestType() {
		return EnumNewestType.FIRST_CLOUDY_PAY_NOTICE.name();
	}

  @Override
  public String getNewestHeadPic(NewestLocalMessageEntity entity) {
    // resource id of the head picture
    return "2131625180";
  }

	@Override
	protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {

		FirstCloudyPayNotice firstCloudyPayNotice = (FirstCloudyPayNotice) message;
		// Subscribers receive the whole notice inside NewestFirstNotifyEvent rather than a stored
		// entity.
		EventBus.getDefault().post(new EBChatMsgEvent.NewestFirstNotifyEvent(firstCloudyPayNotice));


		// Nothing is saved locally, so no ChatEntity is returned.
		return null;
	}

}
