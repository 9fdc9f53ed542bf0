/*
 * Processes government-affairs notices of the single MESSAGE_GOVERNMENT_AFFAIRS_NOTICE type. The
 * notice's title is shown as list content under a fixed heading and head picture. Storing and UI
 * updates are left to the base class, since they are not overridden here.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.GovernmentAffairsNotice;
import com.belviro.hmt.vo.SuperMessage;

/**
 * 政务通知通知到通知之中
 *
 */
public class GovernmentAffairsNoticeNotifyProcessor extends AbstractOtherMessageNotifyProcessor {
	
	@Override
	public String getContend(SuperMessage message) {
		
		GovernmentAffairsNotice realMessage = (GovernmentAffairsNotice) message;
		
		// The notice's title, not its body, is what the list shows as content.
		return realMessage.getTitle();
	}

	@Override
	public String[] getTypes() {
		// Only this one network type is routed here, and getSongNetMessageClass gives the matching
		// class for the cast above.
		return new String[]{EnumMessageType.MESSAGE_GOVERNMENT_AFFAIRS_NOTICE.name()};
	}

	@Override
	protected String doGetTitle() {
		return "政务通知";
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return GovernmentAffairsNotice.class;
	}

	@Override
	public String getNewestType() {
		return EnumNewestType.GOVERNMENT_AFFAIRS_NOTICE.name();
	}

  @Override
  public String getNewestHeadPic(NewestLocalMessageEntity entity) {
    // resource id of the head picture
    return "2131624444";
  }

}
