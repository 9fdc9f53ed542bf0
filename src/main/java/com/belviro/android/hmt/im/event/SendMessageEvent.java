/*
 * Groups the chat module's event payload classes inside one interface, which makes each nested
 * class implicitly public and static, so it can be created without an outer instance. Most classes
 * keep their data in public fields filled by the constructor. The empty classes carry nothing, so
 * only their type tells one signal from another. OnNewMessage and OnExitAreaGroupEvent instead
 * keep a private field behind a getter and setter.
 */
package com.belviro.android.hmt.im.event;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.DynamicEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.enums.EnumRedPacektsResult;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.domain.RedPackets;

import java.util.List;

public interface SendMessageEvent {

	/**
	 *
	 * 展示(隐藏)对话框
	 *
	 *
	 */
	class OnShowOrDissmissDialog {
		public boolean isShow;

		public OnShowOrDissmissDialog(boolean isShow) {
			this.isShow = isShow;
		}
	}

	/**
	 *
	 * 是否是好友结果
	 *
	 *
	 */
	class OnCheckIsFriendEvent {
		public boolean isFriend;

		public OnCheckIsFriendEvent(boolean isFriend) {
			this.isFriend = isFriend;
		}
	}

	/**
	 *
	 * 聊天消息是否发送出去了
	 *
	 *
	 */
	class OnIfMessageSendOkEvent {
		public String uniqueId;
		public String uuid;

		/**
		 * The parameters come as uuid and then uniqueId, the reverse of the field order, so
		 * callers must pass them in this order.
		 */
		public OnIfMessageSendOkEvent(String uuid, String uniqueId) {
			this.uuid = uuid;
			this.uniqueId = uniqueId;
		}
	}

	/**
	 *
	 * 领取红包失败
	 *
	 *
	 */
	class OnReceivePacektsFailtureEvent {
		public RedPackets sourceRedPackets;
		public EnumRedPacektsResult result;

		public OnReceivePacektsFailtureEvent(RedPackets sourceRedPackets, EnumRedPacektsResult result) {
			this.sourceRedPackets = sourceRedPackets;
			this.result = result;
		}
	}

	/**
	 *
	 *
	 * 判断需要操作的红包是否被领完被领取
	 *
	 *
	 */
	class OnCheckRedPacketEvent {
		public RedPackets sourceRedPackets;
		public EnumRedPacektsResult enumRedPacektsResult;

		public OnCheckRedPacketEvent(RedPackets redpacket, EnumRedPacektsResult enumRedPacektsResult) {
			this.sourceRedPackets = redpacket;
			this.enumRedPacektsResult = enumRedPacektsResult;
		}
	}

	/**
	 *
	 * 打开红包成功
	 *
	 */
	class OnReceiveRedPaperSuccessEvent {
		public RedPackets sourceRedPackets;
		/**
		 * money is a boxed Double and may be null, so unboxing it into a double would then throw a
		 * NullPointerException.
		 */
		public Double money;

		public OnReceiveRedPaperSuccessEvent(RedPackets sourceRedPackets, Double money) {
			this.sourceRedPackets = sourceRedPackets;
			this.money = money;
		}
	}

	class OnDownloadSuccessEvent {
		public ChatEntity tempChatFile;

		public OnDownloadSuccessEvent(ChatEntity tempChatFile) {
			this.tempChatFile = tempChatFile;
		}

	}

	class OnSendPicEvent {
		public String thumPicPath;
		public String realPicPicPath;

		public OnSendPicEvent(String thumPicPath, String realPicPicPath) {
			this.thumPicPath = thumPicPath;
			this.realPicPicPath = realPicPicPath;
		}
	}

	class OnSwitchGroupEvent {
		public AreaGroupCrowd areaGroupCrowd;

		public OnSwitchGroupEvent(AreaGroupCrowd areaGroupCrowd) {
			this.areaGroupCrowd = areaGroupCrowd;
		}

	}

	class OnJoinGroupSuccess {
		public AreaGroupCrowd areaGroupCrowd;

		public OnJoinGroupSuccess(AreaGroupCrowd areaGroupCrowd) {
			this.areaGroupCrowd = areaGroupCrowd;
		}

	}

