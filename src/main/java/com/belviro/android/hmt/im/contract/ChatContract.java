/*
 * Pairs a presenter with a view for the chat screen: the view holds a Presenter through IView and
 * asks it for history or cards, and each of those requests has a success callback and a failure
 * callback on View.
 */
package com.belviro.android.hmt.im.contract;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

import java.util.List;

public interface ChatContract {

  interface Presenter extends IPresenter{


	  void getAllItems(boolean isLoadMore, int offLineNum, Integer friendChatId,
					   int geoChat);

	  List<ChatEntity> getLocalAllItems(int pageSize, int pageNumber);

	void getCard();
  }

  interface View extends IView<Presenter> {
	  void getHistoriesFail(int code, boolean isLoadMore, String msg);

	  void getNRHistoriesSuccess(boolean smooth, List<ChatEntity> body);

	void getCardSuccess(List<SelfCard> selfCards);

	void getCardFail(String msg);
  }

}