	/**
	 *
	 * 检查客服是否为好友，display 控制是否显示
	 *
	 */
	class OnCheckServiceIsFriendEvent {
		public boolean display;
		public String friendName;

		public OnCheckServiceIsFriendEvent(boolean display, String friendName) {
			this.display = display;
			this.friendName = friendName;
		}
	}

	/**
	 *
	 * 聊天结束
	 *
	 *
	 */
	class OnFinishChatActivityNewdEvent{
		public boolean finish;
		public String uniqueId;
		/**
		 * Each constructor sets only one field: this one leaves uniqueId null, and the other
		 * leaves finish false.
		 */
		public OnFinishChatActivityNewdEvent(boolean finish) {
			this.finish = finish;
		}
		public OnFinishChatActivityNewdEvent(String uniqueId) {
			this.uniqueId = uniqueId;
		}
	}

	/**
	 * Carries no data; a handler tells it apart from other events only by its type.
	 */
	class OnAgreeJoinCustomGroupEvent{

	}


	/**
	 * 转账状态变化
	 *
	 */
	class OnChangeTransferAccountUIEvent{
		public Integer transferAccountStatus;
		public Integer transferAccountId;

		/**
		 * The id comes first here although status is declared first; both are Integer, so swapping
		 * the two arguments would still compile.
		 */
		public OnChangeTransferAccountUIEvent(Integer transferAccountId, Integer transferAccountStatus) {
			this.transferAccountId = transferAccountId;
			this.transferAccountStatus = transferAccountStatus;
		}
	}


	class OnSaveCustomEmotionEvent{
		public List<LocalCustomExpressions> localCustomExpressions;
		public DynamicEntity dynamic;

		public OnSaveCustomEmotionEvent(List<LocalCustomExpressions> localCustomExpressions, DynamicEntity dynamic) {
			this.localCustomExpressions = localCustomExpressions;
			this.dynamic = dynamic;
		}
	}
	class OnDeleteCustomEmotionEvent{
		public List<LocalCustomExpressions> addCus;

		public OnDeleteCustomEmotionEvent(List<LocalCustomExpressions> addCus) {
			this.addCus = addCus;
		}
	}

	class OnCollectCustomExpressEvent{
		public LocalCustomExpressions localCustomExpression;

		public OnCollectCustomExpressEvent(LocalCustomExpressions localCustomExpression) {
			this.localCustomExpression = localCustomExpression;
		}
	}

	class OnDeleteChatHistoryEvent{
		public ChatEntity chatEntity;
		public int position;

		/**
		 * The argument order is position and then the entity, the reverse of the field
		 * declarations.
		 */
		public OnDeleteChatHistoryEvent(int position, ChatEntity chatEntity) {
			this.position = position;
			this.chatEntity = chatEntity;
		}
	}

	class OnSendCustomPicEvent{

	}

	class OnClosePicViewerUtilsEvent{

	}

	class OnMultiSelectedSuccessEvent{

	}

	class OnChangeAreaSuccessEvent{

	}

	class OnDismissOrderEvent{

	}

	class OnCardUpdateEvent{

	}

	/**
	 * Unlike most events here, the flag is private, is read through isHasMessge and can still be
	 * changed through the setter after construction.
	 */
	class OnNewMessage{
		private boolean hasMessge;

        public OnNewMessage(boolean hasMessge) {
            this.hasMessge = hasMessge;
        }

        public boolean isHasMessge() {
            return hasMessge;
        }

        public void setHasMessge(boolean hasMessge) {
            this.hasMessge = hasMessge;
        }
    }

	class OnExitAreaGroupEvent{

		private String failResult;

		public OnExitAreaGroupEvent(String failResult) {
			this.failResult = failResult;
		}

		/**
		 * With this constructor failResult stays null, so getFailResult returns null unless
		 * setFailResult is called later.
		 */
		public OnExitAreaGroupEvent() {
		}

		public String getFailResult() {
			return failResult;
		}

		public void setFailResult(String failResult) {
			this.failResult = failResult;
		}
	}
}
